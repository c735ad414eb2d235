/*
 * Runs the ground-run screens (planned inbound, repair return, inbound without receiving, the
 * plain run screen) against the test server. Each test checks both what the screen shows and how
 * the plan's status and driver change in the store: 1 once the plan is assigned, 2 after the
 * start, 3 after the end, and 0 with no driver after a cancel. groundRun reaches a screen through
 * the 地跑操作 menu. state reduces a plan to a "status driver" string. check taps the radio buttons,
 * which react only to a change of checked state.
 */
package com.fenvatec.yp_zbb.zbb.LT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.LT.activity.GroundRunBackActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.GroundRunInboundActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.GroundRunManageActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.GroundRunNotInActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.RunActivity;
import com.fenvatec.yp_zbb.zbb.R;
import com.google.gson.JsonObject;

import org.junit.Test;

public class GroundRunTest extends AppTest {

    /** 地跑操作 in 长春中心-一号库, then one of its screens. */
    private static <T extends Activity> T groundRun(String tile, Class<T> type) {
        // The 地跑操作 menu screen is opened first, and then the tile that leads to the wanted screen.
        return open(openMenu("地跑操作", GroundRunManageActivity.class), tile, type);
    }

    private String state(int id) {
        // The result reads, for example, "1 zhangsan" for an assigned plan; a plan with no driver
        // reads "0 ", with a trailing space.
        return status(id) + " " + str(plan(id), "driver");
    }

    /** A tap on a radio button (they have no click listener, only a checked one). */
    private static void check(View radio) {
        // performClick toggles the checked state, and that fires the listener; idle then runs
        // whatever the listener posted.
        radio.performClick();
        idle();
    }

    @Test
    public void aPlannedCarIsDrivenIn() {
        GroundRunInboundActivity screen = groundRun("地跑入库", GroundRunInboundActivity.class);
        RecyclerView plan = screen.findViewById(R.id.rv_task_list);
        // The plan list loads after the screen opens, so the test waits for its single row.
        waitUntil(() -> plan.getAdapter().getItemCount() == 1);
        View line = row(plan, 0);
        assertEquals("二号库 一号库 2", text(line, R.id.tv_src_wh) + " " + text(line, R.id.tv_dest_wh) + " " + text(line, R.id.tv_qty));
        // Scanning the VIN finds the car's plan and shows its card with the destination bin.
        scan(screen, screen.findViewById(R.id.ll_vin_scan), "LFV2A21K5E4000021");
        waitUntil(() -> shown(screen, R.id.ll_card));
        assertEquals("LFV2A21K5E4000021 A-01-03 开始任务", text(screen, R.id.tv_vin1) + " " + text(screen, R.id.tv_dest_bin)
                + " " + text(screen, R.id.tv_content_confirm));
        assertEquals("1 zhangsan", state(8010));
        // The same button starts and then ends the task; its label changes between the two clicks.
        click(screen.findViewById(R.id.tv_content_confirm));
        waitForToast("开始任务成功");
        assertEquals("2 zhangsan", state(8010));
        click(screen.findViewById(R.id.tv_content_confirm));
        waitForToast("结束任务成功");
        assertEquals("3 zhangsan", state(8010));
        // Ending the task moves the car into the plan's destination bin.
        assertEquals("A-01-03", binOf("LFV2A21K5E4000021"));
    }

