/*
 * Shows one record passed in as intent extras (CusFld1 to CusFld23, DocNo, DocCode), lets the user
 * edit its header fields, detail rows and photos, and sends everything back in one save request.
 * onCreate copies the extras into fields, and initview fills the header views, applies the
 * read-only mode when CusFld10 is "2", starts the OCR token request and asks the server for the
 * detail rows; XianShi_ZiBiao and later ZiBiao turn those rows into inflated views. Each row adds
 * one view to every SHUL list at the same index, and that shared index is how row click handlers,
 * the photo screen result (request code 888) and the save step find a row's data. Camera, OCR and
 * barcode screens are started from onClick, and their results come back through onActivityResult,
 * which writes shared fields such as WZCL3, TiaoMa, tuD6 and Er_ShiJian. RiChangWeiHuBaoCun checks
 * the screen, turns header, rows and photos into attribute and delimited strings, and finishes the
 * activity after a successful save.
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
import android.text.TextUtils;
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
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements View.OnClickListener so one onClick method handles every header view registered in
 * initview; the inflated detail rows get their own anonymous listeners instead, because their
 * number is only known at run time.
 */
public class ChouCheXiaXian_XiangQing extends BaseActivity implements View.OnClickListener {
    //相机
    private static final int REQUESTCODEONEONE = 11;
    /**
     * Request code for the camera capture started by anniu_zlglxq6. Its result is stored in
     * tuD6/tuM6 and reveals cktp1, so it replaces the first header image rather than adding to the
     * loose photo list.
     */
    private static final int REQUESTCODEONEONE1 = 111;
    /**
     * Request code for the camera capture started by anniu_zlglxq7. Its result goes to tuD7/tuM7
     * and cktp2, mirroring REQUESTCODEONEONE1 for the second header image.
     */
    private static final int REQUESTCODEONEONE2 = 1111;
    private static final int REQUESTCODEONEONE_Zb = 1;
    //相册
    private static final int REQUESTCODEONETWO = 12;
    //外部识别
    private static final int REQUEST_CODE_GENERAL_BASIC = 107;

    /**
     * Header value views. RiChangWeiHuBaoCun reads their text back when saving: zlgl3_1 is written
     * as CusFld_3 and zlgl3 as CusFld_4, the same crossed order in which initview loads CusFld3
     * and CusFld4. Both sides must keep that pairing, or the two values swap on every save.
     */
    private TextView zlgl1, zlgl2, zlgl3, zlgl3_1, zlgl4, zlgl5, zlgl500, zlgl5000, zlgl511, zlgl522, vin_maxianshi, cktp1, cktp2, zi_anniu1, zlgl_riqi2;
    private LinearLayout zlgl_kuang1, zlgl_kuang2, zlgl_kuang3, zlgl_kuang3_1, zlgl_kuang4, zlgl_kuang5, zlgl_kuang500, zlgl_kuang5000, ranyoubiaoqian_anniu, anniu_zlglxq1, anniu_zlglxq7,
            anniu_zlglxq6, zibiaokuang, anniu_zlglxq2, anniu_zlglxq3, anniu_zlglxq4, anniu_zlglxq5, anniu_zlglxq500, anniu_zlglxq522, anniu_zlglxq511;
    private ImageView saomiao_anniu, zengjia_zb_anniu, zlgl_jiantou1, zlgl_jiantou2, zlgl_jiantou3, zlgl_jiantou3_1, zlgl_jiantou4, zlgl_jiantou5, zlgl_jiantou500, zlgl_jiantou6,
            zlgl_jiantou7, cangku_jiantou, xx_guanbi, rybq_jiantou;
    /**
     * baocun_anniu saves with status "1" and queren_anniu with status "2". Both are hidden when
     * the record arrives with CusFld10 equal to "2".
     */
    private TextView fanhui_anniu, baocun_anniu, queren_anniu, tu_anniu, xx_chazhao;
    private TextView rybq_zi, cangku_zi;
    /**
     * sousuo_zibiao holds the search text for the lookup overlay. wzi_neirong holds the VIN that
     * OCR recognized, and zi_anniu1 reads it back when the user confirms.
     */
    private EditText sousuo_zibiao, wzi_neirong;
    private LinearLayout tu_list_kuang, jia_zibiao_kuang, cangku_anniukuang, zibiao_sousuo_k, zibiao_sousuo_k2, zikuang;
    private ArrayList<BaoCun> baocun_list = new ArrayList<>();
    private ProgressDialog dialog;
    private AlertDialog.Builder alertDialog;
    private ImportRecogResultMessage importRecogResultMessage;
    private Handler mHandler;
    private int finalX;
    /**
     * DYC_ZB is "dyc" after a plain save and "ec_ys" after the add-row button. ZiBiao reads it to
     * decide whether a new row shows its jian_kuang separator, so it must be set before ZiBiao
     * runs.
     */
    private String SM_ID = "", SAOMIAO_ZC1 = "", SAOMIAO_ZC2 = "", SAOMIAO_ZC3 = "", SAOMIAO_ZC4 = "",
            WHSJKSSJ = "", DYC_ZB = "";
    /**
     * Loose photos added through the camera or album results. Each entry keeps a generated name
     * (T_Namo) and the encoded content (T_Zfl). tutu redraws the list from this field, so the
     * list, not the views, is the source of truth.
     */
    private ArrayList<Image_ZDY> zdy_tu_list = new ArrayList<Image_ZDY>();
    //拍照保存路径
    private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
    /**
     * Has one-second resolution, so two captures started within the same second get the same
     * imgName and therefore the same file.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private SimpleDateFormat format3 = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Timestamp pattern for WHSJKSSJ and Er_ShiJian, which are sent to the server as text in this
     * exact form.
     */
    private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The placeholder file for the capture in progress. It is shared by all camera buttons, so
     * only the most recent launch is tracked, and a cancelled result deletes this file.
     */
    private File file;
    private String imgName;
    //base64
    private String tuD, tuM, tuD6, tuM6, tuD7, tuM7;
    //图片
    private String picPath;
    /**
     * xinjia_sr3 is free text saved as CusFld_15. The xinjia_sr1 and xinjia_sr2 pairs are filled
     * only through the lookup overlays opened by xinjia_sr1_anniu and xinjia_sr2_anniu.
     */
    private EditText xinjia_sr3;
    private TextView xinjia_sr1, xinjia_sr1_1, xinjia_sr2, xinjia_sr2_2;
    private LinearLayout xinjia_sr1_anniu, xinjia_sr2_anniu;
    /**
     * Becomes true only in the OCR token success callback. checkTokenStatus reads it to block OCR
     * camera launches until a token is available.
     */
    private boolean hasGotToken = false;
    /**
     * Barcode text that is saved as CusFld_11. It starts from CusFld11 and is replaced only by a
     * scan made while SaoMiao is "1".
     */
    private String TiaoMa = "";
    /**
     * Shared by every row lookup. Each response overwrites it before the list is built, so the
     * item listeners capture their own entity rather than reading this field later.
     */
    private ArrayList<KuQvWeiZhi> kuquweizhi = new ArrayList<KuQvWeiZhi>();
    private String BianHao = "", BH = "";

    /**
     * Shared result buffer for the FangDaJing_List variants and CangKU_List. Each consumer reads
     * it right after its own response arrives, so overlapping requests would overwrite one
     * another's data.
     */
    private ArrayList<FangDaJing> fangdajing = new ArrayList<FangDaJing>();
    /**
     * ZJC_CX selects the picker target in XianShi_FDJ1: "9" fills zlgl3 from CusFld_D_4 and "10"
     * fills zlgl3_1 from CusFld_D_3. FangDaJing_VIN and FangDaJing_VIN2 are the two values matched
     * against CusFld_D_2 in FangDaJing_List1.
     */
    private String ZJC_CX = "", FangDaJing_VIN = "", FangDaJing_VIN2 = "";
    //主表图片
    private String ZhuBiao_TU1 = "", ZhuBiao_TU2 = "";

    /**
     * Set to "zhengque" only by XianShi_FDJ when the recognized VIN contains a known CusFld_D_2
     * value. zi_anniu1 refuses to confirm unless it holds that value.
     */
    private String PDTMZQ = "";
    /**
     * Tu_GQ is declared here but not read or written anywhere in this class.
     */
    private String Tu_GQ = "";
    /**
     * Scratch values for one row's six photo slots. They hold data (TU_ZFL) and names (TU_mingzi),
     * are filled from the row views before ZiBiaoPaiZhao_XQ is opened, and are overwritten by its
     * result before being written back to the same row.
     */
    private String TU_ZFL1 = "", TU_mingzi1 = "", TU_ZFL2 = "", TU_mingzi2 = "", TU_ZFL3 = "", TU_mingzi3 = "", TU_ZFL4 = "", TU_mingzi4 = "",
            TU_ZFL5 = "", TU_mingzi5 = "", TU_ZFL6 = "", TU_mingzi6 = "";
    /**
     * Status sent as CusFld_10: "1" for the save button and "2" for the confirm dialog. On
     * reopening, a record carrying "2" in CusFld10 is shown read-only by initview.
     */
    private String ZhuangTai = "";

    /**
     * Copied from intent extras in onCreate. getStringExtra gives null for an absent extra, and
     * CusFld10 (equals) and CusFld1 (substring) are dereferenced directly, so callers must supply
     * both.
     */
    private String CusFld1 = "", CusFld2 = "", CusFld3 = "", CusFld4 = "", CusFld5 = "", CusFld6 = "", CusFld7 = "", CusFld8 = "", CusFld9 = "", CusFld10 = "",
            CusFld11 = "", CusFld12 = "", CusFld13 = "", CusFld14 = "", CusFld15 = "", CusFld16 = "", CusFld17 = "",
            CusFld18 = "", CusFld19 = "", CusFld20 = "", CusFld21 = "", CusFld23 = "";
    /**
     * Passed to the detail-row request, and DocNo is also echoed in the saved attributes. Both
     * identify which record this screen edits.
     */
    private String DocNo = "", DocCode = "";

    /**
     * After the counting loops in XianShi_ZiBiao and ZiBiao, this ends as SHUL1.size() - 1. For
     * example, with three rows registered the loop leaves 2 and the new row's label shows "3".
     */
    private int SSLL = 0;
    /**
     * Per-slot scratch buffers used while RiChangWeiHuBaoCun builds ZDDD. Each holds either a
     * server path kept as is or the encoded file content for slot 1 to 6 of the row being
     * processed.
     */
    String ZIFULIU_M1 = "";
    String ZIFULIU_M2 = "";
    String ZIFULIU_M3 = "";
    String ZIFULIU_M4 = "";
    String ZIFULIU_M5 = "";
    String ZIFULIU_M6 = "";

    /**
     * ZhuBiao_ZaoPian1 and ZhuBiao_ZaoPian2 are declared here but not used in this class.
     */
    private String ZhuBiao_ZaoPian1 = "", ZhuBiao_ZaoPian2 = "";

    /**
     * Detail rows returned by the server for DocNo/DocCode. XianShi_ZiBiao turns them into views
     * and then reads only the views, never this list.
     */
    private ArrayList<ZLGL_GetZiBiao> getzibiao = new ArrayList<ZLGL_GetZiBiao>();

    /**
     * The SHUL lists are parallel: every row builder adds one view to each list in the same order,
     * and the delete handler removes that row's view from each list. Position i therefore means
     * the same row in all of them, and the save step and the photo result rely on that alignment.
     */
    private ArrayList<TextView> SHUL0 = new ArrayList<TextView>();
    private ArrayList<TextView> SHUL1 = new ArrayList<TextView>();
    private ArrayList<TextView> SHUL2 = new ArrayList<TextView>();
    private ArrayList<TextView> SHUL22 = new ArrayList<TextView>();
    private ArrayList<TextView> SHUL3 = new ArrayList<TextView>();
    private ArrayList<LinearLayout> SHUL4 = new ArrayList<LinearLayout>();
    private ArrayList<TextView> SHUL3_1 = new ArrayList<TextView>();
    private ArrayList<TextView> SHUL3_2 = new ArrayList<TextView>();
    private ArrayList<TextView> SHUL3_3 = new ArrayList<TextView>();
    private ArrayList<TextView> SHUL3_4 = new ArrayList<TextView>();
    private ArrayList<TextView> SHUL3_5 = new ArrayList<TextView>();
    private ArrayList<TextView> SHUL3_6 = new ArrayList<TextView>();
    private ArrayList<TextView> SHUL3_zfl1 = new ArrayList<TextView>();
    private ArrayList<TextView> SHUL3_zfl2 = new ArrayList<TextView>();
    private ArrayList<TextView> SHUL3_zfl3 = new ArrayList<TextView>();
    private ArrayList<TextView> SHUL3_zfl4 = new ArrayList<TextView>();
    private ArrayList<TextView> SHUL3_zfl5 = new ArrayList<TextView>();
    private ArrayList<TextView> SHUL3_zfl6 = new ArrayList<TextView>();
    private ArrayList<TextView> SHUL3_XHzfl1 = new ArrayList<TextView>();
    private ArrayList<TextView> SHUL3_XHzfl2 = new ArrayList<TextView>();
    private ArrayList<TextView> SHUL3_XHzfl3 = new ArrayList<TextView>();
    private ArrayList<TextView> SHUL3_XHzfl4 = new ArrayList<TextView>();
    private ArrayList<TextView> SHUL3_XHzfl5 = new ArrayList<TextView>();
    private ArrayList<TextView> SHUL3_XHzfl6 = new ArrayList<TextView>();

    /**
     * WZCL3 is the scanned or recognized VIN with spaces removed. WZCL2 is CusFld_D_1 of the
     * lookup entry whose CusFld_D_2 occurs in WZCL3, and WZCL1 is WZCL3 from that occurrence to
     * the end.
     */
    private String WZCL1 = "", WZCL2 = "", WZCL3 = "";
    /**
     * PaiZhao ("1" or "2") tells zi_anniu1 whether to accept the recognized VIN as the record VIN
     * or compare it with the shown VIN. SaoMiao does the same for barcode results, because both
     * scan buttons use request code 8.
     */
    private String TUZFL = "", ZDDD = "", JieShou_TiaoMa = "", XINJIA_SR1 = "", XINJIA_SR2 = "", PaiZhao = "",
            SaoMiao = "";

