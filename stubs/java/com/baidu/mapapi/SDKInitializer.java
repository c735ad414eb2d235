// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: the app only
// initialises it and uses no Baidu map; only the members this app calls.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /** Nothing to set up without the map engine. */
    public static void initialize(Context context) {
    }
}
