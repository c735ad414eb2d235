/*
 * A checked exception that carries only a message describing why a request failed.
 */
package com.fenvatec.yp_zbb.zbb.request;

/**
 * 请求失败（状态码不对、服务器返回错误信息、网络异常等）时交给 RequestListener.onError 的异常
 */
public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }
}
