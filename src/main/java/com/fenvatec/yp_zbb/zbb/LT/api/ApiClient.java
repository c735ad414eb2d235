/*
 * Builds one shared Retrofit service for the app. The private constructor sets up OkHttp with the
 * same connect, read and write timeout in milliseconds. It adds Gson for bodies and the RxJava2
 * call adapter, then creates the ApiStores implementation. Callers reach it through
 * getInstence().API().
 */
package com.fenvatec.yp_zbb.zbb.LT.api;

import com.fenvatec.yp_zbb.zbb.BuildConfig;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端：接口地址为 BuildConfig.BASE_URL，超时 Constant.HTTP_TIME 毫秒。
 */
public class ApiClient {

    private static ApiClient instence;

    private final ApiStores apiStores;

    private ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Constant.HTTP_TIME, TimeUnit.MILLISECONDS)
                .readTimeout(Constant.HTTP_TIME, TimeUnit.MILLISECONDS)
                .writeTimeout(Constant.HTTP_TIME, TimeUnit.MILLISECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BuildConfig.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiStores = retrofit.create(ApiStores.class);
    }

    /**
     * Synchronized so that two threads calling at first use cannot build two clients; later calls
     * return the same instance.
     */
    public static synchronized ApiClient getInstence() {
        if (instence == null) {
            instence = new ApiClient();
        }
        return instence;
    }

    public ApiStores API() {
        return apiStores;
    }
}
