/*
 * Covers the PDI menu: planning a PDI for a scanned stock car, shuttling a car out of PDI, and the
 * records tile that needs a login to the older part of the app. Each test reaches its screen
 * through openMenu and open, drives it with scans or typed VINs, and then checks the server store.
 * The checks go through the plan helper, which reads one field of the plan stored for a VIN, and
 * through the bin of the car's stock record.
 */
package com.fenvatec.yp_zbb.zbb.LT;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.LT.activity.MainActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.PDIManagerActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.PDIlightActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.PDIplanActivity;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.PDI_JianChaJiLu_LeiBie_Activity;

import org.junit.Test;

/** PDI计划, PDI驳运 and the PDI检查记录 tile (menu PDI). */
public class PdiTest extends AppTest {

    private String plan(String vin, String field) {
        // getAsString throws if the plan lacks this field, so a missing field fails the test
        // instead of comparing to null.
        return stored("plans", vin).get(field).getAsString();
    }

    @Test
    public void plansAPdiForAScannedCar() {
        PDIplanActivity screen = open(openMenu("PDI", PDIManagerActivity.class), "PDI计划", PDIplanActivity.class);
        String vin = "LFV2A21K5E4007001";
        scan(screen, screen.findViewById(R.id.ll_vin_scan), vin);
        waitUntil(() -> shown(screen, R.id.info_vin));
        assertEquals(vin + " 捷达", text(screen, R.id.tv_content_vin) + " " + text(screen, R.id.tv_car_type));
        click(screen.findViewById(R.id.tv_content_confirm));
        waitForToast("开始任务成功");
        // One string joins plan type, status, source bin and the button's label so that a single
        // assert shows all four; after the start, the button offers to end the task.
        assertEquals("04 2 B-01-02 结束任务", plan(vin, "planType") + " " + plan(vin, "status") + " " + plan(vin, "srcBin")
                + " " + text(screen, R.id.tv_content_confirm));
        click(screen.findViewById(R.id.tv_content_confirm));
        waitForToast("结束任务成功");
        assertEquals("3", plan(vin, "status"));
        // Ending the plan moves the car's stock bin to PDI.
        assertEquals("PDI", stored("stock", vin).get("bin").getAsString());
    }

    @Test
    public void pdiPlanLooksUpOnlyAReadableVinOfTheStock() {
        PDIplanActivity screen = open(openMenu("PDI", PDIManagerActivity.class), "PDI计划", PDIplanActivity.class);
        // Eight characters cannot be a 17-character VIN, so the OCR text is rejected on the device
        // before any lookup.
        scan(screen, screen.findViewById(R.id.ll_ocr_scan), "LFV2A21K");
        assertEquals("未识别出正确格式的VIN码", lastToast());
        typeWatched(screen.findViewById(R.id.tv_vin), "LFV2A21K5E4009999");
        waitForToast("库存中没有该车辆");
        // A well-formed VIN that is missing from the stock leaves the info panel hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.info_vin).getVisibility());
    }

    @Test
    public void shuttlesACarFromPdi() {
        PDIlightActivity screen = open(openMenu("PDI", PDIManagerActivity.class), "PDI驳运", PDIlightActivity.class);
        String vin = "LFV2A21K5E4007002";
        typeWatched(screen.findViewById(R.id.tv_vin), vin);
        waitUntil(() -> shown(screen, R.id.info_vin));
        // The shuttle runs from PDI back to bin B-02-02 of the warehouse; the plan is already
        // assigned, with status 1, before it starts.
        assertEquals("一号库 PDI B-02-02 PDI驳运", text(screen, R.id.tv_content_store) + " " + text(screen, R.id.tv_content_src)
                + " " + text(screen, R.id.tv_content_end) + " " + text(screen, R.id.tv_content_task_type));
        assertEquals("1 zhangsan", plan(vin, "status") + " " + plan(vin, "driver"));
        click(screen.findViewById(R.id.tv_content_confirm));
        waitForToast("开始任务成功");
        assertEquals("2", plan(vin, "status"));
        click(screen.findViewById(R.id.tv_content_confirm));
        waitForToast("结束任务成功");
        assertEquals("3", plan(vin, "status"));
        assertEquals("B-02-02", stored("stock", vin).get("bin").getAsString());
    }

    @Test
    public void pdiRecordsTileLogsInToTheOldSystemAndOpensItsRecords() {
        MainActivity home = home("长春中心", "一号库");
        // The old-system login comes first, and the home it starts is taken off the started list
        // so the next started activity checked is the one the tile starts.
        nextStarted(oldLogin("zhangsan", "123456")); // its home, ShouYe_SP
        PDIManagerActivity menu = open(home, "PDI", PDIManagerActivity.class);
        click(row(menu.findViewById(R.id.recyclerview), "PDI检查记录"));
        // The tile starts its activity after an asynchronous step; peekNextStartedActivity waits
        // for it without removing it, so nextStarted can still read it.
        waitUntil(() -> shadowOf(menu).peekNextStartedActivity() != null);
        assertEquals(PDI_JianChaJiLu_LeiBie_Activity.class.getName(), nextStarted(menu).getComponent().getClassName());
    }
}
