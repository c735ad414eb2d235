/*
 * Tests the home screen: the tiles a user is granted, the choice of centre and warehouse, the
 * exception-reminder pop-up fired by an alarm, and the GPS track sent to the server. The
 * DeviceLocation shadow replaces AMap's location client. The test reaches the client's listener
 * only once the app has started location, and then delivers fixes by hand. chosen, alarms, alarm,
 * popup and texts let the tests preset preferences, find scheduled alarms by action, find the
 * pop-up window and read the list rows.
 */
package com.fenvatec.yp_zbb.zbb.LT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.LT.activity.InventoryManagerActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.LoginActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.MainActivity;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;
import com.google.gson.JsonObject;
import com.kongzue.kongzuedb.DB;
import com.kongzue.kongzuedb.DBData;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The new system's home: menu tiles, warehouse choice, exception reminders, GPS track. */
@Config(shadows = HomeTest.DeviceLocation.class, instrumentedPackages = "com.amap.api.location")
public class HomeTest extends AppTest {

    /** The device's location fix: AMap's client hands its listener here and the test gives the fix. */
    @Implements(AMapLocationClient.class)
    public static class DeviceLocation {
        /**
         * The listener is static so the test can reach it without the client object; it is set
         * only when startLocation runs.
         */
        static AMapLocationListener listener;
        private AMapLocationListener own;

        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected void setLocationOption(AMapLocationClientOption option) {
        }

        @Implementation
        protected void setLocationListener(AMapLocationListener l) {
            own = l;
        }

        @Implementation
        protected void startLocation() {
            // The listener becomes visible only at startLocation; before that, a test reading it
            // sees null or the previous test's listener.
            listener = own;
        }

        @Implementation
        protected void stopLocation() {
        }

        @Implementation
        protected void onDestroy() {
        }
    }

