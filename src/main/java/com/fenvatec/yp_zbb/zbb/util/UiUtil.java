/*
 * Counts live activities through application lifecycle callbacks, adding one on each creation and
 * removing one on each destruction, and checkApplication reports whether any remain. init must run
 * before the count means anything; calling it twice registers two listeners and doubles every
 * change.
 */
package com.fenvatec.yp_zbb.zbb.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * 记录应用中存活的页面数，判断应用是否正在运行（点击推送消息时用）。
 */
public class UiUtil {

    /**
     * Creations minus destructions, so an activity recreated on rotation is counted out and back
     * in.
     */
    private static int activityCount;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityCount++;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 应用已有打开的页面时返回 true
     */
    public static boolean checkApplication(Context context) {
        // The context argument is not read; the answer rests only on the count.
        return activityCount > 0;
    }
}
