// Stand-in for the Kernal SmartVision OCR engine (com.kernal.smartvision), which no registry serves:
// the engine is native and absent, so it reports errors and recognises nothing; only the members
// this app calls.
package com.kernal.smartvision;

public class smartvisionAPI {
    /** Returned by init and recognise: no OCR engine is present. */
    public static final int ERROR_NO_ENGINE = -1;

    public int svInitOcrEngine(String dataPath, String extra) {
        return ERROR_NO_ENGINE;
    }

    public void svUninitOcrEngine() {
    }

    public void svSetROI(int[] regionPos, int width, int height) {
    }

    public void svLoadStreamNV21(byte[] data, int width, int height, int rotate) {
    }

    public void svLoadImageFile(String path, int rotate) {
    }

    public void svLoadImageFile(String path) {
    }

    public void svLoadImageBuffer(byte[] buffer, int width, int height, int stride) {
    }

    public void svAddTemplateFile(String path) {
    }

    public void svSetCurrentTemplate(String templateId) {
    }

    public void svRemoveTemplate(String templateId) {
    }

    public void svSaveImage(String path) {
    }

    public void svRemoveAllTemplates() {
    }

    public int svRecognize() {
        return ERROR_NO_ENGINE;
    }

    /** Nothing is recognised: an empty text with a character count of 0. */
    public String svGetResults(int[] charCount) {
        if (charCount != null && charCount.length > 0) {
            charCount[0] = 0;
        }
        return "";
    }

    public void svGetResLinePos(int[] leftUp, int[] rightDown) {
    }

    public void svSaveImageResLine(String path) {
    }

    public void svToggleDeepLearning(boolean enable) {
    }

    public void svToggleCheckOutRule(boolean enable) {
    }
}
