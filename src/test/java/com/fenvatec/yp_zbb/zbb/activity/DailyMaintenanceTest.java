/*
 * Covers daily maintenance, reached both from the new system's menu and directly, with its
 * new-record, detail and refusal paths, all checked against doc 105 and the list rows. From the
 * menu, the bridge opens the maintenance screens only when the saved old-system account is the
 * current user's; otherwise it opens MainActivity. Records pass through the states "1", "2" and
 * "3" in CusFld_10 as they are created, started and finished.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.LT.activity.DayliProtectManaerActivity;
import com.fenvatec.yp_zbb.zbb.R;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Daily maintenance (日常维护), also opened from the new system's menu. */
public class DailyMaintenanceTest extends AppTest {

    @Test
    public void theMenuEntryLogsInWithTheSavedOldAccountOnlyWhenItIsTheUsersOwn() {
        DayliProtectManaerActivity bridge = openMenu("日常维护", DayliProtectManaerActivity.class);
        View entry = row(bridge.findViewById(R.id.recyclerview), "日常维护");
        // Taking the login screen's own started intent keeps the following check on what the
        // bridge starts.
        nextStarted(oldLogin("lisi", "654321"));
        click(entry);
        // With lisi's account saved, the entry goes to MainActivity and not to the maintenance
        // screens.
        assertEquals(MainActivity.class.getName(), nextStarted(bridge).getComponent().getClassName());

        // Logging in as zhangsan makes the saved account the user's own.
        nextStarted(oldLogin("zhangsan", "123456"));
        click(entry);
        RiChangWeiHu_LeiBie_Activity kinds = launchNext(bridge, RiChangWeiHu_LeiBie_Activity.class);
        click(row(kinds.findViewById(R.id.cangku_kuang), "一号库"));
        RiChangWeiHu_List list = launchNext(kinds, RiChangWeiHu_List.class);
        View record = row(list.findViewById(R.id.richangweihu_list), "LZWADAGA5JB000005");
        // A record seeded for 一号库 is listed with its location.
        assertEquals("D区-D01-002", text(record, R.id.list3));
    }

    @Test
    public void aNewRecordWithAScannedVinALocationAndAPhotoIsStoredAndListed() throws Exception {
        oldLogin("zhangsan", "123456");
        RiChangWeiHu_List list = launch(RiChangWeiHu_List.class, new Intent().putExtra("LeiXing_XD", "一号库"));
        click(list.findViewById(R.id.xinzeng_anniu));
        RCWH_XinZeng_Activity screen = launchNext(list, RCWH_XinZeng_Activity.class);
        View root = screen.getWindow().getDecorView();
        scan(screen, screen.findViewById(R.id.anniu_rcwh2), "LFV2A21K5A3000001");
        // Scanning a known VIN fills in the car's location, A区-A01-001.
        waitUntil(() -> text(root, R.id.xuanze_zi1).equals("A区-A01-001"));
        assertEquals("LFV2A21K5A3000001", text(root, R.id.vinma_xianshi));
        // A picked location replaces the one filled in from the VIN.
        pickLocation(screen, screen.findViewById(R.id.anniu_rcwh3), KuQV_WeiZhi.class, "B区", "B01", "002");
        assertEquals("B区-B01-002", text(root, R.id.xuanze_zi1));
        photo(screen, screen.findViewById(R.id.tu_anniu));
        click(screen.findViewById(R.id.baocun_anniu));
        waitForToast("保存成功");

        JsonObject stored = doc("105", "CusFld_1", "LFV2A21K5A3000001");
        assertEquals("B区-B01-002", str(stored, "CusFld_12"));
        assertEquals("一号库", str(stored, "CusFld_20"));
        // A new record is stored with state "1", its location and its warehouse.
        assertEquals("1", str(stored, "CusFld_10"));
        assertTrue(str(stored.getAsJsonArray("files").get(0).getAsJsonObject(), "FilePath").startsWith("../upload/"));
        // Even a list opened with no warehouse extra shows the new record.
        RiChangWeiHu_List again = launch(RiChangWeiHu_List.class, new Intent());
        View record = row(again.findViewById(R.id.richangweihu_list), "LFV2A21K5A3000001");
        assertEquals("B区-B01-002", text(record, R.id.list3));
        assertEquals("未确认", text(record, R.id.list2));
    }

