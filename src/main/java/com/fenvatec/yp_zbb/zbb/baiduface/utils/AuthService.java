/*
 * Fetches an access token for the face service. getBaiDuAuth starts a background thread that calls
 * getAuth, which sends a client-credentials GET request and parses access_token from the JSON
 * reply. A non-null token is then written to the static VtApp.baiduToken. Nothing signals
 * completion, so readers of VtApp.baiduToken may still see null or an older token until the thread
 * finishes.
 */
package com.fenvatec.yp_zbb.zbb.baiduface.utils;

import android.util.Log;

import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 获取百度人脸识别的 access_token，放入 VtApp.baiduToken
 */
public class AuthService {

    private static final String AUTH_HOST = "https://aip.baidubce.com/oauth/2.0/token";
    // 百度云应用的 API Key 和 Secret Key
    private static final String API_KEY = "YOUR_BAIDU_FACE_API_KEY";
    private static final String SECRET_KEY = "YOUR_BAIDU_FACE_SECRET_KEY";

    /**
     * 在后台线程请求令牌，取到后写入 VtApp.baiduToken
     */
    public static void getBaiDuAuth() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String token = getAuth(API_KEY, SECRET_KEY);
                // On failure the previous token is kept rather than cleared.
                if (token != null) {
                    VtApp.baiduToken = token;
                }
            }
        }).start();
    }

    private static String getAuth(String ak, String sk) {
        String getAccessTokenUrl = AUTH_HOST + "?grant_type=client_credentials&client_id=" + ak + "&client_secret=" + sk;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(getAccessTokenUrl).openConnection();
            connection.setRequestMethod("GET");
            // Connecting and reading each wait at most 30 seconds.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            InputStream in = null;
            try {
                in = connection.getInputStream();
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    result.write(buf, 0, len);
                }
                // getString throws when access_token is missing, which also yields null.
                return new JSONObject(result.toString("UTF-8")).getString("access_token");
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e("AuthService", "获取token失败", e);
            return null;
        }
    }
}
