/*
 * Shows and edits one daily maintenance record for a vehicle, takes its stored values from the
 * launching intent, and saves them back in a single network request. onCreate reads the CusFld,
 * DocNo and DocCode extras. initview binds the views and lays out the screen for status 1, 2 or 3
 * from CusFld10, and GDTHuoQv loads the record's attachment list. Clicks gather input: a VIN from
 * the OCR camera or the barcode camera, checked by the server in VIN_PanDuan; warehouse, storage
 * location and maintenance type from pickers; and up to eight check photos, each encoded into a
 * TU_D field. The start, save and complete buttons set KS_WC, ZhuangTai and the timestamps, and
 * RiChangWeiHuBaoCun then joins everything into field and picture strings and sends them. A
 * request that fails with the message token失效 removes the saved password and returns to
 * MainActivity.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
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
import com.fenvatec.yp_zbb.zbb.entity.ShouYeGunDongTu;
import com.fenvatec.yp_zbb.zbb.entity.VINMaPanDuan;
import com.fenvatec.yp_zbb.zbb.gundong.SingleOptionsPicker;
import com.fenvatec.yp_zbb.zbb.network.FangDaJing2;
import com.fenvatec.yp_zbb.zbb.network.KuQvWeiZhi1;
import com.fenvatec.yp_zbb.zbb.network.RiChangWeiHu_BC1;
import com.fenvatec.yp_zbb.zbb.network.ShouYeGunDongTu1;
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

/**
 * Every click on a view registered in initview arrives in the single onClick switch. Every network
 * reply is handed to the main thread through MyPost.post before it touches a view or a dialog.
 */
public class RiChangWeiHu_XiangQing extends BaseActivity implements View.OnClickListener {
    private LinearLayout fanhui_anniu;
    private ImageView saomiao_anniu;
    private AlertDialog.Builder alertDialog;
    private TextView queren1;
    private TextView queren2;
    private TextView queren3;
    private TextView queren4;
    private ImageView queren_t1;
    private ImageView queren_t2;
    private ImageView queren_t3;
    private ImageView queren_t4;
    private ImageView queren_t5;
    private ImageView queren_t6;
    private ImageView queren_t7;
    private TextView tu_anniu;
    private TextView vinma_xianshi;
    private TextView xuanze_zi1;
    private TextView xuanze_zi2;
    private TextView xuanze_zi3;
    private LinearLayout tu_list_kuang;
    private TextView baocunfh_anniu;
    private TextView kaishi_anniu;
    private TextView queren_anniu;
    private LinearLayout kqwzkuang;
    private LinearLayout sbwz_kuang;
    private LinearLayout weihuleixiangkuang;
    private TextView whlx1;
    private TextView whlx2;
    private TextView whlx3;
    private TextView whlx4;
    private TextView whlx5;
    private TextView whlx6;
    private TextView whlx7;
    private TextView whlx8;
    private LinearLayout zikuang;
    private LinearLayout anniu_cangku00;
    private TextView cangku_zi00;
    private ImageView cangku_queren;

    /**
     * Replaced by the response list each time a save succeeds.
     */
    private ArrayList<BaoCun> baocun_list = new ArrayList<BaoCun>();
    /**
     * KS_WC decides what happens after a successful save. The start button sets 1, which keeps the
     * screen open and switches it to the in-progress layout. The save and complete buttons set 2,
     * which closes the activity.
     */
    private String KS_WC = "";
    /**
     * ZhuangTai is sent as CusFld_10, the record status. Start sets 2 and complete sets 3. Save
     * falls back to the CusFld10 extra when ZhuangTai is still empty.
     */
    private String ZhuangTai = "";
    private ProgressDialog dialog;
    /**
     * Set only by the OCR token callback. checkTokenStatus reads it to keep the VIN camera closed
     * until the token request in initAccessTokenWithAkSk has succeeded.
     */
    private boolean hasGotToken = false;
    /**
     * SM_ID selects which branch the recognised-text confirm button runs: 1 checks the text as a
     * VIN, and 2 or 3 mark the second or third row confirmed. SAOMIAO_ZC1 keeps the VIN that
     * VIN_PanDuan accepted and replaces CusFld1 at save time.
     */
    private String SM_ID = "";
    private String SAOMIAO_ZC1 = "";
    private String SAOMIAO_ZC2 = "";
    private String SAOMIAO_ZC3 = "";
    private String SAOMIAO_ZC4 = "";
    /**
     * Both times use the yyyy-MM-dd HH:mm:ss pattern of shijiangeshi and are sent as CusFld_7 and
     * CusFld_8.
     */
    private String WHSJKSSJ = "";//维护开始时间
    private String WHSJJSSJ = "";//维护结束时间
    private TextView shuru_anniu1;
    private EditText bc_zi41;
    private EditText wzi_neirong;
    private TextView zi_anniu1;
    private LinearLayout xuanze_kuang1;
    private LinearLayout xuanze_kuang2;
    private LinearLayout xuanze_kuang3;
    private ImportRecogResultMessage importRecogResultMessage;
    private LinearLayout anniu_rcwhxq1;
    private LinearLayout anniu_rcwhxq2;
    private LinearLayout anniu_rcwhxq3;
    private LinearLayout anniu_rcwhxq4;

    private String ErWeiMa = "123456789";
    private String Tu_GQ = "";
    private LinearLayout yanzhengzhaopian_kuang;
    private LinearLayout yanzhengzhaopian1_anniu;
    private LinearLayout yanzhengzhaopian2_anniu;
    private LinearLayout yanzhengzhaopian3_anniu;
    private LinearLayout yanzhengzhaopian4_anniu;
    private LinearLayout yanzhengzhaopian5_anniu;
    private LinearLayout yanzhengzhaopian6_anniu;
    private LinearLayout yanzhengzhaopian7_anniu;
    private LinearLayout yanzhengzhaopian8_anniu;
    private VINMaPanDuan vinMaPanDuan;

    //图片路径
    private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
    /**
     * imgName and file name the empty file that is created just before each camera launch. The
     * result handlers rebuild the path as saveDir plus imgName, so these fields must still hold
     * the same values when the camera returns. picPath holds that rebuilt path.
     */
    private String imgName;
    private String picPath;
    private File file;
    /**
     * The yyyyMMdd_HHmmss pattern is precise only to the second. Two captures within the same
     * second therefore get the same IMG_ file name and write to the same file.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private SimpleDateFormat format3 = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Formats the maintenance start and end times as text for CusFld_7 and CusFld_8.
     */
    private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    //展示图片集合
    private ArrayList<Image_ZDY> zdy_tu_list = new ArrayList<Image_ZDY>();
    /**
     * tuD and tuM keep the data string and the generated name of the newest entry added to
     * zdy_tu_list. The data strings in that list are joined into the attachment payload at save
     * time.
     */
    private String tuD;
    private String tuM;
    private ArrayList<KuQvWeiZhi> kuquweizhi = new ArrayList<KuQvWeiZhi>();
    private TextView yzzp1;
    private TextView yzzp2;
    private TextView yzzp3;
    private TextView yzzp4;
    private TextView yzzp5;
    private TextView yzzp6;
    private TextView yzzp7;
    private TextView yzzp8;
    private ImageView yzzp_jiantou1;
    private ImageView yzzp_jiantou2;
    private ImageView yzzp_jiantou3;
    private ImageView yzzp_jiantou4;
    private ImageView yzzp_jiantou5;
    private ImageView yzzp_jiantou6;
    private ImageView yzzp_jiantou7;
    private ImageView yzzp_jiantou8;
    /**
     * Passed as the last argument of the storage-area request. The location-panel branch sets it
     * to 0 before calling KuQuHuoQv.
     */
    private String QF_KQWZ = "";
    private ArrayList<ShouYeGunDongTu> gundongtu = new ArrayList<ShouYeGunDongTu>();
    private String CusFld1 = "";//车架号
    private String CusFld2 = "";
    private String CusFld3 = "";
    private String CusFld4 = "";
    private String CusFld5 = "";
    private String CusFld6 = "";
    private String CusFld7 = "";//维护开始时间
    private String CusFld8 = "";//维护结束时间
    private String CusFld9 = "";
    private String CusFld10 = "";
    private String CusFld11 = "";
    private String CusFld12 = "";//储位
    private String CusFld13 = "";
    private String CusFld14 = "";
    private String CusFld17 = "";//照片1
    private String CusFld18 = "";//照片2
    private String CusFld19 = "";//照片3
    private String CusFld20 = "";//仓库
    private String CusFld21 = "";//照片4
    private String CusFld22 = "";//照片5
    private String CusFld23 = "";//照片6
    private String CusFld24 = "";//照片7
    private String CusFld25 = "";//照片8

