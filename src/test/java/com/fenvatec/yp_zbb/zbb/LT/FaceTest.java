/*
 * Drives face registration from the home screen, face login and face-checked attendance through
 * the real screens, then checks what the test server stored. takeFace holds the shared steps: it
 * takes the face screen the caller just started for a result, launches it, answers its camera
 * request with a picture file or a cancel, waits for a fresh face token and passes the face
 * screen's result back to the caller. A click that starts the face screen must come before each
 * takeFace call. The @Before method clears the static token, so that every wait sees only a token
 * fetched in the current test.
 */
package com.fenvatec.yp_zbb.zbb.LT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;

import com.amap.api.maps2d.MapView;
import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.LT.activity.LoginActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.MainActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.SignActivity;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;
import com.fenvatec.yp_zbb.zbb.baiduface.FaceLivenessExpActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

/** Face registration on the home screen, face login, and attendance with the face. */
public class FaceTest extends AppTest {

    /**
     * VtApp.baiduToken is static, so it outlives a test; if a token were left over, the wait in
     * takeFace would pass at once, before the face screen had fetched its own.
     */
    @Before
    public void noTokenYet() {
        VtApp.baiduToken = null;
    }

    /**
     * The face screen that `caller` started: the camera hands back `picture` (null: the user
     * cancels), then the face screen's result goes back to the caller once the face token is there.
     */
    private static void takeFace(Activity caller, String picture) throws IOException {
        // This takes the face screen's start intent from the caller's record, so the caller must
        // have started it, for example by a click on tv_regist, tv_face_login or tv_confrim.
        ShadowActivity.IntentForResult toFace = shadowOf(caller).getNextStartedActivityForResult();
        FaceLivenessExpActivity face = launch(FaceLivenessExpActivity.class, toFace.intent);
        // On launch the face screen asks the camera for a picture; that request is answered below.
        ShadowActivity.IntentForResult toCamera = shadowOf(face).getNextStartedActivityForResult();
        if (picture != null) {
            // The picture's text is written as UTF-8 bytes to face.jpg in the cache directory. The
            // tests use the same text, such as "zhangsan's face", wherever the same face must be
            // recognised again.
            try (FileOutputStream out = new FileOutputStream(new File(face.getCacheDir(), "face.jpg"))) {
                out.write(picture.getBytes(StandardCharsets.UTF_8));
            }
        }
        // A null picture sends RESULT_CANCELED with no data, which is how the collection-error
        // case is reached.
        shadowOf(face).receiveResult(toCamera.intent, picture == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, null);
        // The face screen finishes as soon as the camera answers, whether or not a picture came
        // back.
        assertTrue(face.isFinishing());
        // The token arrives later than the camera result, so the caller gets the face result only
        // once it is set.
        waitUntil(() -> VtApp.baiduToken != null);
        handBack(caller, face);
    }

    // real fonts, as on a device: the Chinese hint stands taller than an empty line, so filling
    // the cleared fields lays the screen out anew
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFaceRegisteredOnTheHomeScreenLogsIn() throws Exception {
        // Registration needs a logged-in user, so the home screen is reached through the login
        // screen.
        MainActivity home = launchNext(login("zhangsan", "123456"), MainActivity.class);
        click(home.findViewById(R.id.tv_regist));
        takeFace(home, "zhangsan's face");
        answer("人脸注册成功", "确定");
        // The server records which account the face belongs to, under the "faces" store.
        assertEquals("zhangsan", server.store.all("faces").get(0).get("userId").getAsString());

        LoginActivity login = launch(LoginActivity.class);
        // The account fields are emptied first, so the username checked later can only have come
        // from the face match.
        type(login.findViewById(R.id.et_username), "");
        type(login.findViewById(R.id.et_password), "");
        click(login.findViewById(R.id.tv_face_login));
        takeFace(login, "zhangsan's face");
        // After a match, the login screen fills in the matched account and finishes on its own.
        waitUntil(login::isFinishing);
        assertEquals("zhangsan", text(login, R.id.et_username));
        launchNext(login, MainActivity.class);
    }

