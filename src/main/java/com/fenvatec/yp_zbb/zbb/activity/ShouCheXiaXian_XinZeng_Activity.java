/*
 * Drives one screen for recording a vehicle taken off the line. The VIN is captured by an OCR
 * photo or a barcode scan, matched against a prefix list fetched from the server, and confirmed in
 * a popup. Model, brand, warehouse, handover units, damage sub-rows and photos are then filled in
 * and sent in a single save request. Server lists arrive through NewSender callbacks that MyPost
 * hands back to the UI thread, where they fill popups or pickers. Much state is shared between
 * handlers in fields: the last fetched list, the PaiZhao/SaoMiao mode flags, and parallel view
 * lists that address each damage sub-row by position.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.widget.Button;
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
import com.fenvatec.yp_zbb.zbb.entity.FangDaJing_ZLGL;
import com.fenvatec.yp_zbb.zbb.entity.Image_ZDY;
import com.fenvatec.yp_zbb.zbb.entity.KuQvWeiZhi;
import com.fenvatec.yp_zbb.zbb.gundong.SingleOptionsPicker;
import com.fenvatec.yp_zbb.zbb.network.BaoCunZLGL1;
import com.fenvatec.yp_zbb.zbb.network.FangDaJing1;
import com.fenvatec.yp_zbb.zbb.network.FangDaJing2;
import com.fenvatec.yp_zbb.zbb.network.FangDaJing_ZLGL1;
import com.fenvatec.yp_zbb.zbb.network.KuQvWeiZhi1;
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

/**
 * 收车下线信息编辑 （新增）
 */

public class ShouCheXiaXian_XinZeng_Activity extends BaseActivity implements View.OnClickListener, DateTimeDialogOnlyYMD.MyOnDateSetListener, DateTimeDialog.MyOnDateSetListener {

    private LinearLayout xinjia_sr1_anniu, xinjia_sr2_anniu,jia_zibiao_kuang,zibiao_sousuo_k,zibiao_sousuo_k2,
            cangku_anniukuang, zlgl_kuang1, zibiaokuang;
    private TextView queren_anniu1, zi_anniu1, rybq_zi, tu_anniu, queren_anniu;
    private TextView zlgl1, vin_maxianshi,cangku_zi, zlgl2 ,zlgl3,zlgl3_1 , zlgl4, zlgl5,zlgl500,zlgl5000, zlgl6, zlgl7;
    private TextView xinjia_sr1, xinjia_sr1_1,xinjia_sr2, xinjia_sr2_2,xx_chazhao,zlgl_riqi2,zlgl511, zlgl522;
    /**
     * VIN confirm popup. It is made visible when a scan or OCR result arrives, and hidden again on
     * confirm or when XianShi_FDJ finds no matching prefix.
     */
    private LinearLayout zikuang;
    /*质量管理部按钮*/
    private LinearLayout zlgl_kuang2 , zlgl_kuang3,zlgl_kuang3_1, zlgl_kuang4, zlgl_kuang5, zlgl_kuang500,zlgl_kuang5000,zlgl_kuang511, zlgl_kuang522, zlgl_kuang6, zlgl_kuang7;
    private ImageView zlgl_jiantou1 , zlgl_jiantou2 , zlgl_jiantou3,zlgl_jiantou3_1,  zlgl_jiantou4, zlgl_jiantou5,zlgl_jiantou500,zlgl_jiantou6, zlgl_jiantou7;
    private EditText wzi_neirong, xinjia_sr3, sousuo_zibiao;
    private LinearLayout fanhui_anniu,ranyoubiaoqian_anniu, tu_list_kuang;
    private ImageView saomiao_anniu,xx_guanbi,cangku_jiantou, zengjia_zb_anniu;

    /**
     * Name and file of the most recent camera capture. Pressing a camera button sets them, and
     * onActivityResult reads them again for the result. Because all three photo buttons share
     * these fields, only the capture started last can be completed.
     */
    private String imgName;
    private File file;
    private String picPath;
    /**
     * Names and Base64 bodies of captured photos. tuM/tuD belong to the free photo list. tuM6/tuD6
     * and tuM7/tuD7 belong to the two fixed photo slots, whose bodies the save sends inside
     * JY_ZHAO.
     */
    private String tuM, tuM6, tuM7;
    private String tuD, tuD6, tuD7;

    /**
     * 日期选择器
     */
    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYMD;
    private DateTimeDialog dateTimeDialog;

    /**
     * Request codes that route onActivityResult. 11 is used for the free photo list and 106 for
     * the OCR camera, while 111 and 1111 below serve the two fixed photo slots. Barcode scans use
     * the literal 8, and the sub-row photo editor uses 888.
     */
    private static final int REQUESTCODEONEONE = 11;
    private static final int REQUESTCODEONETWO = 12;
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;

    /**
     * Codes (CusFld_D_1) of the handover and receiving units picked from the search popup. The
     * save sends them as CusFld_13 and CusFld_14, while the display names shown in xinjia_sr1_1
     * and xinjia_sr2_2 go separately as CusFld_16 and CusFld_17.
     */
    private String XINJIA_SR1 = "", XINJIA_SR2 = "";
    private ProgressDialog dialog;

    /**
     * VIN taken from a barcode scan. While it is non-empty, XianShi_FDJ matches against it instead
     * of the OCR text, so the OCR photo buttons clear it before launching the camera. It is also
     * saved as CusFld_11.
     */
    private String TiaoMa = "";

    private static final int REQUESTCODEONEONE_Zb = 1;
    private ArrayList<BaoCun> baocun_list = new ArrayList<>();

    /**
     * Set only by the successful OCR token callback. Until then checkTokenStatus makes every OCR
     * camera button return without launching anything.
     */
    private boolean hasGotToken = false;
    private String SM_ID = "";
    private String SAOMIAO_ZC1 = "", SAOMIAO_ZC2 = "", SAOMIAO_ZC3 = "", SAOMIAO_ZC4 = "";
    private String WHSJKSSJ = "";
    private String Tu_GQ = "";
    /**
     * 保存地点
     */
    private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";

    /**
     * Both patterns have one-second resolution. Two captures taken within the same second
     * therefore get the same file name and the same list entry name.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private SimpleDateFormat format3 = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Photos shown in tu_list_kuang, one row per entry. Delete buttons remove by position, and
     * tutu then rebuilds the rows. The two fixed photo slots also append here, but they don't
     * rebuild the view.
     */
    private ArrayList<Image_ZDY> zdy_tu_list = new ArrayList<>();
    private static final int REQUESTCODEONEONE1 = 111;
    private static final int REQUESTCODEONEONE2 = 1111;

    private ArrayList<KuQvWeiZhi> kuquweizhi = new ArrayList<>();
    private String BianHao = "";

    private String BH = "";
    /**
     * Holds the last list returned by the 983 or 951 queries. Each query overwrites it, so
     * XianShi_FDJ1 and XianShi_FDJ work on whichever rows were fetched most recently, including
     * warehouse rows from CangKU_List.
     */
    private ArrayList<FangDaJing> fangdajing = new ArrayList<>();
    /**
     * Chooses the picker that XianShi_FDJ1 opens. 9 targets zlgl3 using column D_4, the field the
     * save toasts call 车型. 10 targets zlgl3_1 using column D_3, called 品牌. While it is empty, no
     * picker opens.
     */
    private String ZJC_CX = "";
    /**
     * CusFld_D_2 of the row XianShi_FDJ matched. Empty means no match, and in that case the
     * popup's confirm button returns without doing anything.
     */
    private String FangDaJing_VIN = "";
    /**
     * dyc marks the first sub-row, built in initview, whose delete box is hidden so at least that
     * row stays. The plus button sets ec_ys so that added rows show their delete box.
     */
    private String DYC_ZB = "";

    /**
     * Parallel lists with one entry per damage sub-row. ZiBiao appends to them together and the
     * row's delete handler removes from them together, so position k in every list belongs to the
     * same row. onActivityResult and the save loop address rows by that position.
     */
    private ArrayList<TextView> SHUL0 = new ArrayList<>();//自动变增
    private ArrayList<TextView> SHUL1 = new ArrayList<>();//自动位置变增
    private ArrayList<TextView> SHUL2 = new ArrayList<>();//自动位置变增
    private ArrayList<TextView> SHUL22 = new ArrayList<>();//自动位置变增
    private ArrayList<TextView> SHUL3 = new ArrayList<>();//自动位置变增
    private ArrayList<LinearLayout> SHUL4 = new ArrayList<>();//自动位置变增
    private ArrayList<TextView> SHUL3_1 = new ArrayList<>();
    private ArrayList<TextView> SHUL3_2 = new ArrayList<>();
    private ArrayList<TextView> SHUL3_3 = new ArrayList<>();
    private ArrayList<TextView> SHUL3_4 = new ArrayList<>();
    private ArrayList<TextView> SHUL3_5 = new ArrayList<>();
    private ArrayList<TextView> SHUL3_6 = new ArrayList<>();
    /**
     * SHUL3_zfl1..6 hold the local file paths of up to six photos per row, and the save encodes
     * them. SHUL3_1..6 hold the matching photo names.
     */
    private ArrayList<TextView> SHUL3_zfl1 = new ArrayList<>();
    private ArrayList<TextView> SHUL3_zfl2 = new ArrayList<>();
    private ArrayList<TextView> SHUL3_zfl3 = new ArrayList<>();
    private ArrayList<TextView> SHUL3_zfl4 = new ArrayList<>();
    private ArrayList<TextView> SHUL3_zfl5 = new ArrayList<>();
    private ArrayList<TextView> SHUL3_zfl6 = new ArrayList<>();
    private ArrayList<TextView> SHUL3_XHzfl1 = new ArrayList<>();
    private ArrayList<TextView> SHUL3_XHzfl2 = new ArrayList<>();
    private ArrayList<TextView> SHUL3_XHzfl3 = new ArrayList<>();
    private ArrayList<TextView> SHUL3_XHzfl4 = new ArrayList<>();
    private ArrayList<TextView> SHUL3_XHzfl5 = new ArrayList<>();
    private ArrayList<TextView> SHUL3_XHzfl6 = new ArrayList<>();

    /**
     * Scratch copies of one row's six photo paths and names. They are filled from the row before
     * ZiBiaoPaiZhao is launched, and again from its result.
     */
    private String TU_ZFL1 = "", TU_mingzi1 = "", TU_ZFL2 = "", TU_mingzi2 = "", TU_ZFL3 = "", TU_mingzi3 = "", TU_ZFL4 = "", TU_mingzi4 = ""
                , TU_ZFL5 = "", TU_mingzi5= "", TU_ZFL6 = "", TU_mingzi6 = "";
    /**
     * Sent as CusFld_10. The plain save button sets 1; confirming the final-submit dialog sets 2.
     */
    private String ZhuangTai = "";

    /**
     * Base64 of each row photo while the save loop runs. Each is reset to empty when encoding
     * throws, which leaves that photo out of ZDDD.
     */
    private String ZIFULIU_M1 = "";
    private String ZIFULIU_M2 = "";
    private String ZIFULIU_M3 = "";
    private String ZIFULIU_M4 = "";
    private String ZIFULIU_M5 = "";
    private String ZIFULIU_M6 = "";

    /**
     * WZCL3 is the cleaned OCR text. WZCL1 is the part of the scanned text from the matched prefix
     * onward, shown in the popup for editing. WZCL2 is the matched row's CusFld_D_1, shown in
     * zlgl2 and required on save for stages other than 下线检查.
     */
    private String WZCL1 = "";
    private String WZCL2 = "";
    private String WZCL3 = "";
    /**
     * Row number minus one of the sub-row that ZiBiao built most recently; used only for the row
     * label.
     */
    private int SSLL = 0;
    private int finalX;
    private ImportRecogResultMessage importRecogResultMessage;

