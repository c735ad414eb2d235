/*
 * Tests PDI records reached from the old home and PDI inspection records reached from the new
 * half's PDI menu. Both flows pick a warehouse, open its list, add a record by querying a VIN,
 * save it as a document on the fake server (code 106 for PDI, 219 for inspections) and then check
 * the list row and the detail screen. inspectionList needs a login to both halves before the menu
 * can open the old screens. The last test goes through the inspection screen's refusals and checks
 * that no document was added.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.LT.activity.PDIManagerActivity;
import com.fenvatec.yp_zbb.zbb.R;
import com.google.gson.JsonObject;

import org.junit.Test;

/** PDI records, from the home tab, and PDI inspection records, from the new half's PDI menu. */
public class PdiRecordsTest extends AppTest {

    /** Waits for the list's first page; returns its newest row. */
    private static View newest(Activity list, int rows) {
        RecyclerView view = list.findViewById(R.id.richangweihu_list);
        // Waits until exactly rows children are laid out, so each caller states how many records
        // the list should hold.
        waitUntil(() -> view.getChildCount() == rows);
        return view.getChildAt(0);
    }

    @Test
    public void pdiRecordIsMadeListedShownAndAnEditSaved() {
        // The old login's next started activity is the home.
        ShouYe_SP home = launchNext(oldLogin("zhangsan", "123456"), ShouYe_SP.class);
        click(home.findViewById(R.id.pdi_anniu));
        PDI_LeiBie_Activity warehouses = launchNext(home, PDI_LeiBie_Activity.class);
        click(row(warehouses.findViewById(R.id.cangku_kuang), "一号库"));
        PDI_List list = launchNext(warehouses, PDI_List.class);
        click(list.findViewById(R.id.xinzeng_anniu));
        PDI_XinZeng_Activity record = launchNext(list, PDI_XinZeng_Activity.class);
        type(record.findViewById(R.id.pdi_vin), "LFV2A21K5A3000001");
        click(record.findViewById(R.id.chaxun_anniu));
        waitUntil(() -> text(record, R.id.pdi_chexing).equals("宝来"));
        // Changing the VIN after the query and saving is refused: a save needs a query of the VIN
        // currently typed.
        type(record.findViewById(R.id.pdi_vin), "LSGPC52U3AF000004");
        click(record.findViewById(R.id.baocun_anniu));
        assertEquals("请先查询该VIN码！", lastToast());
        type(record.findViewById(R.id.pdi_vin), "LFV2A21K5A3000001");
        click(record.findViewById(R.id.baocun_anniu));
        waitUntil(record::isFinishing);
        // The stored document keeps the warehouse in CusFld_2, "1" in CusFld_9, the maker in
        // CusFld_11 and the model in CusFld_12.
        JsonObject doc = doc("106", "CusFld_1", "LFV2A21K5A3000001");
        assertEquals("一号库 1 大众 宝来", str(doc, "CusFld_2") + " " + str(doc, "CusFld_9") + " "
                + str(doc, "CusFld_11") + " " + str(doc, "CusFld_12"));

        // Relaunching with the first list's intent keeps the chosen warehouse.
        PDI_List again = launch(PDI_List.class, list.getIntent());
        // Two rows: one from the fake data and the new record, shown first.
        View row = newest(again, 2);
        assertEquals("LFV2A21K5A3000001 未确认 大众 宝来 一号库", text(row, R.id.list1) + " " + text(row, R.id.list2) + " "
                + text(row, R.id.list3) + " " + text(row, R.id.list4) + " " + text(row, R.id.list5));
        click(row);
        PID_XiangQing detail = launchNext(again, PID_XiangQing.class);
        assertEquals("LFV2A21K5A3000001 一号库 未确认", text(detail, R.id.pdi_vin) + " " + text(detail, R.id.cangku_zi)
                + " " + text(detail, R.id.pdi_zhuangtai));
        type(detail.findViewById(R.id.pdi_chexing), "宝来两厢");
        click(detail.findViewById(R.id.queren_anniu));
        waitUntil(detail::isFinishing);
        // The same doc object is read after the edit: confirming sets CusFld_9 to "5" and stores
        // the typed model.
        assertEquals("5 宝来两厢", str(doc, "CusFld_9") + " " + str(doc, "CusFld_12"));
        click(again.findViewById(R.id.xinzeng_anniu));
        PDI_XinZeng_Activity second = launchNext(again, PDI_XinZeng_Activity.class);
        type(second.findViewById(R.id.pdi_vin), "LFV2A21K5A3000001");
        click(second.findViewById(R.id.chaxun_anniu));
        // A VIN that already has a PDI record is refused at the query.
        waitForToast("该车辆已有PDI记录！");
    }

