/*
 * Tests quality patrol records (质量巡检): a new patrol adds car sub-rows by scanning, fills each
 * row's warehouse, place, state, remark and photo, and saving stores a document with code 125
 * whose sub-rows are in the "rows" array. A stored patrol opened from the list shows its cars;
 * confirming an edit changes CusFld_2 from "1" to "2" and leaves the detail read-only. list() logs
 * in before it opens the list, and photoOf takes one photo on a row's photo screen and hands the
 * result back. The last test checks that malformed scans and empty patrols are not saved.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.R;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Quality patrol records (质量巡检). */
public class QualityPatrolTest extends AppTest {

    private ZhiLianXunJian_List list() {
        // The list needs the old login's cache, so login comes first.
        oldLogin("zhangsan", "123456");
        return launch(ZhiLianXunJian_List.class);
    }

    private static ViewGroup rows(Activity screen) {
        return screen.findViewById(R.id.zibiao_xskuang);
    }

    /** Takes one photo on the sub-row's photo screen and hands the photos back. */
    private static void photoOf(Activity screen, View row, Class<? extends Activity> photos) throws Exception {
        // Opened for a result so the photos taken there come back to the screen through handBack.
        Activity album = openForResult(screen, row.findViewById(R.id.xuanze_kuang6), photos);
        photo(album, album.findViewById(R.id.paizhao_anniu));
        click(album.findViewById(R.id.fanhui_anniu));
        handBack(screen, album);
        // The row counts its photos, so one taken photo reads 1张照片.
        assertEquals("1张照片", text(row, R.id.zb_text6));
    }

    private static JsonObject subRow(JsonObject doc) {
        // The first car sub-row of a stored patrol.
        return doc.getAsJsonArray("rows").get(0).getAsJsonObject();
    }

    @Test
    public void aNewPatrolWithAScannedCarItsPlaceAndAPhotoIsStoredAndListed() throws Exception {
        ZhiLianXunJian_List list = list();
        click(list.findViewById(R.id.xinzeng_anniu));
        ZhiLianXunJian_XinZeng_Activity screen = launchNext(list, ZhiLianXunJian_XinZeng_Activity.class);
        // A sub-row is added first; the scan then fills its VIN.
        click(screen.findViewById(R.id.zengjia_zb_anniu));
        scan(screen, screen.findViewById(R.id.sm_anniu2), "LSGPC52U1AF000003");
        View row = rows(screen).getChildAt(0);
        assertEquals("LSGPC52U1AF000003", text(row, R.id.zb_text1));
        click(row.findViewById(R.id.xuanze_kuang2));
        pick("二号库");
        // Picks area, row and slot on the place screen; the row joins them with hyphens: C区, C01
        // and 002 become C区-C01-002.
        pickLocation(screen, row.findViewById(R.id.xuanze_kuang3), KuQV_WeiZhi_XJ.class, "C区", "C01", "002");
        assertEquals("C区-C01-002", text(row, R.id.zb_text3));
        click(row.findViewById(R.id.xuanze_kuang4));
        pick("商品车状态");
        type(row.findViewById(R.id.zb_text5), "车门未锁");
        photoOf(screen, row, ZiBiaoPaiZhao.class);
        click(screen.findViewById(R.id.baocunfanhui_anniu1));
        waitForToast("保存成功");

        // Matching on the first sub-row's VIN keeps the preset patrol ZLXJ00000001, which holds
        // another car, from being found.
        JsonObject stored = server.store.first("oldDocs", d -> str(d, "DocCode").equals("125") && d.has("rows")
                && str(subRow(d), "CusFld_D_1").equals("LSGPC52U1AF000003"));
        // A new patrol is stored with CusFld_2 "1", which the list shows as 未确认.
        assertEquals("1", str(stored, "CusFld_2"));
        JsonObject car = subRow(stored);
        assertEquals("二号库", str(car, "CusFld_D_2"));
        assertEquals("C区-C01-002", str(car, "CusFld_D_3"));
        assertEquals("商品车状态", str(car, "CusFld_D_4"));
        assertEquals("车门未锁", str(car, "CusFld_D_5"));
        // The photo is stored as a path under ../upload/.
        assertTrue(str(car, "CusFld_D_6").startsWith("../upload/"));
        ZhiLianXunJian_List again = launch(ZhiLianXunJian_List.class);
        assertEquals("未确认", text(row(again.findViewById(R.id.richangweihu_list), str(stored, "DocNo")), R.id.list2));
    }

