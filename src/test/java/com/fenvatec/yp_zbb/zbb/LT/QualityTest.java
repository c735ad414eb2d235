/*
 * Tests the car quality check screen opened from the 质检 menu. A car is looked up by VIN, the
 * check's fields and photos are filled, and the check is either saved to the server or kept on the
 * device as a draft. Photos are fed in by answering the camera request with PictureSelector's
 * result paths, and uploads are compared byte for byte with the files the server wrote. A saved
 * check gets its flag set by the next lookup of the same VIN. The last test checks that the menu's
 * second tile opens the older app's MainActivity.
 */
package com.fenvatec.yp_zbb.zbb.LT;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.LT.activity.MassRecordActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.MassReportManagerActivity;
import com.fenvatec.yp_zbb.zbb.R;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class QualityTest extends AppTest {

    /**
     * The looked-up car; the record searches in both tests match on this VIN.
     */
    private static final String VIN = "LFV2A21K5E4009001";

    private static MassRecordActivity openCheck(MassReportManagerActivity menu) {
        return open(menu, "收车质检", MassRecordActivity.class);
    }

    /** Types the VIN; the screen looks the car up once typing stops. */
    private static void lookUp(MassRecordActivity check) {
        typeWatched(check.findViewById(R.id.tv_vin), VIN);
        // Waiting for the info panel makes sure the lookup answer has arrived before any field is
        // read or set.
        waitUntil(() -> shown(check, R.id.info_vin));
    }

    /** Taps "+ 拍照" and hands back a shot as the camera would. */
    private static void takePhoto(MassRecordActivity check, String name) throws Exception {
        RecyclerView photos = check.findViewById(R.id.recyclerview);
        // The add-photo tile is the last item of the photo list, so its index is the item count
        // minus one, which is 0 while no photo has been taken.
        click(row(photos, photos.getAdapter().getItemCount() - 1));
        File shot = new File(check.getFilesDir(), name);
        // The shot holds its own name as bytes, so assertUploaded can tell which file was
        // uploaded.
        Files.write(shot.toPath(), name.getBytes());
        // Clicking the tile started the camera for a result; reusing that intent lets
        // receiveResult match the request.
        Intent camera = shadowOf(check).getNextStartedActivityForResult().intent;
        shadowOf(check).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra(PictureSelector.EXTRA_RESULT_PATHS, new String[] {shot.getPath()}));
        // idle() lets the result handler add the photo to the list before the caller goes on.
        idle();
    }

    /** The record's image at this index is the uploaded shot, which held its file name as bytes. */
    private void assertUploaded(String shot, JsonObject record, int index) throws Exception {
        String photo = record.getAsJsonArray("images").get(index).getAsString();
        // The first eight characters of the stored image path are dropped to get the file name
        // under server.uploadDir.
        assertArrayEquals(shot.getBytes(), Files.readAllBytes(new File(server.uploadDir, photo.substring(8)).toPath()));
    }

    @Test
    public void aCheckWithAPhotoIsStoredAndTheNextScanFlagsTheCar() throws Exception {
        MassReportManagerActivity menu = openMenu("质检", MassReportManagerActivity.class);
        MassRecordActivity check = openCheck(menu);
        typeWatched(check.findViewById(R.id.tv_vin), "LFV2A21K5E4009999");
        waitForToast("未查询到该车辆信息");
        // An unknown VIN leaves the info panel hidden, and saving then is refused locally.
        assertEquals(View.GONE, check.findViewById(R.id.info_vin).getVisibility());
        click(check.findViewById(R.id.tv_sava));
        assertEquals("请先查询车辆信息", lastToast());
        lookUp(check);
        assertEquals("大众", text(check, R.id.tv_content_car_bran));
        assertEquals("一汽-大众", text(check, R.id.tv_content_task_type));
        click(check.findViewById(R.id.tv_mass_link));
        pick(4);
        ((TextView) check.findViewById(R.id.tv_response)).setText("承运商");
        takePhoto(check, "front.jpg");
        click(check.findViewById(R.id.tv_sava));
        waitUntil(check::isFinishing);

        JsonObject record = server.store.first("qualityRecords", q -> VIN.equals(str(q, "vin")));
        // With no source picked the purpose is R; the draft test picks a source and gets I.
        assertEquals("04", str(record, "quailtyLink"));
        assertEquals("R", str(record, "entryPurpose"));
        assertEquals("承运商", str(record, "responsibleParty"));
        // The record is linked to the shipping plan of the looked-up car.
        assertEquals(9003, record.get("shippingPlanId").getAsInt());
        assertUploaded("front.jpg", record, 0);
        assertFalse(record.get("flagged").getAsBoolean());

        lookUp(openCheck(menu));
        // A lookup of the same VIN on a fresh check screen sets the saved record's flag.
        assertTrue(record.get("flagged").getAsBoolean());
    }

    @Test
    public void aSavedDraftComesBackWhenTheScreenReopens() throws Exception {
        MassReportManagerActivity menu = openMenu("质检", MassReportManagerActivity.class);
        MassRecordActivity check = openCheck(menu);
        lookUp(check);
        click(check.findViewById(R.id.tv_mass_link));
        pick(4);
        click(check.findViewById(R.id.tv_content_src));
        pick(1);
        click(check.findViewById(R.id.tv_hapen_time));
        pickTime(2024, 5, 6, 8, 30);
        ((TextView) check.findViewById(R.id.tv_response)).setText("承运商");
        ((TextView) check.findViewById(R.id.tv_remark)).setText("左前门划伤");
        takePhoto(check, "door.jpg");
        click(check.findViewById(R.id.tv_sava_back));
        assertEquals("质检保存成功", lastToast());
        assertTrue(check.isFinishing());
        // Destroying runs the screen's teardown as the platform would, so whatever it does there
        // has happened before the screen is reopened.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(check); // as Android does after finish()

        MassRecordActivity reopened = openCheck(menu);
        assertEquals(VIN, text(reopened, R.id.tv_content_vin));
        assertEquals("质损录入", text(reopened, R.id.tv_content_src));
        assertTrue(text(reopened, R.id.tv_hapen_time).startsWith("2024-05-06 08:30"));
        assertEquals("左前门划伤", text(reopened, R.id.tv_remark));
        // Two items: the draft's photo plus the add-photo tile.
        assertEquals(2, ((RecyclerView) reopened.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // Nothing has been sent yet, so the draft exists only on the device.
        assertTrue(server.store.find("qualityRecords", r -> VIN.equals(r.get("vin").getAsString())).isEmpty());

        takePhoto(reopened, "hood.jpg");
        click(reopened.findViewById(R.id.tv_sava));
        waitUntil(reopened::isFinishing);
        JsonObject record = server.store.first("qualityRecords", q -> VIN.equals(str(q, "vin")));
        assertEquals("04 I 承运商 左前门划伤", str(record, "quailtyLink") + " " + str(record, "entryPurpose") + " "
                + str(record, "responsibleParty") + " " + str(record, "remark"));
        assertUploaded("door.jpg", record, 0);
        // Submitting the reopened draft uploads both photos in the order taken: the draft's photo
        // first, the new one second.
        assertUploaded("hood.jpg", record, 1);
    }

    @Test
    public void theQualityManagementTileStartsTheOldSystemLogin() {
        MassReportManagerActivity menu = openMenu("质检", MassReportManagerActivity.class);
        RecyclerView tiles = menu.findViewById(R.id.recyclerview);
        // The second tile is the quality management entry. The older app's MainActivity is written
        // out in full because LT.activity has its own MainActivity.
        assertEquals("质量管理", text(row(tiles, 1), R.id.tv_name));
        click(row(tiles, 1));
        launchNext(menu, com.fenvatec.yp_zbb.zbb.activity.MainActivity.class);
    }
}
