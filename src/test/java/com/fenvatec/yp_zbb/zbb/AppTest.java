package com.fenvatec.yp_zbb.zbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatec.yp_zbb.zbb.LT.activity.LoginActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.MainActivity;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import butterknife.internal.DebouncingOnClickListener;
import standin.StandInServer;
import standin.Store;

/**
 * Base of the tests: each test gets a fresh stand-in server (seed data only) on the ports the app
 * names, and helpers to drive the real screens the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StandInServer server;
    private static volatile Throwable crash;

    /**
     * A fresh server, and a device as the app expects one. Robolectric keeps static fields from
     * test to test while the clock and the folders start anew: the double-click guards (the app's
     * and butterknife's) and FileProvider's cache of resolved roots are reset. The app's crash
     * reporter (Bugly) ends the process on an exception in any thread, the JVM of all tests here:
     * such an exception fails the test instead.
     */
    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(88, 66);
        crash = null;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
        grantPermissions();
        ReflectionHelpers.setStaticField(FastClickUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // as on a device, the app's external files lie in the external storage, which has a camera folder
        File files = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        ShadowEnvironment.setExternalStorageDirectory(files.getParentFile().getParentFile().getParentFile().getParentFile().toPath());
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
        // as on a device, there is a media store (the quality check deletes its shots from it)
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // as on a device, a path without a picture decodes to nothing (the screens try every photo slot)
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    /** The device's media store, here empty. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The device's user has granted the permissions the app asks for at start (location, storage,
     * camera). LoginActivity asks for two sets back to back; Android answers the second request
     * while the first is open with empty result arrays, which the screen does not expect.
     */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void stopServer() {
        Throwable e = crash;
        server.stop();
        if (e != null) {
            throw new AssertionError("uncaught in a thread of the app", e);
        }
    }

    /** Starts an activity through its whole start-up (created, started, resumed, visible). */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, null);
    }

    /** A tap: time moves on first, so the app's double-click guard lets it through. */
    protected static void click(View view) {
        idle(Duration.ofSeconds(1));
        assertTrue("not clickable: " + view, view.performClick());
        idle();
    }

    protected static void type(TextView field, String text) {
        field.setText(text);
        idle();
    }

    /** Types into a watched field and lets its 1 s delay pass (BaseMvpActivity.editWatcher). */
    protected static void typeWatched(TextView field, String text) {
        type(field, text);
        idle(Duration.ofSeconds(1));
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper (delayed posts run). */
    protected static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Waits (up to 30 s, for a loaded machine) for background work (network) to land on the main looper. */
    protected static void waitUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** The text of the latest toast, for the system toasts and the app's own toast layouts. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view != null) {
            TextView text = view.findViewById(R.id.tv_taost);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(lastToast()));
    }

    /** The activity the given one started last (null when none). */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the screen the given one started (waiting for it when a network answer starts it). */
    protected static <T extends Activity> T launchNext(Activity from, Class<T> type) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** Taps the button and opens the screen it started for a result. */
    protected static <T extends Activity> T openForResult(Activity screen, View button, Class<T> type) {
        click(button);
        return launch(type, shadowOf(screen).getNextStartedActivityForResult().intent);
    }

    /** Hands what a screen opened for a result set as its result back to the screen that opened it. */
    protected static void handBack(Activity screen, Activity from) {
        shadowOf(screen).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /** Logs in to the new system on the login screen as a user would; returns the login screen. */
    protected static LoginActivity login(String user, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login.findViewById(R.id.et_username), user);
        type(login.findViewById(R.id.et_password), password);
        click(login.findViewById(R.id.tv_login));
        waitUntil(login::isFinishing);
        return login;
    }

    /** Logs in as zhangsan and chooses the centre and the warehouse on the new system's home. */
    protected static MainActivity home(String centre, String warehouse) {
        MainActivity home = launchNext(login("zhangsan", "123456"), MainActivity.class);
        click(home.findViewById(R.id.tv_store));
        pick(centre);
        pick(warehouse);
        return home;
    }

    /**
     * Taps the tile with this name on a menu screen (the home or one of its menus) and opens what
     * it starts, once the screen's start-up requests are answered (its progress dialog is gone).
     */
    protected static <T extends Activity> T open(Activity menu, String tile, Class<T> screen) {
        click(row(menu.findViewById(R.id.recyclerview), tile));
        T opened = launchNext(menu, screen);
        waitUntil(() -> showing(d -> d instanceof ProgressDialog) == null);
        return opened;
    }

    /** Opens a home menu of zhangsan in 长春中心 / 一号库. */
    protected static <T extends Activity> T openMenu(String menu, Class<T> screen) {
        return open(home("长春中心", "一号库"), menu, screen);
    }

    /**
     * Logs in to the old system on its login screen (user, password, server URL) as a user would;
     * returns the login screen, which has started the next one (must-read notice or home).
     */
    protected static com.fenvatec.yp_zbb.zbb.activity.MainActivity oldLogin(String user, String password) {
        com.fenvatec.yp_zbb.zbb.activity.MainActivity login = launch(com.fenvatec.yp_zbb.zbb.activity.MainActivity.class);
        type(login.findViewById(R.id.user_name), user);
        type(login.findViewById(R.id.user_pass), password);
        type(login.findViewById(R.id.edit_url), "server.example:66");
        click(login.findViewById(R.id.submit));
        waitUntil(login::isFinishing);
        return login;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The view in this tree (the view itself or one inside) that shows this text, or null. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The child of a list (or box) that shows this text somewhere, once it is there. */
    protected static View row(ViewGroup list, String text) {
        View[] row = new View[1];
        waitUntil(() -> {
            idle(Duration.ofMillis(100));
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                row[0] = find(list.getChildAt(i), text) != null ? list.getChildAt(i) : null;
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** The view of a list row, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The latest dialog that is showing and passes the test, or null. */
    private static Dialog showing(Predicate<Dialog> test) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && test.test(dialogs.get(i))) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The latest showing dialog that passes the test, once there is one (not a progress dialog shown over it). */
    private static Dialog dialog(Predicate<Dialog> test) {
        Dialog[] dialog = new Dialog[1];
        waitUntil(() -> (dialog[0] = showing(test)) != null);
        return dialog[0];
    }

    /** Taps the entry with this text in the list dialog (a picker) that shows it. */
    protected static void pick(String entry) {
        pick(list -> {
            for (int i = 0; i < list.getCount(); i++) {
                if (entry.equals(String.valueOf(list.getItemAtPosition(i)))) {
                    return i;
                }
            }
            return -1;
        });
    }

    /** Taps the entry at this position in the list dialog that is showing. */
    protected static void pick(int position) {
        pick(list -> position < list.getCount() ? position : -1);
    }

    private static void pick(java.util.function.ToIntFunction<ListView> entry) {
        ListView list = ((AlertDialog) dialog(d -> d instanceof AlertDialog && ((AlertDialog) d).getListView() != null
                && entry.applyAsInt(((AlertDialog) d).getListView()) >= 0)).getListView();
        int at = entry.applyAsInt(list);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        idle();
    }

    /**
     * Taps the button with this text in the dialog that shows this text (its question or title).
     * A dialog the app showed from a thread of its own (Looper.prepare/loop) ends that thread too.
     */
    protected static void answer(String text, String button) {
        Dialog dialog = dialog(d -> find(d.getWindow().getDecorView(), text) != null);
        click(find(dialog.getWindow().getDecorView(), button));
        Looper looper = ReflectionHelpers.<Handler>getField(dialog, "mHandler").getLooper();
        if (looper != Looper.getMainLooper()) {
            looper.quitSafely();
        }
    }

    /** Sets the date and then the time in the pickers that show (either part may be absent). */
    protected static void pickTime(int year, int month, int day, int hour, int minute) {
        Dialog picker = dialog(d -> d instanceof DatePickerDialog || d instanceof TimePickerDialog);
        if (picker instanceof DatePickerDialog) {
            ((DatePickerDialog) picker).updateDate(year, month - 1, day);
            click(((DatePickerDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE));
            picker = showing(d -> d instanceof TimePickerDialog);
        }
        if (picker != null) {
            ((TimePickerDialog) picker).updateTime(hour, minute);
            click(((TimePickerDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    /** The popup window shown last, once it shows. */
    protected static PopupWindow popup() {
        PopupWindow[] popup = new PopupWindow[1];
        waitUntil(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing());
        return popup[0];
    }

    /**
     * Taps a scan button; in the scanner stand-in it opens (barcode, VIN or QR camera) the user
     * types the code and taps 确定, and the result goes back. Returns the scanner.
     */
    @SuppressWarnings("unchecked")
    protected static Activity scan(Activity screen, View button, String code) {
        click(button);
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity scanner = launch((Class<Activity>) ReflectionHelpers.loadClass(AppTest.class.getClassLoader(),
                intent.getComponent().getClassName()), intent);
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof EditText) {
                type((EditText) form.getChildAt(i), code);
            }
        }
        click(find(form, "确定"));
        handBack(screen, scanner);
        return scanner;
    }

    /** Chooses 库区, 库道 and 库位 on the location screen the button opens, then 确定; the choice goes back. */
    protected static void pickLocation(Activity screen, View button, Class<? extends Activity> picker, String... place) {
        Activity chooser = openForResult(screen, button, picker);
        for (String step : place) {
            click(row(chooser.findViewById(R.id.shuju_kuang), step));
        }
        click(chooser.findViewById(R.id.queren_anniu));
        handBack(screen, chooser);
    }

    /** Taps a camera button; the camera writes a picture where the screen asked for it and hands it back. */
    protected static void photo(Activity screen, View button) throws IOException {
        click(button);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the screens name a file in the camera folder
        picture(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + output.getLastPathSegment()));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }

    /** A small picture, as a camera writes it. */
    protected static void picture(File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    protected static String str(JsonObject row, String key) {
        return Store.str(row, key);
    }

    /** Adds a row (key, value, ...) to a stand-in table, as the app would have stored it before. */
    protected void insert(String table, Object... keyValues) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.add((String) keyValues[i], new Gson().toJsonTree(keyValues[i + 1]));
        }
        server.store.insert(table, row);
    }

    /** The one row of a stand-in table with this vin. */
    protected JsonObject stored(String table, String vin) {
        List<JsonObject> rows = server.store.find(table, r -> vin.equals(str(r, "vin")));
        assertEquals(table + " rows of " + vin, 1, rows.size());
        return rows.get(0);
    }

    /** The shuttle task (table plans) with this id. */
    protected JsonObject plan(int id) {
        return server.store.first("plans", p -> p.get("id").getAsInt() == id);
    }

    protected String status(int id) {
        return str(plan(id), "status");
    }

    /** Where the car stands now ("" when it is not in stock). */
    protected String binOf(String vin) {
        JsonObject car = server.store.first("stock", s -> vin.equals(str(s, "vin")));
        return car == null ? "" : str(car, "bin");
    }

    /** The first old-system document of this code whose fields have these values (field, value, ...). */
    protected JsonObject doc(String docCode, String... fieldValues) {
        return server.store.first("oldDocs", d -> {
            boolean match = str(d, "DocCode").equals(docCode);
            for (int i = 0; i < fieldValues.length; i += 2) {
                match &= str(d, fieldValues[i]).equals(fieldValues[i + 1]);
            }
            return match;
        });
    }

    /** True when the stand-in keeps a non-empty uploaded picture under this stored path ("../upload/..."). */
    protected boolean uploaded(String path) {
        File file = new File(server.uploadDir, path.substring(path.lastIndexOf('/') + 1));
        return path.contains("/upload/") && file.length() > 0;
    }
}
