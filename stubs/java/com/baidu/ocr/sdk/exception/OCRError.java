// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no registry serves: OCR is a cloud service;
// only the members this app calls.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}
