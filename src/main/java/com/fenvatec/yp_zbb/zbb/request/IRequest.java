/*
 * Contract a request meets for the senders. The function name builds the URL, getParemeters gives
 * the POST body and results turns the response text into a BaseResultEntity. createResults,
 * getServerMessageClass and getIResultParser handle SoapObject responses. The listener, the cancel
 * state and the retry settings travel with the request.
 */
package com.fenvatec.yp_zbb.zbb.request;

import java.util.List;

import org.apache.http.NameValuePair;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.transport.HttpTransportSE;

public interface IRequest<T extends IResultEntity> {

    /**
     * 返回网络服务器要连接的地址
     */
    String getConnectionAddr();
    /**
     * 返回网络服务器方法的名字
     */
    String getFunctionName();


    List<NameValuePair> getParemeters();



    Class<T> getServerMessageClass();

    IResultParser getIResultParser();

    /**
     * 根据服务器返回数据转换成 实体类
     */
    RequestResult<T> createResults(SoapObject result);
    //返回
    public BaseResultEntity<T> results(String obj);
    /**
     * 将http参数管理器传入
     */
    void setHttpTransportSE(HttpTransportSE httpTransportSE);

    /**
     * 取消异步请求
     */
    void cancel();

    /**
     * 判断是否被取消
     */
    boolean isCanceled();

    /**
     * 获取页面监听器
     */
    RequestListener<T> getMessageListener();

    /**
     * 设置页面监听器
     */
    void setMessageListener(RequestListener<T> messageListener);


    /**
     * 从缓存中直接获取数据
     */
    RequestResult<T> getCacheData();


    /**
     * 是否自动重试请求
     */
    void setAutoRetry(boolean autoRetry);

    /**
     * 重试请求的延迟时间
     */
    void setAutoRetryLatency(long latency);

    /**
     * 请求重试次数
     */
    void setAutoRetryTime(int retryTime);

    /**
     * 获取是否开启自动重试
     */
    boolean getAutoRetry();

    /**
     * 获取重试延迟时间
     */
    long getAutoRetryLatency();

    /**
     * 获取重试次数
     */
    int getAutoRetryTime();

    /**
     * In AbstractRequest this is the map value under key 0.
     */
    String getStartWebUrl();
}