    @Test
    public void theHomeShowsTheGrantedTilesAndATapOpensItsScreen() {
        LoginActivity login = login("lisi", "654321");
        // The warehouse is stored before the home screen opens, so the home screen reads it at
        // start.
        chosen(login, 2, "柳州中心", 21, "柳州基地库");
        MainActivity home = launchNext(login, MainActivity.class);
        assertEquals("柳州中心-柳州基地库", text(home, R.id.tv_store));
        RecyclerView tiles = home.findViewById(R.id.recyclerview);
        // lisi is granted just these two tiles, in this order.
        assertEquals(Arrays.asList("盘点", "出库"), texts(tiles, R.id.tv_name));
        click(tiles.getChildAt(0));
        InventoryManagerActivity inventory = launchNext(home, InventoryManagerActivity.class);
        assertEquals(3, ((RecyclerView) inventory.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void pickingCentreAndWarehouseSavesAndShowsThem() {
        MainActivity home = launchNext(login("zhangsan", "123456"), MainActivity.class);
        // With nothing chosen, a tile tap gets a toast and starts no screen.
        assertEquals("请选择", text(home, R.id.tv_store));
        click(((RecyclerView) home.findViewById(R.id.recyclerview)).getChildAt(0));
        assertEquals("请先选择仓库", lastToast());
        assertNull(nextStarted(home));

        click(home.findViewById(R.id.tv_store));
        // pick(0) selects the first centre, 长春中心, and pick(1) the second warehouse, 二号库, whose id
        // is stored as 12.
        pick(0);
        pick(1);
        assertEquals("长春中心-二号库", text(home, R.id.tv_store));
        SharedPreferences prefs = home.getSharedPreferences("zbb", Context.MODE_PRIVATE);
        assertEquals(1, prefs.getInt("centerId", 0));
        assertEquals("长春中心", prefs.getString("centerName", ""));
        assertEquals(12, prefs.getInt("warehouseId", 0));
        assertEquals("二号库", prefs.getString("warehouseName", ""));
        // The warehouse's groups are saved as one string.
        assertTrue(prefs.getString("groupLists", "").contains("C组"));
    }

    @Test
    public void anExceptionReminderPopsUpWithItsVins() {
        LoginActivity login = login("zhangsan", "123456");
        chosen(login, 1, "长春中心", 12, "二号库");
        MainActivity home = launchNext(login, MainActivity.class);
        // The alarm the home screen scheduled with this action is fired, as the system would fire
        // it.
        shadowOf(alarms(home)).fireAlarm(alarm(home, "com.fenvatec.yp_zbb.zbb.exceptionRemind"));
        waitUntil(() -> popup(home) != null);
        RecyclerView kinds = popup(home).findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("库内有 1 条执行中", "地跑有 1 条执行中"), texts(kinds, R.id.exception_vin));
        // Tapping a kind loads its VINs into the nested list; the 100 ms idle lets them arrive.
        click(kinds.getChildAt(0).findViewById(R.id.exception_vin));
        click(kinds.getChildAt(1).findViewById(R.id.exception_vin));
        idle(Duration.ofMillis(100));
        assertEquals(Arrays.asList("LFV2A21K6E4060001"), texts(kinds.getChildAt(0).findViewById(R.id.item_recyclerview), R.id.exception_vin));
        assertEquals(Arrays.asList("LFV3A23C8J3060002"), texts(kinds.getChildAt(1).findViewById(R.id.item_recyclerview), R.id.exception_vin));
    }

    @Test
    public void aStartedTrackSendsItsPointsToTheServer() {
        MainActivity home = launchNext(login("zhangsan", "123456"), MainActivity.class);
        // A local row with id 6000 is the run the track belongs to; each point sent carries it as
        // brageId.
        new DB(home, VtApp.DB_NAME).add(new DBData(VtApp.DB_TABLE_LOCALBEAN).set("id", 6000), false);
        // needStart true schedules the point alarm, and firing that alarm starts location, which
        // publishes the listener.
        home.sendBroadcast(new Intent("com.fenvatec.yp_zbb.zbb.startPintAlarm").putExtra("needStart", true));
        idle();
        shadowOf(alarms(home)).fireAlarm(alarm(home, "com.fenvatec.yp_zbb.zbb.alarmPointStart"));
        idle();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(43.9);
        fix.setLongitude(125.4);
        fix.setSpeed(3);
        fix.setTime(1715000000000L);
        DeviceLocation.listener.onLocationChanged(fix);
        waitUntil(() -> !server.store.all("taskNodes").isEmpty());
        JsonObject point = server.store.all("taskNodes").get(0);
        assertEquals(6000, point.get("brageId").getAsInt());
        assertEquals(43.9, point.get("latitude").getAsDouble(), 1e-9);
        assertEquals(125.4, point.get("longitude").getAsDouble(), 1e-9);
        // speedTime is the fix's time in milliseconds, sent as a string.
        assertEquals("1715000000000", point.get("speedTime").getAsString());
        // Points are kept in the local GPS table until they are uploaded, so an empty table means
        // all points were sent.
        waitUntil(() -> new DB(home, VtApp.DB_NAME).findAll(VtApp.DB_TABLE_GPSBEAN).isEmpty());

        // needStart false cancels the alarm again.
        home.sendBroadcast(new Intent("com.fenvatec.yp_zbb.zbb.startPintAlarm").putExtra("needStart", false));
        idle();
        assertNull(alarm(home, "com.fenvatec.yp_zbb.zbb.alarmPointStart"));
    }

    /** The warehouse an earlier visit chose, as the home keeps it. */
    private static void chosen(Activity activity, int centerId, String centerName, int warehouseId, String warehouseName) {
        // commit writes the preferences before the method returns, so the home screen launched
        // next sees them.
        activity.getSharedPreferences("zbb", Context.MODE_PRIVATE).edit().putInt("centerId", centerId)
                .putString("centerName", centerName).putInt("warehouseId", warehouseId)
                .putString("warehouseName", warehouseName).commit();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Only rows with views in the list are counted, not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), id));
        }
        return out;
    }

    private static AlarmManager alarms(Activity activity) {
        return (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    private static ScheduledAlarm alarm(Activity activity, String action) {
        for (ScheduledAlarm alarm : shadowOf(alarms(activity)).getScheduledAlarms()) {
            // Alarms are matched by the action of the intent saved in their PendingIntent; the
            // method returns null when none matches.
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /** The exception reminder pop-up shown over the home, or null. */
    private static View popup(Activity activity) {
        // The pop-up is a window added to the activity's window manager, not a view in the
        // activity, so it is found through the shadow's list of views.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.tv_taost) != null) {
                return view;
            }
        }
        return null;
    }
}
