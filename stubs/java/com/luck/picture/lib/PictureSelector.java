// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib), which no registry serves: only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point: PictureSelector.create(activity).openCamera(...)...forResult(code) takes one photo
 * with the system camera; obtainMultipleResult(data) in onActivityResult returns it.
 *
 * Results: if the result Intent carries the String[] extra {@link #EXTRA_RESULT_PATHS}, those file
 * paths are returned (so a test or another camera can hand back photos). Otherwise the file the
 * last camera request asked the camera to write is returned, if it exists and is not empty.
 * Each picture is a LocalMedia whose path and compress path are the file and whose type is
 * "image/JPEG" (the type MassRecordActivity checks before deleting its shots on exit).
 */
public class PictureSelector {
    /** String[] extra of absolute file paths that a result Intent may carry. */
    public static final String EXTRA_RESULT_PATHS = "com.luck.picture.lib.RESULT_PATHS";

    private static final String PICTURE_TYPE = "image/JPEG";

    /** File the last camera request writes to; consumed by obtainMultipleResult. */
    static String cameraPath;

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
                result.add(new LocalMedia(path, PICTURE_TYPE));
            }
            return result;
        }
        String path = cameraPath;
        cameraPath = null;
        if (path != null && new File(path).length() > 0) {
            result.add(new LocalMedia(path, PICTURE_TYPE));
        }
        return result;
    }
}
