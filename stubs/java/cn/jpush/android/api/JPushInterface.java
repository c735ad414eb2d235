// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: push is a cloud service;
// only the members this app calls. Registration is local: a random id kept in SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "JPushStandIn";
    private static final String PREFS = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registrationId";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";

    // When on, the stand-in logs what it does.
    private static volatile boolean debug;

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    /** Assigns the local registration id on first use and announces it to this app's receivers. */
    public static void init(Context context) {
        Context app = appContext(context);
        SharedPreferences prefs = prefs(app);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            // The real SDK gets its registration id from JPush's servers; this stub makes a UUID
            // on the device, drops its dashes to leave 32 hex characters, and reuses it on later
            // calls.
            id = UUID.randomUUID().toString().replace("-", "");
        }
        prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        if (debug) {
            Log.d(TAG, "registration id " + id);
        }
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.addCategory(app.getPackageName());
        intent.setPackage(app.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, id);
        app.sendBroadcast(intent);
    }

    /** The id assigned by init, or "" before the first init. */
    public static String getRegistrationID(Context context) {
        return prefs(appContext(context)).getString(KEY_REGISTRATION_ID, "");
    }

    /** Stores whichever of alias and tags is non-null, then reports success on the main thread. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        SharedPreferences.Editor editor = prefs(appContext(context)).edit();
        if (alias != null) {
            editor.putString(KEY_ALIAS, alias);
        }
        if (tags != null) {
            editor.putStringSet(KEY_TAGS, new HashSet<>(tags));
        }
        editor.apply();
        if (debug) {
            Log.d(TAG, "alias " + alias + ", tags " + tags);
        }
        // Code 0 is reported unconditionally and nothing is sent anywhere, whereas the real SDK
        // sends alias and tags to its servers and can report failure codes.
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    private static Context appContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
