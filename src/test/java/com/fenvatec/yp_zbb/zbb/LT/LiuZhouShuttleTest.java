/*
 * Tests the 柳州驳运 shuttle screen: a shuttle is started at one GPS position and ended at another,
 * and a send is refused when no type is chosen or when GPS is off. shuttle opens the screen from
 * the home screen and waits until its zone list has loaded. locate plays a phone that reports
 * satellites and fixes every second until the screen reacts. The LocationManager field is the
 * application's, so the disabled provider in the second test affects the screen under test.
 */
package com.fenvatec.yp_zbb.zbb.LT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.LT.activity.LiuZhouShotBargeActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.MainActivity;
import com.fenvatec.yp_zbb.zbb.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

public class LiuZhouShuttleTest extends AppTest {

    private static final String VIN = "LFV3A23C8J3000012";

    private final LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.LOCATION_SERVICE);

    /**
     * Opens 柳州驳运 and waits for its zones: they load with the screen, while the one progress
     * dialog of its three requests goes with the first answer.
     */
    private static LiuZhouShotBargeActivity shuttle(MainActivity home) {
        LiuZhouShotBargeActivity screen = open(home, "柳州驳运", LiuZhouShotBargeActivity.class);
        // areaList is a private field of the screen, read by reflection; once it is not empty, the
        // zone pickers can be used.
        waitUntil(() -> !ReflectionHelpers.<List<?>>getField(screen, "areaList").isEmpty());
        return screen;
    }

    @Test
    public void aShuttleIsStartedAndEndedWithItsZonesAndPositions() {
        MainActivity home = home("柳州中心", "柳州基地库");
        LiuZhouShotBargeActivity screen = shuttle(home);
        // Each counter shows the number of cars per kind; the test waits for the first, and the
        // others are set by then.
        waitUntil(() -> "2".equals(text(screen, R.id.tv_acount_dipao)));
        assertEquals("1", text(screen, R.id.tv_acount_gongjun));
        assertEquals("0", text(screen, R.id.tv_acount_chezi));
        // The typed VIN also appears in the screen's content line.
        typeWatched(screen.findViewById(R.id.tv_vin), VIN);
        assertEquals(VIN, text(screen, R.id.tv_content_vin));
        click(screen.findViewById(R.id.tv_type));
        // Type 1 is shown as 地跑, and source zone 0 as L, as the reopened screen confirms.
        pick(1);
        click(screen.findViewById(R.id.tv_src));
        pick(0);
        click(screen.findViewById(R.id.tv_confrim));
        locate(24.3264, 109.4281, () -> "驳运开始成功".equals(lastToast()));
        JsonObject task = server.store.first("plans", p -> p.has("liuZhou") && VIN.equals(str(p, "vin")));
        // The started task is stored as plan type 05 from zone L with status 2, together with the
        // start position.
        assertEquals("05 L 2", str(task, "planType") + " " + str(task, "srcBin") + " " + str(task, "status"));
        assertEquals(24.32, task.get("startLatitude").getAsDouble(), 0.01);
        assertEquals(109.43, task.get("startLongitude").getAsDouble(), 0.01);

        // Reopening the screen restores the running task, and the button now reads 结束任务.
        LiuZhouShotBargeActivity again = shuttle(home);
        waitUntil(() -> "结束任务".equals(text(again, R.id.tv_confrim)));
        assertEquals(VIN + " 地跑 L", text(again, R.id.tv_content_vin) + " " + text(again, R.id.tv_type) + " "
                + text(again, R.id.tv_src));
        click(again.findViewById(R.id.tv_end));
        // End zone 1 is M; ending sets the task to status 3 and the car's bin to M.
        pick(1);
        click(again.findViewById(R.id.tv_confrim));
        locate(24.3300, 109.4350, () -> "驳运结束成功".equals(lastToast()));
        waitUntil(() -> "1".equals(text(again, R.id.tv_acount_chezi)));
        assertEquals("M 3", str(task, "destBin") + " " + str(task, "status"));
        assertEquals(24.33, task.get("endLatitude").getAsDouble(), 0.01);
        assertEquals("M", binOf(VIN));
    }

    @Test
    public void nothingIsSentWithoutATypeOrWhileGpsIsOff() {
        LiuZhouShotBargeActivity screen = shuttle(home("柳州中心", "柳州基地库"));
        type(screen.findViewById(R.id.tv_vin), VIN);
        click(screen.findViewById(R.id.tv_src));
        pick(0);
        click(screen.findViewById(R.id.tv_confrim));
        assertEquals("请选择操作类型", lastToast());
        click(screen.findViewById(R.id.tv_type));
        pick(0);
        // With a type chosen, turning GPS off makes the confirm open the location settings instead
        // of sending.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(screen.findViewById(R.id.tv_confrim));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertNull(server.store.first("plans", p -> p.has("liuZhou") && VIN.equals(str(p, "vin"))));
    }

    /** The phone's GPS gets a fix with enough satellites in view every second until done (up to 30 s). */
    private void locate(double latitude, double longitude, BooleanSupplier done) {
        GnssStatus.Builder satellites = new GnssStatus.Builder();
        for (int i = 1; i <= 8; i++) {
            // Eight GPS satellites, each used in the fix, are reported on every round.
            satellites.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 40f, 30f, 45f * i, false, false, true, false, 0f, false, 0f);
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        Bundle extras = new Bundle();
        // The satellite count is also put in the fix's extras.
        extras.putInt("satellites", 8);
        fix.setExtras(extras);
        // The 30 s limit is wall-clock time. When it runs out, the assertion fails and shows the
        // last toast.
        for (long end = System.currentTimeMillis() + 30_000; !done.getAsBoolean(); ) {
            assertTrue("no position was used: " + lastToast(), System.currentTimeMillis() < end);
            shadowOf(gps).simulateGnssStatus(satellites.build());
            // Each fix gets the current time, so every fix is new when the screen checks its age.
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(gps).simulateLocation(fix);
            // One second of looper time passes per round; the 100 ms park lets background threads
            // run for real time.
            idle(Duration.ofSeconds(1));
            LockSupport.parkNanos(100_000_000);
        }
    }
}
