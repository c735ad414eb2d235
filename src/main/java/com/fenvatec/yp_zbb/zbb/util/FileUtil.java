/*
 * Turns a Uri from an image pick into a file path. file Uris and Uris with no scheme give their
 * path directly, content Uris are resolved by reading the DATA column through the content
 * resolver, and any other scheme gives null.
 */
package com.fenvatec.yp_zbb.zbb.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 文件路径工具（选图返回的 Uri 转成文件路径）
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * file:// 或无 scheme 的直接取路径；content:// 的查询 MediaStore 的 DATA 列。取不到时返回 null。
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Other schemes, such as http, have no local path, so the result is null.
            return null;
        }
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                // A provider may not offer the DATA column, in which case null is returned.
                if (index > -1) {
                    path = cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // Query failures are logged and give null instead of propagating.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
}
