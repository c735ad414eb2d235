// Stand-in for the Kernal barcode SDK (com.kernal.barcode), which no registry serves: the outcome
// of one scan; only the members this app calls.
package com.kernal.barcode.sdk;

public class RecogResultMessage {
    private final int errorException;
    private final String barString;
    private final String barStringType;

    RecogResultMessage(int errorException, String barString, String barStringType) {
        this.errorException = errorException;
        this.barString = barString;
        this.barStringType = barStringType;
    }

    /** 0 on success. */
    public int getErrorException() {
        return errorException;
    }

    public String getBarString() {
        return barString;
    }

    public String getBarStringType() {
        return barStringType;
    }
}
