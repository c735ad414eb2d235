/*
 * Shows one vehicle transfer record passed in through Intent extras and takes it through up to
 * three confirm stages: check the VIN, confirm the start warehouse and location, then confirm the
 * destination and transfer type. onCreate copies the extras into fields, and initview binds the
 * views and locks the sections that the incoming CusFld7 stage has already completed. Clicks start
 * child activities whose answers come back through onActivityResult. VIN text goes to VIN_PanDuan
 * for a server check that fills the location views, and each save button sets ZhuangTai before
 * RiChangWeiHuBaoCun sends a condition string built from the visible fields. Network callbacks
 * update views only inside MyPost.post, and a "token失效" error sends the user back to MainActivity.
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
 * 驳车详情
 */
public class BoChe_XiangQing extends BaseActivity  implements View.OnClickListener{
    /**
     * Going by the labels set in initview: bc_zi1 holds the start warehouse, bc_zi4 and bc_zi5 the
     * picked start and destination locations, cangku2_zi2 the destination warehouse, cangku3_zi2
     * the transfer type, and vinma_xianshi the confirmed VIN that the save reads.
     */
    private TextView zi_anniu1,kaishi_anniu,xiayibu_anniu,wanchen_anniu,bc_zi1,
            queren1,queren2,vinma_xianshi,cangku2_zi2,cangku3_zi2,
            bc_zi3,
            bc_zi4,//起始位置
            bc_zi5,//目的地位置
            shuru_anniu1,shuru_anniu2;
    private LinearLayout fanhui_anniu,zi_kuang,bc_anniu1,bc_anniu2,bc_anniu3,bc_anniu4,bc_anniu5,anniu_rcwh2,
            cangku2_anniu,cangku3_anniu,suoyou_kuang;
    private ImageView queren_t1,queren_t2,bc_jt1,bc_jt2,bc_jt3,bc_jt4,bc_jt5,cangku2_jt2,cangku3_jt2;
    /**
     * Status labels for the three stages. Each one is set to "已确认" in green once its stage is
     * done, either from CusFld7 in initview or after a successful VIN check.
     */
    private TextView bc_wc1,bc_wc2,bc_wc3;

    private AlertDialog.Builder alertDialog;
    /**
     * Replaced by the response list when a save succeeds, just before the activity finishes.
     */
    private ArrayList<BaoCun> baocun_list = new ArrayList<>();//保存值

    private ProgressDialog dialog;
    /**
     * Stage code written unescaped into CusFld_7 by the save. Only the constants "1", "2" and "3"
     * are assigned, by the start, next-step and finish buttons.
     */
    private String ZhuangTai="";

    // 是否获取到token
    private boolean hasGotToken = false;

    private String SM_ID="",//扫描ID
            SAOMIAO_ZC1="",//扫描值1
            SAOMIAO_ZC2="",//扫描值2
            SAOMIAO_ZC3="",   //扫描值3
            SAOMIAO_ZC4="",   //扫描值4
            WHSJKSSJ="";//维护事件开始时间

    /**
     * Result of the most recent VIN check. Each server answer overwrites it.
     */
    private VINMaPanDuan vinMaPanDuan;//VIN码判断

    /**
     * Request code for the camera recognition screen. Its result arrives in the RecogResult extra
     * and is passed to getData.
     */
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    private String ErWeiMa="123456789";
    private String tuD,tuM;
    private String Tu_GQ="";
    private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
    private String picPath;
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private SimpleDateFormat format3 = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Produces the 19-character "yyyy-MM-dd HH:mm:ss" stamps stored in KS_ShiJian and JS_ShiJian.
     */
    private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The next-step button stamps the start time and the finish button stamps the end time. The
     * save replaces either one with CusFld9 or CusFld10 when those extras are non-empty.
     */
    private String KS_ShiJian="",JS_ShiJian="";
    private static final int REQUESTCODEONEONE = 11;
    private static final int REQUESTCODEONETWO = 12;
    private String imgName;
    private File file;

    private ArrayList<Image_ZDY> zdy_tu_list=new ArrayList<>();//自定义图片列表

    private ArrayList<KuQvWeiZhi> kuquweizhi = new ArrayList<>();//库区地位置
    /**
     * Area, section and slot parts returned by the location picker. The start-location and
     * destination pickers share these fields, so they hold whichever pick came back last. QF_KQWZ
     * is the filter sent by KuQuHuoQv.
     */
    private String QF_KQWZ="",KQ_ZI1="", KD_ZI2="",  KW_ZI3="";
    /**
     * The two typed location fields replace bc_zi4 and bc_zi5 on screen when toggled. The save
     * reads whichever of each pair is visible.
     */
    private EditText wzi_neirong,bc_zi41,bc_zi51;//手写VIN码、手写起始位置、手写目的地位置

