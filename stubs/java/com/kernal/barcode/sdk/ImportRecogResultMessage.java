// Stand-in for the Kernal barcode SDK (com.kernal.barcode), which no registry serves: a result
// holder the app fills after a scan; only the members this app calls.
package com.kernal.barcode.sdk;

import java.util.ArrayList;
import java.util.List;

public class ImportRecogResultMessage {
    public List<String> BarString = new ArrayList<>();
    private int errorException;

    public void setErrorException(int errorException) {
        this.errorException = errorException;
    }
}
