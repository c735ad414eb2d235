/*
 * Network helpers: one checks whether any network reports itself connected and logs which type it
 * is; the other fetches a URL with GET and returns the body as UTF-8 text. getUpdataVerJSON never
 * throws. It returns null when the status is not 200 or when any step fails, and it ignores its
 * map parameter. inputStreamToString turns the stream into lines joined by \n, and also does the
 * reading for the fetch.
 */
package com.fenvatec.yp_zbb.zbb.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 网络连接工具类
 */
public class ConnUtil {

    private static final String TAG = "ConnUtil";

    /**
     * Returns true at the first connected entry, without checking the rest; it returns false when
     * the manager is null, when the array is null, or when no entry is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0, len = info.length; i < len; i++) {
                    if (info[i].isConnected()) {
                        int netType = info[i].getType();

                        // Logging covers only the listed types; a connected entry of any other
                        // type still returns true, just without a log line.
                        if (netType == ConnectivityManager.TYPE_MOBILE) {
                            Log.i(TAG, "网络连接方式:MOBILE,移动数据连接");
                        }
                        if (netType == ConnectivityManager.TYPE_MOBILE_DUN) {
                            Log.i(TAG, "网络连接方式:MOBILE_DUN,特定的移动数据连接");
                        }
                        if (netType == ConnectivityManager.TYPE_MOBILE_HIPRI) {
                            Log.i(TAG, "网络连接方式:MOBILE_HIPRI,一个高优先级的移动数据连接");
                        }
                        if (netType == ConnectivityManager.TYPE_MOBILE_MMS) {
                            Log.i(TAG, "网络连接方式:MOBILE_MMS,MMS特定的移动数据连接");
                        }
                        if (netType == ConnectivityManager.TYPE_MOBILE_SUPL) {
                            Log.i(TAG, "网络连接方式:MOBILE_SUPL,SUPL特定的移动数据连接");
                        }
                        if (netType == ConnectivityManager.TYPE_WIMAX) {
                            Log.i(TAG, "网络连接方式:WIMAX,WiMAX的数据连接");
                        }
                        if (netType == ConnectivityManager.TYPE_WIFI) {
                            Log.i(TAG, "网络连接方式:WIFI,WIFI数据连接");
                        }

                        return true;
                    }
                }
            }
        } else {
            Log.e(TAG, "网络管理器空");
        }
        return false;
    }




    /**
     * 以GET方式请求服务器数据
     * @param urlStr 服务器地址
     * @param param 参数（未使用）
     */
    public static String getUpdataVerJSON(String urlStr,Map<String, Object> param) {
        Log.i(TAG, "请求url :" + urlStr);
        // Stays null unless a 200 response is read to the end.
        String json = null;

        try {

            // 新建一个URL对象
            URL url = new URL(urlStr);
            // 打开一个HttpURLConnection连接
            HttpURLConnection urlConn = (HttpURLConnection) url
                    .openConnection();
            try {
                urlConn.connect();

                // Only 200 counts; other 2xx codes such as 204 also leave the result null.
                if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    // 取得inputStream，并进行读取
                    InputStream input = urlConn.getInputStream();
                    try {
                        // inputStreamToString closes the stream as well; this finally also closes
                        // it when a read throws before that.
                        json = inputStreamToString(input);
                    } finally {
                        input.close();
                    }

                }
                // Reached for every status that gets this far, including non-200 ones, but skipped
                // when an earlier step threw.
                System.out.println(""+urlConn.getResponseCode()+" "+urlConn.getResponseMessage());
            } finally {
                // Releases the connection whether or not reading succeeded.
                urlConn.disconnect();
            }


        } catch (Exception e) {
            // Catches a bad URL, I/O failures and the ClassCastException from the cast, and
            // reports each only as a stack trace; the method then returns null.
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 将inputStream转换成String
     * @param in inputStream
     * @return String
     * @throws IOException
     */
    public static String inputStreamToString(InputStream in) throws IOException {
        // 通过BufferedReader取得输入内容
        BufferedReader reader = new BufferedReader(new InputStreamReader(in,"UTF-8"), 8192);
        // Each line gets a \n added, so "a\r\nb" becomes "a\nb\n" and an empty stream becomes "".
        StringBuffer sb = new StringBuffer();
        String line = null;

        // 逐行读取，每行末尾补换行符
        while ((line = reader.readLine()) != null) {
            sb.append(line + "\n");
        }

        // Closes the caller's stream, not only the reader wrapped around it.
        in.close();
        return sb.toString();
    }
}
