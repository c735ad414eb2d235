/*
 * Runs a vehicle shuttle from the warehouse and kind choice to its finished record in doc 127,
 * checks that an unknown VIN is refused, and records damage in doc 115 with photos. The shuttle
 * screen moves through stages, from start to next to finish, each revealed by a button. A later
 * test launches the same screen with intent extras in place of the two choice screens. The stored
 * fields and the list rows are the checks.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.R;
import com.google.gson.JsonObject;
import com.kernal.smartvision.activity.SmartvisionCameraActivity;

import org.junit.Test;

/** A vehicle shuttle (驳车) from the warehouse choice to the finished record, and a damage record. */
public class BoCheTest extends AppTest {

    /**
     * A VIN known to the server, reused by both passing tests.
     */
    private static final String VIN = "LFV2A21K5A3000001";

    @Test
    public void shuttleIsStartedWithAScannedVinListedAndFinishedInItsDetail() {
        oldLogin("zhangsan", "123456");
        BoChe_XianXuanZe_LX_Activity warehouses = launch(BoChe_XianXuanZe_LX_Activity.class);
        click(row(warehouses.findViewById(R.id.cangku_kuang), "一号库"));
        BoChe_XianXuanZe_FL2_Activity kinds = launchNext(warehouses, BoChe_XianXuanZe_FL2_Activity.class);
        click(row(kinds.findViewById(R.id.cangku_kuang), "移库"));
        BoChe_List list = launchNext(kinds, BoChe_List.class);
        click(list.findViewById(R.id.xinzeng_anniu));
        BoChe_XinZeng_Activity shuttle = launchNext(list, BoChe_XinZeng_Activity.class);

        scan(shuttle, shuttle.findViewById(R.id.anniu_rcwh2), VIN);
        // Answering 是 to the damage question makes the record carry damage, seen later as
        // CusFld_12 "1" and the list's sun marker.
        answer("车辆是否有质损？", "是");
        assertEquals(VIN, text(shuttle, R.id.vinma_xianshi));
        click(shuttle.findViewById(R.id.kaishi_anniu));
        waitUntil(() -> shown(shuttle, R.id.xiayibu_anniu));
        assertEquals("一号库", text(shuttle, R.id.bc_zi1));
        // The picked area, row and slot are joined as A区-A01-002.
        pickLocation(shuttle, shuttle.findViewById(R.id.bc_anniu4), KuQV_WeiZhi.class, "A区", "A01", "002");
        click(shuttle.findViewById(R.id.xiayibu_anniu));
        waitUntil(() -> shown(shuttle, R.id.wanchen_anniu));
        // Going back from the finish stage still keeps the shuttle, with CusFld_7 at "2".
        click(shuttle.findViewById(R.id.fanhui_anniu));
        waitUntil(shuttle::isFinishing);

        JsonObject doc = doc("127");
        assertEquals(VIN, str(doc, "CusFld_2"));
        assertEquals("A区-A01-002", str(doc, "CusFld_3"));
        assertEquals("2", str(doc, "CusFld_7"));
        assertEquals("1", str(doc, "CusFld_12"));

        BoChe_List again = launch(BoChe_List.class, new Intent(list.getIntent()));
        RecyclerView rows = again.findViewById(R.id.richangweihu_list);
        waitUntil(() -> rows.getChildCount() == 1);
        // A listed shuttle that is not finished shows 未确认.
        assertEquals("未确认", text(rows.getChildAt(0), R.id.list2));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.sun).getVisibility());
        click(rows.getChildAt(0));
        BoChe_XiangQing detail = launchNext(again, BoChe_XiangQing.class);
        assertEquals(VIN, text(detail, R.id.vinma_xianshi));
        assertEquals("A区-A01-002", text(detail, R.id.bc_zi4));
        // Finishing from the detail screen needs a mode, here 移位, and a new location.
        click(detail.findViewById(R.id.cangku3_anniu));
        pick("移位");
        pickLocation(detail, detail.findViewById(R.id.bc_anniu5), KuQV_WeiZhi.class, "B区", "B01", "001");
        click(detail.findViewById(R.id.wanchen_anniu));
        waitUntil(detail::isFinishing);

        // Finishing in the detail screen moves CusFld_7 from "2" to "3".
        assertEquals("3", str(doc, "CusFld_7"));
        assertEquals("一号库", str(doc, "CusFld_8"));
        assertEquals("移位", str(doc, "CusFld_11"));
        assertEquals("B区-B01-001", str(doc, "CusFld_5"));
    }

    @Test
    public void unknownVinIsRefusedAndNothingIsStarted() {
        oldLogin("zhangsan", "123456");
        // The extras name the warehouse and the kind, so the shuttle screen opens without the
        // choice screens.
        BoChe_XinZeng_Activity shuttle = launch(BoChe_XinZeng_Activity.class, new Intent()
                .putExtra("LeiXing_XD", "一号库").putExtra("LeiXing2_XD", "移库"));
        scan(shuttle, shuttle.findViewById(R.id.anniu_rcwh2), "LFV2A21K9A3999999");
        waitForToast("此VIN码不存在！");
        // A refused VIN leaves the scan state at 未扫描.
        assertEquals("未扫描", text(shuttle, R.id.queren2));
        click(shuttle.findViewById(R.id.kaishi_anniu));
        // Start is refused while no VIN is accepted, and no doc is written.
        assertEquals("车辆基本信息，VIN码不能为空！", lastToast());
        assertNull(doc("127"));
    }

    @Test
    public void damagedCarRecognisedFromAPhotoGetsADamageRecordStoredWithItsPhotos() throws Exception {
        oldLogin("zhangsan", "123456");
        BoChe_XinZeng_Activity shuttle = launch(BoChe_XinZeng_Activity.class, new Intent()
                .putExtra("LeiXing_XD", "一号库").putExtra("LeiXing2_XD", "移库"));
        // This button reads the VIN from a photo through the recognition camera, which the scan
        // helper returns.
        assertTrue(scan(shuttle, shuttle.findViewById(R.id.bc_anniu2), VIN) instanceof SmartvisionCameraActivity);
        answer("车辆是否有质损？", "是");
        assertEquals("已扫描", text(shuttle, R.id.queren1));
        // Answering 是 opens the damage screen with the VIN.
        BoChe_ZhiLiangGuanLi damage = launchNext(shuttle, BoChe_ZhiLiangGuanLi.class);
        assertEquals(VIN, text(damage, R.id.vin_maxianshi));
        // The model name loads after the screen opens, so the test waits for it.
        waitUntil(() -> text(damage, R.id.zlgl3).equals("宝来"));
        click(damage.findViewById(R.id.zlgl_kuang4));
        pick("C-一般质损");
        click(damage.findViewById(R.id.zlgl_kuang5));
        pick("驳车入库");
        photo(damage, damage.findViewById(R.id.zlgl_kuang6));
        assertTrue(text(damage, R.id.zlgl6).endsWith(".jpg"));

        ViewGroup row = (ViewGroup) ((ViewGroup) damage.findViewById(R.id.zibiaokuang)).getChildAt(0);
        click(row.findViewById(R.id.zb_text1));
        click(row(damage.findViewById(R.id.zibiao_sousuo_k2), "左前车门"));
        assertEquals("左前车门", text(row, R.id.zb_text1));
        // The first confirm is refused because the damage row has no photos yet, and nothing is
        // stored.
        click(damage.findViewById(R.id.queren_anniu1));
        assertEquals("质损情况子表，图片不能为空！", lastToast());
        assertNull(doc("115", "CusFld_1", VIN));

        click(row.findViewById(R.id.zbpaizhao_anniu));
        ZiBiaoPaiZhao photos = launchNext(damage, ZiBiaoPaiZhao.class);
        photo(photos, photos.findViewById(R.id.paizhao_anniu));
        Thread.sleep(1000); // the camera names its photos by the second
        // Two shots a second apart give two photos, counted as 2张照片.
        photo(photos, photos.findViewById(R.id.paizhao_anniu));
        click(photos.findViewById(R.id.fanhui_anniu));
        handBack(damage, photos);
        assertEquals("2张照片", text(row, R.id.zhaopian_shuliang));
        // Apostrophes and double quotes in the typed text must come back unchanged, as the checks
        // below show.
        type(damage.findViewById(R.id.xinjia_sr3), "O'Neil 已确认");
        type(row.findViewById(R.id.edt_zb_text3), "门把手 \"O'\" 处");
        click(damage.findViewById(R.id.queren_anniu1));
        waitUntil(damage::isFinishing);

        JsonObject doc = doc("115", "CusFld_1", VIN);
        assertEquals("C-一般质损", str(doc, "CusFld_5"));
        assertEquals("O'Neil 已确认", str(doc, "CusFld_15"));
        assertEquals("驳车入库", str(doc, "CusFld_6"));
        assertEquals("一号库", str(doc, "CusFld_12"));
        // The main photo and both photo fields of the damage row are uploaded files.
        assertTrue(uploaded(str(doc, "CusFld_7")));
        JsonObject sub = doc.getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("左前车门", str(sub, "CusFld_D_1"));
        assertEquals("门把手 \"O'\" 处", str(sub, "CusFld_D_11"));
        assertTrue(uploaded(str(sub, "CusFld_D_4")));
        assertTrue(uploaded(str(sub, "CusFld_D_5")));
    }
}
