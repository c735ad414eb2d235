/*
 * Receives JPush broadcasts and branches on the intent action. Registration, custom message,
 * notification received, notification opened, rich-push callback and connection change are each
 * logged with their relevant extra, and any other action is logged as unhandled. Every broadcast's
 * extras are first dumped to the log through printBundle.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	public SharedPreferences userInfo;
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	@Override
	public void onReceive(Context context, Intent intent) {
		// A preferences file named after MESSAGE_RECEIVED_ACTION is opened on every broadcast;
		// getString with default '' yields an empty string when StaffNo is absent.
		userInfo=context.getSharedPreferences(
				MESSAGE_RECEIVED_ACTION, Context.MODE_PRIVATE);
		userInfo.getString("StaffNo", "");

        Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));


		Log.d(TAG, "getAction" + intent.getAction());
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

            // The registration ID arrives as a string extra and is only logged.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");

			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent
				.getAction())) {

                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: "
					+ bundle.getString("cn.jpush.android.MESSAGE"));
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			// Notification IDs are stored as an int extra, so getInt is used; a missing key yields
			// 0.
			int notifactionId = bundle
					.getInt("cn.jpush.android.NOTIFICATION_ID");
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			String extras = bundle.getString("cn.jpush.android.EXTRA");
			try {
				// JSON that fails to parse ends onReceive silently; DocNo and Prefix are read with
				// optString, which gives '' for absent keys.
				JSONObject extrasJson = new JSONObject(extras);
				extrasJson.optString("DocNo");
				extrasJson.optString("Prefix");
			} catch (Exception e) {
				return;
			}

		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString("cn.jpush.android.EXTRA"));

		} else if ("cn.jpush.android.intent.CONNECTION".equals(intent
				.getAction())) {
			// The connection flag is read from the intent itself and defaults to false when
			// absent.
			boolean connected = intent.getBooleanExtra(
					"cn.jpush.android.CONNECTION_CHANGE", false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - 未知"
					+ intent.getAction());
		}
	}


	/**
	 * Reads myKey from the EXTRA JSON and returns without navigating if parsing fails; otherwise
	 * it opens MainActivity with the original extras attached.
	 */
	private void openNotification(Context context, Bundle bundle) {
		String extras = bundle.getString("cn.jpush.android.EXTRA");
		String myValue = "";
		try {
			JSONObject extrasJson = new JSONObject(extras);
			myValue = extrasJson.optString("myKey");
		} catch (Exception e) {
			return;
		}
		Log.e("myValue", myValue);
		Intent imtent = new Intent(context, MainActivity.class);
		// 打开自定义的Activity
		imtent.putExtras(bundle);
		// NEW_TASK is needed to start an activity from a receiver's non-activity context;
		// CLEAR_TOP brings an existing MainActivity forward and clears the activities above it.
		imtent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(imtent);
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// These two keys hold int and boolean values, so they are read with matching getters;
			// every other extra is read as a string.
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