    private ArrayList<FangDaJing_ZLGL> jiaoche_fdj = new ArrayList<>();
    private String LeiXing_XD = "";
    /**
     * PaiZhao records whether the VIN popup came from a photo (1 first VIN, 2 second check).
     * SaoMiao does the same for a barcode scan (1 first, 2 second check). Yi_ShiJian and
     * Er_ShiJian are confirmation timestamps, saved as CusFld_19 and CusFld_20; the 下线检查 stage
     * requires Er_ShiJian.
     */
    private String JieShou_TiaoMa = "", PaiZhao = "", SaoMiao = "", Yi_ShiJian = "", Er_ShiJian = "";
    /**
     * Includes an am/pm marker, which onDateSet strips after formatting.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm aa");

    /**
     * Reads LeiXing_XD from the Intent; it becomes the initial warehouse text. Then locks portrait
     * orientation and raises the VIN popup and the search popup above the rest of the form, before
     * initview finds and wires the remaining views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chouchexiaxian_xinzeng);

        LeiXing_XD = getIntent().getStringExtra("LeiXing_XD");

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        zikuang = findViewById(R.id.zikuang);
        zibiao_sousuo_k = findViewById(R.id.zibiao_sousuo_k);
        zikuang.bringToFront();
        zibiao_sousuo_k.bringToFront();

        initview();
    }


    /**
     * Finds and wires the views, creates the first damage sub-row, and starts the OCR token
     * request. Listeners are attached here, and onClick dispatches on view id, so a view with no
     * listener attached here never reaches its case.
     */
    private void initview() {
        dialog = ProgressDialog.showDialog(this);
        /******************************************日期时间选择器*********************************************/
        dateTimeDialogOnlyYMD = new DateTimeDialogOnlyYMD(this, this, true, true, true);
        dateTimeDialog = new DateTimeDialog(this,null,this);

        // A single builder shared by alertText, so each alert overwrites the title and message set
        // by the previous one.
        alertDialog = new AlertDialog.Builder(this);
        fanhui_anniu = (LinearLayout) findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(this);
        vin_maxianshi = (TextView) findViewById(R.id.vin_maxianshi);
        zlgl1 = (TextView) findViewById(R.id.zlgl1);
        zlgl2 = (TextView) findViewById(R.id.zlgl2);
        zlgl3 = (TextView) findViewById(R.id.zlgl3);
        zlgl3_1 = (TextView) findViewById(R.id.zlgl3_1);
        zlgl4 = (TextView) findViewById(R.id.zlgl4);
        zlgl5 = (TextView) findViewById(R.id.zlgl5);
        zlgl500 = (TextView) findViewById(R.id.zlgl500);
        zlgl5000 = (TextView) findViewById(R.id.zlgl5000);
        zlgl511 = (TextView) findViewById(R.id.zlgl511);
        zlgl522 = (TextView) findViewById(R.id.zlgl522);
        zlgl6 = (TextView) findViewById(R.id.zlgl6);
        zlgl7 = (TextView) findViewById(R.id.zlgl7);

        zlgl_jiantou1 = (ImageView) findViewById(R.id.zlgl_jiantou1);
        zlgl_jiantou2 = (ImageView) findViewById(R.id.zlgl_jiantou2);
        zlgl_jiantou3 = (ImageView) findViewById(R.id.zlgl_jiantou3);
        zlgl_jiantou3_1 = (ImageView) findViewById(R.id.zlgl_jiantou3_1);
        zlgl_jiantou4 = (ImageView) findViewById(R.id.zlgl_jiantou4);
        zlgl_jiantou5 = (ImageView) findViewById(R.id.zlgl_jiantou5);
        zlgl_jiantou500 = (ImageView) findViewById(R.id.zlgl_jiantou500);
        zlgl_jiantou6 = (ImageView) findViewById(R.id.zlgl_jiantou6);
        zlgl_jiantou7 = (ImageView) findViewById(R.id.zlgl_jiantou7);

        zlgl_kuang1 = (LinearLayout) findViewById(R.id.zlgl_kuang1);

        cangku_anniukuang = (LinearLayout) findViewById(R.id.cangku_anniukuang);
        cangku_anniukuang.setOnClickListener(this);
        cangku_zi = (TextView) findViewById(R.id.cangku_zi);
        // The warehouse starts as the type passed in the Intent. CangKU_List's picker can later
        // replace it, and the save requires it only for stages other than 下线检查.
        cangku_zi.setText(LeiXing_XD);

        xinjia_sr1_anniu = (LinearLayout) findViewById(R.id.xinjia_sr1_anniu);
        xinjia_sr1_anniu.setOnClickListener(this);
        xinjia_sr2_anniu = (LinearLayout) findViewById(R.id.xinjia_sr2_anniu);
        xinjia_sr2_anniu.setOnClickListener(this);
        xinjia_sr1 = (TextView) findViewById(R.id.xinjia_sr1);
        xinjia_sr1_1 = (TextView) findViewById(R.id.xinjia_sr1_1);
        xinjia_sr2 = (TextView) findViewById(R.id.xinjia_sr2);
        xinjia_sr2_2 = (TextView) findViewById(R.id.xinjia_sr2_2);
        xinjia_sr3 = (EditText) findViewById(R.id.xinjia_sr3);
        cangku_jiantou = (ImageView) findViewById(R.id.cangku_jiantou);
        zlgl_kuang1.setOnClickListener(this);


        rybq_zi = (TextView) findViewById(R.id.rybq_zi);
        ranyoubiaoqian_anniu = (LinearLayout) findViewById(R.id.ranyoubiaoqian_anniu);
        ranyoubiaoqian_anniu.setOnClickListener(this);

        zlgl_kuang2 = (LinearLayout) findViewById(R.id.zlgl_kuang2);
        zlgl_kuang3 = (LinearLayout) findViewById(R.id.zlgl_kuang3);
        zlgl_kuang3.setOnClickListener(this);
        zlgl_kuang3_1 = (LinearLayout) findViewById(R.id.zlgl_kuang3_1);
        zlgl_kuang3_1.setOnClickListener(this);
        zlgl_kuang4 = (LinearLayout) findViewById(R.id.zlgl_kuang4);
        zlgl_kuang4.setOnClickListener(this);
        zlgl_kuang5 = (LinearLayout) findViewById(R.id.zlgl_kuang5);
        zlgl_kuang5.setOnClickListener(this);
        zlgl_kuang500 = (LinearLayout) findViewById(R.id.zlgl_kuang500);
        zlgl_kuang500.setOnClickListener(this);
        zlgl_kuang5000 = (LinearLayout) findViewById(R.id.zlgl_kuang5000);
        zlgl_kuang5000.setOnClickListener(this);
        zlgl_kuang522 = (LinearLayout) findViewById(R.id.zlgl_kuang522);
        zlgl_kuang522.setOnClickListener(this);
        zlgl_kuang511 = (LinearLayout) findViewById(R.id.zlgl_kuang511);
        zlgl_kuang511.setOnClickListener(this);
        zlgl_kuang6 = (LinearLayout) findViewById(R.id.zlgl_kuang6);
        zlgl_kuang6.setOnClickListener(this);
        zlgl_kuang7 = (LinearLayout) findViewById(R.id.zlgl_kuang7);
        zlgl_kuang7.setOnClickListener(this);

        zengjia_zb_anniu = (ImageView) findViewById(R.id.zengjia_zb_anniu);
        zengjia_zb_anniu.setOnClickListener(this);

        zibiaokuang = (LinearLayout) findViewById(R.id.zibiaokuang);

        tu_anniu = (TextView) findViewById(R.id.tu_anniu);
        tu_anniu.setOnClickListener(this);
        tu_list_kuang = (LinearLayout) findViewById(R.id.tu_list_kuang);

        queren_anniu = (TextView) findViewById(R.id.queren_anniu);
        queren_anniu.setOnClickListener(this);
        queren_anniu1 = (TextView) findViewById(R.id.queren_anniu1);
        queren_anniu1.setOnClickListener(this);

        /*******************************vin扫码弹框********************************/
        wzi_neirong = (EditText) findViewById(R.id.wzi_neirong);

        zi_anniu1 = (TextView) findViewById(R.id.zi_anniu1);
        zi_anniu1.setOnClickListener(this);

        jia_zibiao_kuang = (LinearLayout) findViewById(R.id.jia_zibiao_kuang);
        jia_zibiao_kuang.setVisibility(View.GONE);
        zibiao_sousuo_k2 = (LinearLayout) findViewById(R.id.zibiao_sousuo_k2);
        sousuo_zibiao = (EditText) findViewById(R.id.sousuo_zibiao);
        xx_guanbi = (ImageView) findViewById(R.id.xx_guanbi);
        xx_guanbi.setOnClickListener(this);
        xx_chazhao = (TextView) findViewById(R.id.xx_chazhao);

        // Starts in save state 1 and builds the first sub-row with DYC_ZB dyc, so the form opens
        // with one row labelled 1 and no delete box. The token request runs last; the OCR camera
        // buttons refuse to start until its callback sets hasGotToken.
        ZhuangTai = "1";
        WHSJKSSJ = "";
        queren_anniu.setVisibility(View.VISIBLE);
        jia_zibiao_kuang.setVisibility(View.VISIBLE);
        DYC_ZB = "dyc";
        ZiBiao();
        initAccessTokenWithAkSk();

        zlgl_riqi2 = (TextView) findViewById(R.id.zlgl_riqi2);
        zlgl_riqi2.setOnClickListener(this);

    }



