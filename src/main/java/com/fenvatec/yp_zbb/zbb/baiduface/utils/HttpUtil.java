/*
 * Sends a POST body to a face-service endpoint with the token in the query string and returns the
 * response text. Statuses below 400 are read from the normal stream and all others from the error
 * stream, so service errors come back as text rather than as exceptions.
 */
package com.fenvatec.yp_zbb.zbb.baiduface.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 百度人脸接口请求：POST 到 url?access_token=...，返回响应文本
 */
public class HttpUtil {

    /**
     * Connection and write failures still propagate as exceptions; HTTP error statuses do not.
     */
    public static String post(String requestUrl, String accessToken, String contentType, String params) throws Exception {
        URL url = new URL(requestUrl + "?access_token=" + accessToken);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", contentType);
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
        // The body is written and closed before the status is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(params.getBytes("UTF-8"));
        }
        InputStream in = null;
        try {
            in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // getErrorStream can be null when the server sent no body; in that case an empty
            // string is returned.
            while (in != null && (len = in.read(buf)) != -1) {
                result.write(buf, 0, len);
            }
            return result.toString("UTF-8");
        } finally {
            if (in != null) {
                in.close();
            }
            connection.disconnect();
        }
    }
}
