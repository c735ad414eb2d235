/*
 * Covers the running-task list, where tasks are filtered, ended and split, and the finished-task
 * list, which is searched and paged, all through list screens that load from the server's store.
 * waitForRows is the shared wait: it polls the adapter's item count, so rows still off screen
 * count too. The tests check both the list counts and the plan records the screens write.
 */
package com.fenvatec.yp_zbb.zbb.LT;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.LT.activity.FinishedTaskActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.IngManagerActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.IngTaskActivity;
import com.fenvatec.yp_zbb.zbb.R;

import org.junit.Test;

/** The running tasks (list, filter, end, split) and the finished ones. */
public class TaskListTest extends AppTest {

    private static RecyclerView waitForRows(android.app.Activity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Counting adapter items rather than child views keeps the check independent of how many
        // rows fit on screen.
        waitUntil(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    @Test
    public void runningTasksAreListedFilteredByVinAndEndedAtTheRemarkBin() {
        IngTaskActivity screen = openMenu("执行中任务", IngTaskActivity.class);
        waitForRows(screen, 2);
        // The VIN is typed in lower case and still matches the upper-case row.
        typeWatched(screen.findViewById(R.id.tv_vin), "lfv2a21k5e4000008");
        View task = row(waitForRows(screen, 1), "LFV2A21K5E4000008");
        type(task.findViewById(R.id.et_remark_bin), "B-02-02");
        click(task.findViewById(R.id.tv_content_confirm));
        waitForToast("任务结束成功");
        // An ended task leaves the running list, so zero rows remain after one was filtered and
        // then ended.
        assertEquals(0, screen.<RecyclerView>findViewById(R.id.recyclerview).getAdapter().getItemCount());
        assertEquals("3", status(8));
        // The bin typed into the remark field becomes the car's bin.
        assertEquals("B-02-02", binOf("LFV2A21K5E4000008"));

        FinishedTaskActivity finished = launch(FinishedTaskActivity.class);
        // Two finished tasks are listed before any test acts, so ending this one makes three.
        row(waitForRows(finished, 3), "LFV2A21K5E4000008");
    }

    @Test
    public void aPdiTaskIsSplitIntoAWaitingPdiTask() {
        IngTaskActivity screen = openMenu("执行中任务", IngTaskActivity.class);
        waitForRows(screen, 2);
        // Ending the PDI car's task does not finish at once; it opens a popup to choose where the
        // car goes.
        click(row(screen.findViewById(R.id.recyclerview), "LFV2A21K5E4000002").findViewById(R.id.tv_content_confirm));
        View choose = popup().getContentView();
        assertEquals("发运区", text(choose, R.id.first_radio));
        click(choose.findViewById(R.id.tv_pop_sava));
        // Saving with no radio checked is refused.
        assertEquals("请选择", lastToast());
        ((RadioButton) choose.findViewById(R.id.second_radio)).setChecked(true);
        click(choose.findViewById(R.id.tv_pop_sava));
        waitForToast("任务结束成功");
        assertEquals("3", status(7));
        assertEquals("PDI", binOf("LFV2A21K5E4000002"));
        // The split leaves a new plan of type 04 for the same VIN, waiting with status "0".
        assertEquals("0", server.store.first("plans", p -> p.get("planType").getAsString().equals("04")
                && p.get("vin").getAsString().equals("LFV2A21K5E4000002")).get("status").getAsString());
    }

    @Test
    public void theRunningTaskGridOpensTheRunningTasks() {
        IngManagerActivity grid = launch(IngManagerActivity.class);
        click(row(grid.findViewById(R.id.recyclerview), "执行中任务"));
        // The grid only starts the next screen; the test reads the started intent and does not
        // launch it.
        assertEquals(IngTaskActivity.class.getName(), nextStarted(grid).getComponent().getClassName());
    }

    @Test
    public void finishedTasksAreListedAndSearchedByAScannedVin() {
        FinishedTaskActivity screen = openMenu("已完成任务", FinishedTaskActivity.class);
        RecyclerView list = waitForRows(screen, 2);
        // Scanning fills the search and narrows the two finished tasks down to one.
        scan(screen, screen.findViewById(R.id.ll_vin_scan), "LFV2A21K5E4000009");
        // The one-second idle runs before the count check, so the list is only checked after that
        // much scheduled time has passed.
        idle(java.time.Duration.ofSeconds(1));
        waitForRows(screen, 1);
        View task = row(list, "LFV2A21K5E4000009");
        assertEquals("出库", text(task, R.id.tv_content_task_type));
        // A finished task is shown without its confirm button.
        assertEquals(View.GONE, task.findViewById(R.id.tv_content_confirm).getVisibility());
    }

    @Test
    public void aFullPageOfFinishedTasksLoadsTheNextPageAtTheEndOfTheList() {
        // Inserts ten finished move plans, ids 111 to 120, whose VINs end in 11 to 20 and stay 17
        // characters long.
        for (int i = 11; i <= 20; i++) {
            insert("plans", "id", 100 + i, "vin", "LFV2A21K5E40000" + i, "planType", "03", "whId", 11,
                    "srcBin", "B-02-01", "destBin", "B-02-02", "status", "3", "driver", "zhangsan");
        }
        FinishedTaskActivity screen = openMenu("已完成任务", FinishedTaskActivity.class);
        // With the two finished tasks already listed there are twelve, and the first load stops at
        // ten.
        RecyclerView list = waitForRows(screen, 10);
        // Scrolling past the end of a full page asks for the next page, which brings the remaining
        // two and makes twelve.
        list.scrollBy(0, 100000);
        waitForRows(screen, 12);
    }
}
