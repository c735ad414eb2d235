// Stand-in for the Kernal licence check (com.kernal.lisence), which no registry serves: no licence
// key exists in this build, so every check refuses; only the members this app calls.
package com.kernal.lisence;

public class ModeAuthFileResult {
    /** Returned by every check: not licensed. */
    public static final int NOT_LICENSED = -10601;

    public boolean isCheckPRJMode(String productType) {
        return false;
    }

    public int isCheckPRJOK(String productType, String devcode, String packageName, String appName,
                            String companyName) {
        return NOT_LICENSED;
    }

    public int isCheckTemplatetypeOK(String templateId) {
        return NOT_LICENSED;
    }
}
