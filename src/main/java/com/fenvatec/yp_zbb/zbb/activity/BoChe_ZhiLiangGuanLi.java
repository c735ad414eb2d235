/*
 * Records a vehicle damage entry: the user captures or scans a VIN, the screen matches its prefix
 * against server reference lists to find the make and model, the user fills header fields and one
 * or more sub-table rows with photos, and the whole entry is sent in one save request. Camera, OCR
 * recognizer, barcode and row-photo screens are started with startActivityForResult, and all their
 * results return through onActivityResult keyed by request code. There the mode flags PaiZhao and
 * SaoMiao decide which field a scanned VIN confirms. Lookups go through NewSender, every callback
 * moves its work into MyPost.post before touching views, and a "token失效" error sends the user back
 * to MainActivity. Sub-table rows live in parallel lists of views sharing one index per row, which
 * RiChangWeiHuBaoCun reads back, quotes or encodes into attribute strings and posts with
 * BaoCunZLGL1, finishing the screen on success.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.text.TextUtils;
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
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Activity that owns all state of one entry; it is its own click listener for every bound view and
 * receives picked dates through onDateSet, the single method both DateTimeDialog listener
 * interfaces share.
 */
public class BoChe_ZhiLiangGuanLi extends BaseActivity implements View.OnClickListener, DateTimeDialogOnlyYMD.MyOnDateSetListener, DateTimeDialog.MyOnDateSetListener {

    /**
     * Header rows: each zlgl TextView shows one field value, the matching zlgl_kuang box is its
     * tap target and the zlgl_jiantou view its arrow; RiChangWeiHuBaoCun reads these TextViews
     * back as text, so whatever is shown is exactly what gets saved.
     */
    private TextView zlgl1, zlgl2, zlgl3, zlgl3_1, zlgl4, zlgl5, zlgl500, zlgl5000, zlgl511, zlgl522, zlgl6, zlgl7;
    private ImageView zlgl_jiantou1, zlgl_jiantou2, zlgl_jiantou3, zlgl_jiantou3_1, zlgl_jiantou4, zlgl_jiantou5, zlgl_jiantou500, zlgl_jiantou6, zlgl_jiantou7;
    private LinearLayout zlgl_kuang1, zlgl_kuang2, zlgl_kuang3, zlgl_kuang3_1, zlgl_kuang4, zlgl_kuang5, zlgl_kuang500, zlgl_kuang5000, zlgl_kuang511, zlgl_kuang522, zlgl_kuang6, zlgl_kuang7;
    private TextView zlgl_riqi2;
    private TextView queren_anniu, queren_anniu1;
    private TextView tu_anniu;// 图片
    private LinearLayout fanhui_anniu;// 返回
    private ImageView saomiao_anniu;
    private String picPath;
    private LinearLayout tu_list_kuang;// 图片列表框
    private LinearLayout cangku_anniukuang, ranyoubiaoqian_anniu;// 仓库选择按钮，燃油标签按钮
    private TextView chongxinsaomiao_anniu;//重新扫描
    private TextView cangku_zi, rybq_zi;// 仓库，燃油标签
    private ImageView cangku_jiantou;// 仓库箭头
    private ImageView zengjia_zb_anniu;//增加子表按钮
    private LinearLayout zibiao_sousuo_k, zikuang;
    private LinearLayout jia_zibiao_kuang;
    private LinearLayout zibiao_sousuo_k2;
    private LinearLayout zibiaokuang;
    private EditText wzi_neirong;//VIN
    private TextView zi_anniu1;
    private TextView vin_maxianshi;
    private EditText sousuo_zibiao;
    private ImageView xx_guanbi;
    private TextView xx_chazhao;
    private LinearLayout xinjia_sr1_anniu, xinjia_sr2_anniu;
    private TextView xinjia_sr1, xinjia_sr1_1, xinjia_sr2, xinjia_sr2_2;
    private EditText xinjia_sr3;
    /**
     * Codes (getCusfld_D_1) of the units picked in JiaoCheDanWei_FDJ and JieCheDanWei_FDJ; they
     * are saved as CusFld_13 and CusFld_14, while the visible names from xinjia_sr1_1 and
     * xinjia_sr2_2 go out as CusFld_16 and CusFld_17.
     */
    private String XINJIA_SR1 = "", XINJIA_SR2 = "";
    /**
     * Barcode read by the fuel-label scan (SaoMiao "1"); every VIN photo launch clears it, so
     * XianShi_FDJ then falls back to the OCR text in WZCL3. Saved as CusFld_11.
     */
    private String TiaoMa = "";//扫描VIN
    private ProgressDialog dialog;
    /**
     * Receives the save response list on success, right before the screen finishes.
     */
    private ArrayList<BaoCun> baocun_list = new ArrayList<>();
    /**
     * Set to true only by the OCR token success callbacks; checkTokenStatus reads it before each
     * recognizer launch, so no VIN photo can be taken until the token request has succeeded.
     */
    private boolean hasGotToken = false;
    /**
     * Set to "1" to "4" by the queren1 to queren4 buttons just before their recognizer or QR
     * scanner starts.
     */
    private String SM_ID = "";
    /**
     * SAOMIAO_ZC1 receives the VIN text each time a VIN is accepted, either in initview from the
     * intent or through zi_anniu1.
     */
    private String SAOMIAO_ZC1 = "", SAOMIAO_ZC2 = "", SAOMIAO_ZC3 = "", SAOMIAO_ZC4 = "";
    /**
     * Timestamp in shijiangeshi format taken when save or submit is tapped; reset to empty in
     * initview.
     */
    private String WHSJKSSJ = "";
    /**
     * Request code shared by every SmartvisionCameraActivity launch (zlgl_kuang1, zlgl_kuang522,
     * queren1 to queren3 and chongxinsaomiao_anniu); the result handler treats them alike, and
     * only the later zi_anniu1 step tells them apart through PaiZhao and SaoMiao.
     */
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    private ImportRecogResultMessage importRecogResultMessage;
    private int finalX;
    /**
     * Camera request codes: 11 appends a general photo, 111 and 1111 fill the zlgl6 and zlgl7
     * photo slots, and 12 is the code under which a picked gallery image is handled.
     */
    private static final int REQUESTCODEONEONE = 11;//相机
    private static final int REQUESTCODEONETWO = 12;//相册
    private static final int REQUESTCODEONEONE1 = 111;
    private static final int REQUESTCODEONEONE2 = 1111;
    private static final int REQUESTCODEONEONE_Zb = 1;
    /**
     * Name and file of the capture in progress; both are set just before the camera intent is sent
     * and read back in onActivityResult, so only one capture can be outstanding at a time. A
     * cancelled capture deletes this file.
     */
    private String imgName;
    private File file;
    private DateTimeDialog dateTimeDialog;
    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYMD;
    /**
     * Encoded data (D) and timestamp names (M) for the zlgl6 photo (suffix 6), the zlgl7 photo
     * (suffix 7) and the last general photo (no suffix); tuD6 and tuD7 become the two entries of
     * JY_ZHAO at save time.
     */
    private String tuD6, tuM6, tuD7, tuM7, tuD, tuM, Tu_GQ = "";
    /**
     * Directory that receives every camera capture: DCIM/Camera under the external storage root.
     */
    private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";//自定义相册路径
    /**
     * format names capture files and format3 names stored photo entries; both have one-second
     * precision, so two captures inside the same second produce the same name, e.g.
     * IMG_yyyyMMdd_HHmmss.jpg twice.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private SimpleDateFormat format3 = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Used for Yi_ShiJian, Er_ShiJian and WHSJKSSJ, which go out in the save as text.
     */
    private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Photos added through tu_anniu, the gallery pick and the zlgl6/zlgl7 slots, each an Image_ZDY
     * holding a name and an encodeBase64File result; tu_list_kuang is redrawn from this list by
     * the request-11 and gallery handlers and by tutu.
     */
    private ArrayList<Image_ZDY> zdy_tu_list = new ArrayList<>();
    /**
     * Last KuQvWeiZhi lookup result; every SHUL1, SHUL2 and SHUL3 lookup overwrites it.
     */
    private ArrayList<KuQvWeiZhi> kuquweizhi = new ArrayList<>();
    private String BianHao = "", BH = "";
    /**
     * Shared result list overwritten by FangDaJing_List, FangDaJing_List1, FangDaJing_List2 and
     * CangKU_List; XianShi_FDJ1 and the XianShi_FDJ methods read whichever of these loaded last.
     */
    private ArrayList<FangDaJing> fangdajing = new ArrayList<>();
    /**
     * ZJC_CX picks what XianShi_FDJ1 opens ("9" fills zlgl3 from CusFld_D_4, "10" fills zlgl3_1
     * from CusFld_D_3); FangDaJing_VIN is the matched VIN prefix and must be non-empty for
     * zi_anniu1 to accept; DYC_ZB is "dyc" for the first row, which hides its delete box, and
     * "ec_ys" for rows added later.
     */
    private String ZJC_CX = "", FangDaJing_VIN = "", DYC_ZB = "";
    private AlertDialog.Builder alertDialog;
    /**
     * Parallel lists with one entry per sub-table row, all filled in ZiBiao and emptied together
     * by a row's delete button; index i in every list means the same row, which RiChangWeiHuBaoCun
     * relies on when it walks them with one counter. SHUL0 shows the photo count, SHUL1, SHUL2,
     * SHUL22 and SHUL3 are picker fields, SHUL_BZ_3 is the free-text remark and SHUL4 the box that
     * opens the row photo screen.
     */
    private ArrayList<TextView> SHUL0 = new ArrayList<>();
    private ArrayList<TextView> SHUL1 = new ArrayList<>();
    private ArrayList<TextView> SHUL2 = new ArrayList<>();
    private ArrayList<TextView> SHUL22 = new ArrayList<>();
    private ArrayList<TextView> SHUL3 = new ArrayList<>();
    private ArrayList<EditText> SHUL_BZ_3 = new ArrayList<>();
    private ArrayList<LinearLayout> SHUL4 = new ArrayList<>();
    /**
     * Per-row photo names for slots 1 to 6 as returned by ZiBiaoPaiZhao; a slot with neither name
     * nor value is hidden.
     */
    private ArrayList<TextView> SHUL3_1 = new ArrayList<>();
    private ArrayList<TextView> SHUL3_2 = new ArrayList<>();
    private ArrayList<TextView> SHUL3_3 = new ArrayList<>();
    private ArrayList<TextView> SHUL3_4 = new ArrayList<>();
    private ArrayList<TextView> SHUL3_5 = new ArrayList<>();
    private ArrayList<TextView> SHUL3_6 = new ArrayList<>();
    /**
     * Per-row photo values for slots 1 to 6 as returned in TU_ZFL1 to TU_ZFL6; at save time each
     * text is handed to encodeBase64File, the same call that receives capture file paths elsewhere
     * in this class.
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
     * Scratch copies of one row's six name/value pairs: filled from that row's views right before
     * ZiBiaoPaiZhao starts, and from its result extras when it returns.
     */
    private String TU_ZFL1 = "", TU_mingzi1 = "", TU_ZFL2 = "", TU_mingzi2 = "", TU_ZFL3 = "", TU_mingzi3 = "", TU_ZFL4 = "", TU_mingzi4 = "", TU_ZFL5 = "", TU_mingzi5 = "", TU_ZFL6 = "", TU_mingzi6 = "";
    /**
     * ZhuangTai is sent as CusFld_10: "1" for save-and-return, "2" for final submit. ZIFULIU_M1 to
     * M6 hold the encoded photos of the row being assembled in RiChangWeiHuBaoCun and keep their
     * last values between rows and between save attempts.
     */
    private String ZhuangTai = "", ZIFULIU_M1 = "", ZIFULIU_M2 = "", ZIFULIU_M3 = "", ZIFULIU_M4 = "", ZIFULIU_M5 = "", ZIFULIU_M6 = "";
    /**
     * WZCL3 is the OCR text after cleanup, WZCL1 the part of the VIN text from the matched prefix
     * onward, and WZCL2 the CusFld_D_1 of the matched prefix record, shown in zlgl2 and saved as
     * CusFld_2.
     */
    private String WZCL1 = "", WZCL2 = "", WZCL3 = "";
    /**
     * After ZiBiao's counting loop this holds the index of the last row, used for the row number
     * label.
     */
    private int SSLL = 0;
    /**
     * PaiZhao ("1" VIN photo, "2" recheck photo) and SaoMiao ("1" fuel-label scan, "2" recheck
     * scan) record the capture mode; neither is cleared after use, so zi_anniu1 can see both a
     * current and an earlier mode and resolves them in a fixed order.
     */
    private String JieShou_TiaoMa = "", PaiZhao = "", SaoMiao = "";
    /**
     * Saved as CusFld_19 and CusFld_20; set when a VIN or a recheck is confirmed.
     */
    private String Yi_ShiJian = "", Er_ShiJian = "";
    /**
     * The aa pattern adds a half-day marker, which onDateSet strips back out after formatting.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm aa");
    /**
     * Last unit list loaded by either JiaoCheDanWei_FDJ or JieCheDanWei_FDJ; both methods write
     * this one field.
     */
    private ArrayList<FangDaJing_ZLGL> jiaoche_fdj = new ArrayList<>();
    /**
     * Both come from the starting intent: LeiXing_XD is shown in cangku_zi and must be non-empty
     * for a save, while BoChe_VIN_MA, when present, pre-fills and accepts the VIN.
     */
    private String LeiXing_XD = "", BoChe_VIN_MA = "";

