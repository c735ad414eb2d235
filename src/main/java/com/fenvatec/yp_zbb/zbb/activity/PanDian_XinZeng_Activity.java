/*
 * Drives a vehicle-record screen: the user identifies a vehicle by its VIN, confirms it with the
 * server, fills in start and destination locations, and saves the record in stages. A VIN arrives
 * from a barcode scan (BarCodeCamera), from OCR (SmartvisionCameraActivity, gated by a Baidu OCR
 * token) or from manual entry, and every path ends in VIN_PanDuan, which checks the code remotely
 * and fills the location fields. SM_PZ records which scan path ran, so the shared VIN_PanDuan
 * callback knows which labels to update. The kaishi, xiayibu and wanchen buttons set ZhuangTai to
 * "1", "2" or "3", unlock different pickers in that order, and call RiChangWeiHuBaoCun, whose
 * success handler decides whether to finish the screen.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import com.fenvatec.yp_zbb.zbb.network.BaoCunRCRW1;
import com.fenvatec.yp_zbb.zbb.network.FangDaJing2;
import com.fenvatec.yp_zbb.zbb.network.KuQvWeiZhi1;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Both network replies and UI events update the same fields, so state set by one click (SM_PZ,
 * ZhuangTai, FH) is read later by asynchronous callbacks.
 */
public class PanDian_XinZeng_Activity extends BaseActivity implements View.OnClickListener {


    private LinearLayout fanhui_anniu;
    private File file;
    private AlertDialog.Builder alertDialog;
    private ProgressDialog dialog;
    private LinearLayout bc_anniu1, bc_anniu2, bc_anniu3, bc_anniu4, bc_anniu5;

    private TextView bc_zi1; //仓库
    private TextView bc_zi3;
    private TextView bc_zi4; //起始位置
    private TextView bc_zi5; //目的位置
    private ImageView bc_jt1, bc_jt2, bc_jt3, bc_jt4, bc_jt5;
    private ArrayList<BaoCun> baocun_list = new ArrayList<BaoCun>();
    private LinearLayout anniu_rcwh2;
    /**
     * Save stage, set to "1", "2" or "3" by the three step buttons and read by both
     * RiChangWeiHuBaoCun and its success callback.
     */
    private String ZhuangTai = "";
    private TextView bc_wc1, bc_wc2, bc_wc3;
    private static final int REQUESTCODEONEONE = 11;
    private static final int REQUESTCODEONETWO = 12;

    private TextView kaishi_anniu, xiayibu_anniu, wanchen_anniu;

    private TextView queren1, queren2;
    private ImageView queren_t1, queren_t2;


    /**
     * Flipped to true only by a successful OCR token callback; until then checkTokenStatus blocks
     * both OCR buttons.
     */
    private boolean hasGotToken = false;

    private String SM_ID = "";

    private String SAOMIAO_ZC1 = "";
    private String SAOMIAO_ZC2 = "";
    private String SAOMIAO_ZC3 = "";
    private String SAOMIAO_ZC4 = "";
    private TextView zi_anniu1;

    private String WHSJKSSJ = "";
    private String ErWeiMa = "123456789";
    private String Tu_GQ = "";


    private LinearLayout cangku2_anniu;
    private ImageView cangku2_jt2;
    private TextView cangku2_zi2;
    private VINMaPanDuan vinMaPanDuan;

    private TextView vinma_xianshi;
    private LinearLayout zi_kuang;
    private TextView cangku3_zi2;
    private LinearLayout cangku3_anniu;

    private final static int REQUEST_CODE_GENERAL_BASIC = 106;
    private final static int REQUEST_CODE_ACCURATE_BASIC = 107;
    private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";

    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private SimpleDateFormat format3 = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Timestamps in yyyy-MM-dd HH:mm:ss form, taken when the xiayibu and wanchen buttons are
     * pressed.
     */
    private String KS_ShiJian = "";
    private String JS_ShiJian = "";

    private TextView shuru_anniu1, shuru_anniu2;

    private ArrayList<Image_ZDY> zdy_tu_list = new ArrayList<Image_ZDY>();
    // 堆场位置
    private ArrayList<KuQvWeiZhi> kuquweizhi = new ArrayList<KuQvWeiZhi>();
    // 堆场位置（1 ）
    private String QF_KQWZ = "";
    /**
     * Last location parts returned by KuQV_WeiZhi, shared by the start (777) and destination (888)
     * results, so each result overwrites the other's values.
     */
    private String KQ_ZI1 = "";
    private String KD_ZI2 = "";
    private String KW_ZI3 = "";
    private ArrayList<FangDaJing> fangdajing = new ArrayList<FangDaJing>();