    /**
     * Yi_ShiJian is taken from CusFld19 and resent unchanged. Er_ShiJian comes from CusFld20 or is
     * stamped when a scan or OCR result matches the shown VIN, and saving under "下线检查" requires
     * it.
     */
    private String Yi_ShiJian = "",Er_ShiJian = "";

    //交车单位放大镜
    private ArrayList<FangDaJing_ZLGL> jiaoche_fdj=new ArrayList<FangDaJing_ZLGL>();
    /**
     * Lays out the screen, raises the two overlay containers, copies the extras and only then
     * calls initview, which reads the copied fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shouchexiaxian_xiangqing);
        zikuang=(LinearLayout)this.findViewById(R.id.zikuang);
        zibiao_sousuo_k=(LinearLayout)this.findViewById(R.id.zibiao_sousuo_k);
        // bringToFront raises the OCR confirm panel and the lookup overlay above their siblings,
        // so they draw on top of the form when shown.
        zikuang.bringToFront();
        zibiao_sousuo_k.bringToFront();

        // The keys must match the ones the starting activity puts into the intent. A key that is
        // absent leaves the field null instead of its "" default.
        CusFld1=this.getIntent().getStringExtra("CusFld1");
        CusFld2=this.getIntent().getStringExtra("CusFld2");
        CusFld3=this.getIntent().getStringExtra("CusFld3");
        CusFld4=this.getIntent().getStringExtra("CusFld4");
        CusFld5=this.getIntent().getStringExtra("CusFld5");
        CusFld6=this.getIntent().getStringExtra("CusFld6");
        CusFld7=this.getIntent().getStringExtra("CusFld7");
        CusFld8=this.getIntent().getStringExtra("CusFld8");
        CusFld9=this.getIntent().getStringExtra("CusFld9");
        CusFld10=this.getIntent().getStringExtra("CusFld10");
        CusFld11=this.getIntent().getStringExtra("CusFld11");
        CusFld12=this.getIntent().getStringExtra("CusFld12");
        CusFld13=this.getIntent().getStringExtra("CusFld13");
        CusFld14=this.getIntent().getStringExtra("CusFld14");
        CusFld15=this.getIntent().getStringExtra("CusFld15");
        CusFld16=this.getIntent().getStringExtra("CusFld16");
        CusFld17=this.getIntent().getStringExtra("CusFld17");
        CusFld18=this.getIntent().getStringExtra("CusFld18");
        CusFld19=this.getIntent().getStringExtra("CusFld19");
        CusFld20=this.getIntent().getStringExtra("CusFld20");
        CusFld21=this.getIntent().getStringExtra("CusFld21");
        CusFld23=this.getIntent().getStringExtra("CusFld23");
        DocNo=this.getIntent().getStringExtra("DocNo");
        DocCode=this.getIntent().getStringExtra("DocCode");



        // initview must run after the extras are copied, because it fills views from the CusFld
        // fields and branches on CusFld10.
        initview();
    }



    /**
     * Finds every view, registers this activity as the click listener, fills the header from the
     * extras, applies the status mode, and starts the OCR token and detail-row requests. The
     * progress dialog created here is reused by every request in the class.
     */
    private void initview() {
        //进度条使用
        dialog = ProgressDialog.showDialog(this);
        // A single Builder is kept for alertText, which sets a fresh title and message on it
        // before each show.
        alertDialog = new AlertDialog.Builder(this);

        fanhui_anniu = (TextView) this.findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(this);
        saomiao_anniu = (ImageView) this.findViewById(R.id.saomiao_anniu);
        saomiao_anniu.setOnClickListener(this);
//定义字符串
        zlgl1 = (TextView) this.findViewById(R.id.zlgl1);
        zlgl2 = (TextView) this.findViewById(R.id.zlgl2);
        zlgl3 = (TextView) this.findViewById(R.id.zlgl3);
        zlgl3_1 = (TextView) this.findViewById(R.id.zlgl3_1);
        zlgl4 = (TextView) this.findViewById(R.id.zlgl4);
        zlgl5 = (TextView) this.findViewById(R.id.zlgl5);
        zlgl500 = (TextView) this.findViewById(R.id.zlgl500);
        zlgl5000 = (TextView) this.findViewById(R.id.zlgl5000);
        zlgl511 = (TextView) this.findViewById(R.id.zlgl511);
        zlgl522 = (TextView) this.findViewById(R.id.zlgl522);
        vin_maxianshi = (TextView) this.findViewById(R.id.vin_maxianshi);

        cktp2 = (TextView) this.findViewById(R.id.cktp2);
        cktp2.setOnClickListener(this);
        cktp1 = (TextView) this.findViewById(R.id.cktp1);
        cktp1.setOnClickListener(this);
        // Tapping the warehouse row calls CangKU_List, which loads groups for the user's
        // department and puts the chosen name into cangku_zi.
        cangku_anniukuang = (LinearLayout) this.findViewById(R.id.cangku_anniukuang);
        cangku_anniukuang.setOnClickListener(this);

        cangku_zi = (TextView) this.findViewById(R.id.cangku_zi);
//定义图片
        cangku_jiantou = (ImageView) this.findViewById(R.id.cangku_jiantou);
        rybq_jiantou = (ImageView) this.findViewById(R.id.rybq_jiantou);
        zlgl_jiantou1 = (ImageView) this.findViewById(R.id.zlgl_jiantou1);
        zlgl_jiantou2 = (ImageView) this.findViewById(R.id.zlgl_jiantou2);
        zlgl_jiantou3 = (ImageView) this.findViewById(R.id.zlgl_jiantou3);
        zlgl_jiantou3_1 = (ImageView) this.findViewById(R.id.zlgl_jiantou3_1);
        zlgl_jiantou4 = (ImageView) this.findViewById(R.id.zlgl_jiantou4);
        zlgl_jiantou5 = (ImageView) this.findViewById(R.id.zlgl_jiantou5);
        zlgl_jiantou500 = (ImageView) this.findViewById(R.id.zlgl_jiantou500);
        zlgl_jiantou6 = (ImageView) this.findViewById(R.id.zlgl_jiantou6);
        zlgl_jiantou7 = (ImageView) this.findViewById(R.id.zlgl_jiantou7);
        zlgl_kuang1 = (LinearLayout) this.findViewById(R.id.zlgl_kuang1);
        zlgl_kuang2 = (LinearLayout) this.findViewById(R.id.zlgl_kuang2);
        zlgl_kuang3 = (LinearLayout) this.findViewById(R.id.zlgl_kuang3);
        zlgl_kuang3_1 = (LinearLayout) this.findViewById(R.id.zlgl_kuang3_1);
        zlgl_kuang4 = (LinearLayout) this.findViewById(R.id.zlgl_kuang4);
        zlgl_kuang5 = (LinearLayout) this.findViewById(R.id.zlgl_kuang5);
        zlgl_kuang500 = (LinearLayout) this.findViewById(R.id.zlgl_kuang500);
        zlgl_kuang5000 = (LinearLayout) this.findViewById(R.id.zlgl_kuang5000);
        // The row itself is the tap target here, not an arrow or inner button. The tap opens the
        // two-option picker that fills zlgl5000.
        zlgl_kuang5000.setOnClickListener(this);
        ranyoubiaoqian_anniu = (LinearLayout) this.findViewById(R.id.ranyoubiaoqian_anniu);
        ranyoubiaoqian_anniu.setOnClickListener(this);
//定义字符串
        rybq_zi = (TextView) this.findViewById(R.id.rybq_zi);
        zengjia_zb_anniu = (ImageView) this.findViewById(R.id.zengjia_zb_anniu);
        zengjia_zb_anniu.setOnClickListener(this);
//放大镜
        zibiao_sousuo_k2 = (LinearLayout) this.findViewById(R.id.zibiao_sousuo_k2);
        // The search field and xx_chazhao button are shared by every lookup overlay. Each lookup
        // replaces xx_chazhao's listener with its own, so the button searches whatever lookup was
        // opened last.
        sousuo_zibiao = (EditText) this.findViewById(R.id.sousuo_zibiao);
        xx_guanbi = (ImageView) this.findViewById(R.id.xx_guanbi);
        xx_guanbi.setOnClickListener(this);
        // No listener is set here on purpose; one is attached only after a lookup response has
        // been shown.
        xx_chazhao = (TextView) this.findViewById(R.id.xx_chazhao);


        // Container for the inflated detail rows. XianShi_ZiBiao clears its views before
        // refilling, while ZiBiao appends one row.
        zibiaokuang = (LinearLayout) this.findViewById(R.id.zibiaokuang);

        //图片上传
        tu_anniu = (TextView) this.findViewById(R.id.tu_anniu);
        tu_anniu.setOnClickListener(this);
        // Shows one line per entry of zdy_tu_list, rebuilt from scratch by tutu and by the camera
        // and album branches of onActivityResult.
        tu_list_kuang = (LinearLayout) this.findViewById(R.id.tu_list_kuang);
        baocun_anniu = (TextView) this.findViewById(R.id.baocun_anniu);
        baocun_anniu.setOnClickListener(this);
        queren_anniu = (TextView) this.findViewById(R.id.queren_anniu);
        queren_anniu.setOnClickListener(this);
        // Receives the recognized VIN trimmed by XianShi_FDJ. It is cleared before each OCR
        // launch, so a stale value cannot be confirmed after a failed recognition.
        wzi_neirong = (EditText) this.findViewById(R.id.wzi_neirong);

        // Confirms the recognized VIN; the action depends on PaiZhao and needs PDTMZQ to be
        // "zhengque".
        zi_anniu1 = (TextView) this.findViewById(R.id.zi_anniu1);
        zi_anniu1.setOnClickListener(this);

        anniu_zlglxq1 = (LinearLayout) this.findViewById(R.id.anniu_zlglxq1);
        anniu_zlglxq1.setOnClickListener(this);
//按钮放大镜
        anniu_zlglxq2 = (LinearLayout) this.findViewById(R.id.anniu_zlglxq2);
        anniu_zlglxq2.setOnClickListener(this);
        anniu_zlglxq3 = (LinearLayout) this.findViewById(R.id.anniu_zlglxq3);
        anniu_zlglxq3.setOnClickListener(this);


        anniu_zlglxq4 = (LinearLayout) this.findViewById(R.id.anniu_zlglxq4);
        anniu_zlglxq4.setOnClickListener(this);
        anniu_zlglxq5 = (LinearLayout) this.findViewById(R.id.anniu_zlglxq5);
        anniu_zlglxq5.setOnClickListener(this);
        anniu_zlglxq500 = (LinearLayout) this.findViewById(R.id.anniu_zlglxq500);
        anniu_zlglxq500.setOnClickListener(this);
        anniu_zlglxq511 = (LinearLayout) this.findViewById(R.id.anniu_zlglxq511);
        anniu_zlglxq511.setOnClickListener(this);
        anniu_zlglxq522 = (LinearLayout) this.findViewById(R.id.anniu_zlglxq522);
        anniu_zlglxq522.setOnClickListener(this);
        anniu_zlglxq6 = (LinearLayout) this.findViewById(R.id.anniu_zlglxq6);
        anniu_zlglxq6.setOnClickListener(this);
        anniu_zlglxq7 = (LinearLayout) this.findViewById(R.id.anniu_zlglxq7);
        anniu_zlglxq7.setOnClickListener(this);
        // Each xinjia pair holds a code (xinjia_sr1, xinjia_sr2) and a display name (xinjia_sr1_1,
        // xinjia_sr2_2). The codes are also kept in XINJIA_SR1/XINJIA_SR2, and those fields, not
        // the views, are what gets saved.
        xinjia_sr1 = (TextView) this.findViewById(R.id.xinjia_sr1);
        xinjia_sr1_1 = (TextView) this.findViewById(R.id.xinjia_sr1_1);
        xinjia_sr2 = (TextView) this.findViewById(R.id.xinjia_sr2);
        xinjia_sr2_2 = (TextView) this.findViewById(R.id.xinjia_sr2_2);
        xinjia_sr3 = (EditText) this.findViewById(R.id.xinjia_sr3);
        xinjia_sr1_anniu = (LinearLayout) this.findViewById(R.id.xinjia_sr1_anniu);
        xinjia_sr1_anniu.setOnClickListener(this);
        xinjia_sr2_anniu = (LinearLayout) this.findViewById(R.id.xinjia_sr2_anniu);
        xinjia_sr2_anniu.setOnClickListener(this);
        // Shown once at least one detail row has been built, by XianShi_ZiBiao or the save button.
        jia_zibiao_kuang = (LinearLayout) this.findViewById(R.id.jia_zibiao_kuang);


//VIN码
        zlgl1.setText("已确认");
        // This displayed text, not CusFld1, is saved as CusFld_1 and is compared with later scans,
        // so changes made on screen flow into the save.
        vin_maxianshi.setText(CusFld1);
//标签
        rybq_zi.setText("已确认");

        // Only a non-empty CusFld11 replaces the "" default, so an absent barcode is saved as an
        // empty attribute.
        if (!ValidateUtil.isNull(CusFld11)) {
            TiaoMa = CusFld11;
        }
//仓库
        if (!ValidateUtil.isNull(CusFld12)) {
            cangku_zi.setText(CusFld12);
        }
        // The code goes both into the view and into XINJIA_SR1, because the save reads the field;
        // a lookup pick later updates both together.
        if (!ValidateUtil.isNull(CusFld13)) {
            xinjia_sr1.setText(CusFld13);
            XINJIA_SR1 = CusFld13;
        }

        // Same pattern as above for the second code, kept in XINJIA_SR2.
        if (!ValidateUtil.isNull(CusFld14)) {
            xinjia_sr2.setText(CusFld14);
            XINJIA_SR2 = CusFld14;
        }
        // CusFld16 and CusFld17 hold the display names that pair with the codes. They are saved
        // back from the view text as CusFld_16 and CusFld_17.
        if (!ValidateUtil.isNull(CusFld16)) {
            xinjia_sr1_1.setText(CusFld16);
        }
        if (!ValidateUtil.isNull(CusFld17)) {
            xinjia_sr2_2.setText(CusFld17);
        }

        // Free-text field, prefilled only when CusFld15 has content.
        if (!ValidateUtil.isNull(CusFld15)) {
            xinjia_sr3.setText(CusFld15);
        }
        // These setText calls run unguarded; a null extra leaves the view empty. CusFld3 goes to
        // zlgl3_1 and CusFld4 to zlgl3, matching the crossed mapping used when saving.
        zlgl2.setText(CusFld2);
        zlgl3_1.setText(CusFld3);
        zlgl3.setText(CusFld4);
        zlgl4.setText(CusFld5);
//质损环节
        zlgl5.setText(CusFld6);
//Canopy区域
        zlgl500.setText(CusFld18);
//责任方
        zlgl5000.setText(CusFld21);
        // Kept only to be resent as CusFld_19; nothing on this screen changes it.
        Yi_ShiJian=CusFld19;
        // The date view is display only and is not part of the saved attributes.
        zlgl_riqi2 = (TextView)this.findViewById(R.id.zlgl_riqi2);
        zlgl_riqi2.setText(CusFld23);

        // A stored CusFld20 means the completion scan was already done, so both confirmation
        // labels are set and the stored time is kept for the save check.
        if (!ValidateUtil.isNull(CusFld20)) {
            zlgl511.setText("已确认");
            zlgl522.setText("已确认");
            Er_ShiJian=CusFld20;
        }


//主表图1
        if (ValidateUtil.isNull(CusFld7)) {
            // With no stored first image, the view link is hidden until a new capture with code
            // 111 reveals it.
            cktp1.setVisibility(View.GONE);
        } else {
            // The stored path serves both the viewer link (ZhuBiao_TU1) and the save payload
            // (tuD6), so an unchanged record resends its existing image reference.
            ZhuBiao_TU1 = CusFld7;
            tuD6=CusFld7;
            cktp1.setVisibility(View.VISIBLE);
        }

//主表图2
        if (ValidateUtil.isNull(CusFld8)) {
            // Same handling as the first image, for the second image slot.
            cktp2.setVisibility(View.GONE);
        } else {
            ZhuBiao_TU2 = CusFld8;
            tuD7=CusFld8;
            cktp2.setVisibility(View.VISIBLE);
        }

        // Status "2" makes the form read-only. setOnClickListener makes a view clickable again, so
        // these setClickable(false) calls must stay after the listener registrations above or the
        // taps would come back.
        if (CusFld10.equals("2")) {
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
//1临时保存、2确认
        if (CusFld10.equals("1")) {
            // Status "1" shows both action buttons. A status other than "1" or "2" leaves their
            // layout defaults.
            baocun_anniu.setVisibility(View.VISIBLE);
            queren_anniu.setVisibility(View.VISIBLE);
        }
//1临时保存、2确认
        if (CusFld10.equals("2")) {
            // Hides both buttons again, since the earlier read-only block hid only queren_anniu.
            baocun_anniu.setVisibility(View.GONE);
            queren_anniu.setVisibility(View.GONE);
        }

        //OCR
        initAccessTokenWithAkSk();

        // Loads the detail rows as the last step, after every view the row builder touches has
        // been looked up.
        XianShiZiBiao();

    }

    /**
     * Requests the detail rows for DocNo and DocCode with an empty filter, then hands them to
     * XianShi_ZiBiao. On failure only the "token失效" message is acted upon; other errors leave the
     * screen with no rows.
     */
    private void XianShiZiBiao() {
        ZLGL_GetZiBiao1 kw = new ZLGL_GetZiBiao1(getAccessToken(), DocNo, DocCode, "");
        new NewSender().send(kw, new RequestListener<ZLGL_GetZiBiao>() {
            public void onReceived(final BaseResultEntity<ZLGL_GetZiBiao> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        // The response is cast to an ArrayList of rows; XianShi_ZiBiao relies on
                        // size() and get(i) of this list.
                        getzibiao = (ArrayList<ZLGL_GetZiBiao>) result.getRespResult();
                        XianShi_ZiBiao();
                    }
                });
            }


            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        // Token-expired handling, repeated in every request of this class: show a
                        // toast, drop the stored password, open MainActivity and finish this
                        // screen.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(ChouCheXiaXian_XiangQing.this, MainActivity.class);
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
     * Rebuilds the row area from getzibiao. Every entity yields an inflated row whose views are
     * appended to the SHUL lists. Inside the loop, the photo, field and picker listeners are
     * reattached to all rows registered so far, so after the last pass every row has exactly one
     * current listener of each kind.
     */
    private void XianShi_ZiBiao(){
        // Clears only the container views; the SHUL lists are appended to below, not reset.
        zibiaokuang.removeAllViews();
        for(int i=0;i<getzibiao.size();i++) {
            ZLGL_GetZiBiao entity = getzibiao.get(i);
            final View convertView = LayoutInflater.from(this).inflate(R.layout.zhiliangguanli_zibao, null);
            final LinearLayout jian_kuang = (LinearLayout) convertView.findViewById(R.id.jian_kuang);
            final TextView zhaopian_shuliang = (TextView) convertView.findViewById(R.id.zhaopian_shuliang);
            final TextView zb_text1 = (TextView) convertView.findViewById(R.id.zb_text1);
            final TextView zb_text2 = (TextView) convertView.findViewById(R.id.zb_text2);
            final TextView zb_text22 = (TextView) convertView.findViewById(R.id.zb_text22);
            final TextView zb_text3 = (TextView) convertView.findViewById(R.id.zb_text3);
            final TextView sl = (TextView) convertView.findViewById(R.id.sl);
            final TextView tu_1 = (TextView) convertView.findViewById(R.id.tu_1);
            final TextView tu_2 = (TextView) convertView.findViewById(R.id.tu_2);
            final TextView tu_3 = (TextView) convertView.findViewById(R.id.tu_3);
            final TextView tu_4 = (TextView) convertView.findViewById(R.id.tu_4);
            final TextView tu_5 = (TextView) convertView.findViewById(R.id.tu_5);
            final TextView tu_6 = (TextView) convertView.findViewById(R.id.tu_6);
            final TextView tu_zfl1 = (TextView) convertView.findViewById(R.id.tu_zfl1);
            final TextView tu_zfl2 = (TextView) convertView.findViewById(R.id.tu_zfl2);
            final TextView tu_zfl3 = (TextView) convertView.findViewById(R.id.tu_zfl3);
            final TextView tu_zfl4 = (TextView) convertView.findViewById(R.id.tu_zfl4);
            final TextView tu_zfl5 = (TextView) convertView.findViewById(R.id.tu_zfl5);
            final TextView tu_zfl6 = (TextView) convertView.findViewById(R.id.tu_zfl6);
            final TextView tu_xhzfl1 = (TextView) convertView.findViewById(R.id.tu_xhzfl1);
            final TextView tu_xhzfl2 = (TextView) convertView.findViewById(R.id.tu_xhzfl2);
            final TextView tu_xhzfl3 = (TextView) convertView.findViewById(R.id.tu_xhzfl3);
            final TextView tu_xhzfl4 = (TextView) convertView.findViewById(R.id.tu_xhzfl4);
            final TextView tu_xhzfl5 = (TextView) convertView.findViewById(R.id.tu_xhzfl5);
            final TextView tu_xhzfl6 = (TextView) convertView.findViewById(R.id.tu_xhzfl6);
            final ImageView jiantou_zb1 = (ImageView) convertView.findViewById(R.id.jiantou_zb1);
            final ImageView jiantou_zb2 = (ImageView) convertView.findViewById(R.id.jiantou_zb2);
            final ImageView jiantou_zb22 = (ImageView) convertView.findViewById(R.id.jiantou_zb22);
            final ImageView jiantou_zb3 = (ImageView) convertView.findViewById(R.id.jiantou_zb3);
            final ImageView jiantou_zb4 = (ImageView) convertView.findViewById(R.id.jiantou_zb4);
            final LinearLayout zbpaizhao_anniu = (LinearLayout) convertView.findViewById(R.id.zbpaizhao_anniu);
            final Button shanchu = (Button) convertView.findViewById(R.id.shanchu);

            // Read-only rows lose the delete button and the arrows, and further down the field
            // pickers are not attached.
            if (CusFld10.equals("2")) {
                shanchu.setVisibility(View.GONE);

                jiantou_zb1.setVisibility(View.GONE);
                jiantou_zb2.setVisibility(View.GONE);
                jiantou_zb22.setVisibility(View.GONE);
                jiantou_zb3.setVisibility(View.GONE);
                jiantou_zb4.setVisibility(View.GONE);
            }

            // Reveals the detail section as soon as one row exists; with an empty response the
            // loop body never runs and the section stays as laid out.
            jia_zibiao_kuang.setVisibility(View.VISIBLE);
            zb_text1.setText(entity.getCusFld_D_1());
            zb_text2.setText(entity.getCusFld_D_2());
            zb_text22.setText(entity.getCusFld_D_10());
            zb_text3.setText(entity.getCusFld_D_3());

            // CusFld_D_4 to CusFld_D_9 are photo slots 1 to 6, stored as hidden text in
            // tu_zfl1..6. The count label is overwritten by each non-empty slot, so it shows the
            // highest filled slot: with D_4 and D_6 set and D_5 empty, it ends at "3张照片".
            if (!ValidateUtil.isNull(entity.getCusFld_D_4())) {
                String s = Contants.PinTu + entity.getCusFld_D_4().replace("../", "");
                tu_zfl1.setText(entity.getCusFld_D_4());
                zhaopian_shuliang.setText("1张照片");

            }

            if (!ValidateUtil.isNull(entity.getCusFld_D_5())) {
                tu_zfl2.setText(entity.getCusFld_D_5());
                zhaopian_shuliang.setText("2张照片");
            }

            if (!ValidateUtil.isNull(entity.getCusFld_D_6())) {
                tu_zfl3.setText(entity.getCusFld_D_6());
                zhaopian_shuliang.setText("3张照片");
            }

            if (!ValidateUtil.isNull(entity.getCusFld_D_7())) {
                tu_zfl4.setText(entity.getCusFld_D_7());
                zhaopian_shuliang.setText("4张照片");
            }

            if (!ValidateUtil.isNull(entity.getCusFld_D_8())) {
                tu_zfl5.setText(entity.getCusFld_D_8());
                zhaopian_shuliang.setText("5张照片");
            }

            if (!ValidateUtil.isNull(entity.getCusFld_D_9())) {
                tu_zfl6.setText(entity.getCusFld_D_9());
                zhaopian_shuliang.setText("6张照片");
            }


            // The first row hides its separator so the list has no leading divider.
            if (i == 0) {
                jian_kuang.setVisibility(View.GONE);
            } else {
                jian_kuang.setVisibility(View.VISIBLE);
            }

            // The add order must match across all lists and must match ZiBiao, since the save and
            // the photo result index them together.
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

            // Leaves SSLL at the last index of SHUL1, which the row label turns back into a
            // one-based number.
            for (int p = 0; p < SHUL1.size(); p++) {
                SSLL = p;
            }
            // The number is fixed when the row is built; deleting an earlier row does not renumber
            // the rows after it.
            sl.setText("" + (SSLL + 1));
            // Removes this row's own views by identity from each parallel list and from the
            // container. This shifts later rows down by one, which the indexOf lookups in the
            // click handlers account for.
            shanchu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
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

            // Each row's photo button opens ZiBiaoPaiZhao_XQ with that row's six slot names and
            // data, plus CusFld10 so the next screen knows the mode. The result comes back under
            // request code 888 with WeiZhi as the row index.
            for (int x = 0; x < SHUL4.size(); x++) {
                SHUL4.get(x).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The row is found with indexOf at click time rather than captured when
                        // the listener is built, so it stays correct after rows above it are
                        // deleted.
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
                        Intent intent = new Intent();
                        intent.putExtra("WeiZhi", row);
                        intent.putExtra("TU_ZFL1", TU_ZFL1);
                        intent.putExtra("TU_mingzi1",TU_mingzi1);
                        intent.putExtra("TU_ZFL2", TU_ZFL2);
                        intent.putExtra("TU_mingzi2",TU_mingzi2);
                        intent.putExtra("TU_ZFL3", TU_ZFL3);
                        intent.putExtra("TU_mingzi3",TU_mingzi3);
                        intent.putExtra("TU_ZFL4", TU_ZFL4);
                        intent.putExtra("TU_mingzi4",TU_mingzi4);
                        intent.putExtra("TU_ZFL5", TU_ZFL5);
                        intent.putExtra("TU_mingzi5",TU_mingzi5);
                        intent.putExtra("TU_ZFL6", TU_ZFL6);
                        intent.putExtra("TU_mingzi6",TU_mingzi6);
                        intent.putExtra("CusFld10",CusFld10);
                        intent.setClass(ChouCheXiaXian_XiangQing.this, ZiBiaoPaiZhao_XQ.class);
                        startActivityForResult(intent,888);
                    }
                });

            }

