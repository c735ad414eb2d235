// Stand-in for the Kernal barcode SDK (com.kernal.barcode), which no registry serves: one preview
// frame to scan; only the members this app calls.
package com.kernal.barcode.sdk;

public class OcrScanParams {
    private int preWidth;
    private int preHeight;
    private byte[] data;

    public void setPreWidth(int preWidth) {
        this.preWidth = preWidth;
    }

    public void setPreHeight(int preHeight) {
        this.preHeight = preHeight;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
