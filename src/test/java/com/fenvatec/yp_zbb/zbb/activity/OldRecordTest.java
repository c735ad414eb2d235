package com.fenvatec.yp_zbb.zbb.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.LT.BargeTestBase;
import com.fenvatec.yp_zbb.zbb.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import standin.Store;

/** What the older-half record screens' tests share: camera, location picker, rows and stored documents. */
public abstract class OldRecordTest extends BargeTestBase {

    /**
     * FileProvider keeps its roots in a static cache, which outlives the storage folder of a test:
     * cleared before these tests and after them, for the next test class too.
     */
    @Before
    @After
    public void forgetFileRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The child of a list that shows this text, once it is there. */
    protected static View waitForRow(ViewGroup list, String text) {
        View[] found = new View[1];
        waitUntil(() -> {
            try {
                found[0] = row(list, text);
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        return found[0];
    }

    /** Waits for the screen to start the next one (after a network answer) and opens it. */
    protected static <T extends Activity> T waitForNext(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(from)) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return launch(type, next[0]);
    }

    /** Taps a camera button, writes a picture into the file the screen made for it, hands back "taken". */
    protected static void takePhoto(Activity screen, View button) throws IOException {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        click(button);
        Intent shot = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        for (File file : camera.listFiles()) {
            if (file.length() == 0) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
        }
        shadowOf(screen).receiveResult(shot, Activity.RESULT_OK, null);
        idle();
    }

    /** Opens the screen a button starts for a result, lets it act and hands its result back. */
    protected static <T extends Activity> T openForResult(Activity screen, View button, Class<T> type) {
        click(button);
        return launch(type, shadowOf(screen).getNextStartedActivityForResult().intent);
    }

    /** Hands what a screen opened by openForResult set as its result back to the screen that opened it. */
    protected static void handBack(Activity screen, Activity from) {
        shadowOf(screen).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /** Chooses 库区, 库道 and 库位 on the location screen the button opens. */
    protected static void pickLocation(Activity screen, View button, Class<? extends Activity> picker, String... place) {
        Activity chooser = openForResult(screen, button, picker);
        for (String step : place) {
            click(waitForRow(chooser.findViewById(R.id.shuju_kuang), step));
        }
        click(chooser.findViewById(R.id.queren_anniu));
        handBack(screen, chooser);
    }

    protected JsonObject doc(String docCode, String field, String value) {
        return server.store.first("oldDocs", d -> Store.str(d, "DocCode").equals(docCode) && Store.str(d, field).equals(value));
    }

    protected static String str(JsonObject row, String field) {
        return Store.str(row, field);
    }
}