    private ArrayList<FangDaJing> fangdajing=new ArrayList<>();
    /**
     * VIN_PanDuan's callback branches on this value: "1" after a barcode scan, "2" after camera
     * recognition. It keeps its last value until another scan sets it.
     */
    private String SM_PZ="",//扫描判断条件
            CusFld1="",CusFld2="",CusFld3="",CusFld5="",CusFld7="",CusFld8="",CusFld9="",CusFld10="",CusFld11="";
    /**
     * Copied from the extras; DocNo is written into the save condition.
     */
    private String DocNo="",DocCode="";
    private String JieShou_TiaoMa="";

    /**
     * Rebuilt for each non-empty barcode result and holds that scan's BarString.
     */
    private ImportRecogResultMessage importRecogResultMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be read before initview, because initview fills the views from them and
        // picks the stage locks from CusFld7 and CusFld11.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boche_xinzeng);

        CusFld1 = getIntent().getStringExtra("CusFld1");
        CusFld2 = getIntent().getStringExtra("CusFld2");
        CusFld3 = getIntent().getStringExtra("CusFld3");
        CusFld5 = getIntent().getStringExtra("CusFld5");
        CusFld7=getIntent().getStringExtra("CusFld7");
        CusFld8=getIntent().getStringExtra("CusFld8");
        CusFld9=getIntent().getStringExtra("CusFld9");
        CusFld10=getIntent().getStringExtra("CusFld10");
        CusFld11=getIntent().getStringExtra("CusFld11");
        DocNo=getIntent().getStringExtra("DocNo");
        DocCode=getIntent().getStringExtra("DocCode");

        zi_kuang=(LinearLayout) findViewById(R.id.zi_kuang);
        // Raises the typed-VIN panel above its siblings so it is drawn on top when getData makes
        // it visible.
        zi_kuang.bringToFront();

