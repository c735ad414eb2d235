// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib), which no registry serves: only the members this app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    /** Media kind "image", the only kind the stand-in camera takes. */
    public static int ofImage() {
        return 1;
    }
}
