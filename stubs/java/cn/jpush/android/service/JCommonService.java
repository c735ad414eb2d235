// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: push is a cloud service;
// the app's service subclasses this and nothing binds to it.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
