/*
 * Robolectric tests walk the report screens through AppTest's helpers, checking the JSON document
 * that doc("128") returns. The first test logs in, opens the list, fills and saves a new report,
 * then reopens it from the list and submits it from its detail screen. The second seeds two
 * documents directly and checks the list's state filter. The third covers saving without a VIN and
 * the camera path when text recognition fails. Each test logs in first, and screens that finish or
 * fill their lists later are awaited with waitUntil, not asserted at once.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.zxing.activity.CaptureActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** An abnormal-shuttle report (异常驳车上报) from the profile tab. */
public class YiChangBoCheTest extends AppTest {

    /**
     * 17 characters long; this test scans it, and the failed-recognition test types the same value
     * by hand.
     */
    private static final String VIN = "LSGPC52U1AF000003";

    @Test
    public void reportWithScannedCodeLocationAndPhotoIsListedAndSubmittedFromItsDetail() throws Exception {
        // Each launchNext is given the screen whose click starts the next one, so the click above
        // each call must come first.
        ShouYe_SP home = launchNext(oldLogin("zhangsan", "123456"), ShouYe_SP.class);
        click(home.findViewById(R.id.siye));
        click(home.findViewById(R.id.yichangbocheshangbao_anniu));
        YiChangBoCheShangBao_List list = launchNext(home, YiChangBoCheShangBao_List.class);
        click(list.findViewById(R.id.xinzeng_anniu));
        YiChangBoCheShangBao_XinZeng_Activity report = launchNext(list, YiChangBoCheShangBao_XinZeng_Activity.class);

        // scan answers with the screen it started and feeds it VIN; the next two lines check that
        // the code was shown and marked 已确认.
        assertTrue(scan(report, report.findViewById(R.id.anniu_rcwh2), VIN) instanceof CaptureActivity);
        assertEquals(VIN, text(report, R.id.vinma_xianshi));
        assertEquals("已确认", text(report, R.id.queren2));
        click(report.findViewById(R.id.anniu_cangku00));
        pick("二号库");
        // The three parts picked here come back joined with hyphens: C区, C01 and 002 give
        // C区-C01-002, both in CusFld_3 and on the detail screen.
        pickLocation(report, report.findViewById(R.id.anniu_rcwh3), KuQV_WeiZhi.class, "C区", "C01", "002");
        type(report.findViewById(R.id.xuanze_zi3), "左后门划伤");
        photo(report, report.findViewById(R.id.tu_anniu));
        assertEquals(1, ((ViewGroup) report.findViewById(R.id.tu_list_kuang)).getChildCount());
        click(report.findViewById(R.id.baocun_anniu));
        // The document is read only once the screen is finishing, which is how the test knows the
        // save has completed.
        waitUntil(report::isFinishing);

        JsonObject doc = doc("128");
        assertEquals(VIN, str(doc, "CusFld_1"));
        assertEquals("二号库", str(doc, "CusFld_2"));
        assertEquals("C区-C01-002", str(doc, "CusFld_3"));
        // State 1 is what the reopened list shows below as 未确认.
        assertEquals("1", str(doc, "CusFld_5"));
        // The first entry of files holds the photo's path; uploaded checks it, and the detail
        // screen later opens the same file.
        String picture = str(doc.getAsJsonArray("files").get(0).getAsJsonObject(), "FilePath");
        assertTrue(uploaded(picture));

        YiChangBoCheShangBao_List again = launch(YiChangBoCheShangBao_List.class);
        RecyclerView rows = again.findViewById(R.id.richangweihu_list);
        // Rows appear after the list loads, so the test waits for exactly one instead of asserting
        // at once.
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals("未确认", text(rows.getChildAt(0), R.id.list2));
        click(rows.getChildAt(0));
        YiChangBoCheShangBao_XiangQing detail = launchNext(again, YiChangBoCheShangBao_XiangQing.class);
        assertEquals("C区-C01-002", text(detail, R.id.xuanze_zi1));
        assertEquals("左后门划伤", text(detail, R.id.xuanze_zi3));
        ViewGroup attachments = detail.findViewById(R.id.tu_list_kuang);
        waitUntil(() -> attachments.getChildCount() == 1);
        click(attachments.getChildAt(0));
        // The viewer gets the stored path with every ../ turned into /, so ../img/a.jpg would
        // arrive as /img/a.jpg.
        assertEquals(picture.replace("../", "/"), nextStarted(detail).getStringExtra("TU_9_1"));
        type(detail.findViewById(R.id.xuanze_zi3), "左后门划伤，已修复");
        click(detail.findViewById(R.id.queren_anniu));
        waitUntil(detail::isFinishing);

        assertEquals("2", str(doc, "CusFld_5"));
        assertEquals("左后门划伤，已修复", str(doc, "CusFld_4"));
        assertEquals(picture, str(doc.getAsJsonArray("files").get(0).getAsJsonObject(), "FilePath"));
    }