    /**
     * "1" after a barcode scan and "2" after a VIN OCR launch. It stays empty until one of these
     * has run.
     */
    private String SM_PZ = "";

    /**
     * Filled from the stage-2 save reply message with "执行成功" stripped out.
     */
    private String DocNo = "";

    /**
     * Set to "1" by the back button so a successful save closes the screen whatever ZhuangTai is.
     */
    private String FH = "";

    private ImportRecogResultMessage importRecogResultMessage;

    private String ZhiSun_BaoCun = "";

    private String JieShou_TiaoMa = "";

    private String ZhuangTai_Flag = "";

    private String LeiXing_XD = "";
    private String LeiXing2_XD = "";

    private EditText bc_zi41;
    private EditText bc_zi51;
    private EditText wzi_neirong;
    private String BoChe_VIN_MA = "";
    private String tuM;
    private String tuD;
    private String picPath;
    private String imgName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Both extras may be absent, in which case they are null; LeiXing2_XD becomes the initial
        // text of cangku3_zi2.
        LeiXing_XD = getIntent().getStringExtra("LeiXing_XD");
        LeiXing2_XD = getIntent().getStringExtra("LeiXing2_XD");


        setContentView(R.layout.pandian_xinzeng);

        // Brought in front of sibling views so the manual VIN entry box stays visible above the
        // rest of the layout.
        zi_kuang = (LinearLayout) findViewById(R.id.zi_kuang);
        zi_kuang.bringToFront();

