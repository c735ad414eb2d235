/*
 * Application subclass that, in onCreate, records the UI thread's id, a Handler bound to that
 * thread and the application context, then starts Fresco, the vibrator service, JPush, the Baidu
 * map SDK and UiUtil. The static helpers (toast, runOnUIThread, isRunOnUiThread) depend on those
 * fields, so they work only after onCreate has run.
 */
package com.fenvatec.yp_zbb.zbb.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvatec.yp_zbb.zbb.util.UiUtil;

public class DemoApplication extends Application{
    private static Handler uiHandler;
    private static Context uiContext;
    private static int uiThreadId;
    public Vibrator mVibrator;
    private static DemoApplication instance;



    public static synchronized DemoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //记录下ui线程的 id
        instance = this;
        uiContext = getApplicationContext();
        // Saved so isRunOnUiThread can later compare any caller's thread id against it.
        uiThreadId = android.os.Process.myTid();
        // Created while onCreate runs on the main thread, so this Handler posts to the main
        // looper; before onCreate it is null.
        uiHandler = new Handler();
        Fresco.initialize(this);


        //声音震动，消息

        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);     		// 初始化 JPush



        /***
         * 初始化百度地图sdk
         */
        try {
            // Failures here are only logged, so UiUtil.init below still runs.
            SDKInitializer.initialize(this);
        }catch (Exception e) {
            Log.e("====",String.valueOf(e.getMessage()), e);
        }


        UiUtil.init(this);
   }



    public static Context getUiContext() {
        return uiContext;
    }



    /**
     * A Toast must be shown on the UI thread, so calls from other threads are posted through
     * uiHandler.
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


    /***
     * 运行ui线程，runnable:要执行ui线程的内容
     * @param runnable
     */
    public static void runOnUIThread(Runnable runnable) {
        if (isRunOnUiThread()) {
            runnable.run();
        } else {
            //post一个任务到消息队列
            uiHandler.post(runnable);
        }
    }

    /***
     * 判断当前运行的线程是否是UI线程
     * @return:true表示是UI线程
     */
    public static boolean isRunOnUiThread() {
        //当前线程id
        int threadId = android.os.Process.myTid();
        // Only equal ids count as the UI thread; before onCreate uiThreadId is 0.
        return threadId == uiThreadId;
    }


}
