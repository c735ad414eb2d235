// Stand-in for the Kernal licence reader (com.kernal.lisence), which no registry serves: no licence
// key exists in this build, so every licence file read yields a refusing result; only the members
// this app calls.
package com.kernal.lisence;

public class ModeAuthFileOperate {

    /** Whatever the file says, the result refuses: there is no key to verify it with. */
    public ModeAuthFileResult ReadAuthFile(String licenceText) {
        return new ModeAuthFileResult();
    }
}
