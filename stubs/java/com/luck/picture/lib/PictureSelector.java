// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib), which no registry serves: only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point: PictureSelector.create(activity).openCamera(...)...forResult(code) takes one photo
 * with the system camera; obtainMultipleResult(data) in onActivityResult returns it.
 *
 * Results: if the result Intent carries the String[] extra {@link #EXTRA_RESULT_PATHS}, those file
 * paths are returned (so a test or another camera can hand back photos). Otherwise the file the
 * last camera request asked the camera to write is returned, if it exists and is not empty.
 * Each picture is a LocalMedia whose path is the file and whose type is "image/JPEG" (the type
 * MassRecordActivity checks before deleting its shots on exit). Its compress path is the file
 * itself, or, when the request asked for compression, a new file in the cache: the picture saved
 * again as JPEG at the request's quality, or copied as it is when it is below the request's
 * minimum size or is no picture Android decodes.
 */
public class PictureSelector {
    /** String[] extra of absolute file paths that a result Intent may carry. */
    public static final String EXTRA_RESULT_PATHS = "com.luck.picture.lib.RESULT_PATHS";

    private static final String PICTURE_TYPE = "image/JPEG";

    /** File the last camera request writes to; consumed by obtainMultipleResult. */
    static String cameraPath;

    /** Compression settings of the last camera request; no compression when the folder is null. */
    static File compressDir;
    static int compressQuality;
    static int minimumCompressSize;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        String[] paths = data == null ? null : data.getStringArrayExtra(EXTRA_RESULT_PATHS);
        if (paths != null) {
            for (String path : paths) {
                result.add(media(path));
            }
            return result;
        }
        String path = cameraPath;
        cameraPath = null;
        if (path != null && new File(path).length() > 0) {
            result.add(media(path));
        }
        return result;
    }

    private static LocalMedia media(String path) {
        LocalMedia media = new LocalMedia(path, PICTURE_TYPE);
        if (compressDir != null) {
            compressDir.mkdirs();
            File target = new File(compressDir, System.nanoTime() + "_" + new File(path).getName());
            try {
                compress(new File(path), target);
                media.setCompressPath(target.getAbsolutePath());
            } catch (IOException e) {
                // the picture is handed back uncompressed
            }
        }
        return media;
    }

    private static void compress(File source, File target) throws IOException {
        Bitmap bitmap = source.length() >= minimumCompressSize * 1024L ? BitmapFactory.decodeFile(source.getPath()) : null;
        try (OutputStream out = new FileOutputStream(target)) {
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, out);
                return;
            }
            try (InputStream in = new FileInputStream(source)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