    private String DocNo = "";
    private String DocCode = "";
    private String KQ_ZI1 = "";
    private String KD_ZI2 = "";
    private String KW_ZI3 = "";

    /**
     * Records which check-photo slot, 1 to 8, the pending camera capture belongs to.
     * REQUESTCODEONEONE1 results are routed by this value alone.
     */
    private String PaiZhao_TU = "";
    /**
     * TU_D1 to TU_D8 start as the stored photo references from CusFld17 to CusFld25. A new photo
     * taken for a slot replaces its value with encoded image text. At save time each value goes
     * into ZhuTu00 with its CusFld_ column label.
     */
    private String TU_D1 = "";
    private String TU_D2 = "";
    private String TU_D3 = "";
    private String TU_D4 = "";
    private String TU_D5 = "";
    private String TU_D6 = "";
    private String TU_D7 = "";
    private String TU_D8 = "";
    /**
     * TU_M1 to TU_M8 hold the timestamp name shown on the matching yzzp label after a capture.
     */
    private String TU_M1 = "";
    private String TU_M2 = "";
    private String TU_M3 = "";
    private String TU_M4 = "";
    private String TU_M5 = "";
    private String TU_M6 = "";
    private String TU_M7 = "";
    private String TU_M8 = "";
    /**
     * Records which scan path started the VIN check, 1 for the OCR camera and 2 for the barcode
     * camera. VIN_PanDuan uses it to choose which row to mark confirmed and which text to display.
     */
    private String X_ER = "";
    private ArrayList<FangDaJing>fangdajing = new ArrayList<FangDaJing>();
    private String JieShou_TiaoMa = "";


    /**
     * Request codes keep the activity results apart. 106 is the OCR camera, 11 the general
     * attachment photo, 12 a returned image URI, and 111 the eight check photos. The barcode
     * camera (8) and the location screen (888) use literal numbers.
     */
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;

    private static final int REQUESTCODEONEONE = 11;
    private static final int REQUESTCODEONETWO = 12;
    private static final int REQUESTCODEONEONE1 = 111;




