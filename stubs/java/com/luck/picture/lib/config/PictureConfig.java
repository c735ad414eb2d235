// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib), which no registry serves: only the members this app calls.
package com.luck.picture.lib.config;

public final class PictureConfig {
    private PictureConfig() {
    }

    /** Request code the app uses for picture results (a compile-time constant, used as a case label). */
    public static final int CHOOSE_REQUEST = 188;
}