    /**
     * Reads the launch extras before initview because initview shows LeiXing_XD and acts on
     * BoChe_VIN_MA; getStringExtra returns null for a missing extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhiliangguanli_bc);

        LeiXing_XD = getIntent().getStringExtra("LeiXing_XD");
        BoChe_VIN_MA = getIntent().getStringExtra("BoChe_VIN_MA");

        // Locked to portrait, so rotating the device does not recreate the activity and capture
        // fields such as file and imgName stay set while the camera is open.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        zikuang = findViewById(R.id.zikuang);
        zibiao_sousuo_k = findViewById(R.id.zibiao_sousuo_k);
        // Raises the VIN confirm panel and the search-list panel above the other views so they
        // overlay the form when made visible.
        zikuang.bringToFront();
        zibiao_sousuo_k.bringToFront();
        initview();
    }

    /**
     * Binds views and listeners, creates the dialogs, adds the first sub-table row and starts the
     * OCR token request; the single progress dialog created here is shown and dismissed by every
     * request on this screen.
     */
    private void initview() {

        dialog = ProgressDialog.showDialog(this);
        // The DateTimeDialog gets this activity as its date listener; showYMD toggles it and the
        // picked value arrives in onDateSet.
        dateTimeDialogOnlyYMD = new DateTimeDialogOnlyYMD(this, this, true, true, true);
        dateTimeDialog = new DateTimeDialog(this, null, this);
        alertDialog = new AlertDialog.Builder(this);

        fanhui_anniu = findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(this);
        vin_maxianshi = findViewById(R.id.vin_maxianshi);
        zlgl1 = findViewById(R.id.zlgl1);
        zlgl2 = findViewById(R.id.zlgl2);
        zlgl3 = findViewById(R.id.zlgl3);
        zlgl3_1 = findViewById(R.id.zlgl3_1);
        zlgl4 = findViewById(R.id.zlgl4);
        zlgl5 = findViewById(R.id.zlgl5);
        zlgl500 = findViewById(R.id.zlgl500);
        zlgl5000 = findViewById(R.id.zlgl5000);
        zlgl511 = findViewById(R.id.zlgl511);
        zlgl522 = findViewById(R.id.zlgl522);
        zlgl6 = findViewById(R.id.zlgl6);
        zlgl7 = findViewById(R.id.zlgl7);
        zlgl_jiantou1 = findViewById(R.id.zlgl_jiantou1);
        zlgl_jiantou2 = findViewById(R.id.zlgl_jiantou2);
        zlgl_jiantou3 = findViewById(R.id.zlgl_jiantou3);
        zlgl_jiantou3_1 = findViewById(R.id.zlgl_jiantou3_1);
        zlgl_jiantou4 = findViewById(R.id.zlgl_jiantou4);
        zlgl_jiantou5 = findViewById(R.id.zlgl_jiantou5);
        zlgl_jiantou500 = findViewById(R.id.zlgl_jiantou500);
        zlgl_jiantou6 = findViewById(R.id.zlgl_jiantou6);
        zlgl_jiantou7 = findViewById(R.id.zlgl_jiantou7);
        zlgl_kuang1 = findViewById(R.id.zlgl_kuang1);

        cangku_anniukuang = findViewById(R.id.cangku_anniukuang);
        cangku_anniukuang.setOnClickListener(this);
        cangku_zi = findViewById(R.id.cangku_zi);// 仓库text
        // Shows the warehouse passed in the intent; the save checks LeiXing_XD itself, not this
        // label.
        cangku_zi.setText(LeiXing_XD);
        chongxinsaomiao_anniu = findViewById(R.id.chongxinsaomiao_anniu);
        chongxinsaomiao_anniu.setOnClickListener(this);
        xinjia_sr1_anniu = findViewById(R.id.xinjia_sr1_anniu);
        xinjia_sr1_anniu.setOnClickListener(this);
        xinjia_sr2_anniu = findViewById(R.id.xinjia_sr2_anniu);
        xinjia_sr2_anniu.setOnClickListener(this);
        xinjia_sr1 = findViewById(R.id.xinjia_sr1);
        xinjia_sr1_1 = findViewById(R.id.xinjia_sr1_1);
        xinjia_sr2 = findViewById(R.id.xinjia_sr2);
        xinjia_sr2_2 = findViewById(R.id.xinjia_sr2_2);
        xinjia_sr3 = findViewById(R.id.xinjia_sr3);
        cangku_jiantou = findViewById(R.id.cangku_jiantou);// 仓库箭头
        zlgl_kuang1.setOnClickListener(this);
        rybq_zi = findViewById(R.id.rybq_zi);
        ranyoubiaoqian_anniu = findViewById(R.id.ranyoubiaoqian_anniu);
        ranyoubiaoqian_anniu.setOnClickListener(this);
        zlgl_kuang2 = findViewById(R.id.zlgl_kuang2);
        zlgl_kuang3 = findViewById(R.id.zlgl_kuang3);
        zlgl_kuang3.setOnClickListener(this);
        zlgl_kuang3_1 = findViewById(R.id.zlgl_kuang3_1);
        zlgl_kuang3_1.setOnClickListener(this);
        zlgl_kuang4 = findViewById(R.id.zlgl_kuang4);
        zlgl_kuang4.setOnClickListener(this);
        zlgl_kuang5 = findViewById(R.id.zlgl_kuang5);
        zlgl_kuang5.setOnClickListener(this);
        zlgl_kuang500 = findViewById(R.id.zlgl_kuang500);
        zlgl_kuang500.setOnClickListener(this);
        zlgl_kuang5000 = findViewById(R.id.zlgl_kuang5000);
        zlgl_kuang5000.setOnClickListener(this);
        zlgl_kuang522 = findViewById(R.id.zlgl_kuang522);
        zlgl_kuang522.setOnClickListener(this);
        zlgl_kuang511 = findViewById(R.id.zlgl_kuang511);
        zlgl_kuang511.setOnClickListener(this);
        zlgl_kuang6 = findViewById(R.id.zlgl_kuang6);
        zlgl_kuang6.setOnClickListener(this);
        zlgl_kuang7 = findViewById(R.id.zlgl_kuang7);
        zlgl_kuang7.setOnClickListener(this);
        zengjia_zb_anniu = findViewById(R.id.zengjia_zb_anniu);
        zengjia_zb_anniu.setOnClickListener(this);
        zibiaokuang = findViewById(R.id.zibiaokuang);
        tu_anniu = findViewById(R.id.tu_anniu);// 添加图片按钮
        tu_anniu.setOnClickListener(this);
        tu_list_kuang = findViewById(R.id.tu_list_kuang);// 图片列表
        queren_anniu = findViewById(R.id.queren_anniu);// 确认按钮
        queren_anniu.setOnClickListener(this);
        queren_anniu1 = findViewById(R.id.queren_anniu1);// 确认按钮
        queren_anniu1.setOnClickListener(this);
        wzi_neirong = findViewById(R.id.wzi_neirong);//VIN
        zi_anniu1 = findViewById(R.id.zi_anniu1);// 确认按钮
        zi_anniu1.setOnClickListener(this);
        jia_zibiao_kuang = findViewById(R.id.jia_zibiao_kuang);// 增加子表框框
        // The add-row box is hidden here and made visible again further down together with the
        // submit button, so both are available as soon as the screen opens.
        jia_zibiao_kuang.setVisibility(View.GONE);
        zibiao_sousuo_k2 = findViewById(R.id.zibiao_sousuo_k2);// 子表搜索框框2
        sousuo_zibiao = findViewById(R.id.sousuo_zibiao);// 子表搜索
        xx_guanbi = findViewById(R.id.xx_guanbi);// 关闭
        xx_guanbi.setOnClickListener(this);
        xx_chazhao = findViewById(R.id.xx_chazhao);// 查找

        // A fresh entry starts in save state "1" with no save timestamp.
        ZhuangTai = "1";
        WHSJKSSJ = "";

        queren_anniu.setVisibility(View.VISIBLE);
        jia_zibiao_kuang.setVisibility(View.VISIBLE);

        // The first row is built with DYC_ZB "dyc", which hides its delete box, so that row cannot
        // be removed.
        DYC_ZB = "dyc";

        ZiBiao();

        // The token result arrives later through a callback; until it succeeds, checkTokenStatus
        // refuses every recognizer launch.
        initAccessTokenWithAkSk();

        zlgl_riqi2 = (TextView) findViewById(R.id.zlgl_riqi2);
        zlgl_riqi2.setOnClickListener(this);

        // A VIN passed in is accepted right away, taking the same steps zi_anniu1 takes for
        // PaiZhao "1" but without the prefix-match check or the panel.
        if (!(ValidateUtil.isNull(BoChe_VIN_MA))) {
            wzi_neirong.setText(BoChe_VIN_MA);
            SAOMIAO_ZC1 = wzi_neirong.getText().toString();
            zlgl1.setText("已确认");
            vin_maxianshi.setText(wzi_neirong.getText().toString());
            Yi_ShiJian = shijiangeshi.format(new Date());
            // WZCL2 is still empty at this point, so zlgl2 is cleared rather than filled.
            zlgl2.setText(WZCL2);
            // ZJC_CX is still empty here, so FangDaJing_List1 only fills zlgl3 and zlgl3_1 from
            // the first matching record and XianShi_FDJ1 opens no picker.
            FangDaJing_List1();
        }
    }

