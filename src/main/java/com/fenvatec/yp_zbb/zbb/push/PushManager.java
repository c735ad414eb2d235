/*
 * A single shared instance starts JPush only in the app's main process and records which push
 * system is active. It also hands the listener to JiguangMessageReceiver, which later delivers
 * registration and message callbacks to it; events that arrive before a listener is set are only
 * logged.
 */
package com.fenvatec.yp_zbb.zbb.push;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import cn.jpush.android.api.JPushInterface;

import com.fenvatec.yp_zbb.zbb.push.jpush.JiguangMessageReceiver;

import java.util.List;

public class PushManager {

    private static final String TAG = PushManager.class.getSimpleName();
    /**
     * Static and returned by getmSystem; it reads XIAOMI until jiguangInit has run in this
     * process.
     */
    private static SystemEnum mSystem = SystemEnum.XIAOMI;

    private PushManager() {
    }

    public static PushManager singleInstance() {
        return SingleHolder.SINGLEINSTANCE;
    }

    public void initPush(Application context, IPushListener listener) {
        if (shouldInit(context)) {
            PushLog.logPushE(TAG, "开始初始化");
            jiguangInit(context, listener);
        } else {
            PushLog.logPushE(TAG, "已经初始化");
        }
    }

    private void jiguangInit(Application context, IPushListener listener) {
        mSystem = SystemEnum.JIGUANG;
        // The listener is stored before init so that a registration broadcast arriving after init
        // finds a callback instead of only being logged.
        JiguangMessageReceiver.registerPushCallback(listener);
        JPushInterface.init(context);
        JPushInterface.getRegistrationID(context);
    }

    /**
     * The holder class is initialized on the first singleInstance call, which the JVM makes lazy
     * and thread-safe without locking.
     */
    private static class SingleHolder {
        private static final PushManager SINGLEINSTANCE = new PushManager();
    }

    public static void showLog(boolean isShowLog) {
        JPushInterface.setDebugMode(isShowLog);
        PushLog.setShowLog(isShowLog);
    }

    /**
     * 对多进程初始化的过滤
     */
    private boolean shouldInit(Application context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = Process.myPid();
        // Returns true only when this pid is listed with a process name equal to the package name,
        // which is the default main process; processes running under other names return false.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public SystemEnum getmSystem() {
        return mSystem;
    }
}
