/*
 * Shows one vehicle quality-damage record, lets the user edit it, and sends it back to the server
 * as an attribute string plus picture payloads. onCreate copies the record's CusFld extras into
 * fields. initview binds those fields to views, locks the screen when CusFld10 is "2", then starts
 * the OCR token request and the damage-row fetch, which XianShi_ZiBiao renders while storing each
 * row's views in the parallel SHUL lists. VIN text from the OCR camera or the barcode camera comes
 * back through onActivityResult and is matched against a server code list to fill the brand field.
 * RiChangWeiHuBaoCun reads every view back, validates it, serialises it and posts it, closing the
 * screen on success.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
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
import com.fenvatec.yp_zbb.zbb.entity.ZLGL_GetZiBiao;
import com.fenvatec.yp_zbb.zbb.gundong.SingleOptionsPicker;
import com.fenvatec.yp_zbb.zbb.network.BaoCunZLGL1;
import com.fenvatec.yp_zbb.zbb.network.FangDaJing1;
import com.fenvatec.yp_zbb.zbb.network.FangDaJing2;
import com.fenvatec.yp_zbb.zbb.network.FangDaJing_ZLGL1;
import com.fenvatec.yp_zbb.zbb.network.KuQvWeiZhi1;
import com.fenvatec.yp_zbb.zbb.network.ZLGL_GetZiBiao1;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;
import com.fenvatec.yp_zbb.zbb.util.Contants;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Every control bound in initview routes to the single onClick below, which switches on the view
 * id. Row views built at runtime in XianShi_ZiBiao and ZiBiao get their own anonymous listeners
 * instead, so a change to a row control belongs in those methods rather than in the switch.
 */
public class ZhiLiangGuanLi_XiangQing extends BaseActivity implements View.OnClickListener {
    /**
     * Request code shared by every OCR camera launch: the main VIN button, the offline-check VIN
     * button and the queren buttons. onActivityResult reads the "RecogResult" extra for this code
     * and hands the text to getData, so the caller is told apart only through PaiZhao.
     */
    private static final int REQUEST_CODE_GENERAL_BASIC = 107;
    private static final int REQUESTCODEONEONE_Zb = 1;
    /**
     * Stored server reference of the first header picture, copied from CusFld7 in initview. The
     * cktp1 viewer builds its address from this field, while tuD6 starts with the same value and
     * is what the save sends.
     */
    private String ZhuBiao_TU1 = "";
    private String ZhuBiao_TU2 = "";
    private TextView fanhui_anniu;
    private ImageView saomiao_anniu;
    private TextView zlgl1;
    private TextView zlgl2;
    private TextView zlgl3;
    private TextView zlgl3_1;
    private TextView zlgl4;
    private TextView zlgl5;
    private TextView zlgl500;
    private TextView zlgl5000;
    private TextView zlgl511;
    private TextView zlgl522;
    private TextView cangku_zi;
    private TextView vin_maxianshi;
    private ImageView cangku_jiantou;
    private ImageView rybq_jiantou;
    private ImageView zlgl_jiantou1;
    private ImageView zlgl_jiantou2;
    private ImageView zlgl_jiantou3;
    private ImageView zlgl_jiantou3_1;
    private ImageView zlgl_jiantou4;
    private ImageView zlgl_jiantou5;
    private ImageView zlgl_jiantou6;
    private ImageView zlgl_jiantou500;
    private ImageView zlgl_jiantou7;
    private LinearLayout cangku_anniukuang;
    private LinearLayout zlgl_kuang1;
    private LinearLayout zlgl_kuang2;
    private LinearLayout zlgl_kuang3;
    private LinearLayout zlgl_kuang3_1;
    private LinearLayout zlgl_kuang4;
    private LinearLayout zlgl_kuang5;
    private LinearLayout zlgl_kuang500;
    private LinearLayout zlgl_kuang5000;
    private LinearLayout ranyoubiaoqian_anniu;
    private TextView rybq_zi;
    private ImageView zengjia_zb_anniu;
    private LinearLayout zibiao_sousuo_k2;
    private  EditText sousuo_zibiao;
    private  ImageView xx_guanbi;
    private  TextView xx_chazhao;
    private LinearLayout zibiao_sousuo_k;
    private TextView lurumidi_zi;
    private TextView queren_anniu;
    private LinearLayout zibiaokuang;
    private TextView tu_anniu;
    private LinearLayout tu_list_kuang;
    private TextView baocun_anniu;
    private EditText wzi_neirong;
    private TextView zi_anniu1;
    private LinearLayout anniu_zlglxq1;
    private LinearLayout anniu_zlglxq2;
    private LinearLayout anniu_zlglxq3;
    private LinearLayout anniu_zlglxq4;
    private LinearLayout anniu_zlglxq5;
    private LinearLayout anniu_zlglxq500;
    private LinearLayout anniu_zlglxq6;
    private LinearLayout anniu_zlglxq7;
    private LinearLayout anniu_zlglxq511;
    private LinearLayout anniu_zlglxq522;
    private TextView cktp1;
    private TextView cktp2;
    private LinearLayout zikuang;
    private TextView xinjia_sr1;
    private TextView xinjia_sr1_1;
    private  LinearLayout xinjia_sr1_anniu;
    private TextView xinjia_sr2;
    private TextView xinjia_sr2_2;
    private LinearLayout xinjia_sr2_anniu;
    private EditText xinjia_sr3;
    private LinearLayout jia_zibiao_kuang;
    private TextView zlgl_riqi2;

    /**
     * These request codes select the branch in onActivityResult. Every camera branch rebuilds the
     * photo path from saveDir and imgName, so launching a new capture replaces the file name that
     * an earlier pending capture would read.
     */
    private static final int REQUESTCODEONEONE2 = 1111;// 再制造拍照
    private static final int REQUESTCODEONEONE  = 11;// 质量管理拍照
    private static final int REQUESTCODEONETWO = 12;// 相册选择
    private static final int REQUESTCODEONEONE1 = 111;// 下线检查拍照

    /**
     * Shared progress dialog. Most lookups and the save show it and dismiss it in their callbacks,
     * and onActivityResult dismisses it after its switch, so a new request path should dismiss it
     * on both success and error.
     */
    private ProgressDialog dialog;// 进度条
    private AlertDialog.Builder alertDialog;
    private Handler mHandler;
    private int finalX;
    /**
     * Built afresh for each accepted barcode result; its error field is set to 0 and the barcode
     * text is appended to its BarString list.
     */
    private ImportRecogResultMessage importRecogResultMessage;
    /**
     * tuM and tuD hold the name and encoded content of the latest general photo. tuD6/tuM6 and
     * tuD7/tuM7 belong to the two header pictures: tuD6 and tuD7 start as the stored references
     * from CusFld7 and CusFld8, are replaced by encoded content when a new header photo is taken,
     * and are both sent in the save request.
     */
    private String tuM;
    private String tuD;
    private String tuD6;
    private String tuD7;
    private String tuM6;
    private String tuM7;
        /**
         * Barcode text saved as CusFld_11. It starts from CusFld11 when that extra is not empty
         * and is overwritten by a primary barcode scan.
         */
        private String TiaoMa="";             //条码信息
    /**
     * Set to true only by the OCR token callbacks. checkTokenStatus reads it before every OCR
     * camera launch, so the OCR buttons stay inert until the asynchronous token request started in
     * initview has succeeded.
     */
    private boolean hasGotToken=false;
    /**
     * Status written as CusFld_10 by the save: "1" from the save button, "2" from the confirmed
     * final submit. The value "2" is the same one that makes initview lock the screen when the
     * record is opened again.
     */
    private String ZhuangTai="";
    private  String SM_ID="";
    /**
     * Receives the accepted main VIN in the zi_anniu1 branch of onClick, alongside the label and
     * display updates.
     */
    private   String  SAOMIAO_ZC1="";
    private   String  SAOMIAO_ZC2="";
    private   String  SAOMIAO_ZC3="";
    private   String  SAOMIAO_ZC4="";
    /**
     * Loaded from CusFld19 and sent back as CusFld_19 without being changed anywhere in this
     * class.
     */
    private  String Yi_ShiJian="";
    /**
     * Cleared by a plain save and set to the current time just before a final submit.
     */
    private String WHSJKSSJ="";
    /**
     * Time of the offline-check VIN match in yyyy-MM-dd HH:mm:ss form. It is loaded from CusFld20,
     * restamped whenever a scanned or photographed offline-check VIN equals the displayed VIN, and
     * saved as CusFld_20.
     */
    private  String Er_ShiJian="";

    private String Tu_GQ="";
    /**
     * Camera photos are written here under a timestamped name. The path is evaluated once when the
     * activity object is constructed, not per capture.
     */
    private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";// 设定一个保存照片的路径
    /**
     * format names the capture file before launch; format3 names the picture as it is listed and
     * uploaded, taken when the result arrives. Because the two are taken at different moments, the
     * listed name and the file name can differ.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private SimpleDateFormat  format3 = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private SimpleDateFormat  shijiangeshi= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    //自定义图集合
    private ArrayList<Image_ZDY> zdy_tu_list = new ArrayList<>();
    /**
     * PaiZhao tells the OCR confirm step which VIN the text is for: "1" for the main VIN, "2" for
     * the offline-check VIN. SaoMiao does the same for barcode results: "1" for a primary scan
     * that replaces the VIN, "2" for an offline-check comparison.
     */
    private  String PaiZhao="";
    private  String SaoMiao="";
    /**
     * imgName and file are set just before each camera launch and read again in onActivityResult.
     * The cancel branches delete file, which at that point is the empty placeholder created before
     * the camera opened.
     */
    private String imgName;
    private File file;
    private String picPath;
    /**
     * Identifiers of the record from the launching intent. DocNo and DocCode select the damage
     * rows to load, and DocNo is written back into the save attributes.
     */
    private String  DocNo="";
    private String DocCode="";

    //库区位置
    private ArrayList<KuQvWeiZhi> kuquweizhi = new ArrayList<>();
    private String BianHao="";
    private String BH="";
    //放大镜
    private ArrayList<FangDaJing> fangdajing= new ArrayList<>();
    /**
     * Chooses which field the brand/model lookup fills: "9" collects CusFld_D_4 values for zlgl3,
     * "10" collects CusFld_D_3 values for zlgl3_1. Any other value leaves the picker unopened.
     */
    private String ZJC_CX="";
    /**
     * Prefix codes used as the lookup filter. FangDaJing_VIN is either the first five VIN
     * characters or the code matched by a VIN lookup, and FangDaJing_VIN2 is the first six
     * characters from the brand button.
     */
    private String FangDaJing_VIN="";
    private String FangDaJing_VIN2="";

    //质量管理---字段
    private String DYC_ZB="";
    /**
     * The SHUL lists run in parallel: index k in every list refers to the same damage row,
     * appended by XianShi_ZiBiao or ZiBiao and removed together by that row's delete button. The
     * save loop and the photo screen address rows only by this index, so any new per-row view has
     * to be added and removed together with the others or the indexes drift apart.
     */
    private ArrayList<TextView>  SHUL0= new ArrayList();
    private ArrayList<TextView>  SHUL1= new ArrayList();
    private ArrayList<TextView>  SHUL2= new ArrayList();
    private ArrayList<TextView>  SHUL22= new ArrayList();
    private ArrayList<TextView>  SHUL3= new ArrayList();
    private ArrayList<LinearLayout>  SHUL4= new ArrayList();
    private ArrayList<TextView>  SHUL3_1= new ArrayList();
    private ArrayList<TextView>  SHUL3_2= new ArrayList();
    private ArrayList<TextView>  SHUL3_3= new ArrayList();
    private ArrayList<TextView>  SHUL3_4= new ArrayList();
    private ArrayList<TextView>  SHUL3_5= new ArrayList();
    private ArrayList<TextView>  SHUL3_6= new ArrayList();
    private ArrayList<TextView>  SHUL3_zfl1= new ArrayList();
    private ArrayList<TextView>  SHUL3_zfl2= new ArrayList();
    private ArrayList<TextView>  SHUL3_zfl3= new ArrayList();
    private ArrayList<TextView>  SHUL3_zfl4= new ArrayList();
    private ArrayList<TextView>  SHUL3_zfl5= new ArrayList();
    private ArrayList<TextView>  SHUL3_zfl6= new ArrayList();
    private ArrayList<TextView>  SHUL3_XHzfl1= new ArrayList();
    private ArrayList<TextView>  SHUL3_XHzfl2= new ArrayList();
    private ArrayList<TextView>  SHUL3_XHzfl3= new ArrayList();
    private ArrayList<TextView>  SHUL3_XHzfl4= new ArrayList();
    private ArrayList<TextView>  SHUL3_XHzfl5= new ArrayList();
    private ArrayList<TextView>  SHUL3_XHzfl6= new ArrayList();
    /**
     * Copies of one row's six picture slots, each a display name and a content string. They are
     * filled from the row before the photo screen opens and refilled from its result, so they only
     * describe the row last opened.
     */
    private String TU_ZFL1="";
    private String TU_mingzi1="";
    private  String TU_ZFL2="";
    private String TU_mingzi2="";
    private String TU_ZFL3="";
    private String TU_mingzi3="";
    private String TU_ZFL4="";
    private String TU_mingzi4="";
    private String TU_ZFL5="";
    private String TU_mingzi5="";
    private String TU_ZFL6="";
    private String TU_mingzi6="";

    /**
     * Header values of the record passed in by the launching screen. Most are shown in a view and
     * written back under the same number in the save attributes, which keeps load and save
     * symmetric.
     */
    private String CusFld1="";
    private String CusFld2="";
    private String CusFld3="";
    private String CusFld4="";
    private String CusFld5="";
    private String CusFld6="";
    private String CusFld7="";
    private String CusFld8="";
    private String CusFld9="";
    private String CusFld10="";
    private String CusFld11="";
    private String CusFld12="";
    private String CusFld13="";
    private String CusFld14="";
    private String CusFld15="";
    private String CusFld16="";
    private String CusFld17="";
    private String CusFld18="";
    private String CusFld19="";
    private String CusFld20="";
    private String CusFld21="";
    private String CusFld23="";
    private String CusFld24="";

    /**
     * Per-slot picture payload of the row being serialised in RiChangWeiHuBaoCun. Each slot's
     * value is reassigned on every pass of that loop, so they carry data only within one row.
     */
    String ZIFULIU_M1="";
    String ZIFULIU_M2="";
    String ZIFULIU_M3="";
    String ZIFULIU_M4="";
    String ZIFULIU_M5="";
    String ZIFULIU_M6="";
    private String ZhuBiao_ZaoPian1="";
    private String ZhuBiao_ZaoPian2="";

    //自制放大镜--自制质检传参
    private  String WZCL1="";
    /**
     * WZCL2 holds the display value (CusFld_D_1) of the code-list entry whose code was found in
     * the VIN and fills zlgl2 when the main VIN is confirmed. WZCL3 is the VIN text with spaces
     * removed, and WZCL1 is the part of it from the matched code to the end.
     */
    private  String WZCL2="";
    private  String WZCL3="";