        initview();
    }


    private void initview() {

        dialog = com.fenvatec.yp_zbb.zbb.ui.ProgressDialog.showDialog(PanDian_XinZeng_Activity.this);
        alertDialog = new AlertDialog.Builder(this);


        //返回按钮
        fanhui_anniu = (LinearLayout) findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(this);

        //基本信息自表
        bc_anniu1 = (LinearLayout) findViewById(R.id.bc_anniu1);
        bc_anniu2 = (LinearLayout) findViewById(R.id.bc_anniu2);
        bc_anniu3 = (LinearLayout) findViewById(R.id.bc_anniu3);
        bc_anniu4 = (LinearLayout) findViewById(R.id.bc_anniu4);
        bc_anniu5 = (LinearLayout) findViewById(R.id.bc_anniu5);

        bc_anniu1.setOnClickListener(this);
        bc_anniu2.setOnClickListener(this);
        bc_anniu3.setOnClickListener(this);
        bc_anniu4.setOnClickListener(this);
        bc_anniu5.setOnClickListener(this);


        bc_zi1 = (TextView) findViewById(R.id.bc_zi1);
        bc_zi3 = (TextView) findViewById(R.id.bc_zi3);
        bc_zi4 = (TextView) findViewById(R.id.bc_zi4);
        bc_zi5 = (TextView) findViewById(R.id.bc_zi5);


        bc_jt1 = (ImageView) findViewById(R.id.bc_jt1);
        bc_jt3 = (ImageView) findViewById(R.id.bc_jt3);
        bc_jt4 = (ImageView) findViewById(R.id.bc_jt4);
        bc_jt5 = (ImageView) findViewById(R.id.bc_jt5);


        bc_wc1 = (TextView) findViewById(R.id.bc_wc1);
        bc_wc2 = (TextView) findViewById(R.id.bc_wc2);
        bc_wc3 = (TextView) findViewById(R.id.bc_wc3);

        kaishi_anniu = (TextView) findViewById(R.id.kaishi_anniu);
        xiayibu_anniu = (TextView) findViewById(R.id.xiayibu_anniu);
        wanchen_anniu = (TextView) findViewById(R.id.wanchen_anniu);

        kaishi_anniu.setOnClickListener(this);
        xiayibu_anniu.setOnClickListener(this);
        wanchen_anniu.setOnClickListener(this);


        wzi_neirong = (EditText) findViewById(R.id.wzi_neirong);

        zi_anniu1 = (TextView) findViewById(R.id.zi_anniu1);
        zi_anniu1.setOnClickListener(this);

        queren1 = (TextView) findViewById(R.id.queren1);
        queren_t1 = (ImageView) findViewById(R.id.queren_t1);
        anniu_rcwh2 = (LinearLayout) findViewById(R.id.anniu_rcwh2);
        anniu_rcwh2.setOnClickListener(this);
        queren2 = (TextView) findViewById(R.id.queren2);
        queren_t2 = (ImageView) findViewById(R.id.queren_t2);

        vinma_xianshi = (TextView) findViewById(R.id.vinma_xianshi);

        cangku2_anniu = (LinearLayout) findViewById(R.id.cangku2_anniu);
        cangku2_anniu.setOnClickListener(this);
        cangku2_zi2 = (TextView) findViewById(R.id.cangku2_zi2);
        cangku2_jt2 = (ImageView) findViewById(R.id.cangku2_jt2);

        shuru_anniu1 = (TextView) findViewById(R.id.shuru_anniu1);
        shuru_anniu1.setOnClickListener(this);
        shuru_anniu2 = (TextView) findViewById(R.id.shuru_anniu2);
        shuru_anniu2.setOnClickListener(this);
        bc_zi41 = (EditText) findViewById(R.id.bc_zi41);
        bc_zi51 = (EditText) findViewById(R.id.bc_zi51);

        cangku3_anniu = (LinearLayout) findViewById(R.id.cangku3_anniu);
        cangku3_anniu.setOnClickListener(this);
        cangku3_zi2 = (TextView) findViewById(R.id.cangku3_zi2);
        cangku3_zi2.setText(LeiXing2_XD);

        // These calls must follow setOnClickListener, because setOnClickListener marks a view
        // clickable again; this locks the warehouse and location pickers until the kaishi step
        // unlocks them.
        bc_anniu1.setClickable(false);

        bc_anniu4.setClickable(false);

        cangku2_anniu.setClickable(false);

        bc_anniu5.setClickable(false);

        // Token retrieval is asynchronous, so the OCR buttons only work once its callback has set
        // hasGotToken.
        initAccessTokenWithAkSk();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Request code 8 brings the barcode result back through onActivityResult.
            case R.id.anniu_rcwh2:
                SM_PZ = "1";
                Intent intentsm2 = new Intent(PanDian_XinZeng_Activity.this,
                        BarCodeCamera.class);
                startActivityForResult(intentsm2, 8);
                break;
            case R.id.bc_anniu1: //仓库

                FangDaJing_List();

                break;
            case R.id.bc_anniu2: //VIN码

                // SM_PZ must be set before the OCR result reaches VIN_PanDuan, which branches on
                // it.
                SM_PZ = "2";
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent = new Intent(PanDian_XinZeng_Activity.this, SmartvisionCameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());

// 通用文字识别
                intent.putExtra("contentType", "general");

                startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);

                break;

            // Launches the same OCR activity with the same request code but leaves SM_PZ as it
            // was, so VIN_PanDuan treats the result according to the previous scan path.
            case R.id.bc_anniu3:
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent2 = new Intent(PanDian_XinZeng_Activity.this, SmartvisionCameraActivity.class);
                intent2.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());

