/*
 * Tests the two-way short shuttle screen. With a zone group chosen, typing an inbound VIN opens a
 * check popup. Its save button starts that car's plan and stores the check, while its other button
 * closes the screen and leaves the plan accepted. Plan 6 is the inbound leg and plan 1 the
 * outbound one: ending the inbound leg parks its car at a bin, and the outbound leg clears its
 * car's bin. Without a group, the VIN is not looked up.
 */
package com.fenvatec.yp_zbb.zbb.LT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.LT.activity.ShortBargeActivity;
import com.fenvatec.yp_zbb.zbb.R;

import org.junit.Test;

/** The two-way short shuttle with the acceptance check. */
public class ShortBargeTest extends AppTest {

    @Test
    public void bothLegsOfAFlaggedCarAreStoredWithItsCheck() {
        ShortBargeActivity screen = openMenu("对流短驳", ShortBargeActivity.class);
        click(row(screen.findViewById(R.id.recyclerview_zoneGroup), "A组"));
        typeWatched(screen.findViewById(R.id.tv_vin), "LFV2A21K5E4000007");
        click(popup().getContentView().findViewById(R.id.tv_pop_sava));
        waitForToast("开始任务成功");
        // Saving the popup starts plan 6 with check N and accepts plan 1, so both legs are under
        // way.
        assertEquals("N", plan(6).get("check").getAsString());
        assertEquals("2", status(6));
        assertEquals("1", status(1));

        click(screen.findViewById(R.id.tv_result2_confirm));
        waitForToast("任务结束成功");
        assertEquals("A-02-03", binOf("LFV2A21K5E4000007"));
        // The outbound leg starts on typing alone and ends on confirm, leaving its car with no
        // bin.
        typeWatched(screen.findViewById(R.id.tv_vin_out), "LFV2A21K5E4000001");
        waitForToast("任务开始成功");
        assertEquals("2", status(1));
        click(screen.findViewById(R.id.tv_content_confirm));
        waitUntil(() -> "3".equals(status(1)));
        assertEquals("", binOf("LFV2A21K5E4000001"));
    }

    @Test
    public void noGroupLooksUpNothingAndAFlaggedCarCanBeRefused() {
        ShortBargeActivity screen = openMenu("对流短驳", ShortBargeActivity.class);
        typeWatched(screen.findViewById(R.id.tv_vin), "LFV2A21K5E4000007");
        assertEquals("请先选择分组", lastToast());
        // With no group, the lookup is refused locally and plan 6 stays at 0.
        assertEquals("0", status(6));

        click(row(screen.findViewById(R.id.recyclerview_zoneGroup), "A组"));
        typeWatched(screen.findViewById(R.id.tv_vin), "LFV2A21K5E4000007");
        click(popup().getContentView().findViewById(R.id.tv_pop_mass));
        assertTrue(screen.isFinishing());
        // The popup's other button finishes the screen, while plan 6 stays accepted at status 1.
        assertEquals("1", status(6));
    }
}
