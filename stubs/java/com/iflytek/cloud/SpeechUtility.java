// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: speech is a
// cloud service the app only initialises; only the members this app calls.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility instance;

    private SpeechUtility() {
    }

    /** Returns the single instance; the app id is not used without the cloud service. */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (instance == null) {
            instance = new SpeechUtility();
        }
        return instance;
    }
}