// 通用文字识别
                intent2.putExtra("contentType", "general");

                startActivityForResult(intent2, REQUEST_CODE_GENERAL_BASIC);
                break;
            // Passes the current warehouse text as CCKK; the chosen location comes back under
            // request code 777 with result code 999.
            case R.id.bc_anniu4: //起始位置
                String CCKK = bc_zi1.getText().toString();
                Intent intenthwz = new Intent();
                intenthwz.putExtra("CCKK", CCKK);
                intenthwz.setClass(PanDian_XinZeng_Activity.this,
                        KuQV_WeiZhi.class);
                startActivityForResult(intenthwz, 777);

                break;
            // The destination picker needs a warehouse from cangku2_zi2 first, for example one
            // chosen with cangku2_anniu after the xiayibu step; its result returns under 888.
            case R.id.bc_anniu5: //目的地位置

                // Blocks the picker and shows a toast ("please select the warehouse first") when
                // no warehouse has been chosen.
                if (ValidateUtil.isNull(cangku2_zi2.getText().toString())) {
                    showToast("请先选择仓库！");
                    return;
                } else {
                    String CCKK1 = cangku2_zi2.getText().toString();
                    Intent intenth = new Intent();
                    intenth.putExtra("CCKK", CCKK1);
                    intenth.setClass(PanDian_XinZeng_Activity.this,
                            KuQV_WeiZhi.class);
                    startActivityForResult(intenth, 888);
                }

                break;
            case R.id.cangku2_anniu:

                FangDaJing_List2();

                break;
            case R.id.cangku3_anniu:

                BoCheLeiXing();

                break;
            // With no confirmed VIN the screen closes without saving; otherwise a save runs, and
            // FH makes its success handler finish the screen.
            case R.id.fanhui_anniu:
                FH = "1";

                if (ValidateUtil.isNull(vinma_xianshi.getText().toString())) {
                    finish();
                } else {
                    RiChangWeiHuBaoCun();

                }


                break;
            // Stage 1 needs a confirmed VIN in vinma_xianshi before anything is saved.
            case R.id.kaishi_anniu:
                ZhuangTai = "1";

                if (ValidateUtil.isNull(vinma_xianshi.getText().toString())) {
                    showToast("车辆基本信息，VIN码不能为空！");
                    return;
                } else {

                    // Freezes VIN input (OCR and barcode buttons) and unlocks the warehouse and
                    // start-location pickers for this stage.
                    bc_anniu2.setClickable(false);
                    anniu_rcwh2.setClickable(false);
                    bc_anniu1.setClickable(true);
                    bc_anniu4.setClickable(true);
                    cangku2_anniu.setClickable(false);
                    bc_anniu5.setClickable(false);
                    RiChangWeiHuBaoCun();
                }
                break;
            // Stage 2 swaps which pickers are usable: the start side locks and the destination
            // warehouse and location open.
            case R.id.xiayibu_anniu:

                ZhuangTai = "2";

                bc_anniu1.setClickable(false);

                bc_anniu4.setClickable(false);

                cangku2_anniu.setClickable(true);
                bc_anniu5.setClickable(true);

                // The start time is recorded before the save is sent.
                KS_ShiJian = shijiangeshi.format(new Date());

                RiChangWeiHuBaoCun();

                break;
            // Stage 3 records the end time, then saves; on success the screen finishes.
            case R.id.wanchen_anniu:
                ZhuangTai = "3";

                JS_ShiJian = shijiangeshi.format(new Date());

                RiChangWeiHuBaoCun();

                break;
            case R.id.zi_anniu1:

                // Spaces are removed from the typed VIN before the check; SM_PZ is not changed, so
                // the reply is handled by whichever scan branch ran last.
                VIN_PanDuan(wzi_neirong.getText().toString().replace(" ", ""));

                break;

            case R.id.shuru_anniu1:

                // Toggles between the picked location text (bc_zi4) and the editable box
                // (bc_zi41); RiChangWeiHuBaoCun validates whichever of the two is visible.
                if (bc_zi41.getVisibility() == View.GONE) {
                    bc_zi41.setVisibility(View.VISIBLE);
                    bc_zi4.setVisibility(View.GONE);
                } else {
                    bc_zi41.setVisibility(View.GONE);
                    bc_zi4.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.shuru_anniu2:

                if (bc_zi51.getVisibility() == View.GONE) {
                    bc_zi51.setVisibility(View.VISIBLE);
                    bc_zi5.setVisibility(View.GONE);
                } else {
                    bc_zi51.setVisibility(View.GONE);
                    bc_zi5.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;

        }
    }

    // 选择泊车类型
    private void BoCheLeiXing() {

        // Four fixed options; the picker writes the chosen one into cangku3_zi2, replacing the
        // LeiXing2_XD text set at start.
        ArrayList<String> list = new ArrayList<String>();
        list.add("收车");
        list.add("发车");
        list.add("移位");
        list.add("其他");
        com.fenvatec.yp_zbb.zbb.gundong.SingleOptionsPicker.openOptionsPicker(PanDian_XinZeng_Activity.this, list, 1, cangku3_zi2);

    }


    /**
     * If the camera permission is missing, it only requests it and returns, so the scanner starts
     * only on a later call once the permission is held.
     */
    private void startQrCode() {
        // 申请相机权限
        if (ContextCompat.checkSelfPermission(PanDian_XinZeng_Activity.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PanDian_XinZeng_Activity.this, new String[]{Manifest.permission.CAMERA},
                    Constant.REQ_PERM_CAMERA);
            return;
        }
        // 二维码扫码
        Intent intent = new Intent(PanDian_XinZeng_Activity.this, CaptureActivity.class);
        startActivityForResult(intent, Constant.REQ_QR_CODE);
    }

    /**
     * Shows a toast when the token is missing and returns the flag, so callers simply return on
     * false.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "网络不稳定，请稍后在试！", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }

    /**
     * 以license文件方式初始化
     */
    private void initAccessToken() {
        // Same callback handling as initAccessTokenWithAkSk; only the way the SDK gets its
        // credentials differs.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                alertText("网络不稳定，请稍后在试！", error.getMessage());
            }
        }, getApplicationContext());
    }

    /**
     * 用明文ak，sk初始化
     */
    private void initAccessTokenWithAkSk() {
        // On success only the flag is set; the returned token string is not stored here. On error
        // an alert shows the SDK's message.
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                alertText("网络不稳定，请稍后在试！", error.getMessage());
            }
        }, getApplicationContext(), "YOUR_API_KEY", "YOUR_SECRET_KEY");
    }

    /**
     * Runs on the UI thread through runOnUiThread, so the dialog shows there whichever thread the
     * OCR callback runs on. The shared alertDialog builder is reused, so each call overwrites the
     * previous title and message.
     */
    private void alertText(final String title, final String message) {
        PanDian_XinZeng_Activity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    /**
     * Receives the OCR text. It hides the progress dialog shown by onActivityResult and reveals
     * the manual entry box.
     */
    public void getData(String vin) {
        dialog.dismiss();
        zi_kuang.setVisibility(View.VISIBLE);
        // Length is checked after all spaces are removed. For example, "ABCDEFGH JKLMNPRST" is 18
        // characters raw, becomes 17 and passes.
        String TM = vin.replace(" ", "");

        if (TM.length() != 17) {

            showToast("VIN码不是17位请重新扫描！");

            return;
        }

        // The raw text, with its spaces, goes into the entry box so the user can see and edit it;
        // VIN_PanDuan then strips spaces again.
        wzi_neirong.setText(vin);

        VIN_PanDuan(wzi_neirong.getText().toString().replace(" ", ""));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // The dismiss at the end runs for every request code, except when case 8 returns early on
        // a bad length.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Barcode path: the result is used only when the scanner reports a non-empty
            // BarStringType.
            case 8:
                if (resultCode == RESULT_OK) {

                    String BarString = data.getStringExtra("BarString");
                    String BarStringType = data.getStringExtra("BarStringType");
                    if (BarStringType != null && !BarStringType.equals("")) {
                        importRecogResultMessage = new ImportRecogResultMessage();
                        importRecogResultMessage.setErrorException(0);
                        importRecogResultMessage.BarString.add(BarString);


                        String scanResult = "";// 条码识别的结果
                        scanResult = BarString;

                        // Only double spaces are removed before the length check. A 17-character
                        // result containing one single space passes, and VIN_PanDuan then receives
                        // 16 characters once that space is stripped.
                        String erweima = scanResult.replace("  ", "");

                        if (erweima.length() != 17) {

                            showToast("VIN码不是17位请重新扫描！");

                            return;
                        }

                        VIN_PanDuan(erweima.replace(" ", ""));
                    }

                }

                break;
            // Location results use the custom result code 999, not RESULT_OK.
            case 777: //起始位置

                if (resultCode == 999) {

                    KQ_ZI1 = data.getStringExtra("KQ_ZI1");
                    KD_ZI2 = data.getStringExtra("KD_ZI2");
                    KW_ZI3 = data.getStringExtra("KW_ZI3");

                    // Builds "area", "area-part2" or "area-part2-part3"; a third part with an
                    // empty second part gives "area--part3".
                    bc_zi4.setText(KQ_ZI1);

                    if (!ValidateUtil.isNull(KD_ZI2)) {

                        bc_zi4.setText(KQ_ZI1 + "-" + KD_ZI2);
                    }
                    if (!ValidateUtil.isNull(KW_ZI3)) {

                        bc_zi4.setText(KQ_ZI1 + "-" + KD_ZI2 + "-" + KW_ZI3);
                    }

                }

                break;
            case 888: //目的地位置

                if (resultCode == 999) {

                    KQ_ZI1 = data.getStringExtra("KQ_ZI1");
                    KD_ZI2 = data.getStringExtra("KD_ZI2");
                    KW_ZI3 = data.getStringExtra("KW_ZI3");

                    bc_zi5.setText(KQ_ZI1);

                    if (!ValidateUtil.isNull(KD_ZI2)) {

                        bc_zi5.setText(KQ_ZI1 + "-" + KD_ZI2);
                    }
                    if (!ValidateUtil.isNull(KW_ZI3)) {

                        bc_zi5.setText(KQ_ZI1 + "-" + KD_ZI2 + "-" + KW_ZI3);
                    }

                }
                break;

            // Shows the progress dialog while getData handles the OCR text; getData, or the final
            // dismiss below, hides it again.
            case REQUEST_CODE_GENERAL_BASIC:

                dialog.show();

                if (resultCode == RESULT_OK) {
                    String vin = data.getStringExtra("RecogResult");
                    getData(vin);
                }
                break;

        }

        dialog.dismiss();
    }

    /**
     * The server reply is compared with the code that was sent. A mismatch puts the returned
     * VINCode in a toast, and the SM_PZ branches decide which confirm labels and location fields
     * change.
     */
    private void VIN_PanDuan(final String input) {
        final String vinCode = input;
        String msg_id = "BC";

        VINMaPanDuan1 kw = new VINMaPanDuan1(getAccessToken(), vinCode, msg_id);
        new NewSender().send(kw, new RequestListener<VINMaPanDuan>() {

            @Override
            public void onReceived(final BaseResultEntity<VINMaPanDuan> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both branches below run only when SM_PZ is "1" or "2"; with an empty
                        // SM_PZ the reply changes nothing on screen.
                        vinMaPanDuan = result.getRespSingResult();
                        // Barcode branch: a mismatch clears vinma_xianshi, so kaishi_anniu will
                        // refuse to proceed until a matching scan arrives.
                        if (SM_PZ.equals("1")) {
                            if (!vinMaPanDuan.getVINCode().equals(vinCode)) {
                                showToast(vinMaPanDuan.getVINCode());

                                vinma_xianshi.setText("");


                                queren2.setText("未扫描");


                            } else {

                                // An empty reservoir area clears all three location fields;
                                // otherwise start comes from getCusFld_3 and destination from
                                // getTargetReservoirArea.
                                if (ValidateUtil.isNull(vinMaPanDuan.getReservoirArea())) {

                                    bc_zi4.setText("");
                                    bc_zi41.setText("");
                                    bc_zi5.setText("");

                                } else {

                                    bc_zi4.setText(vinMaPanDuan.getCusFld_3());
                                    bc_zi41.setText(vinMaPanDuan.getCusFld_3());
                                    bc_zi5.setText(vinMaPanDuan.getTargetReservoirArea());

                                }


                                vinma_xianshi.setText(vinCode);

                                if (!ValidateUtil.isNull(vinCode)) {

                                    queren2.setText("已扫描");
                                    bc_wc1.setText("已确认");
                                    if (!ValidateUtil.isNull(vinMaPanDuan.getCusFld_1())) {

                                        bc_zi4.setText(vinMaPanDuan.getCusFld_3());
                                        bc_zi41.setText(vinMaPanDuan.getCusFld_3());

                                    }

                                }

                            }
                        }
                        // OCR branch: unlike the barcode branch, a mismatch still shows the sent
                        // code in vinma_xianshi but marks bc_wc1 and queren1 as unconfirmed.
                        if (SM_PZ.equals("2")) {
                            if (!vinMaPanDuan.getVINCode().equals(vinCode)) {
                                showToast(vinMaPanDuan.getVINCode());

                                bc_wc1.setText("未确认");

                                queren1.setText("未扫描");


                                vinma_xianshi.setText(vinCode);


                            } else {

                                if (ValidateUtil.isNull(vinMaPanDuan.getReservoirArea())) {

                                    bc_zi4.setText("");
                                    bc_zi41.setText("");
                                    bc_zi5.setText("");

                                } else {

                                    bc_zi4.setText(vinMaPanDuan.getCusFld_3());
                                    bc_zi41.setText(vinMaPanDuan.getCusFld_3());
                                    bc_zi5.setText(vinMaPanDuan.getTargetReservoirArea());

                                }

                                // Hides the manual entry box that getData showed, once the OCR
                                // result matches.
                                zi_kuang.setVisibility(View.GONE);

                                if (!ValidateUtil.isNull(vinCode)) {
                                    if (!ValidateUtil.isNull(vinMaPanDuan.getCusFld_1())) {

                                        bc_zi4.setText(vinMaPanDuan.getCusFld_3());
                                        bc_zi41.setText(vinMaPanDuan.getCusFld_3());

                                    }
                                    bc_wc1.setText("已确认");
                                    queren1.setText("已扫描");


                                    vinma_xianshi.setText(vinCode);

                                }

                            }

                        }
                    }

                });
            }

            // Only the "token失效" message is handled: the stored password is removed, the user is
            // sent to MainActivity and this screen finishes. Any other error is ignored without
            // feedback.
            @Override
            public void onError(Exception e, IRequest<?> message) {

                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(PanDian_XinZeng_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                            return;
                        }
                    }
                });

            }
        });

    }


    // 堆场位置
    private void KuQuHuoQv() {
        // Fetches location rows filtered by QF_KQWZ and keeps them in kuquweizhi; XianShi_zibiao
        // has an empty body, so nothing is displayed from them.
        KuQvWeiZhi1 kw = new KuQvWeiZhi1(this.getAccessToken(),
                "WZ201903280001", "107", QF_KQWZ);
        new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
            @Override
            public void onReceived(final BaseResultEntity<KuQvWeiZhi> result,
                                   IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {

                        kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                        XianShi_zibiao();
                    }
                });
            }

            @Override
            public void onError(Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(PanDian_XinZeng_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                            return;
                        }
                    }
                });

            }
        });

    }

    /**
     * Loads the group list and opens a picker that writes the chosen groupname into bc_zi1.
     */
    private void FangDaJing_List() {
        dialog.show();
        // Requires getDeptNo() to have at least four characters. For example, "12345678" produces
        // the filter left(groupno,4)='1234'.
        String S = getDeptNo().substring(0, 4);
        FangDaJing2 kw = new FangDaJing2(getAccessToken(), "951", "1", "999", "left(groupno,4)='" + S + "'");
        new NewSender().send(kw, new RequestListener<FangDaJing>() {

            @Override
            public void onReceived(final BaseResultEntity<FangDaJing> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // The progress dialog is dismissed on both reply paths so it cannot stay
                        // open after the request.
                        dialog.dismiss();
                        fangdajing = (ArrayList<FangDaJing>) result.getRespResult();
                        ArrayList<String> list1 = new ArrayList<String>();
                        for (int i = 0; i < fangdajing.size(); i++) {
                            FangDaJing entity_fdj = fangdajing.get(i);
                            list1.add(entity_fdj.getGroupname());
                        }
                        // The picker gets names only, in server order, so its list position
                        // matches fangdajing.
                        com.fenvatec.yp_zbb.zbb.gundong.SingleOptionsPicker.openOptionsPicker(PanDian_XinZeng_Activity.this, list1, 1, bc_zi1);
                    }
                });
            }

            @Override
            public void onError(Exception e, IRequest<?> message) {

                MyPost.post(new Runnable() {
                    @Override
                    public void run() {

                        dialog.dismiss();

                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(PanDian_XinZeng_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                            return;
                        }
                    }
                });
            }
        });

    }

    /**
     * Same request as FangDaJing_List, but the chosen name goes into cangku2_zi2, which the
     * destination picker requires.
     */
    private void FangDaJing_List2() {
        dialog.show();
        String S = getDeptNo().substring(0, 4);
        FangDaJing2 kw = new FangDaJing2(getAccessToken(), "951", "1", "999", "left(groupno,4)='" + S + "'");
        new NewSender().send(kw, new RequestListener<FangDaJing>() {

            @Override
            public void onReceived(final BaseResultEntity<FangDaJing> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        fangdajing = (ArrayList<FangDaJing>) result.getRespResult();
                        ArrayList<String> list1 = new ArrayList<String>();
                        for (int i = 0; i < fangdajing.size(); i++) {
                            FangDaJing entity_fdj = fangdajing.get(i);
                            list1.add(entity_fdj.getGroupname());
                        }
                        com.fenvatec.yp_zbb.zbb.gundong.SingleOptionsPicker.openOptionsPicker(PanDian_XinZeng_Activity.this, list1, 1, cangku2_zi2);
                    }
                });
            }

            @Override
            public void onError(Exception e, IRequest<?> message) {

                MyPost.post(new Runnable() {
                    @Override
                    public void run() {

                        dialog.dismiss();

                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(PanDian_XinZeng_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                            return;
                        }
                    }
                });
            }
        });

    }

    private void XianShi_zibiao() {
    }

    /**
     * Doubles each single quote so the value fits inside a '...' literal, for example O'Neil
     * becomes O''Neil. Null becomes an empty string.
     */
    private static String quoteLiteral(String value) {
        return value == null ? "" : value.replace("'", "''");
    }

    // 维护类型
    private void WeiHuLeiXing_List() {
    }

    // 日常维护保存
    private void RiChangWeiHuBaoCun() {

        // Only the visible location input is checked. A typed value must contain at least two
        // hyphens: "A-B-C" passes, but "A-B" fails because the text after the first hyphen, "B",
        // has none. Any failure shows a toast and returns before the request is sent.
        if (bc_zi41.getVisibility() == View.GONE) {

            if (!ValidateUtil.isNull(bc_zi4.getText().toString())) {
                String z3 = bc_zi4.getText().toString();
            }

        } else {

            if (!ValidateUtil.isNull(bc_zi41.getText().toString())) {

                String wppd = bc_zi41.getText().toString();

                if (wppd.indexOf("-") == -1) {
                    showToast("起始位置，请输入准确库位！");
                    return;
                } else {
                    String z1 = bc_zi41.getText()
                            .toString()
                            .substring(
                                    bc_zi41.getText().toString().indexOf("-") + 1,
                                    bc_zi41.getText().toString().length());
                    if (z1.indexOf("-") == -1) {
                        showToast("起始位置，请输入准确库位！");
                        return;
                    }

                }

            }


        }


        // The same two-hyphen rule applies to the destination input.
        if (bc_zi51.getVisibility() == View.GONE) {

            if (!ValidateUtil.isNull(bc_zi5.getText().toString())) {
                String z3 = bc_zi5.getText().toString();
            }

        } else {

            if (!ValidateUtil.isNull(bc_zi51.getText().toString())) {

                String wppd = bc_zi51.getText().toString();

                if (wppd.indexOf("-") == -1) {
                    showToast("目的地位置，请输入准确库位！");
                    return;
                } else {
                    String z1 = bc_zi51.getText()
                            .toString()
                            .substring(
                                    bc_zi51.getText().toString().indexOf("-") + 1,
                                    bc_zi51.getText().toString().length());
                    if (z1.indexOf("-") == -1) {
                        showToast("目的地位置，请输入准确库位！");
                        return;
                    }

                }

            }


        }


        // PJ1 gets content only when ZhuangTai is "1"; in every other stage it is sent as an empty
        // string.
        String PJ1 = "";


        // The VIN is quoted with quoteLiteral before it is placed inside the CusFld_1 literal.
        String PJ2 = " CusFld_1='" + quoteLiteral(vinma_xianshi.getText().toString()) + "'";


        if (ZhuangTai.equals("1")) {

            // Produces for example " CusFld_1='VIN' Flag='1' AuStaff='S01' StaffNo='S01'
            // CusFld_7='1'" for staff number S01, with a space before each field.
            PJ1 = PJ2 + " Flag='1'" + " AuStaff='" + getStaffno() + "'" + " StaffNo='" + getStaffno() + "'" + " CusFld_7='" + ZhuangTai + "'";

        }

        BaoCunRCRW1 bc = new BaoCunRCRW1(getAccessToken(), PJ1, "", "", "", "214");
        new NewSender().send(bc, new RequestListener<BaoCun>() {

            @Override
            public void onReceived(final BaseResultEntity<BaoCun> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {

                        // Every successful reply shows the generic toast first; the checks below
                        // may then finish the screen or advance the step buttons.
                        baocun_list = (ArrayList<BaoCun>) result.getRespResult();

                        showToast("数据保存成功");

                        // FH is checked separately from ZhuangTai, so a back-button save also
                        // finishes from stage 2, which would otherwise stay open.
                        if (FH.equals("1")) {
                            finish();
                        }

                        if (ZhuangTai.equals("1")) {
                            showToast("保存成功！");
                            finish();
                        }

                        // Stage 2 success keeps the screen open, shows only the wanchen button and
                        // marks bc_wc2 confirmed.
                        if (ZhuangTai.equals("2")) {

                            DocNo = result.getRespMessage().replace("执行成功", "");

                            kaishi_anniu.setVisibility(View.GONE);
                            xiayibu_anniu.setVisibility(View.GONE);
                            wanchen_anniu.setVisibility(View.VISIBLE);
                            bc_wc2.setText("已确认");
                            bc_wc2.setTextColor(ContextCompat.getColor(PanDian_XinZeng_Activity.this, R.color.luse));
                        }
                        if (ZhuangTai.equals("3")) {

                            finish();

                        }
                    }
                });
            }

            @Override
            public void onError(Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // A "token失效" error logs the user out as in the other requests; any other
                        // error shows the save-failed toast.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(PanDian_XinZeng_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                            return;
                        }
                        showToast("数据保存失败，请稍后再试！");
                    }
                });

            }
        });
    }


}
