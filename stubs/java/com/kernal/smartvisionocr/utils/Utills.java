// Stand-in for the Kernal SmartVision OCR helpers (com.kernal.smartvisionocr), which no registry
// serves; only the members this app calls.
package com.kernal.smartvisionocr.utils;

import android.content.Context;
import android.os.Environment;

public class Utills {

    /** External storage root when mounted, otherwise the app's private files directory. */
    public static String getSDPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return context.getFilesDir().getPath();
    }
}
