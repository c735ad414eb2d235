// Stand-in for the Kernal VIN parse engine (com.kernal.vinparseengine), which no registry serves:
// the engine is native and absent, so it reports errors and parses nothing; only the members this
// app calls.
package com.kernal.vinparseengine;

public class wtVinParseEngine {
    /** Returned by every call: no parse engine is present. */
    public static final int ERROR_NO_ENGINE = -1;

    public int InitOcrEngine() {
        return ERROR_NO_ENGINE;
    }

    public String GetVersionNumber() {
        return "";
    }

    /** Nothing is parsed: number[0] gets the error code and the text is empty. */
    public String GetRVinParseResults(String vin, int[] number) {
        if (number != null && number.length > 0) {
            number[0] = ERROR_NO_ENGINE;
        }
        return "";
    }

    public int UninitOcrEngine() {
        return ERROR_NO_ENGINE;
    }
}
