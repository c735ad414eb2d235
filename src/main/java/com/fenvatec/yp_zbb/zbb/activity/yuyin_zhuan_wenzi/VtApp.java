/*
 * Sets up the app process at startup and then serves as a shared helper for the rest of the app.
 * onCreate stores the instance, the application context, the main thread's id and a main-thread
 * Handler in static fields, then starts the image, speech, push, map, UI and crash-reporting
 * libraries. The static toast and runOnUIThread helpers read those fields, so they work only after
 * onCreate has run. As the push listener, it logs arrival and registration callbacks and, on a
 * notification click, opens one of two screens.
 */
package com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.ocr.sdk.utils.LogUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.iflytek.cloud.SpeechUtility;
import com.tencent.bugly.crashreport.CrashReport;
import com.fenvatec.yp_zbb.zbb.LT.mode.MenusInfo;
import com.fenvatec.yp_zbb.zbb.LT.mode.OldUserInfoBean;
import com.fenvatec.yp_zbb.zbb.LT.mode.UserInfo;
import com.fenvatec.yp_zbb.zbb.activity.MainActivity;
import com.fenvatec.yp_zbb.zbb.activity.XiaoXiTiaoZhuan_Activity;
import com.fenvatec.yp_zbb.zbb.push.IPushListener;
import com.fenvatec.yp_zbb.zbb.push.PushLog;
import com.fenvatec.yp_zbb.zbb.push.PushManager;
import com.fenvatec.yp_zbb.zbb.push.PushMessage;
import com.fenvatec.yp_zbb.zbb.push.SystemEnum;
import com.fenvatec.yp_zbb.zbb.util.UiUtil;

import java.util.List;

public class VtApp extends Application implements IPushListener {

    public static String baiduLiveBase64Img; //百度活体检测人脸图片base64
    public static String baiduToken; //百度令牌
    public static String token = "";
    //数据库名称
    public static String DB_NAME = "DB_DingShang";
    //定位数据库表名称
    public static String DB_TABLE_LOCALBEAN = "IngTaskBean";
    public static String DB_TABLE_GPSBEAN = "GpsBean";

    public static OldUserInfoBean oldUserInfoBean;

    /**
     * Milliseconds: 10 * 1000 is 10,000, that is ten seconds.
     */
    public static int TIME_INTERVAL = 10 * 1000;
    /**
     * Milliseconds: 15 * 60 * 1000 is 900,000, that is fifteen minutes.
     */
    public static int TIME_EXCEPTIONREMINDER = 15 * 60 * 1000;
    public static List<MenusInfo> menusInfo;
    public static List<UserInfo> userInfo;
    private static Context uiContext; //能被各种UI显示的 上下文
    /**
     * Created in onCreate with the no-argument constructor, so it is bound to the main thread's
     * Looper; runOnUIThread posts to it from other threads.
     */
    private static Handler uiHandler;
    private static int uiThreadId;
    private static VtApp instance;
    public Vibrator mVibrator;

    /**
     * Returns the instance stored in onCreate, so it is null if called before the Application has
     * been created.
     */
    public static synchronized VtApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        uiContext = this.getApplicationContext();
        // onCreate runs on the main thread, so this records the main thread's kernel id; until
        // this line runs, uiThreadId is 0 and uiHandler is null.
        uiThreadId = android.os.Process.myTid();
        uiHandler = new Handler();
        Fresco.initialize(this);

        // 设置你申请的应用appid
        SpeechUtility.createUtility(this, "appidYOUR_IFLYTEK_APP_ID");
        mVibrator = (Vibrator) getApplicationContext()
                .getSystemService(Context.VIBRATOR_SERVICE); // 振动

        PushManager.showLog(true);
        // Passing this as the listener routes push callbacks to onMessageClick, onMessageArrive
        // and onRegisterResult below.
        PushManager.singleInstance().initPush(this, this);

        //百度地图
        try {
            // A failure here is logged and swallowed so the remaining initialisation still runs.
            SDKInitializer.initialize(this);
        } catch (Exception e) {
            Log.e("====", String.valueOf(e.getMessage()), e);
        }

        UiUtil.init(this);

        //初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    public static Context getUiContext() {
        return uiContext;
    }

    /**
     * Callable from any thread; off the UI thread the toast is posted through uiHandler.
     */
    public static void toast(final String message) {
        if (isRunOnUiThread()) {
            Toast.makeText(uiContext, message, Toast.LENGTH_SHORT).show();
        } else {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(uiContext, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * On the main thread the task runs inline and finishes before this returns; from any other
     * thread it is only queued and runs later.
     */
    public static void runOnUIThread(Runnable runnable) {
        if (isRunOnUiThread()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }

    public static boolean isRunOnUiThread() {
        int threadId = android.os.Process.myTid();
        return (threadId == uiThreadId);
    }

    @Override
    public void onMessageClick(SystemEnum mSystem, PushMessage pushMessage) {
        LogUtil.e("推送消息", "消息点击事件");
        PushLog.logPushE("回调onMessageClick");

        //  自定义 点击消息后 操作
        Context context = VtApp.getUiContext();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putBoolean("update", true);
        // Both branches set FLAG_ACTIVITY_NEW_TASK because the intent is started from the
        // application context rather than an Activity. When checkApplication reports true the
        // message screen opens; otherwise MainActivity opens with CLEAR_TOP, removing activities
        // above it. Both get the same extras: type 1 and update true.
        if (UiUtil.checkApplication(context)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, XiaoXiTiaoZhuan_Activity.class);
            LogUtil.e("推送消息", "进入消息列表");
        } else {
            intent.setClass(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清除活动记录 在新栈创建
            LogUtil.e("推送消息", "进入首页");
        }
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    public void onMessageArrive(SystemEnum mSystem, PushMessage pushMessage) {
        LogUtil.e("推送消息", "接收到消息");
        PushLog.logPushE("回调onMessageArrive");
    }

    @Override
    public void onRegisterResult(SystemEnum mSystem, String result) {
        LogUtil.e("推送消息", "RegistrationId：" + result);
        PushLog.logPushE("回调onRegisterResult，result：" + result);
    }
}