    @Test
    public void aPatrolsDetailShowsItsCarsAndAConfirmedEditIsSavedAndThenOnlyShown() throws Exception {
        ZhiLianXunJian_List list = list();
        // A patrol from the fake data with one car.
        click(row(list.findViewById(R.id.richangweihu_list), "ZLXJ00000001"));
        ZhiLianXinJian_XiangQing detail = launchNext(list, ZhiLianXinJian_XiangQing.class);
        waitUntil(() -> rows(detail).getChildCount() == 1);
        View row = rows(detail).getChildAt(0);
        assertEquals("LFV2A21K5A3000001", text(row, R.id.zb_text1));
        assertEquals("一号库", text(row, R.id.zb_text2));
        assertEquals("A区-A01-001", text(row, R.id.zb_text3));
        click(row.findViewById(R.id.xuanze_kuang4));
        pick("洗车");
        photoOf(detail, row, ZiBiaoPaiZhao_2XQ.class);
        click(detail.findViewById(R.id.queren_anniu));
        waitForToast("保存成功");

        JsonObject stored = doc("125", "DocNo", "ZLXJ00000001");
        // Confirming sets CusFld_2 to "2".
        assertEquals("2", str(stored, "CusFld_2"));
        assertEquals("LFV2A21K5A3000001", str(subRow(stored), "CusFld_D_1"));
        assertEquals("洗车", str(subRow(stored), "CusFld_D_4"));
        assertTrue(str(subRow(stored), "CusFld_D_6").startsWith("../upload/"));
        ZhiLianXunJian_List again = launch(ZhiLianXunJian_List.class);
        click(row(again.findViewById(R.id.richangweihu_list), "ZLXJ00000001"));
        ZhiLianXinJian_XiangQing done = launchNext(again, ZhiLianXinJian_XiangQing.class);
        waitUntil(() -> rows(done).getChildCount() == 1);
        assertEquals("1张照片", text(rows(done).getChildAt(0), R.id.zb_text6));
        // A confirmed patrol only shows: the confirm and add-row buttons are hidden.
        assertEquals(View.GONE, done.findViewById(R.id.queren_anniu).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.zengjia_zb_anniu).getVisibility());
    }

    @Test
    public void aPatrolWithoutCarsOrWithAnOverlongCodeIsNotSaved() {
        ZhiLianXunJian_List list = list();
        click(list.findViewById(R.id.xinzeng_anniu));
        ZhiLianXunJian_XinZeng_Activity screen = launchNext(list, ZhiLianXunJian_XinZeng_Activity.class);
        click(screen.findViewById(R.id.zengjia_zb_anniu));
        // An 18-character code is refused and no sub-row is added.
        scan(screen, screen.findViewById(R.id.sm_anniu2), "LSGPC52U1AF0000031");
        assertEquals("VIN码有误请重新扫描！", lastToast());
        assertEquals(0, rows(screen).getChildCount());
        click(screen.findViewById(R.id.baocunfanhui_anniu1));
        // With no car rows, saving is refused and the screen stays open.
        assertEquals("空数据不能保存！", lastToast());
        // Only the preset patrol is stored.
        assertEquals(1, server.store.find("oldDocs", d -> str(d, "DocCode").equals("125")).size());
        assertTrue(!screen.isFinishing());
    }
}