        initview();
    }


    private void initview() {
        // One progress dialog is created here and shown and dismissed repeatedly by the scan, list
        // and recognition paths.
        dialog = ProgressDialog.showDialog(this);
        alertDialog = new AlertDialog.Builder(this);

        fanhui_anniu=(LinearLayout) findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(this);

        bc_anniu1=(LinearLayout)findViewById(R.id.bc_anniu1);
        bc_anniu2=(LinearLayout)findViewById(R.id.bc_anniu2);
        bc_anniu3=(LinearLayout)findViewById(R.id.bc_anniu3);
        bc_anniu4=(LinearLayout)findViewById(R.id.bc_anniu4);
        bc_anniu5=(LinearLayout)findViewById(R.id.bc_anniu5);
        bc_anniu1.setOnClickListener(this);
        bc_anniu2.setOnClickListener(this);
        bc_anniu3.setOnClickListener(this);
        bc_anniu4.setOnClickListener(this);
        bc_anniu5.setOnClickListener(this);

        bc_zi1=(TextView)findViewById(R.id.bc_zi1);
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

        wzi_neirong = (EditText) findViewById(R.id.wzi_neirong);  //输入的字表内容
        zi_anniu1 = (TextView) findViewById(R.id.zi_anniu1);    //字表确定
        zi_anniu1.setOnClickListener(this);

        queren1=(TextView)findViewById(R.id.queren1);
        queren_t1=(ImageView)findViewById(R.id.queren_t1);
        anniu_rcwh2=(LinearLayout)findViewById(R.id.anniu_rcwh2);
        anniu_rcwh2.setOnClickListener(this);
        queren2=(TextView)findViewById(R.id.queren2);
        queren_t2=(ImageView)findViewById(R.id.queren_t2);
        vinma_xianshi=(TextView) findViewById(R.id.vinma_xianshi);

        cangku2_anniu=(LinearLayout) findViewById(R.id.cangku2_anniu);
        cangku2_anniu.setOnClickListener(this);
        cangku2_zi2=(TextView) findViewById(R.id.cangku2_zi2);
        cangku2_jt2=(ImageView) findViewById(R.id.cangku2_jt2);
        cangku3_jt2=(ImageView) findViewById(R.id.cangku3_jt2);

        shuru_anniu1=(TextView)findViewById(R.id.shuru_anniu1);
        shuru_anniu1.setOnClickListener(this);
        shuru_anniu2=(TextView)findViewById(R.id.shuru_anniu2);
        shuru_anniu2.setOnClickListener(this);

        bc_zi41=(EditText) findViewById(R.id.bc_zi41);
        bc_zi51=(EditText) findViewById(R.id.bc_zi51);

        cangku3_anniu=(LinearLayout) findViewById(R.id.cangku3_anniu);
        cangku3_zi2=(TextView) findViewById(R.id.cangku3_zi2);
        // Hidden on entry. The stage blocks below switch only the next-step and finish buttons.
        kaishi_anniu.setVisibility(View.GONE);
        vinma_xianshi.setText(CusFld2);

        // A view is overwritten only when its extra is non-empty, so the layout's own text stays
        // otherwise.
        if(!ValidateUtil.isNull(CusFld1))bc_zi1.setText(CusFld1);//起始仓库
        if(!ValidateUtil.isNull(CusFld3))bc_zi4.setText(CusFld3);//起始位置
        if(!ValidateUtil.isNull(CusFld5))bc_zi5.setText(CusFld5);//目的地
        if(!ValidateUtil.isNull(CusFld11))cangku3_zi2.setText(CusFld11);//驳车类型
        if(!ValidateUtil.isNull(CusFld8))cangku2_zi2.setText(CusFld8);//目的地仓库

        //已扫码是否确认
        if(CusFld7.equals("1")){
            // Stage "1" (VIN confirmed): the barcode and camera entries stop taking clicks, their
            // arrows are hidden, and only the next-step button is offered.
            bc_anniu2.setClickable(false);
            anniu_rcwh2.setClickable(false);
            queren_t1.setVisibility(View.GONE);
            queren_t2.setVisibility(View.GONE);
            bc_wc1.setText("已确认");
            bc_wc1.setTextColor(ContextCompat.getColor(this, R.color.luse));
            queren1.setText("已扫描");
            queren2.setText("已扫描");
            xiayibu_anniu.setVisibility(View.VISIBLE);
        }
        if(CusFld7.equals("2")){
            // Stage "2" repeats the stage-1 locks, also locks the start warehouse and location
            // pickers, and swaps the next-step button for the finish button.
            bc_anniu2.setClickable(false);
            anniu_rcwh2.setClickable(false);
            queren_t1.setVisibility(View.GONE);
            queren_t2.setVisibility(View.GONE);
            bc_wc1.setText("已确认");
            bc_wc1.setTextColor(ContextCompat.getColor(this, R.color.luse));
            queren1.setText("已扫描");
            queren2.setText("已扫描");

            bc_anniu1.setClickable(false);
            bc_anniu4.setClickable(false);
            bc_jt1.setVisibility(View.GONE);
            bc_jt4.setVisibility(View.GONE);
            bc_wc2.setText("已确认");
            bc_wc2.setTextColor(ContextCompat.getColor(this, R.color.luse));
            xiayibu_anniu.setVisibility(View.GONE);
            wanchen_anniu.setVisibility(View.VISIBLE);
        }
        if(CusFld7.equals("3")){
            // Stage "3" locks every picker and hides both next-step and finish, so the record can
            // only be viewed.
            bc_anniu2.setClickable(false);
            anniu_rcwh2.setClickable(false);
            queren_t1.setVisibility(View.GONE);
            queren_t2.setVisibility(View.GONE);
            bc_wc1.setText("已确认");
            bc_wc1.setTextColor(ContextCompat.getColor(this, R.color.luse));
            queren1.setText("已扫描");
            queren2.setText("已扫描");

            bc_anniu1.setClickable(false);
            bc_anniu4.setClickable(false);
            bc_jt1.setVisibility(View.GONE);
            bc_jt4.setVisibility(View.GONE);
            bc_wc2.setText("已确认");
            bc_wc2.setTextColor(ContextCompat.getColor(this, R.color.luse));

            cangku2_anniu.setClickable(false);
            bc_anniu5.setClickable(false);
            cangku3_anniu.setClickable(false);
            cangku2_jt2.setVisibility(View.GONE);
            cangku3_jt2.setVisibility(View.GONE);
            bc_jt5.setVisibility(View.GONE);
            xiayibu_anniu.setVisibility(View.GONE);
            wanchen_anniu.setVisibility(View.GONE);
            bc_wc3.setText("已确认");
            bc_wc3.setTextColor(ContextCompat.getColor(this, R.color.luse));
        }

        suoyou_kuang=(LinearLayout)findViewById(R.id.suoyou_kuang);

        // For the "日产除锈" transfer type the whole suoyou_kuang block is hidden. The finish button
        // likewise skips the destination checks for this type.
        if(CusFld11.equals("日产除锈"))suoyou_kuang.setVisibility(View.GONE);
        else suoyou_kuang.setVisibility(View.VISIBLE);

        // The token arrives asynchronously. Until its callback sets hasGotToken, both camera
        // buttons only show a toast.
        initAccessTokenWithAkSk();  //获取TOKEN
    }


    @Override
    public void onClick(View v) {
        // Child screens answer under fixed request codes: 8 for the barcode scan,
        // REQUEST_CODE_GENERAL_BASIC for camera recognition, 777 for the start location and 888
        // for the destination. onActivityResult routes each one.
        switch (v.getId()) {
            case R.id.anniu_rcwh2:  //扫描二维码
                // Set before launching so the VIN check callback knows which views to update.
                SM_PZ="1";//表示进行识别二维码
                Intent intentsm = new Intent(this, BarCodeCamera.class);
                startActivityForResult(intentsm, 8);
                break;
            case R.id.bc_anniu1://点击展库按钮
                FangDaJing_List();
                break;

            case R.id.bc_anniu2: //拍摄VIN码
                SM_PZ="2";//表示进行识别VIN码

                // SM_PZ was already changed to "2" above, even if the token check stops the launch
                // here.
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent = new Intent(this, SmartvisionCameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
                break;

            // Starts the same recognition screen but leaves SM_PZ unchanged, so the result is
            // handled under the last scan mode.
            case R.id.bc_anniu3:
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent2 = new Intent(this, SmartvisionCameraActivity.class);
                intent2.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent2.putExtra("contentType", "general");
                startActivityForResult(intent2, REQUEST_CODE_GENERAL_BASIC);
                break;
            case R.id.bc_anniu4: //选择起始位置
                // A location can be picked only once a start warehouse is shown. The warehouse
                // name is passed to the picker as the CCKK extra.
                if(ValidateUtil.isNull(bc_zi1.getText().toString())){
                    showToast("请先选择仓库！");
                }else{
                    String CCKK =bc_zi1.getText().toString();
                    Intent intenthwz=new Intent();
                    intenthwz.putExtra("CCKK",CCKK);
                    intenthwz.setClass(BoChe_XiangQing.this, KuQV_WeiZhi.class);
                    startActivityForResult(intenthwz, 777);
                }
                break;

            case R.id.bc_anniu5: //选择目的地位置
                if(ValidateUtil.isNull(cangku2_zi2.getText().toString())){
                    showToast("请先选择仓库！");
                }else{
                    String CCKK =cangku2_zi2.getText().toString();
                    Intent intenth=new Intent();
                    intenth.putExtra("CCKK",CCKK);
                    intenth.setClass(BoChe_XiangQing.this, KuQV_WeiZhi.class);
                    startActivityForResult(intenth, 888);
                }
                break;

            // Loads the same warehouse list as bc_anniu1 but writes the choice into the
            // destination warehouse view.
            case R.id.cangku2_anniu://点击展库按钮
                FangDaJing_List2();
                break;
            case R.id.cangku3_anniu://驳车类型
                BoCheLeiXing();
                break;

            case R.id.kaishi_anniu://开始维护
                ZhuangTai="1";//未完成状态
                // The stage-1 save needs both a warehouse and a confirmed VIN.
                if (ValidateUtil.isNull(bc_zi1.getText().toString())) {
                    showToast("车辆基本信息，仓库不能为空！");
                } else if (ValidateUtil.isNull(vinma_xianshi.getText().toString())) {
                    showToast("车辆基本信息，VIN码不能为空！");
                } else {
                    RiChangWeiHuBaoCun();
                }
                break;

            case R.id.xiayibu_anniu://下一步

                ZhuangTai="2";//未完成状态
                if (ValidateUtil.isNull(bc_zi1.getText().toString())) {
                    showToast("起始地位置,仓库不能为空！");
                } else if(ValidateUtil.isNull(bc_zi4.getText().toString())&&ValidateUtil.isNull(bc_zi41.getText().toString())) {
                    showToast("起始地位置,位置不能为空！");
                }else {
                    KS_ShiJian=shijiangeshi.format(new Date());
                    RiChangWeiHuBaoCun();
                }
                break;

            case R.id.wanchen_anniu://完成维护
                ZhuangTai="3";//完成状态
                // "日产除锈" saves straight away. Other types need a destination warehouse, a transfer
                // type, and a picked or typed destination.
                if(CusFld11.equals("日产除锈")){
                    JS_ShiJian=shijiangeshi.format(new Date());
                    RiChangWeiHuBaoCun();
                }else {
                    if (ValidateUtil.isNull(cangku2_zi2.getText().toString())) {
                        showToast("目的地位置,仓库不能为空！");
                    } else if (ValidateUtil.isNull(cangku3_zi2.getText().toString())) {
                        showToast("目的地位置,驳车类型不能为空！");
                    } else if(ValidateUtil.isNull(bc_zi5.getText().toString())&&ValidateUtil.isNull(bc_zi51.getText().toString())) {
                        showToast("目的地位置,库区不能为空！");}
                    else {
                        JS_ShiJian=shijiangeshi.format(new Date());
                        RiChangWeiHuBaoCun();
                    }
                }
                break;

            case R.id.zi_anniu1: //点击手写VIN码
                // Spaces are removed, but unlike the scan paths there is no 17-character limit
                // here.
                VIN_PanDuan(wzi_neirong.getText().toString().replace(" ", ""));
                break;
            case R.id.fanhui_anniu:
                finish();
                break;
            case R.id.shuru_anniu1:
                // Swaps between the picked and the typed start location. RiChangWeiHuBaoCun later
                // reads only the visible one.
                if(bc_zi41.getVisibility()==View.GONE){
                    bc_zi41.setVisibility(View.VISIBLE);
                    bc_zi4.setVisibility(View.GONE);
                }else{
                    bc_zi41.setVisibility(View.GONE);
                    bc_zi4.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.shuru_anniu2:
                if(bc_zi51.getVisibility()==View.GONE){
                    bc_zi51.setVisibility(View.VISIBLE);
                    bc_zi5.setVisibility(View.GONE);
                }else{
                    bc_zi51.setVisibility(View.GONE);
                    bc_zi5.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 驳车类型
     */
    private void BoCheLeiXing(){
        // Fixed list of four transfer types. The picker writes the chosen one into cangku3_zi2.
        ArrayList<String> list=new ArrayList<>();
        list.add("收车");
        list.add("发车");
        list.add("移位");
        list.add("其他");
        SingleOptionsPicker.openOptionsPicker(BoChe_XiangQing.this, list, 1, cangku3_zi2);

    }

    /**
     * 开始调用扫描界面
     */
    private void startQrCode() {
        // 申请相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The method returns right after asking for camera permission and does not wait for
            // the grant, so scanning starts only on a later call.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, Constant.REQ_PERM_CAMERA);

            return;
        }
        // 二维码扫码
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, Constant.REQ_QR_CODE);
    }

    /**
     * 判断是否已获取token
     */
    private boolean checkTokenStatus() {
        // Shows a long toast when no token has arrived yet. Callers use the return value to decide
        // whether to launch the recognition screen.
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "网络不稳定，请稍后在试！", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }

    // 以license文件方式初始化
    private void initAccessToken() {
        // Initialises the OCR client from a license file and marks the token as available in the
        // success callback.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // The token value is read and thrown away. Only the hasGotToken flag matters to
                // callers.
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

    // 用明文ak，sk初始化
    private void initAccessTokenWithAkSk() {
        // Initialises the OCR client with key credentials; initview uses this version. On success
        // it sets hasGotToken, and on failure it shows a dialog through alertText.
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                alertText("AK，SK方式获取token失败", error.getMessage());

            }
        }, getApplicationContext(),  "YOUR_OCR_API_KEY",  "YOUR_OCR_SECRET_KEY");
    }

    // 获取token失败时提示
    private void alertText(final String title, final String message) {
        // OCR callbacks may arrive off the main thread, so the dialog is shown on the UI thread.
        // The single builder from initview is reused, so each call replaces the previous title and
        // message.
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
     * VIN码识别返回
     */
    public void getData(String vin) {
        // Closes the dialog opened in onActivityResult and puts the recognised text into the
        // typed-VIN panel, where the user can correct it. Only results longer than 17 characters
        // after removing spaces are rejected. For example, a 19-character result containing two
        // spaces becomes 17 characters and goes on to VIN_PanDuan.
        dialog.dismiss();
        zi_kuang.setVisibility(View.VISIBLE);
        wzi_neirong.setText(vin);
        // TM is used only for the length test. The check itself reads the field text again.
        String TM=vin.replace(" ", "");
        if(TM.length()>17){
            showToast("VIN码不是17位请重新扫描！");
        }else{
            VIN_PanDuan(wzi_neirong.getText().toString().replace(" ", ""));
        }
    }

    /**
     * 扫描获取相关内容
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After every handled request code the method falls through to dialog.dismiss at the end,
        // apart from the early return for over-long barcodes.
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode)
        {
            case 8:
                if(resultCode == RESULT_OK) {

                    String BarString = data.getStringExtra("BarString");
                    String BarStringType = data.getStringExtra("BarStringType");


                    // A result without a barcode type is ignored, so nothing is checked or
                    // changed.
                    if (BarStringType != null && !BarStringType.equals(""))
                    {
                        importRecogResultMessage = new ImportRecogResultMessage();
                        importRecogResultMessage.setErrorException(0);
                        importRecogResultMessage.BarString.add(BarString);

                        String erweima =BarString.replace(" ", "");
                        // The return rejects codes longer than 17 characters after removing spaces
                        // and also skips the final dialog.dismiss.
                        if(erweima.length()>17){
                            showToast("VIN码不是17位请重新扫描！");
                            return;
                        }
                        VIN_PanDuan(erweima.replace(" ", ""));
                    }
                }
                break;

            case REQUEST_CODE_GENERAL_BASIC:
                // The dialog is shown even when recognition is cancelled; the dismiss at the end
                // of this method closes it in that case.
                dialog.show();
                if (resultCode == RESULT_OK) {
                    String vin = data.getStringExtra("RecogResult");
                    getData(vin);
                }

                break;

            case 777:
                // The picker reports success with 999. The label is built from up to three parts
                // joined by dashes: area A with section 03 gives A-03, and area A with an empty
                // section and slot 05 gives A--05, because the last test checks only the slot.
                if(resultCode == 999){
                    KQ_ZI1=data.getStringExtra("KQ_ZI1");
                    KD_ZI2=data.getStringExtra("KD_ZI2");
                    KW_ZI3=data.getStringExtra("KW_ZI3");
                    bc_zi4.setText(KQ_ZI1);
                    if(!ValidateUtil.isNull(KD_ZI2))bc_zi4.setText(KQ_ZI1+"-"+KD_ZI2);
                    if(!ValidateUtil.isNull(KW_ZI3))bc_zi4.setText(KQ_ZI1+"-"+KD_ZI2+"-"+KW_ZI3);
                }
                break;
            case 888:
                if(resultCode == 999){
                    KQ_ZI1=data.getStringExtra("KQ_ZI1");
                    KD_ZI2=data.getStringExtra("KD_ZI2");
                    KW_ZI3=data.getStringExtra("KW_ZI3");
                    bc_zi5.setText(KQ_ZI1);
                    if(!ValidateUtil.isNull(KD_ZI2))bc_zi5.setText(KQ_ZI1+"-"+KD_ZI2);
                    if(!ValidateUtil.isNull(KW_ZI3))bc_zi5.setText(KQ_ZI1+"-"+KD_ZI2+"-"+KW_ZI3);
                }
                break;
            default:
                break;
        }
        dialog.dismiss();
    }



    /**
     *VIN码判断
     */
    private void VIN_PanDuan(final String s){

        // Sends the VIN to the server under the "BC" tag. The reply's VINCode holds either a valid
        // result or one of two fixed Chinese error messages, and those two messages are what mark
        // a failure.
        VINMaPanDuan1 kw=new VINMaPanDuan1(getAccessToken(),s,"BC");

        new NewSender().send(kw, new RequestListener<VINMaPanDuan>(){

            @Override
            public void onReceived(final BaseResultEntity<VINMaPanDuan> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {

                        // The reply is read as a single entity rather than a list.
                        vinMaPanDuan=result.getRespSingResult();
                        // Barcode mode: on success the VIN and scan labels are set. On failure the
                        // VIN view is cleared and the barcode label goes back to "未扫描".
                        if(SM_PZ.equals("1")) {
                            if (!vinMaPanDuan.getVINCode().equals("此VIN码不存在！")&&!vinMaPanDuan.getVINCode().equals("此VIN码已被使用！")) {

                                // An empty ReservoirArea clears the start warehouse, both start
                                // location fields and the destination. Otherwise CusFld_1 fills
                                // the warehouse, CusFld_3 fills both start location fields, and
                                // TargetReservoirArea fills the destination.
                                if (ValidateUtil.isNull(vinMaPanDuan.getReservoirArea())) {
                                    bc_zi4.setText("");
                                    bc_zi1.setText("");
                                    bc_zi41.setText("");
                                    bc_zi5.setText("");
                                } else {
                                    bc_zi1.setText(vinMaPanDuan.getCusFld_1());
                                    bc_zi4.setText(vinMaPanDuan.getCusFld_3());
                                    bc_zi41.setText(vinMaPanDuan.getCusFld_3());
                                    bc_zi5.setText(vinMaPanDuan.getTargetReservoirArea());
                                }
                                vinma_xianshi.setText(s);
                                queren2.setText("已扫描");
                                bc_wc1.setText("已确认");
                            } else {
                                showToast("此VIN码不存在！或此VIN码已被使用！");
                                vinma_xianshi.setText("");
                                queren2.setText("未扫描");
                            }
                        }
                        // Camera mode fills the same views and also closes the typed-VIN panel. On
                        // failure only a toast appears and the panel stays open for correction.
                        if(SM_PZ.equals("2")) {
                            if (!vinMaPanDuan.getVINCode().equals("此VIN码不存在！")&&!vinMaPanDuan.getVINCode().equals("此VIN码已被使用！")) {

                                if (ValidateUtil.isNull(vinMaPanDuan.getReservoirArea())) {
                                    bc_zi41.setText("");
                                    bc_zi4.setText("");
                                    bc_zi1.setText("");
                                    bc_zi5.setText("");
                                } else {
                                    bc_zi1.setText(vinMaPanDuan.getCusFld_1());
                                    bc_zi4.setText(vinMaPanDuan.getCusFld_3());
                                    bc_zi41.setText(vinMaPanDuan.getCusFld_3());
                                    bc_zi5.setText(vinMaPanDuan.getTargetReservoirArea());
                                }
                                zi_kuang.setVisibility(View.GONE);
                                bc_wc1.setText("已确认");
                                queren1.setText("已扫描");
                                vinma_xianshi.setText(s);
                            } else {
                                showToast("此VIN码不存在！或此VIN码已被使用！");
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
                        // The "token失效" message means the session is no longer valid. The stored
                        // password is removed from userInfo and MainActivity replaces this screen.
                        // Any other failure only shows a retry toast.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(BoChe_XiangQing.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        } else {
                            showToast("VIN码查询失败，请重试！");
                        }
                    }
                });
            }
        });

    }

    /**
     *获取库区位置
     */
    private void KuQuHuoQv(){

        // Requests locations filtered by QF_KQWZ, stores the list in kuquweizhi and passes control
        // to XianShi_zibiao. Errors other than an expired token are silent.
        KuQvWeiZhi1 kw=new KuQvWeiZhi1(getAccessToken(),"WZ201903280001","107",QF_KQWZ);

        new NewSender().send(kw, new RequestListener<KuQvWeiZhi>(){

            @Override
            public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {

                        kuquweizhi=(ArrayList<KuQvWeiZhi>) result.getRespResult();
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
                            userInfo.remove("userPass");
                            Intent intent = new Intent(BoChe_XiangQing.this, MainActivity.class);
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
     * 获取展库名称
     */
    private void FangDaJing_List(){

        // The dialog stays up until either callback dismisses it.
        dialog.show();

        // The first four characters of the department number limit the query to groups with the
        // same prefix. getDeptNo must return at least four characters, or substring throws before
        // any request is sent.
        String buMenQianZhui=getDeptNo().substring(0,4);

        FangDaJing2 kw=new FangDaJing2(getAccessToken(),"951","1","999","left(groupno,4)='"+buMenQianZhui+"'");

        new NewSender().send(kw, new RequestListener<FangDaJing>(){

            @Override
            public void onReceived(final BaseResultEntity<FangDaJing> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // Group names are listed in response order and the picker writes the
                        // chosen one into bc_zi1.
                        fangdajing=(ArrayList<FangDaJing>) result.getRespResult();

                        ArrayList<String> list = new ArrayList<>();

                        for(int i=0;i<fangdajing.size();i++){

                            FangDaJing entity= fangdajing.get(i);

                            list.add(entity.getGroupname());
                        }

                        SingleOptionsPicker.openOptionsPicker(BoChe_XiangQing.this, list, 1, bc_zi1);

                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // Errors other than an expired token only close the dialog, with no
                        // message.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(BoChe_XiangQing.this, MainActivity.class);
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
     * 获取展库名称
     */
    private void FangDaJing_List2(){

        // Same query and list as FangDaJing_List. The only difference is that the choice goes to
        // the destination warehouse view.
        dialog.show();

        String buMenQianZhui=getDeptNo().substring(0,4);

        FangDaJing2 kw=new FangDaJing2(getAccessToken(),"951","1","999","left(groupno,4)='"+buMenQianZhui+"'");

        new NewSender().send(kw, new RequestListener<FangDaJing>(){

            @Override
            public void onReceived(final BaseResultEntity<FangDaJing> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        fangdajing=(ArrayList<FangDaJing>) result.getRespResult();

                        ArrayList<String> list = new ArrayList<>();

                        for(int i=0;i<fangdajing.size();i++){

                            FangDaJing entity= fangdajing.get(i);

                            list.add(entity.getGroupname());
                        }

                        SingleOptionsPicker.openOptionsPicker(BoChe_XiangQing.this, list, 1, cangku2_zi2);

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
                            Intent intent = new Intent(BoChe_XiangQing.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }

                    }
                });

            }
        });

    }

    private void XianShi_zibiao(){

    }

    private void WeiHuLeiXing_List(){

    }

    /**
     * 转义单引号，防止拼接的条件被篡改
     */
    private String zhuanYi(String s){
        // Doubles each single quote so a value cannot close its quoted literal in the condition
        // string; for example A'B becomes A''B. Null is returned unchanged and turns into the text
        // "null" when concatenated.
        return s==null?null:s.replace("'","''");
    }

    /**
     * 日常维护保存
     */
    private void RiChangWeiHuBaoCun() {
        // ShouShu1 and ShouShu2 stay empty strings when their source is blank, so the condition
        // then contains CusFld_3='' or CusFld_5=''.
        String ShouShu1="";
        String ShouShu2="";

        // With the typed field hidden the picked text is used; otherwise the typed text is used.
        if(bc_zi41.getVisibility()==View.GONE){
            if(!ValidateUtil.isNull(bc_zi4.getText().toString()))ShouShu1=bc_zi4.getText().toString();
        }else{
            if(!ValidateUtil.isNull(bc_zi41.getText().toString())){
                ShouShu1=bc_zi41.getText().toString();
            }
        }

        if(bc_zi51.getVisibility()==View.GONE){
            if(!ValidateUtil.isNull(bc_zi5.getText().toString()))ShouShu2=bc_zi5.getText().toString();
        }else{
            // ShouShu2 ends up equal to the typed text in every branch. For A-03-05 the part after
            // the first dash, 03-05, contains a dash, and ShouShu00 is that same text.
            if(!ValidateUtil.isNull(bc_zi51.getText().toString())) {
                String ShouShu00 = bc_zi51.getText().toString();
                ShouShu2 = bc_zi51.getText().toString();
                if(bc_zi51.getText().toString().indexOf("-")!=-1) {
                    String z1 = bc_zi51.getText().toString().substring(bc_zi51.getText().toString().indexOf("-") + 1, bc_zi51.getText().toString().length());
                    if(z1.indexOf("-")!=-1)ShouShu2 = ShouShu00 ;
                }
            }
        }

        // Times already stored on the record win over fresh stamps, so saving the record again
        // keeps its original start and end times.
        if(!ValidateUtil.isNull(CusFld9))KS_ShiJian=CusFld9;
        if(!ValidateUtil.isNull(CusFld10))JS_ShiJian=CusFld10;

        // Each part is a field='value' pair with a leading space, so PJ1+PJ2 gives CusFld_1='W1'
        // CusFld_2='V1'. Flag is fixed at '2', the staff number fills both AuStaff and StaffNo,
        // and the whole string is sent as one argument.
        String PJ1="CusFld_1='"+zhuanYi(bc_zi1.getText().toString())+"'",
                PJ2=" CusFld_2='"+zhuanYi(vinma_xianshi.getText().toString())+"'",
                PJ3=" CusFld_3='"+zhuanYi(ShouShu1)+"'",
                PJ4=" CusFld_5='"+zhuanYi(ShouShu2)+"'",
                PJ5=" CusFld_8='"+zhuanYi(cangku2_zi2.getText().toString())+"'",
                PJ6=" CusFld_9='"+zhuanYi(KS_ShiJian)+"'",
                PJ7=" CusFld_10='"+zhuanYi(JS_ShiJian)+"'",
                PJ8=" CusFld_11='"+zhuanYi(cangku3_zi2.getText().toString())+"'",

                PJH=PJ1+PJ2+PJ3+PJ4+PJ5+PJ6+PJ7+PJ8+" Flag='2' AuStaff='"+zhuanYi(getStaffno())+"' StaffNo='"+zhuanYi(getStaffno())+"' CusFld_7='"+ZhuangTai+"' DocNo='"+zhuanYi(DocNo)+"'";

        BaoCunRCRW1 bc=new BaoCunRCRW1(getAccessToken(),PJH,"","","","127");

        new NewSender().send(bc, new RequestListener<BaoCun>(){

            @Override
            public void onReceived(final BaseResultEntity<BaoCun> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {

                        // A successful save shows a toast and closes the screen, returning to the
                        // previous one.
                        baocun_list= (ArrayList<BaoCun>) result.getRespResult();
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
                        // An expired token triggers the same logout path as the other requests.
                        // Any other failure keeps the screen open so the user can retry.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(BoChe_XiangQing.this, MainActivity.class);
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
