/*
 * Base for request objects that the sender classes read and post. Subclasses fill the paremeters
 * list and supply the address and function name, and a sender posts them. Results come back in one
 * of two ways: through results(String), which is left to subclasses, or through createResults,
 * which parses a SoapObject with one parser shared by all requests. The entity class used for
 * parsing is found by reflection from the subclass's type argument. cancel sets a flag, drops the
 * listener and resets the transport if one was set through setHttpTransportSE.
 */
package com.fenvatec.yp_zbb.zbb.request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.NameValuePair;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.transport.HttpTransportSE;

public abstract class AbstractRequest<T extends IResultEntity> implements
        IRequest<T> {
    /**
     * Static, so every request of every subclass uses this same parser instance.
     */
    private static IResultParser parser = new ResultParser();

    /**
     * 该请求是否被取消
     */
    private boolean isCanceled = false;
    protected RequestListener<T> requestListener;
    protected Hashtable<String, Object> paremeters3 = new Hashtable<String, Object>();
    /**
     * Name-value pairs that the senders pass to HttpParameter.setHttpEntity as the POST body;
     * subclasses add to it before sending.
     */
    protected List<NameValuePair> paremeters = new ArrayList<NameValuePair>();

    /**
     * getStartWebUrl reads key 0 only, so it returns null unless something has put that key.
     */
    protected HashMap<Integer, String> starturl = new HashMap<Integer, String>();
    private HttpTransportSE httpTransportSE;
    /**
     * Defaults are no retry, latency 30000 and three tries; this class only stores and returns
     * them.
     */
    private boolean autoRetry = false;
    private long retryLantency = 30000;
    private int retryTime = 3;


    @Override
    public List<NameValuePair> getParemeters() {
        return paremeters;
    }

    @Override
    public final void cancel() {
        this.isCanceled = true;
        // After cancel, getMessageListener returns null, so code that fetches the listener through
        // it has nothing to notify.
        this.requestListener = null;
        // With no transport set yet there is nothing to reset.
        if (getHttpTransportSE() == null)
            return;
        getHttpTransportSE().reset();
    }

    @Override
    public boolean isCanceled() {
        return isCanceled;
    }

    @Override
    public RequestListener<T> getMessageListener() {
        return requestListener;
    }

    @Override
    public void setMessageListener(RequestListener<T> messageListener) {
        this.requestListener = messageListener;
    }

    /**
     * 获取http请求管理器
     */
    protected HttpTransportSE getHttpTransportSE() {
        return httpTransportSE;
    }

    @Override
    public void setHttpTransportSE(HttpTransportSE httpTransportSE) {
        this.httpTransportSE = httpTransportSE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<T> getServerMessageClass() {
        // Reads the type argument of the runtime class's direct superclass: class XRequest extends
        // AbstractRequest<XEntity>, or ChauffeurBaseRequest<XEntity>, yields XEntity; a direct
        // superclass written without a type argument gives null.
        Type genType = getClass().getGenericSuperclass();
        if (!(genType instanceof ParameterizedType)) {
            return null;
        }
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();

        return (Class<T>) params[0];
    }

    @Override
    public IResultParser getIResultParser() {
        return parser;
    }

    @Override
    public RequestResult<T> createResults(SoapObject result) {
        RequestResult<T> data = getIResultParser().parseToRequestResult(result,
                getServerMessageClass());
        // 设置缓存数据
        setCache(data);
        return data;
    }

    /**
     * 从缓存中直接获取数据
     */
    public RequestResult<T> getCacheData() {
        // Returns null here, so there is never a cache hit unless a subclass overrides this.
        return null;
    }

    /**
     * Does nothing here; createResults calls it with each parsed result, so an override sees every
     * result parsed through that path.
     */
    public void setCache(RequestResult<T> result) {
    }

    public void setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry;
    }

    public void setAutoRetryLatency(long delay) {
        retryLantency = delay;
    }

    public void setAutoRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    @Override
    public boolean getAutoRetry() {
        return autoRetry;
    }

    @Override
    public long getAutoRetryLatency() {
        return retryLantency;
    }

    @Override
    public int getAutoRetryTime() {
        return retryTime;
    }
    @Override
    public String getStartWebUrl() {
        return starturl.get(0);
    }
}
