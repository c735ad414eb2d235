/*
 * Tests the relocation menu. In a move by instruction, accepting takes the next order, a matching
 * scan starts it, and confirming ends it at the bin chosen on screen. A move without instruction
 * needs a full bin and a looked-up VIN before it starts. A menu can also grant only the move
 * without instruction. The local open overload reaches each entry through the relocation menu, and
 * chooseBin fills the area, road and bin pickers in that order; results are read back from the
 * stored plan status and the car's bin.
 */
package com.fenvatec.yp_zbb.zbb.LT;

import static org.junit.Assert.assertEquals;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.LT.activity.DisplacementActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.DisplacementManagerActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.DisplacementPlanActivity;
import com.fenvatec.yp_zbb.zbb.R;
import com.google.gson.JsonArray;

import org.junit.Test;

/** Relocating a car with and without instruction. */
public class RelocationTest extends AppTest {

    private static <T extends android.app.Activity> T open(String entry, Class<T> type) {
        // Each call opens the relocation menu afresh before opening the entry.
        return open(openMenu("移位", DisplacementManagerActivity.class), entry, type);
    }

    /**
     * The three picks make up the bin code area-road-bin, so A, 02 and 03 give A-02-03.
     */
    private static void chooseBin(android.app.Activity screen, String area, String road, String bin) {
        click(screen.findViewById(R.id.tv_store_area));
        pick(area);
        click(screen.findViewById(R.id.tv_store_zone));
        pick(road);
        click(screen.findViewById(R.id.img_wei));
        pick(bin);
    }

    @Test
    public void aCarMovedByInstructionStandsAtTheChosenBin() {
        DisplacementPlanActivity screen = open("有指令移位", DisplacementPlanActivity.class);
        click(screen.findViewById(R.id.tv_accept));
        waitUntil(() -> "LFV2A21K5E4000003".equals(text(screen, R.id.tv_content_vin)));
        // Accepting loads plan 3: status becomes 1, and the screen shows its car with the
        // suggested area B and location 01.
        assertEquals("1", status(3));
        assertEquals("B", text(screen, R.id.tv_store_area));
        assertEquals("01", text(screen, R.id.tv_store_location));

        // The bin chosen on screen replaces the suggested one and becomes the car's stored bin
        // when the move ends.
        chooseBin(screen, "A", "02", "03");
        scan(screen, screen.findViewById(R.id.tv_content_confirm), "LFV2A21K5E4000003");
        waitForToast("移位开始成功");
        assertEquals("2", status(3));
        click(screen.findViewById(R.id.tv_content_confirm));
        waitForToast("移位结束成功");
        assertEquals("3", status(3));
        assertEquals("A-02-03", binOf("LFV2A21K5E4000003"));
    }

    @Test
    public void aMenuGrantedOnlyTheMoveWithoutInstructionOpensThatMove() {
        JsonArray granted = new JsonArray();
        granted.add("无指令移位");
        // Replacing the menu's child list with only the move without instruction lets open reach
        // DisplacementActivity through that single granted entry.
        server.store.first("menus", m -> str(m, "menuName").equals("移位")).add("childMenus", granted);
        open("无指令移位", DisplacementActivity.class);
    }

    @Test
    public void aScannedVinThatIsNotTheOrdersStartsNothing() {
        DisplacementPlanActivity screen = open("有指令移位", DisplacementPlanActivity.class);
        click(screen.findViewById(R.id.tv_accept));
        waitUntil(() -> "LFV2A21K5E4000003".equals(text(screen, R.id.tv_content_vin)));
        scan(screen, screen.findViewById(R.id.ll_vin_scan), "LFV2A21K5E4000005");
        assertEquals("扫描VIN码不匹配", lastToast());
        // A VIN that differs from the order's is refused on the device, so the plan stays
        // accepted.
        assertEquals("1", status(3));
    }

    @Test
    public void aCarMovedWithoutInstructionStandsAtTheChosenBin() {
        DisplacementActivity screen = open("无指令移位", DisplacementActivity.class);
        click(screen.findViewById(R.id.tv_content_confirm));
        // Confirm checks the bin first and the VIN second, each with its own toast and no request.
        assertEquals("请填写完整的区道位", lastToast());
        chooseBin(screen, "B", "01", "03");
        click(screen.findViewById(R.id.tv_content_confirm));
        assertEquals("请先扫描VIN码", lastToast());

        typeWatched(screen.findViewById(R.id.tv_vin), "LFV2A21K5E4000001");
        waitUntil(() -> "LFV2A21K5E4000001".equals(text(screen, R.id.tv_content_vin)));
        chooseBin(screen, "B", "01", "03");
        click(screen.findViewById(R.id.tv_content_confirm));
        waitForToast("移位开始成功");
        click(screen.findViewById(R.id.tv_content_confirm));
        waitForToast("移位结束成功");
        assertEquals("B-01-03", binOf("LFV2A21K5E4000001"));
        // A move without instruction creates its own type 03 plan, whose source bin is where the
        // car stood before.
        assertEquals("A-01-01", server.store.first("plans", p -> p.get("planType").getAsString().equals("03")
                && p.get("vin").getAsString().equals("LFV2A21K5E4000001")).get("srcBin").getAsString());
    }
}
