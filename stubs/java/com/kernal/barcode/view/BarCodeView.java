// Stand-in for the Kernal barcode SDK (com.kernal.barcode), which no registry serves: the scan
// overlay view; only the members this app calls.
package com.kernal.barcode.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class BarCodeView extends View {
    /** Scan area in percent of the screen (left, top, right, bottom). */
    public Rect mScanRect;

    public BarCodeView(Context context) {
        super(context);
    }
}