    @Test
    public void anUnknownFaceIsRefused() throws Exception {
        // There is no login and no registration here, so the face matches no account.
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.tv_face_login));
        takeFace(login, "a stranger's face");
        waitForToast("人脸检测失败，请先进行人脸注册");
        // A refused face leaves the login screen open.
        assertTrue(!login.isFinishing());
    }

    @Test
    public void aFaceIsRegisteredOnceAndForOneAccountOnly() throws Exception {
        MainActivity home = launchNext(login("zhangsan", "123456"), MainActivity.class);
        click(home.findViewById(R.id.tv_regist));
        takeFace(home, "zhangsan's face");
        answer("人脸注册成功", "确定");
        click(home.findViewById(R.id.tv_regist));
        // A cancelled camera gets a toast and stores nothing; the next attempt with the same face
        // then hits the already-registered case.
        takeFace(home, null);
        waitForToast("人脸采集出错，请重新采集");
        click(home.findViewById(R.id.tv_regist));
        takeFace(home, "zhangsan's face");
        answer("人脸已注册，无需重复注册", "确定");

        // A second account that offers zhangsan's face is told which account owns it, and the
        // store still holds the one face.
        MainActivity other = launchNext(login("lisi", "654321"), MainActivity.class);
        click(other.findViewById(R.id.tv_regist));
        takeFace(other, "zhangsan's face");
        answer("人脸已与账号(zhangsan)绑定，无法重复注册", "确定");
        assertEquals(1, server.store.all("faces").size());
    }

    @Test
    public void clockInThenClockOutAreStoredAndListedOnReopening() throws Exception {
        MainActivity home = home("长春中心", "一号库");
        click(home.findViewById(R.id.tv_regist));
        takeFace(home, "zhangsan's face");
        answer("人脸注册成功", "确定");

        // GPS is enabled before the sign screen opens, so the map has a provider to take fixes
        // from.
        LocationManager gps = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        RecyclerView menus = home.findViewById(R.id.recyclerview);
        // The first home menu row opens the sign screen.
        click(row(menus, 0));
        SignActivity sign = launchNext(home, SignActivity.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(43.8171);
        here.setLongitude(125.3235);
        MapView map = sign.findViewById(R.id.map);
        waitUntil(() -> { // a fix every second, while the map's location thread gets real time to take it
            shadowOf(gps).simulateLocation(here);
            idle(Duration.ofSeconds(1));
            LockSupport.parkNanos(100_000_000);
            Location shown = map.getMap().getMyLocation();
            return shown != null && shown.getLatitude() != 0;
        });
        // tv_confrim clocks in and tv_confrim2 clocks out, and each is confirmed by the face.
        click(sign.findViewById(R.id.tv_confrim));
        takeFace(sign, "zhangsan's face");
        waitForToast("签到成功");
        click(sign.findViewById(R.id.tv_confrim2));
        takeFace(sign, "zhangsan's face");
        waitForToast("签退成功");

        List<JsonObject> rows = server.store.all("attendance");
        // Clocking out fills the same stored row as clocking in, so a full day is one row.
        assertEquals(1, rows.size());
        assertEquals(11, rows.get(0).get("whId").getAsInt());
        assertEquals(43.8171, rows.get(0).get("latitude").getAsDouble(), 0.01);
        click(row(menus, 0));
        SignActivity again = launchNext(home, SignActivity.class);
        // The sign screen loads the day's times from the server when it reopens, so the test waits
        // until the sign-out time is shown.
        waitUntil(() -> !text(again, R.id.sign_out_time_tv).isEmpty());
        // The times are shown exactly as the server stored them, with no reformatting.
        assertEquals(rows.get(0).get("clockInTime").getAsString(), text(again, R.id.sign_in_time_tv));
        assertEquals(rows.get(0).get("signOutTime").getAsString(), text(again, R.id.sign_out_time_tv));
    }
}