    /**
     * Intercepts the back key and asks before discarding the unsaved form. Choosing Yes finishes
     * the screen; choosing No only closes the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("返回则删除当前数据，如需保存请点击“保存并返回”按钮");
            dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.show();
        }
        return false;
    }


    /**
     * Dispatches every click on the form by view id. Several cases set a mode flag (PaiZhao,
     * SaoMiao, ZJC_CX, DYC_ZB) that a later callback or onActivityResult reads. The order of
     * setting the flag, then launching, then handling the result is what routes each returned
     * value to the right field.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.zlgl_riqi2:
                showYMD();
                break;
            case R.id.cangku_anniukuang:
                CangKU_List();
                break;
            case R.id.queren1:
                SM_ID = "1";
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intentw = new Intent(this, SmartvisionCameraActivity.class);
                intentw.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intentw.putExtra("contentType", "general");
                startActivityForResult(intentw, REQUEST_CODE_GENERAL_BASIC);
                break;
            case R.id.queren2:
                SM_ID = "2";
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent2 = new Intent(this, SmartvisionCameraActivity.class);
                intent2.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent2.putExtra("contentType", "general");
                startActivityForResult(intent2, REQUEST_CODE_GENERAL_BASIC);
                break;
            case R.id.queren3:
                SM_ID = "3";
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent3 = new Intent(this, SmartvisionCameraActivity.class);
                intent3.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent3.putExtra("contentType", "general");
                startActivityForResult(intent3, REQUEST_CODE_GENERAL_BASIC);
                break;
            case R.id.queren4:
                SM_ID = "4";
                startQrCode();
                break;
            // OCR photo for the first VIN. PaiZhao 1 tells the popup's confirm which branch to
            // take. Clearing TiaoMa makes XianShi_FDJ match against the OCR text, and the result
            // returns under REQUEST_CODE_GENERAL_BASIC.
            case R.id.zlgl_kuang1:
                PaiZhao = "1";
                TiaoMa = "";
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent1 = new Intent(this, SmartvisionCameraActivity.class);
                intent1.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent1.putExtra("contentType", "general");
                startActivityForResult(intent1, REQUEST_CODE_GENERAL_BASIC);
                break;
            // Barcode scan for the first VIN. SaoMiao 1 tells request 8's handler to fill the VIN
            // instead of comparing it.
            case R.id.ranyoubiaoqian_anniu:
                SaoMiao = "1";
                Intent intentsm = new Intent(this, BarCodeCamera.class);
                startActivityForResult(intentsm, 8);
                break;
            // Confirms the possibly edited VIN in the popup. It does nothing until XianShi_FDJ has
            // matched a prefix. The flags are checked in the order shown and none is cleared
            // afterwards, so a PaiZhao of 1 from an earlier photo selects the first branch even
            // after a later scan.
            case R.id.zi_anniu1:
                if (ValidateUtil.isNull(FangDaJing_VIN)){
                    return;
                }
                zikuang.setVisibility(View.GONE);
                zlgl_jiantou1.setVisibility(View.GONE);
                // First-VIN branches take the popup text as the VIN and stamp Yi_ShiJian. They
                // show the matched CusFld_D_1 in zlgl2, then query model and brand by the VIN's
                // prefix. With ZJC_CX still empty, that query only prefills the fields and opens
                // no picker.
                if (PaiZhao.equals("1")) {
                    SAOMIAO_ZC1 = wzi_neirong.getText().toString();
                    zlgl1.setText("已确认");
                    vin_maxianshi.setText(wzi_neirong.getText().toString());
                    Yi_ShiJian = shijiangeshi.format(new Date());
                    zlgl2.setText(WZCL2);
                    FangDaJing_List1();
                }else if (SaoMiao.equals("1")) {
                    SAOMIAO_ZC1 = wzi_neirong.getText().toString();
                    rybq_zi.setText("已确认");
                    vin_maxianshi.setText(wzi_neirong.getText().toString());
                    Yi_ShiJian = shijiangeshi.format(new Date());
                    zlgl2.setText(WZCL2);
                    FangDaJing_List1();
                }else if (SaoMiao.equals("2")) {
                    String shuRuVin = wzi_neirong.getText().toString();
                    String xianShiVin = vin_maxianshi.getText().toString();
                    if (shuRuVin.equals(xianShiVin)) {
                        zlgl511.setText("已确认");
                        Yi_ShiJian = shijiangeshi.format(new Date());
                    }else{
                        zlgl511.setText("");
                        showToast("VIN码和下线检查完成扫描条码不一致请重新扫码！");
                        return;
                    }
                }
                else if (PaiZhao.equals("2")) {
                    String shuRuVin = wzi_neirong.getText().toString();
                    String xianShiVin = vin_maxianshi.getText().toString();
                    if (shuRuVin.equals(xianShiVin)) {
                        zlgl522.setText("已确认");
                        Er_ShiJian = shijiangeshi.format(new Date());
                    }else{
                        zlgl522.setText("");
                        showToast("VIN码和下线检查完成扫描条码不一致请重新扫码！");
                        return;
                    }
                }
                break;
            // The second OCR check is allowed only when the stage field reads 下线检查. PaiZhao 2
            // makes the popup's confirm compare against the shown VIN instead of replacing it, and
            // stamps Er_ShiJian on success.
            case R.id.zlgl_kuang522:
                if (!zlgl5.getText().toString().equals("下线检查")){
                    showToast("质损环节不是下线检查，不可拍照！");
                    return;
                }
                PaiZhao = "2";
                TiaoMa = "";
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent12 = new Intent(this, SmartvisionCameraActivity.class);
                intent12.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent12.putExtra("contentType", "general");
                startActivityForResult(intent12, REQUEST_CODE_GENERAL_BASIC);
                break;
            // Model picker, which requires a VIN first. If the field is empty, it queries by VIN
            // prefix; that query prefills model and brand and then opens this picker. Otherwise it
            // reuses the rows already held in fangdajing.
            case R.id.zlgl_kuang3:
                if (ValidateUtil.isNull(vin_maxianshi.getText().toString())){
                    showToast("请先扫描VIN码！");
                    return;
                }
                ZJC_CX = "9";
                if (ValidateUtil.isNull(zlgl3.getText().toString())) {
                    FangDaJing_List1();
                } else {
                    XianShi_FDJ1();
                }
                break;
            // Brand picker, following the same flow with ZJC_CX 10. The choice between querying
            // and reusing is made on zlgl3, the model field, not on zlgl3_1.
            case R.id.zlgl_kuang3_1:
                if (ValidateUtil.isNull(vin_maxianshi.getText().toString())){
                    showToast("请先扫描VIN码！");
                    return;
                }
                ZJC_CX = "10";
                if (ValidateUtil.isNull(zlgl3.getText().toString())) {
                    FangDaJing_List1();
                } else {
                    XianShi_FDJ1();
                }
                break;
            case R.id.zlgl_kuang4:
                WeiHuLeiXing_List();
                break;
            case R.id.zlgl_kuang5:
                WeiHuLeiXing_List2();
                break;
            case R.id.zlgl_kuang500:
                WeiHuLeiXing_List200();
                break;
            case R.id.zlgl_kuang5000:
                WeiHuLeiXing_List2000();
                break;
            // Second barcode check, again allowed only for stage 下线检查. SaoMiao 2 makes request 8's
            // handler compare the scan with the shown VIN and stamp Er_ShiJian on a match.
            case R.id.zlgl_kuang511:
                if (zlgl5.getText().toString().equals("下线检查")){
                    SaoMiao = "2";
                    Intent intentsm2 = new Intent(this, BarCodeCamera.class);
                    startActivityForResult(intentsm2, 8);
                }else{
                    showToast("质损环节不是下线检查，不可扫描！");
                }
                break;
            // Fixed photo slot 1. It pre-creates an empty file under saveDir, then asks the camera
            // app to write into it. Up to M a plain file Uri is passed. Above M the app's
            // FileProvider authority is used, because newer Android versions reject file Uris
            // handed to other apps. If createNewFile fails, the error is only printed and the
            // camera still opens.
            case R.id.zlgl_kuang6:
                Date date6 = new Date();
                imgName = "IMG_" + format.format(date6) + ".jpg";
                file = new File(saveDir, imgName);
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Uri uri6 = null;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri6 = Uri.fromFile(file);
                } else {
                    // 高版本通过FileProvider提供Uri
                    uri6 = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                Intent intent6 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //指定图片输出地址
                intent6.putExtra(MediaStore.EXTRA_OUTPUT, uri6);
                //启动相机程序
                startActivityForResult(intent6, REQUESTCODEONEONE1);
                break;
            // Works the same as slot 1, but returns under REQUESTCODEONEONE2, so the result fills
            // zlgl7 and tuD7/tuM7.
            case R.id.zlgl_kuang7:
                Date date7 = new Date();
                imgName = "IMG_" + format.format(date7) + ".jpg";
                file = new File(saveDir, imgName);
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Uri uri7 = null;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri7 = Uri.fromFile(file);
                } else {
                    // 高版本通过FileProvider提供Uri
                    uri7 = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                Intent intent67 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //指定图片输出地址
                intent67.putExtra(MediaStore.EXTRA_OUTPUT, uri7);
                //启动相机程序
                startActivityForResult(intent67, REQUESTCODEONEONE2);
                break;
            // Free photo for tu_list_kuang. The result returns under REQUESTCODEONEONE, where it
            // is encoded, appended to zdy_tu_list and listed.
            case R.id.tu_anniu:
                Date date = new Date();
                imgName = "IMG_" + format.format(date) + ".jpg";
                file = new File(saveDir, imgName);
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Uri uri5 = null;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri5 = Uri.fromFile(file);
                } else {
                    // 高版本通过FileProvider提供Uri
                    uri5 = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                Intent intent5 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //指定图片输出地址
                intent5.putExtra(MediaStore.EXTRA_OUTPUT, uri5);
                //启动相机程序
                startActivityForResult(intent5, REQUESTCODEONEONE);
                break;
            // Final submit. ZhuangTai 2, the timestamp and the VIN check all run inside the Yes
            // handler, so choosing No leaves the form and state unchanged.
            case R.id.queren_anniu:
                new AlertDialog.Builder(this).setMessage("提交后即为最终确认，无法修改！请仔细核对VIN码以及内容正确性")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                ZhuangTai = "2";
                                WHSJKSSJ = shijiangeshi.format(new Date());
                                if (ValidateUtil.isNull(vin_maxianshi.getText().toString())){
                                    showToast("VIN码不能为空！");
                                    return;
                                }
                                RiChangWeiHuBaoCun();
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
            // Plain save with ZhuangTai 1. It uses the same VIN check and the same save call as
            // the final submit, without a dialog.
            case R.id.queren_anniu1:
                ZhuangTai = "1";
                WHSJKSSJ = shijiangeshi.format(new Date());
                if (ValidateUtil.isNull(vin_maxianshi.getText().toString())){
                    showToast("VIN码不能为空！");
                    return;
                }
                RiChangWeiHuBaoCun();
                break;
            // Both unit buttons open the shared search popup. xinjia_sr2_anniu fills the receiving
            // unit and xinjia_sr1_anniu fills the handover unit.
            case R.id.xinjia_sr2_anniu:
                JieCheDanWei_FDJ();
                break;
            case R.id.xinjia_sr1_anniu:
                JiaoCheDanWei_FDJ();
                break;
            // Adds another damage sub-row, which shows a delete box, and rebinds the listeners of
            // every row.
            case R.id.zengjia_zb_anniu:
                DYC_ZB = "ec_ys";
                ZiBiao();
                break;
            case R.id.fanhui_anniu:
                new AlertDialog.Builder(this).setMessage("返回则删除当前数据，如需保存请点击“保存并返回”按钮")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                finish();
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

                break;

            // Closes the search popup without changing any field.
            case R.id.xx_guanbi:
                zibiao_sousuo_k.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Toggles the full date-time dialog (dateTimeDialog, not the YMD-only one). Its onDateSet
     * callback fills zlgl_riqi2.
     */
    private void showYMD() {
        dateTimeDialog.hideOrShow();
    }

    /**
     * Formats with mFormatter, then strips the Chinese am/pm words. A value formatted with 下午
     * keeps the space that preceded the marker, so the text ends in a space. The result is saved
     * as CusFld_23.
     */
    @Override
    public void onDateSet(Date date) {
        zlgl_riqi2.setText(("" + mFormatter.format(date)).replace("上午", "").replace("中午", "").replace("下午", ""));
    }



