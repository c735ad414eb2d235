/*
 * Walks a safety patrol from the warehouse choice through a finding with one photo and two
 * signatures, then checks the stored doc 126, the list, and an edit made in the detail screen.
 * sign is the shared signing step: it opens the signature list the patrol screen started, draws
 * one stroke on the pad and hands the list back. It also records the pad's size in padSize, which
 * the first test compares with the stored signature pictures.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.R;
import com.google.gson.JsonObject;

import org.junit.Test;

/** A safety patrol (安全巡检) with a finding, its photo and a signature in each list; its detail. */
public class AnQuanXunJianTest extends AppTest {

    @Test
    public void patrolWithFindingPhotoAndSignaturesIsStoredListedShownAndEdited() throws Exception {
        // The patrol screens belong to the old system and need its login first.
        oldLogin("zhangsan", "123456");
        AnQuanXunJian_LeiBie warehouses = launch(AnQuanXunJian_LeiBie.class);
        click(row(warehouses.findViewById(R.id.cangku_kuang), "一号库"));
        AnQuanXunJian_List list = launchNext(warehouses, AnQuanXunJian_List.class);
        click(list.findViewById(R.id.xinzeng_anniu));
        AnQuanXunJian_XinZeng_Activity patrol = launchNext(list, AnQuanXunJian_XinZeng_Activity.class);
        // The warehouse picked in the first list is carried into the new patrol.
        assertEquals("一号库", text(patrol, R.id.zb_xuanze_zi1));
        click(patrol.findViewById(R.id.zb_xuanze_kuang2));
        pick("消防安全");
        click(patrol.findViewById(R.id.zengjia_zb_anniu));
        // Adding a finding puts its row into zibiao_xskuang; the first child is that new row.
        View finding = ((ViewGroup) patrol.findViewById(R.id.zibiao_xskuang)).getChildAt(0);
        click(finding.findViewById(R.id.xuanze_kuang1));
        pick("灭火器");
        click(finding.findViewById(R.id.xuanze_kuang2));
        pick("异常");
        type(finding.findViewById(R.id.zb_text3), "压力不足");
        click(finding.findViewById(R.id.xuanze_kuang4));
        pick("立即整改");
        click(finding.findViewById(R.id.xuanze_kuang5));
        // The photo button of the finding opens the photo screen.
        ZiBiaoPaiZhao photos = launchNext(patrol, ZiBiaoPaiZhao.class);
        photo(photos, photos.findViewById(R.id.paizhao_anniu));
        click(photos.findViewById(R.id.fanhui_anniu));
        // Closing the photo screen hands its result back so the finding can show the photo count.
        handBack(patrol, photos);
        assertEquals("1张照片", text(finding, R.id.zb_text5));
        click(patrol.findViewById(R.id.sign_check_line1));
        sign(patrol, "巡查人员签字");
        // The first signature line counts signatures, while the second only reports that it is
        // signed.
        assertEquals("1个签字", text(patrol, R.id.sign_tv_line1));
        click(patrol.findViewById(R.id.sign_check_line2));
        sign(patrol, "库区负责人签字");
        assertEquals("已签字", text(patrol, R.id.sign_tv_line2));
        click(patrol.findViewById(R.id.baocunfanhui_anniu1));
        // The save-and-return button finishes the screen once the doc is written.
        waitUntil(patrol::isFinishing);

        JsonObject doc = doc("126");
        // CusFld_4 is "1" after this first save and becomes "2" after the detail screen confirms.
        assertEquals("一号库|消防安全|1", str(doc, "CusFld_1") + "|" + str(doc, "CusFld_2") + "|" + str(doc, "CusFld_4"));
        String signature = str(doc, "CusFld_5");
        // Each stored signature decodes to a picture the size of the pad it was drawn on.
        assertEquals(padSize + "|" + padSize, size(signature) + "|" + size(str(doc, "CusFld_8")));
        JsonObject row = doc.getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("灭火器|异常|压力不足|立即整改", str(row, "CusFld_D_1") + "|" + str(row, "CusFld_D_2") + "|"
                + str(row, "CusFld_D_3") + "|" + str(row, "CusFld_D_4"));
        String photo = str(row, "CusFld_D_5");
        assertTrue(uploaded(photo));

        // The list is relaunched with a copy of the first list's intent, so it loads again for the
        // same warehouse.
        AnQuanXunJian_List again = launch(AnQuanXunJian_List.class, new Intent(list.getIntent()));
        RecyclerView rows = again.findViewById(R.id.richangweihu_list);
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals(str(doc, "DocNo"), text(rows.getChildAt(0), R.id.list1));
        assertEquals("消防安全", text(rows.getChildAt(0), R.id.list5));
        click(rows.getChildAt(0));
        AnQuanXunJian_XiangQing detail = launchNext(again, AnQuanXunJian_XiangQing.class);
        assertEquals("1个签字|已签字", text(detail, R.id.sign_tv_line1) + "|" + text(detail, R.id.sign_tv_line2));
        ViewGroup findings = detail.findViewById(R.id.zibiao_xskuang);
        waitUntil(() -> findings.getChildCount() == 1);
        View shown = findings.getChildAt(0);
        assertEquals("灭火器", text(shown, R.id.zb_text1));
        assertEquals("1张照片", text(shown, R.id.zb_text5));
        // In the detail screen the category and the finding's item can be changed before
        // confirming.
        click(detail.findViewById(R.id.zb_xuanze_kuang2));
        pick("用电安全");
        click(shown.findViewById(R.id.xuanze_kuang1));
        pick("配电箱");
        click(detail.findViewById(R.id.queren_anniu));
        waitUntil(detail::isFinishing);

        assertEquals("用电安全|2", str(doc, "CusFld_2") + "|" + str(doc, "CusFld_4"));
        row = doc.getAsJsonArray("rows").get(0).getAsJsonObject();
        // The edit keeps the photo already uploaded for the finding.
        assertEquals("配电箱|" + photo, str(row, "CusFld_D_1") + "|" + str(row, "CusFld_D_5"));
        // The signature picture is kept unchanged through the edit.
        assertEquals(signature, str(doc, "CusFld_5"));
    }

