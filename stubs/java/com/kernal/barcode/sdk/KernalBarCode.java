// Stand-in for the Kernal barcode SDK (com.kernal.barcode), which no registry serves: the
// recognition engine is native and absent, so it reports errors and recognises nothing; only the
// members this app calls.
package com.kernal.barcode.sdk;

import android.content.Context;

public class KernalBarCode {
    /** Returned by every call: no recognition engine is present. */
    public static final int ERROR_NO_ENGINE = -1;

    public KernalBarCode(Context context) {
    }

    public int initBarCodeEngine(InitBarCodeParams params) {
        return ERROR_NO_ENGINE;
    }

    public int SetScanROI(ScanROIParams params) {
        return ERROR_NO_ENGINE;
    }

    public RecogResultMessage startOCRScan(OcrScanParams params) {
        return new RecogResultMessage(ERROR_NO_ENGINE, "", "");
    }
}
