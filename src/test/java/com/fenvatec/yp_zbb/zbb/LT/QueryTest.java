/*
 * Checks the management query screens against seeded plans plus plans the test inserts into the
 * server store. task() adds an outbound plan of warehouse 11 with a given status and times, and
 * TODAY puts the current date in front of those times so they count as today. rows and cell read
 * the lists. The tests cover the menu's per-tile counts, a VIN's operation history, the exception
 * list narrowed to a chosen range of days, and the readiness table of today's loading hours with
 * its not-ready list narrowed by time of day.
 */
package com.fenvatec.yp_zbb.zbb.LT;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.LT.activity.SelectExceptionActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.SelectManagerActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.SelectNotReadyActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.SelectOprationActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.SelectSpareCarActivity;
import com.fenvatec.yp_zbb.zbb.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QueryTest extends AppTest {

    /**
     * The trailing space lets a time be appended directly, so TODAY + "09:00:00" gives a full
     * timestamp.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd ").format(new Date());

    /** An outbound task of 一号库 (planType 02) in a state, with its times. */
    private void task(String vin, String status, String startTime, String endingTime, String loadingTime) {
        // insert takes alternating field names and values.
        insert("plans", "vin", vin, "planType", "02", "whId", 11, "whName", "一号库", "status", status, "driver", "lisi",
                "startTime", startTime, "endingTime", endingTime, "loadingTime", loadingTime);
    }

    private static String cell(android.app.Activity screen, int list, int position, int id) {
        return text(row(screen.findViewById(list), position), id);
    }

    private static int rows(android.app.Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        // Until data arrives the adapter may be unset, so a missing adapter counts as zero rows
        // instead of throwing inside waitUntil.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void theMenuCountsTodayAndTheStoredOperationsOfAVinAreListed() {
        task("LFV2A21K5E4009101", "3", TODAY + "00:00:00", TODAY + "00:31:00", TODAY + "09:00:00");
        task("LFV2A21K5E4009102", "0", "", "", TODAY + "10:00:00");
        SelectManagerActivity menu = openMenu("管理查询", SelectManagerActivity.class);
        RecyclerView tiles = menu.findViewById(R.id.recyclerview);
        // A visible counter on tile 1 shows that the counts have arrived; one finished and one
        // waiting task today give tiles 1 and 2 one each.
        waitUntil(() -> row(tiles, 1).findViewById(R.id.tv_count).getVisibility() == View.VISIBLE);
        assertEquals("1", text(row(tiles, 1), R.id.tv_count));
        assertEquals("1", text(row(tiles, 2), R.id.tv_count));

        SelectOprationActivity operations = open(menu, "操作记录查询", SelectOprationActivity.class);
        typeWatched(operations.findViewById(R.id.tv_vin), "LFV2A21K5E4009001");
        // The VIN's two operations come from the seed data; the first row shows the operator's
        // display name and start time.
        waitUntil(() -> rows(operations, R.id.recyclerView) == 2);
        assertEquals("李四", cell(operations, R.id.recyclerView, 0, R.id.tv_opration_name));
        assertEquals("2024-05-10 08:00:00", cell(operations, R.id.recyclerView, 0, R.id.tv_opration_start));
        assertEquals("03", cell(operations, R.id.recyclerView, 1, R.id.tv_content_task_type));
    }

    @Test
    public void onlyTheExceptionsOfTheChosenDaysAreListed() {
        SelectExceptionActivity exceptions = open(openMenu("管理查询", SelectManagerActivity.class), "短驳异常数据", SelectExceptionActivity.class);
        // The unfiltered list first shows more than one row, so the later wait for exactly one
        // proves the filter applied.
        waitUntil(() -> rows(exceptions, R.id.recyclerview) > 1);
        click(exceptions.findViewById(R.id.tv_start_time));
        pickTime(2024, 5, 9, 0, 0);
        click(exceptions.findViewById(R.id.tv_end_time));
        pickTime(2024, 5, 11, 0, 0);
        click(exceptions.findViewById(R.id.tv_content_select));
        waitUntil(() -> rows(exceptions, R.id.recyclerview) == 1);
        assertEquals("LFV2A21K5E4009001", cell(exceptions, R.id.recyclerview, 0, R.id.tv_content_vin));
        assertEquals("2024-05-10 08:50:00", cell(exceptions, R.id.recyclerview, 0, R.id.tv_opration_end));
    }

    @Test
    public void theReadinessTableAndTheNotReadyCarsComeFromTodaysLoadings() {
        // Three loadings today: 08:20 done and 08:40 waiting fall into the 08:00-09:00 slot, and
        // 14:10 with status 4 falls into a later slot.
        task("LFV2A21K5E4009201", "3", TODAY + "07:50:00", TODAY + "08:05:00", TODAY + "08:20:00");
        task("LFV2A21K5E4009202", "0", "", "", TODAY + "08:40:00");
        task("LFV2A21K5E4009203", "4", "", "", TODAY + "14:10:00");
        SelectSpareCarActivity table = open(openMenu("管理查询", SelectManagerActivity.class), "备车情况表", SelectSpareCarActivity.class);
        waitUntil(() -> rows(table, R.id.recyclerview) == 2);
        assertEquals("08:00-09:00", cell(table, R.id.recyclerview, 0, R.id.tv_timer));
        assertEquals("2", cell(table, R.id.recyclerview, 0, R.id.tv_need));
        assertEquals("1", cell(table, R.id.recyclerview, 0, R.id.tv_not));
        // The first slot needs 2 cars with 1 not ready, so 1 of 2 is finished, giving 50%; the
        // 14:10 slot has none finished, giving 0%.
        assertEquals("50%", cell(table, R.id.recyclerview, 0, R.id.tv_finish_percent));
        assertEquals("0%", cell(table, R.id.recyclerview, 1, R.id.tv_finish_percent));

        click(table.findViewById(R.id.right_btn));
        SelectNotReadyActivity notReady = launchNext(table, SelectNotReadyActivity.class);
        waitUntil(() -> rows(notReady, R.id.recyclerview) == 2);
        click(notReady.findViewById(R.id.tv_start_time));
        // Year, month and day are passed as 0; the range of 13:00 to 15:00 keeps only the 14:10
        // loading.
        pickTime(0, 0, 0, 13, 0);
        click(notReady.findViewById(R.id.tv_end_time));
        pickTime(0, 0, 0, 15, 0);
        click(notReady.findViewById(R.id.tv_content_select));
        waitUntil(() -> rows(notReady, R.id.recyclerview) == 1);
        assertEquals("LFV2A21K5E4009203", cell(notReady, R.id.recyclerview, 0, R.id.tv_content_vin));
        // A status 4 plan shows the cancelled label on its status button.
        assertEquals("已取消", cell(notReady, R.id.recyclerview, 0, R.id.status_btn));
    }
}