            // Field pickers are attached only when the record is editable.
            if (!CusFld10.equals("2")) {
            // Loops over all rows registered so far and reattaches their listeners, because this
            // method runs again for each new entity.
            for (int i1 = 0; i1 < SHUL1.size(); i1++) {
                SHUL1.get(i1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row index is taken from the tapped view when clicked, for the same
                        // reason as in the photo handler.
                        final int row = SHUL1.indexOf(view);
                        dialog.show();
                        KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807130003", "51", "1");
                        new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                            public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
                                MyPost.post(new Runnable() {
                                    public void run() {
                                        kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                        // The overlay lists each returned entry as CusFld_D_1
                                        // followed by CusFld_D_2. Picking one writes that
                                        // concatenation into the row's first field, and the save
                                        // step later strips digits from it.
                                        zibiao_sousuo_k.setVisibility(View.VISIBLE);
                                        zibiao_sousuo_k2.removeAllViews();
                                        for (int i = 0; i < kuquweizhi.size(); i++) {
                                            final KuQvWeiZhi entity = kuquweizhi.get(i);
                                            final View contentView = View.inflate(ChouCheXiaXian_XiangQing.this, R.layout.controller_volume, null);
                                            final TextView text_zswz = (TextView) contentView.findViewById(R.id.text_zswz);
                                            text_zswz.setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
                                            zibiao_sousuo_k2.addView(contentView);

                                            contentView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    zibiao_sousuo_k.setVisibility(View.GONE);
                                                    // row is final and captured, so the pick goes back
                                                    // to the row that opened the overlay, even if the
                                                    // list changed meanwhile.
                                                    SHUL1.get(row).setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());

                                                }
                                            });
                                        }
                                        dialog.dismiss();

                                        // Rebinds the shared search button to search this lookup
                                        // for this row, replacing any listener a previous lookup
                                        // set.
                                        xx_chazhao.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.show();
                                                // The typed text is put inside a like clause with
                                                // single quotes doubled, so a'b becomes a''b and the
                                                // quote stays part of the search text.
                                                KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807130003", "51", "AND CusFld_D_1+CusFld_D_2 like '%" + sousuo_zibiao.getText().toString().replace("'", "''") + "%'");
                                                new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                                                    public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
                                                        MyPost.post(new Runnable() {
                                                            public void run() {
                                                                kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                                                zibiao_sousuo_k.setVisibility(View.VISIBLE);
                                                                zibiao_sousuo_k2.removeAllViews();
                                                                for (int i = 0; i < kuquweizhi.size(); i++) {
                                                                    final KuQvWeiZhi entity = kuquweizhi.get(i);
                                                                    final View contentView = View.inflate(ChouCheXiaXian_XiangQing.this, R.layout.controller_volume, null);
                                                                    final TextView text_zswz = (TextView) contentView.findViewById(R.id.text_zswz);
                                                                    text_zswz.setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
                                                                    zibiao_sousuo_k2.addView(contentView);

                                                                    contentView.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            zibiao_sousuo_k.setVisibility(View.GONE);
                                                                            SHUL1.get(row).setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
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
                                                            public void run() {
                                                                if ("token失效".equals(e.getMessage())) {
                                                                    showToast("你的账号已经在别的设备登陆,请检查！");
                                                                    userInfo.remove("userPass");
                                                                    Intent intent = new Intent(ChouCheXiaXian_XiangQing.this, MainActivity.class);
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
                                    public void run() {
                                        dialog.dismiss();
                                        if ("token失效".equals(e.getMessage())) {
                                            showToast("你的账号已经在别的设备登陆,请检查！");
                                            userInfo.remove("userPass");
                                            Intent intent = new Intent(ChouCheXiaXian_XiangQing.this, MainActivity.class);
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

                // The second field offers the CusFld_D_2 values of another lookup through the
                // single-option picker targeting the row's own view.
                SHUL2.get(i1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int row = SHUL2.indexOf(view);
                        KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807130002", "51", "1");
                        new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                            public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
                                MyPost.post(new Runnable() {
                                    public void run() {
                                        kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                        ArrayList<String> list1 = new ArrayList<String>();
                                        for (int i = 0; i < kuquweizhi.size(); i++) {
                                            KuQvWeiZhi entity = kuquweizhi.get(i);
                                            list1.add(entity.getCusFld_D_2());
                                        }
                                        // The picker gets the row's view as its target; the save
                                        // step reads whatever text that view then shows.
                                        SingleOptionsPicker.openOptionsPicker(ChouCheXiaXian_XiangQing.this, list1, 1, SHUL2.get(row));
                                    }
                                });
                            }

                            public void onError(final Exception e, IRequest<?> message) {
                                MyPost.post(new Runnable() {
                                    public void run() {
                                        if ("token失效".equals(e.getMessage())) {
                                            showToast("你的账号已经在别的设备登陆,请检查！");
                                            userInfo.remove("userPass");
                                            Intent intent = new Intent(ChouCheXiaXian_XiangQing.this, MainActivity.class);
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

                // Same pattern as the second field, for the third field and its own lookup.
                SHUL3.get(i1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int row = SHUL3.indexOf(view);
                        KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807120003", "51", "1");
                        new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                            public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
                                MyPost.post(new Runnable() {
                                    public void run() {
                                        kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                        ArrayList<String> list1 = new ArrayList<String>();
                                        for (int i = 0; i < kuquweizhi.size(); i++) {
                                            KuQvWeiZhi entity = kuquweizhi.get(i);
                                            list1.add(entity.getCusFld_D_2());
                                        }
                                        SingleOptionsPicker.openOptionsPicker(ChouCheXiaXian_XiangQing.this, list1, 1, SHUL3.get(row));
                                    }
                                });
                            }

                            public void onError(final Exception e, IRequest<?> message) {
                                MyPost.post(new Runnable() {
                                    public void run() {
                                        if ("token失效".equals(e.getMessage())) {
                                            showToast("你的账号已经在别的设备登陆,请检查！");
                                            userInfo.remove("userPass");
                                            Intent intent = new Intent(ChouCheXiaXian_XiangQing.this, MainActivity.class);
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
                // The grade field uses a fixed list of six letter-prefixed grades, the same list
                // as WeiHuLeiXing_List for the header.
                SHUL22.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int row = SHUL22.indexOf(view);
                        ArrayList<String> list = new ArrayList<String>();
                        list.add("A-报废车");
                        list.add("B-严重质损");
                        list.add("C-一般质损");
                        list.add("D-功能性质损");
                        list.add("E-其它");
                        list.add("F-可接受缺陷");
                        SingleOptionsPicker.openOptionsPicker(ChouCheXiaXian_XiangQing.this, list, 1, SHUL22.get(row));
                    }
                });
            }
        }
        }
    }


    /**
     * Dispatches taps on the header views registered in initview. Camera and scan cases only store
     * a mode flag and launch another screen; their real effect happens in onActivityResult.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhui_anniu:
                finish();
                break;
            case R.id.cangku_anniukuang:
                CangKU_List();
                break;
            // Builds the viewer address from Contants.PinTu and the stored path with "../" turned
            // into "/": for example "../img/a.jpg" becomes PinTu + "/img/a.jpg".
            case R.id.cktp2:
                String DaTudt7 = Contants.PinTu + ZhuBiao_TU2.replace("../", "/");
                Intent intentdt7 = new Intent();
                intentdt7.putExtra("DaTu", DaTudt7);
                intentdt7.setClass(ChouCheXiaXian_XiangQing.this, DaTu_Activit.class);
                this.startActivity(intentdt7);
                break;
            case R.id.cktp1:
                String DaTudt6 = Contants.PinTu + ZhuBiao_TU1.replace("../", "/");
                Intent intentdt6 = new Intent();
                intentdt6.putExtra("DaTu", DaTudt6);
                intentdt6.setClass(ChouCheXiaXian_XiangQing.this, DaTu_Activit.class);
                this.startActivity(intentdt6);
                break;
            // SM_ID records which of the three OCR buttons was pressed. The OCR camera is started
            // only after checkTokenStatus confirms a token.
            case R.id.queren1:
                SM_ID = "1";
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intentw = new Intent(ChouCheXiaXian_XiangQing.this, SmartvisionCameraActivity.class);
                intentw.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intentw.putExtra("contentType", "general");
                startActivityForResult(intentw, REQUEST_CODE_GENERAL_BASIC);
                break;
            case R.id.queren2:
                SM_ID = "2";
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intentw1 = new Intent(ChouCheXiaXian_XiangQing.this, SmartvisionCameraActivity.class);
                intentw1.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intentw1.putExtra("contentType", "general");
                startActivityForResult(intentw1, REQUEST_CODE_GENERAL_BASIC);
                break;
            case R.id.queren3:
                SM_ID = "3";
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intentw2 = new Intent(ChouCheXiaXian_XiangQing.this, SmartvisionCameraActivity.class);
                intentw2.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intentw2.putExtra("contentType", "general");
                startActivityForResult(intentw2, REQUEST_CODE_GENERAL_BASIC);

                break;


            //图片上传
            case R.id.tu_anniu:
                Date date = new Date(); // 当前系统时间
                imgName = "IMG_" + format.format(date) + ".jpg"; // 图片要用的名字
                // The placeholder file is created before the camera starts so the capture app has
                // an existing target; an IOException is only printed and the launch still goes
                // ahead.
                file = new File(saveDir, imgName);
                try {
                    file.createNewFile(); // 生成文件
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Uri uri5;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    // Android 6.0 及以下版本
                    uri5 = Uri.fromFile(file); // 把文件地址转换成Uri格式
                } else {
                    uri5 = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                // The result is matched by REQUESTCODEONEONE, which adds the capture to the loose
                // photo list.
                Intent intent5 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null); // 启动相机程序
                intent5 .putExtra(MediaStore.EXTRA_OUTPUT, uri5); // 更改系统默认存储路径
                startActivityForResult(intent5, REQUESTCODEONEONE);
                break;
            // A plain save: status "1", no confirmation time, and DYC_ZB set to "dyc" before
            // RiChangWeiHuBaoCun runs.
            case R.id.baocun_anniu:
                ZhuangTai = "1";
                WHSJKSSJ = "";
                baocun_anniu.setVisibility(View.VISIBLE);
                queren_anniu.setVisibility(View.VISIBLE);
                jia_zibiao_kuang.setVisibility(View.VISIBLE);

                DYC_ZB = "dyc";
                RiChangWeiHuBaoCun();

                break;
            // The final confirmation asks first; only the positive button sets status "2", stamps
            // WHSJKSSJ and saves, while the negative button just closes the dialog.
            case R.id.queren_anniu:
                android.support.v7.app.AlertDialog.Builder dialog1 = new AlertDialog.Builder(this);
                dialog1.setMessage("提交后即为最终确认，无法修改！请仔细核对VIN码以及内容正确性");
                dialog1.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ZhuangTai = "2";
                        WHSJKSSJ= shijiangeshi.format(new java.util.Date());
                        RiChangWeiHuBaoCun();

                    }
                });
                dialog1.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog1.show();
                break;
            case R.id.xinjia_sr1_anniu:
                JiaoCheDanWei_FDJ();
                break;
            case R.id.xinjia_sr2_anniu:
                JieCheDanWei_FDJ();
                break;
            // SaoMiao "1" makes the barcode result replace the record VIN and the label barcode
            // rather than be compared with them.
            case R.id.ranyoubiaoqian_anniu:
                SaoMiao = "1";
                Intent intentsm = new Intent(ChouCheXiaXian_XiangQing.this, BarCodeCamera.class);
                startActivityForResult(intentsm, 8);

                break;
            // Starting a VIN recognition: PaiZhao "1" marks it as setting the record VIN. The text
            // box is cleared first so a stale VIN cannot be confirmed.
            case R.id.anniu_zlglxq1:
                PaiZhao = "1";
                wzi_neirong.setText("");
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent1 = new Intent(ChouCheXiaXian_XiangQing.this, SmartvisionCameraActivity.class);
                intent1.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent1.putExtra("contentType", "general");
                startActivityForResult(intent1, REQUEST_CODE_GENERAL_BASIC);
                break;
            // Same launch steps as tu_anniu, but with REQUESTCODEONEONE1, so the capture replaces
            // the first header image.
            case R.id.anniu_zlglxq6:
                Date date2 = new Date(); // 当前系统时间
                imgName = "IMG_" + format.format(date2) + ".jpg"; // 图片要用的名字
                file = new File(saveDir, imgName);
                try {
                    file.createNewFile(); // 生成文件
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Uri uri7;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    // Android 6.0 及以下版本
                    uri7 = Uri.fromFile(file); // 把文件地址转换成Uri格式
                } else {
                    uri7 = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                Intent intent7 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null); // 启动相机程序
                intent7.putExtra(MediaStore.EXTRA_OUTPUT, uri7); // 更改系统默认存储路径
                startActivityForResult(intent7, REQUESTCODEONEONE1);
                break;
            // Same launch steps again with REQUESTCODEONEONE2 for the second header image.
            case R.id.anniu_zlglxq7:
                Date date1 = new Date(); // 当前系统时间
                imgName = "IMG_" + format.format(date1) + ".jpg"; // 图片要用的名字
                file = new File(saveDir, imgName);
                try {
                    file.createNewFile(); // 生成文件
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Uri urid;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    // Android 6.0 及以下版本
                    urid = Uri.fromFile(file); // 把文件地址转换成Uri格式
                } else {
                    urid = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                Intent intent6 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null); // 启动相机程序
                intent6.putExtra(MediaStore.EXTRA_OUTPUT, urid); // 更改系统默认存储路径
                startActivityForResult(intent6, REQUESTCODEONEONE2);
                break;
            // The stage picker offers a single option that is written into zlgl5.
            case R.id.anniu_zlglxq5:
                WeiHuLeiXing_List2();
                break;
            case R.id.anniu_zlglxq500:
                WeiHuLeiXing_List200();
                break;
            case R.id.anniu_zlglxq522:
                // Only the stage text "下线检查" allows this recognition. PaiZhao "2" makes zi_anniu1
                // compare the result with the shown VIN instead of replacing it.
                if (zlgl5.getText().toString().equals("下线检查")) {
                    PaiZhao = "2";
                    wzi_neirong.setText("");
                    if (!checkTokenStatus()) {
                        return;
                    }
                    Intent intent2 = new Intent(ChouCheXiaXian_XiangQing.this, SmartvisionCameraActivity.class);
                    intent2.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent2.putExtra("contentType", "general");
                    startActivityForResult(intent2, REQUEST_CODE_GENERAL_BASIC);
                } else {
                    showToast("质损环节不是下线检查，不可拍照！");
                }
                break;
            case R.id.anniu_zlglxq2:
                // Takes the first five and first six characters of CusFld1 as the match values, so
                // CusFld1 must hold at least six characters. For "ABCDEFG…" the values are "ABCDE"
                // and "ABCDEF".
                FangDaJing_VIN = CusFld1.substring(0, 5);
                FangDaJing_VIN2 = CusFld1.substring(0, 6);
                ZJC_CX = "9";
                FangDaJing_List1();
                break;
            // Unlike the previous case, this reuses the current FangDaJing_VIN and
            // FangDaJing_VIN2, which are set by anniu_zlglxq2 or by a VIN lookup match.
            case R.id.anniu_zlglxq3:
                ZJC_CX = "10";
                FangDaJing_List1();
                break;
            case R.id.anniu_zlglxq4:
                WeiHuLeiXing_List();
                break;
            // Marks the row as added by hand so ZiBiao shows its separator, then appends one empty
            // row.
            case R.id.zengjia_zb_anniu:
                DYC_ZB = "ec_ys";
                ZiBiao();
                break;
            // Hides the lookup overlay without choosing anything; the target field keeps its
            // value.
            case R.id.xx_guanbi:
                zibiao_sousuo_k.setVisibility(View.GONE);
                break;
            // The completion scan is allowed only when the stage is "下线检查". SaoMiao "2" sends the
            // result into the comparison branch.
            case R.id.anniu_zlglxq511:
                if (zlgl5.getText().toString().equals("下线检查")) {
                    SaoMiao = "2";
                    Intent intentsm2 = new Intent(ChouCheXiaXian_XiangQing.this, BarCodeCamera.class);
                    startActivityForResult(intentsm2, 8);
                } else {
                    showToast("质损环节不是下线检查，不可扫描！");
                }
                break;
            // Opens the two-option picker that fills zlgl5000, which the save requires when the
            // stage is not "下线检查".
            case R.id.zlgl_kuang5000:
                WeiHuLeiXing_List2000();
                break;
            // Confirms the VIN in wzi_neirong. Nothing happens for empty text; text that the
            // lookup did not validate is rejected with a prompt.
            case R.id.zi_anniu1:
                if (!ValidateUtil.isNull(wzi_neirong.getText().toString())) {
                    if (PDTMZQ.equals("zhengque")) {
                        zikuang.setVisibility(View.GONE);
                        zlgl_jiantou1.setVisibility(View.GONE);
                        // PaiZhao "1" adopts the recognized VIN as the record VIN and copies WZCL2
                        // from the matched lookup entry into zlgl2.
                        if (PaiZhao.equals("1")) {
                            SAOMIAO_ZC1 = wzi_neirong.getText().toString();
                            zlgl1.setText("已确认");
                            vin_maxianshi.setText(wzi_neirong.getText().toString());
                            zlgl2.setText(WZCL2);
                        } else {
                            String shuRuVin =  wzi_neirong.getText().toString();
                            String xianShiVin = vin_maxianshi.getText().toString();
                            // In comparison mode, equal text stamps Er_ShiJian, which the save
                            // needs for the "下线检查" stage; a mismatch clears the label and keeps
                            // the previous time.
                            if (shuRuVin.equals(xianShiVin)) {
                                zlgl522.setText("已确认");
                                Er_ShiJian=shijiangeshi.format(new Date());
                            } else {
                                zlgl522.setText("");
                                showToast("VIN码和下线检查完成扫描条码不一致请重新扫码！");
                            }
                        }
                    } else {
                        showToast("VIN码有误请重新拍照！");
                        zikuang.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Loads a lookup list and shows each entry's CusFld_D_2 in the overlay. Picking one stores the
     * entry's code (CusFld_D_1) in xinjia_sr1 and XINJIA_SR1 and the name in xinjia_sr1_1. The
     * search button is then rebound to filter this same list by name.
     */
    private void JiaoCheDanWei_FDJ() {
        FangDaJing_ZLGL1 kw = new FangDaJing_ZLGL1(getAccessToken(), "1002", "1", "999", "");
        new NewSender().send(kw, new RequestListener<FangDaJing_ZLGL>() {
            public void onReceived(final BaseResultEntity<FangDaJing_ZLGL> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        jiaoche_fdj = (ArrayList<FangDaJing_ZLGL>) result.getRespResult();

                        zibiao_sousuo_k.setVisibility(View.VISIBLE);
                        zibiao_sousuo_k2.removeAllViews();
                        // Item listeners capture their own entity, so a later response that
                        // replaces jiaoche_fdj does not change what an existing row writes.
                        for (int i = 0; i < jiaoche_fdj.size(); i++) {
                            final FangDaJing_ZLGL entity = jiaoche_fdj.get(i);
                            final View contentView = View.inflate(ChouCheXiaXian_XiangQing.this, R.layout.controller_volume, null);
                            final TextView text_zswz = (TextView) contentView.findViewById(R.id.text_zswz);
                            text_zswz.setText(entity.getCusfld_D_2());
                            zibiao_sousuo_k2.addView(contentView);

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

                        xx_chazhao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.show();
                                // The search filter matches cusfld_D_2 with quotes doubled, the
                                // same escaping as sqlText.
                                FangDaJing_ZLGL1 kw =new FangDaJing_ZLGL1(getAccessToken(), "1002", "1", "999", " cusfld_D_2 like '%"+ sousuo_zibiao.getText().toString().replace("'", "''")+"%'");
                                new NewSender().send(kw, new RequestListener<FangDaJing_ZLGL>() {
                                    public void onReceived(final BaseResultEntity<FangDaJing_ZLGL> result, IRequest<?> message) {
                                        MyPost.post(new Runnable() {
                                            public void run() {
                                                jiaoche_fdj = (ArrayList<FangDaJing_ZLGL>) result.getRespResult();
                                                zibiao_sousuo_k.setVisibility(View.VISIBLE);
                                                zibiao_sousuo_k2.removeAllViews();
                                                for (int i = 0; i < jiaoche_fdj.size(); i++) {
                                                    final FangDaJing_ZLGL entity = jiaoche_fdj.get(i);
                                                    final View contentView = View.inflate(ChouCheXiaXian_XiangQing.this, R.layout.controller_volume, null);
                                                    final TextView text_zswz = (TextView) contentView.findViewById(R.id.text_zswz);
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
                                    public void onError(final Exception e, IRequest<?> message) {
                                        MyPost.post(new Runnable() {
                                            public void run() {
                                                if ("token失效".equals(e.getMessage())) {
                                                    showToast("你的账号已经在别的设备登陆,请检查！");
                                                    userInfo.remove("userPass");
                                                    Intent intent = new Intent(ChouCheXiaXian_XiangQing.this, MainActivity.class);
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
                    public void run() {
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(ChouCheXiaXian_XiangQing.this, MainActivity.class);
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
     * Same request and overlay as JiaoCheDanWei_FDJ, but a pick writes the second pair:
     * xinjia_sr2, xinjia_sr2_2 and XINJIA_SR2.
     */
    private void JieCheDanWei_FDJ() {
        FangDaJing_ZLGL1 kw = new FangDaJing_ZLGL1(getAccessToken(), "1002", "1", "999", "");
        new NewSender().send(kw, new RequestListener<FangDaJing_ZLGL>() {
            public void onReceived(final BaseResultEntity<FangDaJing_ZLGL> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        jiaoche_fdj = (ArrayList<FangDaJing_ZLGL>) result.getRespResult();

                        zibiao_sousuo_k.setVisibility(View.VISIBLE);
                        zibiao_sousuo_k2.removeAllViews();
                        for (int i = 0; i < jiaoche_fdj.size(); i++) {
                            final FangDaJing_ZLGL entity = jiaoche_fdj.get(i);
                            final View contentView = View.inflate(ChouCheXiaXian_XiangQing.this, R.layout.controller_volume, null);
                            final TextView text_zswz = (TextView) contentView.findViewById(R.id.text_zswz);
                            text_zswz.setText(entity.getCusfld_D_2());
                            zibiao_sousuo_k2.addView(contentView);

                            contentView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    zibiao_sousuo_k.setVisibility(View.GONE);
                                    // The name goes to the display view and the code to both the
                                    // code view and XINJIA_SR2, because the save reads XINJIA_SR2
                                    // rather than the view.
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
                                FangDaJing_ZLGL1 kw =new FangDaJing_ZLGL1(getAccessToken(), "1002", "1", "999", " cusfld_D_2 like '%"+ sousuo_zibiao.getText().toString().replace("'", "''")+"%'");
                                new NewSender().send(kw, new RequestListener<FangDaJing_ZLGL>() {
                                    public void onReceived(final BaseResultEntity<FangDaJing_ZLGL> result, IRequest<?> message) {
                                        MyPost.post(new Runnable() {
                                            public void run() {
                                                jiaoche_fdj = (ArrayList<FangDaJing_ZLGL>) result.getRespResult();
                                                zibiao_sousuo_k.setVisibility(View.VISIBLE);
                                                zibiao_sousuo_k2.removeAllViews();
                                                for (int i = 0; i < jiaoche_fdj.size(); i++) {
                                                    final FangDaJing_ZLGL entity = jiaoche_fdj.get(i);
                                                    final View contentView = View.inflate(ChouCheXiaXian_XiangQing.this, R.layout.controller_volume, null);
                                                    final TextView text_zswz = (TextView) contentView.findViewById(R.id.text_zswz);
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
                                    public void onError(final Exception e, IRequest<?> message) {
                                        MyPost.post(new Runnable() {
                                            public void run() {
                                                if ("token失效".equals(e.getMessage())) {
                                                    showToast("你的账号已经在别的设备登陆,请检查！");
                                                    userInfo.remove("userPass");
                                                    Intent intent = new Intent(ChouCheXiaXian_XiangQing.this, MainActivity.class);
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
                    public void run() {
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(ChouCheXiaXian_XiangQing.this, MainActivity.class);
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
     * Returns hasGotToken and shows a long toast when it is false, so callers can return without
     * starting the OCR camera.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "网络不稳定，请稍后在试！", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }

    /**
     * Asks the OCR SDK for a token with the application context; success sets hasGotToken and
     * failure shows an alert with the SDK error message.
     */
    private void initAccessToken() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {  // 获取token成功
                String token = accessToken.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();  // 获取token失败
                alertText("网络不稳定，请稍后在试！", error.getMessage());

            }
        }, getApplicationContext());
    }

    /**
     * Requests the OCR token with a key and secret pair. The success callback only sets
     * hasGotToken, and the failure callback prints the error and shows it through alertText.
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
        }, getApplicationContext(), "YOUR_API_KEY", "YOUR_SECRET_KEY");
    }


    /**
     * Wrapped in runOnUiThread so it can be called from SDK callbacks, whose thread is not fixed
     * here. Each call shows a new dialog from the shared Builder.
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
     * Removes every space and accepts only 17-character results: "ABC DEFGHJK1234567" (18
     * characters with one space) becomes a valid 17-character VIN. An accepted value goes to
     * wzi_neirong, and FangDaJing_List then checks it against the lookup list.
     */
    public void getData(String vin) {
        WZCL3 = vin.replace(" ", "");
        if (WZCL3.length() != 17) {
            showToast("VIN码不是17位请重新扫描！");
            return;
        } else {
            wzi_neirong.setText(WZCL3);
        }
        // The lookup runs asynchronously; PDTMZQ and WZCL2 are only valid after XianShi_FDJ has
        // run on the response.
        FangDaJing_List();
    }

    /**
     * Routes every result by request code: OCR (107), barcode (8), album (12), loose camera (11),
     * header images (111, 1111) and row photos (888). The progress dialog is dismissed once at the
     * end for any branch that reaches it.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_GENERAL_BASIC) {
            // Shown before the result check so a cancelled recognition is still closed by the
            // dismiss at the end of the method.
            dialog.show();
            if (resultCode == RESULT_OK) {
                // With RESULT_OK, data is expected to carry "RecogResult"; getData removes spaces
                // from it and so needs a non-null value.
                String vin = data.getStringExtra("RecogResult");
                getData(vin);
            }
        } else if (requestCode == 8) { //扫码
            // Results are read only on RESULT_OK and when the scanner reports a non-empty
            // BarStringType.
            if (resultCode == RESULT_OK) {
                String BarString = data.getStringExtra("BarString");
                String BarStringType = data.getStringExtra("BarStringType");
                if (BarStringType != null) {
                    if (!BarStringType.equals("")) {
                        importRecogResultMessage = new ImportRecogResultMessage();
                        importRecogResultMessage.setErrorException(0);
                        importRecogResultMessage.BarString.add(BarString);
                        String scanResult = BarString;
                        // The same 17-character rule as getData, but without removing spaces. This
                        // return skips the dismiss at the end, which this branch did not show
                        // anyway.
                        if (scanResult.length() != 17) {
                            showToast("VIN码不是17位请重新扫描！");
                            return;
                        }

                        // SaoMiao "1" replaces the record VIN and barcode with the scan and starts
                        // FangDaJing_List2 to derive WZCL2 and FangDaJing_VIN from it.
                        if (SaoMiao.equals("1")) {
                            rybq_zi.setText("已确认");
                            TiaoMa = scanResult;
                            WZCL3 = scanResult;
                            vin_maxianshi.setText(scanResult);
                            FangDaJing_List2();
                        } else {
                            // SaoMiao "2" only compares the scan with the VIN on screen; a match
                            // stamps Er_ShiJian, which the "下线检查" save requires.
                            if (vin_maxianshi.getText().toString().equals(scanResult)) {
                                zlgl511.setText("已确认");
                                Er_ShiJian=shijiangeshi.format(new Date());
                            } else {
                                showToast("VIN码和下线检查完成扫描条码不一致请重新扫码！");
                            }
                        }
                    }
                }

            }
        } else if (requestCode == REQUESTCODEONETWO) {//相册
            // Handles a picked image: resolves its file path through the media store, adds its
            // encoded content under a generated name, and redraws the loose photo list.
            if ((requestCode == REQUESTCODEONETWO)) {
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
                    ContentResolver cr = getContentResolver();
                    // A null cursor skips the whole branch, so nothing is added for a URI the
                    // resolver cannot query.
                    Cursor cursor = cr.query(uri, proj, null, null, null);
                    InputStream is = null;
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                        // Only the first row of the cursor is read; a picked URI is expected to
                        // point at one image.
                        cursor.moveToFirst();
                        String picPath = cursor.getString(column_index);//图片路径
                        Log.e("图片路径", picPath);
                        String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));//图片名
                        Log.e("图片名", displayName);

                        try {
                            is = new FileInputStream(cursor.getString(column_index));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        String cropImagePath = com.fenvatec.yp_zbb.zbb.util.FileUtil.getRealFilePathFromUri(getApplicationContext(), uri);
                        Bitmap bitMap = BitmapFactory.decodeFile(cropImagePath);
                        try {
                            Image_ZDY tu6 = new Image_ZDY();
                            // Encoding works from the DATA column path. Any exception is caught
                            // below and leaves zdy_tu_list unchanged, since the add comes after
                            // the encode.
                            tuD = encodeBase64File(cursor.getString(column_index));
                            tuM = format3.format(new Date()) + ".jpg";
                            tu6.setT_Namo(tuM);
                            tu6.setT_Zfl(tuD);
                            zdy_tu_list.add(tu6);
                            // Redrawn in full because the delete listeners capture positions, and
                            // the positions change whenever the list grows.
                            tu_list_kuang.removeAllViews();
                            for (int i = 0; i < zdy_tu_list.size(); i++) {
                                View convertView = LayoutInflater.from(this).inflate(R.layout.tu_suipian, null);
                                final TextView tu_mingcheng = (TextView) convertView.findViewById(R.id.tu_mingcheng);
                                final TextView shanchu_t_anniu = (TextView) convertView.findViewById(R.id.shanchu_t_anniu);
                                tu_mingcheng.setText(zdy_tu_list.get(i).getT_Namo());
                                tu_list_kuang.addView(convertView);
                                // finalI is fixed when the row is drawn. After a removal, tutu
                                // redraws so every remaining delete button captures its new
                                // position.
                                final int finalI = i;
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
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        cursor.close();

                    }
                }
            }
        } else if (requestCode == REQUESTCODEONEONE) {
            // Loose camera capture. On RESULT_OK the file written by the camera app is encoded and
            // added to zdy_tu_list; otherwise the placeholder is deleted.
            if (requestCode == REQUESTCODEONEONE) {//相机
                if (resultCode == RESULT_OK) {
                    try {
                        // Rebuilt from saveDir and imgName as they were at launch; starting
                        // another capture before this result arrives replaces imgName.
                        picPath = saveDir + "/" + imgName;
                        // Opening and closing a stream only checks that the capture exists; a
                        // missing file throws FileNotFoundException, the catch below absorbs it,
                        // and nothing is added.
                        InputStream is = new FileInputStream(picPath);
                        is.close();
                        Uri imageUri = Uri.parse(picPath);
                        Bitmap bitMap = BitmapFactory.decodeFile(String.valueOf(imageUri));
                        Image_ZDY tu6 = new Image_ZDY();
                        // The stored name comes from a new timestamp at result time, not from
                        // imgName, so it can differ from the file name on disk.
                        tuD = encodeBase64File(picPath);
                        tuM = format3.format(new Date()) + ".jpg";
                        tu6.setT_Namo(tuM);
                        tu6.setT_Zfl(tuD);
                        zdy_tu_list.add(tu6);
                        tu_list_kuang.removeAllViews();
                        for (int i = 0; i < zdy_tu_list.size(); i++) {
                            View convertView = LayoutInflater.from(this).inflate(R.layout.tu_suipian, null);
                            final TextView tu_mingcheng = (TextView) convertView.findViewById(R.id.tu_mingcheng);
                            final TextView shanchu_t_anniu = (TextView) convertView.findViewById(R.id.shanchu_t_anniu);
                            tu_mingcheng.setText(zdy_tu_list.get(i).getT_Namo());
                            tu_list_kuang.addView(convertView);
                            final int finalI = i;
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
                    // Cancelled: the empty file created before launch is removed so it does not
                    // stay in the camera folder.
                    file.delete();
                }
            }
        } else if (requestCode == REQUESTCODEONEONE1) {
            // First header image capture: sets tuD6/tuM6 and reveals cktp1. The save sends tuD6 as
            // image 1.
            if (resultCode == RESULT_OK) {
                try {
                    picPath = saveDir + "/" + imgName;
                    InputStream is = new FileInputStream(picPath);
                    is.close();
                    Uri imageUri = Uri.parse(picPath);
                    Bitmap bitMap = BitmapFactory.decodeFile(String.valueOf(imageUri));
                    Image_ZDY tu6 = new Image_ZDY();
                    tuD6 = encodeBase64File(picPath);
                    tuM6 = format3.format(new Date()) + ".jpg";
                    // Reveals the viewer link, which still builds its address from ZhuBiao_TU1 and
                    // does not use tuD6.
                    cktp1.setVisibility(View.VISIBLE);
                    cktp1.setText("查看图片");
                    tu6.setT_Namo(tuM6);
                    tu6.setT_Zfl(tuD6);
                    // The capture is also appended to zdy_tu_list, but the loose photo list is not
                    // redrawn in this branch.
                    zdy_tu_list.add(tu6);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                file.delete();
            }
        } else if (requestCode == REQUESTCODEONEONE2) {
            // Second header image capture, the same steps as code 111 but into tuD7/tuM7 and
            // cktp2.
            if (resultCode == RESULT_OK) {
                try {
                    picPath = saveDir + "/" + imgName;
                    InputStream is = new FileInputStream(picPath);
                    is.close();
                    Uri imageUri = Uri.parse(picPath);
                    Bitmap bitMap = BitmapFactory.decodeFile(String.valueOf(imageUri));
                    Image_ZDY tu6 = new Image_ZDY();
                    tuD7 = encodeBase64File(picPath);
                    tuM7 = format3.format(new Date()) + ".jpg";
                    cktp2.setVisibility(View.VISIBLE);
                    cktp2.setText("查看图片");
                    tu6.setT_Namo(tuM7);
                    tu6.setT_Zfl(tuD7);
                    zdy_tu_list.add(tu6);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                file.delete();
            }
        }    else if (requestCode == 888) {//子表拍照返回
            // ZiBiaoPaiZhao_XQ returns 999 when it has photo data for the row; any other result
            // code leaves the row unchanged.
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
                // WeiZhi is the row index sent when the photo screen opened; it defaults to 0 when
                // absent and must still be a valid index into the SHUL lists.
                int WeiZhi = data.getIntExtra("WeiZhi", 0);

                //子表图
                if (ValidateUtil.isNull(TU_ZFL1)&&ValidateUtil.isNull(TU_mingzi1)) {
                    // A slot with neither data nor name is hidden and its data cleared, so the
                    // save skips it. Otherwise name and data are stored and the count label is
                    // updated.
                    SHUL3_1.get(WeiZhi).setVisibility(View.GONE);
                    SHUL3_zfl1.get(WeiZhi).setText("");
                } else {
                    SHUL3_1.get(WeiZhi).setText(TU_mingzi1);
                    SHUL3_zfl1.get(WeiZhi).setText(TU_ZFL1);
                    // The label follows the highest non-empty slot: with slots 1 and 2 filled and
                    // 3 to 6 empty it ends at "2张照片". If all six are empty it keeps its previous
                    // text.
                    SHUL0.get(WeiZhi).setText("1张照片");
                }

                if (ValidateUtil.isNull(TU_ZFL2)&&ValidateUtil.isNull(TU_mingzi2)) {
                    SHUL3_2.get(WeiZhi).setVisibility(View.GONE);
                    SHUL3_zfl2.get(WeiZhi).setText("");
                } else {
                    SHUL3_2.get(WeiZhi).setText(TU_mingzi2);
                    SHUL3_zfl2.get(WeiZhi).setText(TU_ZFL2);
                    SHUL0.get(WeiZhi).setText("2张照片");
                }

                if (ValidateUtil.isNull(TU_ZFL3)&&ValidateUtil.isNull(TU_mingzi3)) {
                    SHUL3_3.get(WeiZhi).setVisibility(View.GONE);
                    SHUL3_zfl3.get(WeiZhi).setText("");
                } else {
                    SHUL3_3.get(WeiZhi).setText(TU_mingzi3);
                    SHUL3_zfl3.get(WeiZhi).setText(TU_ZFL3);
                    SHUL0.get(WeiZhi).setText("3张照片");
                }

                if (ValidateUtil.isNull(TU_ZFL4)&&ValidateUtil.isNull(TU_mingzi4)) {
                    SHUL3_4.get(WeiZhi).setVisibility(View.GONE);
                    SHUL3_zfl4.get(WeiZhi).setText("");
                } else {
                    SHUL3_4.get(WeiZhi).setText(TU_mingzi4);
                    SHUL3_zfl4.get(WeiZhi).setText(TU_ZFL4);
                    SHUL0.get(WeiZhi).setText("4张照片");
                }

                if (ValidateUtil.isNull(TU_ZFL5)&&ValidateUtil.isNull(TU_mingzi5)) {
                    SHUL3_5.get(WeiZhi).setVisibility(View.GONE);
                    SHUL3_zfl5.get(WeiZhi).setText("");
                } else {
                    SHUL3_5.get(WeiZhi).setText(TU_mingzi5);
                    SHUL3_zfl5.get(WeiZhi).setText(TU_ZFL5);
                    SHUL0.get(WeiZhi).setText("5张照片");
                }

                if (ValidateUtil.isNull(TU_ZFL6)&&ValidateUtil.isNull(TU_mingzi6)) {
                    SHUL3_6.get(WeiZhi).setVisibility(View.GONE);
                    SHUL3_zfl6.get(WeiZhi).setText("");
                } else {
                    SHUL3_6.get(WeiZhi).setText(TU_mingzi6);
                    SHUL3_zfl6.get(WeiZhi).setText(TU_ZFL6);
                    SHUL0.get(WeiZhi).setText("6张照片");
                }

            }
        }
        // Closes the dialog shown by the OCR branch; in the other branches it runs as well.
        dialog.dismiss();
    }


    /**
     * Redraws the loose photo list from zdy_tu_list. Each delete button removes its captured
     * position and calls tutu again, so the remaining buttons get fresh positions.
     */
    private void tutu() {
        // Clears before drawing, so the views always match the list one to one.
        tu_list_kuang.removeAllViews();
        for (int i = 0; i < zdy_tu_list.size(); i++) {
            View convertView = LayoutInflater.from(this).inflate(R.layout.tu_suipian, null);
            final TextView tu_mingcheng = (TextView) convertView.findViewById(R.id.tu_mingcheng);
            final TextView shanchu_t_anniu = (TextView) convertView.findViewById(R.id.shanchu_t_anniu);
            tu_mingcheng.setText(zdy_tu_list.get(i).getT_Namo());
            tu_list_kuang.addView(convertView);
            // The captured position is valid only until the next removal, which is why every
            // removal ends by redrawing.
            final int finalI = i;
            shanchu_t_anniu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    zdy_tu_list.remove(finalI);
                    tutu();
                }
            });
        }
    }
  //子表

    private void ZiBiao() {
        int siz = SHUL1.size();

        // Appends one empty row with the same layout and list registration as XianShi_ZiBiao, then
        // reattaches the photo and field listeners for all rows. Unlike XianShi_ZiBiao, it does
        // not check CusFld10.
        final View convertView = LayoutInflater.from(this).inflate(R.layout.zhiliangguanli_zibao, null);
        final LinearLayout jian_kuang = (LinearLayout) convertView.findViewById(R.id.jian_kuang);
        final TextView zhaopian_shuliang = (TextView) convertView.findViewById(R.id.zhaopian_shuliang);
        final TextView zb_text1 = (TextView) convertView.findViewById(R.id.zb_text1);
        final TextView zb_text2 = (TextView) convertView.findViewById(R.id.zb_text2);
        final TextView zb_text22 = (TextView) convertView.findViewById(R.id.zb_text22);
        final TextView zb_text3 = (TextView) convertView.findViewById(R.id.zb_text3);
        final TextView sl = (TextView) convertView.findViewById(R.id.sl);
        final TextView tu_1 = (TextView) convertView.findViewById(R.id.tu_1);
        final TextView tu_2 = (TextView) convertView.findViewById(R.id.tu_2);
        final TextView tu_3 = (TextView) convertView.findViewById(R.id.tu_3);
        final TextView tu_4 = (TextView) convertView.findViewById(R.id.tu_4);
        final TextView tu_5 = (TextView) convertView.findViewById(R.id.tu_5);
        final TextView tu_6 = (TextView) convertView.findViewById(R.id.tu_6);
        final TextView tu_zfl1 = (TextView) convertView.findViewById(R.id.tu_zfl1);
        final TextView tu_zfl2 = (TextView) convertView.findViewById(R.id.tu_zfl2);
        final TextView tu_zfl3 = (TextView) convertView.findViewById(R.id.tu_zfl3);
        final TextView tu_zfl4 = (TextView) convertView.findViewById(R.id.tu_zfl4);
        final TextView tu_zfl5 = (TextView) convertView.findViewById(R.id.tu_zfl5);
        final TextView tu_zfl6 = (TextView) convertView.findViewById(R.id.tu_zfl6);
        final TextView tu_xhzfl1 = (TextView) convertView.findViewById(R.id.tu_xhzfl1);
        final TextView tu_xhzfl2 = (TextView) convertView.findViewById(R.id.tu_xhzfl2);
        final TextView tu_xhzfl3 = (TextView) convertView.findViewById(R.id.tu_xhzfl3);
        final TextView tu_xhzfl4 = (TextView) convertView.findViewById(R.id.tu_xhzfl4);
        final TextView tu_xhzfl5 = (TextView) convertView.findViewById(R.id.tu_xhzfl5);
        final TextView tu_xhzfl6 = (TextView) convertView.findViewById(R.id.tu_xhzfl6);
        final LinearLayout zbpaizhao_anniu = (LinearLayout) convertView.findViewById(R.id.zbpaizhao_anniu);
        final Button shanchu = (Button) convertView.findViewById(R.id.shanchu);


        // "dyc" (set by the save button) hides the separator, and any other value such as "ec_ys"
        // from the add button shows it.
        if (DYC_ZB.equals("dyc")) {
            jian_kuang.setVisibility(View.GONE);
        } else {
            jian_kuang.setVisibility(View.VISIBLE);
        }
        // Must add to the lists in the same order as XianShi_ZiBiao so that index i still refers
        // to one row in every list.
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
        // Leaves SSLL at SHUL1.size() - 1; with two earlier rows the new row is labelled "3".
        for (int p = 0; p < SHUL1.size(); p++) {
            SSLL = p;
        }
        sl.setText("" + (SSLL + 1));

        // Same identity-based removal as in XianShi_ZiBiao, keeping the parallel lists aligned
        // after a delete.
        shanchu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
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

        // Reattaches the photo button listener for every row; the row is looked up with indexOf on
        // each click.
        for (int x = 0; x < SHUL4.size(); x++) {
            SHUL4.get(x).setOnClickListener(new View.OnClickListener() {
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
                    Intent intent = new Intent();
                    intent.putExtra("WeiZhi", row);
                    intent.putExtra("TU_ZFL1", TU_ZFL1);
                    intent.putExtra("TU_mingzi1",TU_mingzi1);
                    intent.putExtra("TU_ZFL2", TU_ZFL2);
                    intent.putExtra("TU_mingzi2",TU_mingzi2);
                    intent.putExtra("TU_ZFL3", TU_ZFL3);
                    intent.putExtra("TU_mingzi3",TU_mingzi3);
                    intent.putExtra("TU_ZFL4", TU_ZFL4);
                    intent.putExtra("TU_mingzi4",TU_mingzi4);
                    intent.putExtra("TU_ZFL5", TU_ZFL5);
                    intent.putExtra("TU_mingzi5",TU_mingzi5);
                    intent.putExtra("TU_ZFL6", TU_ZFL6);
                    intent.putExtra("TU_mingzi6",TU_mingzi6);
                    intent.putExtra("CusFld10",CusFld10);
                    intent.setClass(ChouCheXiaXian_XiangQing.this, ZiBiaoPaiZhao_XQ.class);
                    startActivityForResult(intent,888 );
                }
            });

        }

        // Reattaches the three lookup fields and the grade picker for every row with the same
        // handlers XianShi_ZiBiao uses.
        for (int i1 = 0; i1 < SHUL1.size(); i1++) {
                SHUL1.get(i1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int row = SHUL1.indexOf(v);
                        dialog.show();
                        KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807130003", "51", "1");
                        new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                            public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
                                MyPost.post(new Runnable() {
                                    public void run() {
                                        kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                        zibiao_sousuo_k.setVisibility(View.VISIBLE);
                                        zibiao_sousuo_k2.removeAllViews();

                                        for (int i = 0; i < kuquweizhi.size(); i++) {
                                            final KuQvWeiZhi entity = kuquweizhi.get(i);
                                            final View contentView = View.inflate(ChouCheXiaXian_XiangQing.this, R.layout.controller_volume, null);
                                            final TextView text_zswz = (TextView) contentView.findViewById(R.id.text_zswz);
                                            text_zswz.setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
                                            zibiao_sousuo_k2.addView(contentView);

                                            contentView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    zibiao_sousuo_k.setVisibility(View.GONE);
                                                    SHUL1.get(row).setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());

                                                }
                                            });
                                        }
                                        dialog.dismiss();

                                        xx_chazhao.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.show();
                                                // Same like-filter with doubled quotes as the row
                                                // lookup built in XianShi_ZiBiao.
                                                KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807130003", "51", "AND CusFld_D_1+CusFld_D_2 like '%"+ sousuo_zibiao.getText().toString().replace("'", "''")+"%'");
                                                new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                                                    public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
                                                        MyPost.post(new Runnable() {
                                                            public void run() {
                                                                kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                                                zibiao_sousuo_k.setVisibility(View.VISIBLE);
                                                                zibiao_sousuo_k2.removeAllViews();

                                                                for (int i = 0; i < kuquweizhi.size(); i++) {
                                                                    final KuQvWeiZhi entity = kuquweizhi.get(i);
                                                                    final View contentView = View.inflate(ChouCheXiaXian_XiangQing.this, R.layout.controller_volume, null);
                                                                    final TextView text_zswz = (TextView) contentView.findViewById(R.id.text_zswz);
                                                                    text_zswz.setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
                                                                    zibiao_sousuo_k2.addView(contentView);

                                                                    contentView.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            zibiao_sousuo_k.setVisibility(View.GONE);
                                                                            SHUL1.get(row).setText(entity.getCusFld_D_1() + entity.getCusFld_D_2());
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
                                                            public void run() {
                                                                if ("token失效".equals(e.getMessage())) {
                                                                    showToast("你的账号已经在别的设备登陆,请检查！");
                                                                    userInfo.remove("userPass");
                                                                    Intent intent = new Intent(ChouCheXiaXian_XiangQing.this, MainActivity.class);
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
                                    public void run() {
                                        if ("token失效".equals(e.getMessage())) {
                                            showToast("你的账号已经在别的设备登陆,请检查！");
                                            userInfo.remove("userPass");
                                            Intent intent = new Intent(ChouCheXiaXian_XiangQing.this, MainActivity.class);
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



                SHUL2.get(i1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int row = SHUL2.indexOf(view);
                        KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807130002", "51", "1");
                        new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                            public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
                                MyPost.post(new Runnable() {
                                    public void run() {
                                        kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                        ArrayList<String> list1 = new ArrayList<String>();
                                        for (int i = 0; i < kuquweizhi.size(); i++) {
                                            KuQvWeiZhi entity = kuquweizhi.get(i);
                                            list1.add(entity.getCusFld_D_2());
                                        }
                                        SingleOptionsPicker.openOptionsPicker(ChouCheXiaXian_XiangQing.this, list1, 1, SHUL2.get(row));
                                    }
                                });
                            }

                            public void onError(final Exception e, IRequest<?> message) {
                                MyPost.post(new Runnable() {
                                    public void run() {
                                        if ("token失效".equals(e.getMessage())) {
                                            showToast("你的账号已经在别的设备登陆,请检查！");
                                            userInfo.remove("userPass");
                                            Intent intent = new Intent(ChouCheXiaXian_XiangQing.this, MainActivity.class);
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


                SHUL3.get(i1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int row = SHUL3.indexOf(view);
                        KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "ZSCS201807120003", "51", "1");
                        new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
                            public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
                                MyPost.post(new Runnable() {
                                    public void run() {
                                        kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                                        ArrayList<String> list1 = new ArrayList<String>();
                                        for (int i = 0; i < kuquweizhi.size(); i++) {
                                            KuQvWeiZhi entity = kuquweizhi.get(i);
                                            list1.add(entity.getCusFld_D_2());
                                        }
                                        SingleOptionsPicker.openOptionsPicker(ChouCheXiaXian_XiangQing.this, list1, 1, SHUL3.get(row));
                                    }
                                });
                            }
                            public void onError(final Exception e, IRequest<?> message) {
                                MyPost.post(new Runnable() {
                                    public void run() {
                                        if ("token失效".equals(e.getMessage())) {
                                            showToast("你的账号已经在别的设备登陆,请检查！");
                                            userInfo.remove("userPass");
                                            Intent intent = new Intent(ChouCheXiaXian_XiangQing.this, MainActivity.class);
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
                SHUL22.get(i1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int row = SHUL22.indexOf(view);

                        ArrayList<String> list = new ArrayList<String>();
                        list.add("A-报废车");
                        list.add("B-严重质损");
                        list.add("C-一般质损");
                        list.add("D-功能性质损");
                        list.add("E-其它");
                        list.add("F-可接受缺陷");
                        SingleOptionsPicker.openOptionsPicker(ChouCheXiaXian_XiangQing.this, list, 1, SHUL22.get(row));

                    }
                });

        }

    }

    //VIN码放大镜
    private void FangDaJing_List2() {
        // Loads the full lookup list with no filter and passes it to XianShi_FDJ2 to match against
        // the scanned VIN in WZCL3.
        FangDaJing1 kw = new FangDaJing1(getAccessToken(), "983", "1", "999", "");
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            public void onReceived(final BaseResultEntity<FangDaJing> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        fangdajing = (ArrayList<FangDaJing>) result.getRespResult();
                        XianShi_FDJ2();
                    }
                });
            }

            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(ChouCheXiaXian_XiangQing.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }

    //VIN码
    private void XianShi_FDJ2() {
        // Every entry whose CusFld_D_2 occurs in WZCL3 overwrites WZCL1, WZCL2 and FangDaJing_VIN,
        // so the last matching entry wins. For WZCL3 "ABCDEFGHJK1234567" and D_2 "CDE", WZCL1
        // becomes "CDEFGHJK1234567".
        for (int i = 0; i < fangdajing.size(); i++) {
            FangDaJing entity = fangdajing.get(i);
            String SM_Z = WZCL3;
            if (SM_Z.indexOf(entity.getCusFld_D_2()) != -1) {
                // substring starts at the first occurrence of the matched value and runs to the
                // end of the VIN.
                WZCL1 = SM_Z.substring(SM_Z.indexOf(entity.getCusFld_D_2()), SM_Z.length());
                WZCL2 = entity.getCusFld_D_1();
                FangDaJing_VIN = entity.getCusFld_D_2();
                vin_maxianshi.setText(WZCL3);
            }
        }
        // Unlike XianShi_FDJ, WZCL2 is not cleared before the loop, so this prompt appears only
        // when no lookup so far has set it.
        if (ValidateUtil.isNull(WZCL2)) {
            showToast("VIN码有误请重新拍照！");
            zikuang.setVisibility(View.GONE);
        }
    }

    //仓库
    private void CangKU_List() {
        // Warehouse list: shows the dialog, loads groups whose groupno starts with the user's
        // department prefix, and opens a picker of group names that fills cangku_zi.
        dialog.show();
        // getDeptNo() must return at least four characters, or substring throws before any request
        // is sent.
        String buMenQianZhui = getDeptNo().substring(0, 4);
        // The prefix passes through sqlText, so quotes in it are doubled inside the quoted
        // comparison.
        FangDaJing2 kw = new FangDaJing2(getAccessToken(), "951", "1", "999", "left(groupno,4)='" + sqlText(buMenQianZhui) + "'");
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            public void onReceived(final BaseResultEntity<FangDaJing> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        fangdajing = (ArrayList<FangDaJing>) result.getRespResult();
                        ArrayList<String> list1 = new ArrayList<String>();
                        for (int i = 0; i < fangdajing.size(); i++) {
                            FangDaJing entity = fangdajing.get(i);
                            list1.add(entity.getGroupname());
                        }
                        // cangku_zi's text is what the save sends as CusFld_12.
                        SingleOptionsPicker.openOptionsPicker(ChouCheXiaXian_XiangQing.this, list1, 1, cangku_zi);
                    }
                });
            }

            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(ChouCheXiaXian_XiangQing.this, MainActivity.class);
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
     * Same request as FangDaJing_List2, but the result goes to XianShi_FDJ, which validates an OCR
     * VIN rather than a scanned one.
     */
    private void FangDaJing_List() {
        // An empty filter string asks for the whole list; matching is done on the device in
        // XianShi_FDJ.
        FangDaJing1 kw = new FangDaJing1(getAccessToken(), "983", "1", "999", "");
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            public void onReceived(final BaseResultEntity<FangDaJing> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {

                        fangdajing = (ArrayList<FangDaJing>) result.getRespResult();
                        XianShi_FDJ();

                    }
                });
            }

            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(ChouCheXiaXian_XiangQing.this, MainActivity.class);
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
     * Validates the OCR VIN: finds an entry whose CusFld_D_2 occurs in WZCL3, trims wzi_neirong to
     * start at that value, and records WZCL2 and FangDaJing_VIN.
     */
    private void XianShi_FDJ() {
        // Both flags are reset first so an earlier successful match cannot validate a new
        // recognition.
        PDTMZQ = "";
        WZCL2 = "";
        for (int i = 0; i < fangdajing.size(); i++) {
            FangDaJing entity = fangdajing.get(i);
            String SM_Z = WZCL3;
            // Example: WZCL3 "ABCDEFGHJK1234567" with D_2 "CDE" puts "CDEFGHJK1234567" into
            // wzi_neirong; with several matches the last one wins.
            if (SM_Z.indexOf(entity.getCusFld_D_2()) != -1) {
                WZCL1 = SM_Z.substring(SM_Z.indexOf(entity.getCusFld_D_2()), SM_Z.length());
                wzi_neirong.setText(WZCL1);
                WZCL2 = entity.getCusFld_D_1();
                FangDaJing_VIN = entity.getCusFld_D_2();
                // Marks the text as validated; zi_anniu1 checks this value before accepting it.
                PDTMZQ = "zhengque";
            }

        }
        // No match leaves WZCL2 empty; the prompt asks for a new recognition and the confirm panel
        // is hidden.
        if (ValidateUtil.isNull(WZCL2)) {
            showToast("VIN码有误请重新拍照！");
            zikuang.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up entries whose CusFld_D_2 equals either prefix value, then lets XianShi_FDJ1 offer
     * the matching column.
     */
    private void FangDaJing_List1() {
        // Both values go through sqlText, so a null prefix would be compared as the text "null".
        FangDaJing1 kw = new FangDaJing1(getAccessToken(), "983", "1", "999", "CusFld_D_2='" + sqlText(FangDaJing_VIN) + "' or CusFld_D_2='" + sqlText(FangDaJing_VIN2) + "'");
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            public void onReceived(final BaseResultEntity<FangDaJing> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        fangdajing = (ArrayList<FangDaJing>) result.getRespResult();
                        XianShi_FDJ1();

                    }
                });
            }

            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(ChouCheXiaXian_XiangQing.this, MainActivity.class);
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
     * Builds the option list from the lookup result according to ZJC_CX and opens the picker on
     * the matching header view. Any other ZJC_CX value opens no picker.
     */
    private void XianShi_FDJ1() {

        ArrayList<String> list = new ArrayList<String>();

        for (int i = 0; i < fangdajing.size(); i++) {
            FangDaJing entity = fangdajing.get(i);


            // "9" offers CusFld_D_4 values and "10" offers CusFld_D_3 values.
            if (ZJC_CX.equals("9")) {
                list.add(entity.getCusFld_D_4());
            } else if (ZJC_CX.equals("10")) {
                list.add(entity.getCusFld_D_3());
            }
        }
        // The target matches the column: "9" fills zlgl3 (saved as CusFld_4) and "10" fills
        // zlgl3_1 (saved as CusFld_3).
        if (ZJC_CX.equals("9")) {
            SingleOptionsPicker.openOptionsPicker(this, list, 1, zlgl3);
        }
        if (ZJC_CX.equals("10")) {
            SingleOptionsPicker.openOptionsPicker(this, list, 1, zlgl3_1);
        }

    }

    /**
     * Prepares text for single-quoted filter literals by doubling each quote: a'b becomes a''b.
     */
    private static String sqlText(String value) {
        // String.valueOf turns null into the text "null", so a null input never throws here.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Escapes text for the single-quoted attributes in the save payload. TextUtils.htmlEncode
     * replaces <, >, &, ' and " with entities, so "A&B" becomes "A&amp;B"; null becomes "null".
     */
    private static String xmlAttr(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Fixed six-grade list for zlgl4, saved as CusFld_5; the rows use the same list for their
     * grade field.
     */
    private void WeiHuLeiXing_List() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("A-报废车");
        list.add("B-严重质损");
        list.add("C-一般质损");
        list.add("D-功能性质损");
        list.add("E-其它");
        list.add("F-可接受缺陷");

        SingleOptionsPicker.openOptionsPicker(this, list, 1, zlgl4);
    }

    /**
     * Offers one stage value. The checks elsewhere look for "下线检查", which reaches zlgl5 through
     * CusFld6.
     */
    private void WeiHuLeiXing_List2() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("收车下线");
        SingleOptionsPicker.openOptionsPicker(this, list, 1, zlgl5);
    }

    /**
     * Three fixed area options for zlgl500, saved as CusFld_18 and required for the "下线检查" stage.
     */
    private void WeiHuLeiXing_List200() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("南厂");
        list.add("北厂");
        list.add("东厂");
        SingleOptionsPicker.openOptionsPicker(this, list, 1, zlgl500);
    }
    /**
     * Two fixed options for zlgl5000, required by the save for any stage other than "下线检查".
     */
    private void WeiHuLeiXing_List2000() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("己方");
        list.add("他方");
        SingleOptionsPicker.openOptionsPicker(this, list, 1, zlgl5000);
    }

//保存
    private void RiChangWeiHuBaoCun() {
        // The dialog is shown first, and each early return below dismisses it before showing its
        // toast.
        dialog.show();
        // An empty stage blocks the save, because the following rules depend on it.
        if(ValidateUtil.isNull(zlgl5.getText().toString())){
            showToast("质损环节不能为空！");
            dialog.dismiss();
            return;
        }
        // The "下线检查" stage needs the area and a completion scan time. Every other stage instead
        // needs the responsible party.
        if (zlgl5.getText().toString().equals("下线检查")) {
            if(ValidateUtil.isNull(zlgl500.getText().toString())){
                dialog.dismiss();
                showToast("Canopy区域不能为空！");
                return;
            }
            if(ValidateUtil.isNull(Er_ShiJian)){
                dialog.dismiss();
                showToast("下线检查完成扫描条码不能为空！");
                return;
            }
        }else {
            // Applies only outside "下线检查", which is also when rows must have a position and a
            // first photo.
            if(ValidateUtil.isNull(zlgl5000.getText().toString())){
                showToast("责任方不能为空！");
                dialog.dismiss();
                return;
            }
        }

        // A1 collects one DataD element per row with SeqNo starting at 1. Outside "下线检查", an empty
        // position field aborts the save.
        String A1 = "";
        for (int i = 0; i < SHUL1.size(); i++) {

            if (!zlgl5.getText().toString().equals("下线检查")&&ValidateUtil.isNull(SHUL1.get(i).getText().toString())) {
                dialog.dismiss();
                showToast("请删除质损位置为空的质损情况");
                return;
            }
            // Every digit is stripped from the position text before escaping, so a lookup pick
            // like "B3 front7" is stored as "B front". The other three fields are sent as shown.
            A1 = A1 + "<DataD SeqNo='" + (i + 1) + "'" + " CusFld_D_1='" + xmlAttr(SHUL1.get(i).getText().toString().replace("0", "").replace("1", "").replace("2", "").replace("3", "").replace("4", "").replace("5", "").replace("6", "").replace("7", "").replace("8", "").replace("9", ""))+ "' CusFld_D_2='" + xmlAttr(SHUL2.get(i).getText().toString()) +"' CusFld_D_10='" + xmlAttr(SHUL22.get(i).getText().toString())+ "' CusFld_D_3='" + xmlAttr(SHUL3.get(i).getText().toString()) + "'></DataD>";
        }
        String TUM = "";
        for (int i = 0; i < SHUL3_1.size(); i++) {
            if (!ValidateUtil.isNull(SHUL3_1.get(i).getText().toString())) {
                TUM = TUM + "|" + SHUL3_1.get(i).getText().toString();
            }
            if (!ValidateUtil.isNull(SHUL3_2.get(i).getText().toString())) {
                TUM = TUM + "|" + SHUL3_2.get(i).getText().toString();
            }

            if (!ValidateUtil.isNull(SHUL3_3.get(i).getText().toString())) {
                TUM = TUM + "|" + SHUL3_3.get(i).getText().toString()+"|";
            }

            if (!ValidateUtil.isNull(SHUL3_4.get(i).getText().toString())) {
                TUM = TUM + "|" + SHUL3_4.get(i).getText().toString()+"|";
            }

            if (!ValidateUtil.isNull(SHUL3_5.get(i).getText().toString())) {
                TUM = TUM + "|" + SHUL3_5.get(i).getText().toString()+"|";
            }

            if (!ValidateUtil.isNull(SHUL3_6.get(i).getText().toString())) {
                TUM = TUM + "|" + SHUL3_6.get(i).getText().toString()+"|";

            }
        }

        // ZDDD collects photo slot data for all rows. Within a row, entries are "rowNumber,data"
        // joined by "|", and rows after the first are prefixed with "~". Row 0 with slots 1 and 2
        // plus row 1 with slot 1 give "1,x|1,y~2,z".
        ZDDD = "";
        for (int i = 0; i < SHUL3_zfl1.size(); i++) {
            // Outside "下线检查", every row needs slot 1 filled.
            if (!zlgl5.getText().toString().equals("下线检查")&&ValidateUtil.isNull(SHUL3_zfl1.get(i).getText().toString())) {
                dialog.dismiss();
                showToast("质损情况子表，图片不能为空！");
                return;
            }

            // Reset per row so a row's slots never carry over into the next row.
            TUZFL = "";
            String PD1 = SHUL3_zfl1.get(i).getText().toString();
            String PD2 = SHUL3_zfl2.get(i).getText().toString();
            String PD3 = SHUL3_zfl3.get(i).getText().toString();
            String PD4 = SHUL3_zfl4.get(i).getText().toString();
            String PD5 = SHUL3_zfl5.get(i).getText().toString();
            String PD6 = SHUL3_zfl6.get(i).getText().toString();

                // Row 0 adds slot 1 when its view text is non-empty, while later rows add it when
                // the prepared value is non-empty and put "~" before it. A first row whose slot 1
                // is empty starts with "|".
                if (i == 0) {
                    // Values containing "../" are server paths already stored and are sent
                    // unchanged; anything else is treated as a local file path and encoded, with a
                    // failure giving "".
                    if (PD1.indexOf("../") != -1) {
                        ZIFULIU_M1 = PD1;
                    } else {
                        try {
                            ZIFULIU_M1 = encodeBase64File(SHUL3_zfl1.get(i).getText().toString());
                        } catch (Exception e) {
                            ZIFULIU_M1 = "";
                            e.printStackTrace();
                        }
                    }
                    // The check uses the raw view text, so a failed encoding still adds "1," with
                    // empty data for row 0.
                    if (!ValidateUtil.isNull(SHUL3_zfl1.get(i).getText().toString())) {
                        TUZFL = (i + 1) + "," + ZIFULIU_M1;
                    }

                } else {
                    // Same path-or-encode rule for slot 1 of later rows.
                    if (PD1.indexOf("../") != -1) {
                        ZIFULIU_M1 = PD1;
                    } else {
                        try {
                            ZIFULIU_M1 = encodeBase64File(SHUL3_zfl1.get(i).getText().toString());
                        } catch (Exception e) {
                            ZIFULIU_M1 = "";
                            e.printStackTrace();
                        }
                    }
                    // Here the prepared value is checked, so a failed encoding leaves the row
                    // without a slot 1 entry.
                    if (!ValidateUtil.isNull(ZIFULIU_M1)) {
                        TUZFL = "~" + (i + 1) + "," + ZIFULIU_M1;
                    }

                }
                // Slots 2 to 6 repeat the same rule, and each non-empty view text appends
                // "|rowNumber,data".
                if (PD2.indexOf("../") != -1) {
                    ZIFULIU_M2 = PD2;
                } else {
                    try {
                        ZIFULIU_M2 = encodeBase64File(SHUL3_zfl2.get(i).getText().toString());
                    } catch (Exception e) {
                        ZIFULIU_M2 = "";
                        e.printStackTrace();
                    }
                }
                // As for row 0's slot 1, the condition uses the view text rather than the prepared
                // value.
                if (!ValidateUtil.isNull(SHUL3_zfl2.get(i).getText().toString())) {
                    TUZFL = TUZFL + "|" + (i + 1) + "," + ZIFULIU_M2;
                }

                if (PD3.indexOf("../") != -1) {
                    ZIFULIU_M3 = PD3;
                } else {
                    try {
                        ZIFULIU_M3 = encodeBase64File(SHUL3_zfl3.get(i).getText().toString());
                    } catch (Exception e) {
                        ZIFULIU_M3 = "";
                        e.printStackTrace();
                    }
                }
                if (!ValidateUtil.isNull(SHUL3_zfl3.get(i).getText().toString())) {
                    TUZFL = TUZFL + "|" + (i + 1) + "," + ZIFULIU_M3;
                }

                if (PD4.indexOf("../") != -1) {
                    ZIFULIU_M4 = PD4;
                } else {
                    try {
                        ZIFULIU_M4 = encodeBase64File(SHUL3_zfl4.get(i).getText().toString());
                    } catch (Exception e) {
                        ZIFULIU_M4 = "";
                        e.printStackTrace();
                    }
                }
                if (!ValidateUtil.isNull(SHUL3_zfl4.get(i).getText().toString())) {
                    TUZFL = TUZFL + "|" + (i + 1) + "," + ZIFULIU_M4;
                }

                if (PD5.indexOf("../") != -1) {
                    ZIFULIU_M5 = PD5;
                } else {
                    try {
                        ZIFULIU_M5 = encodeBase64File(SHUL3_zfl5.get(i).getText().toString());
                    } catch (Exception e) {
                        ZIFULIU_M5 = "";
                        e.printStackTrace();
                    }
                }
                if (!ValidateUtil.isNull(SHUL3_zfl5.get(i).getText().toString())) {
                    TUZFL = TUZFL + "|" + (i + 1) + "," + ZIFULIU_M5;
                }

                if (PD6.indexOf("../") != -1) {
                    ZIFULIU_M6 = PD6;
                } else {
                    try {
                        ZIFULIU_M6 = encodeBase64File(SHUL3_zfl6.get(i).getText().toString());
                    } catch (Exception e) {
                        ZIFULIU_M6 = "";
                        e.printStackTrace();
                    }
                }
                if (!ValidateUtil.isNull(SHUL3_zfl6.get(i).getText().toString())) {
                    TUZFL = TUZFL + "|" + (i + 1) + "," + ZIFULIU_M6;
                }

                // Appends this row's entries in row order, which is the same order as the SeqNo
                // values in A1.
                ZDDD = ZDDD + TUZFL;



        }


        // Header attributes mapped from views and fields. The CusFld_ numbers follow the load
        // mapping in initview, including the crossed pair CusFld_3/CusFld_4.
        String PJ1 = "CusFld_1='" + xmlAttr(vin_maxianshi.getText().toString()) + "'";
        String PJ2 = " CusFld_2='" + xmlAttr(zlgl2.getText().toString()) + "'";
        String PJ3 = " CusFld_3='" + xmlAttr(zlgl3_1.getText().toString()) + "'";
        String PJ4 = " CusFld_4='" + xmlAttr(zlgl3.getText().toString()) + "'";
        String PJ5 = " CusFld_5='" + xmlAttr(zlgl4.getText().toString()) + "'";
        String PJ6 = " CusFld_6='" + xmlAttr(zlgl5.getText().toString()) + "'";
        String PJ600 = " CusFld_18='" + xmlAttr(zlgl500.getText().toString()) + "'";
        // The barcode, the two codes and the free text come from fields kept up to date by scans
        // and lookups, not from views.
        String PJ7 = " CusFld_11='" + xmlAttr(TiaoMa) + "'";
        String PJ8 = " CusFld_12='" + xmlAttr(cangku_zi.getText().toString()) + "'";
        String PJ9 = " CusFld_13='" + xmlAttr(XINJIA_SR1) + "'";
        String PJ10 = " CusFld_14='" + xmlAttr(XINJIA_SR2) + "'";
        String PJ11 = " CusFld_15='" + xmlAttr(xinjia_sr3.getText().toString()) + "'";
        String PJ12 = " CusFld_16='" + xmlAttr(xinjia_sr1_1.getText().toString()) + "'";
        String PJ13 = " CusFld_17='" + xmlAttr(xinjia_sr2_2.getText().toString()) + "'";
        // Adds constant Flag '2', the staff number as both AuStaff and StaffNo, DocNo, the status,
        // and both time stamps.
        String PJH = PJ1 + PJ2 + PJ3 + PJ4 + PJ5 + PJ6+PJ600 + PJ7 + PJ8 + PJ9 + PJ10 + PJ11 + PJ12 + PJ13 + " Flag='2' AuStaff='" + xmlAttr(getStaffno()) + "' StaffNo='" + xmlAttr(getStaffno()) + "' DocNo='" + xmlAttr(DocNo) + "' CusFld_10='" + xmlAttr(ZhuangTai) + "' CusFld_19='" + xmlAttr(Yi_ShiJian) + "' CusFld_20='" + xmlAttr(Er_ShiJian)+"'";

        String s = tuM6 + "|" + tuM7;
        // Null or empty header image data is sent as "" so the payload never holds the text
        // "null".
        if(ValidateUtil.isNull(tuD6)){
            tuD6="";
        }

        if(ValidateUtil.isNull(tuD7)){
            tuD7="";
        }

        // Header images are sent as "1,<image1>|2,<image2>"; with no images this gives "1,|2,".
        String JY_ZHAO = "1," + tuD6 + "|2," + tuD7;

        // One request carries header attributes, row elements, header images, row photos and the
        // VIN on screen; the server response decides success.
        BaoCunZLGL1 bc = new BaoCunZLGL1(getAccessToken(), PJH, A1, JY_ZHAO, ZDDD, vin_maxianshi.getText().toString());
        new NewSender().send(bc, new RequestListener<BaoCun>() {
            public void onReceived(final BaseResultEntity<BaoCun> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        // On success the activity finishes right after the toast, so the user
                        // returns to the previous screen.
                        dialog.dismiss();
                        // The response is kept in baocun_list; nothing else in this class reads it
                        // after the save.
                        baocun_list = (ArrayList<BaoCun>) result.getRespResult();
                        showToast("保存成功");
                        finish();

                    }
                });
            }

            // Errors close the dialog; token expiry uses the shared handling, and any other error
            // shows a retry message and keeps the screen open so the user can save again.
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(ChouCheXiaXian_XiangQing.this, MainActivity.class);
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
