/*
 * Sends a request and reports the outcome through the given listener, either to an address passed
 * in or to the sender's default.
 */
package com.fenvatec.yp_zbb.zbb.request;

public interface ISender {
    /**
     * 通过 httppost应答方式发送并接收数据，通过回调函数返回结果.
     */
    void send(String httpurl, IRequest message,
              RequestListener<?> messageListener);

    /**
     * 使用默认地址发送并接收数据，通过回调函数返回结果.
     */
    void send(IRequest message, RequestListener<?> messageListener);

}
