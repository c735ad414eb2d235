/*
 * Runs a Runnable on the main thread from any thread, through one Handler bound to the main
 * looper.
 */
package com.fenvatec.yp_zbb.zbb.request;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务投递到主线程（UI线程）执行。
 * NewSender 等在后台线程回调，界面更新都通过这里回到主线程。
 */
public class MyPost {
    /**
     * Created when the class loads; binding it to the main looper makes posting work even from
     * threads that have no looper.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private MyPost() {
    }

    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }
}
