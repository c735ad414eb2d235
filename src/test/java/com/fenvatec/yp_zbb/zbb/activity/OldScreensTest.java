package com.fenvatec.yp_zbb.zbb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/** Helpers for the older half's record screens: choice lists, pickers, the camera, the location picker. */
abstract class OldScreensTest extends AppTest {

    @Before
    public void cameraFolder() throws Exception {
        // the device camera's folder, where the screens have their photos written
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
        forgetFileRoots();
    }

    /** FileProvider keeps its roots in a static cache; each test (here or in other classes) has another storage folder. */
    @After
    public void forgetFileRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The view in the box (a row, or the box's own child) that shows this text. */
    static View row(ViewGroup box, String text) {
        for (int i = 0; i < box.getChildCount(); i++) {
            View child = box.getChildAt(i);
            if (shows(child, text)) {
                return child;
            }
        }
        throw new AssertionError("no row \"" + text + "\"");
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits for the box to fill, then taps the row with this text. */
    static void clickRow(ViewGroup box, String text) {
        waitUntil(() -> box.getChildCount() > 0);
        click(row(box, text));
    }

    /** Chooses an option in the picker list on top. */
    static void pick(String option) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (option.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /** Answers the question on top (e.g. AlertDialog.BUTTON_NEGATIVE). */
    static void answer(String question, int button) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && question.contentEquals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** The device camera: writes a picture where the screen asked for it and hands it back. */
    static void takePhoto(Activity screen) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the screens name a file in the camera folder
        picture(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + output.getLastPathSegment()));
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** A small picture, as a camera writes it. */
    static void picture(File photo) throws Exception {
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** A scanner stand-in the screen started answers with these extras. */
    static void scanned(Activity screen, Intent result) {
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no scanner started", scan);
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, result);
        idle();
    }

    /** In the location picker the screen opened: 库区, 库道, 库位, 确定; the choice goes back to the screen. */
    static void pickLocation(Activity screen, String kq, String kd, String kw) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(KuQV_WeiZhi.class.getName(), started.intent.getComponent().getClassName());
        KuQV_WeiZhi picker = launch(KuQV_WeiZhi.class, started.intent);
        ViewGroup choices = picker.findViewById(R.id.shuju_kuang);
        TextView kdChosen = picker.findViewById(R.id.jb_zi2_2);
        TextView kwChosen = picker.findViewById(R.id.jb_zi3_3);
        clickRow(choices, kq);
        waitUntil(() -> choices.getChildCount() > 0 && !shows(choices, kq));
        clickRow(choices, kd);
        waitUntil(() -> kd.contentEquals(kdChosen.getText()) && choices.getChildCount() > 0 && !shows(choices, kd));
        clickRow(choices, kw);
        assertEquals(kw, kwChosen.getText().toString());
        click(picker.findViewById(R.id.queren_anniu));
        shadowOf(screen).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** True when the stand-in keeps a non-empty uploaded picture under this stored path ("../upload/..."). */
    boolean uploaded(String path) {
        File file = new File(server.uploadDir, path.substring(path.lastIndexOf('/') + 1));
        return path.contains("/upload/") && file.length() > 0;
    }

    static String str(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }
}
