/*
 * Tests quality management (质量管理) and line-off receipt (收车下线) records, both stored as document 115
 * with damage sub-rows and photos. Every test logs in first; openList picks 一号库 from a warehouse
 * choice, and fillNewRecord fills a new record through scanVin, a stage, a responsible party and
 * one damage sub-row with a photo. record() finds the single stored document of the VIN and subRow
 * its single sub-row. openRecord opens that record from the list after a query. The remaining
 * tests check that a reused list row shows an empty status for a record without one, and the
 * checks that refuse a save.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.util.Contants;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.List;

/** 质量管理 and 收车下线: records of document 115 with damage sub-rows and photos. */
public class QualityRecordTest extends AppTest {

    private static final String VIN = "LFV2A21K5A3000001";

    @Before
    public void logIn() {
        // The screens read the old login's cache, so every test logs in first.
        oldLogin("zhangsan", "123456");
    }

    /** Opens the warehouse choice, then the list of 一号库. */
    private static <T extends Activity> T openList(Class<? extends Activity> warehouses, Class<T> list) {
        Activity choice = launch(warehouses);
        ViewGroup rows = choice.findViewById(R.id.cangku_kuang);
        // The fake data has two warehouses, listed with 一号库 first.
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("一号库", text(rows.getChildAt(0), R.id.ck_leixing));
        click(rows.getChildAt(0));
        return launchNext(choice, list);
    }

    /** Scans the VIN on the fuel label, confirms it and waits for the car's maker and model. */
    private static void scanVin(Activity screen) {
        scan(screen, screen.findViewById(R.id.ranyoubiaoqian_anniu), VIN);
        // wzi_neirong fills once the scan is read; confirming then loads the maker and model into
        // zlgl3.
        waitUntil(() -> text(screen, R.id.wzi_neirong).length() > 0);
        click(screen.findViewById(R.id.zi_anniu1));
        waitUntil(() -> text(screen, R.id.zlgl3).length() > 0);
    }

    /** A new record: VIN, stage, responsible party, one damage sub-row at the left front door with a photo. */
    private static void fillNewRecord(ShouCheXiaXian_XinZeng_Activity add, String stage) throws Exception {
        scanVin(add);
        click(add.findViewById(R.id.zlgl_kuang5));
        pick(stage);
        click(add.findViewById(R.id.zlgl_kuang5000));
        pick("他方");
        // The form starts with one empty damage sub-row.
        View row = ((ViewGroup) add.findViewById(R.id.zibiaokuang)).getChildAt(0);
        click(row.findViewById(R.id.zb_text1));
        ViewGroup choices = add.findViewById(R.id.zibiao_sousuo_k2);
        waitUntil(() -> choices.getChildCount() > 0);
        // Takes the first damage part offered; the asserts later expect 左前车门.
        click(choices.getChildAt(0));
        ZiBiaoPaiZhao camera = openForResult(add, row.findViewById(R.id.zbpaizhao_anniu), ZiBiaoPaiZhao.class);
        photo(camera, camera.findViewById(R.id.paizhao_anniu));
        click(camera.findViewById(R.id.fanhui_anniu));
        handBack(add, camera);
        // The row counts its photos, so one taken photo reads 1张照片.
        assertEquals("1张照片", text(row, R.id.zhaopian_shuliang));
    }

    private JsonObject record() {
        List<JsonObject> docs = server.store.find("oldDocs", d -> VIN.equals(d.get("CusFld_1").getAsString()));
        // Exactly one document may hold the VIN, so a second save or a duplicate record fails
        // here.
        assertEquals(1, docs.size());
        return docs.get(0);
    }

    private static JsonObject subRow(JsonObject doc) {
        // The record must have exactly one damage sub-row.
        assertEquals(1, doc.getAsJsonArray("rows").size());
        return doc.getAsJsonArray("rows").get(0).getAsJsonObject();
    }