    @Test
    public void theDetailShowsTheRecordAndSavesItsStartAndItsFinishWithPhotos() throws Exception {
        oldLogin("zhangsan", "123456");
        RiChangWeiHu_List list = launch(RiChangWeiHu_List.class, new Intent());
        click(row(list.findViewById(R.id.richangweihu_list), "LZWADAGA5JB000005"));
        RiChangWeiHu_XiangQing detail = launchNext(list, RiChangWeiHu_XiangQing.class);
        View root = detail.getWindow().getDecorView();
        assertEquals("LZWADAGA5JB000005", text(root, R.id.vinma_xianshi));
        assertEquals("D区-D01-002", text(root, R.id.xuanze_zi1));
        assertEquals("柳州基地库", text(root, R.id.cangku_zi00));
        assertEquals("轮胎维护", text(root, R.id.xuanze_zi3));

        click(detail.findViewById(R.id.anniu_rcwhxq4));
        pick("日常洗车");
        click(detail.findViewById(R.id.shuru_anniu1));
        // A typed location is stored as written, apostrophe included.
        type(detail.findViewById(R.id.bc_zi41), "D区-D01-3'号位");
        photo(detail, detail.findViewById(R.id.tu_anniu));
        click(detail.findViewById(R.id.kaishi_anniu));
        waitForToast("保存成功");
        JsonObject stored = doc("105", "DocNo", "RCWH00000001");
        // Starting the record moves it to state "2" and keeps its one photo.
        assertEquals("2", str(stored, "CusFld_10"));
        assertEquals("日常洗车", str(stored, "CusFld_14"));
        assertEquals("D区-D01-3'号位", str(stored, "CusFld_12"));
        assertEquals(1, stored.getAsJsonArray("files").size());

        photo(detail, detail.findViewById(R.id.yanzhengzhaopian1_anniu));
        click(detail.findViewById(R.id.queren_anniu));
        waitUntil(detail::isFinishing);
        // Confirming the finish moves the record to "3", with an uploaded check photo.
        assertEquals("3", str(stored, "CusFld_10"));
        assertTrue(str(stored, "CusFld_17").startsWith("../upload/"));
        assertTrue(!str(stored, "CusFld_8").isEmpty());
    }

    @Test
    public void aNewRecordNeedsAKnownVinAndATypedLocationNeedsAllThreeParts() {
        oldLogin("zhangsan", "123456");
        RCWH_XinZeng_Activity screen = launch(RCWH_XinZeng_Activity.class, new Intent().putExtra("LeiXing_XD", "一号库"));
        View root = screen.getWindow().getDecorView();
        click(screen.findViewById(R.id.baocun_anniu));
        // Saving with no VIN is refused before anything else.
        assertEquals("VIN码不能为空！", lastToast());
        scan(screen, screen.findViewById(R.id.anniu_rcwh2), "LFV2A21K5A3009999");
        waitForToast("此VIN码不存在！");
        // An unknown VIN leaves the VIN field blank.
        assertEquals("", text(root, R.id.vinma_xianshi));

        scan(screen, screen.findViewById(R.id.anniu_rcwh2), "LFV2A21K5A3000001");
        waitUntil(() -> text(root, R.id.vinma_xianshi).length() > 0);
        click(screen.findViewById(R.id.shuru_anniu1));
        type(screen.findViewById(R.id.bc_zi41), "A区-A01");
        click(screen.findViewById(R.id.baocun_anniu));
        // A typed location with only area and row is refused.
        assertEquals("请输入准确库位！", lastToast());
        // Only the seeded maintenance doc exists, so neither refusal stored a record.
        assertEquals(1, server.store.find("oldDocs", d -> str(d, "DocCode").equals("105")).size());
    }
}
