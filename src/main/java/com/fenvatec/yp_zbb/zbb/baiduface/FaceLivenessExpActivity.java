/*
 * Captures one face photo for the caller. onCreate shows a hint and launches the system camera,
 * which writes into face.jpg in the cache directory. onActivityResult reads that file, stores it
 * as Base64 in the static VtApp.baiduLiveBase64Img and finishes with a result code. That static
 * field is the only channel for the image, so callers read it after this activity returns and
 * before another capture clears it.
 */
package com.fenvatec.yp_zbb.zbb.baiduface;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.Gravity;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 人脸采集页面：用系统相机拍一张人脸照片，转成 Base64 放入 VtApp.baiduLiveBase64Img，
 * 以 RESULT_FACE 返回（人脸登录 type=login、人脸注册 type=reg、考勤打卡 type=sign 共用）。
 * 取消拍照时清空图片并以 RESULT_CANCELED 返回。
 */
public class FaceLivenessExpActivity extends Activity {

    /** 采集成功时的返回码（LoginActivity 等待 11） */
    public static final int RESULT_FACE = 11;
    /**
     * Request code matched in onActivityResult so that other results are ignored.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * The path is the same every time, so a recreated activity still finds the photo the camera
     * wrote.
     */
    private File faceFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setTextSize(18);
        hint.setText("人脸采集：请正对手机，拍摄本人正脸照片");
        setContentView(hint);

        // Clears any earlier image, so a failed or cancelled capture never leaves a stale photo
        // for the caller.
        VtApp.baiduLiveBase64Img = null;
        faceFile = new File(getCacheDir(), "face.jpg");
        // The camera is launched only on first creation; after a recreation its result still
        // arrives in onActivityResult.
        if (savedInstanceState == null) {
            // Removes a leftover file so that the later length check only sees a photo written by
            // this capture.
            faceFile.delete();
            Uri uri;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                uri = Uri.fromFile(faceFile);
            } else {
                uri = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", faceFile);
            }
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Lets the camera app write to the content Uri.
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(camera, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // A zero-length file means the camera reported success without writing a photo, which is
        // treated as a cancel.
        if (resultCode == RESULT_OK && faceFile.length() > 0) {
            try (InputStream in = new FileInputStream(faceFile)) {
                ByteArrayOutputStream picture = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    picture.write(buf, 0, len);
                }
                // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the
                // string.
                VtApp.baiduLiveBase64Img = Base64.encodeToString(picture.toByteArray(), Base64.NO_WRAP);
                setResult(RESULT_FACE);
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        // The file is removed on every path so the photo does not stay in the cache.
        faceFile.delete();
        finish();
    }
}
