/*
 * Records a vehicle move in three stages: start, next and finish. The VIN comes from a camera OCR
 * scan, a barcode scan or typed text, and VIN_PanDuan checks it against the server and fills the
 * confirmation labels. The start, next and finish buttons set ZhuangTai to "1", "2" or "3" and
 * call RiChangWeiHuBaoCun, which builds one field='value' string from the on-screen warehouse,
 * position, time and damage values and sends it. Warehouse names come from the server through
 * FangDaJing_List and FangDaJing_List2. Positions come back from KuQV_WeiZhi through
 * onActivityResult with request codes 777 and 888. The DocNo returned by the stage 1 and stage 2
 * saves is reused by later saves, and each next-stage button appears only after the previous save
 * succeeds, so the stages always run in order.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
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

public class BoChe_XinZeng_Activity extends BaseActivity implements View.OnClickListener {
    private TextView bc_zi1,bc_zi3,bc_zi4,bc_zi5,kaishi_anniu,xiayibu_anniu,wanchen_anniu,zi_anniu1,cangku2_zi2,cangku3_zi2,shuru_anniu1,shuru_anniu2;
    private TextView queren1,queren2,vinma_xianshi,bc_wc1,bc_wc2,bc_wc3;
    private ImageView queren_t1,queren_t2,bc_jt1,bc_jt2,bc_jt3,bc_jt4,bc_jt5,cangku2_jt2;
    private EditText wzi_neirong,bc_zi41,bc_zi51;
    private LinearLayout fanhui_anniu,bc_anniu1,bc_anniu2,bc_anniu3,bc_anniu4,bc_anniu5,anniu_rcwh2,zi_kuang,cangku2_anniu,cangku3_anniu;
    private ProgressDialog dialog;
    private AlertDialog.Builder alertDialog;
    /**
     * Replaced by the result list of each successful save in RiChangWeiHuBaoCun.
     */
    private ArrayList<BaoCun> baocun_list=new ArrayList<>();//保存
    /**
     * Current stage: "1" start, "2" next, "3" finish. It stays empty until start is pressed, and
     * the back button finishes without saving while it is empty.
     */
    private String ZhuangTai="";
    /**
     * LeiXing2_XD comes from the launching Intent and has equals called on it in initview, so the
     * Intent must supply it; "日产除锈" hides the location block and skips the location checks.
     */
    private String LeiXing_XD="",LeiXing2_XD="",tuD,tuM;
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    /**
     * Both photo buttons launch the camera with this code, so onActivityResult handles their
     * results the same way.
     */
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;
    /**
     * False until the OCR SDK token callback succeeds; checkTokenStatus blocks the camera buttons
     * while it is false.
     */
    private boolean hasGotToken = false;
    private String SM_ID="",SAOMIAO_ZC1="",SAOMIAO_ZC2="",SAOMIAO_ZC3="",SAOMIAO_ZC4="",WHSJKSSJ="";
    private ImportRecogResultMessage importRecogResultMessage;
    private String ErWeiMa="123456789", Tu_GQ="";
    private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss"),format3= new SimpleDateFormat("yyyyMMdd_HHmmss");private File file;private String picPath,imgName;
    /**
     * Produces "yyyy-MM-dd HH:mm:ss" text for KS_ShiJian and JS_ShiJian, which are sent as
     * CusFld_9 and CusFld_10.
     */
    private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Stamped when next and finish are pressed; each stays an empty string in saves made before
     * then.
     */
    private String KS_ShiJian="",JS_ShiJian="";
    private ArrayList<Image_ZDY> zdy_tu_list=new ArrayList<>();
    private ArrayList<KuQvWeiZhi> kuquweizhi=new ArrayList<>();
    /**
     * Last values returned by the position picker; the origin (777) and destination (888) results
     * both write these same fields, so the later pick overwrites the earlier one.
     */
    private String QF_KQWZ="",KQ_ZI1="",KD_ZI2="",KW_ZI3="";
    /**
     * Set to "1" when the user answers yes to the damage question and sent as CusFld_12; otherwise
     * it stays empty.
     */
    private String YouZhiSun ="";
    private ArrayList<FangDaJing> fangdajing=new ArrayList<>();
    /**
     * SM_PZ picks the VIN_PanDuan branch ("1" barcode, "2" photo). DocNo is taken from the stage 1
     * and 2 save replies and sent with stages 2 and 3. FH becomes "1" on back so a successful save
     * closes the screen.
     */
    private String SM_PZ = "",DocNo="",FH="",ZhiSun_BaoCun="";
    private String JieShou_TiaoMa="",ZhuangTai_Flag = "";
    /**
     * Latest reply from the VIN check; each VIN_PanDuan response replaces it.
     */
    private VINMaPanDuan vinMaPanDuan;
    private LinearLayout suoyou_kuang;
    private static final int REQUESTCODEONEONE = 11;
    private static final int REQUESTCODEONETWO = 12;
    /**
     * The typed or recognized VIN handed to BoChe_ZhiLiangGuanLi when damage is reported through
     * the photo path.
     */
    private String BoChe_VIN_MA="";


    @Override


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before initview because initview writes them into labels and
        // branches on LeiXing2_XD.
        LeiXing_XD=getIntent().getStringExtra("LeiXing_XD");
        LeiXing2_XD=getIntent().getStringExtra("LeiXing2_XD");
        setContentView(R.layout.boche_xinzeng);
        zi_kuang=findViewById(R.id.zi_kuang);
        // Raises the zi_kuang panel above its siblings; getData shows it and a successful VIN
        // check hides it again.
        zi_kuang.bringToFront();
        initview();
    }


    private void initview(){
        // One progress dialog is created here; the network methods and onActivityResult show and
        // dismiss it.
        dialog=ProgressDialog.showDialog(this);
        alertDialog=new AlertDialog.Builder(this);

        fanhui_anniu=(LinearLayout)findViewById(R.id.fanhui_anniu);fanhui_anniu.setOnClickListener(this);
        bc_anniu1=(LinearLayout)findViewById(R.id.bc_anniu1);
        bc_anniu2= (LinearLayout)findViewById(R.id.bc_anniu2);
        bc_anniu3= (LinearLayout)findViewById(R.id.bc_anniu3);
        bc_anniu4= (LinearLayout)findViewById(R.id.bc_anniu4);
        bc_anniu5= (LinearLayout)findViewById(R.id.bc_anniu5);
        bc_anniu1.setOnClickListener(this);
        bc_anniu2.setOnClickListener(this);
        bc_anniu3.setOnClickListener(this);
        bc_anniu4.setOnClickListener(this);
        bc_anniu5.setOnClickListener(this);

        bc_zi1=(TextView)findViewById(R.id.bc_zi1);bc_zi1.setText(LeiXing_XD);
        bc_zi3=(TextView)findViewById(R.id.bc_zi3);
        bc_zi4=(TextView)findViewById(R.id.bc_zi4);
        bc_zi5=(TextView)findViewById(R.id.bc_zi5);
        bc_jt1=(ImageView)findViewById(R.id.bc_jt1);
        bc_jt3=(ImageView)findViewById(R.id.bc_jt3);
        bc_jt4=(ImageView)findViewById(R.id.bc_jt4);
        bc_jt5=(ImageView)findViewById(R.id.bc_jt5);
        bc_wc1=(TextView)findViewById(R.id.bc_wc1);
        bc_wc2=(TextView)findViewById(R.id.bc_wc2);
        bc_wc3=(TextView)findViewById(R.id.bc_wc3);
        kaishi_anniu=(TextView)findViewById(R.id.kaishi_anniu);
        xiayibu_anniu=(TextView)findViewById(R.id.xiayibu_anniu);
        wanchen_anniu=(TextView)findViewById(R.id.wanchen_anniu);
        kaishi_anniu.setOnClickListener(this);
        xiayibu_anniu.setOnClickListener(this);
        wanchen_anniu.setOnClickListener(this);
        wzi_neirong=(EditText)findViewById(R.id.wzi_neirong);
        zi_anniu1=(TextView)findViewById(R.id.zi_anniu1);zi_anniu1.setOnClickListener(this);

        queren1=(TextView)findViewById(R.id.queren1);
        queren_t1=(ImageView) findViewById(R.id.queren_t1);
        anniu_rcwh2=(LinearLayout)findViewById(R.id.anniu_rcwh2);anniu_rcwh2.setOnClickListener(this);
        queren2=(TextView)findViewById(R.id.queren2);
        queren_t2=(ImageView) findViewById(R.id.queren_t2);
        vinma_xianshi=(TextView)findViewById(R.id.vinma_xianshi);
        cangku2_anniu=(LinearLayout)findViewById(R.id.cangku2_anniu);cangku2_anniu.setOnClickListener(this);
        cangku2_zi2=(TextView)findViewById(R.id.cangku2_zi2);cangku2_zi2.setText(LeiXing_XD);
        cangku2_jt2=(ImageView)findViewById(R.id.cangku2_jt2);
        shuru_anniu1=(TextView)findViewById(R.id.shuru_anniu1);shuru_anniu1.setOnClickListener(this);
        shuru_anniu2=(TextView)findViewById(R.id.shuru_anniu2);shuru_anniu2.setOnClickListener(this);
        bc_zi41=(EditText)findViewById(R.id.bc_zi41);
        bc_zi51=(EditText)findViewById(R.id.bc_zi51);
        cangku3_anniu=(LinearLayout)findViewById(R.id.cangku3_anniu);cangku3_anniu.setOnClickListener(this);
        cangku3_zi2=(TextView)findViewById(R.id.cangku3_zi2);cangku3_zi2.setText(LeiXing2_XD);
        // These calls must come after setOnClickListener, because setting a listener makes a view
        // clickable again. Origin pickers open only after start, and destination pickers open only
        // after next.
        bc_anniu1.setClickable(false);
        bc_anniu4.setClickable(false);
        cangku2_anniu.setClickable(false);
        bc_anniu5.setClickable(false);


        suoyou_kuang=(LinearLayout)findViewById(R.id.suoyou_kuang);
        // The "日产除锈" type hides the whole location block, and the next and finish checks are
        // skipped for it as well.
        if(LeiXing2_XD.equals("日产除锈")){
            suoyou_kuang.setVisibility(View.GONE);
        }else{
            suoyou_kuang.setVisibility(View.VISIBLE);
        }

        // The token request is asynchronous, so camera presses made before its callback are
        // refused by checkTokenStatus.
        initAccessTokenWithAkSk();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            // Loads the department's warehouses from the server, then opens a picker that writes
            // the chosen name into bc_zi1.
            case R.id.bc_anniu1://起始地仓库
              FangDaJing_List();
                break;
            case R.id.bc_anniu4://起始地位置
                // Sends the current origin warehouse name as CCKK; the chosen position comes back
                // with request code 777 and result code 999.
                String CCKK = bc_zi1.getText().toString();
                Intent intenthwz=new Intent();
                intenthwz.putExtra("CCKK",CCKK);
                intenthwz.setClass(BoChe_XinZeng_Activity.this, KuQV_WeiZhi.class);
                startActivityForResult(intenthwz,777);
                break;

            case R.id.bc_anniu5://目的地位置

                // The destination position picker needs a destination warehouse to filter by, so
                // it refuses to open until one is chosen.
                if(ValidateUtil.isNull(cangku2_zi2.getText().toString())){
                    showToast("请先选择仓库！");
                   return;
                }
                String CCKK1 = cangku2_zi2.getText().toString();
                Intent intenth=new Intent();
                intenth.putExtra("CCKK",CCKK1);
                intenth.setClass(BoChe_XinZeng_Activity.this, KuQV_WeiZhi.class);
                startActivityForResult(intenth,888);
                break;
            case R.id.fanhui_anniu://返回
                // FH makes the save callback finish the screen. With no VIN or no stage started
                // there is nothing to save, so the screen closes at once; otherwise the current
                // stage is saved again before closing.
                FH="1";
                if(ValidateUtil.isNull(vinma_xianshi.getText().toString())||ValidateUtil.isNull(ZhuangTai)){
                    finish();
                }else {
                    RiChangWeiHuBaoCun();
                }
                break;
            case R.id.bc_anniu2://拍照识别VIN
                // Marks photo mode so VIN_PanDuan uses its photo branch, which offers the
                // damage-management screen.
                SM_PZ = "2";
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent = new Intent(BoChe_XinZeng_Activity.this, SmartvisionCameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);

                break;
            case R.id.bc_anniu3://拍照识别VIN
                // This button does not set SM_PZ, so VIN_PanDuan uses whichever mode was last set;
                // while SM_PZ is still empty, neither scan branch updates the confirmation labels.
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent2 = new Intent(BoChe_XinZeng_Activity.this, SmartvisionCameraActivity.class);
                intent2.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent2.putExtra("contentType", "general");
                startActivityForResult(intent2, REQUEST_CODE_GENERAL_BASIC);

                break;

            case R.id.anniu_rcwh2://条形码扫描
                // Barcode mode; the result comes back with request code 8 and is checked for 17
                // characters before VIN_PanDuan runs.
                SM_PZ = "1";
                Intent intentsm2=new Intent(BoChe_XinZeng_Activity.this, BarCodeCamera.class);
                startActivityForResult(intentsm2,8);
                break;

            case R.id.zi_anniu1://VIN点击

                // Typed text only has its spaces removed; unlike the camera and barcode paths, no
                // 17-character check runs before the server check.
                String VIN_MA = wzi_neirong.getText().toString().replace(" ","");
                VIN_PanDuan(VIN_MA);
                break;

            case R.id.kaishi_anniu://开始作业
                ZhuangTai="1";
                if(ValidateUtil.isNull(vinma_xianshi.getText().toString())){
                    showToast("车辆基本信息，VIN码不能为空！");
                }else {
                    // After start, the VIN can no longer be rescanned and only the origin pickers
                    // respond.
                    bc_anniu2.setClickable(false);
                    anniu_rcwh2.setClickable(false);

                    bc_anniu1.setClickable(true);
                    bc_anniu4.setClickable(true);
                    cangku2_anniu.setClickable(false);
                    bc_anniu5.setClickable(false);
                    RiChangWeiHuBaoCun();
                }
                break;
            case R.id.xiayibu_anniu://下一步
                ZhuangTai="2";
                // The empty branch lets "日产除锈" moves skip the origin checks and go straight to the
                // stage 2 save.
                if(LeiXing2_XD.equals("日产除锈")){

                }else{
                    if(ValidateUtil.isNull(bc_zi1.getText().toString())){
                        showToast("起始地位置,仓库不能为空！");
                        return;
                    }
                    // The position passes if either the picker label or the manual field holds
                    // text, matching how RiChangWeiHuBaoCun reads whichever one is visible.
                    if(ValidateUtil.isNull(bc_zi4.getText().toString())&&ValidateUtil.isNull(bc_zi41.getText().toString())){
                        showToast("起始地位置,位置不能为空！");
                        return;
                    }
                }
                // Locks the origin pickers and opens the destination ones, so an origin cannot be
                // changed after stage 2 is sent.
                bc_anniu1.setClickable(false);
                bc_anniu4.setClickable(false);
                cangku2_anniu.setClickable(true);
                bc_anniu5.setClickable(true);
                // The start time is stamped at next, not at start, so the stage 1 save sends an
                // empty CusFld_9.
                KS_ShiJian=shijiangeshi.format(new Date());
                RiChangWeiHuBaoCun();
                break;
            case R.id.wanchen_anniu://完成
                ZhuangTai="3";
                if(LeiXing2_XD.equals("日产除锈")){

                }else{
                    if(ValidateUtil.isNull(cangku2_zi2.getText().toString())){
                        showToast("目的地位置,仓库不能为空！");
                        return;
                    }
                    if(ValidateUtil.isNull(cangku3_zi2.getText().toString())){
                        showToast("目的地位置,驳车类型不能为空！");

                        return;
                    }
                    // As at next, either the picker label or the manual field may hold the
                    // destination position.
                    if(ValidateUtil.isNull(bc_zi5.getText().toString())&&ValidateUtil.isNull(bc_zi51.getText().toString())){
                        showToast("目的地位置,位置不能为空！");
                        return;
                    }
                }
                // Stamped just before the stage 3 save, whose success closes the screen.
                JS_ShiJian=shijiangeshi.format(new Date());
                RiChangWeiHuBaoCun();
                break;

            case R.id.shuru_anniu1://手动输入1

                // Swaps between the picker label and the manual field; the save reads only the
                // visible one, so text left in the hidden view is ignored.
                if(bc_zi41.getVisibility()==View.GONE){
                    bc_zi41.setVisibility(View.VISIBLE);
                    bc_zi4.setVisibility(View.GONE);
                }else{
                    bc_zi41.setVisibility(View.GONE);
                    bc_zi4.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.shuru_anniu2://手动输入2

                if(bc_zi51.getVisibility()==View.GONE){
                    bc_zi51.setVisibility(View.VISIBLE);
                    bc_zi5.setVisibility(View.GONE);
                }else{
                    bc_zi51.setVisibility(View.GONE);
                    bc_zi5.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.cangku2_anniu://目的地仓库
                FangDaJing_List2();
                break;
            case R.id.cangku3_anniu://驳车类型
                BoCheLeiXing();
                break;
            default:

                break;
        }
    }

    private void BoCheLeiXing() {
            // Fixed choices shown in cangku3_zi2; only the finish check reads that label, and the
            // save string does not include it.
            ArrayList<String> BoChe_LeiXing= new ArrayList<>();
            BoChe_LeiXing.add("收车");
            BoChe_LeiXing.add("发车");
            BoChe_LeiXing.add("移位");
           BoChe_LeiXing.add("其他");
        SingleOptionsPicker.openOptionsPicker(this, BoChe_LeiXing, 1, cangku3_zi2);

    }

    /**
     * Asks for the CAMERA permission if it has not been granted; otherwise it opens the QR capture
     * screen with Constant.REQ_QR_CODE.
     */
    private void startQrCode() {
        // 申请权限
        if (ContextCompat.checkSelfPermission(BoChe_XinZeng_Activity.this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 没有权限，申请权限。
            ActivityCompat.requestPermissions(BoChe_XinZeng_Activity.this, new String[]{Manifest.permission.CAMERA},
                    Constant.REQ_PERM_CAMERA);
        } else {
            // 有权限，启动扫描二维码界面
            Intent intent = new Intent(BoChe_XinZeng_Activity.this, CaptureActivity.class);
            startActivityForResult(intent, Constant.REQ_QR_CODE);
        }
    }
    /**
     * Warns with a long toast and returns false until an OCR token has arrived, so callers can
     * return early.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "网络不稳定，请稍后在试！", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }
    /**
     * Same success and error handling as initAccessTokenWithAkSk, but it calls the SDK's
     * initAccessToken variant.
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
                alertText("网络不稳定，请稍后在试！",error.getMessage());
            }
        }, getApplicationContext());
    }
    /**
     * On success the token string only goes into a local variable; this class acts on the
     * hasGotToken flag alone. Errors are shown as a dialog through alertText.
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
                alertText("网络不稳定，请稍后在试！",error.getMessage());
            }
        }, getApplicationContext(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }
    /**
     * SDK callbacks may arrive off the main thread, so the dialog is built inside runOnUiThread.
     * The single shared Builder is overwritten on each call.
     */
    private void alertText(final String title, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定",null)
                        .show();
            }
        });
    }
    /**
     * Called with the OCR camera result. It closes the dialog that onActivityResult showed and
     * checks the length after removing spaces; for example, 18 characters that include one space
     * become 17 and pass.
     */
    public  void getData(String vin) {
        dialog.dismiss();
        zi_kuang.setVisibility(View.VISIBLE);
        String TM = vin.replace(" ","");
        if (TM.length()!=17){
            showToast("VIN码不是17位请重新扫描！");
            return;
        }
        // The unstripped text goes into wzi_neirong and is stripped again here, so the photo-path
        // damage screen later receives the text with its spaces.
        wzi_neirong.setText(vin);
        String VIN_MA = wzi_neirong.getText().toString().replace(" ","");
        VIN_PanDuan(VIN_MA);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 777://起始地位置
                // 999 is the result code the position picker returns. The label is built as area,
                // area-row, or area-row-slot; for example, area "A", empty row and slot "3" give
                // "A--3".
                if(resultCode == 999) {
                    KQ_ZI1 = data.getStringExtra("KQ_ZI1");
                    KD_ZI2 = data.getStringExtra("KD_ZI2");
                    KW_ZI3 = data.getStringExtra("KW_ZI3");
                    bc_zi4.setText(KQ_ZI1);

                    if(!(ValidateUtil.isNull(KD_ZI2))){
                        bc_zi4.setText(KQ_ZI1+"-"+KD_ZI2);
                    }
                    if(!(ValidateUtil.isNull(KW_ZI3))){
                        bc_zi4.setText(KQ_ZI1+"-"+KD_ZI2+"-"+KW_ZI3);
                    }
                }
                break;


            case REQUEST_CODE_GENERAL_BASIC://相机
                // Shown before the result code is checked; getData dismisses it, and so does the
                // dismiss at the end of this method, so a cancelled camera does not leave it open.
                dialog.show();
                if (resultCode == Activity.RESULT_OK) {
                    String vin = data.getStringExtra("RecogResult");
                    getData(vin);
                }
                break;

            case 888://目的地位置
                if(resultCode == 999) {
                    KQ_ZI1 = data.getStringExtra("KQ_ZI1");
                    KD_ZI2 = data.getStringExtra("KD_ZI2");
                    KW_ZI3 = data.getStringExtra("KW_ZI3");
                    bc_zi5.setText(KQ_ZI1);

                    if(!(ValidateUtil.isNull(KD_ZI2))){
                        bc_zi5.setText(KQ_ZI1+"-"+KD_ZI2);
                    }
                    if(!(ValidateUtil.isNull(KW_ZI3))){
                        bc_zi5.setText(KQ_ZI1+"-"+KD_ZI2+"-"+KW_ZI3);
                    }
                }
                break;

            case 8://扫码
                if (resultCode == Activity.RESULT_OK) {
                    String BarString = data.getStringExtra("BarString");
                    String BarStringType = data.getStringExtra("BarStringType");
                    // A scan with no type text is ignored.
                    if (BarStringType != null && !BarStringType.equals("")) {
                        importRecogResultMessage = new ImportRecogResultMessage();
                        importRecogResultMessage.setErrorException(0);
                        importRecogResultMessage.BarString.add(BarString);

                        // Only runs of two spaces are removed before the 17-character check, and
                        // single spaces are removed afterwards, so a 17-character code containing
                        // one extra single space fails the check.
                        String erweima=BarString.replace("  ", "");
                        if (erweima.length()!=17){
                            showToast("VIN码不是17位请重新扫描！");
                            // Returning here skips the final dismiss, but this path never showed
                            // the dialog.
                            return;
                        }
                        String VIN_MA = erweima.replace(" ","");
                        VIN_PanDuan(VIN_MA);
                    }
                }
                break;

            default:
                break;
        }
        dialog.dismiss();
    }


    private void VIN_PanDuan(String vin) {
        // Sends the VIN for a server check; the single reply fills vinMaPanDuan and drives the
        // labels according to SM_PZ.
        VINMaPanDuan1 kw = new VINMaPanDuan1(getAccessToken(), vin,"BC");
        new NewSender().send(kw, new RequestListener<VINMaPanDuan>() {
            @Override
            public void onReceived(final BaseResultEntity<VINMaPanDuan> result, IRequest<?> message) {
                // Callbacks are handed to MyPost.post before they touch any view.
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        vinMaPanDuan = result.getRespSingResult();
                        zi_kuang.setVisibility(View.GONE);
                        // For the "出库" type, the origin warehouse is the server's
                        // TargetReservoirArea, or LeiXing_XD if that is empty. The origin position
                        // goes into both the label and the manual field, so it is kept whichever
                        // view is visible.
                        if(LeiXing2_XD.equals("出库")){
                            if(ValidateUtil.isNull(vinMaPanDuan.getTargetReservoirArea())){
                                bc_zi1.setText(LeiXing_XD);
                            }else {
                                bc_zi1.setText(vinMaPanDuan.getTargetReservoirArea());
                            }


                            bc_zi4.setText(vinMaPanDuan.getReservoirArea());
                            bc_zi41.setText(vinMaPanDuan.getReservoirArea());
                        }
                        if (SM_PZ.equals("1")){
                            // The server's VINCode must equal the VIN that was sent; otherwise its
                            // VINCode text is shown as a toast and the displayed VIN is cleared,
                            // which blocks start.
                            if(vinMaPanDuan.getVINCode().equals(vin)){


                                // Clears the destination label when the server reports no
                                // reservoir area.
                                if(ValidateUtil.isNull(vinMaPanDuan.getReservoirArea())){
                                    bc_zi5.setText("");
                                }

                                vinma_xianshi.setText(vin);
                                if(!ValidateUtil.isNull(vin)){
                                    queren2.setText("已扫描");
                                    bc_wc1.setText("已确认");


                                    if(ValidateUtil.isNull(vinMaPanDuan.getCusFld_1())){

                                    }
                                    // In barcode mode, answering yes only sets YouZhiSun, and
                                    // answering no changes nothing.
                                    new AlertDialog.Builder(BoChe_XinZeng_Activity.this)
                                            .setMessage("车辆是否有质损？")
                                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                    YouZhiSun="1";
                                                }
                                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                            .show();

                                }
                            }else{
                                showToast(vinMaPanDuan.getVINCode());
                                vinma_xianshi.setText("");
                                queren2.setText("未扫描");
                            }
                        }
                        if(SM_PZ.equals("2")){
                            // Photo mode: the same VIN match is required, and it marks both bc_wc1
                            // and queren1 as done.
                            if(vinMaPanDuan.getVINCode().equals(vin)){
                              String kuQu=vinMaPanDuan.getReservoirArea();
                                if(ValidateUtil.isNull(kuQu)){
                                }

                                if(!ValidateUtil.isNull(vin)){
                                    if(ValidateUtil.isNull(vinMaPanDuan.getCusFld_1())){

                                    }
                                    bc_wc1.setText("已确认");
                                    queren1.setText("已扫描");
                                    vinma_xianshi.setText(vin);


                                    // Answering yes sets YouZhiSun and opens BoChe_ZhiLiangGuanLi
                                    // with the type and VIN; answering no sets ZhiSun_BaoCun to
                                    // "1".
                                    new AlertDialog.Builder(BoChe_XinZeng_Activity.this)
                                            .setMessage("车辆是否有质损？")
                                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    YouZhiSun = "1";
                                                    // The VIN is read from wzi_neirong, which holds the
                                                    // text as entered or recognized, spaces included.
                                                    BoChe_VIN_MA=wzi_neirong.getText().toString();
                                                    Intent intent4=new Intent();
                                                    intent4.putExtra("LeiXing_XD",LeiXing_XD);
                                                    intent4.putExtra("BoChe_VIN_MA",BoChe_VIN_MA);
                                                    intent4.setClass(BoChe_XinZeng_Activity.this, BoChe_ZhiLiangGuanLi.class);
                                                    startActivity(intent4);



                                                }
                                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                                ZhiSun_BaoCun="1";
                                        }
                                    })
                                            .show();

                                }
                            }else{
                                showToast(vinMaPanDuan.getVINCode());
                                bc_wc1.setText("未确认");
                                queren1.setText("未扫描");
                                vinma_xianshi.setText("");
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // The "token失效" error message means the session is no longer valid. The
                        // saved password is removed and the user is sent back to MainActivity. Any
                        // other error message is shown as a toast.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass"); //清除保存的登录密码
                            Intent intent = new Intent(BoChe_XinZeng_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        } else {
                            showToast(e.getMessage());
                        }
                    }
                });
            }
        });
    }

    private void KuQuHuoQv() {
        // Requests the position list filtered by QF_KQWZ, stores it in kuquweizhi, and calls
        // XianShi_zibiao. Errors other than "token失效" give no message here.
        KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(),"WZ201903280001","107",QF_KQWZ);

        new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
            @Override
            public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {

                MyPost.post(new Runnable() {
                    @Override
                    public void run() {

                        kuquweizhi=(ArrayList<KuQvWeiZhi>)result.getRespResult();
                        XianShi_zibiao();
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
                            userInfo.remove("userPass"); //清除保存的登录密码
                            Intent intent = new Intent(BoChe_XinZeng_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }
    private void FangDaJing_List() {



            dialog.show();

            // The department number must have at least four characters, or substring throws. For
            // example, department "12345" gives the filter left(groupno,4)='1234'.
            String buMenQianZhui = getDeptNo().substring(0, 4);
            FangDaJing2 kw = new FangDaJing2(getAccessToken(), "951", "1", "999", "left(groupno,4)='" + buMenQianZhui + "'");
            new NewSender().send(kw, new RequestListener<FangDaJing>() {
                @Override
                public void onReceived(final BaseResultEntity<FangDaJing> result, IRequest<?> message) {

                    MyPost.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            // The reply replaces fangdajing, and the picker lists the group names
                            // in the server's order.
                            fangdajing = (ArrayList<FangDaJing>) result.getRespResult();
                            ArrayList<String> list1 = new ArrayList<>();
                            for (int i = 0; i < fangdajing.size(); i++) {
                                FangDaJing entity = fangdajing.get(i);
                                list1.add(entity.getGroupname());
                            }
                            // The picker writes the chosen group name into bc_zi1, where the save
                            // reads it as CusFld_1.
                            SingleOptionsPicker.openOptionsPicker(BoChe_XinZeng_Activity.this, list1, 1, bc_zi1);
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
                                userInfo.remove("userPass"); //清除保存的登录密码
                                Intent intent = new Intent(BoChe_XinZeng_Activity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                                System.gc();
                            } else {
                                showToast(e.getMessage());
                            }
                        }
                    });
                }
            });
    }

    private void FangDaJing_List2() {
        dialog.show();
        // Same query as FangDaJing_List, but the choice lands in cangku2_zi2 (CusFld_8). Errors
        // other than "token失效" only dismiss the dialog.
        String buMenQianZhui = getDeptNo().substring(0, 4);
        FangDaJing2 kw = new FangDaJing2(getAccessToken(), "951", "1", "999", "left(groupno,4)='" + buMenQianZhui + "'");
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(final BaseResultEntity<FangDaJing> result, IRequest<?> message) {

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
                        SingleOptionsPicker.openOptionsPicker(BoChe_XinZeng_Activity.this, list1, 1, cangku2_zi2);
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
                            userInfo.remove("userPass"); //清除保存的登录密码
                            Intent intent = new Intent(BoChe_XinZeng_Activity.this, MainActivity.class);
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

    }

    /**
     * Doubles each single quote so a value cannot end its quoted field early; for example, A'B
     * becomes A''B. String.valueOf turns null into "null".
     */
    private static String quoteText(String value) {
        return String.valueOf(value).replace("'", "''");
    }
    private void WeiHuLeiXing_List() {

    }

    private void RiChangWeiHuBaoCun() {

        String ShouShu1="",ShouShu2="";

        // Each position comes from whichever of the picker label or the manual field is visible;
        // an empty value is sent as an empty string.
        if(bc_zi41.getVisibility()==View.GONE){
            if(!ValidateUtil.isNull(bc_zi4.getText().toString())){
                ShouShu1=bc_zi4.getText().toString();
            }
        }else{
            if(!ValidateUtil.isNull(bc_zi41.getText().toString())){
                ShouShu1=bc_zi41.getText().toString();
            }
        }
        if(bc_zi51.getVisibility()==View.GONE){
            if(!ValidateUtil.isNull(bc_zi5.getText().toString())){
                ShouShu2=bc_zi5.getText().toString();
            }
        }else{
            if(!ValidateUtil.isNull(bc_zi51.getText().toString())){
                ShouShu2=bc_zi51.getText().toString();
                // In both branches ShouShu2 ends up as the full field text. For example, "A-B-C"
                // leaves it unchanged at the first assignment, and "A-B" reassigns the same text.
                if(bc_zi51.getText().toString().indexOf("-")!=-1){
                    String  Z1= bc_zi51.getText().toString().substring(bc_zi51.getText().toString().indexOf("-") + 1, bc_zi51.getText().toString().length());
                if(Z1.indexOf("-")!=-1){

                    }else {
                        ShouShu2=bc_zi51.getText().toString();
                    }
                }

            }
        }


        String PJH="";
        // PJ1 has no leading space and every later piece starts with one, so joining them gives
        // space-separated field='value' pairs. Text values pass through quoteText first.
        String PJ1="CusFld_1='"+quoteText(bc_zi1.getText().toString())+"'",
                PJ2=" CusFld_2='"+quoteText(vinma_xianshi.getText().toString())+"'",
                PJ3=" CusFld_3='"+quoteText(ShouShu1)+"'",
                PJ4=" CusFld_5='"+quoteText(ShouShu2)+"'",
                PJ5=" CusFld_8='"+quoteText(cangku2_zi2.getText().toString())+"'",
                PJ6=" CusFld_9='"+quoteText(KS_ShiJian)+"'",
                PJ7=" CusFld_10='"+quoteText(JS_ShiJian)+"'",
                PJ8=" CusFld_11='"+quoteText(LeiXing2_XD)+"'",
                PJ9=" CusFld_12='"+quoteText(YouZhiSun)+"'" ;
        // The stages differ only in Flag and CusFld_7, and stage 1 has no DocNo yet. ZhuangTai
        // itself is one of the digit literals set in onClick, so it is not quoted.
        if(ZhuangTai.equals("1")){
            PJH=PJ1+PJ2+PJ3+PJ4+PJ5+PJ6+PJ7+PJ8+PJ9+" Flag='1' AuStaff='"+quoteText(getStaffno())+"' StaffNo='"+quoteText(getStaffno())+"' CusFld_7='"+ZhuangTai+"'";
        }
        if(ZhuangTai.equals("2")){
            PJH=PJ1+PJ2+PJ3+PJ4+PJ5+PJ6+PJ7+PJ8+PJ9+" Flag='2' AuStaff='"+quoteText(getStaffno())+"' StaffNo='"+quoteText(getStaffno())+"' CusFld_7='"+ZhuangTai+"' DocNo='"+quoteText(DocNo)+"'";
        }
        if(ZhuangTai.equals("3")){
            PJH=PJ1+PJ2+PJ3+PJ4+PJ5+PJ6+PJ7+PJ8+PJ9+" Flag='3' AuStaff='"+quoteText(getStaffno())+"' StaffNo='"+quoteText(getStaffno())+"' CusFld_7='"+ZhuangTai+"' DocNo='"+quoteText(DocNo)+"'";
        }
        BaoCunRCRW1 bc = new BaoCunRCRW1(getAccessToken(), PJH,"","","","127");
        new NewSender().send(bc, new RequestListener<BaoCun>() {
            @Override
            public void onReceived(final BaseResultEntity<BaoCun> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // Every successful save toasts first. With FH set, finish is requested,
                        // but the stage branches below still run on the closing screen.
                        baocun_list=(ArrayList<BaoCun>) result.getRespResult();
                        showToast("数据保存成功");
                       if(FH.equals("1")){
                           finish();
                       }
                        if(ZhuangTai.equals("1")){
                            // DocNo becomes the reply message with "执行成功" removed. Later stages
                            // send it back, so stage 2 and 3 saves depend on a stage 1 reply.
                            DocNo=result.getRespMessage().replace("执行成功","");
                            // The next button appears only after the server confirms stage 1,
                            // which enforces the start-then-next order.
                            kaishi_anniu.setVisibility(View.GONE);xiayibu_anniu.setVisibility(View.VISIBLE);
                            bc_wc1.setText("已确认");bc_wc1.setTextColor(ContextCompat.getColor(BoChe_XinZeng_Activity.this, R.color.luse));
                            queren1.setText("已扫描");
                            queren2.setText("已扫描");
                        }
                        if(ZhuangTai.equals("2")){
                            DocNo=result.getRespMessage().replace("执行成功","");
                            // DocNo is refreshed from the stage 2 reply, and only the finish
                            // button is left visible.
                            kaishi_anniu.setVisibility(View.GONE);xiayibu_anniu.setVisibility(View.GONE);wanchen_anniu.setVisibility(View.VISIBLE);
                            bc_wc2.setText("已确认");bc_wc2.setTextColor(ContextCompat.getColor(BoChe_XinZeng_Activity.this, R.color.luse));
                        }
                        if(ZhuangTai.equals("3")){
                            // A confirmed stage 3 closes the screen; there is no later stage.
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
                        // Uses the same session-loss handling as the VIN check: on "token失效" the
                        // password is cleared and the user returns to MainActivity; other errors
                        // show a toast and the stage buttons stay as they were.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass"); //清除保存的登录密码
                            Intent intent = new Intent(BoChe_XinZeng_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        } else {
                            showToast(e.getMessage());
                        }
                    }
                });
            }
        });

    }
}
