/*
 * Converts images for upload and display. compressImage re-encodes a bitmap as JPEG at falling
 * quality until it fits a size limit. Bitmap2StrByBase64_2 encodes a bitmap as single-line JPEG
 * Base64, and stringtoBitmap decodes such a string back into a bitmap.
 */
package com.fenvatec.yp_zbb.zbb.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 签名图片的压缩与 Base64 转换
 */
public class PhotoTools {
    /** 压缩后图片的目标大小（字节） */
    private static final int MAX_BYTES = 100 * 1024;

    private PhotoTools() {
    }

    /**
     * 按 JPEG 质量压缩，直到不超过 100KB（质量最低到 10），再解码成 Bitmap
     */
    public static Bitmap compressImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Steps quality down by 10 from 100; e.g. 180 KB at quality 100 and 95 KB at 90 stops at
        // 90. The loop also stops at quality 10 even if the image is still over 100 KB, so there
        // are at most nine re-encodes.
        while (baos.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        ByteArrayInputStream in = new ByteArrayInputStream(baos.toByteArray());
        // The result is a newly decoded bitmap that carries the JPEG loss; the input bitmap is
        // left as it was.
        return BitmapFactory.decodeStream(in, null, null);
    }

    /**
     * Bitmap 转成 JPEG 的 Base64 字符串（不换行，便于放进请求参数）
     */
    public static String Bitmap2StrByBase64_2(Bitmap bit) {
        if (bit == null) {
            // A null bitmap gives an empty string, not null.
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 means no size limit is applied here.
        bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Base64 字符串转回 Bitmap，字符串无效时返回 null
     */
    public static Bitmap stringtoBitmap(String string) {
        if (string == null || string.length() == 0) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            // Valid Base64 that is not an image makes decodeByteArray return null rather than
            // throw.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