    @Test
    public void confirmingNeedsTheCheckedProjectAndASignatureAndTheChosenWarehouseIsSaved() {
        oldLogin("zhangsan", "123456");
        // as opened from the 安全巡检 tab, which names no warehouse
        AnQuanXunJian_XinZeng_Activity patrol = launch(AnQuanXunJian_XinZeng_Activity.class);
        // Confirming with no project chosen is refused first.
        click(patrol.findViewById(R.id.queren_anniu));
        assertEquals("检查项目不能为空！", lastToast());
        click(patrol.findViewById(R.id.zb_xuanze_kuang1));
        pick("二号库");
        click(patrol.findViewById(R.id.zb_xuanze_kuang2));
        pick("库区秩序");
        click(patrol.findViewById(R.id.queren_anniu));
        // With a project chosen, a missing signature is the next refusal, and nothing is stored.
        assertEquals("请签字", lastToast());
        assertNull(doc("126"));
        // The save-and-return button stores the patrol even without signatures.
        click(patrol.findViewById(R.id.baocunfanhui_anniu1));
        waitUntil(patrol::isFinishing);
        assertEquals("二号库", str(doc("126"), "CusFld_1"));
    }

    /** The size of the signature pad, which is the size of the pictures it gives. */
    private String padSize;

    /** In the signature list the screen opened: 签字, a stroke on the pad, 确定, then back with the list. */
    private void sign(Activity screen, String title) {
        // The signature list is launched from the intent the calling screen started for a result,
        // so it gets that screen's title and extras.
        SignNameListActivity signatures = launch(SignNameListActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        assertEquals(title, text(signatures, R.id.nav_title));
        SignDialogActivity pad = openForResult(signatures, signatures.findViewById(R.id.tv_confrim), SignDialogActivity.class);
        View board = pad.findViewById(R.id.signaturepad);
        // The pad's size is read on each call; the assertion at the end of the first test compares
        // both signatures against the size of the last pad.
        padSize = board.getWidth() + "x" + board.getHeight();
        // A width above 100 shows the pad was laid out before the stroke; the message reports the
        // size when it was not.
        assertTrue(padSize, board.getWidth() > 100);
        long t = SystemClock.uptimeMillis();
        // One stroke: down at (20, 40), then six moves each 25 px right, 10 px down and 30 ms
        // later, ending at (170, 100) at 180 ms, and up at 210 ms.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 40, 0));
        for (int i = 1; i <= 6; i++) {
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, 20 + 25 * i, 40 + 10 * i, 0));
        }
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, 170, 100, 0));
        click(pad.findViewById(R.id.sign_confirm));
        // Handing the pad's result back adds one signature to the list.
        handBack(signatures, pad);
        assertEquals(1, ((RecyclerView) signatures.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        click(signatures.findViewById(R.id.fanhui_anniu));
        // Handing the list back updates the patrol screen's signature line.
        handBack(screen, signatures);
    }

    /** A stored signature: the Base64 picture's size. */
    private static String size(String base64) {
        // If the string does not decode to a picture, decodeByteArray gives null and the size read
        // fails.
        byte[] jpeg = Base64.decode(base64, Base64.DEFAULT);
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        return picture.getWidth() + "x" + picture.getHeight();
    }
}
