package com.fenvatec.yp_zbb.zbb.LT;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.LT.activity.MainActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.PDIManagerActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.PDIlightActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.PDIplanActivity;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.PDI_JianChaJiLu_LeiBie_Activity;

import org.junit.Test;

import java.time.Duration;

/** PDI计划, PDI驳运 and the PDI检查记录 tile (menu PDI). */
public class PdiTest extends LtScreenTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void waitForCard(Activity screen) {
        waitUntil(() -> screen.findViewById(R.id.info_vin).getVisibility() == View.VISIBLE);
    }

    private String plan(String vin, String field) {
        return row("plans", vin).get(field).getAsString();
    }

    @Test
    public void plansAPdiForAScannedCar() {
        PDIplanActivity screen = open("PDI", PDIManagerActivity.class, "PDI计划", PDIplanActivity.class);
        String vin = "LFV2A21K5E4007001";
        scan(screen, R.id.ll_vin_scan, "BarString", vin);
        waitForCard(screen);
        assertEquals(vin + " 捷达", text(screen, R.id.tv_content_vin) + " " + text(screen, R.id.tv_car_type));
        click(screen.findViewById(R.id.tv_content_confirm));
        waitForToast("开始任务成功");
        assertEquals("04 2 B-01-02 结束任务", plan(vin, "planType") + " " + plan(vin, "status") + " " + plan(vin, "srcBin")
                + " " + text(screen, R.id.tv_content_confirm));
        click(screen.findViewById(R.id.tv_content_confirm));
        waitForToast("结束任务成功");
        assertEquals("3", plan(vin, "status"));
        assertEquals("PDI", row("stock", vin).get("bin").getAsString());
    }

    @Test
    public void pdiPlanLooksUpOnlyAReadableVinOfTheStock() {
        PDIplanActivity screen = open("PDI", PDIManagerActivity.class, "PDI计划", PDIplanActivity.class);
        scan(screen, R.id.ll_ocr_scan, "RecogResult", "LFV2A21K");
        assertEquals("未识别出正确格式的VIN码", lastToast());
        type(screen.findViewById(R.id.tv_vin), "LFV2A21K5E4009999");
        idle(Duration.ofSeconds(1));
        waitForToast("库存中没有该车辆");
        assertEquals(View.GONE, screen.findViewById(R.id.info_vin).getVisibility());
    }

    @Test
    public void shuttlesACarFromPdi() {
        PDIlightActivity screen = open("PDI", PDIManagerActivity.class, "PDI驳运", PDIlightActivity.class);
        String vin = "LFV2A21K5E4007002";
        type(screen.findViewById(R.id.tv_vin), vin);
        idle(Duration.ofSeconds(1));
        waitForCard(screen);
        assertEquals("一号库 PDI B-02-02 PDI驳运", text(screen, R.id.tv_content_store) + " " + text(screen, R.id.tv_content_src)
                + " " + text(screen, R.id.tv_content_end) + " " + text(screen, R.id.tv_content_task_type));
        assertEquals("1 zhangsan", plan(vin, "status") + " " + plan(vin, "driver"));
        click(screen.findViewById(R.id.tv_content_confirm));
        waitForToast("开始任务成功");
        assertEquals("2", plan(vin, "status"));
        click(screen.findViewById(R.id.tv_content_confirm));
        waitForToast("结束任务成功");
        assertEquals("3", plan(vin, "status"));
        assertEquals("B-02-02", row("stock", vin).get("bin").getAsString());
    }

    @Test
    public void pdiRecordsTileLogsInToTheOldSystemAndOpensItsRecords() {
        MainActivity home = home();
        nextStarted(oldLogin("zhangsan", "123456")); // its home, ShouYe_SP
        tapTile(home, "PDI");
        PDIManagerActivity menu = launchNext(home, PDIManagerActivity.class);
        tapTile(menu, "PDI检查记录");
        waitUntil(() -> shadowOf(menu).peekNextStartedActivity() != null);
        assertEquals(PDI_JianChaJiLu_LeiBie_Activity.class.getName(), nextStarted(menu).getComponent().getClassName());
    }
}
