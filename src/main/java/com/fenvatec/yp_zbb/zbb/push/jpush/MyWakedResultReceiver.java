/*
 * Receives JPush wake results, lets the base class handle each one, then logs the wake without
 * using wakeType.
 */
package com.fenvatec.yp_zbb.zbb.push.jpush;

import android.content.Context;

import cn.jpush.android.service.WakedResultReceiver;

import com.fenvatec.yp_zbb.zbb.push.PushLog;

/**
 * 接收唤醒结果的通知
 */
public class MyWakedResultReceiver extends WakedResultReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onWake(Context context, int wakeType) {
        super.onWake(context, wakeType);
        PushLog.logPushE(TAG, "[MyWakedResultReceiver] onWake");
    }
}
