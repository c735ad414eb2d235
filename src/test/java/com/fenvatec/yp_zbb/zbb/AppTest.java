package com.fenvatec.yp_zbb.zbb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatec.yp_zbb.zbb.LT.activity.LoginActivity;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Base of the tests: each test gets a fresh stand-in server (seed data only) on the ports the app
 * names, and helpers to drive the real screens the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(88, 66);
        grantPermissions();
        // The double-click guard keeps the last click time in a static field, which outlives a
        // test while the clock starts again at every test.
        Field lastClick = FastClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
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
        server.stop();
    }

    /** Starts an activity through its whole start-up (created, started, resumed, visible). */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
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

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper (delayed posts run). */
    protected static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Waits up to 10 s for background work (network) to land on the main looper. */
    protected static void waitUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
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

    protected static <T extends Activity> T launchNext(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        assertTrue("expected " + type.getSimpleName() + " to start, got " + intent,
                intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return launch(type, intent);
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
}
