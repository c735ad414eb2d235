// Stand-in for the Kernal barcode SDK (com.kernal.barcode), which no registry serves: the scan
// area; only the members this app calls.
package com.kernal.barcode.sdk;

public class ScanROIParams {
    private int topLeftX;
    private int topLeftY;
    private int bottomRightX;
    private int bottomRightY;
    private int mappingMode;

    public void setTopLeftX(int topLeftX) {
        this.topLeftX = topLeftX;
    }

    public void setTopLeftY(int topLeftY) {
        this.topLeftY = topLeftY;
    }

    public void setBottomRightX(int bottomRightX) {
        this.bottomRightX = bottomRightX;
    }

    public void setBottomRightY(int bottomRightY) {
        this.bottomRightY = bottomRightY;
    }

    public void setMappingMode(int mappingMode) {
        this.mappingMode = mappingMode;
    }
}
