/*
 * Gives the fixed path of the recognition photo in the app's private files directory.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Context;

import java.io.File;

/**
 * 拍照识别用的临时图片文件（应用私有目录下的 pic.jpg）
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * Every call returns the same path, so each new photo written there replaces the previous one.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
