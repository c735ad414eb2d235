// Stand-in for the Kernal barcode SDK (com.kernal.barcode), which no registry serves: engine
// settings; only the members this app calls.
package com.kernal.barcode.sdk;

public class InitBarCodeParams {
    private String settings;

    public void setSettings(String settings) {
        this.settings = settings;
    }
}
