/*
 * Receives each HTTP response as a raw ResponseBody on an RxJava stream and routes it to the
 * subclass's onSuccess, onFailure and onFinish. onNext parses the JSON body: code 200 passes the
 * token body, Desc, data or "" to onSuccess, and other codes pass msg or Desc to onFailure.
 * onError maps HTTP error bodies and network exception types to failure messages. A 401 or an
 * expired-login message sends the user to LoginActivity instead. The Context must also implement
 * BaseImpl, which holds each subscription's Disposable.
 */
package com.fenvatec.yp_zbb.zbb.LT.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.fenvatec.yp_zbb.zbb.LT.activity.LoginActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseImpl;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiCallback implements Observer<ResponseBody> {

    public abstract void onFinish();

    public abstract void onSuccess(String result);

    public abstract void onFailure(String result);

    /**
     * When set, the subscription is handed to addRxStop instead of addRxDestroy.
     */
    private boolean isAddInStop = false;

    private Context context;

    private Class<?> clazz = null;

    private BaseImpl mBaseImpl;

    private static final String Code = "S0000000";
    private static final String CodeDD = "E0000111";

    /**
     * The Context is cast to BaseImpl, so a Context that does not implement it throws
     * ClassCastException here.
     */
    public ApiCallback(Context context) {
        this.mBaseImpl = (BaseImpl) context;
        this.context = context;
    }

    public ApiCallback(Context context, Class<?> clazz) {
        this.clazz = clazz;
        this.mBaseImpl = (BaseImpl) context;
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (isAddInStop) {
            mBaseImpl.addRxStop(d);
        } else {
            mBaseImpl.addRxDestroy(d);
        }
    }

    @Override
    public void onError(Throwable e) {
        // onFinish runs first on every error, before any failure callback or login redirect.
        onFinish();
        if (e != null) {
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                // The error body can be read only once, because string() consumes it.
                okhttp3.ResponseBody body = httpException.response().errorBody();
                if (body != null) {
                    try {
                        String responseBody = body.string();

                        JSONObject jsonObject = new JSONObject(responseBody);
                        // A JSON code of "1" or "401" opens LoginActivity. NEW_TASK lets a
                        // non-Activity Context start it, and CLEAR_TASK removes the existing
                        // task's activities.
                        if (jsonObject.has("code")&&(jsonObject.getString("code").equals("1")||jsonObject.getString("code").equals("401"))){
                            Intent intent=new Intent(context,LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            return;
                        }
                        // If msg is missing or the body is not JSON, a JSONException is thrown. It
                        // is printed and control falls to the generic handling below.
                        String message = jsonObject.getString("msg");
                        onFailure(message);
                        return;
                    } catch (IOException | JSONException e1) {
                        e1.printStackTrace();
                    }

                }
            }
            toLogResponse(e.getMessage() == null ? "" : e.getMessage());
            // A Retrofit HttpException message reads like "HTTP 401 Unauthorized". So a 401 whose
            // body could not be parsed still reaches the login redirect here.
            if (e.getMessage() != null&&!TextUtils.isEmpty(e.getMessage())&&e.getMessage().contains("401")) {
                ToastUtil.showToast("登录失效或在其它设备登录,请重新登录");
                Intent intent=new Intent(context,LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
                onFailure(VtApp.getUiContext().getResources().getString(R.string.error_network_connect_failed));
            } else if (e instanceof SocketTimeoutException) {
                onFailure(VtApp.getUiContext().getResources().getString(R.string.error_connection_timeout));
            } else if (e instanceof SocketException) {
                onFailure(VtApp.getUiContext().getResources().getString(R.string.error_server_connection_failed));
            } else if (e instanceof IOException) {
                onFailure(VtApp.getUiContext().getResources().getString(R.string.error_server_connection_failed));
            } else { // handle other exceptions
                onFailure(VtApp.getUiContext().getResources().getString(R.string.error_server_connection_failed));
            }
        }
    }

    /**
     * 执行成功
     *
     * @param result
     */
    @Override
    public void onNext(ResponseBody result) {
        try {
            // string() reads the whole body in one go. It cannot be read again later.
            String back = result.string();
            toLogResponse(back);
            if (back.equals("")) {
                onFailure("无返回值");
            } else {
                JSONObject jsonObject = new JSONObject(back);
                // If code is missing or not numeric, getInt throws JSONException. The catch below
                // then reports the exception message through onFailure.
                if (200 == (jsonObject.getInt("code"))) {
                    //表示返回成功
                    if (jsonObject.has("token")) {
                        //返回值有token, 直接将返回值进行返回
                        onSuccess(back);
                    } else {
                        //这里是取用返回值中data的内容  返回值中data的内容如果有变动要对其进行处理
                        if (jsonObject.has("Desc")) {
                            // Desc takes precedence over data. For {"code":200,"data":{"a":1}},
                            // onSuccess receives the text {"a":1}, because getString turns a
                            // nested object into JSON text.
                            onSuccess(jsonObject.getString("Desc"));
                        } else if (jsonObject.has("data")) {
                            onSuccess(jsonObject.getString("data"));
                        } else {
                            onSuccess("");
                        }
                    }
                } else {
                    // A 401 shows a toast and redirects without calling onFailure. onFinish still
                    // follows through onComplete.
                    if (jsonObject.has("code")&&jsonObject.getInt("code") == 401) {
                        ToastUtil.showToast("登录失效或在其它设备登录,请重新登录");
                        Intent intent=new Intent(context,LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return;
                    }
                    // optString returns "" when "msg" is absent, so such a body goes on to the
                    // Desc check.
                    if (jsonObject.optString("msg").contains("登录失效")){
                        ToastUtil.showToast("登录失效或在其它设备登录,请重新登录");
                        Intent intent=new Intent(context,LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return;
                    }
                    // When both msg and Desc are present, only msg goes to onFailure.
                    if (jsonObject.has("msg")) {
                        onFailure(jsonObject.getString("msg"));
                    } else if (jsonObject.has("Desc")) {
                        onFailure(jsonObject.getString("Desc"));
                    }
                }
            }
        } catch (IOException | JSONException e) {
            // Parse and read errors go to onFailure. onFinish still runs afterwards through
            // onComplete.
            onFailure(e.getMessage());
        }
    }

    /**
     * 执行完成
     */
    @Override
    public void onComplete() {
        // RxJava does not call onComplete after onError, so onError calls onFinish itself.
        onFinish();
    }

    /**
     * 对返回值进行切割，显示全
     *
     * @param logString
     */
    public void toLogResponse(String logString) {
        // Log output is split into 4000-character pieces because logcat truncates long lines. A
        // 9000-character body logs under the tags RESPONSE0, RESPONSE4000 and RESPONSE8000, and
        // the last piece holds 1000 characters. A body of exactly 4000 characters is logged whole.
        if (logString.length() > 4000) {
            for (int i = 0; i < logString.length(); i += 4000) {
                if (i + 4000 < logString.length()) {
                    Log.i("RESPONSE" + i, logString.substring(i, i + 4000));
                } else {
                    Log.i("RESPONSE" + i, logString.substring(i));
                }
            }
        } else {
            Log.i("RESPONSE", logString);
        }
    }
}
