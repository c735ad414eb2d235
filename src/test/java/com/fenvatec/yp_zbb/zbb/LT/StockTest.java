/*
 * Drives the stocktake, receive-without-order and stock-in-without-order screens reached from the
 * 盘点 menu, then checks both what the screens show and what the server's store holds. Two shared
 * steps feed the tests: lookUp types a VIN and waits for its single plan row, and readThreeTimes
 * runs the OCR reads that confirm a VIN. Each failure case is judged by the last toast and by the
 * store collection staying empty or unchanged.
 */
package com.fenvatec.yp_zbb.zbb.LT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.LT.activity.InventoryActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.InventoryManagerActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.NoInstructionsActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.NoInstructionsInActivity;
import com.fenvatec.yp_zbb.zbb.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;

/** 盘点, 无指令收车 and 无指令入库 (menu 盘点). */
public class StockTest extends AppTest {

    /** Types a VIN on the stocktake screen; returns the row of its plan once shown. */
    private static View lookUp(InventoryActivity screen, String vin) {
        // The VIN goes into the watched search field, so the screen reloads its list as the text
        // changes.
        typeWatched(screen.findViewById(R.id.tv_vin), vin);
        RecyclerView rows = screen.findViewById(R.id.recyclerview);
        // Each poll first idles 50 ms so the screen's pending work can run, then accepts only a
        // list of exactly one row showing this VIN; a stale row from an earlier search or a list
        // still holding several rows keeps the wait going.
        waitUntil(() -> {
            idle(Duration.ofMillis(50));
            return rows.getChildCount() == 1 && vin.equals(text(rows.getChildAt(0), R.id.tv_vin));
        });
        // Taken again after the wait because the row object is only valid once the list has
        // settled on the one match.
        return rows.getChildAt(0);
    }

    @Test
    public void countsACarIntoTheChosenBin() {
        // The stocktake screen sits one level below the 盘点 entry of the main menu, so it is
        // reached in two steps.
        InventoryActivity screen = open(openMenu("盘点", InventoryManagerActivity.class), "盘点", InventoryActivity.class);
        String vin = "LFV2A21K5E4000002";
        View row = lookUp(screen, vin);
        // The plan starts in area A, road 01, location 02; the test then changes only the road to
        // 02, so the expected bin becomes A-02-02.
        assertEquals("A 01 02", text(row, R.id.tv_store_area) + " " + text(row, R.id.tv_store_zone) + " " + text(row, R.id.tv_store_location));
        click(row.findViewById(R.id.tv_store_area));
        pick("A");
        click(row.findViewById(R.id.tv_store_zone));
        pick("02");
        // The location picker opens from the img_wei image rather than from the location text.
        click(row.findViewById(R.id.img_wei));
        pick("02");
        click(row.findViewById(R.id.tv_confrim));
        waitForToast("盘点确认成功");
        // The count record is expected to carry the new bin name, isUpdate "Y" for a changed bin,
        // and plan id 7001.
        JsonObject count = stored("counts", vin);
        assertEquals("A-02-02 Y 7001", count.get("binName").getAsString() + " " + count.get("isUpdate").getAsString()
                + " " + count.get("inventoryId").getAsInt());
        assertEquals("A-02-02", stored("stock", vin).get("bin").getAsString());
        // A fresh lookUp shows that the screen reloads the plan with the road it just saved.
        assertEquals("02", text(lookUp(screen, vin), R.id.tv_store_zone));
    }

    @Test
    public void stocktakeNeedsAreaRoadAndLocationBeforeConfirming() {
        InventoryActivity screen = open(openMenu("盘点", InventoryManagerActivity.class), "盘点", InventoryActivity.class);
        View row = lookUp(screen, "LFV2A21K5E4000004");
        click(row.findViewById(R.id.tv_store_area));
        pick("A");
        // Picking only the area leaves road and location blank, which is the incomplete case being
        // confirmed.
        assertEquals("", text(row, R.id.tv_store_zone) + text(row, R.id.tv_store_location));
        click(row.findViewById(R.id.tv_confrim));
        assertEquals("请填写完整的区道位", lastToast());
        // A refused confirm must write no count at all.
        assertTrue(server.store.all("counts").isEmpty());
    }