    @Test
    public void stateFilterShowsSubmittedOrOpenReports() {
        oldLogin("zhangsan", "123456");
        // One submitted (2) and one saved (1) report, so each filter below leaves exactly one row.
        report("LSGPC52U1AF000003", "2");
        report("LSGPC52U3AF000004", "1");
        YiChangBoCheShangBao_List list = launch(YiChangBoCheShangBao_List.class);
        RecyclerView rows = list.findViewById(R.id.richangweihu_list);
        waitUntil(() -> rows.getChildCount() == 2);
        click(list.findViewById(R.id.shaixuan_anniu));
        // anniu_sx2 keeps only the state-2 row, shown as 已完成; anniu_sx3 later keeps only the
        // state-1 row, shown as 未确认.
        click(list.findViewById(R.id.anniu_sx2));
        click(list.findViewById(R.id.chaxun_anniu));
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals("已完成", text(rows.getChildAt(0), R.id.list2));
        click(list.findViewById(R.id.anniu_sx3));
        click(list.findViewById(R.id.chaxun_anniu));
        // The count is 1 both before and after this query, so the wait also checks the row's text
        // to see the refreshed list.
        waitUntil(() -> rows.getChildCount() == 1
                && "未确认".equals(text(rows.getChildAt(0), R.id.list2)));
    }

    /** A report of the logged-in user, saved (state 1) or submitted (2) today. */
    private void report(String vin, String state) {
        // TrnDate is the current time as yyyy-MM-dd HH:mm:ss; DocNo is YCBC- plus the VIN, for
        // example YCBC-LSGPC52U3AF000004.
        insert("oldDocs", "DocCode", "128", "DocNo", "YCBC-" + vin, "StaffNo", "10001", "AuStaff", "10001", "TrnDate",
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()), "CusFld_1", vin, "CusFld_5", state);
    }

    @Test
    public void failedTextRecognitionLeavesTheFieldsAndTheVinIsTypedInItsCheckBox() throws Exception {
        oldLogin("zhangsan", "123456");
        YiChangBoCheShangBao_XinZeng_Activity report = launch(YiChangBoCheShangBao_XinZeng_Activity.class);
        type(report.findViewById(R.id.xuanze_zi3), "车门无法关闭");
        click(report.findViewById(R.id.baocun_anniu));
        // With no VIN the save stops at a toast and doc 128 stays null, so nothing was written.
        assertEquals("VIN码不能为空！", lastToast());
        assertNull(doc("128"));

        click(report.findViewById(R.id.anniu_rcwh1));
        // The OCR button must start the camera screen for a result; its output-path extra tells
        // the test where the photo is expected.
        ShadowActivity.IntentForResult camera = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // Robolectric starts no real camera, so the test creates the file itself; the result
        // intent below is null, so the screen must find the photo by its own path.
        picture(new File(camera.intent.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH)));
        shadowOf(report).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitForToast("文字识别服务无法连接（百度OCR云服务不可用）");
        // After failed recognition the text box is shown but empty, the VIN stays blank and
        // unconfirmed, and the remark typed earlier is kept.
        assertEquals(View.VISIBLE, report.findViewById(R.id.zikuang).getVisibility());
        assertEquals("", text(report, R.id.wzi_neirong));
        assertEquals("", text(report, R.id.vinma_xianshi));
        assertEquals("未确认", text(report, R.id.queren1));
        assertEquals("车门无法关闭", text(report, R.id.xuanze_zi3));

        type(report.findViewById(R.id.wzi_neirong), VIN);
        // Confirming the typed text fills the VIN and marks it 已确认, which lets the save go
        // through.
        click(report.findViewById(R.id.zi_anniu1));
        assertEquals("已确认", text(report, R.id.queren1));
        click(report.findViewById(R.id.baocun_anniu));
        waitUntil(report::isFinishing);
        JsonObject doc = doc("128");
        assertEquals(VIN, str(doc, "CusFld_1"));
        assertEquals("车门无法关闭", str(doc, "CusFld_4"));
    }
}