    /** The new half's PDI menu opens the old system's PDI inspection records (once logged in to both). */
    private PDI_JianChaJiLu_List inspectionList() {
        // Opens the new half's home for a center and a warehouse before logging in to the old
        // system.
        Activity home = home("长春中心", "一号库");
        // Consumes the old login's start of its home, so the launchNext calls below see the menu's
        // starts.
        nextStarted(oldLogin("zhangsan", "123456")); // its home
        PDIManagerActivity menu = open(home, "PDI", PDIManagerActivity.class);
        PDI_JianChaJiLu_LeiBie_Activity warehouses = open(menu, "PDI检查记录", PDI_JianChaJiLu_LeiBie_Activity.class);
        click(row(warehouses.findViewById(R.id.cangku_kuang), "二号库"));
        return launchNext(warehouses, PDI_JianChaJiLu_List.class);
    }

    @Test
    public void inspectionRecordIsMadeFromTheBridgeListedAndShown() {
        // A PDI record for this VIN, which an inspection needs.
        insert("oldDocs", "DocCode", "106", "CusFld_1", "LSGPC52U3AF000004");
        PDI_JianChaJiLu_List list = inspectionList();
        // The list first shows one record from the fake data.
        newest(list, 1);
        click(list.findViewById(R.id.xinzeng_anniu));
        PDI_JianChaJiLu_XinZeng_Activity record = launchNext(list, PDI_JianChaJiLu_XinZeng_Activity.class);
        type(record.findViewById(R.id.pdi_vin), "LSGPC52U3AF000004");
        click(record.findViewById(R.id.chaxun_anniu));
        waitUntil(() -> text(record, R.id.pdi_pinpai).equals("别克"));
        click(record.findViewById(R.id.queren_anniu));
        waitUntil(record::isFinishing);
        JsonObject doc = doc("219", "CusFld_1", "LSGPC52U3AF000004");
        // The stored inspection keeps the warehouse, "5" in CusFld_9, the model and the
        // inspector's user name.
        assertEquals("二号库 5 英朗 zhangsan", str(doc, "CusFld_2") + " " + str(doc, "CusFld_9") + " "
                + str(doc, "CusFld_12") + " " + str(doc, "CusFld_10"));

        PDI_JianChaJiLu_List again = launch(PDI_JianChaJiLu_List.class, list.getIntent());
        View row = newest(again, 2);
        assertEquals("LSGPC52U3AF000004 已确认 别克 英朗 zhangsan", text(row, R.id.list1) + " " + text(row, R.id.list2)
                + " " + text(row, R.id.list3) + " " + text(row, R.id.list4) + " " + text(row, R.id.list5));
        click(row);
        PID_JianChaJiLu_XiangQing detail = launchNext(again, PID_JianChaJiLu_XiangQing.class);
        assertEquals("LSGPC52U3AF000004 二号库 zhangsan 已确认", text(detail, R.id.pdi_vin) + " "
                + text(detail, R.id.cangku_zi) + " " + text(detail, R.id.pdi_jianchayuan) + " "
                + text(detail, R.id.pdi_zhuangtai));
    }

    @Test
    public void inspectionNeedsAPdiRecordAndNoneListedYet() {
        PDI_JianChaJiLu_List list = inspectionList();
        newest(list, 1);
        click(list.findViewById(R.id.xinzeng_anniu));
        PDI_JianChaJiLu_XinZeng_Activity record = launchNext(list, PDI_JianChaJiLu_XinZeng_Activity.class);
        // Case 1: a VIN that already has an inspection record in the fake data is refused, and
        // lastToast reads it right after the click.
        type(record.findViewById(R.id.pdi_vin), "LSGPC52U1AF000003");
        click(record.findViewById(R.id.chaxun_anniu));
        assertEquals("该车辆已有检查记录！", lastToast());
        // Case 2: a VIN with no PDI record is refused after the server answers.
        type(record.findViewById(R.id.pdi_vin), "LFV2A21K5A3000001");
        click(record.findViewById(R.id.chaxun_anniu));
        waitForToast("该车辆没有PDI记录！");
        // Case 3: a 15-character VIN is refused as malformed.
        type(record.findViewById(R.id.pdi_vin), "LFV2A21K5A30001");
        click(record.findViewById(R.id.chaxun_anniu));
        assertEquals("VIN码有误请重新输入！", lastToast());
        // Case 4: saving with no queried VIN is refused.
        click(record.findViewById(R.id.baocun_anniu));
        assertEquals("VIN码不能为空！", lastToast());
        // Only the inspection from the fake data remains stored.
        assertEquals(1, server.store.find("oldDocs", d -> str(d, "DocCode").equals("219")).size());
    }
}
