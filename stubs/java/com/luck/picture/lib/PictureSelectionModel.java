// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib), which no registry serves: only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Camera request built by PictureSelector.openCamera. forResult starts the system camera, which
 * writes into a new file shared through the app's FileProvider. With compress(true), the picture
 * handed back gets a compressed copy of its own in the app's cache (see PictureSelector).
 */
public class PictureSelectionModel {
    private static final String AUTHORITY = "com.fenvatec.yp_zbb.zbb.fileprovider";

    private final Activity activity;
    private boolean compress;
    private int quality = 90;
    private int minimumSize = 100;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kilobytes) {
        this.minimumSize = kilobytes;
        return this;
    }

    public void forResult(int requestCode) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".JPEG");
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        PictureSelector.cameraPath = file.getAbsolutePath();
        PictureSelector.compressDir = compress ? new File(activity.getCacheDir(), "compressed") : null;
        PictureSelector.compressQuality = quality;
        PictureSelector.minimumCompressSize = minimumSize;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            PictureSelector.cameraPath = null;
        }
    }
}
