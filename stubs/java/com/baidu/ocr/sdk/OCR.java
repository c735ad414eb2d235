// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no registry serves: OCR is a cloud service
// this build cannot reach, so token requests fail; only the members this app calls.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

public class OCR {
    private static final String UNAVAILABLE = "Baidu OCR cloud service is not available in this build";
    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** Reports the error on the calling thread: no token can be obtained. */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        if (listener != null) {
            listener.onError(new OCRError(UNAVAILABLE + " (license token)"));
        }
    }

    /** Reports the error on the calling thread: no token can be obtained. */
    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context,
                                        String ak, String sk) {
        if (listener != null) {
            listener.onError(new OCRError(UNAVAILABLE + " (AK/SK token)"));
        }
    }
}