    /**
     * Working index used only for numbering rows; after the numbering loop it holds the last row's
     * zero-based index.
     */
    private int SSLL=0;

    /**
     * TUZFL collects one row's picture entries; ZDDD concatenates those of all rows and is sent as
     * the row pictures.
     */
    private String TUZFL="";
    private String ZDDD="";
    /**
     * Set to "zhengque" by XianShi_FDJ when the OCR text contains a known code, and cleared at the
     * start of each such match. The zi_anniu1 confirm accepts OCR text only while it holds that
     * value.
     */
    private String PDTMZQ="";
    private String JieShou_TiaoMa="";
    /**
     * Codes of the hand-over and receiving units, sent as CusFld_13 and CusFld_14. The matching
     * names are shown and saved separately through xinjia_sr1_1 and xinjia_sr2_2.
     */
    private String XINJIA_SR1="";
    private String XINJIA_SR2="";
    /**
     * Rows returned for this record; replaced on each fetch and rendered by XianShi_ZiBiao.
     */
    private ArrayList<ZLGL_GetZiBiao> getzibiao = new ArrayList<>();
    private ArrayList<BaoCun> baocun_list = new ArrayList<>();
    /**
     * Last list loaded by either unit lookup; both lookups share it, and only the most recent load
     * survives.
     */
    private ArrayList<FangDaJing_ZLGL> jiaoche_fdj = new ArrayList<>();


    /**
     * Reads the record from the intent, raises the two overlay panels and hands over to initview,
     * which depends on every field read here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhiliangguanli_xiangqing);
        zikuang = (LinearLayout) findViewById(R.id.zikuang);
        zibiao_sousuo_k = (LinearLayout) findViewById(R.id.zibiao_sousuo_k);
        // bringToFront raises the VIN confirm panel and the search overlay above their siblings,
        // so they cover the form when they are later made visible.
        zikuang.bringToFront();
        zibiao_sousuo_k.bringToFront();
        // Each header value comes from a string extra, and a missing extra leaves the field null.
        // initview checks several of them with ValidateUtil.isNull but calls equals directly on
        // CusFld10, so the launching screen must always supply CusFld10.
        CusFld1 = getIntent().getStringExtra("CusFld1");
        CusFld2 = getIntent().getStringExtra("CusFld2");
        CusFld3 = getIntent().getStringExtra("CusFld3");
        CusFld4 = getIntent().getStringExtra("CusFld4");
        CusFld5 = getIntent().getStringExtra("CusFld5");
        CusFld6 = getIntent().getStringExtra("CusFld6");
        CusFld7 = getIntent().getStringExtra("CusFld7");
        CusFld8 = getIntent().getStringExtra("CusFld8");
        CusFld9 = getIntent().getStringExtra("CusFld9");
        CusFld10 = getIntent().getStringExtra("CusFld10");
        CusFld11 = getIntent().getStringExtra("CusFld11");
        CusFld12 = getIntent().getStringExtra("CusFld12");
        CusFld13 = getIntent().getStringExtra("CusFld13");
        CusFld14 = getIntent().getStringExtra("CusFld14");
        CusFld15 = getIntent().getStringExtra("CusFld15");
        CusFld16 = getIntent().getStringExtra("CusFld16");
        CusFld17 = getIntent().getStringExtra("CusFld17");
        CusFld18 = getIntent().getStringExtra("CusFld18");
        CusFld19 = getIntent().getStringExtra("CusFld19");
        CusFld20 = getIntent().getStringExtra("CusFld20");
        CusFld21 = getIntent().getStringExtra("CusFld21");
        CusFld23 = getIntent().getStringExtra("CusFld23");
        CusFld24 = getIntent().getStringExtra("CusFld24");
        DocNo = getIntent().getStringExtra("DocNo");
        DocCode = getIntent().getStringExtra("DocCode");
        initview();
    }

    /**
     * Binds the views, fills them from the header fields, applies the lock for finalised records,
     * then starts the OCR token request and the row fetch. The two requests run independently and
     * nothing here waits for either of them.
     */
    private void initview() {
        dialog = ProgressDialog.showDialog(this);
        // The builder is kept in a field so alertText can reuse it for OCR token errors.
        alertDialog = new AlertDialog.Builder(this);
        fanhui_anniu = (TextView) findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(this);
        saomiao_anniu= (ImageView) findViewById(R.id.saomiao_anniu);
        saomiao_anniu.setOnClickListener(this);
          sousuo_zibiao = (EditText) findViewById(R.id.sousuo_zibiao);
          xx_guanbi= (ImageView) findViewById(R.id.xx_guanbi);
          xx_guanbi.setOnClickListener(this);
         xx_chazhao= (TextView) findViewById(R.id.xx_chazhao);
        zlgl1 = (TextView) findViewById(R.id.zlgl1);
        zlgl2 = (TextView) findViewById(R.id.zlgl2); // 厂牌车型
        zlgl3 = (TextView) findViewById(R.id.zlgl3);
        zlgl3_1 = (TextView) findViewById(R.id.zlgl3_1);
        zlgl4 = (TextView) findViewById(R.id.zlgl4);  // 质损类型
        zlgl5 = (TextView) findViewById(R.id.zlgl5);  // 质损环节
        zlgl500 = (TextView) findViewById(R.id.zlgl500);  // 厂区（南厂、北厂、东厂）
        zlgl5000 = (TextView) findViewById(R.id.zlgl5000);  // 责任方（己方、他方）
        zlgl_riqi2 = (TextView) findViewById(R.id.zlgl_riqi2);
        zlgl511= (TextView) findViewById(R.id.zlgl511);  // 下线检查扫描条码
        zlgl522= (TextView) findViewById(R.id.zlgl522);  // 下线检查拍照识别
        vin_maxianshi= (TextView) findViewById(R.id.vin_maxianshi);  // VIN码显示
        cktp2 = (TextView) findViewById(R.id.cktp2);  // 图片2
        cktp2.setOnClickListener(this);
        cktp1 = (TextView) findViewById(R.id.cktp1);  // 图片1
        cktp1.setOnClickListener(this);

        cangku_anniukuang= (LinearLayout) findViewById(R.id.cangku_anniukuang);  // 仓库的点击区域
        cangku_anniukuang.setOnClickListener(this);
        cangku_zi=(TextView) findViewById(R.id.cangku_zi);  // 仓库的字样
        cangku_jiantou= (ImageView) findViewById(R.id.cangku_jiantou);   // 仓库的箭头
        rybq_jiantou= (ImageView) findViewById(R.id.rybq_jiantou);   // 扫码的箭头

        zlgl_jiantou1= (ImageView) findViewById(R.id.zlgl_jiantou1);
        zlgl_jiantou2= (ImageView) findViewById(R.id.zlgl_jiantou2);
        zlgl_jiantou3= (ImageView) findViewById(R.id.zlgl_jiantou3);
        zlgl_jiantou3_1= (ImageView) findViewById(R.id.zlgl_jiantou3_1);
        zlgl_jiantou4= (ImageView) findViewById(R.id.zlgl_jiantou4);   // 质损类型的箭头
        zlgl_jiantou5= (ImageView) findViewById(R.id.zlgl_jiantou5);   // 质损环节的箭头
        zlgl_jiantou500= (ImageView) findViewById(R.id.zlgl_jiantou500);
        zlgl_jiantou6= (ImageView) findViewById(R.id.zlgl_jiantou6);
        zlgl_jiantou7= (ImageView) findViewById(R.id.zlgl_jiantou7);

        zlgl_kuang1= (LinearLayout) findViewById(R.id.zlgl_kuang1);
        zlgl_kuang2= (LinearLayout) findViewById(R.id.zlgl_kuang2);
        zlgl_kuang3= (LinearLayout) findViewById(R.id.zlgl_kuang3);
        zlgl_kuang3_1= (LinearLayout) findViewById(R.id.zlgl_kuang3_1);
        zlgl_kuang4= (LinearLayout) findViewById(R.id.zlgl_kuang4);   // 质损类型的外面框框
        zlgl_kuang5= (LinearLayout) findViewById(R.id.zlgl_kuang5);   // 质损环节的外面框框
        zlgl_kuang500= (LinearLayout) findViewById(R.id.zlgl_kuang500);

        zlgl_kuang5000= (LinearLayout) findViewById(R.id.zlgl_kuang5000);   // 是否己方的外面框框
        zlgl_kuang5000.setOnClickListener(this);


        ranyoubiaoqian_anniu= (LinearLayout) findViewById(R.id.ranyoubiaoqian_anniu);   // 扫码的区域
        ranyoubiaoqian_anniu.setOnClickListener(this);
        rybq_zi=(TextView) findViewById(R.id.rybq_zi);  // 扫码的字样
        zengjia_zb_anniu= (ImageView) findViewById(R.id.zengjia_zb_anniu);   // 增加子表按钮
        zengjia_zb_anniu.setOnClickListener(this);
        zibiao_sousuo_k2 = (LinearLayout) findViewById(R.id.zibiao_sousuo_k2);

        lurumidi_zi=(TextView) findViewById(R.id.lurumidi_zi);
        lurumidi_zi.setText(CusFld24);

        zibiaokuang=(LinearLayout) findViewById(R.id.zibiaokuang);  // 质量管理子表框
        tu_anniu=(TextView) findViewById(R.id.tu_anniu);            // 质量管理图片按钮
        tu_anniu.setOnClickListener(this);
        tu_list_kuang=(LinearLayout) findViewById(R.id.tu_list_kuang);//拍照的照片列表
        baocun_anniu=(TextView) findViewById(R.id.baocun_anniu);     // 保存按钮
        baocun_anniu.setOnClickListener(this);
        queren_anniu=(TextView) findViewById(R.id.queren_anniu);     // 最终确认按钮
        queren_anniu.setOnClickListener(this);
        wzi_neirong=(EditText) findViewById(R.id.wzi_neirong);     // 识别出的VIN码
        zi_anniu1=(TextView) findViewById(R.id.zi_anniu1);     // 确认按钮
        zi_anniu1.setOnClickListener(this);

        anniu_zlglxq1=(LinearLayout) findViewById(R.id.anniu_zlglxq1);     // VIN码拍照识别
        anniu_zlglxq1.setOnClickListener(this);
        anniu_zlglxq2=(LinearLayout) findViewById(R.id.anniu_zlglxq2);
        anniu_zlglxq2.setOnClickListener(this);
        anniu_zlglxq3=(LinearLayout) findViewById(R.id.anniu_zlglxq3);
        anniu_zlglxq3.setOnClickListener(this);
        anniu_zlglxq4=(LinearLayout) findViewById(R.id.anniu_zlglxq4);     // 质损类型
        anniu_zlglxq4.setOnClickListener(this);
        anniu_zlglxq5=(LinearLayout) findViewById(R.id.anniu_zlglxq5);     // 质损环节
        anniu_zlglxq5.setOnClickListener(this);

        anniu_zlglxq500=(LinearLayout) findViewById(R.id.anniu_zlglxq500);     // 厂区
        anniu_zlglxq500.setOnClickListener(this);


        anniu_zlglxq6=(LinearLayout) findViewById(R.id.anniu_zlglxq6);     // 下线检查拍照
        anniu_zlglxq6.setOnClickListener(this);

        anniu_zlglxq7=(LinearLayout) findViewById(R.id.anniu_zlglxq7);     //再制造拍照
        anniu_zlglxq7.setOnClickListener(this);

        anniu_zlglxq511=(LinearLayout) findViewById(R.id.anniu_zlglxq511);     //下线检查扫描条码
        anniu_zlglxq511.setOnClickListener(this);

        anniu_zlglxq522=(LinearLayout) findViewById(R.id.anniu_zlglxq522);     //下线检查拍照识别VIN码
        anniu_zlglxq522.setOnClickListener(this);

        xinjia_sr1= (TextView) findViewById(R.id.xinjia_sr1);   // 交车单位
        xinjia_sr1_1= (TextView) findViewById(R.id.xinjia_sr1_1);   // 交车单位
        xinjia_sr2= (TextView) findViewById(R.id.xinjia_sr2);   // 接车单位
        xinjia_sr2_2= (TextView) findViewById(R.id.xinjia_sr2_2);   // 接车单位
        xinjia_sr3= (EditText) findViewById(R.id.xinjia_sr3);
        xinjia_sr1_anniu= (LinearLayout) findViewById(R.id.xinjia_sr1_anniu);   // 交车按钮
        xinjia_sr1_anniu.setOnClickListener(this);
        xinjia_sr2_anniu= (LinearLayout) findViewById(R.id.xinjia_sr2_anniu);   // 接车按钮
        xinjia_sr2_anniu.setOnClickListener(this);

        jia_zibiao_kuang= (LinearLayout) findViewById(R.id.jia_zibiao_kuang);   // 子表框
     // Both confirm labels start as confirmed for a loaded record; later OCR or barcode results
     // rewrite them.
     zlgl1.setText("已确认");
        vin_maxianshi.setText(CusFld1);
        rybq_zi.setText("已确认");
         // Only non-empty extras replace the defaults, so an empty or missing CusFld11 leaves
         // TiaoMa at its initial value instead of null, which would otherwise be concatenated into
         // the save string as text.
         if(!ValidateUtil.isNull(CusFld11)){
             TiaoMa=CusFld11;
         }
        if(!ValidateUtil.isNull(CusFld12)){
            cangku_zi.setText(CusFld12);
        }
        // The unit code goes both to the view and to XINJIA_SR1, which is what the save sends;
        // CusFld16 below is the display name kept in xinjia_sr1_1.
        if(!ValidateUtil.isNull(CusFld13)){
           xinjia_sr1.setText(CusFld13);
           XINJIA_SR1=CusFld13;
        }
        if(!ValidateUtil.isNull(CusFld14)){
            xinjia_sr2.setText(CusFld14);
            XINJIA_SR2=CusFld14;
        }
        if(!ValidateUtil.isNull(CusFld16)){
            xinjia_sr1_1.setText(CusFld16);
        }
        if(!ValidateUtil.isNull(CusFld17)){
            xinjia_sr2_2.setText(CusFld17);
        }
        if(!ValidateUtil.isNull(CusFld15)){
            xinjia_sr3.setText(CusFld15);
        }



        // These views are set without a null check; TextView treats a null text as empty, so a
        // missing extra is later saved as an empty attribute value.
        zlgl2.setText(CusFld2);
        zlgl3_1.setText(CusFld3);
        zlgl3.setText(CusFld4);
        zlgl4.setText(CusFld5);
        zlgl5.setText(CusFld6);
        zlgl500.setText(CusFld18);
        zlgl5000.setText(CusFld21);
        Yi_ShiJian= CusFld19;
        zlgl_riqi2.setText(CusFld23);
        // A stored offline-check time means both offline-check steps were completed earlier, so
        // both labels show confirmed and the time is kept for resubmission.
        if(!ValidateUtil.isNull(CusFld20)){
            zlgl511.setText("已确认");
            zlgl522.setText("已确认");
            Er_ShiJian= CusFld20;
        }



        // Each header picture viewer is shown only when a stored reference exists. The reference
        // is copied into tuD6 or tuD7 so that a save without a new photo sends the stored
        // reference back unchanged.
        if(ValidateUtil.isNull(CusFld7)){
            cktp1.setVisibility(View.GONE);
        }else{
         tuD6=ZhuBiao_TU1=CusFld7;
         cktp1.setVisibility(View.VISIBLE);
        }

        if(ValidateUtil.isNull(CusFld8)){
            cktp2.setVisibility(View.GONE);
        }else{
            tuD7=ZhuBiao_TU2=CusFld8;
            cktp2.setVisibility(View.VISIBLE);
        }


        // 已最终确认的单据只读
        if(CusFld10.equals("2")){
            // For a finalised record the add-row button is hidden and the entry rows are made
            // unclickable. setClickable(false) stops taps even though the listeners were attached
            // above.
            zengjia_zb_anniu.setVisibility(View.GONE);
            anniu_zlglxq1.setClickable(false);
            ranyoubiaoqian_anniu.setClickable(false);
            anniu_zlglxq2.setClickable(false);
            anniu_zlglxq3.setClickable(false);
            anniu_zlglxq4.setClickable(false);
            anniu_zlglxq5.setClickable(false);
            anniu_zlglxq500.setClickable(false);
            anniu_zlglxq511.setClickable(false);
            anniu_zlglxq522.setClickable(false);
            anniu_zlglxq6.setClickable(false);
            anniu_zlglxq7.setClickable(false);
            rybq_jiantou.setVisibility(View.GONE);
            queren_anniu.setVisibility(View.GONE);

            zlgl_jiantou1.setVisibility(View.GONE);

            zlgl_jiantou3.setVisibility(View.GONE);
            zlgl_jiantou3_1.setVisibility(View.GONE);
            zlgl_jiantou4.setVisibility(View.GONE);
            zlgl_jiantou5.setVisibility(View.GONE);
            zlgl_jiantou500.setVisibility(View.GONE);
            zlgl_jiantou6.setVisibility(View.GONE);
            zlgl_jiantou7.setVisibility(View.GONE);


        }
        // Status "1" shows both the save and the final-confirm buttons; for other values the
        // buttons keep their layout defaults unless the "2" block below hides them.
        if(CusFld10.equals("1"))  {
            baocun_anniu.setVisibility(View.VISIBLE);
            queren_anniu.setVisibility(View.VISIBLE);

        }


        // The "2" case also hides the save button, which the first lock block leaves untouched.
        if(CusFld10.equals("2")){
            baocun_anniu.setVisibility(View.GONE);
            queren_anniu.setVisibility(View.GONE);
        }



        // The token request is asynchronous; until its callback sets hasGotToken, the OCR buttons
        // show a toast instead of opening the camera.
        initAccessTokenWithAkSk();
        XianShiZiBiao();


    }
    /**
     * Fetches the damage rows of DocNo and DocCode with an empty extra argument and renders them.
     * On error only the token-expiry case is acted on; any other failure leaves the row area as it
     * was.
     */
    private void XianShiZiBiao() {
        ZLGL_GetZiBiao1 kw = new ZLGL_GetZiBiao1(getAccessToken(), DocNo, DocCode,"");
        new NewSender().send(kw, new RequestListener<ZLGL_GetZiBiao>() {
            @Override
            public void onReceived(BaseResultEntity<ZLGL_GetZiBiao> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // The response list replaces getzibiao wholesale before rendering, so the
                        // rows come only from the latest fetch.
                        getzibiao= (ArrayList<ZLGL_GetZiBiao>) result.getRespResult();
                        XianShi_ZiBiao();
                    }
                });

            }
            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // Session-loss handling used by every request in this class: an error
                        // whose message is exactly the token-expiry text removes the saved
                        // password from userInfo, opens MainActivity and finishes this screen. Any
                        // other error is ignored in this callback.
                        if ("token失效".equals(e.getMessage())) {
                            ZhiLiangGuanLi_XiangQing.this.showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent=new Intent(ZhiLiangGuanLi_XiangQing.this,MainActivity.class);
                            ZhiLiangGuanLi_XiangQing.this.startActivity(intent);
                            ZhiLiangGuanLi_XiangQing.this.finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }

    /**
     * Rebuilds the row area from getzibiao. For each entity it inflates a row, fills the location,
     * type, category and situation texts and up to six picture slots, appends the row's views to
     * the parallel SHUL lists and the container, then rebinds the click handlers of every row
     * registered so far.
     */
    private void XianShi_ZiBiao() {
        zibiaokuang.removeAllViews();
        for (int i=0;i<getzibiao.size();i++){
            final ZLGL_GetZiBiao entity = getzibiao.get(i);
            final View convertView = LayoutInflater.from(this).inflate(R.layout.zhiliangguanli_zibao, null);
            LinearLayout jian_kuang = (LinearLayout) convertView.findViewById(R.id.jian_kuang);
            final TextView zhaopian_shuliang = (TextView) convertView.findViewById(R.id.zhaopian_shuliang);//照片数量
            final TextView zb_text1 = (TextView) convertView.findViewById(R.id.zb_text1);//质损位置
            final TextView zb_text2 = (TextView) convertView.findViewById(R.id.zb_text2);//质损类型
            final TextView zb_text22 = (TextView) convertView.findViewById(R.id.zb_text22);//质损类别
            final TextView zb_text3 = (TextView) convertView.findViewById(R.id.zb_text3);//质损情况
            final TextView sl = (TextView) convertView.findViewById(R.id.sl);//数量
            final TextView tu_1 = (TextView) convertView.findViewById(R.id.tu_1);//图1
            final TextView tu_2 = (TextView) convertView.findViewById(R.id.tu_2);//图2
            final TextView tu_3 = (TextView) convertView.findViewById(R.id.tu_3);//图3
            final TextView tu_4 = (TextView) convertView.findViewById(R.id.tu_4);//图4
            final TextView tu_5 = (TextView) convertView.findViewById(R.id.tu_5);//图5
            final TextView  tu_6 = (TextView) convertView.findViewById(R.id.tu_6);//图6
            final TextView tu_zfl1 = (TextView) convertView.findViewById(R.id.tu_zfl1);//zfl1
            final TextView tu_zfl2 = (TextView) convertView.findViewById(R.id.tu_zfl2);//zfl2
            final TextView tu_zfl3 = (TextView) convertView.findViewById(R.id.tu_zfl3);//zfl3
            final TextView tu_zfl4 = (TextView) convertView.findViewById(R.id.tu_zfl4);//zfl4
            final TextView tu_zfl5 = (TextView) convertView.findViewById(R.id.tu_zfl5);//zfl5
            final TextView tu_zfl6 = (TextView) convertView.findViewById(R.id.tu_zfl6);//zfl6
            final TextView tu_XHzfl1 = (TextView) convertView.findViewById(R.id.tu_xhzfl1);
            final TextView tu_XHzfl2 = (TextView) convertView.findViewById(R.id.tu_xhzfl2);
            final TextView tu_XHzfl3 = (TextView) convertView.findViewById(R.id.tu_xhzfl3);
            final TextView tu_XHzfl4 = (TextView) convertView.findViewById(R.id.tu_xhzfl4);
            final TextView tu_XHzfl5 = (TextView) convertView.findViewById(R.id.tu_xhzfl5);
            final TextView tu_XHzfl6 = (TextView) convertView.findViewById(R.id.tu_xhzfl6);
            ImageView jiantou_zb1= (ImageView) convertView.findViewById(R.id.jiantou_zb1);   // 箭头1
            ImageView jiantou_zb2= (ImageView) convertView.findViewById(R.id.jiantou_zb2);   // 箭头2
            ImageView jiantou_zb22= (ImageView) convertView.findViewById(R.id.jiantou_zb22);   // 箭头22
            ImageView jiantou_zb3= (ImageView) convertView.findViewById(R.id.jiantou_zb3);   // 箭头3
            ImageView jiantou_zb4= (ImageView) convertView.findViewById(R.id.jiantou_zb4);   // 箭头4

            final LinearLayout zbpaizhao_anniu = (LinearLayout) convertView.findViewById(R.id.zbpaizhao_anniu);
            Button  shanchu= (Button) convertView.findViewById(R.id.shanchu);


            // Finalised records hide the delete button and the arrows in every row. The picking
            // handlers further down are attached only when CusFld10 is not "2", while the photo
            // handler is attached in both cases.
            if(CusFld10.equals("2")){
                shanchu.setVisibility(View.GONE);
                jiantou_zb1.setVisibility(View.GONE);
                jiantou_zb2.setVisibility(View.GONE);
                jiantou_zb22.setVisibility(View.GONE);
                jiantou_zb3.setVisibility(View.GONE);
                jiantou_zb4.setVisibility(View.GONE);
            }

            // Any loaded row makes the row section visible.
            jia_zibiao_kuang.setVisibility(View.VISIBLE);
            zb_text1.setText(entity.getCusFld_D_1());
            zb_text2.setText(entity.getCusFld_D_2());
            zb_text22.setText(entity.getCusFld_D_10());
            zb_text3.setText(entity.getCusFld_D_3());

            // Each filled slot overwrites the count label, so it ends on the highest filled slot.
            // For example, with CusFld_D_4 and CusFld_D_6 filled and CusFld_D_5 empty, the label
            // reads the three-photo text.
            if (!ValidateUtil.isNull(entity.getCusFld_D_4())){
                tu_zfl1.setText(entity.getCusFld_D_4());
                final String  tu=Contants.PinTu+entity.getCusFld_D_4().replace("../","");
                zhaopian_shuliang.setText("1张照片");

            }
            if (!ValidateUtil.isNull(entity.getCusFld_D_5())){
                tu_zfl2.setText(entity.getCusFld_D_5());
                zhaopian_shuliang.setText("2张照片");
            }
            if (!ValidateUtil.isNull(entity.getCusFld_D_6())){
                tu_zfl3.setText(entity.getCusFld_D_6());
                zhaopian_shuliang.setText("3张照片");
            }
            if (!ValidateUtil.isNull(entity.getCusFld_D_7())){
                tu_zfl4.setText(entity.getCusFld_D_7());
                zhaopian_shuliang.setText("4张照片");
            }
            if (!ValidateUtil.isNull(entity.getCusFld_D_8())){
                tu_zfl5.setText(entity.getCusFld_D_8());
                zhaopian_shuliang.setText("5张照片");
            }
            if (!ValidateUtil.isNull(entity.getCusFld_D_9())){
                tu_zfl6.setText(entity.getCusFld_D_9());
                zhaopian_shuliang.setText("6张照片");
            }


            // The first row hides jian_kuang and every later row shows it.
            if(i==0){
                jian_kuang.setVisibility(View.GONE);
            }else {
                jian_kuang.setVisibility(View.VISIBLE);
            }
            // Appending to every list at once gives this row the same index in each of them, equal
            // to its position among the live rows.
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


            // The row joins the container after the lists, which keeps container order and list
            // order the same.
            zibiaokuang.addView(convertView);


            //条数
            for(int p=0;p<SHUL1.size();p++){
                SSLL=p;
                sl.setText(""+(SSLL+1));
            }


            // Delete removes this row's views from each list by identity and drops the row from
            // the container, so the rows after it move down one index in every list together.
            shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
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
                    zibiaokuang.removeView(convertView);
                }
            });

            // Re-attaches the photo handler on every row. The row is found with indexOf at tap
            // time, so the index stays right after earlier rows have been deleted.
            for(int x=0;x<SHUL4.size();x++){
                SHUL4.get(x).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The photo screen receives the row index as WeiZhi and returns it; the
                        // 888 branch of onActivityResult then writes the returned slots back into
                        // that same index.
                        int row = SHUL4.indexOf(view);
                        TU_ZFL1 = SHUL3_zfl1.get(row).getText().toString();
                        TU_mingzi1= SHUL3_1.get(row).getText().toString();
                        TU_ZFL2 = SHUL3_zfl2.get(row).getText().toString();
                        TU_mingzi2= SHUL3_2.get(row).getText().toString();
                        TU_ZFL3 = SHUL3_zfl3.get(row).getText().toString();
                        TU_mingzi3= SHUL3_3.get(row).getText().toString();
                        TU_ZFL4 = SHUL3_zfl4.get(row).getText().toString();
                        TU_mingzi4= SHUL3_4.get(row).getText().toString();
                        TU_ZFL5 = SHUL3_zfl5.get(row).getText().toString();
                        TU_mingzi5= SHUL3_5.get(row).getText().toString();
                        TU_ZFL6 = SHUL3_zfl6.get(row).getText().toString();
                        TU_mingzi6= SHUL3_6.get(row).getText().toString();
                        Intent intent = new Intent();
                        intent.putExtra("WeiZhi", row);
                        intent.putExtra("TU_ZFL1",TU_ZFL1);
                        intent.putExtra("TU_mingzi1",TU_mingzi1);
                        intent.putExtra("TU_ZFL2",TU_ZFL2);
                        intent.putExtra("TU_mingzi2",TU_mingzi2);
                        intent.putExtra("TU_ZFL3",TU_ZFL3);
                        intent.putExtra("TU_mingzi3",TU_mingzi3);
                        intent.putExtra("TU_ZFL4",TU_ZFL4);
                        intent.putExtra("TU_mingzi4",TU_mingzi4);
                        intent.putExtra("TU_ZFL5",TU_ZFL5);
                        intent.putExtra("TU_mingzi5",TU_mingzi5);
                        intent.putExtra("TU_ZFL6",TU_ZFL6);
                        intent.putExtra("TU_mingzi6",TU_mingzi6);
                        intent.putExtra("CusFld10",CusFld10);
                        intent.setClass(ZhiLiangGuanLi_XiangQing.this, ZiBiaoPaiZhao_XQ.class);
                        // Request 888 pairs with result code 999 from the photo screen; other
                        // result codes leave the row untouched.
                        startActivityForResult(intent,888);
                    }
                });
            }

            // Picking handlers are bound only for editable records. Each captures p in finalI, so
            // a handler writes into the list position it was bound to.
            if(!CusFld10.equals("2")){
                for(int p=0;p<SHUL1.size();p++){
                    final int finalI = p;
                SHUL1.get(p).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the location shows the shared search overlay filled from the
                            // location list. Each entry shows CusFld_D_1 followed by CusFld_D_2,
                            // and choosing one writes that joined text into this row's location
                            // view and hides the overlay.
                            dialog.show();
                            KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807130003", "51","1");

                            new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                                @Override
                                public void onReceived(BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
                                    MyPost.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                            zibiao_sousuo_k.setVisibility(View.VISIBLE);
                                            zibiao_sousuo_k2.removeAllViews();
                                            for (int i = 0; i < kuquweizhi.size();i++) {
                                                final KuQvWeiZhi entity = kuquweizhi.get(i);
                                                View contentView = View.inflate(ZhiLiangGuanLi_XiangQing.this, R.layout.controller_volume, null);
                                                TextView text_zswz=(TextView) contentView.findViewById(R.id.text_zswz);
                                                text_zswz.setText(entity.getCusFld_D_1()+entity.getCusFld_D_2());
                                                // Every entry view gets its own listener holding its
                                                // entity, so a tap writes that entity's text without
                                                // searching the list again.
                                                zibiao_sousuo_k2.addView(contentView);
                                                contentView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        zibiao_sousuo_k.setVisibility(View.GONE);
                                                        SHUL1.get(finalI).setText(entity.getCusFld_D_1()+entity.getCusFld_D_2());
                                                    }
                                                });
                                            }
                                            dialog.dismiss();
                                            // The overlay's search button is rebound on each load,
                                            // so it always searches the list that opened the
                                            // overlay most recently; here it searches location
                                            // entries and writes into the same row.
                                            xx_chazhao.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.show();
                                                    // Single quotes in the typed text are doubled so the
                                                    // text stays inside the quoted LIKE pattern: O'Neil
                                                    // becomes O''Neil and the pattern reads '%O''Neil%'.
                                                    // The condition replaces the "1" sent by the first
                                                    // load.
                                                    KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807130003", "51", "AND CusFld_D_1+CusFld_D_2 like '%" + sousuo_zibiao.getText().toString().replace("'", "''") + "%'");

                                                    new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                                                        @Override
                                                        public void onReceived(BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
                                                            MyPost.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                                                    zibiao_sousuo_k.setVisibility(View.VISIBLE);
                                                                    zibiao_sousuo_k2.removeAllViews();
                                                                    for (int i = 0; i < kuquweizhi.size();i++) {
                                                                        final KuQvWeiZhi entity = kuquweizhi.get(i);
                                                                        View contentView = View.inflate(ZhiLiangGuanLi_XiangQing.this, R.layout.controller_volume, null);
                                                                        TextView text_zswz=(TextView) contentView.findViewById(R.id.text_zswz);
                                                                        text_zswz.setText(entity.getCusFld_D_1()+entity.getCusFld_D_2());
                                                                        zibiao_sousuo_k2.addView(contentView);
                                                                        contentView.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                zibiao_sousuo_k.setVisibility(View.GONE);
                                                                                SHUL1.get(finalI).setText(entity.getCusFld_D_1()+entity.getCusFld_D_2());
                                                                                zibiao_sousuo_k.setVisibility(View.GONE);
                                                                            }
                                                                        });
                                                                    }
                                                                    dialog.dismiss();
                                                                }
                                                            });
                                                        }
                                                        @Override
                                                        public void onError(final Exception e, IRequest<?> message) {
                                                            MyPost.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if ("token失效".equals(e.getMessage())) {
                                                                        ZhiLiangGuanLi_XiangQing.this.showToast("你的账号已经在别的设备登陆,请检查！");
                                                                        userInfo.remove("userPass");
                                                                        Intent intent=new Intent(ZhiLiangGuanLi_XiangQing.this,MainActivity.class);
                                                                        ZhiLiangGuanLi_XiangQing.this.startActivity(intent);
                                                                        ZhiLiangGuanLi_XiangQing.this.finish();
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
                                public void onError(final Exception e, IRequest<?> message) {
                                    MyPost.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This lookup dismisses the dialog on any error and
                                            // shows the network toast for failures other than
                                            // token expiry.
                                            dialog.dismiss();
                                            if ("token失效".equals(e.getMessage())) {
                                                ZhiLiangGuanLi_XiangQing.this.showToast("你的账号已经在别的设备登陆,请检查！");
                                                userInfo.remove("userPass");
                                                Intent intent=new Intent(ZhiLiangGuanLi_XiangQing.this,MainActivity.class);
                                                ZhiLiangGuanLi_XiangQing.this.startActivity(intent);
                                                ZhiLiangGuanLi_XiangQing.this.finish();
                                                System.gc();
                                            } else {
                                                ZhiLiangGuanLi_XiangQing.this.showToast("网络不稳定，请稍后在试！");
                                            }
                                        }
                                    });
                                }
                            });

                        }
                    });
                    // Type and situation each load a server list and hand its CusFld_D_2 values to
                    // SingleOptionsPicker with this row's view as the target. These two lookups do
                    // not show the progress dialog.
                    SHUL2.get(p).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807130002", "51", "1");
                            new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                                @Override
                                public void onReceived(BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
                                    MyPost.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                            ArrayList<String> list = new ArrayList<>();
                                            for (int i = 0; i < kuquweizhi.size(); i++) {
                                                final KuQvWeiZhi entity = kuquweizhi.get(i);
                                                list.add(entity.getCusFld_D_2());
                                            }
                                            SingleOptionsPicker.openOptionsPicker(ZhiLiangGuanLi_XiangQing.this, list, 1, SHUL2.get(finalI));

                                        }
                                    });
                                }
                                @Override
                                public void onError(final Exception e, IRequest<?> message) {
                                    MyPost.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if ("token失效".equals(e.getMessage())) {
                                                ZhiLiangGuanLi_XiangQing.this.showToast("你的账号已经在别的设备登陆,请检查！");
                                                userInfo.remove("userPass");
                                                Intent intent=new Intent(ZhiLiangGuanLi_XiangQing.this,MainActivity.class);
                                                ZhiLiangGuanLi_XiangQing.this.startActivity(intent);
                                                ZhiLiangGuanLi_XiangQing.this.finish();
                                                System.gc();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    });

                    SHUL3.get(p).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807120003", "51", "1");
                            new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                                @Override
                                public void onReceived(BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
                                    MyPost.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                            ArrayList<String> list = new ArrayList<>();
                                            for (int i = 0; i < kuquweizhi.size(); i++) {
                                                final KuQvWeiZhi entity = kuquweizhi.get(i);
                                                list.add(entity.getCusFld_D_2());
                                            }
                                            SingleOptionsPicker.openOptionsPicker(ZhiLiangGuanLi_XiangQing.this, list, 1, SHUL3.get(finalI));

                                        }
                                    });
                                }
                                @Override
                                public void onError(final Exception e, IRequest<?> message) {
                                    MyPost.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if ("token失效".equals(e.getMessage())) {
                                                ZhiLiangGuanLi_XiangQing.this.showToast("你的账号已经在别的设备登陆,请检查！");
                                                userInfo.remove("userPass");
                                                Intent intent=new Intent(ZhiLiangGuanLi_XiangQing.this,MainActivity.class);
                                                ZhiLiangGuanLi_XiangQing.this.startActivity(intent);
                                                ZhiLiangGuanLi_XiangQing.this.finish();
                                                System.gc();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    });

                    // Category uses a fixed six-entry list, the same choices as the header damage
                    // type.
                    SHUL22.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> list = new ArrayList<>();
                            list.add("A-报废车");
                            list.add("B-严重质损");
                            list.add("C-一般质损");
                            list.add("D-功能性质损");
                            list.add("E-其它");
                            list.add("F-可接受缺陷");
                            SingleOptionsPicker.openOptionsPicker(ZhiLiangGuanLi_XiangQing.this, list, 1, SHUL22.get(finalI));
                        }
                    });


            }
            }



        }
    }

    /**
     * Central dispatch for the header controls. Camera branches prepare a target file and launch a
     * capture, picker branches open lists, and the save and confirm branches both end in
     * RiChangWeiHuBaoCun with different status values.
     */
    @Override
    public void onClick(View view) {
        Uri uri;
        switch (view.getId()) {
            case  R.id.fanhui_anniu:
                finish();
                 break;
            case  R.id.tu_anniu:   //质量管理拍照按钮
                // The empty target file is created first. Android 6 and below get a file Uri;
                // newer versions get a FileProvider content Uri, because newer releases reject
                // file Uris handed to another app.
                Date date = new Date();
                imgName = "IMG_" + format.format(date) + ".jpg";
                file = new File(saveDir, imgName);
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri = Uri.fromFile(file);
                } else {
                    uri = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                Intent intent5 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent5.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The camera writes into that file itself; onActivityResult rebuilds the path from
                // saveDir and imgName instead of reading returned data.
                startActivityForResult(intent5, REQUESTCODEONEONE);
                break;
            case  R.id.anniu_zlglxq1:   //VIN码拍照识别
                // PaiZhao "1" marks the main VIN, and the confirm text is cleared so that an
                // earlier value cannot be accepted by mistake.
                PaiZhao="1";
                wzi_neirong.setText("");
                // Returns before launching while the OCR token is missing; checkTokenStatus has
                // already shown the toast.
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent1 = new Intent(ZhiLiangGuanLi_XiangQing.this, SmartvisionCameraActivity.class);
                // The OCR camera receives an output path and the "general" content type, and its
                // recognised text comes back as the "RecogResult" extra.
                intent1.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent1.putExtra("contentType", "general");
                startActivityForResult(intent1, REQUEST_CODE_GENERAL_BASIC);
                break;
            case  R.id.anniu_zlglxq2:   //厂牌车型放大镜
               // CusFld1 needs at least six characters or substring throws. The five- and
               // six-character prefixes become the two candidate codes in the lookup filter, and
               // ZJC_CX "9" sends the result to zlgl3.
               FangDaJing_VIN=CusFld1.substring(0,5);
               FangDaJing_VIN2=CusFld1.substring(0,6);
                 ZJC_CX="9";
                FangDaJing_List1();
                break;
            case  R.id.anniu_zlglxq3:   //车型放大镜
                // The model lookup reuses FangDaJing_VIN and FangDaJing_VIN2 from the last brand
                // lookup or VIN match.
                ZJC_CX="10";
                FangDaJing_List1();
                break;
            case  R.id.anniu_zlglxq4:   //质损类型

                WeiHuLeiXing_List();
                break;
            case  R.id.anniu_zlglxq5:   //质损环节
                WeiHuLeiXing_List2();
                break;
            case  R.id.anniu_zlglxq500:   //厂区
                WeiHuLeiXing_List200();
                break;
            case  R.id.zlgl_kuang5000:   //是否己方
                WeiHuLeiXing_List2000();
                break;
            case  R.id.anniu_zlglxq511:   //下线检查扫描条码
                // Offline-check scanning is allowed only while the stage text is exactly the first
                // entry of the stage list. SaoMiao "2" makes the barcode result a comparison
                // instead of a new VIN.
                if(zlgl5.getText().toString().equals("下线检查")){
                    SaoMiao="2";
                    Intent intentsm2 = new Intent(ZhiLiangGuanLi_XiangQing.this, BarCodeCamera.class);
                    startActivityForResult(intentsm2, 8);
                }else {
                    showToast("质损环节不是下线检查，不可扫描！");
                }
                break;
            case  R.id.anniu_zlglxq522:   //下线检查拍照识别VIN码
                // The same stage rule guards the offline-check OCR; PaiZhao "2" makes the confirm
                // step compare against the displayed VIN.
                if(zlgl5.getText().toString().equals("下线检查")) {
                    PaiZhao="2";
                    wzi_neirong.setText("");
                    if (!checkTokenStatus()) {
                        return;
                    }
                    Intent intent22 = new Intent(ZhiLiangGuanLi_XiangQing.this, SmartvisionCameraActivity.class);
                    intent22.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent22.putExtra("contentType", "general");
                    startActivityForResult(intent22, REQUEST_CODE_GENERAL_BASIC);
                }else {
                    showToast("质损环节不是下线检查，不可拍照！");
                }
                break;
            case  R.id.anniu_zlglxq6:   //下线检查拍照
                // Header picture 1 follows the same capture steps as the general photo but returns
                // under REQUESTCODEONEONE1, whose result replaces tuD6.
                Date date1 = new Date();
                imgName = "IMG_" + format.format(date1) + ".jpg";
                file = new File(saveDir, imgName);
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri = Uri.fromFile(file);
                } else {
                    uri = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                Intent intent6 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent6.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent6, REQUESTCODEONEONE1);
                break;
            case  R.id.anniu_zlglxq7:   //下线再制造拍照
                // Header picture 2 returns under REQUESTCODEONEONE2, whose result replaces tuD7.
                Date date2 = new Date();
                imgName = "IMG_" + format.format(date2) + ".jpg";
                file = new File(saveDir, imgName);
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri = Uri.fromFile(file);
                } else {
                    uri = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                Intent intent7 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent7.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent7, REQUESTCODEONEONE2);
                break;
            case  R.id.baocun_anniu:
                 //初步保存
                ZhuangTai="1";
                // A plain save sends status "1" with no confirm time; DYC_ZB is set to "dyc"
                // before the save.
                WHSJKSSJ="";
                baocun_anniu.setVisibility(View.VISIBLE);
                queren_anniu.setVisibility(View.VISIBLE);
                jia_zibiao_kuang.setVisibility(View.VISIBLE);
                DYC_ZB="dyc";
                RiChangWeiHuBaoCun();
                break;
            case  R.id.cangku_anniukuang:   //仓库
                CangKU_List();
                break;
            case  R.id.queren_anniu:
                //提交最终保存确认
                    new AlertDialog.Builder(this)
                            .setMessage("提交后即为最终确认，无法修改！请仔细核对VIN码以及内容正确性")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                // Only the positive button submits: status "2" with the current
                                // time, which makes the record read-only when it is opened again.
                                public void onClick(DialogInterface dialog, int which) {
                                    ZhuangTai="2";
                                    WHSJKSSJ=shijiangeshi.format(new Date());
                                    RiChangWeiHuBaoCun();
                                }
                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();

                break;

            case  R.id.cktp1:  // 查看图片1
                // Stored references may start with "../", which is replaced by "/" and appended to
                // Contants.PinTu, so "../pic/a.jpg" is opened as PinTu followed by "/pic/a.jpg".
                String DaTudt6 = Contants.PinTu + ZhuBiao_TU1.replace("../","/");
                Intent intentdt6 = new Intent();
                intentdt6.putExtra("DaTu",DaTudt6);
                intentdt6.setClass(ZhiLiangGuanLi_XiangQing.this, DaTu_Activit.class);
                startActivity(intentdt6);
            break;
            case  R.id.cktp2:  // 查看图片2
                String DaTudt7 = Contants.PinTu + ZhuBiao_TU2.replace("../","/");
                Intent intentdt7 = new Intent();
                intentdt7.putExtra("DaTu",DaTudt7);
                intentdt7.setClass(ZhiLiangGuanLi_XiangQing.this, DaTu_Activit.class);
                startActivity(intentdt7);
                break;
            case  R.id.xinjia_sr1_anniu:  // 交车单位
                // Both unit buttons open the shared search overlay; see JiaoCheDanWei_FDJ and
                // JieCheDanWei_FDJ.
                JiaoCheDanWei_FDJ();
                break;
            case  R.id.xinjia_sr2_anniu:  // 接车单位
                JieCheDanWei_FDJ();
                break;
            case  R.id.ranyoubiaoqian_anniu:
                // SaoMiao "1" makes the barcode result replace the barcode field, the VIN source
                // and the displayed VIN.
                SaoMiao="1";
                Intent intentsm = new Intent(ZhiLiangGuanLi_XiangQing.this, BarCodeCamera.class);
                startActivityForResult(intentsm, 8);
                break;
            case  R.id.zi_anniu1 :
                //校验VIN码
                if(!ValidateUtil.isNull(wzi_neirong.getText().toString())){
                    // Empty text does nothing. Otherwise the text is accepted only if the last OCR
                    // match set PDTMZQ, and PaiZhao then chooses between confirming the main VIN
                    // and checking the offline-check VIN.
                    if(PDTMZQ.equals("zhengque")){
                        zikuang.setVisibility(View.GONE);
                        zlgl_jiantou1.setVisibility(View.GONE);
                        if(PaiZhao.equals("1")){
                            // Main VIN: keeps the text, marks it confirmed, shows it as the VIN
                            // and fills the brand field with WZCL2 from the match.
                            SAOMIAO_ZC1= wzi_neirong.getText().toString();
                            zlgl1.setText("已确认");
                            vin_maxianshi.setText(wzi_neirong.getText().toString());
                            zlgl2.setText(WZCL2);
                        }else {
                            // Offline check: the text must equal the displayed VIN exactly. A
                            // match stamps Er_ShiJian; a mismatch clears the label and asks for a
                            // rescan.
                            String shuRuVin= wzi_neirong.getText().toString();
                            String xianShiVin=vin_maxianshi.getText().toString();
                            if(shuRuVin.equals(xianShiVin)){
                                zlgl522.setText("已确认");
                                Er_ShiJian=shijiangeshi.format(new Date());
                            }else {
                                zlgl522.setText("");
                                showToast("VIN码和下线检查完成扫描条码不一致请重新扫码！");
                            }
                        }
                    }else {
                        showToast("VIN码有误请重新拍照！");
                         zikuang.setVisibility(View.GONE);
                    }
                }
                break;
            case  R.id.zengjia_zb_anniu:
                //增加质损子表
                DYC_ZB="ec_ys";
                // Adds one empty row at the end; DYC_ZB "ec_ys" makes that row show jian_kuang.
                ZiBiao();
                break;
            case  R.id.xx_guanbi:
                //关闭搜索框
                zibiao_sousuo_k.setVisibility(View.GONE);
                break;
            case  R.id.queren1: {
                // These buttons launch the OCR camera through the same request code, so PaiZhao,
                // not SM_ID, decides how onActivityResult and the confirm step use the text.
                SM_ID="1";
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intentw = new Intent(ZhiLiangGuanLi_XiangQing.this, SmartvisionCameraActivity.class);
                intentw.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intentw.putExtra("contentType", "general");
                startActivityForResult(intentw, REQUEST_CODE_GENERAL_BASIC);
                break;
            }
            case  R.id.queren2: {
                SM_ID="2";
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent2 = new Intent(ZhiLiangGuanLi_XiangQing.this, SmartvisionCameraActivity.class);
                intent2.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent2.putExtra("contentType", "general");
                startActivityForResult(intent2, REQUEST_CODE_GENERAL_BASIC);
                break;
            }
            case  R.id.queren3: {
                SM_ID="3";
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent3 = new Intent(ZhiLiangGuanLi_XiangQing.this, SmartvisionCameraActivity.class);
                intent3.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent3.putExtra("contentType", "general");
                startActivityForResult(intent3, REQUEST_CODE_GENERAL_BASIC);
                break;
            }
        }
    }


    //交车单位_放大镜
    private void JiaoCheDanWei_FDJ() {
        // Loads the unit list into the shared overlay, showing unit names (CusFld_D_2). A tap puts
        // the name in xinjia_sr1_1 and the code (CusFld_D_1) in xinjia_sr1 and XINJIA_SR1, which
        // is the value the save sends as CusFld_13.
        FangDaJing_ZLGL1 kw = new FangDaJing_ZLGL1(getAccessToken(), "1002", "1", "999","");
        new NewSender().send(kw, new RequestListener<FangDaJing_ZLGL>() {
            @Override
            public void onReceived(BaseResultEntity<FangDaJing_ZLGL> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        jiaoche_fdj= (ArrayList<FangDaJing_ZLGL>) result.getRespResult();
                        zibiao_sousuo_k.setVisibility(View.VISIBLE);
                        zibiao_sousuo_k2.removeAllViews();
                        for (int i=0;i<jiaoche_fdj.size();i++){
                            final FangDaJing_ZLGL entity = jiaoche_fdj.get(i);
                            View contentView = View.inflate(ZhiLiangGuanLi_XiangQing.this, R.layout.controller_volume, null);
                            TextView text_zswz=(TextView) contentView.findViewById(R.id.text_zswz);
                            text_zswz.setText(entity.getCusfld_D_2());
                            zibiao_sousuo_k2.addView(contentView);
                            contentView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    zibiao_sousuo_k.setVisibility(View.GONE);
                                    xinjia_sr1_1.setText(entity.getCusfld_D_2());
                                    xinjia_sr1.setText(entity.getCusfld_D_1());
                                    XINJIA_SR1=entity.getCusfld_D_1();
                                }
                            });
                        }
                        // The overlay's search button is then rebound to search this same list,
                        // replacing any handler left by an earlier lookup.
                        dialog.dismiss();
                        xx_chazhao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            dialog.show();
                                // The search filters names with a LIKE condition, doubling single
                                // quotes as in the location search.
                                FangDaJing_ZLGL1 kw = new FangDaJing_ZLGL1(getAccessToken(), "1002", "1", "999"," cusfld_D_2 like '%" + sousuo_zibiao.getText().toString().replace("'", "''") + "%'");
                                new NewSender().send(kw, new RequestListener<FangDaJing_ZLGL>() {
                                    @Override
                                    public void onReceived(BaseResultEntity<FangDaJing_ZLGL> result, IRequest<?> message) {
                                        MyPost.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                jiaoche_fdj= (ArrayList<FangDaJing_ZLGL>) result.getRespResult();
                                                zibiao_sousuo_k.setVisibility(View.VISIBLE);
                                                zibiao_sousuo_k2.removeAllViews();
                                                for (int i=0;i<jiaoche_fdj.size();i++){
                                                    final FangDaJing_ZLGL entity = jiaoche_fdj.get(i);
                                                    View contentView = View.inflate(ZhiLiangGuanLi_XiangQing.this, R.layout.controller_volume, null);
                                                    TextView text_zswz=(TextView) contentView.findViewById(R.id.text_zswz);
                                                    text_zswz.setText(entity.getCusfld_D_2());
                                                    zibiao_sousuo_k2.addView(contentView);
                                                    contentView.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            zibiao_sousuo_k.setVisibility(View.GONE);
                                                            xinjia_sr1_1.setText(entity.getCusfld_D_2());
                                                            xinjia_sr1.setText(entity.getCusfld_D_1());
                                                            XINJIA_SR1=entity.getCusfld_D_1();
                                                            zibiao_sousuo_k.setVisibility(View.GONE);
                                                        }
                                                    });
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                    @Override
                                    public void onError(final Exception e, IRequest<?> message) {
                                        MyPost.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if ("token失效".equals(e.getMessage())) {
                                                    ZhiLiangGuanLi_XiangQing.this.showToast("你的账号已经在别的设备登陆,请检查！");
                                                    userInfo.remove("userPass");
                                                    Intent intent=new Intent(ZhiLiangGuanLi_XiangQing.this,MainActivity.class);
                                                    ZhiLiangGuanLi_XiangQing.this.startActivity(intent);
                                                    ZhiLiangGuanLi_XiangQing.this.finish();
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
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("token失效".equals(e.getMessage())) {
                            ZhiLiangGuanLi_XiangQing.this.showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent=new Intent(ZhiLiangGuanLi_XiangQing.this,MainActivity.class);
                            ZhiLiangGuanLi_XiangQing.this.startActivity(intent);
                            ZhiLiangGuanLi_XiangQing.this.finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }


    //接车单位_放大镜
    private void JieCheDanWei_FDJ() {
        // Same flow as JiaoCheDanWei_FDJ with the same list request, but a choice fills the
        // receiving-unit fields xinjia_sr2_2, xinjia_sr2 and XINJIA_SR2, saved as CusFld_14 and
        // CusFld_17.
        FangDaJing_ZLGL1 kw = new FangDaJing_ZLGL1(getAccessToken(), "1002", "1", "999","");
        new NewSender().send(kw, new RequestListener<FangDaJing_ZLGL>() {
            @Override
            public void onReceived(BaseResultEntity<FangDaJing_ZLGL> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        jiaoche_fdj= (ArrayList<FangDaJing_ZLGL>) result.getRespResult();
                        zibiao_sousuo_k.setVisibility(View.VISIBLE);
                        zibiao_sousuo_k2.removeAllViews();
                        for (int i=0;i<jiaoche_fdj.size();i++){
                            final FangDaJing_ZLGL entity = jiaoche_fdj.get(i);
                            View contentView = View.inflate(ZhiLiangGuanLi_XiangQing.this, R.layout.controller_volume, null);
                            TextView text_zswz=(TextView) contentView.findViewById(R.id.text_zswz);
                            text_zswz.setText(entity.getCusfld_D_2());
                            zibiao_sousuo_k2.addView(contentView);
                            contentView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    zibiao_sousuo_k.setVisibility(View.GONE);
                                    xinjia_sr2_2.setText(entity.getCusfld_D_2());
                                    xinjia_sr2.setText(entity.getCusfld_D_1());
                                    XINJIA_SR2=entity.getCusfld_D_1();
                                }
                            });
                        }
                        // The search button is rebound here too, so after this lookup it searches
                        // for the receiving unit.
                        dialog.dismiss();
                        xx_chazhao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.show();
                                FangDaJing_ZLGL1 kw = new FangDaJing_ZLGL1(getAccessToken(), "1002", "1", "999"," cusfld_D_2 like '%" + sousuo_zibiao.getText().toString().replace("'", "''") + "%'");
                                new NewSender().send(kw, new RequestListener<FangDaJing_ZLGL>() {
                                    @Override
                                    public void onReceived(BaseResultEntity<FangDaJing_ZLGL> result, IRequest<?> message) {
                                        MyPost.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                jiaoche_fdj= (ArrayList<FangDaJing_ZLGL>) result.getRespResult();
                                                zibiao_sousuo_k.setVisibility(View.VISIBLE);
                                                zibiao_sousuo_k2.removeAllViews();
                                                for (int i=0;i<jiaoche_fdj.size();i++){
                                                    final FangDaJing_ZLGL entity = jiaoche_fdj.get(i);
                                                    View contentView = View.inflate(ZhiLiangGuanLi_XiangQing.this, R.layout.controller_volume, null);
                                                    TextView text_zswz=(TextView) contentView.findViewById(R.id.text_zswz);
                                                    text_zswz.setText(entity.getCusfld_D_2());
                                                    zibiao_sousuo_k2.addView(contentView);
                                                    contentView.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            zibiao_sousuo_k.setVisibility(View.GONE);
                                                            xinjia_sr2_2.setText(entity.getCusfld_D_2());
                                                            xinjia_sr2.setText(entity.getCusfld_D_1());
                                                            XINJIA_SR2=entity.getCusfld_D_1();
                                                            zibiao_sousuo_k.setVisibility(View.GONE);
                                                        }
                                                    });
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                    @Override
                                    public void onError(final Exception e, IRequest<?> message) {
                                        MyPost.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if ("token失效".equals(e.getMessage())) {
                                                    ZhiLiangGuanLi_XiangQing.this.showToast("你的账号已经在别的设备登陆,请检查！");
                                                    userInfo.remove("userPass");
                                                    Intent intent=new Intent(ZhiLiangGuanLi_XiangQing.this,MainActivity.class);
                                                    ZhiLiangGuanLi_XiangQing.this.startActivity(intent);
                                                    ZhiLiangGuanLi_XiangQing.this.finish();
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
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("token失效".equals(e.getMessage())) {
                            ZhiLiangGuanLi_XiangQing.this.showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent=new Intent(ZhiLiangGuanLi_XiangQing.this,MainActivity.class);
                            ZhiLiangGuanLi_XiangQing.this.startActivity(intent);
                            ZhiLiangGuanLi_XiangQing.this.finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }


    /**
     * 检测token是否初始化完成
     */
    private boolean checkTokenStatus() {
        // Gatekeeper for OCR launches: returns hasGotToken and shows a long toast when it is
        // false, so callers only have to return.
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "网络不稳定，请稍后在试！", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }
    //license方式获取token
    private void initAccessToken() {
        // License-based token request: success sets hasGotToken, failure shows an alert through
        // alertText. The token string itself is not stored.
        OCR.getInstance(ZhiLiangGuanLi_XiangQing.this).initAccessToken(new OnResultListener<AccessToken>() {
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
        },getApplicationContext());
    }

    //通过AK，SK方式获取token
    private void initAccessTokenWithAkSk() {
        // Key-based token request started from initview, with the same handling as the license
        // variant and a different alert title.
        OCR.getInstance(ZhiLiangGuanLi_XiangQing.this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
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
        }, getApplicationContext(),"YOUR_OCR_API_KEY","YOUR_OCR_SECRET_KEY");

    }

    private void alertText(final String title, final String message) {
        // The dialog is built on the UI thread whichever thread delivers the OCR callback. The
        // single builder from initview is reused, so each call replaces the title and message.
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
     * Entry point for OCR text. It removes spaces and then requires exactly 17 characters before
     * the code-list match.
     */
    public void getData(String data){
        WZCL3 = data.replace(" ","");
        // For example "ABCDE 1234567 89XYZ" shrinks to 17 characters and goes on to the lookup,
        // while any other length only shows the rescan toast and changes nothing.
        if (WZCL3.length()!=17){
            showToast("VIN码不是17位请重新扫描！");
        }else {
            wzi_neirong.setText(WZCL3);
            FangDaJing_List();
        }


    }

    /**
     * Routes every returned activity: 888 for the row photo screen, the three camera codes, the
     * gallery code, the OCR code and 8 for barcodes. Paths that reach the end of the method
     * dismiss the shared dialog after the switch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 888:
                // Only result code 999 carries slot data, and WeiZhi falls back to 0 if it is
                // missing.
                if (resultCode == 999) {
                    TU_ZFL1=data.getStringExtra("TU_ZFL1");
                    TU_mingzi1=data.getStringExtra("TU_mingzi1");
                    TU_ZFL2=data.getStringExtra("TU_ZFL2");
                    TU_mingzi2=data.getStringExtra("TU_mingzi2");
                    TU_ZFL3=data.getStringExtra("TU_ZFL3");
                    TU_mingzi3=data.getStringExtra("TU_mingzi3");
                    TU_ZFL4=data.getStringExtra("TU_ZFL4");
                    TU_mingzi4=data.getStringExtra("TU_mingzi4");
                    TU_ZFL5=data.getStringExtra("TU_ZFL5");
                    TU_mingzi5=data.getStringExtra("TU_mingzi5");
                    TU_ZFL6=data.getStringExtra("TU_ZFL6");
                    TU_mingzi6=data.getStringExtra("TU_mingzi6");
                    int  WeiZhi=data.getIntExtra("WeiZhi",0);
                    // A slot with neither name nor content hides its name view and clears its
                    // content; otherwise both are written. Every filled slot rewrites the count
                    // label, so it ends on the highest one: slots 1 and 4 filled give the
                    // four-photo text.
                    if(ValidateUtil.isNull(TU_ZFL1)&&ValidateUtil.isNull(TU_mingzi1)){
                        SHUL3_1.get(WeiZhi).setVisibility(View.GONE);
                        SHUL3_zfl1.get(WeiZhi).setText("");
                    }else {
                        SHUL3_1.get(WeiZhi).setText(TU_mingzi1);
                        SHUL3_zfl1.get(WeiZhi).setText(TU_ZFL1);
                        SHUL0.get(WeiZhi).setText("1张照片");
                    }
                    if(ValidateUtil.isNull(TU_ZFL2)&&ValidateUtil.isNull(TU_mingzi2)){
                        SHUL3_2.get(WeiZhi).setVisibility(View.GONE);
                        SHUL3_zfl2.get(WeiZhi).setText("");
                    }else {
                        SHUL3_2.get(WeiZhi).setText(TU_mingzi2);
                        SHUL3_zfl2.get(WeiZhi).setText(TU_ZFL2);
                        SHUL0.get(WeiZhi).setText("2张照片");
                    }
                    if(ValidateUtil.isNull(TU_ZFL3)&&ValidateUtil.isNull(TU_mingzi3)){
                        SHUL3_3.get(WeiZhi).setVisibility(View.GONE);
                        SHUL3_zfl3.get(WeiZhi).setText("");
                    }else {
                        SHUL3_3.get(WeiZhi).setText(TU_mingzi3);
                        SHUL3_zfl3.get(WeiZhi).setText(TU_ZFL3);
                        SHUL0.get(WeiZhi).setText("3张照片");
                    }
                    if(ValidateUtil.isNull(TU_ZFL4)&&ValidateUtil.isNull(TU_mingzi4)){
                        SHUL3_4.get(WeiZhi).setVisibility(View.GONE);
                        SHUL3_zfl4.get(WeiZhi).setText("");
                    }else {
                        SHUL3_4.get(WeiZhi).setText(TU_mingzi4);
                        SHUL3_zfl4.get(WeiZhi).setText(TU_ZFL4);
                        SHUL0.get(WeiZhi).setText("4张照片");
                    }
                    if(ValidateUtil.isNull(TU_ZFL5)&&ValidateUtil.isNull(TU_mingzi5)){
                        SHUL3_5.get(WeiZhi).setVisibility(View.GONE);
                        SHUL3_zfl5.get(WeiZhi).setText("");
                    }else {
                        SHUL3_5.get(WeiZhi).setText(TU_mingzi5);
                        SHUL3_zfl5.get(WeiZhi).setText(TU_ZFL5);
                        SHUL0.get(WeiZhi).setText("5张照片");
                    }
                    if(ValidateUtil.isNull(TU_ZFL6)&&ValidateUtil.isNull(TU_mingzi6)){
                        SHUL3_6.get(WeiZhi).setVisibility(View.GONE);
                        SHUL3_zfl6.get(WeiZhi).setText("");
                    }else {
                        SHUL3_6.get(WeiZhi).setText(TU_mingzi6);
                        SHUL3_zfl6.get(WeiZhi).setText(TU_ZFL6);
                        SHUL0.get(WeiZhi).setText("6张照片");
                    }
                }
                break;
            case REQUESTCODEONEONE:   // 质量管理拍照
                if (resultCode == RESULT_OK) {
                    try {
                        // Opening and closing a stream checks that the photo file exists; a
                        // missing file throws and reaches the toast below.
                        picPath = saveDir + "/" + imgName;
                        FileInputStream fis1 = new FileInputStream(picPath);
                        fis1.close();
                        Uri imageUri = Uri.parse(picPath);
                        Bitmap imagetu1 = BitmapFactory.decodeFile(String.valueOf(imageUri));
                        Image_ZDY tu = new Image_ZDY();
                        // The photo is encoded by encodeBase64File and listed under a new
                        // timestamp name, then the whole picture list is redrawn.
                        tuD = encodeBase64File(picPath);
                        tuM=format3.format(new Date())+ ".jpg";
                        tu.setT_Namo(tuM);
                        tu.setT_Zfl(tuD);
                        zdy_tu_list.add(tu);
                        tu_list_kuang.removeAllViews();
                        for (int x=0;x<zdy_tu_list.size();x++){
                            View convertView = LayoutInflater.from(this).inflate(R.layout.tu_suipian, null);
                            TextView tu_mingcheng = (TextView) convertView.findViewById(R.id.tu_mingcheng);
                            TextView shanchu_t_anniu = (TextView) convertView.findViewById(R.id.shanchu_t_anniu);
                            tu_mingcheng.setText(zdy_tu_list.get(x).getT_Namo());
                            tu_list_kuang.addView(convertView);
                            final int finalI = x;
                            shanchu_t_anniu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Removal uses the index captured during this redraw, and tutu
                                    // then redraws the list so every delete button gets its new
                                    // index.
                                    zdy_tu_list.remove(finalI);
                                    tutu();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("照片读取失败，请重新拍照！");
                    }
                } else {
                    // A cancelled capture deletes the placeholder file created before the camera
                    // opened.
                    file.delete();
                }
               break;
            case REQUESTCODEONEONE1:   // 下线检查拍照
                if (resultCode == RESULT_OK) {
                    try {
                        picPath = saveDir + "/" + imgName;
                        FileInputStream fis1 = new FileInputStream(picPath);
                        fis1.close();
                        Uri imageUri = Uri.parse(picPath);
                        Bitmap imagetu1 = BitmapFactory.decodeFile(String.valueOf(imageUri));
                        Image_ZDY tu = new Image_ZDY();
                        // Header picture 1: the new content replaces the stored reference in tuD6,
                        // so the save sends it instead, and the viewer is made visible.
                        tuD6 = encodeBase64File(picPath);
                        tuM6=format3.format(new Date())+ ".jpg";
                        cktp1.setVisibility(View.VISIBLE);
                        cktp1.setText("查看图片");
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
            case REQUESTCODEONEONE2:   // 再制造拍照
                if (resultCode == RESULT_OK) {
                    try {
                        picPath = saveDir + "/" + imgName;
                        FileInputStream fis1 = new FileInputStream(picPath);
                        fis1.close();
                        Uri imageUri = Uri.parse(picPath);
                        Bitmap imagetu1 = BitmapFactory.decodeFile(String.valueOf(imageUri));
                        Image_ZDY tu = new Image_ZDY();
                        // Header picture 2 works the same way with tuD7 and cktp2.
                        tuD7 = encodeBase64File(picPath);
                        tuM7=format3.format(new Date())+ ".jpg";
                        cktp2.setVisibility(View.VISIBLE);
                        cktp2.setText("查看图片");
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
            case REQUESTCODEONETWO:   // 相册选择
                if (resultCode == RESULT_OK) {
                    // Gallery result: the file path comes from the DATA column of the first cursor
                    // row and that file is encoded; a null cursor skips the whole branch.
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
                    ContentResolver cr = getContentResolver();
                    Cursor cursor = cr.query(uri, proj, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                        cursor.moveToFirst();
                        Log.e("图片路径", cursor.getString(column_index));
                        Log.e("图片名", cursor.getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));
                        FileInputStream fis = null;
                        try {
                            fis = new FileInputStream(cursor.getString(column_index));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        String cropImagePath = com.fenvatec.yp_zbb.zbb.util.FileUtil.getRealFilePathFromUri(getApplicationContext(), uri);
                        Bitmap imagetu = BitmapFactory.decodeFile(cropImagePath);
                        try {
                            Image_ZDY tu = new Image_ZDY();
                            tuD = encodeBase64File(cursor.getString(column_index));
                            tuM=format3.format(new Date())+ ".jpg";
                            tu.setT_Namo(tuM);
                            tu.setT_Zfl(tuD);
                            zdy_tu_list.add(tu);
                            tu_list_kuang.removeAllViews();
                            for (int i=0;i<zdy_tu_list.size();i++){
                                View convertView = LayoutInflater.from(this).inflate(R.layout.tu_suipian, null);
                                TextView tu_mingcheng = (TextView) convertView.findViewById(R.id.tu_mingcheng);
                                TextView shanchu_t_anniu = (TextView) convertView.findViewById(R.id.shanchu_t_anniu);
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
                break;
            case REQUEST_CODE_GENERAL_BASIC:
                // The dialog is shown while getData runs and is dismissed after the switch.
                dialog.show();
                if (resultCode == RESULT_OK) {
                    String vin = data.getStringExtra("RecogResult");
                    getData(vin);
                }
                break;
            case 8:
                if (resultCode == RESULT_OK) {
                    String BarString = data.getStringExtra("BarString");
                    String BarStringType = data.getStringExtra("BarStringType");
                    // Results without a type are ignored. A 17-character string is required, and
                    // any other length returns early with a toast.
                    if (BarStringType != null && !BarStringType.equals("")) {
                        importRecogResultMessage = new ImportRecogResultMessage();
                        importRecogResultMessage.setErrorException(0);
                        importRecogResultMessage.BarString.add(BarString);
                        String scanResult =BarString;
                        if (scanResult.length()!=17){
                            showToast("VIN码不是17位请重新扫描！");
                            return;
                        }else {
                            // Primary scan: the code becomes the barcode field, the VIN source and
                            // the displayed VIN, then FangDaJing_List2 looks up the brand.
                            if(SaoMiao.equals("1")){
                                rybq_zi.setText("已确认");
                                TiaoMa=scanResult;
                                WZCL3=scanResult;
                                vin_maxianshi.setText(scanResult);
                                FangDaJing_List2();
                            }else {
                                // Offline-check scan: the code must equal the displayed VIN to
                                // confirm the label and stamp Er_ShiJian; otherwise only a toast
                                // is shown.
                                String xianShiVin=vin_maxianshi.getText().toString();
                                if(xianShiVin.equals(scanResult)){
                                    zlgl511.setText("已确认");
                                    Er_ShiJian=shijiangeshi.format(new Date());
                                }else {
                                    showToast("VIN码和下线检查完成扫描条码不一致请重新扫码！");
                                }

                            }
                        }


                    }
                }

        }
        dialog.dismiss();
    }


    /**
     * Redraws the general picture list from zdy_tu_list. Each delete button captures its current
     * index, removes that entry and calls tutu again, so the indexes stay in step with the list.
     */
    private void tutu() {
        tu_list_kuang.removeAllViews();
        for (int i = 0; i < zdy_tu_list.size(); i++) {
            View convertView = LayoutInflater.from(this).inflate(R.layout.tu_suipian, null);
            TextView tu_mingcheng = (TextView) convertView.findViewById(R.id.tu_mingcheng);
            TextView shanchu_t_anniu = (TextView) convertView.findViewById(R.id.shanchu_t_anniu);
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
     * Appends one empty damage row. It follows the same steps as one pass of XianShi_ZiBiao,
     * registers the row in every parallel list and rebinds the handlers of all rows, binding the
     * picking handlers without checking CusFld10.
     */
    private void ZiBiao() {
        int x = SHUL1.size();
        final View convertView = LayoutInflater.from(this).inflate(R.layout.zhiliangguanli_zibao, null);
        LinearLayout jian_kuang = (LinearLayout) convertView.findViewById(R.id.jian_kuang);
        final TextView zhaopian_shuliang = (TextView) convertView.findViewById(R.id.zhaopian_shuliang);//照片数量
        final TextView zb_text1 = (TextView) convertView.findViewById(R.id.zb_text1);//质损位置
        final TextView zb_text2 = (TextView) convertView.findViewById(R.id.zb_text2);//质损类型
        final TextView zb_text22 = (TextView) convertView.findViewById(R.id.zb_text22);//质损类别
        final TextView zb_text3 = (TextView) convertView.findViewById(R.id.zb_text3);//质损情况
        final TextView sl = (TextView) convertView.findViewById(R.id.sl);//数量
        final TextView tu_1 = (TextView) convertView.findViewById(R.id.tu_1);//图1
        final TextView tu_2 = (TextView) convertView.findViewById(R.id.tu_2);//图2
        final TextView tu_3 = (TextView) convertView.findViewById(R.id.tu_3);//图3
        final TextView tu_4 = (TextView) convertView.findViewById(R.id.tu_4);//图4
        final TextView tu_5 = (TextView) convertView.findViewById(R.id.tu_5);//图5
        final TextView  tu_6 = (TextView) convertView.findViewById(R.id.tu_6);//图6
        final TextView tu_zfl1 = (TextView) convertView.findViewById(R.id.tu_zfl1);//zfl1
        final TextView tu_zfl2 = (TextView) convertView.findViewById(R.id.tu_zfl2);//zfl2
        final TextView tu_zfl3 = (TextView) convertView.findViewById(R.id.tu_zfl3);//zfl3
        final TextView tu_zfl4 = (TextView) convertView.findViewById(R.id.tu_zfl4);//zfl4
        final TextView tu_zfl5 = (TextView) convertView.findViewById(R.id.tu_zfl5);//zfl5
        final TextView tu_zfl6 = (TextView) convertView.findViewById(R.id.tu_zfl6);//zfl6
        final TextView tu_XHzfl1 = (TextView) convertView.findViewById(R.id.tu_xhzfl1);
        final TextView tu_XHzfl2 = (TextView) convertView.findViewById(R.id.tu_xhzfl2);
        final TextView tu_XHzfl3 = (TextView) convertView.findViewById(R.id.tu_xhzfl3);
        final TextView tu_XHzfl4 = (TextView) convertView.findViewById(R.id.tu_xhzfl4);
        final TextView tu_XHzfl5 = (TextView) convertView.findViewById(R.id.tu_xhzfl5);
        final TextView tu_XHzfl6 = (TextView) convertView.findViewById(R.id.tu_xhzfl6);
        final LinearLayout zbpaizhao_anniu = (LinearLayout) convertView.findViewById(R.id.zbpaizhao_anniu);
        Button  shanchu= (Button) convertView.findViewById(R.id.shanchu);

        // Rows added from the add-row button show jian_kuang, because that button sets DYC_ZB to
        // "ec_ys" first.
        if(DYC_ZB.equals("dyc")){
            jian_kuang.setVisibility(View.GONE);
        }else {
            jian_kuang.setVisibility(View.VISIBLE);
        }
        // The same append order as in XianShi_ZiBiao keeps this row at the same index in every
        // list.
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

        zibiaokuang.addView(convertView);




        //条数
        for(int p=0;p<SHUL1.size();p++){
         // Sets sl to the new list size, so a fourth row shows "4".
         SSLL=p;
         sl.setText(""+(SSLL+1));
        }


        // Delete removes the row's views from every list by identity and drops the row, moving
        // later rows down one index together.
        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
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
                zibiaokuang.removeView(convertView);
            }
        });

        // The photo handler finds its row with indexOf at tap time, so it stays correct after
        // deletions.
        for(int x2=0;x2<SHUL4.size();x2++){
            SHUL4.get(x2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int row = SHUL4.indexOf(view);
                TU_ZFL1 = SHUL3_zfl1.get(row).getText().toString();
                TU_mingzi1= SHUL3_1.get(row).getText().toString();
                TU_ZFL2 = SHUL3_zfl2.get(row).getText().toString();
                TU_mingzi2= SHUL3_2.get(row).getText().toString();
                TU_ZFL3 = SHUL3_zfl3.get(row).getText().toString();
                TU_mingzi3= SHUL3_3.get(row).getText().toString();
                TU_ZFL4 = SHUL3_zfl4.get(row).getText().toString();
                TU_mingzi4= SHUL3_4.get(row).getText().toString();
                TU_ZFL5 = SHUL3_zfl5.get(row).getText().toString();
                TU_mingzi5= SHUL3_5.get(row).getText().toString();
                TU_ZFL6 = SHUL3_zfl6.get(row).getText().toString();
                TU_mingzi6= SHUL3_6.get(row).getText().toString();
                Intent intent = new Intent();
                intent.putExtra("WeiZhi", row);
                intent.putExtra("TU_ZFL1",TU_ZFL1);
                intent.putExtra("TU_mingzi1",TU_mingzi1);
                intent.putExtra("TU_ZFL2",TU_ZFL2);
                intent.putExtra("TU_mingzi2",TU_mingzi2);
                intent.putExtra("TU_ZFL3",TU_ZFL3);
                intent.putExtra("TU_mingzi3",TU_mingzi3);
                intent.putExtra("TU_ZFL4",TU_ZFL4);
                intent.putExtra("TU_mingzi4",TU_mingzi4);
                intent.putExtra("TU_ZFL5",TU_ZFL5);
                intent.putExtra("TU_mingzi5",TU_mingzi5);
                intent.putExtra("TU_ZFL6",TU_ZFL6);
                intent.putExtra("TU_mingzi6",TU_mingzi6);
                intent.putExtra("CusFld10",CusFld10);
                intent.setClass(ZhiLiangGuanLi_XiangQing.this, ZiBiaoPaiZhao_XQ.class);
                startActivityForResult(intent,888);
            }
        });
        }

        // Picking handlers for every row: location through the search overlay, type and situation
        // through server lists, and category through the fixed list, each writing into the row
        // captured in finalI.
        for (int z1=0;z1<SHUL1.size();z1++) {
            final int finalI = z1;
            SHUL1.get(z1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.show();
                    KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807130003", "51", "1");
                    new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                        @Override
                        public void onReceived(BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                    zibiao_sousuo_k.setVisibility(View.VISIBLE);
                                    zibiao_sousuo_k2.removeAllViews();
                                    for (int x3 = 0; x3 < kuquweizhi.size();x3++) {
                                        final KuQvWeiZhi entity = kuquweizhi.get(x3);
                                        View contentView = View.inflate(ZhiLiangGuanLi_XiangQing.this, R.layout.controller_volume, null);
                                        TextView text_zswz=(TextView) contentView.findViewById(R.id.text_zswz);
                                        text_zswz.setText(entity.getCusFld_D_1()+entity.getCusFld_D_2());
                                        zibiao_sousuo_k2.addView(contentView);
                                        contentView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                zibiao_sousuo_k.setVisibility(View.GONE);
                                                SHUL1.get(finalI).setText(entity.getCusFld_D_1()+entity.getCusFld_D_2());
                                            }
                                        });
                                    }
                                    dialog.dismiss();
                                    xx_chazhao.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.show();
                                            KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807130003", "51", "AND CusFld_D_1+CusFld_D_2 like '%" + sousuo_zibiao.getText().toString().replace("'", "''") + "%'");

                                            new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                                                @Override
                                                public void onReceived(BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
                                                    MyPost.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                                            zibiao_sousuo_k.setVisibility(View.VISIBLE);
                                                            zibiao_sousuo_k2.removeAllViews();
                                                            for (int x4 = 0; x4 < kuquweizhi.size();x4++) {
                                                                final KuQvWeiZhi entity = kuquweizhi.get(x4);
                                                                View contentView = View.inflate(ZhiLiangGuanLi_XiangQing.this, R.layout.controller_volume, null);
                                                                TextView text_zswz=(TextView) contentView.findViewById(R.id.text_zswz);
                                                                text_zswz.setText(entity.getCusFld_D_1()+entity.getCusFld_D_2());
                                                                zibiao_sousuo_k2.addView(contentView);
                                                                contentView.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        zibiao_sousuo_k.setVisibility(View.GONE);
                                                                        SHUL1.get(finalI).setText(entity.getCusFld_D_1()+entity.getCusFld_D_2());
                                                                        zibiao_sousuo_k.setVisibility(View.GONE);
                                                                    }
                                                                });
                                                            }
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                }
                                                @Override
                                                public void onError(final Exception e, IRequest<?> message) {
                                                    MyPost.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if ("token失效".equals(e.getMessage())) {
                                                                ZhiLiangGuanLi_XiangQing.this.showToast("你的账号已经在别的设备登陆,请检查！");
                                                                userInfo.remove("userPass");
                                                                Intent intent=new Intent(ZhiLiangGuanLi_XiangQing.this,MainActivity.class);
                                                                ZhiLiangGuanLi_XiangQing.this.startActivity(intent);
                                                                ZhiLiangGuanLi_XiangQing.this.finish();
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
                        public void onError(final Exception e, IRequest<?> message) {
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    if ("token失效".equals(e.getMessage())) {
                                        ZhiLiangGuanLi_XiangQing.this.showToast("你的账号已经在别的设备登陆,请检查！");
                                        userInfo.remove("userPass");
                                        Intent intent=new Intent(ZhiLiangGuanLi_XiangQing.this,MainActivity.class);
                                        ZhiLiangGuanLi_XiangQing.this.startActivity(intent);
                                        ZhiLiangGuanLi_XiangQing.this.finish();
                                        System.gc();
                                    }
                                }
                            });
                        }
                    });
                }
            });
            SHUL2.get(z1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807130002", "51", "1");
                    new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                        @Override
                        public void onReceived(BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                    ArrayList<String> list = new ArrayList<>();
                                    for (int i = 0; i < kuquweizhi.size(); i++) {
                                        final KuQvWeiZhi entity = kuquweizhi.get(i);
                                        list.add(entity.getCusFld_D_2());
                                    }
                                    SingleOptionsPicker.openOptionsPicker(ZhiLiangGuanLi_XiangQing.this, list, 1, SHUL2.get(finalI));

                                }
                            });
                        }
                        @Override
                        public void onError(final Exception e, IRequest<?> message) {
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    if ("token失效".equals(e.getMessage())) {
                                        ZhiLiangGuanLi_XiangQing.this.showToast("你的账号已经在别的设备登陆,请检查！");
                                        userInfo.remove("userPass");
                                        Intent intent=new Intent(ZhiLiangGuanLi_XiangQing.this,MainActivity.class);
                                        ZhiLiangGuanLi_XiangQing.this.startActivity(intent);
                                        ZhiLiangGuanLi_XiangQing.this.finish();
                                        System.gc();
                                    }
                                }
                            });
                        }
                    });
                }
            });

            SHUL3.get(z1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807120003", "51", "1");
                    new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                        @Override
                        public void onReceived(BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                    ArrayList<String> list = new ArrayList<>();
                                    for (int i = 0; i < kuquweizhi.size(); i++) {
                                        final KuQvWeiZhi entity = kuquweizhi.get(i);
                                        list.add(entity.getCusFld_D_2());
                                    }
                                    SingleOptionsPicker.openOptionsPicker(ZhiLiangGuanLi_XiangQing.this, list, 1, SHUL3.get(finalI));

                                }
                            });
                        }
                        @Override
                        public void onError(final Exception e, IRequest<?> message) {
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    if ("token失效".equals(e.getMessage())) {
                                        ZhiLiangGuanLi_XiangQing.this.showToast("你的账号已经在别的设备登陆,请检查！");
                                        userInfo.remove("userPass");
                                        Intent intent=new Intent(ZhiLiangGuanLi_XiangQing.this,MainActivity.class);
                                        ZhiLiangGuanLi_XiangQing.this.startActivity(intent);
                                        ZhiLiangGuanLi_XiangQing.this.finish();
                                        System.gc();
                                    }
                                }
                            });
                        }
                    });
                }
            });

            // Category picker with the same six fixed entries as the header damage type.
            SHUL22.get(z1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add("A-报废车");
                    list.add("B-严重质损");
                    list.add("C-一般质损");
                    list.add("D-功能性质损");
                    list.add("E-其它");
                    list.add("F-可接受缺陷");
                    SingleOptionsPicker.openOptionsPicker(ZhiLiangGuanLi_XiangQing.this, list, 1, SHUL22.get(finalI));
                }
            });
        }
    }

    //扫码后按VIN码查厂牌车型
    private void FangDaJing_List2() {
        // Barcode path: fetches the whole code list and lets XianShi_FDJ2 match it against the
        // scanned VIN in WZCL3.
        FangDaJing1 kw = new FangDaJing1(getAccessToken(), "983", "1", "999","");
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(BaseResultEntity<FangDaJing> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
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
                        if ("token失效".equals(e.getMessage())) {
                            ZhiLiangGuanLi_XiangQing.this.showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent=new Intent(ZhiLiangGuanLi_XiangQing.this,MainActivity.class);
                            ZhiLiangGuanLi_XiangQing.this.startActivity(intent);
                            ZhiLiangGuanLi_XiangQing.this.finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }

    /**
     * Every entry whose code occurs in the scanned text updates WZCL1, WZCL2 and FangDaJing_VIN,
     * so the last match in list order wins. With codes "ABC" and "ABCD" both found in
     * "ABCD1234567890123", the entry that comes later in the list decides.
     */
    private void XianShi_FDJ2() {
        for (int x=0;x<fangdajing.size();x++){
            final FangDaJing entity = fangdajing.get(x);
            String SM_Z=WZCL3; //扫描的字符
            int  S1=SM_Z.indexOf(entity.getCusFld_D_2());
            if( S1 != -1){
                WZCL1=SM_Z.substring(SM_Z.indexOf(entity.getCusFld_D_2()),SM_Z.length());
                WZCL2=entity.getCusFld_D_1();
                FangDaJing_VIN=entity.getCusFld_D_2();
                vin_maxianshi.setText(WZCL3);
            }
        }
        // A blank WZCL2 after the loop shows the retake warning and hides the confirm panel.
        if(ValidateUtil.isNull(WZCL2)){
            showToast("VIN码有误请重新拍照！");
            zikuang.setVisibility(View.GONE);
        }

    }

    //仓库
    private void CangKU_List() {
        // Warehouse picker limited to groups whose first four groupno characters equal the first
        // four of the user's department number, so getDeptNo must return at least four characters.
        // Group names fill the picker aimed at cangku_zi, whose text is saved as CusFld_12.
        dialog.show();
        String s=getDeptNo().substring(0,4);
        FangDaJing2 kw = new FangDaJing2(getAccessToken(), "951", "1", "999","left(groupno,4)='"+s+"'");
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(BaseResultEntity<FangDaJing> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        fangdajing = (ArrayList<FangDaJing>) result.getRespResult();
                        ArrayList<String> list = new ArrayList<>();
                        for (int i=0;i<fangdajing.size();i++){
                            final FangDaJing entity = fangdajing.get(i);
                                list.add(entity.getGroupname());
                        }
                        SingleOptionsPicker.openOptionsPicker(ZhiLiangGuanLi_XiangQing.this, list, 1, cangku_zi);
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
                            ZhiLiangGuanLi_XiangQing.this.showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent=new Intent(ZhiLiangGuanLi_XiangQing.this,MainActivity.class);
                            ZhiLiangGuanLi_XiangQing.this.startActivity(intent);
                            ZhiLiangGuanLi_XiangQing.this.finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }


    //放大镜VIN码
    private void FangDaJing_List() {
        // OCR path: fetches the whole code list and lets XianShi_FDJ match it against WZCL3.
        FangDaJing1 kw = new FangDaJing1(getAccessToken(), "983", "1", "999","");
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(BaseResultEntity<FangDaJing> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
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
                        if ("token失效".equals(e.getMessage())) {
                            ZhiLiangGuanLi_XiangQing.this.showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent=new Intent(ZhiLiangGuanLi_XiangQing.this,MainActivity.class);
                            ZhiLiangGuanLi_XiangQing.this.startActivity(intent);
                            ZhiLiangGuanLi_XiangQing.this.finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }

    /**
     * Clears WZCL2 and PDTMZQ first, so the result depends on this text only. Every code found in
     * the text trims the confirm field to start at that code, and the last matching entry wins.
     */
    private void XianShi_FDJ() {

        WZCL2="";
        PDTMZQ="";
        for (int x=0;x<fangdajing.size();x++){
            final FangDaJing entity = fangdajing.get(x);
            String SM_Z=WZCL3; //扫描的字符
            int  S1=SM_Z.indexOf(entity.getCusFld_D_2());
            if( S1 != -1){
               // With code "ABCD" found at index 2 of a 17-character text, WZCL1 is the last 15
               // characters.
               WZCL1=SM_Z.substring(SM_Z.indexOf(entity.getCusFld_D_2()),SM_Z.length());
                wzi_neirong.setText(WZCL1);
                WZCL2=entity.getCusFld_D_1();
                FangDaJing_VIN=entity.getCusFld_D_2();
                PDTMZQ="zhengque";
            }
        }
        if(ValidateUtil.isNull(WZCL2)){
            showToast("VIN码有误请重新拍照！");
            zikuang.setVisibility(View.GONE);
        }
    }

    //厂牌车型和车型的车型放大镜
    private void FangDaJing_List1() {
        // Requests only the entries whose code equals one of the two prefixes; XianShi_FDJ1 then
        // builds the picker.
        FangDaJing1 kw = new FangDaJing1(getAccessToken(), "983", "1", "999","CusFld_D_2='"+FangDaJing_VIN+"' or CusFld_D_2='"+FangDaJing_VIN2+"'");
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(BaseResultEntity<FangDaJing> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        fangdajing = (ArrayList<FangDaJing>) result.getRespResult();
                        XianShi_FDJ1();
                    }
                });

            }
            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("token失效".equals(e.getMessage())) {
                            ZhiLiangGuanLi_XiangQing.this.showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent=new Intent(ZhiLiangGuanLi_XiangQing.this,MainActivity.class);
                            ZhiLiangGuanLi_XiangQing.this.startActivity(intent);
                            ZhiLiangGuanLi_XiangQing.this.finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }


    /**
     * Collects CusFld_D_4 for ZJC_CX "9" or CusFld_D_3 for "10" and opens the picker on zlgl3 or
     * zlgl3_1; any other value opens nothing.
     */
    private void XianShi_FDJ1() {

       ArrayList<String> list = new ArrayList<>();
        for (int i=0;i<fangdajing.size();i++){
            final FangDaJing entity = fangdajing.get(i);
            if(ZJC_CX.equals("9")){
                list.add(entity.getCusFld_D_4());
            }else if (ZJC_CX.equals("10")){
                list.add(entity.getCusFld_D_3());
            }
        }
        if(ZJC_CX.equals("9")){
            SingleOptionsPicker.openOptionsPicker(this, list, 1, zlgl3);
        }
        if(ZJC_CX.equals("10")){
            SingleOptionsPicker.openOptionsPicker(this, list, 1, zlgl3_1);
        }
    }

    //质损类型
    private void WeiHuLeiXing_List() {
        // Fixed damage-type list for zlgl4, saved as CusFld_5; the row category picker offers the
        // same six entries.
        ArrayList<String> list = new ArrayList<>();
        list.add("A-报废车");
        list.add("B-严重质损");
        list.add("C-一般质损");
        list.add("D-功能性质损");
        list.add("E-其它");
        list.add("F-可接受缺陷");
        SingleOptionsPicker.openOptionsPicker(this, list, 1, zlgl4);
    }


    //质损环节
    private void WeiHuLeiXing_List2() {
        // Damage stage list for zlgl5. The first entry is the exact text that the offline-check
        // buttons and the save checks compare against, so changing it changes those rules.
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
        SingleOptionsPicker.openOptionsPicker(this, list, 1, zlgl5);
    }



    //厂区
    private void WeiHuLeiXing_List200() {
        // Plant choices for zlgl500, saved as CusFld_18.
        ArrayList<String> list = new ArrayList<>();
        list.add("南厂");
        list.add("北厂");
        list.add("东厂");
        SingleOptionsPicker.openOptionsPicker(this, list, 1, zlgl500);
    }

    //是否是己方
    private void WeiHuLeiXing_List2000() {
        // Responsible-party choices for zlgl5000; the save requires a value here unless the stage
        // is the offline check.
        ArrayList<String> list = new ArrayList<>();
        list.add("己方");
        list.add("他方");
        SingleOptionsPicker.openOptionsPicker(this, list, 1, zlgl5000);
    }



    /**
     * Escapes the five XML special characters. & is replaced first so the entities added by the
     * later replacements are not escaped again: A&B's becomes A&amp;B&apos;s. Only the remark
     * field CusFld_15 goes through it.
     */
    private String escapeXmlAttr(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;").replace("\"", "&quot;");
    }

    /**
     * Validates the form and sends it. The checks run in order: stage not empty, responsible party
     * set unless the stage is the offline check, and for other stages a location and a first
     * picture on every row. It then builds the header attributes, row elements, header pictures
     * and row pictures, posts them and finishes the screen on success.
     */
    private  void RiChangWeiHuBaoCun(){
         dialog.show();
        // Each failed check dismisses the dialog and returns without sending anything.
        if(ValidateUtil.isNull(zlgl5.getText().toString())) {   //质损环节
            showToast("质损环节不能为空！");
            dialog.dismiss();
        }else {
            // The offline-check stage skips the responsible-party rule and the row checks.
            if(zlgl5.getText().toString().equals("下线检查")||!ValidateUtil.isNull(zlgl5000.getText().toString())){
                String A1="";
                if(zlgl5.getText().toString().equals("下线检查")){

                }else {
                    // Outside the offline check, a row with an empty location stops the save.
                    for(int z=0;z<SHUL1.size();z++){
                        if(!zlgl5.getText().toString().equals("下线检查")&&ValidateUtil.isNull(SHUL1.get(z).getText().toString())) { //质损位置
                            dialog.dismiss();
                            showToast("请删除质损位置为空的质损情况");
                            return;
                        }
                    }
                }

                // Each row becomes a DataD element numbered from 1. Digits are removed from the
                // location text first, so "12Front" is sent as "Front".
                for(int z=0;z<SHUL1.size();z++){
                    A1=A1+"<DataD SeqNo='"+(z+1)+"'"+" CusFld_D_1='"+SHUL1.get(z).getText().toString().replace("0","").replace("1","").replace("2","").replace("3","").replace("4","").replace("5","").replace("6","").replace("7","").replace("8","").replace("9","")+"' CusFld_D_2='"+SHUL2.get(z).getText().toString()+"' CusFld_D_10='"
                   +SHUL22.get(z).getText().toString()+ "' CusFld_D_3='"+SHUL3.get(z).getText().toString()+"'></DataD>";
                }



                //子表图片
                String TUM="";
                for(int zz=0;zz<SHUL3_1.size();zz++){

                    if(!ValidateUtil.isNull(SHUL3_1.get(zz).getText().toString())){
                        TUM=TUM+"|"+SHUL3_1.get(zz).getText().toString();
                    }
                    if(!ValidateUtil.isNull(SHUL3_2.get(zz).getText().toString())){
                        TUM=TUM+"|"+SHUL3_2.get(zz).getText().toString();
                    }
                    if(!ValidateUtil.isNull(SHUL3_3.get(zz).getText().toString())){
                        TUM=TUM+"|"+SHUL3_3.get(zz).getText().toString()+"|";
                    }
                    if(!ValidateUtil.isNull(SHUL3_4.get(zz).getText().toString())){
                        TUM=TUM+"|"+SHUL3_4.get(zz).getText().toString()+"|";
                    }
                    if(!ValidateUtil.isNull(SHUL3_5.get(zz).getText().toString())){
                        TUM=TUM+"|"+SHUL3_5.get(zz).getText().toString()+"|";
                    }
                    if(!ValidateUtil.isNull(SHUL3_6.get(zz).getText().toString())){
                        TUM=TUM+"|"+SHUL3_6.get(zz).getText().toString()+"|";
                    }
                }


                // ZDDD is rebuilt from scratch on every save.
                ZDDD="";
                for(int z=0;z<SHUL3_zfl1.size();z++){
                    // Outside the offline check, a row without a first picture stops the save.
                    if(!zlgl5.getText().toString().equals("下线检查")&&ValidateUtil.isNull(SHUL3_zfl1.get(z).getText().toString())) { //质损图片
                        dialog.dismiss();
                        showToast("质损情况子表，图片不能为空！");
                        return;
                    }
                    TUZFL="";
                    String  PD1=SHUL3_zfl1.get(z).getText().toString();
                    String  PD2=SHUL3_zfl2.get(z).getText().toString();
                    String  PD3=SHUL3_zfl3.get(z).getText().toString();
                    String  PD4=SHUL3_zfl4.get(z).getText().toString();
                    String  PD5=SHUL3_zfl5.get(z).getText().toString();
                    String  PD6=SHUL3_zfl6.get(z).getText().toString();
                    // Slot contents containing "../" are stored server references and are sent as
                    // they are. Anything else is treated as a local path and encoded by
                    // encodeBase64File, with an empty string if encoding throws.
                    if(z==0){
                        if(PD1.indexOf("../")!=-1){
                            ZIFULIU_M1=PD1;
                        }else {
                            try {
                                ZIFULIU_M1=encodeBase64File(SHUL3_zfl1.get(z).getText().toString());
                            }catch (Exception e){
                                ZIFULIU_M1 = "";
                                e.printStackTrace();
                            }
                        }
                        if(!ValidateUtil.isNull(SHUL3_zfl1.get(z).getText().toString())){
                            // Entries are row number, comma, content. The first row starts the
                            // string, later rows start with "~", and further slots append "|": two
                            // rows, the first with two pictures and the second with one, give
                            // 1,P|1,Q~2,R.
                            TUZFL=z+1+","+ZIFULIU_M1;
                        }
                    } else{
                        if(PD1.indexOf("../")!=-1){
                            ZIFULIU_M1=PD1;
                        }else {
                            try {
                                ZIFULIU_M1=encodeBase64File(SHUL3_zfl1.get(z).getText().toString());
                            }catch (Exception e){
                                ZIFULIU_M1 = "";
                                e.printStackTrace();
                            }
                        }
                        if(!ValidateUtil.isNull(ZIFULIU_M1)){
                            TUZFL="~"+(z+1)+","+ZIFULIU_M1;
                        }
                    }   if(PD2.indexOf("../")!=-1){
                        ZIFULIU_M2=PD2;
                    }else {
                        try {
                            ZIFULIU_M2=encodeBase64File(SHUL3_zfl2.get(z).getText().toString());
                        }catch (Exception e){
                            ZIFULIU_M2 = "";
                            e.printStackTrace();
                        }
                    }
                    // Slots 2 to 6 follow the same reference-or-encode rule, and each non-empty
                    // slot appends |n,content to the row's entry.
                    if(!ValidateUtil.isNull(SHUL3_zfl2.get(z).getText().toString())){
                        TUZFL=TUZFL+"|"+(z+1)+","+ZIFULIU_M2;
                    }  if(PD3.indexOf("../")!=-1){
                        ZIFULIU_M3=PD3;
                    }else {
                        try {
                            ZIFULIU_M3=encodeBase64File(SHUL3_zfl3.get(z).getText().toString());
                        }catch (Exception e){
                            ZIFULIU_M3 = "";
                            e.printStackTrace();
                        }
                    }
                    if(!ValidateUtil.isNull(SHUL3_zfl3.get(z).getText().toString())){
                        TUZFL=TUZFL+"|"+(z+1)+","+ZIFULIU_M3;
                    }  if(PD4.indexOf("../")!=-1){
                        ZIFULIU_M4=PD4;
                    }else {
                        try {
                            ZIFULIU_M4=encodeBase64File(SHUL3_zfl4.get(z).getText().toString());
                        }catch (Exception e){
                            ZIFULIU_M4 = "";
                            e.printStackTrace();
                        }
                    }
                    if(!ValidateUtil.isNull(SHUL3_zfl4.get(z).getText().toString())){
                        TUZFL=TUZFL+"|"+(z+1)+","+ZIFULIU_M4;
                    }  if(PD5.indexOf("../")!=-1){
                        ZIFULIU_M5=PD5;
                    }else {
                        try {
                            ZIFULIU_M5=encodeBase64File(SHUL3_zfl5.get(z).getText().toString());
                        }catch (Exception e){
                            ZIFULIU_M5 = "";
                            e.printStackTrace();
                        }
                    }
                    if(!ValidateUtil.isNull(SHUL3_zfl5.get(z).getText().toString())){
                        TUZFL=TUZFL+"|"+(z+1)+","+ZIFULIU_M5;
                    }  if(PD6.indexOf("../")!=-1){
                        ZIFULIU_M6=PD6;
                    }else {
                        try {
                            ZIFULIU_M6=encodeBase64File(SHUL3_zfl6.get(z).getText().toString());
                        }catch (Exception e){
                            ZIFULIU_M6 = "";
                            e.printStackTrace();
                        }
                    }
                    if(!ValidateUtil.isNull(SHUL3_zfl6.get(z).getText().toString())){
                        TUZFL=TUZFL+"|"+(z+1)+","+ZIFULIU_M6;
                    }
                    // The finished row entry is appended to the running total.
                    ZDDD =ZDDD+TUZFL;
                }

                // Header attributes are single-quoted name='value' pairs, and only CusFld_15 is
                // escaped. Each attribute carries the same number as the extra it was loaded from.
                String PJ1=   "CusFld_1='"+vin_maxianshi.getText().toString()+"'";
                String PJ2=   " CusFld_2='"+zlgl2.getText().toString()+"'";
                String PJ3=   " CusFld_3='"+zlgl3_1.getText().toString()+"'";
                String PJ4=   " CusFld_4='"+zlgl3.getText().toString()+"'";
                String PJ5=   " CusFld_5='"+zlgl4.getText().toString()+"'";
                String PJ6=   " CusFld_6='"+zlgl5.getText().toString()+"'";
                String PJ600=   " CusFld_18='"+zlgl500.getText().toString()+"'";
                String PJ7=   " CusFld_11='"+TiaoMa+"'";
                String PJ8=   " CusFld_12='"+cangku_zi.getText().toString()+"'";
                String PJ9=   " CusFld_13='"+XINJIA_SR1+"'";
                String PJ10=   " CusFld_14='"+XINJIA_SR2+"'";
                String PJ11=   " CusFld_15='"+escapeXmlAttr(xinjia_sr3.getText().toString())+"'";
                String PJ12=   " CusFld_16='"+xinjia_sr1_1.getText().toString()+"'";
                String PJ13=   " CusFld_17='"+xinjia_sr2_2.getText().toString()+"'";

                // Adds a fixed Flag of 2, the staff number as both AuStaff and StaffNo, the
                // document number, the status from ZhuangTai and both timestamps.
                String PJH=PJ1+PJ2+PJ3+PJ4+PJ5+PJ6+PJ600+PJ7+PJ8+PJ9+PJ10+PJ11+PJ12+PJ13+" Flag='2' AuStaff='"+getStaffno()+"' StaffNo='"+getStaffno()+"' DocNo='"+DocNo+"' CusFld_10='"+ZhuangTai+"' CusFld_19='"+Yi_ShiJian+"' CusFld_20='"+Er_ShiJian+"'";

                String s= tuM6+"|"+tuM7;
                // Empty header pictures are sent as empty content, so with no pictures JY_ZHAO is
                // 1,|2,.
                if(ValidateUtil.isNull(tuD6)){
                    tuD6="";
                }
                if(ValidateUtil.isNull(tuD7)){
                    tuD7="";
                }

                 String JY_ZHAO="1,"+tuD6+"|2,"+tuD7;


                // Sends the header string, the row elements, the header pictures, the row pictures
                // and the displayed VIN in one request.
                BaoCunZLGL1 bc = new BaoCunZLGL1(getAccessToken(), PJH,A1,JY_ZHAO,ZDDD,vin_maxianshi.getText().toString());

                new NewSender().send(bc, new RequestListener<BaoCun>() {
                    @Override
                    public void onReceived(BaseResultEntity<BaoCun> result, IRequest<?> message) {
                        MyPost.post(new Runnable() {
                            @Override
                            public void run() {
                                // Success dismisses the dialog, keeps the response and closes the
                                // screen. On error only token expiry is acted on; other failures
                                // just dismiss the dialog.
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
                                    ZhiLiangGuanLi_XiangQing.this.showToast("你的账号已经在别的设备登陆,请检查！");
                                    userInfo.remove("userPass");
                                    Intent intent = new Intent(ZhiLiangGuanLi_XiangQing.this, MainActivity.class);
                                    ZhiLiangGuanLi_XiangQing.this.startActivity(intent);
                                    ZhiLiangGuanLi_XiangQing.this.finish();
                                    System.gc();
                                }
                            }
                        });
                    }
                });
            }else {
                // Reached when the stage is not the offline check and no responsible party has
                // been chosen.
                showToast("责任方不能为空！");
                dialog.dismiss();
            }
        }
    }

}
