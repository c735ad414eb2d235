/*
 * Robolectric tests drive the old system's login, its home and the home's tabs against the fake
 * server provided by AppTest. oldHome logs in, checks that the login's next started activity is
 * the home, and builds that home from the same intent with an ActivityController kept in shell.
 * Tests that use oldHome can recreate the home through shell, and closeHome destroys it after each
 * test. Tests check the login cache, the server store (oldUsers, oldDocs, oldPositions), toasts,
 * started intents and WebView URLs to see what each screen did.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.util.ACache;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDate;

import cn.jpush.android.api.JPushInterface;

public class OldEntryTest extends AppTest {

    /**
     * Set only by oldHome, so it stays null in tests that reach the home through launchNext or
     * never open it; closeHome relies on that null.
     */
    private ActivityController<ShouYe_SP> shell;

    /** Logs in to the old system and opens the home it leads to. */
    private ShouYe_SP oldHome(String user, String password) {
        // Building the home from the intent the login started keeps every extra the login put in
        // it, as a real start would.
        Intent next = nextStarted(oldLogin(user, password));
        assertEquals(ShouYe_SP.class.getName(), next.getComponent().getClassName());
        // setup() takes the home through create, start and resume, so its tabs and timers run as
        // on a device.
        shell = Robolectric.buildActivity(ShouYe_SP.class, next).setup();
        return shell.get();
    }

    /** Destroys the home, so the profile tab's position timer stops with it. */
    @After
    public void closeHome() {
        // Tests that never called oldHome have no home to destroy.
        if (shell != null) {
            shell.destroy();
        }
    }

    private JsonObject oldUser(String name) {
        // Returns the stored user record whose UserID equals name, so a test can read flags the
        // app changed on the server, such as IfYDNew.
        return server.store.first("oldUsers", u -> name.equals(u.get("UserID").getAsString()));
    }

    @Test
    public void loginOpensTheHomeWithTheEntriesOfThePermissions() {
        ShouYe_SP home = oldHome("zhangsan", "123456");
        // The login writes the staff number and the permission flags into ACache; the home reads
        // them to decide which entry buttons to show.
        ACache cache = ACache.get(home);
        assertEquals("10001", cache.getAsString("StaffNo"));
        assertEquals("1", cache.getAsString("QuanXian8"));
        // With this user's permissions, each of these eight entry buttons must be visible.
        for (int id : new int[] {R.id.zhiliangguanli_anniu, R.id.shouchexiaxian_anniu, R.id.pandian_anniu,
                R.id.zhiliangxunjian_anniu, R.id.anquanxunjian_anniu, R.id.boche_anniu, R.id.richangweihu_anniu,
                R.id.pdi_anniu}) {
            assertTrue(shown(home, id));
        }
        click(home.findViewById(R.id.boche_anniu));
        assertEquals(BoChe_XianXuanZe_LX_Activity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void unreadNoticeIsReadFirstAndMarkedRead() {
        // This user has an unread notice, so the login opens the reading screen instead of the
        // home.
        One_YueDu_Activity notice = launchNext(oldLogin("lisi", "654321"), One_YueDu_Activity.class);
        assertTrue(shadowOf((WebView) notice.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/Questionnaire/AppNotice.aspx"));
        // Advances the clock five seconds before the read button is pressed.
        idle(Duration.ofSeconds(5));
        click(notice.findViewById(R.id.yiyue_anniu));
        waitUntil(notice::isFinishing);
        // Pressing read must write 已阅 into the user's IfYDNew field on the server.
        assertEquals("已阅", oldUser("lisi").get("IfYDNew").getAsString());
        ShouYe_SP home = launchNext(notice, ShouYe_SP.class);
        // This user's permissions show stocktake and shuttle, but hide quality management and PDI.
        assertTrue(shown(home, R.id.pandian_anniu) && shown(home, R.id.boche_anniu));
        assertTrue(!shown(home, R.id.zhiliangguanli_anniu) && !shown(home, R.id.pdi_anniu));
    }

    @Test
    public void loginShowsWhatIsMissingOrWrong() {
        QiDongTu splash = launch(QiDongTu.class);
        // The splash screen finishes by itself and then opens the login screen.
        waitUntil(splash::isFinishing);
        MainActivity login = launchNext(splash, MainActivity.class);
        // Case 1: a URL but no user name gives the empty-user-name toast.
        type(login.findViewById(R.id.edit_url), "server.example:66");
        click(login.findViewById(R.id.submit));
        assertEquals("用户名不能为空！", lastToast());
        type(login.findViewById(R.id.user_name), "zhangsan");
        // Case 2: a user name but an empty URL gives the URL prompt.
        type(login.findViewById(R.id.edit_url), "");
        click(login.findViewById(R.id.submit));
        assertEquals("请输入URL地址", lastToast());
        type(login.findViewById(R.id.edit_url), "server.example:66");
        // Case 3: a wrong password reaches the server, so its toast arrives later and needs
        // waitForToast rather than lastToast; the login screen must stay open.
        type(login.findViewById(R.id.user_pass), "wrong");
        click(login.findViewById(R.id.submit));
        waitForToast("用户名或密码错误");
        assertTrue(!login.isFinishing());
    }

    @Test
    public void homeShowsTodaysCountAndMessagesAndSwitchesTabs() {
        ShouYe_SP home = oldHome("zhangsan", "123456");
        TextView count = home.findViewById(R.id.shuliang_quan1);
        // The count is filled once the server answers; 4 is today's count in the fake server's
        // data.
        waitUntil(() -> count.getText().length() > 0);
        assertEquals("4", count.getText().toString());
        // The unread message count is written to the badge preferences once the messages load;
        // with the fake data it is 2.
        waitUntil(() -> home.getSharedPreferences("badge", Context.MODE_PRIVATE).getInt("badge_count", 0) == 2);
        // erye, sanye and siye switch to the second, third and fourth tab; each check looks for a
        // view that only that tab shows.
        click(home.findViewById(R.id.erye));
        assertTrue(home.findViewById(R.id.zhuliangguanli_anniu).isShown());
        click(home.findViewById(R.id.sanye));
        assertTrue(home.findViewById(R.id.chart1).isShown());
        click(home.findViewById(R.id.siye));
        assertEquals("zhangsan", text(home, R.id.mingzi));
        // The profile tab hides the PDI entry as well.
        assertTrue(!home.findViewById(R.id.pdi_anniu).isShown());
        // After recreating the home, the fragment container must still hold exactly four children.
        shell.recreate();
        assertEquals(4, ((ViewGroup) shell.get().findViewById(R.id.suipian)).getChildCount());
    }

    @Test
    public void pushedMessageOpensTheMessageListAndAMessageItsPage() {
        oldHome("zhangsan", "123456");
        Application app = RuntimeEnvironment.getApplication();
        // Simulates a tap on push notification 7; the intent is limited to the app's package so
        // the app's own receiver gets it.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        // idle() runs the receiver, which starts the message list; getNextStartedActivity returns
        // that start.
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(XiaoXiTiaoZhuan_Activity.class.getName(), started.getComponent().getClassName());
        XiaoXiTiaoZhuan_Activity messages = launch(XiaoXiTiaoZhuan_Activity.class, started);
        RecyclerView list = messages.findViewById(R.id.richangweihu_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Once the adapter has both items, a short idle lets the rows be laid out before child 0
        // is read.
        idle(Duration.ofMillis(100));
        assertEquals("一号库A区库位将满", text(list.getChildAt(0), R.id.list1));
        click(list.getChildAt(0));
        WangZhi_Activity page = launchNext(messages, WangZhi_Activity.class);
        // The page URL joins the portal address, the staff number as UserID and the message's page
        // name.
        assertEquals("http://www.portal.example:66/Login.aspx?UserID=10001&Page=KuCun",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void weatherOfAWarehouseShowsItsPosition() {
        ShouYe_SP home = oldHome("zhangsan", "123456");
        click(home.findViewById(R.id.siye));
        // The weather entry sits on the profile tab, so that tab is opened first.
        click(home.findViewById(R.id.tianqi_anniu));
        TianQi_Activity weather = launchNext(home, TianQi_Activity.class);
        ViewGroup warehouses = weather.findViewById(R.id.tianqi_add_list_kuang);
        waitUntil(() -> warehouses.getChildCount() == 2);
        // The filter button shows the warehouse choice; the first warehouse is picked.
        click(weather.findViewById(R.id.tianqi_shaixuan));
        click(warehouses.getChildAt(0));
        WebView page = weather.findViewById(R.id.webView1);
        // The map URL names the warehouse's position with longitude first, then latitude.
        waitUntil(() -> shadowOf(page).getLastLoadedUrl().endsWith("&location=125.3235,43.8171"));
        assertEquals("一号库", text(weather, R.id.cangku_zi));
    }

    @Test
    public void profileReportsThePositionOfTodaysShuttleTakesTheAvatarAndLogsOut() throws Exception {
        // A shuttle document (code 127) dated today for staff 10001 with CusFld_7 "1"; the test
        // expects the profile tab to report a position while such a record exists.
        insert("oldDocs", "DocCode", "127", "DocNo", "BC-OPEN", "StaffNo", "10001", "AuStaff", "10001",
                "TrnDate", LocalDate.now() + " 08:00:00", "CusFld_7", "1");
        Application app = RuntimeEnvironment.getApplication();
        // Without the location permission and a simulated GPS fix, no position report would be
        // sent.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(43.8171);
        here.setLongitude(125.3235);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        ShouYe_SP home = oldHome("zhangsan", "123456");
        click(home.findViewById(R.id.siye));
        // The report is sent asynchronously; JD carries the longitude and WD the latitude, as the
        // asserts show.
        waitUntil(() -> !server.store.all("oldPositions").isEmpty());
        JsonObject report = server.store.all("oldPositions").get(0);
        assertEquals("10001", report.get("StaffNo").getAsString());
        assertEquals("125.3235", report.get("JD").getAsString());
        assertEquals("43.8171", report.get("WD").getAsString());

        // A photo taken from the avatar button must show in the avatar view as a bitmap.
        photo(home, home.findViewById(R.id.txk));
        assertTrue(((ImageView) home.findViewById(R.id.touxiang_)).getDrawable() instanceof BitmapDrawable);

        click(home.findViewById(R.id.tuichudenglu_anniu));
        // Logging out removes the saved password from the cache but keeps the user name, so the
        // login screen shows the name with an empty password.
        assertNull(ACache.get(home).getAsString("userPass"));
        MainActivity login = launchNext(home, MainActivity.class);
        assertEquals("zhangsan", text(login, R.id.user_name));
        assertEquals("", text(login, R.id.user_pass));
    }

    @Test
    public void weatherAlarmOpensItsReportWhichMarksTheNoticeRead() {
        ShouYe_SP home = oldHome("zhangsan", "123456");
        // Set after login, so the notice counts as unread only for the alarm flow below.
        oldUser("zhangsan").addProperty("IfYDNew", "未阅");
        ViewGroup alarms = home.findViewById(R.id.yujing_list);
        waitUntil(() -> alarms.getChildCount() == 2);
        click(alarms.getChildAt(0));
        TianQi_WebView_Activity report = launchNext(home, TianQi_WebView_Activity.class);
        // The report URL carries "&Value=1~" followed by today's date.
        assertTrue(shadowOf((WebView) report.findViewById(R.id.webview)).getLastLoadedUrl()
                .contains("&Value=1~" + LocalDate.now() + "&"));
        // Once the clock has advanced, the report closes by itself, marks the notice read and
        // opens the home.
        idle(Duration.ofSeconds(5));
        waitUntil(report::isFinishing);
        assertEquals("已阅", oldUser("zhangsan").get("IfYDNew").getAsString());
        launchNext(report, ShouYe_SP.class);
    }
}
