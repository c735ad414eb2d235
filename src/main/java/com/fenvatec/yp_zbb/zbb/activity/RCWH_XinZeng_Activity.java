/*
 * Records one daily maintenance entry for a vehicle. The user captures a VIN by OCR camera or
 * barcode scan, the server confirms it and returns its stored location, and the user picks or
 * types a location, chooses options and attaches photos before saving. onClick starts camera,
 * scanner and picker activities, and onActivityResult routes each result by request code to
 * getData, VIN_PanDuan, the photo list or the location text. SM_ID and X_ER decide which field a
 * returned value fills, and SAOMIAO_ZC1..4 and zdy_tu_list hold the gathered data.
 * RiChangWeiHuBaoCun turns that state into a field-assignment string and sends it, and a
 * successful send closes the screen. The OCR buttons refuse to start until the token callback
 * started from initview has set hasGotToken.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.kernal.barcode.activity.BarCodeCamera;
import com.kernal.barcode.sdk.ImportRecogResultMessage;
import com.kernal.smartvision.activity.SmartvisionCameraActivity;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.BaoCun;
import com.fenvatec.yp_zbb.zbb.entity.FangDaJing;
import com.fenvatec.yp_zbb.zbb.entity.Image_ZDY;
import com.fenvatec.yp_zbb.zbb.entity.KuQvWeiZhi;
import com.fenvatec.yp_zbb.zbb.entity.VINMaPanDuan;
import com.fenvatec.yp_zbb.zbb.gundong.SingleOptionsPicker;
import com.fenvatec.yp_zbb.zbb.network.FangDaJing2;
import com.fenvatec.yp_zbb.zbb.network.KuQvWeiZhi1;
import com.fenvatec.yp_zbb.zbb.network.RiChangWeiHu_BC1;
import com.fenvatec.yp_zbb.zbb.network.TiShiHQ1;
import com.fenvatec.yp_zbb.zbb.network.VINMaPanDuan1;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;
import com.fenvatec.yp_zbb.zbb.util.Constant;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;
import com.fenvatec.yp_zbb.zbb.zxing.activity.CaptureActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RCWH_XinZeng_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * zikuang is the overlay panel that shows editable text in wzi_neirong with the confirm button
     * zi_anniu1; sbwz_kuang, weihuleixiangkuang and kqwzkuang are panels shown or hidden together
     * with it, and anniu_rcwh1..4 start VIN OCR, barcode scanning, the location screen and the
     * maintenance-type picker.
     */
    private LinearLayout fanhui_anniu, zikuang, anniu_cangku00, tu_list_kuang,
            kqwzkuang, sbwz_kuang, weihuleixiangkuang, xuanze_kuang1, xuanze_kuang2, xuanze_kuang3,
            anniu_rcwh1, anniu_rcwh2, anniu_rcwh3, anniu_rcwh4;
    private ImageView saomiao_anniu,cangku_queren;
    /**
     * xuanze_zi1 holds the chosen location and is saved as CusFld_12 when manual entry is hidden;
     * xuanze_zi2 and xuanze_zi3 are saved as CusFld_13 and CusFld_14; cangku_zi00 first shows
     * LeiXing_XD and is then overwritten by the group picker.
     */
    private TextView whlx1, whlx2, whlx3, whlx4, whlx5, whlx6, whlx7, whlx8,
            tu_anniu, queren1, queren2, queren3, queren4, baocun_anniu, queren_anniu,
            xuanze_zi1,xuanze_zi2,xuanze_zi3,zi_anniu1,shuru_anniu1,biaoti_zi,cangku_zi00;
    /**
     * bc_zi41 is the manual location field; shuru_anniu1 swaps it with xuanze_zi1, and when it is
     * visible at save time its text must contain at least two hyphens.
     */
    private EditText wzi_neirong,bc_zi41;
    private ImageView queren_t1, queren_t2, queren_t3, queren_t4,queren_t5;
    /**
     * Formats WHSJKSSJ as a full date and time, but only when the confirm button is used.
     */
    private SimpleDateFormat shijiangeshi;
    /**
     * Shows the confirmed VIN; its text becomes SAOMIAO_ZC1 and is also passed as the last
     * argument of the save request.
     */
    private TextView vinma_xianshi;
    private VINMaPanDuan vinMaPanDuan;
    private FangDaJing tishihuoqv;

    private ArrayList<BaoCun> baocun_list = new ArrayList<>();
    /**
     * Set to "1" by the save button and "2" by the confirm button before saving; sent to the
     * server as CusFld_10.
     */
    private String ZhuangTai = "";

    /**
     * Request code for the OCR camera; its result carries the recognised text in the RecogResult
     * extra.
     */
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;
    private AlertDialog.Builder alertDialog;
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    private ProgressDialog dialog;
    private ImportRecogResultMessage importRecogResultMessage;
    /**
     * Becomes true only in an OCR token callback; checkTokenStatus reads it to gate both OCR
     * buttons.
     */
    private boolean hasGotToken = false;
    /**
     * "1" means the VIN OCR button started the capture and "3" the queren3 button; zi_anniu1 uses
     * this value to decide which field the overlay text fills.
     */
    private String SM_ID = "";
    /**
     * SAOMIAO_ZC1 is the confirmed VIN and the others hold overlay text; the four are sent as
     * CusFld_1 to CusFld_4.
     */
    private String SAOMIAO_ZC1 = "", SAOMIAO_ZC2 = "", SAOMIAO_ZC3 = "", SAOMIAO_ZC4 = "";
    /**
     * WHSJKSSJ is cleared by the save button and timestamped by the confirm button, then sent as
     * CusFld_7.
     */
    private String WHSJKSSJ = "", ErWeiMa = "123456789",
            Tu_GQ = "";
    /**
     * Request code for the system camera; REQUESTCODEONETWO is handled in onActivityResult as a
     * gallery pick.
     */
    private static final int REQUESTCODEONEONE = 11;
    private static final int REQUESTCODEONETWO = 12;
    /**
     * tuD holds the encoded content of the latest photo and tuM the display name generated for it.
     */
    private String tuD, tuM;

    private File file;
    /**
     * Directory where the camera is told to write each new photo file.
     */
    private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
    private String picPath;


    /**
     * Names the camera file "IMG_" plus eight date digits, an underscore, six time digits and
     * ".jpg"; the name is kept in imgName so onActivityResult can find the file again.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Builds the display name of an attached photo; two photos taken in the same second get the
     * same name.
     */
    private SimpleDateFormat format3 = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private String imgName;
    /**
     * Attached photos in order; at save their names and contents are each joined with "|".
     */
    private ArrayList<Image_ZDY> zdy_tu_list = new ArrayList<>();
    /**
     * Filled by KuQuHuoQv and read by XianShi_zibiao to build picker labels.
     */
    private ArrayList<KuQvWeiZhi> kuquweizhi = new ArrayList<>();
    /**
     * QF_KQWZ is the filter sent by KuQuHuoQv; KQ_ZI1, KD_ZI2 and KW_ZI3 are the three location
     * parts returned by the location screen.
     */
    private String QF_KQWZ = "", KQ_ZI1 = "", KD_ZI2 = "", KW_ZI3 = "";
    /**
     * "1" after the OCR VIN button and "2" after the barcode button; VIN_PanDuan uses it to decide
     * where the confirmed VIN comes from.
     */
    private String X_ER = "";
    /**
     * Group list from FangDaJing_List; its names feed the picker that writes into cangku_zi00.
     */
    private ArrayList<FangDaJing> fangdajing = new ArrayList<>();
    private String JieShou_TiaoMa = "";
    /**
     * Passed in by the starting intent; shown in cangku_zi00 and saved as CusFld_20.
     */
    private String LeiXing_XD = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.richangweihu_xinzeng);

        shijiangeshi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Read before initview runs, because initview puts this value into cangku_zi00.
        LeiXing_XD=getIntent().getStringExtra("LeiXing_XD");

        zikuang=(LinearLayout)findViewById(R.id.zikuang);
        // Keeps the overlay drawn above its sibling views, so it covers the form when made
        // visible.
        zikuang.bringToFront();

        initview();
    }

    private void initview() {
        // One progress dialog is shared by the network calls and onActivityResult, and each of
        // them dismisses it when done.
        dialog = ProgressDialog.showDialog(this);
        alertDialog = new AlertDialog.Builder(this);

        fanhui_anniu = (LinearLayout) findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(this);
        saomiao_anniu = (ImageView) findViewById(R.id.saomiao_anniu);
        saomiao_anniu.setOnClickListener(this);
        queren1 = (TextView) findViewById(R.id.queren1);
        queren2 = (TextView) findViewById(R.id.queren2);
        queren3 = (TextView) findViewById(R.id.queren3);
        queren4 = (TextView) findViewById(R.id.queren4);
        biaoti_zi = (TextView) findViewById(R.id.biaoti_zi);
        // Only queren3 and queren4 are tappable; queren1 and queren2 act as status labels switched
        // to the confirmed text.
        queren3.setOnClickListener(this);
        queren4.setOnClickListener(this);
        queren_t1 = (ImageView) findViewById(R.id.queren_t1);
        queren_t2 = (ImageView) findViewById(R.id.queren_t2);
        queren_t3 = (ImageView) findViewById(R.id.queren_t3);
        queren_t4 = (ImageView) findViewById(R.id.queren_t4);
        tu_anniu = (TextView) findViewById(R.id.tu_anniu);
        tu_anniu.setOnClickListener(this);
        xuanze_zi1 = (TextView) findViewById(R.id.xuanze_zi1);
        xuanze_zi2 = (TextView) findViewById(R.id.xuanze_zi2);
        xuanze_zi3 = (TextView) findViewById(R.id.xuanze_zi3);
        tu_list_kuang = (LinearLayout) findViewById(R.id.tu_list_kuang);
        baocun_anniu = (TextView) findViewById(R.id.baocun_anniu);
        baocun_anniu.setOnClickListener(this);
        queren_anniu = (TextView) findViewById(R.id.queren_anniu);
        queren_anniu.setOnClickListener(this);
        kqwzkuang = (LinearLayout) findViewById(R.id.kqwzkuang);
        sbwz_kuang = (LinearLayout) findViewById(R.id.sbwz_kuang);
        weihuleixiangkuang = (LinearLayout) findViewById(R.id.weihuleixiangkuang);
        whlx1 = (TextView) findViewById(R.id.whlx1);
        whlx2 = (TextView) findViewById(R.id.whlx2);
        whlx3 = (TextView) findViewById(R.id.whlx3);
        whlx4 = (TextView) findViewById(R.id.whlx4);
        whlx5 = (TextView) findViewById(R.id.whlx5);
        whlx6 = (TextView) findViewById(R.id.whlx6);
        whlx7 = (TextView) findViewById(R.id.whlx7);
        whlx8 = (TextView) findViewById(R.id.whlx8);
        whlx1.setOnClickListener(this);
        whlx2.setOnClickListener(this);
        whlx3.setOnClickListener(this);
        whlx4.setOnClickListener(this);
        whlx5.setOnClickListener(this);
        whlx6.setOnClickListener(this);
        whlx7.setOnClickListener(this);
        whlx8.setOnClickListener(this);
        vinma_xianshi = (TextView) findViewById(R.id.vinma_xianshi);
        wzi_neirong = (EditText) findViewById(R.id.wzi_neirong);
        zi_anniu1 = (TextView) findViewById(R.id.zi_anniu1);
        zi_anniu1.setOnClickListener(this);
        xuanze_kuang1 = (LinearLayout) findViewById(R.id.xuanze_kuang1);
        xuanze_kuang2 = (LinearLayout) findViewById(R.id.xuanze_kuang2);
        xuanze_kuang2.setOnClickListener(this);
        xuanze_kuang3 = (LinearLayout) findViewById(R.id.xuanze_kuang3);
        shuru_anniu1 = (TextView) findViewById(R.id.shuru_anniu1);
        shuru_anniu1.setOnClickListener(this);
        bc_zi41=(EditText) findViewById(R.id.bc_zi41);
        queren_t5 = (ImageView) findViewById(R.id.queren_t5);
        anniu_cangku00=(LinearLayout) findViewById(R.id.anniu_cangku00);
        anniu_cangku00.setOnClickListener(this);
        cangku_zi00=(TextView) findViewById(R.id.cangku_zi00);
        cangku_zi00.setText(LeiXing_XD);
        cangku_queren=(ImageView) findViewById(R.id.cangku_queren);

        anniu_rcwh1=(LinearLayout) findViewById(R.id.anniu_rcwh1);
        anniu_rcwh1.setOnClickListener(this);
        anniu_rcwh2=(LinearLayout) findViewById(R.id.anniu_rcwh2);
        anniu_rcwh2.setOnClickListener(this);
        anniu_rcwh3=(LinearLayout) findViewById(R.id.anniu_rcwh3);
        anniu_rcwh3.setOnClickListener(this);
        anniu_rcwh4=(LinearLayout) findViewById(R.id.anniu_rcwh4);
        anniu_rcwh4.setOnClickListener(this);

        // Starts fetching the OCR token at startup so the OCR buttons can work once its callback
        // sets hasGotToken.
        initAccessTokenWithAkSk();
    }



    // 按键监听，任意按键都关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The screen is already finishing when false is returned, so the key is not consumed but
        // the page still closes.
        finish();
        return false;
    }

    @Override
    public void onClick(View view) {
        // Shared by the OCR branches, which each build a camera intent with an output path and
        // content type.
        Intent intent;
        switch (view.getId()) {
            case R.id.fanhui_anniu:
                finish();
                break;
            case R.id.tu_anniu:// 快门
                Date date = new Date();
                // The name is kept in imgName because onActivityResult rebuilds the file path from
                // saveDir and this name.
                imgName = "IMG_" + format.format(date) + ".jpg";
                file = new File(saveDir, imgName);
                try {
                    // The file is created before the camera starts; a failure is only logged and
                    // the camera is still launched.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 拍照时，判断安卓系统版本
                Uri uri;
                // Up to API 23 a plain file URI is passed; from API 24 passing file URIs to
                // another app throws, so a FileProvider content URI with this authority is used
                // instead.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri = Uri.fromFile(file);
                } else {
                    uri = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                Intent intentpz = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentpz.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intentpz, REQUESTCODEONEONE);  // 跳转到系统相机
                break;
            case R.id.queren3:
                // Marks that the OCR result came from queren3, so a later zi_anniu1 tap stores the
                // overlay text in SAOMIAO_ZC3.
                SM_ID = "3";
                if (!checkTokenStatus()) {   // 检测token，未获取到token时给出提示
                    return;
                }
                intent = new Intent(this, SmartvisionCameraActivity.class);
                // The OCR camera gets an output file path and the content type "general"; its
                // result comes back under REQUEST_CODE_GENERAL_BASIC.
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication())
                        .getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
                break;
            case R.id.queren4:
                // The scanner result is handled under request code 8, where VIN_PanDuan is called;
                // X_ER is left unchanged here, so that call follows whichever branch the last VIN
                // button set.
                SM_ID = "4";
                Intent intentsm2 = new Intent(this, BarCodeCamera.class);
                startActivityForResult(intentsm2, 8);
                break;
            case R.id.shuru_anniu1:
                // Switches between typed and picked location: exactly one of bc_zi41 and
                // xuanze_zi1 is visible, and RiChangWeiHuBaoCun reads whichever one is showing.
                if(bc_zi41.getVisibility()==View.GONE){
                    bc_zi41.setVisibility(View.VISIBLE);
                    xuanze_zi1.setVisibility(View.GONE);
                    queren_t5.setVisibility(View.GONE);
                }else {
                    bc_zi41.setVisibility(View.GONE);
                    xuanze_zi1.setVisibility(View.VISIBLE);
                    queren_t5.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.baocun_anniu:
                // Plain save: needs a confirmed VIN and a non-empty picked location, and sends an
                // empty maintenance time.
                ZhuangTai = "1";
                if (ValidateUtil.isNull(SAOMIAO_ZC1)) {
                    showToast("VIN码不能为空！");
                    return;
                } else if (ValidateUtil.isNull(xuanze_zi1.getText().toString())) {
                    showToast("位置不能为空！");
                    return;
                }
                WHSJKSSJ = "";
                RiChangWeiHuBaoCun();
                break;
            case R.id.queren_anniu:
                // Confirm: accepts either a picked or a typed location and stamps the current time
                // into WHSJKSSJ before sending.
                ZhuangTai="2";
                if (ValidateUtil.isNull(SAOMIAO_ZC1)) {
                    showToast("VIN码不能为空！");
                    return;
                }else if (ValidateUtil.isNull(xuanze_zi1.getText().toString())&&ValidateUtil.isNull(bc_zi41.getText().toString())) {
                    showToast("位置不能为空！");
                    return;
                }
                WHSJKSSJ = shijiangeshi.format(new Date());
                RiChangWeiHuBaoCun();
                break;
            case R.id.zi_anniu1:
                // For OCR-started captures the edited overlay text is checked again with spaces
                // removed, so "AB 12 3" is sent as "AB123".
                if (SM_ID.equals("1")) {
                    VIN_PanDuan(wzi_neirong.getText().toString().replace(" ", ""));
                }
                if (SM_ID.equals("2")) {
                    // The overlay and its panels are hidden, and the stripped text is stored as
                    // the second scanned value.
                    zikuang.setVisibility(View.GONE);
                    sbwz_kuang.setVisibility(View.GONE);
                    weihuleixiangkuang.setVisibility(View.GONE);
                    kqwzkuang.setVisibility(View.GONE);

                    queren_t2.setVisibility(View.GONE);
                    queren2.setText("已确认");
                    SAOMIAO_ZC2 = wzi_neirong.getText().toString().replace(" ", "");
                }
                // Same as the branch above, but the stripped text goes to SAOMIAO_ZC3 and the
                // third status label.
                if (SM_ID.equals("3")) {
                    zikuang.setVisibility(View.GONE);
                    sbwz_kuang.setVisibility(View.GONE);
                    weihuleixiangkuang.setVisibility(View.GONE);
                    kqwzkuang.setVisibility(View.GONE);

                    queren_t3.setVisibility(View.GONE);
                    queren3.setText("已确认");
                    SAOMIAO_ZC3 = wzi_neirong.getText().toString().replace(" ", "");
                }
                break;
            case R.id.anniu_cangku00:
                // Loads the group list from the server and then opens a picker that writes into
                // cangku_zi00.
                FangDaJing_List();
                break;
            case R.id.anniu_rcwh4:
                WeiHuLeiXing_List();
                break;
            case R.id.anniu_rcwh1:
                // Both flags are set to "1" so that the OCR result opens the overlay and
                // VIN_PanDuan later takes its OCR branch.
                X_ER = "1";
                SM_ID = "1";
                if (!checkTokenStatus()) {   // 检测token，未获取到token时给出提示
                    return;
                }
                intent = new Intent(this, SmartvisionCameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication())
                        .getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
                break;
            case R.id.anniu_rcwh2:
                // X_ER "2" makes VIN_PanDuan show the scanned string itself as the VIN.
                X_ER = "2";
                Intent intentsm = new Intent(this, BarCodeCamera.class);
                startActivityForResult(intentsm, 8);
                break;
            case R.id.anniu_rcwh3:
                // Passes the current warehouse text to the location screen, which returns the
                // parts under request 888 with result code 999.
                String CCKK=cangku_zi00.getText().toString();
                Intent intenth=new Intent();
                intenth.putExtra("CCKK", CCKK);
                intenth.setClass(this, KuQV_WeiZhi.class);
                startActivityForResult(intenth,888);
                break;
        }
    }


    private void FangDaJing_List() {
        dialog.show();
        // Takes the first four characters of the department number and builds the filter
        // left(groupno,4)='xxxx' with any single quotes doubled.
        String buMenQianZhui = getDeptNo().substring(0, 4);
        // The fixed numeric arguments are passed to the request as they are.
        FangDaJing2 kw = new FangDaJing2(getAccessToken(), "951", "1", "999",
                "left(groupno,4)='" + escapeQuotes(buMenQianZhui) + "'");
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            public void onReceived(final BaseResultEntity<FangDaJing> result,
                                   IRequest<?> message) {
                // Views are updated inside MyPost.post, never directly in the request callback.
                MyPost.post(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        // Group names are listed in response order; the picker writes the chosen
                        // name into cangku_zi00.
                        fangdajing = (ArrayList<FangDaJing>) result.getRespResult();
                        ArrayList<String> list1 = new ArrayList<>();
                        for (int i = 0; i < fangdajing.size(); i++) {
                            FangDaJing entity = fangdajing.get(i);
                            list1.add(entity.getGroupname());
                        }
                        SingleOptionsPicker.openOptionsPicker(RCWH_XinZeng_Activity.this, list1, 1, cangku_zi00);
                    }
                });
            }

            public void onError(Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        // An expired token clears the stored password, opens MainActivity and
                        // closes this screen; any other error only dismisses the dialog.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(RCWH_XinZeng_Activity.this,
                                    MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }


    private void startQrCode() {
        // 请求相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Without camera permission the method asks for it and returns, so it must be called
            // again after the grant to open the QR scanner.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    Constant.REQ_PERM_CAMERA);
            return;
        }
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, Constant.REQ_QR_CODE);
    }

    private void alertText(final String title, final String message) {
        // Posted with runOnUiThread because it is called from OCR callbacks; the one shared
        // Builder gets a new title and message on each call.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    private boolean checkTokenStatus() {
        // Shows a toast when no token has arrived yet, and returns the flag so the caller can
        // stop.
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "网络不稳定，请稍后在试！", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }

    /**
     * 用明文ak，sk初始化
     */
    private void initAccessTokenWithAkSk() {
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // Only the flag is kept; the token value itself is dropped.
                String token = result.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                // Token failure is shown in a dialog and hasGotToken stays false, so the OCR
                // buttons keep refusing.
                alertText("AK，SK方式获取token失败", error.getMessage());
            }
        }, getApplicationContext(),  "YOUR_OCR_API_KEY","YOUR_OCR_SECRET_KEY");
    }

    private void initAccessToken() {
        // Same callback handling as initAccessTokenWithAkSk, but this variant passes no key pair
        // to the SDK.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                alertText("网络不稳定，请稍后在试！", error.getMessage());
            }
        }, getApplicationContext());
    }

    public void getData(String vin) {
        // Called with the OCR text; it dismisses the dialog shown in onActivityResult and opens
        // the overlay so the user can correct the text and confirm with zi_anniu1.
        dialog.dismiss();// 加载动画结束
        zikuang.setVisibility(View.VISIBLE);
        sbwz_kuang.setVisibility(View.VISIBLE);
        weihuleixiangkuang.setVisibility(View.GONE);
        kqwzkuang.setVisibility(View.GONE);
        wzi_neirong.setText(vin.replace(" ", ""));

        String TM = vin.replace(" ", "");// 获取条码内容
        // The length check runs after the text is shown, so an 18-character result stays in the
        // overlay but brings up the rescan toast.
        if (TM.length() > 17) {// 判断长度不能超过17位
            showToast("VIN码有误请重新扫描！");
            return;
        }
    }

    // 处理拍照、相册、扫描和库位选择页面的返回结果
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODEONEONE:
                if (resultCode == RESULT_OK) {
                    try {
                        // The path is rebuilt from saveDir and the imgName set when the shutter
                        // was tapped.
                        picPath = saveDir + "/" + imgName;
                        // Opening the file throws if the camera wrote nothing there, which skips
                        // adding the photo; the stream is closed right away.
                        FileInputStream picBitmapStream = new FileInputStream(picPath);
                        picBitmapStream.close();
                        Uri imageUri = Uri.parse(picPath);
                        Bitmap bitmapImage = BitmapFactory.decodeFile(String.valueOf(imageUri));

                        Image_ZDY tu = new Image_ZDY();
                        // The photo's encoded content and a new display name are stored in an
                        // Image_ZDY that is appended to zdy_tu_list.
                        tuD = encodeBase64File(picPath);
                        tuM = format3.format(new Date()) + ".jpg";
                        tu.setT_Namo(tuM);
                        tu.setT_Zfl(tuD);
                        zdy_tu_list.add(tu);
                        // 清除容器内容
                        tu_list_kuang.removeAllViews();
                        for (int i = 0; i < zdy_tu_list.size(); i++) {
                            // Each delete button holds the index its row was built with; removing
                            // that entry and calling tutu rebuilds the rows so the indexes match
                            // the list again.
                            final int finalI = i;
                            View convertView = LayoutInflater.from(this).inflate(R.layout.tu_suipian, null);
                            TextView tu_mingcheng = (TextView) convertView.findViewById(R.id.tu_mingcheng);
                            TextView shanchu_t_anniu = (TextView) convertView.findViewById(R.id.shanchu_t_anniu);
                            tu_mingcheng.setText(zdy_tu_list.get(i).getT_Namo());
                            tu_list_kuang.addView(convertView);
                            shanchu_t_anniu.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    zdy_tu_list.remove(finalI);
                                    tutu();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // If the camera was cancelled, the empty file created before launch is
                    // deleted.
                    file.delete();
                }
                break;
            case REQUESTCODEONETWO:
                if (resultCode == RESULT_OK) {
                    // For a gallery pick the file path and display name are read from the content
                    // resolver; a null cursor skips the whole step.
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
                    ContentResolver cr = getContentResolver();
                    Cursor cursor = cr.query(uri, proj, null, null, null);
                    if (cursor != null) {
                        int colume_index = cursor.getColumnIndexOrThrow(proj[0]);
                        cursor.moveToFirst();
                        Log.e("图片路径", cursor.getString(colume_index));
                        Log.e("图片名", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));
                        FileInputStream picStream = null;
                        try {
                            // The stream is only opened here; a missing file is logged and
                            // processing goes on.
                            picStream = new FileInputStream(cursor.getString(colume_index));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        String cropImagePath = com.fenvatec.yp_zbb.zbb.util.FileUtil.getRealFilePathFromUri(getApplicationContext(), uri);
                        Bitmap bitImageSource = BitmapFactory.decodeFile(cropImagePath);
                        try {
                            Image_ZDY tu = new Image_ZDY();
                            // The photo is encoded from the path column the cursor returned, then
                            // stored and listed the same way as a camera photo.
                            tuD = encodeBase64File(cursor.getString(colume_index));
                            tuM = format3.format(new Date()) + ".jpg";
                            tu.setT_Namo(tuM);
                            tu.setT_Zfl(tuD);
                            zdy_tu_list.add(tu);
                            // 清除容器内容
                            tu_list_kuang.removeAllViews();
                            // 刷新控件内容
                            for (int i = 0; i < zdy_tu_list.size(); i++) {
                                final int finalI = i;
                                View convertView = LayoutInflater.from(this).inflate(R.layout.tu_suipian, null);
                                TextView tu_mingcheng = (TextView) convertView.findViewById(R.id.tu_mingcheng);
                                TextView shanchu_t_anniu = (TextView) convertView.findViewById(R.id.shanchu_t_anniu);
                                tu_mingcheng.setText(zdy_tu_list.get(i).getT_Namo());
                                tu_list_kuang.addView(convertView);
                                shanchu_t_anniu.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        zdy_tu_list.remove(finalI);
                                        tutu();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 8:
                // 码扫描
                if (resultCode == RESULT_OK) {
                    String BarString = data.getStringExtra("BarString");
                    String BarStringType = data.getStringExtra("BarStringType");
                    // An empty or missing barcode type means no code was read, so nothing happens.
                    if (BarStringType == null || BarStringType.equals("")) {
                    } else {
                        importRecogResultMessage = new ImportRecogResultMessage();
                        importRecogResultMessage.setErrorException(0);
                        // The raw string is kept in the recognition result object before any
                        // checks run.
                        importRecogResultMessage.BarString.add(BarString);// 保存识别条码结果字符串
                        String TM = BarString.replace(" ", "");// 获取条码内容
                        // Spaces are removed before the length check, so "ABC 123" is checked as 6
                        // characters; anything over 17 is rejected with a toast.
                        if (TM.length() > 17) {// 判断长度不能超过17位
                            showToast("VIN码有误请重新扫描！");
                            return;
                        }
                        // Asks the server whether this VIN exists; the UI changes only when that
                        // reply arrives.
                        VIN_PanDuan(TM.replace(" ", ""));// 请求接口，判断是否有此VIN码
                    }
                }
                break;
            case REQUEST_CODE_GENERAL_BASIC:
                // The dialog is shown here and dismissed again by getData and by the last line of
                // this method.
                dialog.show();
                if (resultCode == RESULT_OK) {
                    // Star symbols are stripped from the OCR text before it is shown for editing.
                    String RecogResult = data.getStringExtra("RecogResult").replace("☆", "");
                    getData(RecogResult);
                }
                break;
            case 888:
                // Only result code 999 from the location screen is accepted. The label becomes
                // "A", "A-B" or "A-B-C" from area, road and position, so an empty road with a
                // position gives "A--C".
                if(resultCode==999){
                    KQ_ZI1=data.getStringExtra("KQ_ZI1");
                    KD_ZI2=data.getStringExtra("KD_ZI2");
                    KW_ZI3=data.getStringExtra("KW_ZI3");
                    xuanze_zi1.setText(KQ_ZI1);
                    if(!ValidateUtil.isNull(KD_ZI2)){
                        xuanze_zi1.setText(KQ_ZI1+"-"+KD_ZI2);
                    }
                    if(!ValidateUtil.isNull(KW_ZI3)){
                        xuanze_zi1.setText(KQ_ZI1+"-"+KD_ZI2+"-"+KW_ZI3);
                    }
                }

                break;
        }
        // Runs after every branch that does not return early, so the dialog never stays on after a
        // normal result.
        dialog.dismiss();// 加载时间结束
    }

    private static String escapeQuotes(String value) {
        // Doubles each single quote so a value can sit inside '...' in the assignment strings:
        // O'Neil becomes O''Neil. A null value is returned as null, and string concatenation then
        // writes the text "null".
        return value == null ? null : value.replace("'", "''");
    }

    private void tutu() {
        // 刷新数据，清空页面图片，重新添加到控件中
        tu_list_kuang.removeAllViews();
        // 刷新控件内容
        for (int i = 0; i < zdy_tu_list.size(); i++) {
            final int finalI = i;
            View convertView = LayoutInflater.from(this).inflate(R.layout.tu_suipian, null);
            TextView tu_mingcheng = (TextView) convertView.findViewById(R.id.tu_mingcheng);
            TextView shanchu_t_anniu = (TextView) convertView.findViewById(R.id.shanchu_t_anniu);
            tu_mingcheng.setText(zdy_tu_list.get(i).getT_Namo());
            tu_list_kuang.addView(convertView);
            shanchu_t_anniu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    zdy_tu_list.remove(finalI);
                    tutu();
                }
            });
        }
    }

    // vin码判断
    private void VIN_PanDuan(String s) {
        // Sends the VIN with the module tag "RCWH"; the reply decides whether the VIN is accepted
        // and supplies its stored location.
        VINMaPanDuan1 kw = new VINMaPanDuan1(getAccessToken(), s,"RCWH");
        new NewSender().send(kw, new RequestListener<VINMaPanDuan>() {
            public void onReceived(final BaseResultEntity<VINMaPanDuan> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        vinMaPanDuan = result.getRespSingResult();
                        // A reply whose VINCode contains the not-found marker hides the overlay
                        // and shows that text; a null reply skips this check and continues.
                        if (vinMaPanDuan != null && vinMaPanDuan.getVINCode().contains("此VIN码不存在")) {
                            dialog.dismiss();
                            zikuang.setVisibility(View.GONE);
                            showToast(vinMaPanDuan.getVINCode());
                            return;
                        }
                        zikuang.setVisibility(View.GONE);
                        sbwz_kuang.setVisibility(View.GONE);
                        weihuleixiangkuang.setVisibility(View.GONE);
                        kqwzkuang.setVisibility(View.GONE);
                        // OCR branch: the VIN shown is the overlay text as the user left it, and
                        // its first six characters are sent to TiShiHuoQv to look up a prompt.
                        if(X_ER.equals("1")) {
                            queren_t1.setVisibility(View.GONE);
                            queren1.setText("已确认");

                            vinma_xianshi.setText(wzi_neirong.getText().toString());
                            String QLW=vinma_xianshi.getText().toString().substring(0,6);
                            TiShiHuoQv(QLW);

                        }
                        // Barcode branch: the space-stripped scanned string is shown as the VIN.
                        if(X_ER.equals("2")){

                            queren_t2.setVisibility(View.GONE);
                            queren2.setText("已确认");
                            vinma_xianshi.setText(s);
                        }
                        // The displayed VIN becomes SAOMIAO_ZC1, which both save buttons require.
                        SAOMIAO_ZC1=vinma_xianshi.getText().toString();
                        if (vinMaPanDuan != null) {
                            // Fills the location as area-road-position from the reply; the user
                            // can still replace it through the picker or manual entry.
                            xuanze_zi1.setText(vinMaPanDuan.getReservoirArea()+"-"+vinMaPanDuan.getLibraryRoad()+"-"+vinMaPanDuan.getStorehouse());
                        }
                    }
                });
            }
            public void onError(Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(RCWH_XinZeng_Activity.this,
                                    MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }



    private void TiShiHuoQv(String QLW) {
        // Sends the VIN prefix with an empty second argument; the reply may hold a prompt in
        // CusFld_D_5.
        TiShiHQ1 kw = new TiShiHQ1(getAccessToken(), QLW,"");
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            public void onReceived(final BaseResultEntity<FangDaJing> result,
                                   IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        tishihuoqv = result.getRespSingResult();
                        // When a prompt exists it is shown read-only in the overlay under a new
                        // title.
                        if (!ValidateUtil.isNull(tishihuoqv.getCusFld_D_5())) {
                            zikuang.setVisibility(View.VISIBLE);
                            sbwz_kuang.setVisibility(View.VISIBLE);

                            wzi_neirong.setFocusable(false);
                            wzi_neirong.setFocusableInTouchMode(false);
                            biaoti_zi.setText("SGM车型PDI特检项目提示");
                            wzi_neirong.setText(tishihuoqv.getCusFld_D_5());

                            // zi_anniu1 is temporarily given its own listener that closes the
                            // prompt, makes the text editable again and hands the button back to
                            // this activity, so the next tap goes through onClick again.
                            zi_anniu1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    zikuang.setVisibility(View.GONE);
                                    wzi_neirong.setFocusable(true);
                                    wzi_neirong.setFocusableInTouchMode(true);
                                    zi_anniu1.setOnClickListener(RCWH_XinZeng_Activity.this);
                                }
                            });
                        }
                    }
                });
            }

            public void onError(Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(RCWH_XinZeng_Activity.this,
                                    MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }

    // 获取库区信息数据库，控件显示
    private void KuQuHuoQv() {
        // Fixed request arguments are sent together with the QF_KQWZ filter; the returned rows are
        // shown in a picker.
        KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "WZ201903280001", "107",  QF_KQWZ);
        new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
            public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                        XianShi_zibiao();
                    }
                });
            }

            public void onError(Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(RCWH_XinZeng_Activity.this,
                                    MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }


    private void XianShi_zibiao() {
        ArrayList<String> list = new ArrayList<>();
        // Each label comes from CusFld_D_1 in response order, and the chosen label is written into
        // xuanze_zi1.
        for (int i = 0; i < kuquweizhi.size(); i++) {
            KuQvWeiZhi entity = kuquweizhi.get(i);
            list.add(entity.getCusFld_D_1());
        }
        SingleOptionsPicker.openOptionsPicker(RCWH_XinZeng_Activity.this, list, 1, xuanze_zi1);
    }

    private void WeiHuLeiXing_List() {
        // Eight fixed maintenance types; the chosen one goes into xuanze_zi3 and is saved as
        // CusFld_14.
        ArrayList<String> list = new ArrayList<>();
        list.add("车身表面抽查");
        list.add("轮胎维护");
        list.add("轮胎气压测定");
        list.add("日常洗车");
        list.add("刹车盘维护");
        list.add("蓄电池维护");
        list.add("蓄电池负极接线维护");
        list.add("空调喇叭维护");
        SingleOptionsPicker.openOptionsPicker(RCWH_XinZeng_Activity.this, list, 1, xuanze_zi3);
    }


    private void RiChangWeiHuBaoCun() {
        String ShouShu0, ShouShu1;
        // The location sent is whichever input is visible. Typed text needs at least two hyphens:
        // "A-01-3" leaves "01-3" after the first hyphen and passes, while "A-01" leaves "01" and
        // is rejected with a toast. An empty input sends an empty location.
        if(bc_zi41.getVisibility()==View.GONE){
            if(!ValidateUtil.isNull(xuanze_zi1.getText().toString())){
                ShouShu1=xuanze_zi1.getText().toString();
            }else {
                ShouShu1="";
            }

        }else {
            if(!ValidateUtil.isNull(bc_zi41.getText().toString())){
                ShouShu0=bc_zi41.getText().toString();
                if(bc_zi41.getText().toString().indexOf("-")==-1){
                    showToast("请输入准确库位！");
                    return;
                }
                String z1=bc_zi41.getText().toString().substring(bc_zi41.getText().toString().indexOf("-")+1,bc_zi41.getText().toString().length());
                if(z1.indexOf("-")==-1){
                    showToast("请输入准确库位！");
                    return;
                }else {
                    ShouShu1=ShouShu0;
                }
            } else {
                ShouShu1="";
            }

        }


        String TuMing = "", TuZFL = "";
        // Joins photo names and contents with "|" and no trailing separator, so two photos give
        // "a.jpg|b.jpg"; an empty list gives empty strings.
        for (int i = 0; i < zdy_tu_list.size(); i++) {
            if (i != zdy_tu_list.size() - 1) {
                TuMing += zdy_tu_list.get(i).getT_Namo() + "|";
                TuZFL += zdy_tu_list.get(i).getT_Zfl() + "|";
            } else if (i == zdy_tu_list.size() - 1) {
                TuMing += zdy_tu_list.get(i).getT_Namo();
                TuZFL += zdy_tu_list.get(i).getT_Zfl();
            }
        }
        // Each field becomes CusFld_n='value' with quotes doubled, and the parts are joined by
        // single spaces, for example CusFld_1='VIN' CusFld_2='' ...
        String PJ1 = "CusFld_1='" + escapeQuotes(SAOMIAO_ZC1) + "'";
        String PJ2 = " CusFld_2='" + escapeQuotes(SAOMIAO_ZC2) + "'";
        String PJ3 = " CusFld_3='" + escapeQuotes(SAOMIAO_ZC3) + "'";
        String PJ4 = " CusFld_4='" + escapeQuotes(SAOMIAO_ZC4) + "'";
        String PJ5 = " CusFld_7='" + escapeQuotes(WHSJKSSJ) + "'";

        String PJ6 = " CusFld_12='" + escapeQuotes(ShouShu1) + "'";
        String PJ7 = " CusFld_13='" + escapeQuotes(xuanze_zi2.getText().toString()) + "'";
        String PJ8 = " CusFld_14='" + escapeQuotes(xuanze_zi3.getText().toString()) + "'";
        String PJ9 = " CusFld_20='" + escapeQuotes(LeiXing_XD) + "'";

        // Adds Flag='1', puts the staff number in both AuStaff and StaffNo, and sends the status
        // as CusFld_10.
        String PJH = PJ1 + PJ2 + PJ3 + PJ4 + PJ5 + PJ6 + PJ7 + PJ8 + PJ9 + " Flag='1' AuStaff='" + escapeQuotes(getStaffno())
                + "' StaffNo='" + escapeQuotes(getStaffno()) + "' CusFld_10='" + escapeQuotes(ZhuangTai) + "'";
        // The request carries the assignment string, two empty arguments, the joined photo
        // contents and the displayed VIN.
        RiChangWeiHu_BC1 bc = new RiChangWeiHu_BC1(getAccessToken(), PJH, "", "", TuZFL, vinma_xianshi.getText().toString());
        new NewSender().send(bc, new RequestListener<BaoCun>() {
            public void onReceived(final BaseResultEntity<BaoCun> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        // On success the screen shows a toast and closes; nothing else uses the
                        // stored response here.
                        baocun_list = (ArrayList<BaoCun>) result.getRespResult();
                        showToast("保存成功");
                        finish();
                    }
                });
            }

            public void onError(Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        // Errors other than an expired token show a retry toast and keep the
                        // screen open, so the user can send again.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(RCWH_XinZeng_Activity.this,
                                    MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        } else {
                            showToast("保存失败，请重试！");
                        }
                    }
                });
            }
        });
    }
}
