/*
 * Tests the stocktake (盘点) entry screen: scanning a VIN fills in the car's check state and current
 * place, then a type and a target place are chosen and saving stores a document with code 214 on
 * the fake server. The list screen, launched again, shows the new document by number and VIN. The
 * second test covers the refusals: an unknown VIN, saving without a VIN, and a place that is not a
 * full area-row-slot code.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.R;
import com.google.gson.JsonObject;

import org.junit.Test;

/** A stocktake (盘点) entry of a scanned, checked car. */
public class PanDianTest extends AppTest {

    /**
     * A VIN that the fake server knows, already placed at A区-A01-001.
     */
    private static final String VIN = "LFV2A21K5A3000001";

    @Test
    public void scannedCarIsCheckedStoredAndListed() {
        oldLogin("zhangsan", "123456");
        PanDian_List list = launch(PanDian_List.class);
        click(list.findViewById(R.id.xinzeng_anniu));
        PanDian_XinZeng_Activity entry = launchNext(list, PanDian_XinZeng_Activity.class);
        scan(entry, entry.findViewById(R.id.anniu_rcwh2), VIN);
        waitUntil(() -> VIN.equals(text(entry, R.id.vinma_xianshi)));
        // Scan state, confirmation state and current place, joined with "|" so one assert checks
        // all three.
        assertEquals("已扫描|已确认|A区-A01-001", text(entry, R.id.queren2) + "|" + text(entry, R.id.bc_wc1) + "|"
                + text(entry, R.id.bc_zi4));
        click(entry.findViewById(R.id.cangku3_anniu));
        pick("移位");
        assertEquals("移位", text(entry, R.id.cangku3_zi2));
        // Switches the target place to typed input before the place is entered.
        click(entry.findViewById(R.id.shuru_anniu1));
        type(entry.findViewById(R.id.bc_zi41), "A区-A01-002");
        click(entry.findViewById(R.id.kaishi_anniu));
        waitUntil(entry::isFinishing);

        JsonObject doc = doc("214");
        // The stored document holds the VIN in CusFld_1, "1" in CusFld_7 and the logged-in staff
        // number in AuStaff.
        assertEquals(VIN + "|1|10001", str(doc, "CusFld_1") + "|" + str(doc, "CusFld_7") + "|" + str(doc, "AuStaff"));
        PanDian_List again = launch(PanDian_List.class);
        RecyclerView rows = again.findViewById(R.id.richangweihu_list);
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals(str(doc, "DocNo"), text(rows.getChildAt(0), R.id.list1));
        assertEquals(VIN, text(rows.getChildAt(0), R.id.list3));
    }

    @Test
    public void unknownVinAndAnUnclearPlaceAreRefusedAndNothingIsSaved() {
        oldLogin("zhangsan", "123456");
        PanDian_XinZeng_Activity entry = launch(PanDian_XinZeng_Activity.class);
        // An unknown VIN gives a server toast and leaves the scan state at 未扫描.
        scan(entry, entry.findViewById(R.id.anniu_rcwh2), "LFV2A21K9A3999999");
        waitForToast("此VIN码不存在！");
        assertEquals("未扫描", text(entry, R.id.queren2));
        // Saving with no VIN is refused on the spot, so lastToast can read it.
        click(entry.findViewById(R.id.kaishi_anniu));
        assertEquals("车辆基本信息，VIN码不能为空！", lastToast());
        scan(entry, entry.findViewById(R.id.anniu_rcwh2), VIN);
        waitUntil(() -> VIN.equals(text(entry, R.id.vinma_xianshi)));
        click(entry.findViewById(R.id.shuru_anniu1));
        // An area alone, without row and slot, is refused as an unclear place.
        type(entry.findViewById(R.id.bc_zi41), "A区");
        click(entry.findViewById(R.id.kaishi_anniu));
        assertEquals("起始位置，请输入准确库位！", lastToast());
        // None of the refused saves may create a document 214.
        assertNull(doc("214"));
    }
}
