// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib), which no registry serves: only the members this app calls.
package com.luck.picture.lib.entity;

/** One picked or shot picture. Its compress path is the file itself unless a compressed copy was made. */
public class LocalMedia {
    private String path;
    private String compressPath;
    private String pictureType;

    /** For Gson, which the app uses to store drafts holding these. */
    public LocalMedia() {
    }

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.compressPath = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getPictureType() {
        return pictureType;
    }
}
