/*
 * Drives the login screen against the server set up by AppTest. A successful login fills the
 * static session fields of VtApp and leads to a home whose tile list reflects the user's granted
 * menus. An empty name or a wrong password keeps the screen open and shows a toast. A password
 * changed on ChangePwdActivity must reach the server, so the old password is refused afterwards.
 * The last two tests replace the server with one that also serves an update folder, so the login
 * screen's version check finds a newer package that then either fails verification or fails to
 * download.
 */
package com.fenvatec.yp_zbb.zbb.LT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.LT.activity.ChangePwdActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.LoginActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.MainActivity;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInServer;

public class LoginTest extends AppTest {

    @Test
    public void logsInAndOpensTheHomeWithTheGrantedMenus() {
        LoginActivity login = login("lisi", "654321");
        // The session must be filled from the login answer: the token carries the Bearer scheme,
        // and both the new user list and the old user bean are set.
        assertTrue(VtApp.token.startsWith("Bearer "));
        assertEquals("柳州中心", VtApp.userInfo.get(0).getCenterName());
        assertEquals("lisi", VtApp.oldUserInfoBean.getUserName());
        MainActivity home = launchNext(login, MainActivity.class);
        RecyclerView tiles = home.findViewById(R.id.recyclerview);
        // idle() lets the main looper run so the adapter is filled before it is counted; 2 is the
        // tile count expected for this user's granted menus.
        idle();
        assertEquals(2, tiles.getAdapter().getItemCount());
    }

    @Test
    public void refusesAnEmptyUserNameAndAWrongPassword() {
        LoginActivity login = launch(LoginActivity.class);
        type(login.findViewById(R.id.et_username), "");
        type(login.findViewById(R.id.et_password), "123456");
        click(login.findViewById(R.id.tv_login));
        // The empty-name check runs before any request, so its toast is already the last one and
        // needs no wait.
        assertEquals("请填写用户名", lastToast());
        assertFalse(login.isFinishing());

        type(login.findViewById(R.id.et_username), "zhangsan");
        type(login.findViewById(R.id.et_password), "wrong");
        click(login.findViewById(R.id.tv_login));
        // A wrong password is only known from the server's answer, so the test waits for the toast
        // instead of reading it at once.
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
    }

    @Test
    public void changedPasswordReplacesTheOldOne() {
        LoginActivity login = launch(LoginActivity.class);
        type(login.findViewById(R.id.et_username), "zhangsan");
        // The change screen is reached from the login screen's link and must end with RESULT_OK
        // for the login screen.
        ChangePwdActivity change = openForResult(login, login.findViewById(R.id.tv_changepwd), ChangePwdActivity.class);
        type(change.findViewById(R.id.et_pre_pwd), "123456");
        type(change.findViewById(R.id.et_new_pwd), "abc123");
        type(change.findViewById(R.id.et_confirm_pwd), "abc124");
        click(change.findViewById(R.id.tv_confirm));
        // The two new passwords are compared on the device, so the mismatch toast appears without
        // a request.
        assertEquals("两次新密码输入不一致", lastToast());
        type(change.findViewById(R.id.et_confirm_pwd), "abc123");
        click(change.findViewById(R.id.tv_confirm));
        // The screen finishes only after the server accepts the change, hence the wait.
        waitUntil(change::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());

        // Logging in with the new password, then failing with the old one on a fresh screen, shows
        // the server replaced the password rather than adding a second one.
        login("zhangsan", "abc123");
        LoginActivity refused = launch(LoginActivity.class);
        type(refused.findViewById(R.id.et_username), "zhangsan");
        type(refused.findViewById(R.id.et_password), "123456");
        click(refused.findViewById(R.id.tv_login));
        waitForToast("用户名或密码错误");
    }

    /** The stand-in's update files: a version file naming zbb16.apk, newer than the app. */
    private File updates() throws Exception {
        // The version file in a fresh temp folder names zbb16.apk with versionCode 16. The server
        // is restarted on the same seed but with this folder for its files.
        File files = Files.createTempDirectory("files").toFile();
        Files.write(new File(files, "version.json.txt").toPath(),
                "{\"versionCode\":\"16\",\"apkName\":\"zbb16.apk\"}".getBytes(StandardCharsets.UTF_8));
        // The running server is stopped first so the new one can listen on the ports.
        server.stop();
        server = new StandInServer(new File("stubs/server/seed"), files, null);
        server.listen(88, 66);
        return files;
    }

    @Test
    public void newerVersionIsDownloadedButAnUnsignedPackageIsNotInstalled() throws Exception {
        // Any bytes that are not a signed package will do, as long as the file carries the name
        // the version file gives.
        Files.write(new File(updates(), "zbb16.apk").toPath(), "not a signed package".getBytes(StandardCharsets.UTF_8));

        LoginActivity login = launch(LoginActivity.class);
        File apk = new File(Environment.getExternalStorageDirectory(), "zbb16.apk");
        // The login screen saves the package at the external storage root; the wait lasts until
        // that file exists.
        waitUntil(apk::exists);
        // Before installing, the app opens the settings screen for installing unknown apps,
        // started for a result.
        Intent settings = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        nextStarted(login);

        // Answering RESULT_OK from settings lets the install go on; the package check then fails
        // with a toast and no installer is started.
        shadowOf(login).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals("安装包校验失败", lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aFailedDownloadClosesItsProgressDialog() throws Exception {
        updates(); // without the package: the download gets 404
        launch(LoginActivity.class);
        waitForToast("下载异常，请重试");
        // The progress dialog shown while downloading is still the latest dialog and must be
        // dismissed after the failure.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
    }
}