    @Test
    public void aRepairReturnEndsAtPdiWithItsPdiTaskAndAnOrderCanBeGivenBack() {
        GroundRunBackActivity screen = groundRun("地跑返修", GroundRunBackActivity.class);
        RecyclerView plan = screen.findViewById(R.id.rv_task_list);
        // The return screen lists two orders; the first has two cars and shows the PDI mark.
        waitUntil(() -> plan.getAdapter().getItemCount() == 2);
        assertEquals("2", text(row(plan, 0), R.id.tv_qty));
        assertEquals(View.VISIBLE, row(plan, 0).findViewById(R.id.tv_pdi).getVisibility());
        // An order must be selected and accepted before its car can be scanned.
        check(row(plan, 0).findViewById(R.id.rb_check));
        click(screen.findViewById(R.id.tv_accept));
        waitUntil(() -> shown(screen, R.id.ll_card));
        assertEquals("LFV2A21K5E4000031 返修车间", text(screen, R.id.tv_vin1) + " " + text(screen, R.id.tv_dest_name));
        // On this screen the scan starts the task, and no confirm click is needed.
        scan(screen, screen.findViewById(R.id.ll_vin_scan), "LFV2A21K5E4000031");
        waitForToast("开始任务成功");
        click(screen.findViewById(R.id.tv_content_confirm));
        // Ending opens a pop-up with a choice of bins; the test picks the second one.
        View choice = popup().getContentView();
        assertEquals("C-01-01", text(choice, R.id.first_radio));
        check(choice.findViewById(R.id.second_radio));
        click(choice.findViewById(R.id.tv_pop_sava));
        waitForToast("结束任务成功");
        assertEquals("3 zhangsan", state(8020));
        // A plan of type "13" is the PDI task that the ending creates: from PDI to C-01-01, with
        // status 0.
        JsonObject pdi = server.store.first("plans", p -> "13".equals(str(p, "planType")));
        assertEquals("LFV2A21K5E4000031 PDI C-01-01 0", str(pdi, "vin") + " " + str(pdi, "srcBin") + " "
                + str(pdi, "destBin") + " " + str(pdi, "status"));

        // With one car done, the first order's count drops from 2 to 1, and its next car can be
        // accepted.
        waitUntil(() -> "1".equals(text(row(plan, 0), R.id.tv_qty)));
        check(row(plan, 0).findViewById(R.id.rb_check));
        click(screen.findViewById(R.id.tv_accept));
        waitUntil(() -> "LFV2A21K5E4000032".equals(text(screen, R.id.tv_vin1)));
        assertEquals("1 zhangsan", state(8021));
        // A cancel resets the plan to status 0 with no driver and writes a row under
        // "cancellations".
        click(screen.findViewById(R.id.tv_content_cancel));
        waitForToast("取消任务成功");
        assertEquals("0 ", state(8021));
        assertNotNull(server.store.first("cancellations", c -> c.get("planId").getAsInt() == 8021));
    }

    @Test
    public void aCarIsTakenInWithoutReceiving() {
        // The car is scanned without any plan; the screen suggests B-01-02 as the bin.
        GroundRunNotInActivity screen = groundRun("非收入库", GroundRunNotInActivity.class);
        scan(screen, screen.findViewById(R.id.ll_vin_scan), "LFV2A21K5E4000041");
        waitUntil(() -> shown(screen, R.id.ll_card));
        assertEquals("二号库 B-01-02", text(screen, R.id.tv_src_wh_name) + " " + text(screen, R.id.tv_dest_bin));
        click(screen.findViewById(R.id.tv_content_confirm));
        waitForToast("开始任务成功");
        // A bin typed into the remark field replaces the suggestion, so the car ends in B-01-03.
        type(screen.findViewById(R.id.tv_remark_bin), "B-01-03");
        click(screen.findViewById(R.id.tv_content_confirm));
        waitForToast("结束任务成功");
        assertEquals("3 zhangsan", state(8030));
        assertEquals("B-01-03", binOf("LFV2A21K5E4000041"));
    }

    @Test
    public void aScanAfterAnEndedRunShowsTheCarAgain() {
        // The first confirm click starts the run and the second ends it.
        RunActivity screen = launch(RunActivity.class);
        click(screen.findViewById(R.id.tv_content_confirm));
        click(screen.findViewById(R.id.tv_content_confirm));
        waitForToast("任务结束成功");
        assertFalse(shown(screen, R.id.info_vin));
        // The car's details come back at once after the scan, so there is no wait.
        scan(screen, screen.findViewById(R.id.img_scan), "LFV2A21K5E4000041");
        assertTrue(shown(screen, R.id.info_vin));
    }

    @Test
    public void theScreensRefuseWhatTheyCannotDoAndSendNothing() {
        GroundRunBackActivity back = groundRun("地跑返修", GroundRunBackActivity.class);
        // The first click has no order selected and the second has no order accepted; both get a
        // toast, no scanner is started and the plan is untouched.
        click(back.findViewById(R.id.tv_accept));
        assertEquals("请选择一个任务", lastToast());
        click(back.findViewById(R.id.ll_vin_scan));
        assertEquals("请先接单后再扫描", lastToast());
        assertNull(shadowOf(back).getNextStartedActivity());
        assertEquals("0 ", state(8020));

        GroundRunInboundActivity inbound = launch(GroundRunInboundActivity.class);
        // A VIN with no ground-run plan on this screen gets a toast; the card stays hidden and
        // plan 8030 stays at status 0.
        scan(inbound, inbound.findViewById(R.id.ll_vin_scan), "LFV2A21K5E4000041");
        waitForToast("未查询到驳运计划");
        assertEquals(View.GONE, inbound.findViewById(R.id.ll_card).getVisibility());
        assertEquals("0 ", state(8030));
    }
}