    /**
     * Back shows the same discard prompt as fanhui_anniu; only "是" finishes the screen, and
     * nothing is saved on that path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(BoChe_ZhiLiangGuanLi.this);
            dialog.setMessage("返回则删除当前数据，如需保存请点击“保存并返回”按钮");
            dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }

            });
            dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {

                }
            });
            dialog.show();
        }
        // Returns false for every key, Back included, without calling the superclass handler.
        return false;
    }

    /**
     * Dispatches taps by view id; branches that start another activity pass a request code and
     * leave the rest of the work to the matching case in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        Intent intent1;
        Intent intent2;
        Intent intent3;
        File file;
        Uri uri;
        Intent intent5;
        Intent intent6;
        switch (v.getId()) {
            case R.id.fanhui_anniu:// 返回按钮
                AlertDialog.Builder dialog = new AlertDialog.Builder(BoChe_ZhiLiangGuanLi.this);
                dialog.setMessage("返回则删除当前数据，如需保存请点击“保存并返回”按钮");
                dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }

                });
                dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });
                dialog.show();
                break;

            case R.id.cangku_anniukuang:// 仓库下拉框
                CangKU_List();
                break;

            // Fuel-label scan: SaoMiao "1" makes the request-8 handler treat the barcode as a new
            // VIN and match its prefix.
            case R.id.ranyoubiaoqian_anniu:// 燃油标签
                SaoMiao = "1";
                intent1 = new Intent(BoChe_ZhiLiangGuanLi.this, BarCodeCamera.class);
                startActivityForResult(intent1, 8);
                break;

            case R.id.zlgl_riqi2:
                showYMD();
                break;

            // VIN photo: PaiZhao "1" plus an empty TiaoMa make XianShi_FDJ match against the OCR
            // text WZCL3; nothing starts while hasGotToken is false.
            case R.id.zlgl_kuang1:// 拍照
                PaiZhao = "1";
                TiaoMa = "";
                if (!checkTokenStatus()) {
                    return;
                }
                intent = new Intent(BoChe_ZhiLiangGuanLi.this, SmartvisionCameraActivity.class);
                // The recognizer is given an output path from FileUtil.getSaveFile and returns its
                // text in the RecogResult extra handled under request code 106.
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
                break;

            // Needs a VIN on screen; while zlgl3 is empty the prefix records are fetched for that
            // VIN, otherwise the picker reopens on the list already held in fangdajing.
            case R.id.zlgl_kuang3:// 厂家，车型
                if (ValidateUtil.isNull(vin_maxianshi.getText().toString())) {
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

            // Same as zlgl_kuang3 but with ZJC_CX "10", so the picker fills zlgl3_1; the choice
            // between fetching and reusing still checks zlgl3.
            case R.id.zlgl_kuang3_1:// 厂家，车型
                if (ValidateUtil.isNull(vin_maxianshi.getText().toString())) {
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

            case R.id.zlgl_kuang4:// 维护类型
                WeiHuLeiXing_List();
                break;

            case R.id.zlgl_kuang5:// 维护环节
                WeiHuLeiXing_List2();
                break;

            case R.id.zlgl_kuang500:
                WeiHuLeiXing_List200();
                break;

            case R.id.zlgl_kuang5000:
                WeiHuLeiXing_List2000();
                break;

            // The recheck scan is allowed only when zlgl5 reads exactly "下线检查"; SaoMiao "2" makes
            // the request-8 handler compare the barcode with the VIN already on screen.
            case R.id.zlgl_kuang511:// 下线检查扫码复核
                if (zlgl5.getText().toString().equals("下线检查")) {
                    SaoMiao = "2";
                    intent1 = new Intent(BoChe_ZhiLiangGuanLi.this, BarCodeCamera.class);
                    startActivityForResult(intent1, 8);
                } else {
                    showToast("质损环节不是下线检查，不可扫描！");
                }
                break;

            // Recheck photo under the same stage rule; PaiZhao "2" makes zi_anniu1 compare the
            // recognized VIN with the one on screen and mark zlgl522.
            case R.id.zlgl_kuang522:// 下线检查拍照复核
                if (zlgl5.getText().toString().equals("下线检查")) {
                    PaiZhao = "2";
                    TiaoMa = "";
                    if (!checkTokenStatus()) {
                        return;
                    }
                    intent2 = new Intent(BoChe_ZhiLiangGuanLi.this, SmartvisionCameraActivity.class);
                    intent2.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent2.putExtra("contentType", "general");
                    startActivityForResult(intent2, REQUEST_CODE_GENERAL_BASIC);
                } else {
                    showToast("质损环节不是下线检查，不可拍照！");
                }
                break;

            // Photo for the zlgl6 slot: an empty file is created first for the camera app to write
            // into, and its name stays in imgName for the request-111 handler.
            case R.id.zlgl_kuang6:
                Date date1 = new Date();
                // The file name carries the capture time to the second, so a repeat tap within the
                // same second reuses the same name and file.
                imgName = "IMG_" + format.format(date1) + ".jpg";
                file = new File(saveDir, imgName);
                this.file = file;
                try {
                    file.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri = Uri.fromFile(this.file);
                } else {
                    uri = FileProvider.getUriForFile(BoChe_ZhiLiangGuanLi.this, "com.fenvatec.yp_zbb.zbb.fileprovider", this.file);
                }
                intent3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent3.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent3, REQUESTCODEONEONE1);
                break;

            // Same capture steps for the zlgl7 slot, answered under request code 1111.
            case R.id.zlgl_kuang7:
                Date date2 = new Date();
                imgName = "IMG_" + format.format(date2) + ".jpg";
                file = new File(saveDir, imgName);
                this.file = file;
                try {
                    file.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri = Uri.fromFile(this.file);
                } else {
                    uri = FileProvider.getUriForFile(BoChe_ZhiLiangGuanLi.this, "com.fenvatec.yp_zbb.zbb.fileprovider", this.file);
                }
                intent5 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent5.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent5, REQUESTCODEONEONE2);
                break;

            // Same capture steps for a general photo, answered under request code 11 and appended
            // to zdy_tu_list.
            case R.id.tu_anniu:// 添加图片
                Date date = new Date();
                imgName = "IMG_" + format.format(date) + ".jpg";
                file = new File(saveDir, imgName);
                this.file = file;
                try {
                    file.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri = Uri.fromFile(this.file);
                } else {
                    uri = FileProvider.getUriForFile(BoChe_ZhiLiangGuanLi.this, "com.fenvatec.yp_zbb.zbb.fileprovider", this.file);
                }
                intent5 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent5.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent5, REQUESTCODEONEONE);
                break;

            // Each tap adds one more row; DYC_ZB "ec_ys" makes its delete box visible.
            case R.id.zengjia_zb_anniu:// 添加子表
                DYC_ZB = "ec_ys";
                ZiBiao();
                break;

            // queren1 to queren3 set SM_ID and start the same recognizer as the VIN photo under
            // request code 106; PaiZhao and SaoMiao keep whatever they held before.
            case R.id.queren1:
                SM_ID = "1";
                if (!checkTokenStatus()) {
                    return;
                }
                intent = new Intent(BoChe_ZhiLiangGuanLi.this, SmartvisionCameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
                break;

            case R.id.queren2:
                SM_ID = "2";
                if (!checkTokenStatus()) {
                    return;
                }
                intent = new Intent(BoChe_ZhiLiangGuanLi.this, SmartvisionCameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
                break;

            case R.id.queren3:
                SM_ID = "3";
                if (!checkTokenStatus()) {
                    return;
                }
                intent = new Intent(BoChe_ZhiLiangGuanLi.this, SmartvisionCameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
                break;

            // queren4 opens the QR scanner instead, once the camera permission has been granted.
            case R.id.queren4:
                SM_ID = "4";
                startQrCode();
                break;

            // Save without final confirmation in state "1"; only the VIN is checked here, and
            // RiChangWeiHuBaoCun applies its own checks after that.
            case R.id.queren_anniu1:// 保存并返回
                ZhuangTai = "1";
                WHSJKSSJ = shijiangeshi.format(new Date());
                if (ValidateUtil.isNull(vin_maxianshi.getText().toString())) {
                    showToast("VIN码不能为空！");
                    return;
                } else {
                    RiChangWeiHuBaoCun();
                }
                break;

            // Final submit goes through a confirmation dialog; state "2" and the timestamp are set
            // only inside "是", so "否" leaves ZhuangTai and WHSJKSSJ as they were.
            case R.id.queren_anniu:// 提交
                AlertDialog.Builder dialog2 = new AlertDialog.Builder(BoChe_ZhiLiangGuanLi.this);
                dialog2.setMessage("提交后即为最终确认，无法修改！请仔细核对VIN码以及内容正确性");
                dialog2.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ZhuangTai = "2";
                        WHSJKSSJ = shijiangeshi.format(new Date());
                        if (ValidateUtil.isNull(vin_maxianshi.getText().toString())) {
                            showToast("VIN码不能为空！");
                            return;
                        } else {
                            RiChangWeiHuBaoCun();
                        }
                    }

                });
                dialog2.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });
                dialog2.show();
                break;

            // Confirm in the VIN panel: nothing happens unless the last prefix match succeeded
            // (FangDaJing_VIN non-empty), and the text accepted is whatever wzi_neirong holds,
            // which the user may have edited. The modes are checked in the order PaiZhao "1",
            // SaoMiao "1", SaoMiao "2", PaiZhao "2", and the first match wins.
            case R.id.zi_anniu1:// 确认

                if (!ValidateUtil.isNull(FangDaJing_VIN)) {
                    zikuang.setVisibility(View.GONE);
                    zlgl_jiantou1.setVisibility(View.GONE);
                    // A VIN from a photo: stores it, marks zlgl1, stamps Yi_ShiJian, shows WZCL2
                    // and fetches the prefix records that the make and model pickers use.
                    if (PaiZhao.equals("1")) {
                        SAOMIAO_ZC1 = wzi_neirong.getText().toString();
                        zlgl1.setText("已确认");
                        vin_maxianshi.setText(wzi_neirong.getText().toString());
                        Yi_ShiJian = shijiangeshi.format(new Date());
                        zlgl2.setText(WZCL2);
                        FangDaJing_List1();
                    } else if (SaoMiao.equals("1")) {
                        SAOMIAO_ZC1 = wzi_neirong.getText().toString();
                        rybq_zi.setText("已确认");
                        vin_maxianshi.setText(wzi_neirong.getText().toString());
                        Yi_ShiJian = shijiangeshi.format(new Date());
                        zlgl2.setText(WZCL2);
                        FangDaJing_List1();
                    } else if (SaoMiao.equals("2")) {
                        String shuRuVin = wzi_neirong.getText().toString();
                        String xianShiVin = vin_maxianshi.getText().toString();
                        if (shuRuVin.equals(xianShiVin)) {
                            zlgl511.setText("已确认");
                            Yi_ShiJian = shijiangeshi.format(new Date());
                        } else {
                            zlgl511.setText("");
                            showToast("VIN码和下线检查完成扫描条码不一致请重新扫码！");
                        }
                    } else if (PaiZhao.equals("2")) {
                        // Recheck photo: the same comparison, marking zlgl522 and stamping
                        // Er_ShiJian on a match.
                        String shuRuVin = wzi_neirong.getText().toString();
                        String xianShiVin = vin_maxianshi.getText().toString();
                        if (shuRuVin.equals(xianShiVin)) {
                            zlgl522.setText("已确认");
                            Er_ShiJian = shijiangeshi.format(new Date());
                        } else {
                            zlgl522.setText("");
                            showToast("VIN码和下线检查完成扫描条码不一致请重新扫码！");
                        }
                    }
                }

                break;

            // Picks the delivering unit into xinjia_sr1, xinjia_sr1_1 and XINJIA_SR1 through the
            // search panel.
            case R.id.xinjia_sr1_anniu:// 交车单位
                JiaoCheDanWei_FDJ();
                break;

            // Picks the receiving unit into xinjia_sr2, xinjia_sr2_2 and XINJIA_SR2 through the
            // same panel.
            case R.id.xinjia_sr2_anniu:// 接车单位
                JieCheDanWei_FDJ();
                break;

            // Closes the search panel without changing any field.
            case R.id.xx_guanbi:// 关闭
                zibiao_sousuo_k.setVisibility(View.GONE);
                break;

            // Retakes the VIN photo with exactly the zlgl_kuang1 steps.
            case R.id.chongxinsaomiao_anniu:// 重新扫描
                PaiZhao = "1";
                TiaoMa = "";
                if (!checkTokenStatus()) {
                    return;
                }
                intent = new Intent(BoChe_ZhiLiangGuanLi.this, SmartvisionCameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
                break;

        }
    }

    /**
     * Loads all unit records and lists their names in the search panel; tapping one writes its
     * name to xinjia_sr1_1 and its code to xinjia_sr1 and XINJIA_SR1. It then rebinds the shared
     * xx_chazhao button so a search refills the same panel with name matches that write to the
     * same fields.
     */
    private void JiaoCheDanWei_FDJ() {
        // The last argument is the filter; it is empty here so every record comes back, and the
        // search below replaces it with a like clause while the other arguments stay the same.
        FangDaJing_ZLGL1 kw = new FangDaJing_ZLGL1(getAccessToken(), "1002", "1", "999", "");
        new NewSender().send(kw, new RequestListener<FangDaJing_ZLGL>() {
            @Override
            public void onReceived(final BaseResultEntity<FangDaJing_ZLGL> result, final IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // The cast expects getRespResult to return an ArrayList; the new list
                        // replaces jiaoche_fdj.
                        jiaoche_fdj = (ArrayList<FangDaJing_ZLGL>) result.getRespResult();
                        zibiao_sousuo_k.setVisibility(View.VISIBLE);
                        // Clearing first keeps rows from the previous lookup out of the panel.
                        zibiao_sousuo_k2.removeAllViews();
                        for (int i = 0; i < jiaoche_fdj.size(); i++) {
                            final FangDaJing_ZLGL entity = jiaoche_fdj.get(i);
                            View contentView = View.inflate(BoChe_ZhiLiangGuanLi.this, R.layout.controller_volume, null);
                            TextView text_zswz = (TextView) contentView.findViewById(R.id.text_zswz);
                            text_zswz.setText(entity.getCusfld_D_2());
                            zibiao_sousuo_k2.addView(contentView);
                            // Each row captures its own entity, so a tap writes that record's
                            // values even after jiaoche_fdj has been replaced by a later lookup.
                            contentView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    zibiao_sousuo_k.setVisibility(View.GONE);
                                    xinjia_sr1_1.setText(entity.getCusfld_D_2());
                                    xinjia_sr1.setText(entity.getCusfld_D_1());
                                    XINJIA_SR1 = entity.getCusfld_D_1();
                                }
                            });
                        }
                        dialog.dismiss();
                        // xx_chazhao is shared by every lookup panel on this screen;
                        // setOnClickListener replaces the previous listener, so the search always
                        // belongs to whichever lookup loaded last.
                        xx_chazhao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();
                                // The search text is wrapped in a like filter with single quotes
                                // doubled: typing A'B sends " cusfld_D_2 like '%A''B%'".
                                FangDaJing_ZLGL1 kw = new FangDaJing_ZLGL1(getAccessToken(), "1002", "1", "999", " cusfld_D_2 like '%" + sousuo_zibiao.getText().toString().replace("'", "''") + "%'");
                                new NewSender().send(kw, new RequestListener<FangDaJing_ZLGL>() {
                                    @Override
                                    public void onReceived(final BaseResultEntity<FangDaJing_ZLGL> result, final IRequest<?> message) {
                                        MyPost.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                jiaoche_fdj = (ArrayList<FangDaJing_ZLGL>) result.getRespResult();
                                                zibiao_sousuo_k.setVisibility(View.VISIBLE);
                                                zibiao_sousuo_k2.removeAllViews();
                                                for (int i = 0; i < jiaoche_fdj.size(); i++) {
                                                    final FangDaJing_ZLGL entity = jiaoche_fdj.get(i);
                                                    View contentView = View.inflate(BoChe_ZhiLiangGuanLi.this, R.layout.controller_volume, null);
                                                    TextView text_zswz = (TextView) contentView.findViewById(R.id.text_zswz);
                                                    text_zswz.setText(entity.getCusfld_D_2());
                                                    zibiao_sousuo_k2.addView(contentView);
                                                    contentView.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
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
                                    // A search failure closes the dialog first; any error other
                                    // than "token失效" leaves the previous list on screen with no
                                    // message.
                                    @Override
                                    public void onError(final Exception e, final IRequest<?> message) {
                                        MyPost.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialog.dismiss();
                                                // "token失效" is the only error acted on: the saved
                                                // password is removed from userInfo, MainActivity is
                                                // started and this screen finishes, discarding
                                                // unsaved input.
                                                if ("token失效".equals(e.getMessage())) {
                                                    showToast("你的账号已经在别的设备登陆,请检查！");
                                                    userInfo.remove("userPass");
                                                    Intent intent = new Intent(BoChe_ZhiLiangGuanLi.this, MainActivity.class);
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

            @Override
            public void onError(final Exception e, final IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(BoChe_ZhiLiangGuanLi.this, MainActivity.class);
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
     * Same request and panel as JiaoCheDanWei_FDJ for the receiving unit; a pick writes to
     * xinjia_sr2_2, xinjia_sr2 and XINJIA_SR2, and the list is stored in the same jiaoche_fdj
     * field.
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
                        zibiao_sousuo_k2.removeAllViews();
                        for (int i = 0; i < jiaoche_fdj.size(); i++) {
                            final FangDaJing_ZLGL entity = jiaoche_fdj.get(i);
                            View contentView = View.inflate(BoChe_ZhiLiangGuanLi.this, R.layout.controller_volume, null);
                            TextView text_zswz = (TextView) contentView.findViewById(R.id.text_zswz);
                            text_zswz.setText(entity.getCusfld_D_2());
                            zibiao_sousuo_k2.addView(contentView);
                            contentView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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
                            public void onClick(View v) {
                                dialog.show();
                                // Same quoted like filter on the unit name as in the
                                // delivering-unit search.
                                FangDaJing_ZLGL1 kw = new FangDaJing_ZLGL1(getAccessToken(), "1002", "1", "999", " cusfld_D_2 like '%" + sousuo_zibiao.getText().toString().replace("'", "''") + "%'");
                                new NewSender().send(kw, new RequestListener<FangDaJing_ZLGL>() {
                                    @Override
                                    public void onReceived(final BaseResultEntity<FangDaJing_ZLGL> result, final IRequest<?> message) {
                                        MyPost.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                jiaoche_fdj = (ArrayList<FangDaJing_ZLGL>) result.getRespResult();
                                                zibiao_sousuo_k.setVisibility(View.VISIBLE);
                                                zibiao_sousuo_k2.removeAllViews();
                                                for (int i = 0; i < jiaoche_fdj.size(); i++) {
                                                    final FangDaJing_ZLGL entity = jiaoche_fdj.get(i);
                                                    View contentView = View.inflate(BoChe_ZhiLiangGuanLi.this, R.layout.controller_volume, null);
                                                    TextView text_zswz = (TextView) contentView.findViewById(R.id.text_zswz);
                                                    text_zswz.setText(entity.getCusfld_D_2());
                                                    zibiao_sousuo_k2.addView(contentView);
                                                    contentView.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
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
                                    @Override
                                    public void onError(final Exception e, final IRequest<?> message) {
                                        MyPost.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if ("token失效".equals(e.getMessage())) {
                                                    showToast("你的账号已经在别的设备登陆,请检查！");
                                                    userInfo.remove("userPass");
                                                    Intent intent = new Intent(BoChe_ZhiLiangGuanLi.this, MainActivity.class);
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

            @Override
            public void onError(final Exception e, final IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(BoChe_ZhiLiangGuanLi.this, MainActivity.class);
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
     * When the camera permission is missing this only asks for it and returns without opening the
     * scanner, so the user taps queren4 again after granting it; a scan comes back under
     * Constant.REQ_QR_CODE.
     */
    private void startQrCode() {
        // 申请相机权限
        if (ContextCompat.checkSelfPermission(BoChe_ZhiLiangGuanLi.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(BoChe_ZhiLiangGuanLi.this, new String[]{Manifest.permission.CAMERA}, Constant.REQ_PERM_CAMERA);
            return;
        }
        Intent intent = new Intent(BoChe_ZhiLiangGuanLi.this, CaptureActivity.class);
        startActivityForResult(intent, Constant.REQ_QR_CODE);
    }

    /**
     * Gate for every recognizer launch: shows a retry message when no OCR token has been obtained
     * and returns the flag as it stands.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "网络不稳定，请稍后在试！", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }

    /**
     * Requests the OCR token through the SDK's plain initAccessToken call; success sets
     * hasGotToken and failure shows the error text in a dialog. The token string itself is not
     * stored.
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
     * Token request with an API key and secret key pair, the one initview uses; outcome handling
     * matches initAccessToken.
     */
    private void initAccessTokenWithAkSk() {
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

    /**
     * Shows a titled message dialog through runOnUiThread, so the OCR callbacks can call it from
     * any thread. One builder is reused, so each call overwrites the previous title and message
     * before show creates a new dialog.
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
     * Toggles the date-and-time dialog; the picked value arrives in onDateSet.
     */
    private void showYMD() {
        dateTimeDialog.hideOrShow();
    }

    /**
     * Formats the picked date and drops the half-day word, e.g. "yyyy-MM-dd HH:mm 下午" becomes
     * "yyyy-MM-dd HH:mm " with a trailing space; HH is already 24-hour, so no information is lost.
     * The text is saved as CusFld_23.
     */
    @Override
    public void onDateSet(Date date) {
        zlgl_riqi2.setText(("" + mFormatter.format(date)).replace("上午", "").replace("中午", "").replace("下午", ""));
    }

    /**
     * Handles every result started from this screen by request code; the dismiss at the end runs
     * for every code except where a branch returns early.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // General photo: opening and closing a stream on the file throws if nothing is there,
            // which skips the add. The stored name is a new timestamp, not imgName.
            case REQUESTCODEONEONE:// 相机插入图片
                if (resultCode == RESULT_OK) {
                    try {
                        Image_ZDY tu = new Image_ZDY();
                        picPath = saveDir + "/" + imgName;
                        FileInputStream inputStream = new FileInputStream(picPath);
                        inputStream.close();
                        Uri imageUri = Uri.parse(picPath);
                        Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(imageUri));
                        tuD = encodeBase64File(picPath);
                        tuM = format3.format(new Date()) + ".jpg";
                        tu.setT_Namo(tuM);
                        tu.setT_Zfl(tuD);
                        zdy_tu_list.add(tu);

                        // The list view is redrawn from zdy_tu_list, and each delete button
                        // captures its index at build time; tutu redraws again after a removal so
                        // the indices match the new positions.
                        tu_list_kuang.removeAllViews();
                        for (int i = 0; i < zdy_tu_list.size(); i++) {
                            View convertView = LayoutInflater.from(BoChe_ZhiLiangGuanLi.this).inflate(R.layout.tu_suipian, null);
                            TextView tu_mingcheng = convertView.findViewById(R.id.tu_mingcheng);
                            TextView shanchu_t_anniu = convertView.findViewById(R.id.shanchu_t_anniu);
                            tu_mingcheng.setText(zdy_tu_list.get(i).getT_Namo());
                            int finalI = i;
                            tu_list_kuang.addView(convertView);
                            shanchu_t_anniu.setOnClickListener(new View.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(View v) {
                                                                      zdy_tu_list.remove(finalI);
                                                                      tutu();
                                                                  }
                                                              }
                            );
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Cancel removes the empty file created before the camera was started.
                    file.delete();
                }
                break;
            // Gallery pick: the image's DATA path is looked up through the content resolver and
            // passed to encodeBase64File; the photo list is then redrawn the same way as for a
            // camera photo.
            case REQUESTCODEONETWO:// 相册插入图片
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    //查询选择图片
                    String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
                    ContentResolver cr = BoChe_ZhiLiangGuanLi.this.getContentResolver();
                    Cursor cursor = cr.query(uri, proj, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                        cursor.moveToFirst();
                        Log.e("图片路径", cursor.getString(column_index));
                        Log.e("图片名", cursor.getString(cursor.getColumnIndexOrThrow(proj[1])));
                        InputStream inputStream = null;
                        try {
                            inputStream = new FileInputStream(cursor.getString(column_index));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        //该uri是上一个Activity返回的
                        String cropImagePath = com.fenvatec.yp_zbb.zbb.util.FileUtil.getRealFilePathFromUri(getApplicationContext(), uri);
                        Bitmap bitmap = BitmapFactory.decodeFile(cropImagePath);
                        try {
                            Image_ZDY tu = new Image_ZDY();
                            tuD = encodeBase64File(cursor.getString(column_index));
                            tuM = format3.format(new Date()) + ".jpg";
                            tu.setT_Namo(tuM);
                            tu.setT_Zfl(tuD);
                            zdy_tu_list.add(tu);

                            tu_list_kuang.removeAllViews();
                            for (int i = 0; i < zdy_tu_list.size(); i++) {
                                View convertView = LayoutInflater.from(BoChe_ZhiLiangGuanLi.this).inflate(R.layout.tu_suipian, null);
                                TextView tu_mingcheng = convertView.findViewById(R.id.tu_mingcheng);
                                TextView shanchu_t_anniu = convertView.findViewById(R.id.shanchu_t_anniu);
                                tu_mingcheng.setText(zdy_tu_list.get(i).getT_Namo());
                                int finalI = i;
                                tu_list_kuang.addView(convertView);
                                shanchu_t_anniu.setOnClickListener(new View.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(View v) {
                                                                           zdy_tu_list.remove(finalI);
                                                                           tutu();
                                                                       }
                                                                   }
                                );
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // OCR result: the text in RecogResult is cleaned into WZCL3 and FangDaJing_List then
            // matches it against the prefix list. The dialog is shown before the result code is
            // checked, and on cancel the final dismiss closes it.
            case REQUEST_CODE_GENERAL_BASIC:
                dialog.show();
                if (resultCode == RESULT_OK) {
                    final String vin = data.getStringExtra("RecogResult");
                    zikuang.setVisibility(View.VISIBLE);
                    // Takes the last six characters, or the whole text if shorter:
                    // "ABCDEF12345678XY9" gives "678XY9", which contains letters and triggers the
                    // first warning.
                    String result = vin.substring(Math.max(0, vin.length() - 6), vin.length());
                    // The letter and symbol checks only warn; processing continues with the same
                    // text either way.
                    if (containsAny(result, "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM")) {
                        showToast("条码后六位包含字母，请重新扫描！");
                    }
                    if (containsAny(result, "！@#￥%……&*（）——+=-~·《》？、。，【】{}[]|")) {
                        showToast("条码后六位包含特殊符号，请重新扫描！");
                    }
                    // Spaces and the two star characters are removed before the length check, so
                    // "AB C☆123" becomes "ABC123".
                    WZCL3 = vin.replace(" ", "").replace("☆", "").replace("★", "");
                    // Text longer than 17 characters is rejected here; the dialog is dismissed in
                    // this branch because the return skips the final dismiss.
                    if (WZCL3.length() > 17) {
                        showToast("VIN码不是17位请重新扫描！");
                        dialog.dismiss();
                        return;
                    }
                    FangDaJing_List();
                }
                break;
            // Slot photo for zlgl6: the encoded file goes to tuD6 for JY_ZHAO, zlgl6 shows the
            // timestamp name, and the photo is also appended to zdy_tu_list without redrawing
            // tu_list_kuang.
            case REQUESTCODEONEONE1:
                if (resultCode == RESULT_OK) {
                    try {
                        picPath = saveDir + "/" + imgName;
                        FileInputStream inputStream = new FileInputStream(picPath);
                        inputStream.close();
                        Uri imageUri = Uri.parse(picPath);
                        Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(imageUri));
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
                break;
            // Same handling for the zlgl7 slot into tuD7 and tuM7.
            case REQUESTCODEONEONE2:
                if (resultCode == RESULT_OK) {
                    try {
                        picPath = saveDir + "/" + imgName;
                        FileInputStream inputStream = new FileInputStream(picPath);
                        inputStream.close();
                        Uri imageUri = Uri.parse(picPath);
                        Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(imageUri));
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
                break;
            // Row photos from ZiBiaoPaiZhao, which answers with result code 999 instead of
            // RESULT_OK; WeiZhi is the row index sent with the request, defaulting to 0.
            case 888://子表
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
                    int WeiZhi = data.getIntExtra("WeiZhi", 0);
                    // For each of the six slots, an empty name and value hides that slot's view,
                    // otherwise the name and value are copied in and SHUL0 is set to that slot's
                    // number. The last filled slot decides the label: slots 1 and 2 filled gives
                    // "2张照片", and a lone filled slot 3 gives "3张照片".
                    if (ValidateUtil.isNull(TU_ZFL1) && ValidateUtil.isNull(TU_mingzi1)) {
                        SHUL3_1.get(WeiZhi).setVisibility(View.GONE);
                    } else {
                        SHUL3_1.get(WeiZhi).setText(TU_mingzi1);
                        SHUL3_zfl1.get(WeiZhi).setText(TU_ZFL1);
                        SHUL0.get(WeiZhi).setText("1张照片");
                    }
                    if (ValidateUtil.isNull(TU_ZFL2) && ValidateUtil.isNull(TU_mingzi2)) {
                        SHUL3_2.get(WeiZhi).setVisibility(View.GONE);
                    } else {
                        SHUL3_2.get(WeiZhi).setText(TU_mingzi2);
                        SHUL3_zfl2.get(WeiZhi).setText(TU_ZFL2);
                        SHUL0.get(WeiZhi).setText("2张照片");
                    }
                    if (ValidateUtil.isNull(TU_ZFL3) && ValidateUtil.isNull(TU_mingzi3)) {
                        SHUL3_3.get(WeiZhi).setVisibility(View.GONE);
                    } else {
                        SHUL3_3.get(WeiZhi).setText(TU_mingzi3);
                        SHUL3_zfl3.get(WeiZhi).setText(TU_ZFL3);
                        SHUL0.get(WeiZhi).setText("3张照片");
                    }
                    if (ValidateUtil.isNull(TU_ZFL4) && ValidateUtil.isNull(TU_mingzi4)) {
                        SHUL3_4.get(WeiZhi).setVisibility(View.GONE);
                    } else {
                        SHUL3_4.get(WeiZhi).setText(TU_mingzi4);
                        SHUL3_zfl4.get(WeiZhi).setText(TU_ZFL4);
                        SHUL0.get(WeiZhi).setText("4张照片");
                    }
                    if (ValidateUtil.isNull(TU_ZFL5) && ValidateUtil.isNull(TU_mingzi5)) {
                        SHUL3_5.get(WeiZhi).setVisibility(View.GONE);
                    } else {
                        SHUL3_5.get(WeiZhi).setText(TU_mingzi5);
                        SHUL3_zfl5.get(WeiZhi).setText(TU_ZFL5);
                        SHUL0.get(WeiZhi).setText("5张照片");
                    }
                    if (ValidateUtil.isNull(TU_ZFL6) && ValidateUtil.isNull(TU_mingzi6)) {
                        SHUL3_6.get(WeiZhi).setVisibility(View.GONE);
                    } else {
                        SHUL3_6.get(WeiZhi).setText(TU_mingzi6);
                        SHUL3_zfl6.get(WeiZhi).setText(TU_ZFL6);
                        SHUL0.get(WeiZhi).setText("6张照片");
                    }
                }
                break;
            // Barcode result from BarCodeCamera, used by both the fuel-label scan and the recheck
            // scan.
            case 8:
                if (resultCode == RESULT_OK) {
                    String barString = data.getStringExtra("BarString");
                    String bar_code_type_key = data.getStringExtra("BarStringType");
                    // A result without a BarStringType is ignored, leaving every field unchanged.
                    if (bar_code_type_key == null || bar_code_type_key.equals("")) {
                    } else {
                        importRecogResultMessage = new ImportRecogResultMessage();
                        importRecogResultMessage.setErrorException(0);
                        importRecogResultMessage.BarString.add(barString);
                        final String r = barString;
                        // Codes longer than 17 characters are refused and the VIN panel closed;
                        // this return skips the final dismiss.
                        if (r.length() > 17) {
                            showToast("VIN码不是17位请重新扫描！");
                            zikuang.setVisibility(View.GONE);
                            return;
                        }
                        // SaoMiao "1": the barcode becomes TiaoMa, is shown as the VIN, and
                        // FangDaJing_List matches it, because XianShi_FDJ prefers a non-empty
                        // TiaoMa over WZCL3.
                        if (SaoMiao.equals("1")) {
                            TiaoMa = r;
                            zikuang.setVisibility(View.VISIBLE);
                            String result = TiaoMa.substring(Math.max(0, TiaoMa.length() - 6), TiaoMa.length());
                            isNumeric(result);
                            vin_maxianshi.setText(TiaoMa);
                            Yi_ShiJian = shijiangeshi.format(new Date());
                            FangDaJing_List();
                        } else {
                            if (vin_maxianshi.getText().toString().equals(r)) {
                                zlgl511.setText("已确认");
                                Er_ShiJian = shijiangeshi.format(new Date());
                            } else {
                                showToast("VIN码和下线检查完成扫描条码不一致请重新扫码！");
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        dialog.dismiss();
    }

    /**
     * Returns true as soon as any character of chars occurs in text: ("12A456", "AB") gives true,
     * ("123456", "AB") gives false, and an empty chars always gives false.
     */
    private boolean containsAny(String text, String chars) {
        for (int i = 0; i < chars.length(); i++) {
            if (text.indexOf(chars.charAt(i)) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Redraws tu_list_kuang from zdy_tu_list after a removal and gives each delete button its
     * current index; removing item 0 of three moves the others to 0 and 1, and the new buttons use
     * those indices.
     */
    private void tutu() {
        tu_list_kuang.removeAllViews();
        for (int i = 0; i < zdy_tu_list.size(); i++) {
            View convertView = LayoutInflater.from(BoChe_ZhiLiangGuanLi.this).inflate(R.layout.tu_suipian, null);
            TextView tu_mingcheng = convertView.findViewById(R.id.tu_mingcheng);
            TextView shanchu_t_anniu = convertView.findViewById(R.id.shanchu_t_anniu);
            tu_mingcheng.setText(zdy_tu_list.get(i).getT_Namo());
            int finalI = i;
            tu_list_kuang.addView(convertView);
            shanchu_t_anniu.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       zdy_tu_list.remove(finalI);
                                                       tutu();
                                                   }
                                               }
            );
        }
    }

    /**
     * 加子表
     */
    private void ZiBiao() {
        // Inflates one row, registers its views in every parallel list, appends it to zibiaokuang
        // and then re-attaches the click listeners of all rows. The number label is the row count
        // after the add: adding a third row leaves SSLL at 2 and shows "3".
        int zibaosuiji = SHUL1.size();
        View convertView = LayoutInflater.from(BoChe_ZhiLiangGuanLi.this).inflate(R.layout.zhiliangguanli_bc_zibao, null);
        LinearLayout jian_kuang = convertView.findViewById(R.id.jian_kuang);
        final TextView zhaopian_shuliang = convertView.findViewById(R.id.zhaopian_shuliang);
        final TextView zb_text1 = convertView.findViewById(R.id.zb_text1);
        final TextView zb_text2 = convertView.findViewById(R.id.zb_text2);
        final TextView zb_text22 = convertView.findViewById(R.id.zb_text22);
        final TextView zb_text3 = convertView.findViewById(R.id.zb_text3);
        final TextView sl = convertView.findViewById(R.id.sl);
        final TextView tu_1 = convertView.findViewById(R.id.tu_1);
        final TextView tu_2 = convertView.findViewById(R.id.tu_2);
        final TextView tu_3 = convertView.findViewById(R.id.tu_3);
        final TextView tu_4 = convertView.findViewById(R.id.tu_4);
        final TextView tu_5 = convertView.findViewById(R.id.tu_5);
        final TextView tu_6 = convertView.findViewById(R.id.tu_6);
        final TextView tu_zfl1 = convertView.findViewById(R.id.tu_zfl1);
        final TextView tu_zfl2 = convertView.findViewById(R.id.tu_zfl2);
        final TextView tu_zfl3 = convertView.findViewById(R.id.tu_zfl3);
        final TextView tu_zfl4 = convertView.findViewById(R.id.tu_zfl4);
        final TextView tu_zfl5 = convertView.findViewById(R.id.tu_zfl5);
        final TextView tu_zfl6 = convertView.findViewById(R.id.tu_zfl6);
        final TextView tu_xhzfl1 = convertView.findViewById(R.id.tu_xhzfl1);
        final TextView tu_xhzfl2 = convertView.findViewById(R.id.tu_xhzfl2);
        final TextView tu_xhzfl3 = convertView.findViewById(R.id.tu_xhzfl3);
        final TextView tu_xhzfl4 = convertView.findViewById(R.id.tu_xhzfl4);
        final TextView tu_xhzfl5 = convertView.findViewById(R.id.tu_xhzfl5);
        final TextView tu_xhzfl6 = convertView.findViewById(R.id.tu_xhzfl6);
        final EditText edt_zb_text3 = convertView.findViewById(R.id.edt_zb_text3);
        final LinearLayout zbpaizhao_anniu = convertView.findViewById(R.id.zbpaizhao_anniu);
        Button shanchu = convertView.findViewById(R.id.shanchu);

        // Only the row created in initview hides its delete box.
        if (DYC_ZB.equals("dyc")) {
            jian_kuang.setVisibility(View.GONE);
        } else {
            jian_kuang.setVisibility(View.VISIBLE);
        }
        // Every list gets this row's view at the same position; the delete button below removes
        // the same views, keeping the indices aligned.
        SHUL0.add(zhaopian_shuliang);
        SHUL1.add(zb_text1);
        SHUL2.add(zb_text2);
        SHUL22.add(zb_text22);
        SHUL3.add(zb_text3);
        SHUL_BZ_3.add(edt_zb_text3);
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


        // Leaves SSLL at SHUL1.size() - 1, the index of the row just added.
        for (int p = 0; p < SHUL1.size(); p++) {
            SSLL = p;
        }

        sl.setText("" + (SSLL + 1));

        // Removes this row's views from every list by identity rather than by index, so it still
        // finds them after other rows are gone; later rows shift down one index, and the number
        // labels of remaining rows are not renumbered.
        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SHUL0.remove(zhaopian_shuliang);
                SHUL1.remove(zb_text1);
                SHUL2.remove(zb_text2);
                SHUL22.remove(zb_text22);
                SHUL3.remove(zb_text3);
                SHUL_BZ_3.remove(edt_zb_text3);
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

        // Each call replaces the photo-box listener on every row; the listener finds its row with
        // indexOf on the tapped view, so it gets the row's current position even after deletions.
        for (int x = 0; x < SHUL4.size(); x++) {
            SHUL4.get(x).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // row is sent as WeiZhi and comes back in the request-888 result to select
                    // which row's views receive the photos.
                    int row = SHUL4.indexOf(v);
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
                    Intent intent = new Intent();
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
                    intent.setClass(BoChe_ZhiLiangGuanLi.this, ZiBiaoPaiZhao.class);
                    startActivityForResult(intent, 888);
                }
            });
        }

        // Attaches the picker listeners for every row; finalX is the loop index at the time of
        // this call, and a picked record is written to the view at that index.
        for (int i = 0; i < SHUL1.size(); i++) {
            int finalX = i;
            SHUL1.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.show();
                    // A fixed code string selects the list; the last argument "1" requests it
                    // unfiltered, and the search below replaces that argument with an AND clause.
                    KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807130003", "51", "1");
                    new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                        @Override
                        public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, final IRequest<?> message) {
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                    zibiao_sousuo_k.setVisibility(View.VISIBLE);
                                    zibiao_sousuo_k2.removeAllViews();
                                    for (int i = 0; i < kuquweizhi.size(); i++) {
                                        final KuQvWeiZhi entity = kuquweizhi.get(i);
                                        View contentView = View.inflate(BoChe_ZhiLiangGuanLi.this, R.layout.controller_volume, null);
                                        TextView text_zswz = (TextView) contentView.findViewById(R.id.text_zswz);
                                        // Each entry shows CusFld_D_1 and CusFld_D_2 joined
                                        // without a separator, and that joined text is what a tap
                                        // writes into the row.
                                        text_zswz.setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
                                        zibiao_sousuo_k2.addView(contentView);
                                        contentView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                zibiao_sousuo_k.setVisibility(View.GONE);
                                                SHUL1.get(finalX).setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
                                            }
                                        });
                                    }
                                    dialog.dismiss();
                                    xx_chazhao.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.show();
                                            // The search matches the joined CusFld_D_1+CusFld_D_2
                                            // with single quotes doubled: typing x'y sends "AND
                                            // CusFld_D_1+CusFld_D_2 like '%x''y%'".
                                            KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807130003", "51", "AND CusFld_D_1+CusFld_D_2 like '%" + sousuo_zibiao.getText().toString().replace("'", "''") + "%'");
                                            new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                                                @Override
                                                public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, final IRequest<?> message) {
                                                    MyPost.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                                            zibiao_sousuo_k.setVisibility(View.VISIBLE);
                                                            zibiao_sousuo_k2.removeAllViews();
                                                            for (int i = 0; i < kuquweizhi.size(); i++) {
                                                                final KuQvWeiZhi entity = kuquweizhi.get(i);
                                                                View contentView = View.inflate(BoChe_ZhiLiangGuanLi.this, R.layout.controller_volume, null);
                                                                TextView text_zswz = (TextView) contentView.findViewById(R.id.text_zswz);
                                                                text_zswz.setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
                                                                zibiao_sousuo_k2.addView(contentView);
                                                                contentView.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        zibiao_sousuo_k.setVisibility(View.GONE);
                                                                        SHUL1.get(finalX).setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
                                                                        zibiao_sousuo_k.setVisibility(View.GONE);
                                                                    }
                                                                });
                                                            }
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                }
                                                @Override
                                                public void onError(final Exception e, final IRequest<?> message) {
                                                    MyPost.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if ("token失效".equals(e.getMessage())) {
                                                                showToast("你的账号已经在别的设备登陆,请检查！");
                                                                userInfo.remove("userPass");
                                                                Intent intent = new Intent(BoChe_ZhiLiangGuanLi.this, MainActivity.class);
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
                        @Override
                        public void onError(final Exception e, final IRequest<?> message) {
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    if ("token失效".equals(e.getMessage())) {
                                        showToast("你的账号已经在别的设备登陆,请检查！");
                                        userInfo.remove("userPass");
                                        Intent intent = new Intent(BoChe_ZhiLiangGuanLi.this, MainActivity.class);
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
            // Same lookup flow as SHUL1 with another code string, writing the pick into the row's
            // SHUL2 view.
            SHUL2.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.show();
                    KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807130002", "51", "1");
                    new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                        @Override
                        public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, final IRequest<?> message) {
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                    zibiao_sousuo_k.setVisibility(View.VISIBLE);
                                    zibiao_sousuo_k2.removeAllViews();
                                    for (int i = 0; i < kuquweizhi.size(); i++) {
                                        final KuQvWeiZhi entity = kuquweizhi.get(i);
                                        View contentView = View.inflate(BoChe_ZhiLiangGuanLi.this, R.layout.controller_volume, null);
                                        TextView text_zswz = (TextView) contentView.findViewById(R.id.text_zswz);
                                        text_zswz.setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
                                        zibiao_sousuo_k2.addView(contentView);
                                        contentView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                zibiao_sousuo_k.setVisibility(View.GONE);
                                                SHUL2.get(finalX).setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
                                            }
                                        });
                                    }
                                    dialog.dismiss();
                                    xx_chazhao.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.show();
                                            KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807130002", "51", "AND CusFld_D_1+CusFld_D_2 like '%" + sousuo_zibiao.getText().toString().replace("'", "''") + "%'");
                                            new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                                                @Override
                                                public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, final IRequest<?> message) {
                                                    MyPost.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                                            zibiao_sousuo_k.setVisibility(View.VISIBLE);
                                                            zibiao_sousuo_k2.removeAllViews();
                                                            for (int i = 0; i < kuquweizhi.size(); i++) {
                                                                final KuQvWeiZhi entity = kuquweizhi.get(i);
                                                                View contentView = View.inflate(BoChe_ZhiLiangGuanLi.this, R.layout.controller_volume, null);
                                                                TextView text_zswz = (TextView) contentView.findViewById(R.id.text_zswz);
                                                                text_zswz.setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
                                                                zibiao_sousuo_k2.addView(contentView);
                                                                contentView.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        zibiao_sousuo_k.setVisibility(View.GONE);
                                                                        SHUL2.get(finalX).setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
                                                                        zibiao_sousuo_k.setVisibility(View.GONE);
                                                                    }
                                                                });
                                                            }
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                }
                                                @Override
                                                public void onError(final Exception e, final IRequest<?> message) {
                                                    MyPost.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if ("token失效".equals(e.getMessage())) {
                                                                showToast("你的账号已经在别的设备登陆,请检查！");
                                                                userInfo.remove("userPass");
                                                                Intent intent = new Intent(BoChe_ZhiLiangGuanLi.this, MainActivity.class);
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
                        @Override
                        public void onError(final Exception e, final IRequest<?> message) {
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    if ("token失效".equals(e.getMessage())) {
                                        showToast("你的账号已经在别的设备登陆,请检查！");
                                        userInfo.remove("userPass");
                                        Intent intent = new Intent(BoChe_ZhiLiangGuanLi.this, MainActivity.class);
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
            // SHUL3 builds a list of CusFld_D_2 values and hands it to SingleOptionsPicker
            // together with the row's SHUL3 view, with no progress dialog and no search.
            SHUL3.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807120003", "51", "1");
                    new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                        @Override
                        public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, final IRequest<?> message) {
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                    ArrayList<String> list2 = new ArrayList<>();
                                    for (int i = 0; i < kuquweizhi.size(); i++) {
                                        KuQvWeiZhi entity = kuquweizhi.get(i);
                                        list2.add(entity.getCusFld_D_2());
                                    }
                                    //条件选择器
                                    SingleOptionsPicker.openOptionsPicker(BoChe_ZhiLiangGuanLi.this, list2, 1, SHUL3.get(finalX));
                                }
                            });
                        }
                        @Override
                        public void onError(final Exception e, final IRequest<?> message) {
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    if ("token失效".equals(e.getMessage())) {
                                        showToast("你的账号已经在别的设备登陆,请检查！");
                                        userInfo.remove("userPass");
                                        Intent intent = new Intent(BoChe_ZhiLiangGuanLi.this, MainActivity.class);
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
            // SHUL22 offers the same six grades as WeiHuLeiXing_List, built locally with no
            // request.
            SHUL22.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add("A-报废车");
                    list.add("B-严重质损");
                    list.add("C-一般质损");
                    list.add("D-功能性质损");
                    list.add("E-其它");
                    list.add("F-可接受缺陷");
                    //条件选择器
                    SingleOptionsPicker.openOptionsPicker(BoChe_ZhiLiangGuanLi.this, list, 1, SHUL22.get(finalX));
                }
            });
        }
    }

    /**
     * 车架号搜索车厂车型
     */
    private void FangDaJing_List2() {
        // Loads the full prefix list with an empty filter and hands it to XianShi_FDJ2; the dialog
        // shown here is dismissed when either callback runs.
        dialog.show();
        FangDaJing1 kw = new FangDaJing1(getAccessToken(), "983", "1", "999", "");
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
            public void onError(final Exception e, final IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(BoChe_ZhiLiangGuanLi.this, MainActivity.class);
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
     * 车架号搜索车厂车型
     */
    private void XianShi_FDJ2() {
        // Tests every prefix record against WZCL3; a record whose CusFld_D_2 occurs anywhere in it
        // sets WZCL1 to the tail starting there, shows WZCL3 as the VIN and stores CusFld_D_1 in
        // WZCL2, and later matches overwrite earlier ones. WZCL2 and FangDaJing_VIN are not
        // cleared before the loop.
        for (int i = 0; i < fangdajing.size(); i++) {
            FangDaJing entity = fangdajing.get(i);
            String SM_Z = WZCL3;
            if (SM_Z.indexOf(entity.getCusFld_D_2()) != -1) {
                WZCL1 = SM_Z.substring(SM_Z.indexOf(entity.getCusFld_D_2()), SM_Z.length());
                vin_maxianshi.setText(WZCL3);
                Yi_ShiJian = shijiangeshi.format(new Date());
                WZCL2 = entity.getCusFld_D_1();
                FangDaJing_VIN = entity.getCusFld_D_2();
            }
        }
        if (ValidateUtil.isNull(WZCL2)) {
            showToast("VIN码有误请重新拍照！");
            zikuang.setVisibility(View.GONE);
        }
    }

    /**
     * 车架号搜索车厂车型
     */
    private void FangDaJing_List() {
        // Loads every prefix record (empty filter) and runs XianShi_FDJ on them; this follows both
        // an OCR result and a fuel-label scan.
        dialog.show();
        FangDaJing1 kw = new FangDaJing1(getAccessToken(), "983", "1", "999", "");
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
            public void onError(final Exception e, final IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(BoChe_ZhiLiangGuanLi.this, MainActivity.class);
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
     * 车厂车型显示
     */
    private void XianShi_FDJ() {
        // Clears the previous match first, so an unmatched VIN leaves FangDaJing_VIN empty and
        // zi_anniu1 will not accept it.
        WZCL2 = "";
        FangDaJing_VIN = "";
        for (int i = 0; i < fangdajing.size(); i++) {
            FangDaJing entity = fangdajing.get(i);
            String SM_Z = WZCL3;
            // TiaoMa wins when set, which is the fuel-label case; VIN photo launches clear TiaoMa,
            // so those fall back to WZCL3.
            if (!ValidateUtil.isNull(TiaoMa)) {
                SM_Z = TiaoMa;
            } else {
                SM_Z = WZCL3;
            }
            // Substring match anywhere in the text: with SM_Z "XXPQRST123" and a record prefix
            // "PQRST", indexOf gives 2 and WZCL1 becomes "PQRST123", which pre-fills wzi_neirong
            // for the user to confirm. When several prefixes match, the last record in the list
            // wins.
            if (SM_Z.indexOf(entity.getCusFld_D_2()) != -1) {
                WZCL1 = SM_Z.substring(SM_Z.indexOf(entity.getCusFld_D_2()), SM_Z.length());
                wzi_neirong.setText(WZCL1);
                WZCL2 = entity.getCusFld_D_1();
                FangDaJing_VIN = entity.getCusFld_D_2();
            }
        }
        // No prefix matched: warns and hides the VIN panel, so nothing can be confirmed.
        if (ValidateUtil.isNull(WZCL2)) {
            showToast("VIN码有误请重新拍照！");
            zikuang.setVisibility(View.GONE);
        }
    }

    /**
     * 仓库显示
     */
    private void CangKU_List() {
        // Loads warehouse groups whose groupno starts with the first four characters of the user's
        // department number, e.g. "12345678" gives left(groupno,4)='1234'; getDeptNo must return
        // at least four characters or substring throws.
        dialog.show();
        String buMenQianZhui = getDeptNo().substring(0, 4);

        FangDaJing2 kw = new FangDaJing2(getAccessToken(), "951", "1", "999", "left(groupno,4)='" + buMenQianZhui + "'");
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(final BaseResultEntity<FangDaJing> result, final IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        fangdajing = (ArrayList<FangDaJing>) result.getRespResult();
                        ArrayList<String> list1 = new ArrayList<>();
                        for (int i = 0; i < fangdajing.size(); i++) {
                            FangDaJing entity = fangdajing.get(i);
                            list1.add(entity.getGroupname());
                        }
                        // The picker gets cangku_zi as its target; LeiXing_XD, which the save
                        // checks and sends as CusFld_12, still holds the value from the intent.
                        SingleOptionsPicker.openOptionsPicker(BoChe_ZhiLiangGuanLi.this, list1, 1, cangku_zi);
                    }
                });
            }

            @Override
            public void onError(final Exception e, final IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(BoChe_ZhiLiangGuanLi.this, MainActivity.class);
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
     * 车厂车型
     */
    private void FangDaJing_List1() {
        // Fetches only the prefix records equal to the first five or first six characters of the
        // VIN on screen: "PQRST67890" asks for CusFld_D_2='PQRST' or CusFld_D_2='PQRST6'.
        dialog.show();
        String DD = "", DD2 = "";
        // With fewer than six characters both prefixes stay empty and the filter compares
        // CusFld_D_2 against ''.
        if (!ValidateUtil.isNull(vin_maxianshi.getText().toString()) && vin_maxianshi.getText().length() >= 6) {
            DD = vin_maxianshi.getText().toString().substring(0, 5).replace("'", "''");
            DD2 = vin_maxianshi.getText().toString().substring(0, 6).replace("'", "''");
        }
        FangDaJing1 kw = new FangDaJing1(getAccessToken(), "983", "1", "999", "CusFld_D_2='" + DD + "' or CusFld_D_2='" + DD2 + "'");
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(final BaseResultEntity<FangDaJing> result, final IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        fangdajing = (ArrayList<FangDaJing>) result.getRespResult();
                        // The first record fills both model fields directly, and an empty result
                        // leaves them as they were; XianShi_FDJ1 then opens a picker only if
                        // ZJC_CX is "9" or "10".
                        if (!fangdajing.isEmpty()) {
                            zlgl3.setText(fangdajing.get(0).getCusFld_D_4());
                            zlgl3_1.setText(fangdajing.get(0).getCusFld_D_3());
                        }
                        XianShi_FDJ1();
                    }
                });
            }

            @Override
            public void onError(final Exception e, final IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(BoChe_ZhiLiangGuanLi.this, MainActivity.class);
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
     * 车厂车型显示
     */
    private void XianShi_FDJ1() {
        // Lists CusFld_D_4 of each record for ZJC_CX "9" or CusFld_D_3 for "10" and opens a picker
        // bound to zlgl3 or zlgl3_1; for any other ZJC_CX the list stays empty and no picker
        // opens.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < fangdajing.size(); i++) {
            FangDaJing entity = fangdajing.get(i);
            if (ZJC_CX.equals("9")) {
                list.add(entity.getCusFld_D_4());
            } else if (ZJC_CX.equals("10")) {
                list.add(entity.getCusFld_D_3());
            }
        }
        if (ZJC_CX.equals("9")) {
            SingleOptionsPicker.openOptionsPicker(this, list, 1, zlgl3);
        }
        if (ZJC_CX.equals("10")) {
            SingleOptionsPicker.openOptionsPicker(this, list, 1, zlgl3_1);
        }
    }

    /**
     * 维护类型显示
     */
    private void WeiHuLeiXing_List() {
        // Six fixed grade entries for zlgl4, saved as CusFld_5; the SHUL22 row picker offers the
        // same six.
        ArrayList<String> list = new ArrayList<>();
        list.add("A-报废车");
        list.add("B-严重质损");
        list.add("C-一般质损");
        list.add("D-功能性质损");
        list.add("E-其它");
        list.add("F-可接受缺陷");

        //条件选择器
        SingleOptionsPicker.openOptionsPicker(this, list, 1, zlgl4);
    }

    /**
     * 维护环节显示
     */
    private void WeiHuLeiXing_List2() {
        // Fixed stage list for zlgl5, saved as CusFld_6. Choosing "下线检查" unlocks the zlgl_kuang511
        // and zlgl_kuang522 recheck captures and lets a row be saved without a first photo; every
        // other entry keeps the rechecks blocked.
        ArrayList<String> list = new ArrayList<>();
        list.add("下线检查");
        list.add("收车检验");
        list.add("驳车入库");
        list.add("日常维护");
        list.add("库内短驳");
        list.add("库外短驳");
        list.add("提车发运");
        list.add("PDI检测");
        list.add("备车上道");
        list.add("车辆停放");
        list.add("装船");
        list.add("卸船");
        list.add("过驳");
        list.add("装板");
        list.add("卸板");
        list.add("其它");

        //条件选择器
        SingleOptionsPicker.openOptionsPicker(this, list, 1, zlgl5);
    }

    /**
     * 厂区选择
     */
    private void WeiHuLeiXing_List200() {
        // Three fixed entries for zlgl500, saved as CusFld_18.
        ArrayList<String> list = new ArrayList<>();
        list.add("南厂");
        list.add("北厂");
        list.add("东厂");

        //条件选择器
        SingleOptionsPicker.openOptionsPicker(this, list, 1, zlgl500);
    }

    /**
     * 己方/他方选择
     */
    private void WeiHuLeiXing_List2000() {
        // Two fixed entries for zlgl5000, saved as CusFld_21.
        ArrayList<String> list = new ArrayList<>();
        list.add("己方");
        list.add("他方");

        //条件选择器
        SingleOptionsPicker.openOptionsPicker(this, list, 1, zlgl5000);
    }

    /**
     * Doubles each single quote so the value fits inside a '...' literal: "it's" becomes "it''s";
     * a null value becomes the text "null" through String.valueOf.
     */
    private static String quoteText(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Escapes a value for an XML attribute with TextUtils.htmlEncode, which replaces <, >, &,
     * double and single quotes: "a<b" becomes "a&lt;b". A null value becomes "null".
     */
    private static String xmlAttr(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * 日常维护保存
     */
    private void RiChangWeiHuBaoCun() {

        // Builds and sends the whole entry in one request: the header string PJH, the row elements
        // A1, the slot photos JY_ZHAO, the row photos ZDDD and the VIN. Each failed check returns
        // with a toast, and every return after dialog.show dismisses the dialog first; on success
        // the screen finishes.
        if (ValidateUtil.isNull(LeiXing_XD)) {
            showToast("仓库不能为空！");
            return;
        }
        String A1 = "";
        // One DataD element per row with a 1-based SeqNo. CusFld_D_1 is the row's SHUL1 text with
        // every digit removed, so "Zone12" becomes "Zone"; CusFld_D_11 is the remark escaped by
        // xmlAttr, and CusFld_D_2, CusFld_D_10 and CusFld_D_3 are sent empty.
        for (int i = 0; i < SHUL1.size(); i++) {
            A1 = A1 + "<DataD SeqNo='" + (i + 1) + "' CusFld_D_1='" + (SHUL1.get(i).getText().toString().
                    replace("0", "").replace("1", "").replace("2", "").replace("3", "").
                    replace("4", "").replace("5", "").replace("6", "").replace("7", "").
                    replace("8", "").replace("9", "")) + "' CusFld_D_2='" + "" +
                    "' CusFld_D_10='" + "" + "' CusFld_D_11='" + xmlAttr(SHUL_BZ_3.get(i).getText().toString()) + "' CusFld_D_3=''></DataD>";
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
        // Encodes each row's photos in slot order into ZDDD. Per row: unless zlgl5 is "下线检查" the
        // first slot must be set, the second slot must encode to a non-empty value, and slots 3 to
        // 6 are optional; an encode that throws counts as empty.
        for (int i = 0; i < SHUL3_zfl1.size(); i++) {
            if (!zlgl5.getText().toString().equals("下线检查")) {
                if (ValidateUtil.isNull(SHUL3_zfl1.get(i).getText().toString())) {
                    dialog.dismiss();
                    showToast("质损情况子表，图片不能为空！");
                    return;
                }
            }
            String TUZFL = "";
            // Each entry is "row,data", entries in a row are joined with "|", and rows after the
            // first begin with "~": two rows with two photos each give "1,a|1,b~2,c|2,d". The "~"
            // comes with the first photo, so a row without one starts with "|", e.g. "|2,d".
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
            // A missing second photo aborts the whole save, "下线检查" included.
            if (ValidateUtil.isNull(ZIFULIU_M2)) {
                dialog.dismiss();
                showToast("请保存最少两张质损照片!");
                return;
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
                TUZFL = TUZFL + "|" + (i + 1) + "," + ZIFULIU_M5;
            }
            try {
                ZIFULIU_M6 = encodeBase64File(SHUL3_zfl6.get(i).getText().toString());
            } catch (Exception e) {
                ZIFULIU_M6 = "";
                e.printStackTrace();
            }
            if (!ValidateUtil.isNull(ZIFULIU_M6)) {
                TUZFL = TUZFL + "|" + (i + 1) + "," + ZIFULIU_M6;
            }
            ZDDD = ZDDD + TUZFL;
        }
        // Repeats the second-photo check after the loop; with no rows the loop never runs, and
        // this check decides on whatever ZIFULIU_M2 holds, which is empty unless an earlier
        // attempt set it.
        if (ValidateUtil.isNull(ZIFULIU_M2)) {
            dialog.dismiss();
            showToast("请保存最少两张质损照片!");
            return;
        }

        // Header values as name='value' pairs with quotes doubled by quoteText; the mapping is not
        // in view order, e.g. zlgl3_1 goes to CusFld_3 and zlgl3 to CusFld_4.
        String PJ1 = "CusFld_1='" + quoteText(vin_maxianshi.getText().toString()) + "'";
        String PJ2 = " CusFld_2='" + quoteText(zlgl2.getText().toString()) + "'";
        String PJ3 = " CusFld_3='" + quoteText(zlgl3_1.getText().toString()) + "'";
        String PJ4 = " CusFld_4='" + quoteText(zlgl3.getText().toString()) + "'";
        String PJ5 = " CusFld_5='" + quoteText(zlgl4.getText().toString()) + "'";
        String PJ6 = " CusFld_6='" + quoteText(zlgl5.getText().toString()) + "'";
        String PJ600 = " CusFld_18='" + quoteText(zlgl500.getText().toString()) + "'";
        String PJ7 = " CusFld_11='" + quoteText(TiaoMa) + "'";
        String PJ8 = " CusFld_12='" + quoteText(LeiXing_XD) + "'";
        String PJ9 = " CusFld_13='" + quoteText(XINJIA_SR1) + "'";
        String PJ10 = " CusFld_14='" + quoteText(XINJIA_SR2) + "'";
        String PJ11 = " CusFld_15='" + quoteText(xinjia_sr3.getText().toString()) + "'";
        String PJ12 = " CusFld_16='" + quoteText(xinjia_sr1_1.getText().toString()) + "'";
        String PJ13 = " CusFld_17='" + quoteText(xinjia_sr2_2.getText().toString()) + "'";
        String PJ14 = " CusFld_21='" + quoteText(zlgl5000.getText().toString()) + "'";
        String PJ15 = " CusFld_23='" + quoteText(zlgl_riqi2.getText().toString()) + "'";
        // Constant marker sent with every entry saved from this screen.
        String PJ16 = " CusFld_24='质损录入'";

        // Each pair after the first begins with a space, so the concatenation is space-separated;
        // Flag, the staff number (twice, as AuStaff and StaffNo), the save state and both
        // timestamps are appended.
        String PJH = PJ1 + PJ2 + PJ3 + PJ4 + PJ5 + PJ6 + PJ600 + PJ7 + PJ8 + PJ9 + PJ10 + PJ11 + PJ12 + PJ13 + PJ14 + PJ15 + PJ16 + " Flag='1' AuStaff='" + quoteText(getStaffno()) + "' StaffNo='" + quoteText(getStaffno()) + "' CusFld_10='" + quoteText(ZhuangTai) + "' CusFld_19='" + quoteText(Yi_ShiJian) + "' CusFld_20='" + quoteText(Er_ShiJian) + "'";

        String s = tuM6 + "|" + tuM7;
        if (ValidateUtil.isNull(tuD6)) {
            tuD6 = "";
        }
        if (ValidateUtil.isNull(tuD7)) {
            tuD7 = "";
        }
        // Missing slot photos were replaced by empty data just above, so JY_ZHAO always has both
        // entries: with no zlgl7 photo it is "1,<tuD6>|2,".
        String JY_ZHAO = "1," + tuD6 + "|" + "2," + tuD7;

        // The VIN goes out twice: quoted inside PJH as CusFld_1 and as its own unquoted argument.
        BaoCunZLGL1 bc = new BaoCunZLGL1(getAccessToken(), PJH, A1, JY_ZHAO, ZDDD, vin_maxianshi.getText().toString());
        new NewSender().send(bc, new RequestListener<BaoCun>() {
            @Override
            public void onReceived(final BaseResultEntity<BaoCun> result, final IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The response is stored in baocun_list, then a success toast is shown and
                        // the screen finishes.
                        baocun_list = (ArrayList<BaoCun>) result.getRespResult();
                        showToast("保存成功");
                        BoChe_ZhiLiangGuanLi.this.finish();
                    }
                });
            }

            // On failure the entry stays on screen for another attempt unless the error is
            // "token失效".
            @Override
            public void onError(final Exception e, final IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(BoChe_ZhiLiangGuanLi.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }
}