    /**
     * Lists handover units from query 1002 in the search popup. Tapping an entry puts its name
     * (CusFld_D_2) in xinjia_sr1_1 and its code (CusFld_D_1) in xinjia_sr1 and XINJIA_SR1. The
     * shared search button is rebound here as well, so whichever list opened the popup last
     * decides what the next search filters.
     */
    private void JiaoCheDanWei_FDJ() {
        FangDaJing_ZLGL1 kw = new FangDaJing_ZLGL1(getAccessToken(), "1002", "1", "999", "");
        new NewSender().send(kw, new RequestListener<FangDaJing_ZLGL>() {
            @Override
            public void onReceived(final BaseResultEntity<FangDaJing_ZLGL> result, final IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the shared list. The popup container is emptied before
                        // refilling, so entries from an earlier list or search don't remain.
                        jiaoche_fdj = (ArrayList<FangDaJing_ZLGL>) result.getRespResult();
                        zibiao_sousuo_k.setVisibility(View.VISIBLE);

                        zibiao_sousuo_k2.removeAllViews();// 字表联想弹框
                        for (int i = 0; i < jiaoche_fdj.size(); i++) {
                            final FangDaJing_ZLGL entity = jiaoche_fdj.get(i);
                            View contentView = View.inflate(ShouCheXiaXian_XinZeng_Activity.this,
                                    R.layout.controller_volume, null);
                            TextView text_zswz = (TextView) contentView
                                    .findViewById(R.id.text_zswz);
                            text_zswz.setText(entity.getCusfld_D_2());
                            zibiao_sousuo_k2.addView(contentView);
                            contentView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    zibiao_sousuo_k.setVisibility(View.GONE);

                                    xinjia_sr1_1.setText(entity.getCusfld_D_2());
                                    xinjia_sr1.setText(entity.getCusfld_D_1());
                                    XINJIA_SR1 = entity.getCusfld_D_1();

                                }
                            });
                        }
                        dialog.dismiss();
                        // The search sends a like condition on CusFld_D_2 with single quotes
                        // doubled, so the input a'b becomes a''b inside '%…%'. Its result rebuilds
                        // the popup with the same tap behaviour.
                        xx_chazhao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.show();
                                FangDaJing_ZLGL1 kw = new FangDaJing_ZLGL1(getAccessToken(), "1002", "1", "999",
                                        " cusfld_D_2 like '%" + sousuo_zibiao.getText().toString().replace("'", "''") + "%'");
                                new NewSender().send(kw, new RequestListener<FangDaJing_ZLGL>() {
                                    @Override
                                    public void onReceived(final BaseResultEntity<FangDaJing_ZLGL> result, final IRequest<?> message) {
                                        MyPost.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                jiaoche_fdj = (ArrayList<FangDaJing_ZLGL>) result.getRespResult();
                                                zibiao_sousuo_k.setVisibility(View.VISIBLE);

                                                zibiao_sousuo_k2.removeAllViews();// 字表联想弹框
                                                for (int i = 0; i < jiaoche_fdj.size(); i++) {
                                                    final FangDaJing_ZLGL entity = jiaoche_fdj.get(i);
                                                    View contentView = View.inflate(ShouCheXiaXian_XinZeng_Activity.this,
                                                            R.layout.controller_volume, null);
                                                    final TextView text_zswz = (TextView) contentView
                                                            .findViewById(R.id.text_zswz);
                                                    text_zswz.setText(entity.getCusfld_D_2());
                                                    zibiao_sousuo_k2.addView(contentView);
                                                    contentView.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            zibiao_sousuo_k.setVisibility(View.GONE);

                                                            xinjia_sr1_1.setText(entity.getCusfld_D_2());
                                                            xinjia_sr1.setText(entity.getCusfld_D_1());
                                                            XINJIA_SR1 = entity.getCusfld_D_1();

                                                            zibiao_sousuo_k.setVisibility(View.GONE);

                                                        }
                                                    });
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                    // Only the token-expired message is handled. The stored
                                    // password is removed and the user is sent back to
                                    // MainActivity, which finishes this screen; other errors are
                                    // silent.
                                    public void onError(final Exception e, IRequest<?> message) {
                                        MyPost.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if ("token失效".equals(e.getMessage())) {
                                                    showToast("你的账号已经在别的设备登陆,请检查！");
                                                    userInfo.remove("userPass");
                                                    Intent intent = new Intent(ShouCheXiaXian_XinZeng_Activity.this, MainActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                    System.gc();
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
            }
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(ShouCheXiaXian_XinZeng_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }



    /**
     * Uses the same query 1002, popup and search rebinding as JiaoCheDanWei_FDJ. The difference is
     * that the chosen entry fills the receiving-unit fields xinjia_sr2_2, xinjia_sr2 and
     * XINJIA_SR2, saved as CusFld_17 and CusFld_14.
     */
    private void JieCheDanWei_FDJ() {
        FangDaJing_ZLGL1 kw = new FangDaJing_ZLGL1(getAccessToken(), "1002", "1", "999", "");
        new NewSender().send(kw, new RequestListener<FangDaJing_ZLGL>() {
            @Override
            public void onReceived(final BaseResultEntity<FangDaJing_ZLGL> result, final IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        jiaoche_fdj = (ArrayList<FangDaJing_ZLGL>) result.getRespResult();
                        zibiao_sousuo_k.setVisibility(View.VISIBLE);

                        zibiao_sousuo_k2.removeAllViews();// 字表联想弹框
                        for (int i = 0; i < jiaoche_fdj.size(); i++) {
                            final FangDaJing_ZLGL entity = jiaoche_fdj.get(i);
                            View contentView = View.inflate(ShouCheXiaXian_XinZeng_Activity.this,
                                    R.layout.controller_volume, null);
                            TextView text_zswz = (TextView) contentView
                                    .findViewById(R.id.text_zswz);
                            text_zswz.setText(entity.getCusfld_D_2());
                            zibiao_sousuo_k2.addView(contentView);
                            contentView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    zibiao_sousuo_k.setVisibility(View.GONE);

                                    xinjia_sr2_2.setText(entity.getCusfld_D_2());
                                    xinjia_sr2.setText(entity.getCusfld_D_1());
                                    XINJIA_SR2 = entity.getCusfld_D_1();

                                }
                            });
                        }
                        dialog.dismiss();
                        xx_chazhao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.show();
                                FangDaJing_ZLGL1 kw = new FangDaJing_ZLGL1(getAccessToken(), "1002", "1", "999",
                                        " cusfld_D_2 like '%" + sousuo_zibiao.getText().toString().replace("'", "''") + "%'");
                                new NewSender().send(kw, new RequestListener<FangDaJing_ZLGL>() {
                                    @Override
                                    public void onReceived(final BaseResultEntity<FangDaJing_ZLGL> result, final IRequest<?> message) {
                                        MyPost.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                jiaoche_fdj = (ArrayList<FangDaJing_ZLGL>) result.getRespResult();
                                                zibiao_sousuo_k.setVisibility(View.VISIBLE);

                                                zibiao_sousuo_k2.removeAllViews();// 字表联想弹框
                                                for (int i = 0; i < jiaoche_fdj.size(); i++) {
                                                    final FangDaJing_ZLGL entity = jiaoche_fdj.get(i);
                                                    View contentView = View.inflate(ShouCheXiaXian_XinZeng_Activity.this,
                                                            R.layout.controller_volume, null);
                                                    final TextView text_zswz = (TextView) contentView
                                                            .findViewById(R.id.text_zswz);
                                                    text_zswz.setText(entity.getCusfld_D_2());
                                                    zibiao_sousuo_k2.addView(contentView);
                                                    contentView.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            zibiao_sousuo_k.setVisibility(View.GONE);

                                                            xinjia_sr2_2.setText(entity.getCusfld_D_2());
                                                            xinjia_sr2.setText(entity.getCusfld_D_1());
                                                            XINJIA_SR2 = entity.getCusfld_D_1();

                                                            zibiao_sousuo_k.setVisibility(View.GONE);

                                                        }
                                                    });
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                    public void onError(final Exception e, IRequest<?> message) {
                                        MyPost.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if ("token失效".equals(e.getMessage())) {
                                                    showToast("你的账号已经在别的设备登陆,请检查！");
                                                    userInfo.remove("userPass");
                                                    Intent intent = new Intent(ShouCheXiaXian_XinZeng_Activity.this, MainActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                    System.gc();
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
            }
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(ShouCheXiaXian_XinZeng_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }




    /**
     * Launches the QR capture screen under Constant.REQ_QR_CODE when the camera permission is
     * already granted. Otherwise it only requests the permission and returns, so the user has to
     * press again once it is granted.
     */
    private void startQrCode() {
        // 申请权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 没有权限，申请权限。
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    Constant.REQ_PERM_CAMERA);

        } else {
            Intent intent = new Intent(ShouCheXiaXian_XinZeng_Activity.this, CaptureActivity.class);
            startActivityForResult(intent, Constant.REQ_QR_CODE);
        }
    }

    /**
     * Returns whether the OCR token has arrived, showing a toast when it hasn't, so callers can
     * simply return on false.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "网络不稳定，请稍后在试！", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }

    /**
     * 获取OCR的access token
     */
    private void initAccessToken() {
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

    /**
     * 用apikey和SecretKey获取access token
     */
    private void initAccessTokenWithAkSk() {
        // Requests the OCR token using the key pair passed below. Success sets hasGotToken.
        // Failure prints the error and shows an alert, leaving every OCR camera button blocked for
        // the rest of this screen.
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                alertText("AK，SK方式获取token失败", error.getMessage());
            }
        }, getApplicationContext(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    private AlertDialog.Builder alertDialog;

    /**
     * Posts the dialog to the UI thread, so it can be called from the OCR token callbacks whatever
     * thread they run on.
     */
    private void alertText(final String title, final String message) {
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


    /**
     * Routes each returned activity by request code. Every branch reads data only after checking
     * its own result code. The progress dialog is dismissed at the very end, whatever the branch.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 识别成功回调，vin二维码识别
        if (requestCode == 8) {
            // Barcode result. The scanner returns the text as BarString and its kind as
            // BarStringType.
            if (resultCode == RESULT_OK){//二维码、一维码扫面结果返回
                String BarString = data.getStringExtra("BarString");// 条码内容
                String BarStringType = data.getStringExtra("BarStringType");// 条码类型
                // A scan counts only when its type is non-empty; otherwise the result is ignored
                // without a message.
                if (BarStringType!=null && !BarStringType.equals("")){
                    importRecogResultMessage = new ImportRecogResultMessage();
                    importRecogResultMessage.setErrorException(0);
                    importRecogResultMessage.BarString.add(BarString);

                    String scanResult = BarString;
                    // A barcode VIN must be exactly 17 characters. Scans of 16 or 18 characters
                    // are rejected here, before any field or flag changes.
                    if (scanResult.length()!=17){
                        showToast("VIN码不是17位请重新扫描！");
                        return;
                    }
                    // SaoMiao 1 is a first scan: the barcode becomes TiaoMa and the shown VIN, and
                    // the full prefix list is fetched so XianShi_FDJ matches against TiaoMa. Any
                    // other SaoMiao value is the second check, which only compares with the shown
                    // VIN.
                    if (SaoMiao.equals("1")){
                        rybq_zi.setText("已确认");
                        TiaoMa = scanResult;
                        zikuang.setVisibility(View.VISIBLE);
                        vin_maxianshi.setText(TiaoMa);
                        Yi_ShiJian = shijiangeshi.format(new Date());
                        FangDaJing_List();
                    }else{
                        if (vin_maxianshi.getText().toString().equals(scanResult)){
                            zlgl511.setText("已确认");
                            Er_ShiJian = shijiangeshi.format(new Date());
                        }else{
                            showToast("VIN码和下线检查完成扫描条码不一致请重新扫码！");
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_GENERAL_BASIC) {
            // 识别成功回调，车辆实时拍照
            dialog.show();
            // OCR result. The dialog shown above stays up until the final dismiss or the prefix
            // query ends. If the camera is cancelled, only that dismiss runs.
            if (resultCode == RESULT_OK) {
                String vin = data.getStringExtra("RecogResult");
                zikuang.setVisibility(View.VISIBLE);
                // Spaces and the two star symbols are removed. Only text longer than 17 characters
                // is rejected, so a shorter OCR result still goes on to prefix matching, unlike a
                // barcode, which must be exactly 17.
                WZCL3 = vin.replace(" ", "").replace("☆", "").replace("★", "");
                if (WZCL3.length() > 17) {
                    showToast("VIN码不是17位请重新扫描！");
                    dialog.dismiss();
                    return;
                }
                FangDaJing_List();//匹配VIN码
            }
        } else if (requestCode == 888){
            // Result from the sub-row photo editor (request 888, result 999). Each of the six
            // slots is hidden when both its path and name are empty; otherwise it is filled. The
            // count label takes the number of the highest filled slot, so with slots 1 and 3
            // filled it reads 3张照片.
            if (resultCode == 999) {
                TU_ZFL1 = data.getStringExtra("TU_ZFL1");
                TU_mingzi1 = data.getStringExtra("TU_mingzi1");
                TU_ZFL2 = data.getStringExtra("TU_ZFL2");
                TU_mingzi2 = data.getStringExtra("TU_mingzi2");
                TU_ZFL3 = data.getStringExtra("TU_ZFL3");
                TU_mingzi3 = data.getStringExtra("TU_mingzi3");
                TU_ZFL4 = data.getStringExtra("TU_ZFL4");
                TU_mingzi4 = data.getStringExtra("TU_mingzi4");
                TU_ZFL5 = data.getStringExtra("TU_ZFL5");
                TU_mingzi5 = data.getStringExtra("TU_mingzi5");
                TU_ZFL6 = data.getStringExtra("TU_ZFL6");
                TU_mingzi6 = data.getStringExtra("TU_mingzi6");
                // WeiZhi is the row position that was sent when the editor opened, defaulting to
                // 0. It has to be a valid position in the SHUL lists when the result arrives.
                int WeiZhi = data.getIntExtra("WeiZhi", 0);
                if (ValidateUtil.isNull(TU_ZFL1) && ValidateUtil.isNull(TU_mingzi1)) {
                    SHUL3_1.get(WeiZhi).setVisibility(View.GONE);
                } else{
                    SHUL3_1.get(WeiZhi).setText(TU_mingzi1);
                    SHUL3_zfl1.get(WeiZhi).setText(TU_ZFL1);
                    SHUL0.get(WeiZhi).setText("1张照片");
                }
                if (ValidateUtil.isNull(TU_ZFL2) && ValidateUtil.isNull(TU_mingzi2)) {
                    SHUL3_2.get(WeiZhi).setVisibility(View.GONE);
                } else{
                    SHUL3_2.get(WeiZhi).setText(TU_mingzi2);
                    SHUL3_zfl2.get(WeiZhi).setText(TU_ZFL2);
                    SHUL0.get(WeiZhi).setText("2张照片");
                }
                if (ValidateUtil.isNull(TU_ZFL3) && ValidateUtil.isNull(TU_mingzi3)) {
                    SHUL3_3.get(WeiZhi).setVisibility(View.GONE);
                } else{
                    SHUL3_3.get(WeiZhi).setText(TU_mingzi3);
                    SHUL3_zfl3.get(WeiZhi).setText(TU_ZFL3);
                    SHUL0.get(WeiZhi).setText("3张照片");
                }
                if (ValidateUtil.isNull(TU_ZFL4) && ValidateUtil.isNull(TU_mingzi4)) {
                    SHUL3_4.get(WeiZhi).setVisibility(View.GONE);
                } else{
                    SHUL3_4.get(WeiZhi).setText(TU_mingzi4);
                    SHUL3_zfl4.get(WeiZhi).setText(TU_ZFL4);
                    SHUL0.get(WeiZhi).setText("4张照片");
                }
                if (ValidateUtil.isNull(TU_ZFL5) && ValidateUtil.isNull(TU_mingzi5)) {
                    SHUL3_5.get(WeiZhi).setVisibility(View.GONE);
                } else{
                    SHUL3_5.get(WeiZhi).setText(TU_mingzi5);
                    SHUL3_zfl5.get(WeiZhi).setText(TU_ZFL5);
                    SHUL0.get(WeiZhi).setText("5张照片");
                }
                if (ValidateUtil.isNull(TU_ZFL6) && ValidateUtil.isNull(TU_mingzi6)) {
                    SHUL3_6.get(WeiZhi).setVisibility(View.GONE);
                } else{
                    SHUL3_6.get(WeiZhi).setText(TU_mingzi6);
                    SHUL3_zfl6.get(WeiZhi).setText(TU_ZFL6);
                    SHUL0.get(WeiZhi).setText("6张照片");
                }
            }
        } else if (requestCode == REQUESTCODEONETWO) {
            if (resultCode == RESULT_OK) {
                /**
                 * 1，获取到相册中图片的Uri
                 */
                Uri imgUri = data.getData();
                /**
                 * 2，获取返回数据中的内容
                 */
                String[] filePathColumns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
                ContentResolver cr = this.getContentResolver();
                Cursor cursor = cr.query(imgUri, filePathColumns, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumns[0]);
                    cursor.moveToFirst();
                    Log.e("图片路径", cursor.getString(columnIndex));
                    Log.e("图片名", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));
                    try {
                        new FileInputStream(cursor.getString(columnIndex));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    String imgPath = com.fenvatec.yp_zbb.zbb.util.FileUtil.getRealFilePathFromUri(getApplicationContext(), imgUri);
                    BitmapFactory.decodeFile(imgPath);
                    try {
                        Image_ZDY tu = new Image_ZDY();
                        tuD = encodeBase64File(cursor.getString(columnIndex));
                        tuM = format3.format(new Date()) + ".jpg";
                        tu.setT_Namo(tuM);
                        tu.setT_Zfl(tuD);
                        zdy_tu_list.add(tu);
                        tu_list_kuang.removeAllViews();
                        for (int i = 0; i < zdy_tu_list.size(); i++) {
                            View convertView = LayoutInflater.from(ShouCheXiaXian_XinZeng_Activity.this)
                                    .inflate(R.layout.tu_suipian, null);
                            final TextView tu_mingcheng = (TextView) convertView.findViewById(R.id.tu_mingcheng);
                            final TextView shanchu_t_anniu = (TextView) convertView.findViewById(R.id.shanchu_t_anniu);

                            tu_mingcheng.setText(zdy_tu_list.get(i).getT_Namo());
                            tu_list_kuang.addView(convertView);
                            final int finalI = i;
                            shanchu_t_anniu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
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
        } else if (requestCode == REQUESTCODEONEONE) {
            // Camera result for the free photo list. Opening and closing a stream confirms the
            // file exists; a missing file throws and skips the rest. The photo is then encoded and
            // named by the current time, appended, and the whole list is rebuilt.
            if (resultCode == RESULT_OK) {
                try {
                    picPath = saveDir + "/" + imgName;
                    new FileInputStream(picPath).close();
                    Uri uris = Uri.parse(picPath);
                    BitmapFactory.decodeFile(String.valueOf(uris));
                    Image_ZDY tu = new Image_ZDY();
                    tuD = encodeBase64File(picPath);
                    tuM = format3.format(new Date()) + ".jpg";
                    tu.setT_Namo(tuM);
                    tu.setT_Zfl(tuD);
                    zdy_tu_list.add(tu);
                    tu_list_kuang.removeAllViews();
                    // Each delete button captures its position. After any removal, tutu rebuilds
                    // every row, so the captured positions match the list again.
                    for (int i = 0; i < zdy_tu_list.size(); i++) {
                        View convertView = LayoutInflater.from(ShouCheXiaXian_XinZeng_Activity.this)
                                .inflate(R.layout.tu_suipian, null);
                        final TextView tu_mingcheng = (TextView) convertView.findViewById(R.id.tu_mingcheng);
                        final TextView shanchu_t_anniu = (TextView) convertView.findViewById(R.id.shanchu_t_anniu);

                        tu_mingcheng.setText(zdy_tu_list.get(i).getT_Namo());
                        tu_list_kuang.addView(convertView);
                        final int finalI = i;
                        shanchu_t_anniu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                zdy_tu_list.remove(finalI);
                                tutu();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // On cancel, the empty file that was created before the camera opened is deleted.
                file.delete();
            }
        } else if (requestCode == REQUESTCODEONEONE1) {
            // Fixed slot 1 result. The Base64 body and name go into tuD6/tuM6 for the save's
            // JY_ZHAO, and the name is shown in zlgl6. The photo is also appended to zdy_tu_list,
            // but that list's view isn't rebuilt here.
            if (resultCode == RESULT_OK) {
                try {
                    picPath = saveDir + "/" + imgName;
                    new FileInputStream(picPath).close();
                    Uri uris = Uri.parse(picPath);
                    BitmapFactory.decodeFile(String.valueOf(uris));
                    Image_ZDY tu = new Image_ZDY();
                    tuD6 = encodeBase64File(picPath);
                    tuM6 = format3.format(new Date()) + ".jpg";
                    zlgl6.setText(format3.format(new Date()) + ".jpg");
                    tu.setT_Namo(tuM6);
                    tu.setT_Zfl(tuD6);
                    zdy_tu_list.add(tu);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                file.delete();
            }
        } else if (requestCode == REQUESTCODEONEONE2) {
            // Fixed slot 2 result, handled the same way with tuD7/tuM7 and zlgl7.
            if (resultCode == RESULT_OK) {
                try {
                    picPath = saveDir + "/" + imgName;
                    new FileInputStream(picPath).close();
                    Uri uris = Uri.parse(picPath);
                    BitmapFactory.decodeFile(String.valueOf(uris));
                    Image_ZDY tu = new Image_ZDY();
                    tuD7 = encodeBase64File(picPath);
                    tuM7 = format3.format(new Date()) + ".jpg";
                    zlgl7.setText(format3.format(new Date()) + ".jpg");
                    tu.setT_Namo(tuM7);
                    tu.setT_Zfl(tuD7);
                    zdy_tu_list.add(tu);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                file.delete();
            }
        }
        // Runs for every request code, including cancelled results, closing the dialog that the
        // OCR branch opened.
        dialog.dismiss();
    }

    //查找到的辅助竖着在遍历一下和vin码进行对比
    private void XianShi_FDJ2() {
        for (int i = 0; i < fangdajing.size(); i++) {
            FangDaJing entity = fangdajing.get(i);
            String SM_Z = WZCL3;

            if (SM_Z.indexOf(entity.getCusFld_D_2()) != -1) {
                WZCL1 = SM_Z.substring(SM_Z.indexOf(entity.getCusFld_D_2()), SM_Z.length());
                vin_maxianshi.setText(WZCL3);
                Yi_ShiJian = shijiangeshi.format(new Date());//匹配到的时间为有一个时间
                WZCL2 = entity.getCusFld_D_1();
                FangDaJing_VIN = entity.getCusFld_D_2();

            }
        }
        if (ValidateUtil.isNull(WZCL2)){
            showToast("VIN码有误请重新拍照！");
            zikuang.setVisibility(View.GONE);
        }
    }

    private void FangDaJing_List2() {
        dialog.show();
        String tiaoJian = "", chaXunHao = "983";
        FangDaJing1 kw = new FangDaJing1(getAccessToken(), chaXunHao, "1", "999", tiaoJian);
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(final BaseResultEntity<FangDaJing> result, final IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        fangdajing = (ArrayList<FangDaJing>) result.getRespResult();
                        XianShi_FDJ2();
                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(ShouCheXiaXian_XinZeng_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }

    /**
     * Rebuilds tu_list_kuang from zdy_tu_list. Each row shows the photo name and gets a delete
     * button bound to its current position, and pressing it removes that entry and rebuilds again.
     */
    private void tutu() {
        tu_list_kuang.removeAllViews();
        for (int i = 0; i < zdy_tu_list.size(); i++) {
            View convertView = LayoutInflater.from(ShouCheXiaXian_XinZeng_Activity.this)
                    .inflate(R.layout.tu_suipian, null);
            final TextView tu_mingcheng = (TextView) convertView.findViewById(R.id.tu_mingcheng);
            final TextView shanchu_t_anniu = (TextView) convertView.findViewById(R.id.shanchu_t_anniu);

            tu_mingcheng.setText(zdy_tu_list.get(i).getT_Namo());
            tu_list_kuang.addView(convertView);
            final int finalI = i;
            shanchu_t_anniu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    zdy_tu_list.remove(finalI);
                    tutu();
                }
            });
        }
    }

    /**
     * Builds one damage sub-row and appends it to zibiaokuang, registering each of its views in
     * the SHUL lists at the same position. It then rebinds listeners on all rows, so each call
     * refreshes the handlers of existing rows as well as the new one.
     */
    private void ZiBiao() {

    int WeiZhi = SHUL1.size();
    final TextView zb_text3;
        View convertView = LayoutInflater.from(this).inflate(R.layout.zhiliangguanli_zibao, null);
        final LinearLayout jian_kuang;
        final TextView zhaopian_shuliang, zb_text1, zb_text2, zb_text22,  sl;
        final TextView tu_1,tu_2,tu_3,tu_4,tu_5,tu_6,tu_zfl1,tu_zfl2,tu_zfl3,tu_zfl4,tu_zfl5,tu_zfl6,tu_xhzfl1,tu_xhzfl2,tu_xhzfl3,tu_xhzfl4,tu_xhzfl5,tu_xhzfl6;
        final LinearLayout zbpaizhao_anniu ;
        final Button shanchu;

        jian_kuang = (LinearLayout) convertView.findViewById(R.id.jian_kuang);
        zhaopian_shuliang = (TextView) convertView.findViewById(R.id.zhaopian_shuliang);
        zb_text1 = (TextView) convertView.findViewById(R.id.zb_text1);
        zb_text2 = (TextView) convertView.findViewById(R.id.zb_text2);
        zb_text22 = (TextView) convertView.findViewById(R.id.zb_text22);
        zb_text3 = (TextView) convertView.findViewById(R.id.zb_text3);
        sl = (TextView) convertView.findViewById(R.id.sl);
        tu_1 = (TextView) convertView.findViewById(R.id.tu_1);
        tu_2 = (TextView) convertView.findViewById(R.id.tu_2);
        tu_3 = (TextView) convertView.findViewById(R.id.tu_3);
        tu_4 = (TextView) convertView.findViewById(R.id.tu_4);
        tu_5 = (TextView) convertView.findViewById(R.id.tu_5);
        tu_6 = (TextView) convertView.findViewById(R.id.tu_6);
        tu_zfl1 = (TextView) convertView.findViewById(R.id.tu_zfl1);
        tu_zfl2 = (TextView) convertView.findViewById(R.id.tu_zfl2);
        tu_zfl3 = (TextView) convertView.findViewById(R.id.tu_zfl3);
        tu_zfl4 = (TextView) convertView.findViewById(R.id.tu_zfl4);
        tu_zfl5 = (TextView) convertView.findViewById(R.id.tu_zfl5);
        tu_zfl6 = (TextView) convertView.findViewById(R.id.tu_zfl6);
        tu_xhzfl1 = (TextView) convertView.findViewById(R.id.tu_xhzfl1);
        tu_xhzfl2 = (TextView) convertView.findViewById(R.id.tu_xhzfl2);
        tu_xhzfl3 = (TextView) convertView.findViewById(R.id.tu_xhzfl3);
        tu_xhzfl4 = (TextView) convertView.findViewById(R.id.tu_xhzfl4);
        tu_xhzfl5 = (TextView) convertView.findViewById(R.id.tu_xhzfl5);
        tu_xhzfl6 = (TextView) convertView.findViewById(R.id.tu_xhzfl6);
        zbpaizhao_anniu = (LinearLayout) convertView.findViewById(R.id.zbpaizhao_anniu);
        shanchu = (Button) convertView.findViewById(R.id.shanchu);

        // The first row, built with dyc, hides its delete box. Later rows show it.
        if (DYC_ZB.equals("dyc")){
            jian_kuang.setVisibility(View.GONE);
        }else{
            jian_kuang.setVisibility(View.VISIBLE);
        }
        // These appends must stay in step: every list gets exactly one view per row, and the
        // delete handler below removes those same views, keeping positions aligned across all the
        // lists.
        SHUL0.add(zhaopian_shuliang);
        SHUL1.add(zb_text1);
        SHUL2.add(zb_text2);
        SHUL22.add(zb_text22);
        SHUL3.add(zb_text3);
        SHUL4.add(zbpaizhao_anniu);
        SHUL3_1.add(tu_1);
        SHUL3_2.add(tu_2);
        SHUL3_3.add(tu_3);
        SHUL3_4.add(tu_4);
        SHUL3_5.add(tu_5);
        SHUL3_6.add(tu_6);
        SHUL3_zfl1.add(tu_zfl1);
        SHUL3_zfl2.add(tu_zfl2);
        SHUL3_zfl3.add(tu_zfl3);
        SHUL3_zfl4.add(tu_zfl4);
        SHUL3_zfl5.add(tu_zfl5);
        SHUL3_zfl6.add(tu_zfl6);
        SHUL3_XHzfl1.add(tu_xhzfl1);
        SHUL3_XHzfl2.add(tu_xhzfl2);
        SHUL3_XHzfl3.add(tu_xhzfl3);
        SHUL3_XHzfl4.add(tu_xhzfl4);
        SHUL3_XHzfl5.add(tu_xhzfl5);
        SHUL3_XHzfl6.add(tu_xhzfl6);

        zibiaokuang.addView(convertView);

        // Leaves SSLL at the list size minus one, so the label shows the list size; the third row
        // built reads 3.
        for (int p = 0; p < SHUL1.size(); p++) {
            SSLL = p;
        }
        sl.setText(""+(SSLL + 1));
        // Removes this row's views from every list by identity and takes the row off the screen.
        // Rows after it move up one position in every list.
        shanchu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SHUL0.remove(zhaopian_shuliang);
                SHUL1.remove(zb_text1);
                SHUL2.remove(zb_text2);
                SHUL22.remove(zb_text22);
                SHUL3.remove(zb_text3);
                SHUL4.remove(zbpaizhao_anniu);
                SHUL3_1.remove(tu_1);
                SHUL3_2.remove(tu_2);
                SHUL3_3.remove(tu_3);
                SHUL3_4.remove(tu_4);
                SHUL3_5.remove(tu_5);
                SHUL3_6.remove(tu_6);
                SHUL3_zfl1.remove(tu_zfl1);
                SHUL3_zfl2.remove(tu_zfl2);
                SHUL3_zfl3.remove(tu_zfl3);
                SHUL3_zfl4.remove(tu_zfl4);
                SHUL3_zfl5.remove(tu_zfl5);
                SHUL3_zfl6.remove(tu_zfl6);
                SHUL3_XHzfl1.remove(tu_xhzfl1);
                SHUL3_XHzfl2.remove(tu_xhzfl2);
                SHUL3_XHzfl3.remove(tu_xhzfl3);
                SHUL3_XHzfl4.remove(tu_xhzfl4);
                SHUL3_XHzfl5.remove(tu_xhzfl5);
                SHUL3_XHzfl6.remove(tu_xhzfl6);
                zibiaokuang.removeView(convertView);
            }
        });

        // Rebinds every row's photo button on each call. indexOf looks up the button's current
        // position when clicked, so it still finds the right row after deletions. The row's
        // current photo names and paths go to ZiBiaoPaiZhao, and the result returns under 888
        // carrying the same WeiZhi.
        for (int x = 0; x < SHUL4.size(); x++) {
            SHUL4.get(x).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int row = SHUL4.indexOf(v);
                    TU_ZFL1 = SHUL3_zfl1.get(row).getText().toString();
                    TU_mingzi1 = SHUL3_1.get(row).getText().toString();
                    TU_ZFL2 = SHUL3_zfl2.get(row).getText().toString();
                    TU_mingzi2 = SHUL3_2.get(row).getText().toString();
                    TU_ZFL3 = SHUL3_zfl3.get(row).getText().toString();
                    TU_mingzi3 = SHUL3_3.get(row).getText().toString();
                    TU_ZFL4 = SHUL3_zfl4.get(row).getText().toString();
                    TU_mingzi4 = SHUL3_4.get(row).getText().toString();
                    TU_ZFL5 = SHUL3_zfl5.get(row).getText().toString();
                    TU_mingzi5 = SHUL3_5.get(row).getText().toString();
                    TU_ZFL6 = SHUL3_zfl6.get(row).getText().toString();
                    TU_mingzi6 = SHUL3_6.get(row).getText().toString();

                    Intent intent = new Intent();//创建Intent对象
                    intent.putExtra("WeiZhi", row);
                    intent.putExtra("TU_ZFL1", TU_ZFL1);
                    intent.putExtra("TU_mingzi1", TU_mingzi1);
                    intent.putExtra("TU_ZFL2", TU_ZFL2);
                    intent.putExtra("TU_mingzi2", TU_mingzi2);
                    intent.putExtra("TU_ZFL3", TU_ZFL3);
                    intent.putExtra("TU_mingzi3", TU_mingzi3);
                    intent.putExtra("TU_ZFL4", TU_ZFL4);
                    intent.putExtra("TU_mingzi4", TU_mingzi4);

                    intent.putExtra("TU_ZFL5", TU_ZFL5);
                    intent.putExtra("TU_mingzi5", TU_mingzi5);
                    intent.putExtra("TU_ZFL6", TU_ZFL6);
                    intent.putExtra("TU_mingzi6", TU_mingzi6);

                    intent.setClass(ShouCheXiaXian_XinZeng_Activity.this, ZiBiaoPaiZhao.class);//切换Activity
                    startActivityForResult(intent, 888);//启动Activity
                }

            });
        }

        // Binds the location, second location, category and grade fields of each row. finalI is
        // the row's position at the time of this call, and each call to ZiBiao rebinds all rows
        // with their positions at that moment.
        for (int i = 0; i < SHUL1.size(); i++) {
            final int finalI = i;
            SHUL1.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.show();
                    // Loads the location list with a fixed query code. The chosen entry's two
                    // columns are joined into the row's SHUL1 text, for example D_1 A and D_2 12
                    // give A12. The search button is rebound to filter on the same joined columns.
                    KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807130003", "51", "1");
                    new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                        @Override
                        public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, final IRequest<?> message) {
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                    zibiao_sousuo_k.setVisibility(View.VISIBLE);

                                    zibiao_sousuo_k2.removeAllViews();// 字表联想弹框
                                    for (int i = 0; i < kuquweizhi.size(); i++) {
                                        final KuQvWeiZhi entity = kuquweizhi.get(i);
                                        View contentView = View.inflate(ShouCheXiaXian_XinZeng_Activity.this,
                                                R.layout.controller_volume, null);
                                        TextView text_zswz = (TextView) contentView
                                                .findViewById(R.id.text_zswz);
                                        text_zswz.setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
                                        zibiao_sousuo_k2.addView(contentView);
                                        contentView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                zibiao_sousuo_k.setVisibility(View.GONE);

                                                // The save later strips digits from this text, so
                                                // A12 is sent as A while the screen still shows A12.
                                                SHUL1.get(finalI).setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
                                            }
                                        });
                                    }
                                    dialog.dismiss();
                                    xx_chazhao.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.show();
                                            KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807130003", "51",
                                                    "AND CusFld_D_1+CusFld_D_2 like '%" + sousuo_zibiao.getText().toString().replace("'", "''") + "%'");
                                            new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                                                @Override
                                                public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, final IRequest<?> message) {
                                                    MyPost.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                                            zibiao_sousuo_k.setVisibility(View.VISIBLE);

                                                            zibiao_sousuo_k2.removeAllViews();// 字表联想弹框
                                                            for (int i = 0; i < kuquweizhi.size(); i++) {
                                                                final KuQvWeiZhi entity = kuquweizhi.get(i);
                                                                View contentView = View.inflate(ShouCheXiaXian_XinZeng_Activity.this,
                                                                        R.layout.controller_volume, null);
                                                                final TextView text_zswz = (TextView) contentView
                                                                        .findViewById(R.id.text_zswz);
                                                                text_zswz.setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
                                                                zibiao_sousuo_k2.addView(contentView);
                                                                contentView.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        zibiao_sousuo_k.setVisibility(View.GONE);

                                                                        SHUL1.get(finalI).setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
                                                                        zibiao_sousuo_k.setVisibility(View.GONE);

                                                                    }
                                                                });
                                                            }
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                }

                                                public void onError(final Exception e, IRequest<?> message) {
                                                    MyPost.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if ("token失效".equals(e.getMessage())) {
                                                                showToast("你的账号已经在别的设备登陆,请检查！");
                                                                userInfo.remove("userPass");
                                                                Intent intent = new Intent(ShouCheXiaXian_XinZeng_Activity.this, MainActivity.class);
                                                                startActivity(intent);
                                                                finish();
                                                                System.gc();
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }

                        public void onError(final Exception e, IRequest<?> message) {
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Unlike the other list errors, this one also closes the
                                    // dialog and shows a toast for errors other than an expired
                                    // token.
                                    dialog.dismiss();
                                    if ("token失效".equals(e.getMessage())) {
                                        showToast("你的账号已经在别的设备登陆,请检查！");
                                        userInfo.remove("userPass");
                                        Intent intent = new Intent(ShouCheXiaXian_XinZeng_Activity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                        System.gc();
                                    } else {
                                        showToast("网络不稳定，请稍后在试！");
                                    }
                                }
                            });
                        }
                    });
                }
            });

            SHUL2.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.show();
                    // Same flow as the SHUL1 field, using a different fixed query code and writing
                    // into the row's SHUL2 field, which is saved unchanged as CusFld_D_2.
                    KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807130002", "51", "1");
                    new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                        @Override
                        public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, final IRequest<?> message) {
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                    zibiao_sousuo_k.setVisibility(View.VISIBLE);

                                    zibiao_sousuo_k2.removeAllViews();// 字表联想弹框
                                    for (int i = 0; i < kuquweizhi.size(); i++) {
                                        final KuQvWeiZhi entity = kuquweizhi.get(i);
                                        View contentView = View.inflate(ShouCheXiaXian_XinZeng_Activity.this,
                                                R.layout.controller_volume, null);
                                        TextView text_zswz = (TextView) contentView
                                                .findViewById(R.id.text_zswz);
                                        text_zswz.setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
                                        zibiao_sousuo_k2.addView(contentView);
                                        contentView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                zibiao_sousuo_k.setVisibility(View.GONE);

                                                SHUL2.get(finalI).setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
                                            }
                                        });
                                    }
                                    dialog.dismiss();
                                    xx_chazhao.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.show();
                                            KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807130002", "51",
                                                    "AND CusFld_D_1+CusFld_D_2 like '%" + sousuo_zibiao.getText().toString().replace("'", "''") + "%'");
                                            new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                                                @Override
                                                public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, final IRequest<?> message) {
                                                    MyPost.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                                            zibiao_sousuo_k.setVisibility(View.VISIBLE);

                                                            zibiao_sousuo_k2.removeAllViews();// 字表联想弹框
                                                            for (int i = 0; i < kuquweizhi.size(); i++) {
                                                                final KuQvWeiZhi entity = kuquweizhi.get(i);
                                                                View contentView = View.inflate(ShouCheXiaXian_XinZeng_Activity.this,
                                                                        R.layout.controller_volume, null);
                                                                final TextView text_zswz = (TextView) contentView
                                                                        .findViewById(R.id.text_zswz);
                                                                text_zswz.setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
                                                                zibiao_sousuo_k2.addView(contentView);
                                                                contentView.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        zibiao_sousuo_k.setVisibility(View.GONE);

                                                                        SHUL2.get(finalI).setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
                                                                        zibiao_sousuo_k.setVisibility(View.GONE);

                                                                    }
                                                                });
                                                            }
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                }

                                                public void onError(final Exception e, IRequest<?> message) {
                                                    MyPost.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if ("token失效".equals(e.getMessage())) {
                                                                showToast("你的账号已经在别的设备登陆,请检查！");
                                                                userInfo.remove("userPass");
                                                                Intent intent = new Intent(ShouCheXiaXian_XinZeng_Activity.this, MainActivity.class);
                                                                startActivity(intent);
                                                                finish();
                                                                System.gc();
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }

                        public void onError(final Exception e, IRequest<?> message) {
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    if ("token失效".equals(e.getMessage())) {
                                        showToast("你的账号已经在别的设备登陆,请检查！");
                                        userInfo.remove("userPass");
                                        Intent intent = new Intent(ShouCheXiaXian_XinZeng_Activity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                        System.gc();
                                    }
                                }
                            });
                        }
                    });
                }
            });

            // Fetches options and opens a picker over their CusFld_D_2 values, targeting the row's
            // SHUL3 field, which is saved as CusFld_D_3. Unlike the other row fields, it shows no
            // progress dialog.
            SHUL3.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807120003", "51", "1");
                    new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                        @Override
                        public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, final IRequest<?> message) {
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                    ArrayList<String> list1 = new ArrayList<String>();

                                    for (int i = 0; i < kuquweizhi.size(); i++) {
                                        final KuQvWeiZhi entity = kuquweizhi.get(i);
                                        list1.add(entity.getCusFld_D_2());
                                    }
                                    SingleOptionsPicker.openOptionsPicker(ShouCheXiaXian_XinZeng_Activity.this, list1, 1, SHUL3.get(finalI));
                                }
                            });
                        }

                        public void onError(final Exception e, IRequest<?> message) {
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    if ("token失效".equals(e.getMessage())) {
                                        showToast("你的账号已经在别的设备登陆,请检查！");
                                        userInfo.remove("userPass");
                                        Intent intent = new Intent(ShouCheXiaXian_XinZeng_Activity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                        System.gc();
                                    }
                                }
                            });
                        }
                    });
                }
            });

            // Grade picker for the row's SHUL22 field, using the same fixed A–F list as
            // WeiHuLeiXing_List. The value is saved as CusFld_D_10.
            SHUL22.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add("A-报废车");
                    list.add("B-严重质损");
                    list.add("C-一般质损");
                    list.add("D-功能性质损");
                    list.add("E-其它");
                    list.add("F-可接受缺陷");
                    SingleOptionsPicker.openOptionsPicker(ShouCheXiaXian_XinZeng_Activity.this, list, 1, SHUL22.get(finalI));
                }
            });

        }
    }



    /**
     * Fetches the full prefix list (query 983 with an empty condition) and hands it to
     * XianShi_FDJ, which matches it against the scanned text.
     */
    private  void FangDaJing_List(){
        dialog.show();
        String tiaoJian = "", chaXunHao = "983";


        FangDaJing1 kw = new FangDaJing1(getAccessToken(), chaXunHao, "1", "999",tiaoJian);
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(final BaseResultEntity<FangDaJing> result, final IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        fangdajing = (ArrayList<FangDaJing>) result.getRespResult();
                        XianShi_FDJ();

                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(ShouCheXiaXian_XinZeng_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }

    /**
     * Finds the row whose CusFld_D_2 occurs in the scanned text and prepares the popup. The text
     * is TiaoMa when it is set, otherwise the OCR text WZCL3. It is cut from the match onward, so
     * with text xxABCDE… and prefix ABCDE the leading xx is dropped. Every row is checked and the
     * last match wins.
     */
    private void XianShi_FDJ() {
        // Cleared first so that a match from an earlier scan can't carry over and satisfy the
        // no-match check below.
        WZCL2 = "";
        FangDaJing_VIN = "";
        for (int i = 0; i < fangdajing.size(); i++) {
            FangDaJing entity = fangdajing.get(i);
            String SM_Z = WZCL3;
            if (!ValidateUtil.isNull(TiaoMa)){
                SM_Z = TiaoMa;
            }
            if (SM_Z.indexOf(entity.getCusFld_D_2()) != -1) {
                WZCL1 = SM_Z.substring(SM_Z.indexOf(entity.getCusFld_D_2()), SM_Z.length());
                wzi_neirong.setText(WZCL1);
                WZCL2 = entity.getCusFld_D_1();
                FangDaJing_VIN = entity.getCusFld_D_2();
            }
        }
        // No match leaves WZCL2 empty, so the popup is hidden and the user is asked to retake the
        // photo.
        if (ValidateUtil.isNull(WZCL2)){
            showToast("VIN码有误请重新拍照！");
            zikuang.setVisibility(View.GONE);
        }
    }



    /**
     * Opens a picker over the model or brand column of the rows in fangdajing, chosen by ZJC_CX.
     * With ZJC_CX empty, the list stays empty and neither picker opens.
     */
    private void XianShi_FDJ1() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < fangdajing.size(); i++) {
            final FangDaJing entity = fangdajing.get(i);
            if (ZJC_CX.equals("9")){
                list.add(entity.getCusFld_D_4());
            }else if(ZJC_CX.equals("10")) {
                list.add(entity.getCusFld_D_3());
            }
        }
        if (ZJC_CX.equals("9")) {
            SingleOptionsPicker.openOptionsPicker(ShouCheXiaXian_XinZeng_Activity.this, list, 1, zlgl3);
        }
        if (ZJC_CX.equals("10")) {
            SingleOptionsPicker.openOptionsPicker(ShouCheXiaXian_XinZeng_Activity.this, list, 1, zlgl3_1);
        }
    }


    /**
     * Queries rows whose prefix equals the first 5 or the first 6 characters of the shown VIN. For
     * ABCDEFG… that is ABCDE or ABCDEF; a VIN shorter than five characters uses the whole text for
     * both. An empty VIN sends two empty prefixes.
     */
    private  void FangDaJing_List1(){
        dialog.show();
        // 按VIN码前5位或前6位查询车型、品牌
        String DD  = "";
        String DD2 = "";
        if (!ValidateUtil.isNull(vin_maxianshi.getText().toString())){
            DD = vin_maxianshi.getText().toString().substring(0, Math.min(5, vin_maxianshi.length())).replace("'", "''");
            DD2 = vin_maxianshi.getText().toString().substring(0, Math.min(6, vin_maxianshi.length())).replace("'", "''");
        }

        FangDaJing1 kw = new FangDaJing1(getAccessToken(), "983", "1", "999",
                "CusFld_D_2='" + DD + "' or CusFld_D_2='" + DD2 +"'");
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(final BaseResultEntity<FangDaJing> result, final IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        fangdajing = (ArrayList<FangDaJing>) result.getRespResult();
                        // The first returned row prefills model and brand. An empty result leaves
                        // both fields as they were before the picker for ZJC_CX opens.
                        if (!fangdajing.isEmpty()) {
                            zlgl3.setText(fangdajing.get(0).getCusFld_D_4());
                            zlgl3_1.setText(fangdajing.get(0).getCusFld_D_3());
                        }
                        XianShi_FDJ1();
                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(ShouCheXiaXian_XinZeng_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }

    /**
     * Lists warehouses whose group number starts with the first four characters of the user's
     * department number, then opens a picker of their group names targeting cangku_zi. getDeptNo
     * must return at least four characters, or substring throws.
     */
    private void CangKU_List(){
        dialog.show();
        String buMenQianZhui = getDeptNo().substring(0, 4);
        String chaXunHao = "951";


        FangDaJing2 kw = new FangDaJing2(getAccessToken(), chaXunHao, "1", "999","left(groupno,4)='" + buMenQianZhui + "'");
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(final BaseResultEntity<FangDaJing> result, final IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {

                        dialog.dismiss();
                        // Overwrites the shared list, so a model or brand picker opened later
                        // without a new prefix query would list these rows.
                        fangdajing = (ArrayList<FangDaJing>) result.getRespResult();

                        ArrayList<String> list1 = new ArrayList<String>();
                        for (int i = 0; i <fangdajing.size(); i++) {

                            final FangDaJing entity = fangdajing.get(i);
                            list1.add(entity.getGroupname());

                        }
                        SingleOptionsPicker.openOptionsPicker(ShouCheXiaXian_XinZeng_Activity.this, list1, 1, cangku_zi);

                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();

                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(ShouCheXiaXian_XinZeng_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }


    /**
     * Fixed damage grade options for zlgl4, saved as CusFld_5. The same six entries are used for
     * each sub-row's grade field.
     */
    private void WeiHuLeiXing_List() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("A-报废车");
        list.add("B-严重质损");
        list.add("C-一般质损");
        list.add("D-功能性质损");
        list.add("E-其它");
        list.add("F-可接受缺陷");
        SingleOptionsPicker.openOptionsPicker(ShouCheXiaXian_XinZeng_Activity.this, list, 1, zlgl4);
    }

    /**
     * The only stage option offered is 收车下线. It is saved as CusFld_6, and RiChangWeiHuBaoCun
     * chooses its required fields by this value.
     */
    private void WeiHuLeiXing_List2() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("收车下线");

        SingleOptionsPicker.openOptionsPicker(ShouCheXiaXian_XinZeng_Activity.this, list, 1, zlgl5);

    }


    /**
     * Area options for zlgl500, saved as CusFld_18. A value is required when the stage is 下线检查.
     */
    private void WeiHuLeiXing_List200() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("南厂");
        list.add("北厂");
        list.add("东厂");

        SingleOptionsPicker.openOptionsPicker(ShouCheXiaXian_XinZeng_Activity.this, list, 1, zlgl500);

    }
    /**
     * Responsible-party options for zlgl5000, saved as CusFld_21. A value is required for every
     * stage other than 下线检查.
     */
    private void WeiHuLeiXing_List2000() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("己方");
        list.add("他方");

        SingleOptionsPicker.openOptionsPicker(ShouCheXiaXian_XinZeng_Activity.this, list, 1, zlgl5000);

    }

    /**
     * Doubles each single quote so a value can sit inside the '…' attributes built by the save;
     * a'b becomes a''b. A null argument becomes the four-letter text null through String.valueOf.
     */
    private static String quoteText(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Validates the form, builds the header attributes, sub-rows and photo payloads, and sends
     * them in one BaoCunZLGL1 request. Success finishes the screen. The progress dialog is shown
     * only after the sub-row checks pass.
     */
    private void RiChangWeiHuBaoCun() {
        if (ValidateUtil.isNull(zlgl5.getText().toString())){
            showToast("质损环节不能为空！");
            return;
        }

        // Stage 下线检查 requires the second-check timestamp and the area. Any other stage requires
        // the responsible party, warehouse, manufacturer (zlgl2), model and brand.
        if (zlgl5.getText().toString().equals("下线检查")){
            if (ValidateUtil.isNull(Er_ShiJian)){
                showToast("下线检查完成扫描条码不能为空！");
                return;
            }
            if (ValidateUtil.isNull(zlgl500.getText().toString())){
                showToast("Canopy区域不能为空！");
                return;
            }

        }else {
            if (ValidateUtil.isNull(zlgl5000.getText().toString())) {
                showToast("责任方不能为空！");
                return;
            }
            if (ValidateUtil.isNull(cangku_zi.getText().toString())) {
                showToast("仓库不能为空！");
                return;
            }
            if (ValidateUtil.isNull(zlgl2.getText().toString())) {
                showToast("主机厂不能为空！");
                return;
            }
            if (ValidateUtil.isNull(zlgl3.getText().toString())) {
                showToast("车型不能为空！");
                return;
            }
            if (ValidateUtil.isNull(zlgl3_1.getText().toString())) {
                showToast("品牌不能为空！");
                return;
            }
        }

        String A1 = "";
        // Produces one DataD element per sub-row, with a SeqNo starting at 1. Outside 下线检查, a row
        // with an empty location stops the save before anything is sent.
        for (int i = 0; i < SHUL1.size(); i++) {
            if (!zlgl5.getText().toString().equals("下线检查") && ValidateUtil.isNull(SHUL1.get(i).getText().toString())) {
                showToast("请删除质损位置为空的质损情况！");
                return;
            }

            // Digits 0–9 are stripped from the location, so B3 is sent as B; the other three
            // fields are sent exactly as displayed.
            A1 = A1 + "<DataD SeqNo='" + (i + 1) + "' CusFld_D_1='" + SHUL1.get(i).getText().toString().replace("0","").replace("1","").replace("2","").replace("3","").replace("4","").replace("5","").replace("6","").replace("7","").replace("8","").replace("9","")
                    + "' CusFld_D_2='" + SHUL2.get(i).getText().toString() + "' CusFld_D_10='" + SHUL22.get(i).getText().toString() + "' CusFld_D_3='" + SHUL3.get(i).getText().toString() + "'></DataD>";
        }
        dialog.show();
        String TUM = "";
        for (int i = 0; i < SHUL3_1.size(); i++) {
            if (!ValidateUtil.isNull(SHUL3_1.get(i).getText().toString())) {
                TUM = TUM + "|" + SHUL3_1.get(i).getText().toString();
            }
            if (!ValidateUtil.isNull(SHUL3_2.get(i).getText().toString())) {
                TUM = TUM + "|" + SHUL3_2.get(i).getText().toString();
            }
            if (!ValidateUtil.isNull(SHUL3_3.get(i).getText().toString())) {
                TUM = TUM + "|" + SHUL3_3.get(i).getText().toString() + "|";
            }
            if (!ValidateUtil.isNull(SHUL3_4.get(i).getText().toString())) {
                TUM = TUM + "|" + SHUL3_4.get(i).getText().toString() + "|";
            }
            if (!ValidateUtil.isNull(SHUL3_5.get(i).getText().toString())) {
                TUM = TUM + "|" + SHUL3_5.get(i).getText().toString() + "|";
            }
            if (!ValidateUtil.isNull(SHUL3_6.get(i).getText().toString())) {
                TUM = TUM + "|" + SHUL3_6.get(i).getText().toString() + "|";
            }

        }
        String ZDDD = "";
        // Builds ZDDD from each row's photo files, encoding them here. Row i is tagged i+1. A
        // row's first photo opens its part, prefixed with ~ except in the first row, and further
        // photos follow after |. Two rows with two photos each give 1,A|1,B~2,C|2,D.
        for (int i = 0; i < SHUL3_zfl1.size(); i++) {
            // Outside 下线检查, each row needs its first photo. This is the one early return that must
            // close the dialog it has already shown.
            if (!zlgl5.getText().toString().equals("下线检查") && ValidateUtil.isNull(SHUL3_zfl1.get(i).getText().toString())) {
                dialog.dismiss();
                showToast("质损情况子表，图片不能为空！");
                return;
            }

            String TUZFL = "";
            // When a row's first photo is missing or fails to encode, its part begins with | and
            // carries no ~ separator.
            if (i == 0) {

                try {
                    ZIFULIU_M1 = encodeBase64File(SHUL3_zfl1.get(i).getText().toString());
                } catch (Exception e) {
                    ZIFULIU_M1 = "";
                    e.printStackTrace();
                }
                if (!ValidateUtil.isNull(ZIFULIU_M1)) {
                    TUZFL = (i + 1) + "," + ZIFULIU_M1;
                }
            } else {

                try {
                    ZIFULIU_M1 = encodeBase64File(SHUL3_zfl1.get(i).getText().toString());
                } catch (Exception e) {
                    ZIFULIU_M1 = "";
                    e.printStackTrace();
                }
                if (!ValidateUtil.isNull(ZIFULIU_M1)) {
                    TUZFL = "~" + (i + 1) + "," + ZIFULIU_M1;
                }

            }


            try {
                ZIFULIU_M2 = encodeBase64File(SHUL3_zfl2.get(i).getText().toString());
            } catch (Exception e) {
                ZIFULIU_M2 = "";
                e.printStackTrace();
            }
            if (!ValidateUtil.isNull(ZIFULIU_M2)) {
                TUZFL = TUZFL + "|" + (i + 1) + "," + ZIFULIU_M2;
            }

            try {
                ZIFULIU_M3 = encodeBase64File(SHUL3_zfl3.get(i).getText().toString());
            } catch (Exception e) {
                ZIFULIU_M3 = "";
                e.printStackTrace();
            }
            if (!ValidateUtil.isNull(ZIFULIU_M3)) {
                TUZFL = TUZFL + "|" + (i + 1) + "," + ZIFULIU_M3;
            }


            try {
                ZIFULIU_M4 = encodeBase64File(SHUL3_zfl4.get(i).getText().toString());
            } catch (Exception e) {
                ZIFULIU_M4 = "";
                e.printStackTrace();
            }
            if (!ValidateUtil.isNull(ZIFULIU_M4)) {
                TUZFL = TUZFL + "|" + (i + 1) + "," + ZIFULIU_M4;
            }

            try {
                ZIFULIU_M5 = encodeBase64File(SHUL3_zfl5.get(i).getText().toString());
            } catch (Exception e) {
                ZIFULIU_M5 = "";
                e.printStackTrace();
            }
            if (!ValidateUtil.isNull(ZIFULIU_M5)) {
                TUZFL =  TUZFL + "|" +(i + 1) + "," + ZIFULIU_M5;
            }
            try {
                ZIFULIU_M6 = encodeBase64File(SHUL3_zfl6.get(i).getText().toString());
            } catch (Exception e) {
                ZIFULIU_M6 = "";
                e.printStackTrace();
            }
            if (!ValidateUtil.isNull(ZIFULIU_M6)) {
                TUZFL =  TUZFL + "|" +(i + 1) + "," + ZIFULIU_M6;
            }
            ZDDD = ZDDD + TUZFL;
        }
        // Header fields as name='value' attributes. Each value passes through quoteText, and every
        // fragment after the first starts with a space so they can be concatenated directly.
        String PJ1 = "CusFld_1='" + quoteText(vin_maxianshi.getText().toString()) + "'";
        String PJ2 = " CusFld_2='" + quoteText(zlgl2.getText().toString()) + "'";
        String PJ3 = " CusFld_3='" + quoteText(zlgl3_1.getText().toString()) + "'";
        String PJ4 = " CusFld_4='" + quoteText(zlgl3.getText().toString()) + "'";
        String PJ5 = " CusFld_5='" + quoteText(zlgl4.getText().toString()) + "'";
        String PJ6 = " CusFld_6='" + quoteText(zlgl5.getText().toString()) + "'";
        String PJ600 = " CusFld_18='" + quoteText(zlgl500.getText().toString()) + "'";

        String PJ7 = " CusFld_11='" + quoteText(TiaoMa) + "'";
        String PJ8 = " CusFld_12='" + quoteText(cangku_zi.getText().toString()) + "'";
        String PJ9 = " CusFld_13='" + quoteText(XINJIA_SR1) + "'";
        String PJ10 = " CusFld_14='" + quoteText(XINJIA_SR2) + "'";
        String PJ11 = " CusFld_15='" + quoteText(xinjia_sr3.getText().toString()) + "'";
        String PJ71 = " CusFld_16='" + quoteText(xinjia_sr1_1.getText().toString()) + "'";
        String PJ121 = " CusFld_17='" + quoteText(xinjia_sr2_2.getText().toString()) + "'";
        String PJ131 = " CusFld_21='" + quoteText(zlgl5000.getText().toString()) + "'";
        String PJ15 = " CusFld_23='" + quoteText(zlgl_riqi2.getText().toString()) + "'";

        // Adds the fixed Flag, the staff number as both AuStaff and StaffNo, the save state, and
        // the two confirmation timestamps.
        String PJH = PJ1 + PJ2 + PJ3 + PJ4 + PJ5 + PJ6 + PJ600 + PJ7 + PJ8 + PJ9 + PJ10 + PJ11 + PJ71 + PJ121+PJ131+ PJ15+ " Flag='1' AuStaff='" + quoteText(getStaffno()) +
                "' StaffNo='" + quoteText(getStaffno()) + "' CusFld_10='" + quoteText(ZhuangTai) + "' CusFld_19='" + quoteText(Yi_ShiJian) + "' CusFld_20='" + quoteText(Er_ShiJian) + "'" ;
        String AMT = tuM6 + '|' + tuM7;
        // Missing fixed photos become empty, so if neither was taken JY_ZHAO is 1,|2,.
        if (ValidateUtil.isNull(tuD6))
            tuD6 = "";
        if (ValidateUtil.isNull(tuD7))
            tuD7 = "";
        String JY_ZHAO = "1,"+tuD6 + "|2," +tuD7;
        // Sends header, rows, fixed photos, row photos and the VIN in one request. Success
        // finishes the screen. An expired token returns to login, and any other error shows a
        // retry toast and keeps the form for another attempt.
        BaoCunZLGL1 bc = new BaoCunZLGL1(getAccessToken(), PJH, A1, JY_ZHAO, ZDDD,
                vin_maxianshi.getText().toString());
        new NewSender().send(bc, new RequestListener<BaoCun>() {
            @Override
            public void onReceived(final BaseResultEntity<BaoCun> result, final IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        baocun_list = (ArrayList<BaoCun>) result.getRespResult();

                        showToast("保存成功");
                        finish();
                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(ShouCheXiaXian_XinZeng_Activity.this, MainActivity.class);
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
