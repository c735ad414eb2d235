package com.fenvatec.yp_zbb.zbb.LT;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.LT.activity.MainActivity;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.LT.utils.SharedPreferencesHelper;
import com.fenvatec.yp_zbb.zbb.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** Helpers for the new-system task screens: menus, scanners, pickers, the stand-in's tables. */
public abstract class LtScreenTest extends AppTest {

    /**
     * The clock starts again with every test while the double-click guard keeps the last tap of the
     * test before; forget it, or the taps of this test are taken for repeats.
     */
    @Before
    public void forgetLastTap() throws Exception {
        Field last = FastClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /**
     * Logs in as zhangsan with 长春中心-一号库 chosen and opens the home screen. The permissions are
     * granted already (the login screen's requests race each other on a first start).
     */
    protected static MainActivity home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity login = login("zhangsan", "123456");
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(login, "zbb");
        prefs.put("centerId", 1);
        prefs.put("centerName", "长春中心");
        prefs.put("warehouseId", 11);
        prefs.put("warehouseName", "一号库");
        return launchNext(login, MainActivity.class);
    }

    /** The popup the screen shows last (the VIN confirmation). */
    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the grid tile with this name on a menu screen. */
    protected static void tapTile(Activity menu, String name) {
        RecyclerView grid = menu.findViewById(R.id.recyclerview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.tv_name);
            if (name.equals(label.getText().toString())) {
                click(grid.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** Opens a home menu, then one of its tiles; returns the screen it starts. */
    protected static <T extends Activity> T open(String menu, Class<? extends Activity> menuScreen, String tile, Class<T> screen) {
        MainActivity home = home();
        tapTile(home, menu);
        Activity sub = launchNext(home, menuScreen);
        tapTile(sub, tile);
        return launchNext(sub, screen);
    }

    /** The user scans with the camera the tap opens; the scanner stand-in hands back this extra. */
    protected static void scan(Activity screen, int button, String key, String value) {
        click(screen.findViewById(button));
        rescan(screen, key, value);
    }

    /** Hands the scan result to the camera the screen opened last (no tap). */
    protected static void rescan(Activity screen, String key, String value) {
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent data = new Intent().putExtra(key, value);
        if ("BarString".equals(key)) {
            data.putExtra("BarStringType", "CODE_128");
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, data);
        idle();
    }

    /** Picks an entry of the list the app's picker shows, by its text. */
    protected static void pick(String text) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** The rows of a stand-in table with this vin. */
    protected List<JsonObject> rows(String table, String vin) {
        return server.store.find(table, r -> vin.equals(r.has("vin") ? r.get("vin").getAsString() : null));
    }

    protected JsonObject row(String table, String vin) {
        List<JsonObject> rows = rows(table, vin);
        assertEquals(table + " rows of " + vin, 1, rows.size());
        return rows.get(0);
    }
}
