/*
 * Receives JPush broadcasts, logs each action with its extras, and turns registration,
 * notification-arrived, notification-opened and connection-change events into calls on the single
 * static listener set by PushManager. Custom messages and rich-push callbacks are logged only.
 * Until registerPushCallback runs, every forwarding branch falls back to logging that no listener
 * is set. Any exception inside onReceive, including one caused by a null extras bundle, is caught
 * and logged, so it does not escape the receiver.
 */
package com.fenvatec.yp_zbb.zbb.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.fenvatec.yp_zbb.zbb.push.IPushListener;
import com.fenvatec.yp_zbb.zbb.push.PushLog;
import com.fenvatec.yp_zbb.zbb.push.PushMessage;
import com.fenvatec.yp_zbb.zbb.push.SystemEnum;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JiguangMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "极光推送";
    /**
     * Static because it is set through a static method and read by every receiver instance; a
     * later registerPushCallback call replaces the earlier listener.
     */
    private static IPushListener mCallback;

    public static void registerPushCallback(IPushListener listener) {
        mCallback = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before the action check, so a broadcast with no extras throws here
            // and goes straight to the catch.
            PushLog.logPushE(TAG, "[JiguangMessageReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                // The ID from the broadcast extras is forwarded unchanged, even when it is null or
                // empty.
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                PushLog.logPushE(TAG, "[JiguangMessageReceiver] 接收Registration Id : " + regId);
                if (mCallback != null) {
                    mCallback.onRegisterResult(SystemEnum.JIGUANG, regId);
                } else {
                    PushLog.logPushE(TAG, "未设置回调监听");
                }
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                PushLog.logPushE(TAG, "[JiguangMessageReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                PushLog.logPushE(TAG, "[JiguangMessageReceiver] 接收到推送下来的通知");
                // getInt returns 0 when the ID extra is missing, so a logged ID of 0 can mean the
                // extra was absent.
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                PushLog.logPushE(TAG, "[JiguangMessageReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                if (mCallback != null) {
                    // The notification's text.
                    String content = bundle.getString(JPushInterface.EXTRA_ALERT);
                    PushLog.logPushE(TAG, "[JiguangMessageReceiver]接受 content = " + content);
                    // Only the alert text becomes the message content; other extras such as
                    // EXTRA_EXTRA are not copied into the PushMessage.
                    PushMessage message = new PushMessage();
                    message.setContent(content);
                    mCallback.onMessageArrive(SystemEnum.HUAWEI, message);
                } else {
                    PushLog.logPushE(TAG, "未设置回调监听");
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                PushLog.logPushE(TAG, "[JiguangMessageReceiver] 用户点击打开了通知");
                if (mCallback != null) {
                    // Same conversion as on arrival, but routed to onMessageClick so the listener
                    // can react to the user opening the notification.
                    String content = bundle.getString(JPushInterface.EXTRA_ALERT);
                    PushLog.logPushE(TAG, "[JiguangMessageReceiver]点击 content = " + content);
                    PushMessage message = new PushMessage();
                    message.setContent(content);
                    mCallback.onMessageClick(SystemEnum.HUAWEI, message);
                } else {
                    PushLog.logPushE(TAG, "未设置回调监听");
                }
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                PushLog.logPushE(TAG, "[JiguangMessageReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                PushLog.logPushE(TAG, "[JiguangMessageReceiver]" + intent.getAction() + " connected state change to " + connected);
                if (mCallback != null) {
                    // The registration ID is read back from the SDK and reported on every
                    // connectivity change, whether connected is true or false, so onRegisterResult
                    // can fire many times, possibly repeating an ID already reported.
                    String regId = JPushInterface.getRegistrationID(context);
                    PushLog.logPushE(TAG, "[JiguangMessageReceiver] onRegisterResult registrationID = " + regId);
                    mCallback.onRegisterResult(SystemEnum.JIGUANG, regId);
                } else {
                    PushLog.logPushE(TAG, "未设置回调监听");
                }
            } else {
                PushLog.logPushE(TAG, "[JiguangMessageReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            PushLog.logPushE(TAG, "[JiguangMessageReceiver] onReceive - 解析失败：" + e.getMessage());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra: the notification ID and the connection flag use typed
        // getters, and EXTRA_EXTRA is parsed as JSON.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty or missing extra is logged and skipped rather than parsed.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    PushLog.logPushE(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    // Each JSON key becomes its own line, so {"a":"1"} adds "key:<extra key>,
                    // value: [a - 1]"; a parse failure drops only this key's lines and the loop
                    // goes on.
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    PushLog.logPushE(TAG, "Get message extra JSON error!");
                }

            } else {
                // Any other key is written through the generic get, so its value's toString, or
                // "null", appears.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

}