    /**
     * Reads every value from the launching intent before initview, because initview sets
     * visibility and text from them; a missing extra arrives as null. GDTHuoQv runs last so that
     * tu_list_kuang is already bound when its reply rebuilds the attachment rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.richangweihu_xiangqing);
        zikuang = (LinearLayout) findViewById(R.id.zikuang);
        // Raises the overlay panel above its siblings in the parent layout. The recognition,
        // location and type panels it holds then draw over the form when shown.
        zikuang.bringToFront();
        //接收传值
        CusFld1 = getIntent().getStringExtra("CusFld1");//车架号
        CusFld2 = getIntent().getStringExtra("CusFld2");
        CusFld3 = getIntent().getStringExtra("CusFld3");
        CusFld4 = getIntent().getStringExtra("CusFld4");
        CusFld5 = getIntent().getStringExtra("CusFld5");
        CusFld6 = getIntent().getStringExtra("CusFld6");
        CusFld7 = getIntent().getStringExtra("CusFld7");//维护开始时间
        CusFld8 = getIntent().getStringExtra("CusFld8");//维护结束时间
        CusFld9 = getIntent().getStringExtra("CusFld9");
        CusFld10 = getIntent().getStringExtra("CusFld10");
        CusFld11 = getIntent().getStringExtra("CusFld11");
        CusFld12 = getIntent().getStringExtra("CusFld12");//储位
        CusFld13 = getIntent().getStringExtra("CusFld13");
        CusFld14 = getIntent().getStringExtra("CusFld14");

        CusFld17 = getIntent().getStringExtra("CusFld17");//照片1
        CusFld18 = getIntent().getStringExtra("CusFld18");//照片2
        CusFld19 = getIntent().getStringExtra("CusFld19");//照片3
        CusFld20 = getIntent().getStringExtra("CusFld20");//仓库
        CusFld21 = getIntent().getStringExtra("CusFld21");//照片4
        CusFld22 = getIntent().getStringExtra("CusFld22");//照片5
        CusFld23 = getIntent().getStringExtra("CusFld23");//照片6
        CusFld24 = getIntent().getStringExtra("CusFld24");//照片7
        CusFld25 = getIntent().getStringExtra("CusFld25");//照片8

        DocNo = getIntent().getStringExtra("DocNo");
        DocCode = getIntent().getStringExtra("DocCode");


        initview();
        GDTHuoQv();

    }

    /**
     * Binds the views, wires the clicks and starts the OCR token request, then fills the form from
     * the intent values. CusFld10 must not be null here, because it is compared with equals
     * further down.
     */
    private void initview() {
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
        queren3.setOnClickListener(this);
        queren4.setOnClickListener(this);
        queren_t1 = (ImageView) findViewById(R.id.queren_t1);
        queren_t2 = (ImageView) findViewById(R.id.queren_t2);
        queren_t3 = (ImageView) findViewById(R.id.queren_t3);
        queren_t4 = (ImageView) findViewById(R.id.queren_t4);
        queren_t5 = (ImageView) findViewById(R.id.queren_t5);
        queren_t6 = (ImageView) findViewById(R.id.queren_t6);
        queren_t7 = (ImageView) findViewById(R.id.queren_t7);
        tu_anniu = (TextView) findViewById(R.id.tu_anniu);
        vinma_xianshi = (TextView) findViewById(R.id.vinma_xianshi);
        tu_anniu.setOnClickListener(this);
        xuanze_zi1 = (TextView) findViewById(R.id.xuanze_zi1);
        xuanze_zi2 = (TextView) findViewById(R.id.xuanze_zi2);
        xuanze_zi3 = (TextView) findViewById(R.id.xuanze_zi3);
        tu_list_kuang = (LinearLayout) findViewById(R.id.tu_list_kuang);
        baocunfh_anniu = (TextView) findViewById(R.id.baocunfh_anniu);
        baocunfh_anniu.setOnClickListener(this);
        kaishi_anniu = (TextView) findViewById(R.id.kaishi_anniu);
        kaishi_anniu.setOnClickListener(this);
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
        anniu_cangku00 = (LinearLayout) findViewById(R.id.anniu_cangku00);
        anniu_cangku00.setOnClickListener(this);
        cangku_zi00 = (TextView) findViewById(R.id.cangku_zi00);
        cangku_queren = (ImageView) findViewById(R.id.cangku_queren);


        shuru_anniu1 = (TextView) findViewById(R.id.shuru_anniu1);//手动输入库区库位按钮
        shuru_anniu1.setOnClickListener(this);
        bc_zi41 = (EditText) findViewById(R.id.bc_zi41);//手动输入库区库位的输入框
        wzi_neirong = (EditText) findViewById(R.id.wzi_neirong);//识别返回来的文字内容
        zi_anniu1 = (TextView) findViewById(R.id.zi_anniu1);//返回内容的确认
        zi_anniu1.setOnClickListener(this);
        xuanze_kuang1 = (LinearLayout) findViewById(R.id.xuanze_kuang1);//选择仓库区位的框
        xuanze_kuang2 = (LinearLayout) findViewById(R.id.xuanze_kuang2);//选择仓库区位的框
        xuanze_kuang2.setOnClickListener(this);
        xuanze_kuang3 = (LinearLayout) findViewById(R.id.xuanze_kuang3);



        anniu_rcwhxq1 = (LinearLayout) findViewById(R.id.anniu_rcwhxq1);
        anniu_rcwhxq1.setOnClickListener(this);
        anniu_rcwhxq2 = (LinearLayout) findViewById(R.id.anniu_rcwhxq2);
        anniu_rcwhxq2.setOnClickListener(this);
        anniu_rcwhxq3 = (LinearLayout) findViewById(R.id.anniu_rcwhxq3);
        anniu_rcwhxq3.setOnClickListener(this);
        anniu_rcwhxq4 = (LinearLayout) findViewById(R.id.anniu_rcwhxq4);
        anniu_rcwhxq4.setOnClickListener(this);
        yanzhengzhaopian_kuang = (LinearLayout) findViewById(R.id.yanzhengzhaopian_kuang);//验证照片框
        yanzhengzhaopian1_anniu = (LinearLayout) findViewById(R.id.yanzhengzhaopian1_anniu);//验证照片按钮
        yanzhengzhaopian1_anniu.setOnClickListener(this);
        yanzhengzhaopian2_anniu = (LinearLayout) findViewById(R.id.yanzhengzhaopian2_anniu);//验证照片按钮
        yanzhengzhaopian2_anniu.setOnClickListener(this);
        yanzhengzhaopian3_anniu = (LinearLayout) findViewById(R.id.yanzhengzhaopian3_anniu);//验证照片按钮
        yanzhengzhaopian3_anniu.setOnClickListener(this);
        yanzhengzhaopian4_anniu = (LinearLayout) findViewById(R.id.yanzhengzhaopian4_anniu);//验证照片按钮
        yanzhengzhaopian4_anniu.setOnClickListener(this);
        yanzhengzhaopian5_anniu = (LinearLayout) findViewById(R.id.yanzhengzhaopian5_anniu);//验证照片按钮
        yanzhengzhaopian5_anniu.setOnClickListener(this);
        yanzhengzhaopian6_anniu = (LinearLayout) findViewById(R.id.yanzhengzhaopian6_anniu);//验证照片按钮
        yanzhengzhaopian6_anniu.setOnClickListener(this);
        yanzhengzhaopian7_anniu = (LinearLayout) findViewById(R.id.yanzhengzhaopian7_anniu);//验证照片按钮
        yanzhengzhaopian7_anniu.setOnClickListener(this);
        yanzhengzhaopian8_anniu = (LinearLayout) findViewById(R.id.yanzhengzhaopian8_anniu);//验证照片按钮
        yanzhengzhaopian8_anniu.setOnClickListener(this);

        yzzp1 = (TextView) findViewById(R.id.yzzp1);
        yzzp1.setOnClickListener(this);
        yzzp2 = (TextView) findViewById(R.id.yzzp2);
        yzzp2.setOnClickListener(this);
        yzzp3 = (TextView) findViewById(R.id.yzzp3);
        yzzp3.setOnClickListener(this);
        yzzp4 = (TextView) findViewById(R.id.yzzp4);
        yzzp4.setOnClickListener(this);
        yzzp5 = (TextView) findViewById(R.id.yzzp5);
        yzzp5.setOnClickListener(this);
        yzzp6 = (TextView) findViewById(R.id.yzzp6);
        yzzp6.setOnClickListener(this);
        yzzp7 = (TextView) findViewById(R.id.yzzp7);
        yzzp7.setOnClickListener(this);
        yzzp8 = (TextView) findViewById(R.id.yzzp8);
        yzzp8.setOnClickListener(this);
        yzzp_jiantou1 = (ImageView) findViewById(R.id.yzzp_jiantou1);
        yzzp_jiantou2 = (ImageView) findViewById(R.id.yzzp_jiantou2);
        yzzp_jiantou3 = (ImageView) findViewById(R.id.yzzp_jiantou3);
        yzzp_jiantou4 = (ImageView) findViewById(R.id.yzzp_jiantou4);
        yzzp_jiantou5 = (ImageView) findViewById(R.id.yzzp_jiantou5);
        yzzp_jiantou6 = (ImageView) findViewById(R.id.yzzp_jiantou6);
        yzzp_jiantou7 = (ImageView) findViewById(R.id.yzzp_jiantou7);
        yzzp_jiantou8 = (ImageView) findViewById(R.id.yzzp_jiantou8);

        // Started here so the token has time to arrive before the user taps the VIN camera. The
        // result comes back asynchronously and only flips hasGotToken.
        initAccessTokenWithAkSk();

        // A non-empty CusFld1 means the VIN is already recorded, so the first two rows show as
        // confirmed and the VIN is displayed. The third and fourth rows follow CusFld3 and CusFld4
        // in the same way.
        if (ValidateUtil.isNull(CusFld1)){
            queren1.setText("未确认");
            queren2.setText("未确认");
        }else {
            vinma_xianshi.setText(CusFld1);
            queren1.setText("已确认");
            queren2.setText("已确认");
        }
        if (ValidateUtil.isNull(CusFld3)){
            queren3.setText("未确认");
        }else {
            queren3.setText("已确认");
        }
        if (ValidateUtil.isNull(CusFld4)){
            queren4.setText("未确认");
        }else {
            queren4.setText("已确认");
        }
        // Status 1 shows the start and save buttons. Status 2 shows the complete and save buttons
        // plus the photo box. Status 3 gives a read-only view with every button hidden. Any other
        // value leaves the layout's default visibility.
        if (CusFld10.equals("1")){
            baocunfh_anniu.setVisibility(View.VISIBLE);
            kaishi_anniu.setVisibility(View.VISIBLE);
            queren_anniu.setVisibility(View.GONE);
            yanzhengzhaopian_kuang.setVisibility(View.GONE);
        }else if (CusFld10.equals("2")){
            kaishi_anniu.setVisibility(View.GONE);
            queren_anniu.setVisibility(View.VISIBLE);
            baocunfh_anniu.setVisibility(View.VISIBLE);
            yanzhengzhaopian_kuang.setVisibility(View.VISIBLE);
        }else if (CusFld10.equals("3")){
            // In status 3 the rows and photo buttons stay on screen but no longer react to taps.
            // The photo labels yzzp1 to yzzp8 stay clickable, so stored photos can still be
            // opened.
            anniu_rcwhxq1.setClickable(false);
            anniu_rcwhxq2.setClickable(false);
            anniu_rcwhxq3.setClickable(false);
            anniu_rcwhxq4.setClickable(false);

            yanzhengzhaopian1_anniu.setClickable(false);
            yanzhengzhaopian2_anniu.setClickable(false);
            yanzhengzhaopian3_anniu.setClickable(false);
            yanzhengzhaopian4_anniu.setClickable(false);
            yanzhengzhaopian5_anniu.setClickable(false);
            yanzhengzhaopian6_anniu.setClickable(false);
            yanzhengzhaopian7_anniu.setClickable(false);
            yanzhengzhaopian8_anniu.setClickable(false);

            tu_anniu.setVisibility(View.GONE);
            queren_t1.setVisibility(View.GONE);
            queren_t2.setVisibility(View.GONE);
            queren_t5.setVisibility(View.GONE);
            queren_t7.setVisibility(View.GONE);
            yzzp_jiantou1.setVisibility(View.GONE);
            yzzp_jiantou2.setVisibility(View.GONE);
            yzzp_jiantou3.setVisibility(View.GONE);
            yzzp_jiantou4.setVisibility(View.GONE);
            yzzp_jiantou5.setVisibility(View.GONE);
            yzzp_jiantou6.setVisibility(View.GONE);
            yzzp_jiantou7.setVisibility(View.GONE);
            yzzp_jiantou8.setVisibility(View.GONE);

            kaishi_anniu.setVisibility(View.GONE);
            queren_anniu.setVisibility(View.GONE);
            baocunfh_anniu.setVisibility(View.GONE);
            yanzhengzhaopian_kuang.setVisibility(View.VISIBLE);
        }


        // The storage location is copied into both the label and the manual edit box, so switching
        // to manual entry starts from the stored value.
        xuanze_zi1.setText(CusFld12);//展示储位
        bc_zi41.setText(CusFld12);//手动输入
        xuanze_zi3.setText(CusFld14);
        // The warehouse label is filled only when CusFld20 is present. anniu_rcwhxq3 treats an
        // empty label as no warehouse chosen.
        if (!ValidateUtil.isNull(CusFld20)) {
            cangku_zi00.setText(CusFld20);//展示仓库
        }
        // Keeping the stored start time lets a later plain save send the original value instead of
        // stamping a new one.
        if (!ValidateUtil.isNull(CusFld7)) {
            WHSJKSSJ = CusFld7;
        }

        // Each stored photo reference becomes its slot's TU_D value and reveals the slot's label,
        // which opens the picture when tapped. An empty CusFld leaves the label hidden.
        if (!ValidateUtil.isNull(CusFld17)) {
            TU_D1 = CusFld17;
            yzzp1.setVisibility(View.VISIBLE);
        }
        if (!ValidateUtil.isNull(CusFld18)) {
            TU_D2 = CusFld18;
            yzzp2.setVisibility(View.VISIBLE);
        }
        if (!ValidateUtil.isNull(CusFld19)) {
            TU_D3 = CusFld19;
            yzzp3.setVisibility(View.VISIBLE);
        }
        if (!ValidateUtil.isNull(CusFld21)) {
            TU_D4 = CusFld21;
            yzzp4.setVisibility(View.VISIBLE);
        }
        if (!ValidateUtil.isNull(CusFld22)) {
            TU_D5 = CusFld22;
            yzzp5.setVisibility(View.VISIBLE);
        }
        if (!ValidateUtil.isNull(CusFld23)) {
            TU_D6 = CusFld23;
            yzzp6.setVisibility(View.VISIBLE);
        }
        if (!ValidateUtil.isNull(CusFld24)) {
            TU_D7 = CusFld24;
            yzzp7.setVisibility(View.VISIBLE);
        }
        if (!ValidateUtil.isNull(CusFld25)) {
            TU_D8 = CusFld25;
            yzzp8.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Dispatches every registered click by view id. Camera cases set a routing field (imgName,
     * PaiZhao_TU, X_ER or SM_ID) before calling startActivityForResult, and onActivityResult reads
     * that field to decide what the returned data means.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.anniu_cangku00://仓库选择
                FangDaJing_List();
                break;
            case R.id.fanhui_anniu://返回
                finish();
                break;
            case R.id.tu_anniu://图按钮
                // Creates an empty target file first so its URI can be passed as EXTRA_OUTPUT. The
                // camera writes the picture there, and case REQUESTCODEONEONE reads it back from
                // saveDir plus imgName. An IOException here is only printed, and the launch still
                // goes ahead.
                Date date = new Date();
                imgName = "IMG_" + format.format(date) + ".jpg";
                file = new File(saveDir, imgName);
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Uri uri;
                // Up to API 23 a plain file URI is passed. From API 24 a file URI handed to
                // another app raises FileUriExposedException, so a FileProvider content URI with
                // this authority is used instead, which needs a matching provider entry in the
                // manifest.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri = Uri.fromFile(file);
                } else {
                    uri = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, REQUESTCODEONEONE);
                break;
            case R.id.xuanze_kuang2://选择仓库区位
                // Opens the overlay with only the storage-area panel visible and requests the area
                // list. The reply only stores the list in kuquweizhi.
                zikuang.setVisibility(View.VISIBLE);
                sbwz_kuang.setVisibility(View.GONE);
                weihuleixiangkuang.setVisibility(View.GONE);
                kqwzkuang.setVisibility(View.VISIBLE);
                QF_KQWZ = "0";
                KuQuHuoQv();
                break;
            case R.id.baocunfh_anniu://保存并返回
                // Save keeps the current status: if no button has set ZhuangTai yet, it takes
                // CusFld10 from the intent. KS_WC 2 makes a successful save close the screen. The
                // VIN check reads CusFld1, which RiChangWeiHuBaoCun replaces with a scanned VIN
                // only after this check.
                if (ValidateUtil.isNull(ZhuangTai)) {
                    ZhuangTai = CusFld10;
                }
                if (ZhuangTai.equals("2")) {
                    ZhuangTai = "2";
                }
                KS_WC = "2";
                if (ValidateUtil.isNull(CusFld1)) {
                    showToast("VIN码不能为空！");
                    return;
                }
                // With no start time yet, saving stamps the current time, so this button never
                // sends an empty CusFld_7.
                if (ValidateUtil.isNull(WHSJKSSJ)) {
                    WHSJKSSJ = shijiangeshi.format(new Date());
                }
                RiChangWeiHuBaoCun();
                break;
            case R.id.kaishi_anniu://开始维护
                // Start always overwrites the start time with the current time and sets status 2.
                // KS_WC 1 makes the save reply switch to the in-progress layout instead of
                // closing.
                KS_WC = "1";
                ZhuangTai = "2";
                if (ValidateUtil.isNull(CusFld1)) {
                    showToast("VIN码不能为空！");
                    return;
                }
                WHSJKSSJ = shijiangeshi.format(new Date());
                RiChangWeiHuBaoCun();
                break;
            case R.id.queren_anniu://维护完成
                // Complete records the end time and status 3. Unlike the other two buttons, it
                // does not require a VIN before saving.
                KS_WC = "2";
                ZhuangTai = "3";
                WHSJJSSJ = shijiangeshi.format(new Date());
                RiChangWeiHuBaoCun();
                break;
            case R.id.shuru_anniu1://库区库位手动
                // Toggles between the picked location label and the manual edit box.
                // RiChangWeiHuBaoCun reads the edit box whenever it is not GONE and the label
                // otherwise.
                if (bc_zi41.getVisibility() == View.GONE) {
                    bc_zi41.setVisibility(View.VISIBLE);
                    xuanze_zi1.setVisibility(View.GONE);
                    queren_t5.setVisibility(View.GONE);
                } else {
                    bc_zi41.setVisibility(View.GONE);
                    xuanze_zi1.setVisibility(View.VISIBLE);
                    queren_t5.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.zi_anniu1://识别返回来的文字确认
                // SM_ID 1 strips spaces and sends the text for server checking, and the overlay
                // stays open until VIN_PanDuan accepts it. SM_ID 2 and 3 take the text as it is,
                // close the overlay and mark row two or three confirmed.
                if (SM_ID.equals("1")) {
                    VIN_PanDuan(wzi_neirong.getText().toString().replace(" ", ""));
                }
                if (SM_ID.equals("2")) {
                    zikuang.setVisibility(View.GONE);
                    sbwz_kuang.setVisibility(View.GONE);
                    weihuleixiangkuang.setVisibility(View.GONE);
                    kqwzkuang.setVisibility(View.GONE);
                    queren_t2.setVisibility(View.GONE);
                    queren2.setText("已确认");
                    SAOMIAO_ZC2 = wzi_neirong.getText().toString();
                }
                if (SM_ID.equals("3")) {
                    zikuang.setVisibility(View.GONE);
                    sbwz_kuang.setVisibility(View.GONE);
                    weihuleixiangkuang.setVisibility(View.GONE);
                    kqwzkuang.setVisibility(View.GONE);
                    queren_t3.setVisibility(View.GONE);
                    queren3.setText("已确认");
                    SAOMIAO_ZC3 = wzi_neirong.getText().toString();
                }
                break;
            case R.id.anniu_rcwhxq1://扫描车架
                // X_ER and SM_ID are set before the token check, so they keep these values even
                // when the camera does not open. The camera writes its output to the path from
                // FileUtil.getSaveFile and returns the recognised text in the RecogResult extra.
                X_ER="1";
                SM_ID = "1";
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent_VIN = new Intent(this, SmartvisionCameraActivity.class);
                intent_VIN.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent_VIN.putExtra("contentType", "general");
                startActivityForResult(intent_VIN, REQUEST_CODE_GENERAL_BASIC);
                break;
            case R.id.anniu_rcwhxq2://扫描二维码
                // The barcode camera replies under request code 8 with the BarString and
                // BarStringType extras, which onActivityResult handles.
                X_ER="2";
                Intent mIntent = new Intent(this, BarCodeCamera.class);
                startActivityForResult(mIntent, 8);
                break;
            case R.id.anniu_rcwhxq3://选择储位
                // A warehouse must be chosen first, because its name is passed as CCKK to the
                // location screen. That screen replies with request code 888 and result code 999.
                if (ValidateUtil.isNull(cangku_zi00.getText().toString())) {
                   showToast("请先选择仓库！");
                } else {
                    String CCKK = cangku_zi00.getText().toString();
                    Intent intent_kqwz = new Intent();
                    intent_kqwz.putExtra("CCKK",CCKK);
                    intent_kqwz.setClass(this,KuQV_WeiZhi.class);
                    startActivityForResult(intent_kqwz,888);
                }
                break;
            case R.id.anniu_rcwhxq4://选择维护类型
                // Opens the fixed list of maintenance types. The choice is written into xuanze_zi3
                // and saved as CusFld_14.
                WeiHuLeiXing_List();
                break;
            case R.id.yanzhengzhaopian1_anniu://照片1按钮
                // The eight photo cases differ only in the slot number stored in PaiZhao_TU. They
                // all use REQUESTCODEONEONE1 and the same file and URI steps as the general photo
                // button, so the result handler picks the slot from PaiZhao_TU alone.
                PaiZhao_TU = "1";
                Date date1 = new Date();
                imgName = "IMG_" + format.format(date1) + ".jpg";
                file = new File(saveDir, imgName);
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Uri uri1;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri1 = Uri.fromFile(file);
                } else {
                    uri1 = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri1);
                startActivityForResult(intent1, REQUESTCODEONEONE1);
                break;
            case R.id.yanzhengzhaopian2_anniu:
                PaiZhao_TU = "2";
                Date date2 = new Date();
                imgName = "IMG_" + format.format(date2) + ".jpg";
                file = new File(saveDir, imgName);
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Uri uri2;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri2 = Uri.fromFile(file);
                } else {
                    uri2 = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, uri2);
                startActivityForResult(intent2, REQUESTCODEONEONE1);
                break;
            case R.id.yanzhengzhaopian3_anniu:
                PaiZhao_TU = "3";
                Date date3 = new Date();
                imgName = "IMG_" + format.format(date3) + ".jpg";
                file = new File(saveDir, imgName);
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Uri uri3;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri3 = Uri.fromFile(file);
                } else {
                    uri3 = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                Intent intent3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent3.putExtra(MediaStore.EXTRA_OUTPUT, uri3);
                startActivityForResult(intent3, REQUESTCODEONEONE1);
                break;
            case R.id.yanzhengzhaopian4_anniu:
                PaiZhao_TU = "4";
                Date date4 = new Date();
                imgName = "IMG_" + format.format(date4) + ".jpg";
                file = new File(saveDir, imgName);
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Uri uri4;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri4 = Uri.fromFile(file);
                } else {
                    uri4 = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                Intent intent4 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent4.putExtra(MediaStore.EXTRA_OUTPUT, uri4);
                startActivityForResult(intent4, REQUESTCODEONEONE1);
                break;
            case R.id.yanzhengzhaopian5_anniu:
                PaiZhao_TU = "5";
                Date date5 = new Date();
                imgName = "IMG_" + format.format(date5) + ".jpg";
                file = new File(saveDir, imgName);
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Uri uri5;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri5 = Uri.fromFile(file);
                } else {
                    uri5 = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                Intent intent5 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent5.putExtra(MediaStore.EXTRA_OUTPUT, uri5);
                startActivityForResult(intent5, REQUESTCODEONEONE1);
                break;
            case R.id.yanzhengzhaopian6_anniu:
                PaiZhao_TU = "6";
                Date date6 = new Date();
                imgName = "IMG_" + format.format(date6) + ".jpg";
                file = new File(saveDir, imgName);
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Uri uri6;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri6 = Uri.fromFile(file);
                } else {
                    uri6 = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                Intent intent6 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent6.putExtra(MediaStore.EXTRA_OUTPUT, uri6);
                startActivityForResult(intent6, REQUESTCODEONEONE1);
                break;
            case R.id.yanzhengzhaopian7_anniu:
                PaiZhao_TU = "7";
                Date date7 = new Date();
                imgName = "IMG_" + format.format(date7) + ".jpg";
                file = new File(saveDir, imgName);
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Uri uri7;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri7 = Uri.fromFile(file);
                } else {
                    uri7 = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                Intent intent7 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent7.putExtra(MediaStore.EXTRA_OUTPUT, uri7);
                startActivityForResult(intent7, REQUESTCODEONEONE1);
                break;
            case R.id.yanzhengzhaopian8_anniu:
                PaiZhao_TU = "8";
                Date date8 = new Date();
                imgName = "IMG_" + format.format(date8) + ".jpg";
                file = new File(saveDir, imgName);
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Uri uri8;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri8 = Uri.fromFile(file);
                } else {
                    uri8 = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                Intent intent8 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent8.putExtra(MediaStore.EXTRA_OUTPUT, uri8);
                startActivityForResult(intent8, REQUESTCODEONEONE1);
                break;

            case R.id.yzzp1:
                // Turns a leading-dot path into an absolute one before opening the viewer; for
                // example ../Upload/a.jpg becomes /Upload/a.jpg. TU_D1 holds either the stored
                // reference from CusFld17 or, after a new capture in this slot, the encoded image
                // text, and the viewer receives that value under TU_9_1.
                String TU_9_1 = TU_D1.replace("../", "/");
                Intent intent_zbt1 = new Intent();
                intent_zbt1.putExtra("TU_9_1",TU_9_1);
                intent_zbt1.setClass(this,QuanJingTu_FuJianTu_XianShi.class);
                startActivity(intent_zbt1);
                break;
            case R.id.yzzp2:
                // Slots 2 to 8 repeat the same conversion with their own TU_D value, always under
                // the same TU_9_1 extra key.
                String TU_9_2 = TU_D2.replace("../", "/");
                Intent intent_zbt2 = new Intent();
                intent_zbt2.putExtra("TU_9_1",TU_9_2);
                intent_zbt2.setClass(this,QuanJingTu_FuJianTu_XianShi.class);
                startActivity(intent_zbt2);
                break;
            case R.id.yzzp3:
                String TU_9_3 = TU_D3.replace("../", "/");
                Intent intent_zbt3 = new Intent();
                intent_zbt3.putExtra("TU_9_1",TU_9_3);
                intent_zbt3.setClass(this,QuanJingTu_FuJianTu_XianShi.class);
                startActivity(intent_zbt3);
                break;
            case R.id.yzzp4:
                String TU_9_4 = TU_D4.replace("../", "/");
                Intent intent_zbt4 = new Intent();
                intent_zbt4.putExtra("TU_9_1",TU_9_4);
                intent_zbt4.setClass(this,QuanJingTu_FuJianTu_XianShi.class);
                startActivity(intent_zbt4);
                break;
            case R.id.yzzp5:
                String TU_9_5 = TU_D5.replace("../", "/");
                Intent intent_zbt5 = new Intent();
                intent_zbt5.putExtra("TU_9_1",TU_9_5);
                intent_zbt5.setClass(this,QuanJingTu_FuJianTu_XianShi.class);
                startActivity(intent_zbt5);
                break;
            case R.id.yzzp6:
                String TU_9_6 = TU_D6.replace("../", "/");
                Intent intent_zbt6 = new Intent();
                intent_zbt6.putExtra("TU_9_1",TU_9_6);
                intent_zbt6.setClass(this,QuanJingTu_FuJianTu_XianShi.class);
                startActivity(intent_zbt6);
                break;
            case R.id.yzzp7:
                String TU_9_7 = TU_D7.replace("../", "/");
                Intent intent_zbt7 = new Intent();
                intent_zbt7.putExtra("TU_9_1",TU_9_7);
                intent_zbt7.setClass(this,QuanJingTu_FuJianTu_XianShi.class);
                startActivity(intent_zbt7);
                break;
            case R.id.yzzp8:
                String TU_9_8 = TU_D8.replace("../", "/");
                Intent intent_zbt8= new Intent();
                intent_zbt8.putExtra("TU_9_1",TU_9_8);
                intent_zbt8.setClass(this,QuanJingTu_FuJianTu_XianShi.class);
                startActivity(intent_zbt8);
                break;
        }
    }


    /**
     * Loads the warehouse list for the user's department and lets the user pick one into
     * cangku_zi00. The filter compares the first four characters of groupno with the first four of
     * getDeptNo(): a department number of 1203015 gives left(groupno,4)='1203'. A department
     * number shorter than four characters makes substring throw before any request is sent.
     */
    private void FangDaJing_List() {
        dialog.show();
        String buMenQianZhui = getDeptNo().substring(0, 4);
        FangDaJing2 kw = new FangDaJing2(getAccessToken(), "951", "1", "999", "left(groupno,4)='" + buMenQianZhui + "'");
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(BaseResultEntity<FangDaJing> result, IRequest<?> message) {
                // Runs on the main thread. It closes the dialog, lists the group names in reply
                // order and opens a picker that writes the chosen name into cangku_zi00.
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        fangdajing = (ArrayList<FangDaJing>)result.getRespResult();
                        ArrayList<String> list1 = new ArrayList<String>();
                        for (int i=0;i<fangdajing.size();i++){
                            FangDaJing f = fangdajing.get(i);
                            list1.add(f.getGroupname());
                        }
                        SingleOptionsPicker.openOptionsPicker(RiChangWeiHu_XiangQing.this,list1,1,cangku_zi00);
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
                            Intent intent_tiaozhuan = new Intent(RiChangWeiHu_XiangQing.this, MainActivity.class);
                            startActivity(intent_tiaozhuan);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks for the camera permission when it is missing, and otherwise opens the QR scanner under
     * Constant.REQ_QR_CODE. When it has to ask, the same call does not open the scanner.
     */
    private void startQrCode() {
        // 申请权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 没有权限，申请权限。
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    Constant.REQ_PERM_CAMERA);
        } else {
            // 有权限，直接启动扫码activity。
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivityForResult(intent, Constant.REQ_QR_CODE);
        }
    }

    /**
     * Returns whether the OCR token has arrived and shows a long toast when it has not, so callers
     * only need to return on false.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "网络不稳定，请稍后在试！", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }

    /**
     * Requests the OCR access token from the OCR SDK, with the key and secret passed as the last
     * two arguments. Success only sets hasGotToken; the token string is read and dropped. Failure
     * prints the error and shows an alert through alertText.
     */
    private void initAccessTokenWithAkSk() {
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
        }, getApplicationContext(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    /**
     * Wraps the alert in runOnUiThread so that the OCR error callback can call it from any thread.
     * The one shared Builder is set up again and shown on each call, so every call opens a new
     * dialog.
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
     * Shows the recognised OCR text, without spaces, in the recognition panel so the user can
     * correct it before confirming with zi_anniu1. The length check runs after the text is
     * displayed. A result over 17 characters, the length of a standard VIN, still appears and only
     * adds a warning toast, and shorter text is not flagged here.
     */
    public void getData(String vin) {
        dialog.dismiss();
        zikuang.setVisibility(View.VISIBLE);
        sbwz_kuang.setVisibility(View.VISIBLE);
        weihuleixiangkuang.setVisibility(View.GONE);
        kqwzkuang.setVisibility(View.GONE);
        wzi_neirong.setText(vin.replace(" ", ""));
        String TM = vin.replace(" ", "");

        if (TM.length() > 17) {
            showToast("VIN码有误请重新扫描！");
            return;
        }
    }

    /**
     * Sends the candidate VIN with the RCWH tag for checking. The reply's VINCode is accepted
     * unless it equals one of the two refusal messages. On acceptance the overlay closes, the row
     * chosen by X_ER is marked confirmed, the VIN is displayed and kept in SAOMIAO_ZC1, and the
     * location label is filled from the server's values.
     */
    private void VIN_PanDuan(String s) {

        VINMaPanDuan1 kw = new VINMaPanDuan1(getAccessToken(), s,"RCWH");
        new NewSender().send(kw, new RequestListener<VINMaPanDuan>() {
            @Override
            public void onReceived(BaseResultEntity<VINMaPanDuan> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        vinMaPanDuan = result.getRespSingResult();
                        if (!vinMaPanDuan.getVINCode().equals("此VIN码不存在！") && !vinMaPanDuan.getVINCode().equals("此VIN码已被使用！")) {
                            zikuang.setVisibility(View.GONE);
                            sbwz_kuang.setVisibility(View.GONE);
                            weihuleixiangkuang.setVisibility(View.GONE);
                            kqwzkuang.setVisibility(View.GONE);
                            // X_ER 1 displays the edited OCR text, while X_ER 2 displays the
                            // barcode string passed in. If X_ER holds neither, the label keeps its
                            // old text and SAOMIAO_ZC1 copies that.
                            if (X_ER.equals("1")) {
                                queren_t1.setVisibility(View.GONE);
                                queren1.setText("已确认");
                                vinma_xianshi.setText(wzi_neirong.getText().toString());
                            }
                            if (X_ER.equals("2")) {
                                queren_t2.setVisibility(View.GONE);
                                queren2.setText("已确认");
                                vinma_xianshi.setText(s);
                            }



                            SAOMIAO_ZC1 = vinma_xianshi.getText().toString();
                            // The location parts are joined with hyphens: area A, road 03 and
                            // house 12 give A-03-12. This is the same hyphen form that the
                            // manual-entry check at save time requires.
                            xuanze_zi1.setText(vinMaPanDuan.getReservoirArea() + "-" + vinMaPanDuan.getLibraryRoad() + "-" + vinMaPanDuan.getStorehouse());

                        } else {
                            showToast("此VIN码不存在！或此VIN码已被使用！");
                        }
                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent_tiaozhuan = new Intent(RiChangWeiHu_XiangQing.this, MainActivity.class);
                            startActivity(intent_tiaozhuan);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });

    }

    /**
     * Routes each returned result by request code, then dismisses the progress dialog after the
     * switch unless a case returned early. The camera cases rely on imgName, PaiZhao_TU and X_ER
     * having been set by onClick before the launch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_GENERAL_BASIC:
                // The dialog is shown even for a cancelled OCR capture, and the dismiss after the
                // switch closes it again. On RESULT_OK the data must carry RecogResult, and star
                // characters are removed before the text is shown.
                dialog.show();
                if (resultCode == RESULT_OK) {
                    String json = data.getStringExtra("RecogResult");
                    json = json.replace("☆", "");
                    getData(json);
                }
                break;
            case 8:
                // Only results with a non-empty BarStringType are used. The string without spaces
                // may have at most 17 characters: a 17-character code goes on to VIN_PanDuan,
                // while 18 characters shows a toast and returns early.
                if (resultCode == RESULT_OK) {
                    String BarString = data.getStringExtra("BarString");
                    String BarStringType = data.getStringExtra("BarStringType");
                    if (BarStringType != null && !BarStringType.equals("")) {
                        importRecogResultMessage = new ImportRecogResultMessage();
                        importRecogResultMessage.setErrorException(0);
                        importRecogResultMessage.BarString.add(BarString);
                        String erweima = BarString.replace(" ", "");

                        if (erweima.length()>17){
                            showToast("VIN码有误请重新扫描！");
                            return;
                        }
                        VIN_PanDuan(erweima.replace(" ",""));
                    }
                }
                break;
            case REQUESTCODEONEONE:
                // Opening and closing a stream on the expected path throws when the camera wrote
                // nothing there; control then goes to the catch and no entry is added. The decoded
                // bitmap is not kept. The new entry is named by the current time rather than
                // imgName, and the whole list is redrawn so that each delete button's captured
                // index matches its row.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        picPath = saveDir + "/" + imgName;
                        new FileInputStream(picPath).close();
                        // 根据图片路径生成Uri
                        Uri imageUri = Uri.parse(picPath);
                        //解析
                        BitmapFactory.decodeFile(String.valueOf(imageUri));
                        Image_ZDY tu = new Image_ZDY();
                        tuD = encodeBase64File(picPath);
                        tu.setT_Namo(tuM = format3.format(new Date()) + ".jpg");
                        tu.setT_Zfl(tuD);
                        zdy_tu_list.add(tu);
                        tu_list_kuang.removeAllViews();
                        for (int i = 0; i < zdy_tu_list.size(); i++) {
                            View convertView = LayoutInflater.from(this)
                                    .inflate(R.layout.tu_suipian, null);
                            TextView tu_mingcheng = (TextView) convertView.findViewById(R.id.tu_mingcheng);
                            TextView shanchu_t_anniu = (TextView) convertView.findViewById(R.id.shanchu_t_anniu);
                            tu_mingcheng.setText(zdy_tu_list.get(i).getT_Namo());
                            tu_list_kuang.addView(convertView);
                            final int finalI = i;
                            shanchu_t_anniu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    zdy_tu_list.remove(finalI);
                                    Tutu();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On cancel, the empty file created before the launch is deleted.
                    file.delete();
                }
                break;
            // Looks up the returned image URI's DATA and DISPLAY_NAME columns in MediaStore and
            // logs both. It then encodes the file at the DATA path into a new entry and rebuilds
            // the rows as for a camera photo. A null cursor skips all of this.
            case REQUESTCODEONETWO:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
                    ContentResolver cr = getContentResolver();
                    Cursor cursor = cr.query(uri, proj, null,
                            null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndexOrThrow(proj[0]);
                        cursor.moveToFirst();
                        Log.e("图片路径", cursor.getString(columnIndex));
                        Log.e("图片名", cursor.getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));
                        try {
                            new FileInputStream(
                                    cursor.getString(columnIndex));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // 定义保存的文件路径
                        String cropImagePath = com.fenvatec.yp_zbb.zbb.util.FileUtil.getRealFilePathFromUri(getApplicationContext(), uri);
                        BitmapFactory.decodeFile(cropImagePath);
                        try {
                            Image_ZDY tu = new Image_ZDY();
                            tuD = encodeBase64File(cursor.getString(columnIndex));
                            tu.setT_Namo(tuM = format3.format(new Date()) + ".jpg");
                            tu.setT_Zfl(tuD);
                            zdy_tu_list.add(tu);
                            tu_list_kuang.removeAllViews();
                            for (int i = 0; i < zdy_tu_list.size(); i++) {
                                View convertView = LayoutInflater.from(this)
                                        .inflate(R.layout.tu_suipian, null);
                                TextView tu_mingcheng = (TextView) convertView.findViewById(R.id.tu_mingcheng);
                                TextView shanchu_t_anniu = (TextView) convertView.findViewById(R.id.shanchu_t_anniu);
                                tu_mingcheng.setText(zdy_tu_list.get(i).getT_Namo());
                                tu_list_kuang.addView(convertView);
                                final int finalI = i;
                                shanchu_t_anniu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        zdy_tu_list.remove(finalI);
                                        Tutu();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case REQUESTCODEONEONE1:
                // Uses the same existence check as the general photo case, but the result goes
                // into the slot named by PaiZhao_TU. That slot's TU_D value takes the encoded
                // image, its TU_M value takes a timestamp name, and its label becomes visible
                // showing that name. Any exception shows a toast asking for a new photo.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        picPath = saveDir + "/" + imgName;
                        new FileInputStream(picPath).close();
                        // 根据图片路径生成Uri
                        Uri imageUri = Uri.parse(picPath);
                        //解析
                        BitmapFactory.decodeFile(String.valueOf(imageUri));
                        new Image_ZDY();
                        if (PaiZhao_TU.equals("1")) {
                            TU_D1 = encodeBase64File(picPath);
                            TU_M1 = format3.format(new Date()) + ".jpg";
                            yzzp1.setVisibility(View.VISIBLE);
                            yzzp1.setText(TU_M1);
                        }
                        if (PaiZhao_TU.equals("2")) {
                            TU_D2 = encodeBase64File(picPath);
                            TU_M2 = format3.format(new Date()) + ".jpg";
                            yzzp2.setVisibility(View.VISIBLE);
                            yzzp2.setText(TU_M2);
                        }
                        if (PaiZhao_TU.equals("3")) {
                            TU_D3 = encodeBase64File(picPath);
                            TU_M3 = format3.format(new Date()) + ".jpg";
                            yzzp3.setVisibility(View.VISIBLE);
                            yzzp3.setText(TU_M3);
                        }

                        if (PaiZhao_TU.equals("4")) {
                            TU_D4 = encodeBase64File(picPath);
                            TU_M4 = format3.format(new Date()) + ".jpg";
                            yzzp4.setVisibility(View.VISIBLE);
                            yzzp4.setText(TU_M4);
                        }
                        if (PaiZhao_TU.equals("5")) {
                            TU_D5 = encodeBase64File(picPath);
                            TU_M5 = format3.format(new Date()) + ".jpg";
                            yzzp5.setVisibility(View.VISIBLE);
                            yzzp5.setText(TU_M5);
                        }
                        if (PaiZhao_TU.equals("6")) {
                            TU_D6 = encodeBase64File(picPath);
                            TU_M6 = format3.format(new Date()) + ".jpg";
                            yzzp6.setVisibility(View.VISIBLE);
                            yzzp6.setText(TU_M6);
                        }
                        if (PaiZhao_TU.equals("7")) {
                            TU_D7 = encodeBase64File(picPath);
                            TU_M7 = format3.format(new Date()) + ".jpg";
                            yzzp7.setVisibility(View.VISIBLE);
                            yzzp7.setText(TU_M7);
                        }
                        if (PaiZhao_TU.equals("8")) {
                            TU_D8 = encodeBase64File(picPath);
                            TU_M8 = format3.format(new Date()) + ".jpg";
                            yzzp8.setVisibility(View.VISIBLE);
                            yzzp8.setText(TU_M8);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("照片读取失败，请重新拍摄！");
                    }
                } else {
                    file.delete();
                }
                break;

            // Only result code 999 is used. Each later setText replaces the previous one, so the
            // label ends up with the longest form that applies. Area A, road 03 and an empty
            // position give A-03; an empty road with position 05 gives A--05.
            case 888:
                if (resultCode==999){
                    KQ_ZI1= data.getStringExtra("KQ_ZI1");
                    KD_ZI2= data.getStringExtra("KD_ZI2");
                    KW_ZI3= data.getStringExtra("KW_ZI3");
                    xuanze_zi1.setText(KQ_ZI1);
                    if (!ValidateUtil.isNull(KD_ZI2)){
                        xuanze_zi1.setText(KQ_ZI1+"-"+KD_ZI2);
                    }
                    if (!ValidateUtil.isNull(KW_ZI3)){
                        xuanze_zi1.setText(KQ_ZI1+"-"+KD_ZI2+"-"+KW_ZI3);
                    }
                }

                break;
        }
        dialog.dismiss();
    }


    /**
     * Redraws the attachment rows from zdy_tu_list. Each delete button captures its index when its
     * row is built, so the list must be redrawn right after a removal, and the handler does this
     * by calling this method again. Without the redraw, later buttons would remove the wrong
     * entries.
     */
    private void Tutu() {
        tu_list_kuang.removeAllViews();
        for (int i = 0; i < zdy_tu_list.size(); i++) {
            View convertView = LayoutInflater.from(this)
                    .inflate(R.layout.tu_suipian, null);
            TextView tu_mingcheng = (TextView) convertView.findViewById(R.id.tu_mingcheng);
            TextView shanchu_t_anniu = (TextView) convertView.findViewById(R.id.shanchu_t_anniu);
            tu_mingcheng.setText(zdy_tu_list.get(i).getT_Namo());
            tu_list_kuang.addView(convertView);
            final int finalI = i;
            shanchu_t_anniu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zdy_tu_list.remove(finalI);
                    Tutu();
                }
            });
        }
    }

    /**
     * Requests the storage-area list with the fixed arguments shown plus the QF_KQWZ flag. The
     * reply only replaces kuquweizhi and changes no view; errors other than token失效 are ignored.
     */
    private void KuQuHuoQv() {
        KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "WZ201903280001", "107",QF_KQWZ);
        new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
            @Override
            public void onReceived(BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent_tiaozhuan = new Intent(RiChangWeiHu_XiangQing.this, MainActivity.class);
                            startActivity(intent_tiaozhuan);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the eight fixed maintenance type labels in display order and opens a picker that
     * writes the chosen label into xuanze_zi3.
     */
    private void WeiHuLeiXing_List() {
        ArrayList<String> list = new ArrayList<>();
        list.add("车身表面抽查");
        list.add("轮胎维护");
        list.add("轮胎气压测定");
        list.add("日常洗车");
        list.add("刹车盘维护");
        list.add("蓄电池维护");
        list.add("蓄电池负极接线维护");
        list.add("空调喇叭维护");




        SingleOptionsPicker.openOptionsPicker(this,list,1,xuanze_zi3);
    }



    /**
     * Fetches the existing attachments for DocNo and DocCode and hands them to tutu for display.
     * It is called once, from onCreate; errors other than token失效 leave the list empty.
     */
    private void GDTHuoQv() {
        ShouYeGunDongTu1 ggt = new ShouYeGunDongTu1(getAccessToken(),DocNo,DocCode);
        new NewSender().send(ggt, new RequestListener<ShouYeGunDongTu>() {
            @Override
            public void onReceived(BaseResultEntity<ShouYeGunDongTu> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        gundongtu = (ArrayList<ShouYeGunDongTu>) result.getRespResult();
                        tutu();
                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent_tiaozhuan = new Intent(RiChangWeiHu_XiangQing.this, MainActivity.class);
                            startActivity(intent_tiaozhuan);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }

    /**
     * Lists the server attachments in tu_list_kuang with their delete buttons hidden; tapping a
     * row opens the viewer with the path made absolute, as in the yzzp cases. Each attachment path
     * is also added to zdy_tu_list under a new timestamp name, so the next save sends it with the
     * attachment data. The container is cleared first, which also drops any rows Tutu drew before
     * this reply arrived.
     */
    private void tutu() {
        tu_list_kuang.removeAllViews();
        for (int i = 0; i < gundongtu.size(); i++) {
            final ShouYeGunDongTu entity = gundongtu.get(i);
            View convertView = LayoutInflater.from(this)
                    .inflate(R.layout.tu_suipian, null);
            TextView tu_mingcheng = (TextView) convertView.findViewById(R.id.tu_mingcheng);
            TextView shanchu_t_anniu = (TextView) convertView.findViewById(R.id.shanchu_t_anniu);
            shanchu_t_anniu.setVisibility(View.GONE);
            tu_mingcheng.setText(gundongtu.get(i).getFileName());
            Image_ZDY tu = new Image_ZDY();
            tuD = entity.getFilePath();
            tu.setT_Namo(tuM = format3.format(new Date()) + ".jpg");
            tu.setT_Zfl(tuD);
            zdy_tu_list.add(tu);
            tu_list_kuang.addView(convertView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String TU_9_1 = entity.getFilePath().replace("../", "/");
                    Intent intent = new Intent();
                    intent.putExtra("TU_9_1",TU_9_1);
                    intent.setClass(RiChangWeiHu_XiangQing.this,QuanJingTu_FuJianTu_XianShi.class);
                    startActivity(intent);
                }
            });
        }
    }



    /**
     * Doubles every single quote so a value can sit inside '...' in the field string. For example,
     * ab'c becomes ab''c, giving CusFld_1='ab''c'. String.valueOf turns a null value into the text
     * null.
     */
    private static String quoteText(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Gathers the form into three strings and sends them in one save request: PJH holds
     * field='value' pairs, ZhuTu00 the eight check-photo slots, and TuZFL the attachment data. The
     * reply is handled on the main thread, where KS_WC decides between the in-progress layout and
     * closing the screen.
     */
    private void RiChangWeiHuBaoCun() {
        //储位
        String ShouShu1 = "";
        // The location comes from whichever control is visible. Manual text must contain a hyphen
        // and then a second hyphen after it: A-03-12 passes, because the part after the first
        // hyphen is 03-12. A-03 fails with a toast, and nothing is sent. An empty field in either
        // mode sends an empty location without warning.
        if (bc_zi41.getVisibility() == View.GONE) {
            if (!ValidateUtil.isNull(xuanze_zi1.getText().toString())) {
                ShouShu1 = xuanze_zi1.getText().toString();
            }
        } else {
            if (!ValidateUtil.isNull(bc_zi41.getText().toString())) {
                String ShouShu0 = bc_zi41.getText().toString();
                if (bc_zi41.getText().toString().indexOf("-") == -1) {
                    showToast("请输入准确库位！");
                    return;
                }
                String z1 = bc_zi41.getText().toString().substring(bc_zi41.getText().toString().indexOf("-") + 1, bc_zi41.getText().toString().length());
                if (z1.indexOf("-") == -1) {
                    showToast("请输入准确库位！");
                    return;
                }
                ShouShu1 = ShouShu0;
            }
        }


        String TuMing = "";
        String TuZFL = "";

        // Joins the data strings with | between entries and none at the end. Entries x, y and z
        // give x|y|z, a single entry gives x, and an empty list gives an empty string. TuMing is
        // built the same way from the names.
        for (int i = 0; i < zdy_tu_list.size(); i++) {
            if (i != zdy_tu_list.size() - 1) {
                TuMing += zdy_tu_list.get(i).getT_Namo() + "|";
                TuZFL += zdy_tu_list.get(i).getT_Zfl() + "|";
            } else {
                TuMing += zdy_tu_list.get(i).getT_Namo();
                TuZFL += zdy_tu_list.get(i).getT_Zfl();
            }
        }


        //车架号
        if (!ValidateUtil.isNull(SAOMIAO_ZC1)) {
            CusFld1 = SAOMIAO_ZC1;
        }

        // Each slot is labelled with its target column and a space-comma separator, and the eight
        // slots are joined with |. An untouched empty slot still appears, for example as CusFld_17
        // ,.
        String ZhuTu1 = "CusFld_17 ," + TU_D1;
        String ZhuTu2 = "CusFld_18 ," + TU_D2;
        String ZhuTu3 = "CusFld_19 ," + TU_D3;
        String ZhuTu4 = "CusFld_21 ," + TU_D4;
        String ZhuTu5 = "CusFld_22 ," + TU_D5;
        String ZhuTu6 = "CusFld_23 ," + TU_D6;
        String ZhuTu7 = "CusFld_24 ," + TU_D7;
        String ZhuTu8 = "CusFld_25 ," + TU_D8;

        String ZhuTu00 = ZhuTu1 + "|" + ZhuTu2 + "|" +ZhuTu3 + "|" +ZhuTu4 + "|" +ZhuTu5 + "|" +ZhuTu6 + "|" +ZhuTu7 + "|" +ZhuTu8;
        // Every value passes through quoteText. The pairs are separated by single spaces and
        // followed by a fixed Flag of 2, the staff number as both AuStaff and StaffNo, DocNo, and
        // the status ZhuangTai as CusFld_10.
        String PJ1 = "CusFld_1='" + quoteText(CusFld1) + "'";
        String PJ2 = " CusFld_2='" + quoteText(CusFld2) + "'";
        String PJ3 = " CusFld_3='" + quoteText(CusFld3) + "'";
        String PJ4 = " CusFld_4='" + quoteText(CusFld4) + "'";
        String PJ5 = " CusFld_7='" + quoteText(WHSJKSSJ) + "'";
        String PJ51 = " CusFld_8='" + quoteText(WHSJJSSJ) + "'";
        String PJ6 = " CusFld_12='" + quoteText(ShouShu1) + "'";
        String PJ7 = " CusFld_13='" + quoteText(xuanze_zi2.getText().toString()) + "'";
        String PJ8 = " CusFld_14='" + quoteText(xuanze_zi3.getText().toString()) + "'";
        String PJ9 = " CusFld_20='" + quoteText(cangku_zi00.getText().toString()) + "'";
        String PJH = PJ1 + PJ2 + PJ3 + PJ4 + PJ5 + PJ51 + PJ6 + PJ7 + PJ8 + PJ9 + " Flag='2' AuStaff='" + quoteText(getStaffno()) + "' StaffNo='" + quoteText(getStaffno()) + "' DocNo='" + quoteText(DocNo) + "' CusFld_10='" + quoteText(ZhuangTai) + "'";

        // The displayed VIN is passed separately as the last argument, after the three built
        // strings.
        RiChangWeiHu_BC1 bc = new RiChangWeiHu_BC1(getAccessToken(), PJH, "", ZhuTu00, TuZFL, vinma_xianshi.getText().toString());
        new NewSender().send(bc, new RequestListener<BaoCun>() {
            @Override
            public void onReceived(BaseResultEntity<BaoCun> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        baocun_list = (ArrayList<BaoCun>) result.getRespResult();

                        showToast("保存成功");
                        // After a start, the rows and location controls stop taking taps, their
                        // arrows hide, and the complete button and photo box appear. This gives
                        // the status 2 layout of initview without reloading the screen.
                        if (KS_WC.equals("1")) {
                            queren1.setClickable(false);
                            queren2.setClickable(false);
                            queren3.setClickable(false);
                            queren4.setClickable(false);
                            xuanze_zi1.setClickable(false);
                            bc_zi41.setClickable(false);
                            xuanze_zi2.setClickable(false);
                            xuanze_kuang1.setClickable(false);
                            xuanze_kuang2.setClickable(false);


                            queren_t2.setVisibility(View.GONE);
                            queren_t3.setVisibility(View.GONE);
                            queren_t4.setVisibility(View.GONE);
                            kaishi_anniu.setVisibility(View.GONE);
                            queren_anniu.setVisibility(View.VISIBLE);
                            yanzhengzhaopian_kuang.setVisibility(View.VISIBLE);
                        } else {
                            finish();
                        }

                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent_tiaozhuan = new Intent(RiChangWeiHu_XiangQing.this, MainActivity.class);
                            startActivity(intent_tiaozhuan);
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
