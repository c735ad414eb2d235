/*
 * Receives JPush results for tag, tag-check, alias and mobile-number operations; each override
 * first runs the base handling and then writes one log line through PushLog, without reading the
 * result or notifying any listener.
 */
package com.fenvatec.yp_zbb.zbb.push.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.fenvatec.yp_zbb.zbb.push.PushLog;

/**
 * tag alias 等操作的回调
 */

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Calling super first keeps whatever the base receiver does for this result; every
        // override here uses the same order.
        super.onTagOperatorResult(context, jPushMessage);
        PushLog.logPushE(TAG, "[MyJPushMessageReceiver] onTagOperatorResult");
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
        PushLog.logPushE(TAG, "[MyJPushMessageReceiver] onCheckTagOperatorResult");
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        PushLog.logPushE(TAG, "[MyJPushMessageReceiver] onAliasOperatorResult");
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
        PushLog.logPushE(TAG, "[MyJPushMessageReceiver] onMobileNumberOperatorResult");
    }
}
