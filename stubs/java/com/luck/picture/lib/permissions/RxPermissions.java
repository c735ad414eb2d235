// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib), which no registry serves: only the members this app calls.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Emits the current state of each permission. Permissions not yet granted are requested from the
 * system (ActivityCompat.requestPermissions), but the answer is not waited for: the emitted state
 * is the one at the time of the call, so the user repeats the action after granting.
 */
public class RxPermissions {
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> states = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
            states.add(new Permission(name, granted));
            if (!granted) {
                missing.add(name);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
        return Observable.fromIterable(states);
    }
}
