// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: push is a cloud service;
// only the members this app calls. Nothing wakes the app, so onWake stays idle.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The stand-in sends no wake broadcasts.
    }

    public void onWake(Context context, int wakeType) {
    }
}