    /** The OCR reads of the VIN confirmation: the first opens it, a misread asks once more. */
    private static void readThreeTimes(Activity screen, String vin) {
        // The first read opens the confirmation popup.
        scan(screen, screen.findViewById(R.id.ll_ocr_scan), vin);
        PopupWindow confirm = popup();
        TextView again = confirm.getContentView().findViewById(R.id.tv_scan);
        // Swapping '5' for '8' turns LFV2A21K5E4000009 into LFV2A21K8E4000009, a read that differs
        // from the first, so the popup stays open and relabels its button. This step only differs
        // when the VIN holds a '5', as both VINs used here do.
        scan(screen, again, vin.replace('5', '8'));
        assertEquals("再扫一次", again.getText().toString());
        // A third read that matches the first closes the popup and puts the VIN on the screen.
        scan(screen, again, vin);
        assertTrue(!confirm.isShowing());
        assertEquals(vin, text(screen.findViewById(android.R.id.content), R.id.tv_result_vin));
    }

    @Test
    public void receivesACarWithoutOrder() {
        NoInstructionsActivity screen = open(openMenu("盘点", InventoryManagerActivity.class), "无指令收车", NoInstructionsActivity.class);
        String vin = "LFV2A21K5E4000009";
        readThreeTimes(screen, vin);
        RecyclerView checks = screen.findViewById(R.id.recyclerview);
        // The first check row is expected to be the no-power question; its first radio button is
        // taken as "Y" in the saved record below.
        assertEquals("是否无动力", text(checks.getChildAt(0), R.id.tv_name));
        checks.getChildAt(0).findViewById(R.id.radio_button1).performClick();
        click(screen.findViewById(R.id.tv_store_area));
        pick("A");
        click(screen.findViewById(R.id.tv_store_zone));
        pick("01");
        click(screen.findViewById(R.id.img_wei));
        pick("03");
        type(screen.findViewById(R.id.et_remark), "左前门划痕");
        click(screen.findViewById(R.id.tv_content_confirm));
        waitForToast("无指令收车成功");
        JsonObject saved = stored("vinCollections", vin);
        // The expected "N" for missing appearance comes from leaving that check untouched.
        assertEquals("收车 A 01 03 Y N 左前门划痕", saved.get("kind").getAsString() + " " + saved.get("zoneName").getAsString()
                + " " + saved.get("roadName").getAsString() + " " + saved.get("locationName").getAsString()
                + " " + saved.get("noPower").getAsString() + " " + saved.get("missingAppearance").getAsString()
                + " " + saved.get("remark").getAsString());
        assertEquals("A-01-03", stored("stock", vin).get("bin").getAsString());
        // After a successful receive the form is cleared, which is seen here in the area field.
        assertEquals("", text(screen.findViewById(android.R.id.content), R.id.tv_store_area));
    }

    @Test
    public void receivingChecksTheScannedVinAndTheAreaFirst() {
        NoInstructionsActivity screen = open(openMenu("盘点", InventoryManagerActivity.class), "无指令收车", NoInstructionsActivity.class);
        // Choosing a road before an area is refused with a toast.
        click(screen.findViewById(R.id.tv_store_zone));
        assertEquals("请先选择库区", lastToast());
        // The scanned value has 18 characters, one more than a VIN.
        scan(screen, screen.findViewById(R.id.ll_vin_scan), "LFV2A21K5E4000009X");
        click(screen.findViewById(R.id.tv_content_confirm));
        assertEquals("请扫描正确的17位VIN码", lastToast());
        assertTrue(server.store.all("vinCollections").isEmpty());
    }

    @Test
    public void putsACarIntoStockWithoutOrder() {
        NoInstructionsInActivity screen = open(openMenu("盘点", InventoryManagerActivity.class), "无指令入库", NoInstructionsInActivity.class);
        String vin = "LFV2A21K5E4000010";
        readThreeTimes(screen, vin);
        click(screen.findViewById(R.id.tv_content_confirm));
        waitForToast("无指令入库成功");
        assertEquals("入库", stored("vinCollections", vin).get("kind").getAsString());
        assertEquals(11, stored("stock", vin).get("whId").getAsInt());

        // The "VIN:" prefix makes 21 characters, so this scan is refused like any other that is
        // not 17 long.
        scan(screen, screen.findViewById(R.id.ll_vin_scan), "VIN:LFV2A21K5E4000011");
        click(screen.findViewById(R.id.tv_content_confirm));
        assertEquals("请扫描正确的17位VIN码", lastToast());
        // Only the first car's record exists, so the refused stock-in added nothing.
        assertEquals(1, server.store.all("vinCollections").size());
    }
}
