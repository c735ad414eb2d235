/*
 * Supplies the two shared parts of a form POST. setHttpEntity puts UTF-8 url-encoded parameters
 * into the request body, and getClient builds an Apache HTTP client with 30-second connect and
 * read timeouts. A request uses both: the entity on its HttpPost and a client from getClient to
 * execute it.
 */
package com.fenvatec.yp_zbb.zbb.request;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * WebService（.asmx HTTP-POST）请求的公共参数：表单实体与带超时的客户端。
 */
public class HttpParameter {
    /** 连接超时（毫秒） */
    private static final int CONNECTION_TIMEOUT = 30 * 1000;
    /** 读取超时（毫秒） */
    private static final int SO_TIMEOUT = 30 * 1000;

    private HttpParameter() {
    }

    /**
     * 把参数按 UTF-8 编码成 application/x-www-form-urlencoded 表单放进请求体
     */
    public static void setHttpEntity(HttpPost post, List<NameValuePair> parameters) {
        // Null parameters send an empty form body rather than failing.
        List<NameValuePair> list = parameters != null ? parameters : new ArrayList<NameValuePair>();
        try {
            post.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 总是支持的
            throw new IllegalStateException(e);
        }
    }

    /**
     * 每次返回一个新的客户端，带连接超时和读取超时
     */
    public static HttpClient getClient() {
        // A new client on each call means no connection pool or other state is shared between
        // requests.
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
        return new DefaultHttpClient(params);
    }
}