    /** Waits for the list row of the VIN and opens it. */
    private static <T extends Activity> T openRecord(Activity list, Class<T> detail) {
        RecyclerView rows = list.findViewById(R.id.richangweihu_list);
        // Two records are listed; idle lets the rows be laid out before they are scanned.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        idle();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (VIN.equals(text(rows.getChildAt(i), R.id.list1))) {
                // A record that is not yet submitted shows 未确认.
                assertEquals("未确认", text(rows.getChildAt(i), R.id.list2));
                click(rows.getChildAt(i));
                return launchNext(list, detail);
            }
        }
        // Reached only when no visible row holds the VIN.
        throw new AssertionError("not listed: " + VIN);
    }

    @Test
    public void newQualityRecordIsStoredListedShownAndEdited() throws Exception {
        ZhiLiangGuanLi_List list = openList(ZhiLiangGuanLi_CangKu_Activity.class, ZhiLiangGuanLi_List.class);
        click(list.findViewById(R.id.xinzeng_anniu));
        ZhiLiangGuanLi_XinZeng_Activity add = launchNext(list, ZhiLiangGuanLi_XinZeng_Activity.class);
        assertEquals("一号库", text(add, R.id.cangku_zi));
        fillNewRecord(add, "收车检验");
        click(add.findViewById(R.id.queren_anniu1));
        waitUntil(add::isFinishing);
        JsonObject doc = record();
        assertEquals("115", doc.get("DocCode").getAsString());
        // The stage goes to CusFld_6, the model to CusFld_4, and the sub-row keeps the part and
        // the photo path.
        assertEquals("收车检验", doc.get("CusFld_6").getAsString());
        assertEquals("宝来", doc.get("CusFld_4").getAsString());
        assertEquals("左前车门", subRow(doc).get("CusFld_D_1").getAsString());
        String photo = subRow(doc).get("CusFld_D_4").getAsString();
        assertTrue(photo, photo.startsWith("../upload/"));

        // Filter then query reloads the list with the new record.
        click(list.findViewById(R.id.shaixuan_anniu));
        click(list.findViewById(R.id.chaxun_anniu));
        ZhiLiangGuanLi_XiangQing detail = openRecord(list, ZhiLiangGuanLi_XiangQing.class);
        ViewGroup rows = detail.findViewById(R.id.zibiaokuang);
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals("左前车门", text(rows.getChildAt(0), R.id.zb_text1));
        assertEquals("1张照片", text(rows.getChildAt(0), R.id.zhaopian_shuliang));
        ZiBiaoPaiZhao_XQ photos = openForResult(detail, rows.getChildAt(0).findViewById(R.id.zbpaizhao_anniu), ZiBiaoPaiZhao_XQ.class);
        // The photo screen of the sub-row lists the one stored photo.
        assertEquals(1, ((GridView) photos.findViewById(R.id.gridview1)).getAdapter().getCount());

        click(detail.findViewById(R.id.anniu_zlglxq4));
        pick("B-严重质损");
        click(detail.findViewById(R.id.baocun_anniu));
        waitUntil(detail::isFinishing);
        // The new grade lands in CusFld_5, while the sub-row keeps the same photo path.
        assertEquals("B-严重质损", record().get("CusFld_5").getAsString());
        assertEquals(photo, subRow(record()).get("CusFld_D_4").getAsString());
    }

    @Test
    public void lineOffReceiptWithPhotosIsStoredListedShownAndSubmitted() throws Exception {
        ShouCheXiaXian_Liat list = openList(ShouCheXiaXian_LeiBie_Activity.class, ShouCheXiaXian_Liat.class);
        click(list.findViewById(R.id.xinzeng_anniu));
        ShouCheXiaXian_XinZeng_Activity add = launchNext(list, ShouCheXiaXian_XinZeng_Activity.class);
        fillNewRecord(add, "收车下线");
        // tu_anniu adds its photo to the tu_list_kuang strip; the photos of zlgl_kuang6 and
        // zlgl_kuang7 are uploaded into CusFld_7 and CusFld_8.
        photo(add, add.findViewById(R.id.tu_anniu));
        assertEquals(1, ((ViewGroup) add.findViewById(R.id.tu_list_kuang)).getChildCount());
        photo(add, add.findViewById(R.id.zlgl_kuang6));
        photo(add, add.findViewById(R.id.zlgl_kuang7));
        click(add.findViewById(R.id.zlgl_riqi2));
        // Confirming the date-time dialog writes the chosen time into the field, which must match
        // CusFld_23.
        answer("选择日期时间", "确定");
        String time = text(add, R.id.zlgl_riqi2);
        // A remark with an apostrophe, which must reach CusFld_15 unchanged.
        type(add.findViewById(R.id.xinjia_sr3), "O'Neil 已确认");
        click(add.findViewById(R.id.queren_anniu1));
        waitUntil(add::isFinishing);
        JsonObject doc = record();
        assertEquals("收车下线", doc.get("CusFld_6").getAsString());
        assertEquals("O'Neil 已确认", doc.get("CusFld_15").getAsString());
        // A saved line-off receipt has CusFld_10 "1"; submitting in the detail sets it to "2".
        assertEquals("1", doc.get("CusFld_10").getAsString());
        assertTrue(time, time.length() > 0 && time.equals(doc.get("CusFld_23").getAsString()));
        assertTrue(doc.get("CusFld_7").getAsString().startsWith("../upload/"));
        assertTrue(doc.get("CusFld_8").getAsString().startsWith("../upload/"));
        assertTrue(subRow(doc).get("CusFld_D_4").getAsString().startsWith("../upload/"));

        click(list.findViewById(R.id.shaixuan_anniu));
        click(list.findViewById(R.id.chaxun_anniu));
        ChouCheXiaXian_XiangQing detail = openRecord(list, ChouCheXiaXian_XiangQing.class);
        ViewGroup rows = detail.findViewById(R.id.zibiaokuang);
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals("左前车门", text(rows.getChildAt(0), R.id.zb_text1));
        assertEquals("1张照片", text(rows.getChildAt(0), R.id.zhaopian_shuliang));
        // cktp2 is shown because CusFld_8 holds a photo.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cktp2).getVisibility());
        click(detail.findViewById(R.id.cktp1));
        // The large-image extra is Contants.PinTu plus the stored path without its first two
        // characters: ../upload/a.jpg gives PinTu followed by /upload/a.jpg.
        assertEquals(Contants.PinTu + doc.get("CusFld_7").getAsString().substring(2),
                nextStarted(detail).getStringExtra("DaTu"));

        click(detail.findViewById(R.id.queren_anniu));
        // Submitting needs the final-confirmation dialog answered 是.
        answer("提交后即为最终确认，无法修改！请仔细核对VIN码以及内容正确性", "是");
        waitUntil(detail::isFinishing);
        assertEquals("2", record().get("CusFld_10").getAsString());
        // Submitting leaves the stored photo path in CusFld_8 unchanged.
        assertEquals(doc.get("CusFld_8"), record().get("CusFld_8"));
    }

    @Test
    public void aRecordWithoutStatusShowsNoneInTheRowThatShowedAnotherRecordsStatus() {
        // A second record of the VIN for staff 10001, dated now and with no status field.
        insert("oldDocs", "DocCode", "115", "DocNo", "ZLGL-" + VIN, "StaffNo", "10001", "AuStaff", "10001", "TrnDate",
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()), "CusFld_1", VIN);
        ZhiLiangGuanLi_List list = openList(ZhiLiangGuanLi_CangKu_Activity.class, ZhiLiangGuanLi_List.class);
        RecyclerView rows = list.findViewById(R.id.richangweihu_list);
        waitUntil(() -> rows.getChildCount() == 2);
        type(list.findViewById(R.id.sousuo1), "LFV2A21K7A3000002");
        click(list.findViewById(R.id.chaxun_anniu));
        waitUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        // A query for another VIN shows its record as 未确认 in the only row.
        assertEquals("未确认", text(rows.getChildAt(0), R.id.list2));

        type(list.findViewById(R.id.sousuo1), VIN);
        click(list.findViewById(R.id.chaxun_anniu));
        waitUntil(() -> rows.getChildCount() == 1 && VIN.equals(text(rows.getChildAt(0), R.id.list1)));
        // The VIN's record, shown in that same row, must show an empty status instead of the one
        // left there.
        assertEquals("", text(rows.getChildAt(0), R.id.list2));
    }

    @Test
    public void savingNeedsTheVinAndAtLineOffCheckTheRescan() {
        // Saved document count, to check that the refused saves add nothing.
        int docs = server.store.all("oldDocs").size();
        ShouCheXiaXian_XinZeng_Activity lineOff = launch(ShouCheXiaXian_XinZeng_Activity.class);
        click(lineOff.findViewById(R.id.queren_anniu1));
        // Saving without a VIN is refused on the spot.
        assertEquals("VIN码不能为空！", lastToast());

        ZhiLiangGuanLi_XinZeng_Activity quality = launch(ZhiLiangGuanLi_XinZeng_Activity.class);
        scanVin(quality);
        click(quality.findViewById(R.id.zlgl_kuang5));
        pick("下线检查");
        // zlgl_kuang500 picks the factory, saved into CusFld_18.
        click(quality.findViewById(R.id.zlgl_kuang500));
        pick("南厂");
        click(quality.findViewById(R.id.queren_anniu1));
        // At 下线检查, saving needs the barcode rescanned first.
        assertEquals("下线检查完成扫描条码不能为空！", lastToast());
        // Lets two seconds pass so a save that was wrongly sent would show up in the count.
        idle(Duration.ofSeconds(2));
        assertEquals(docs, server.store.all("oldDocs").size());

        scan(quality, quality.findViewById(R.id.zlgl_kuang511), VIN);
        // Rescanning the same VIN marks the check 已确认.
        assertEquals("已确认", text(quality, R.id.zlgl511));
        click(quality.findViewById(R.id.queren_anniu1));
        waitUntil(quality::isFinishing);
        assertEquals("南厂", record().get("CusFld_18").getAsString());
        // The confirmed rescan leaves a value in CusFld_20.
        assertTrue(record().get("CusFld_20").getAsString().length() > 0);
    }
}
