// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no registry serves. Its token call is a
// sign-in to Baidu's cloud: the stand-in hands out a token made on this device, so the screens that
// wait for it go on. Only the members this app calls.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.model.AccessToken;

import java.util.UUID;

public class OCR {
    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** Answers a new token on the calling thread. */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        if (listener != null) {
            listener.onResult(new AccessToken(UUID.randomUUID().toString()));
        }
    }

    /** Answers a new token on the calling thread. */
    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context,
                                        String ak, String sk) {
        initAccessToken(listener, context);
    }
}
