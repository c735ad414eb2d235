/*
 * Tests the outbound task screen against the seeded server. Choosing a zone group and accepting
 * moves plan 1 from status 0 to 1; scanning the car's VIN starts it (2), and confirming ends it
 * (3) and clears the car's bin. Accepting without a group is refused on the device. Cancelling
 * with a picked reason puts the plan back to 0 and stores that reason as a cancellation.
 */
package com.fenvatec.yp_zbb.zbb.LT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.LT.activity.OutOfStockActivity;
import com.fenvatec.yp_zbb.zbb.R;

import org.junit.Test;

/** The outbound task (出库). */
public class OutboundTest extends AppTest {

    @Test
    public void anOutboundOrderIsAcceptedStartedAndEnded() {
        OutOfStockActivity screen = openMenu("出库", OutOfStockActivity.class);
        click(row(screen.findViewById(R.id.recyclerview_zoneGroup), "A组"));
        click(screen.findViewById(R.id.tv_accept));
        waitUntil(() -> shown(screen, R.id.info_vin));
        assertEquals("1", status(1));
        scan(screen, screen.findViewById(R.id.tv_content_confirm), "LFV2A21K5E4000001");
        waitForToast("任务开始成功");
        assertEquals("2", status(1));
        click(screen.findViewById(R.id.tv_content_confirm));
        waitForToast("任务结束成功");
        assertEquals("3", status(1));
        // Start and end times are compared as strings, which orders correctly only while both use
        // the same zero-padded layout.
        assertTrue(plan(1).get("startTime").getAsString().compareTo(plan(1).get("endingTime").getAsString()) <= 0);
        // An outbound car leaves its place, so its stored bin is empty afterwards.
        assertEquals("", binOf("LFV2A21K5E4000001"));
    }

    @Test
    public void aPickUpIsCancelledWithItsReasonAndNoGroupMeansNoOrder() {
        OutOfStockActivity screen = openMenu("出库", OutOfStockActivity.class);
        click(screen.findViewById(R.id.tv_accept));
        assertEquals("请先选择分组", lastToast());
        // The refusal happens before any request, so the stored plan is still at 0.
        assertEquals("0", status(1));

        click(row(screen.findViewById(R.id.recyclerview_zoneGroup), "A组"));
        click(screen.findViewById(R.id.tv_accept));
        // The accept answer comes back asynchronously, so the wait is on the stored status.
        waitUntil(() -> "1".equals(status(1)));
        click(screen.findViewById(R.id.tv_content_confirm_cancel));
        pick("指令取消");
        waitForToast("任务取消成功");
        assertEquals("0", status(1));
        // The cancellation is stored as a separate record keyed by planId, carrying the picked
        // reason.
        assertEquals("指令取消", server.store.first("cancellations", c -> c.get("planId").getAsInt() == 1)
                .get("cancelReason").getAsString());
    }
}
