// Stand-in for the Baidu OCR SDK camera screen (com.baidu.ocr.ui.camera), which no registry serves:
// the camera is a device, so this hands over to the system camera app, which writes the photo to
// the caller's outputFilePath; only the members this app calls.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_GENERAL = "general";

    private static final String AUTHORITY = "com.fenvatec.yp_zbb.zbb.fileprovider";
    private static final int REQUEST_TAKE_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("正在打开相机…");
        setContentView(text);
        if (savedInstanceState != null) {
            // Recreated while the camera app was in front: its result is still on the way.
            return;
        }
        String path = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        if (path == null) {
            fail("未指定照片保存路径");
            return;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(this, AUTHORITY, file);
        } catch (RuntimeException e) {
            // The path lies outside the provider's paths, or the provider is not declared.
            fail("照片保存路径不可用");
            return;
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(capture, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            fail("没有可用的相机应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO) {
            return;
        }
        Intent result = new Intent();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            result.putExtras(extras);
        }
        setResult(resultCode, result);
        finish();
    }

    private void fail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
