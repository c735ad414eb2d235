/*
 * Shows one record for review and editing, then saves it or confirms it on the server. onCreate
 * fills the screen from the launching intent and starts two asynchronous steps: the OCR token
 * request and the attachment download. After that, user actions drive everything. The VIN can come
 * from camera OCR (edited in an overlay), from a QR scan, or from typing. The warehouse comes from
 * a server list and the location from a separate picker activity. Photos are taken with the system
 * camera. Every attachment, whether downloaded or photographed, goes into zdy_tu_list, and
 * RiChangWeiHuBaoCun sends that list with the field values in one request. Network callbacks and
 * activity results come back through onActivityResult and MyPost.post. Both paths update the
 * shared view fields and the progress dialog.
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
import com.baidu.ocr.sdk.utils.LogUtil;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.BaoCun;
import com.fenvatec.yp_zbb.zbb.entity.FangDaJing;
import com.fenvatec.yp_zbb.zbb.entity.Image_ZDY;
import com.fenvatec.yp_zbb.zbb.entity.KuQvWeiZhi;
import com.fenvatec.yp_zbb.zbb.entity.ShouYeGunDongTu;
import com.fenvatec.yp_zbb.zbb.entity.VINMaPanDuan;
import com.fenvatec.yp_zbb.zbb.gundong.SingleOptionsPicker;
import com.fenvatec.yp_zbb.zbb.network.BaoCunRCRW1;
import com.fenvatec.yp_zbb.zbb.network.FangDaJing2;
import com.fenvatec.yp_zbb.zbb.network.KuQvWeiZhi1;
import com.fenvatec.yp_zbb.zbb.network.ShouYeGunDongTu1;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;
import com.fenvatec.yp_zbb.zbb.util.Constant;
import com.fenvatec.yp_zbb.zbb.util.TestBean;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;
import com.fenvatec.yp_zbb.zbb.zxing.activity.CaptureActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Unqualified helpers such as getAccessToken, getDeptNo, getStaffno, showToast, encodeBase64File
 * and userInfo are not declared in this class and come from BaseActivity. Every button in the
 * layout routes through the single onClick switch.
 */
public class YiChangBoCheShangBao_XiangQing extends BaseActivity implements View.OnClickListener {
    private LinearLayout fanhui_anniu;
    private TextView queren2,queren4;
    private ImageView saomiao_anniu,queren_t3,queren_t1,queren_t2,queren_t4;
    private TextView tu_anniu,baocun_anniu,queren3,queren1;
    private TextView xuanze_zi1,xuanze_zi2,cangku_zi00;
    private LinearLayout kqwzkuang,weihuleixiangkuang,sbwz_kuang;
    private TextView whlx1,whlx2,whlx3,whlx4,whlx5,whlx6, whlx7,whlx8;
    private TextView queren_anniu,zi_anniu1;
    private ImageView cangku_queren;
    private LinearLayout xuanze_kuang1,xuanze_kuang2,anniu_cangku00,anniu_rcwh1,anniu_rcwh2,anniu_rcwh3;
    private EditText xuanze_zi3, wzi_neirong;
    private TextView vinma_xianshi;
    private LinearLayout tu_list_kuang,zikuang;
    private ProgressDialog dialog;
    private VINMaPanDuan vinMaPanDuan;
    private ArrayList<BaoCun> baocun_list = new ArrayList<>();
    /**
     * Status sent as CusFld_5 when saving. The save button sets it to "1" and the confirm button
     * sets it to "2". It must be set before RiChangWeiHuBaoCun builds its request.
     */
    private String ZhuangTai="";
    private AlertDialog.Builder alertDialog;
    private String SM_ID = "";
    private String SAOMIAO_ZC1 = "";
    private String SAOMIAO_ZC2 = "";
    private String SAOMIAO_ZC3 = "";
    private String SAOMIAO_ZC4 = "";
    private String WHSJKSSJ="";
    private String ErWeiMa="123456789";
    private String Tu_GQ = "";
    private File file;
    private String picPath;

    /**
     * Values from the launching intent. CusFld1 to CusFld4 prefill the VIN, the warehouse, the
     * location and the free-text field. CusFld5 equal to "2" opens the screen read-only.
     */
    private String CusFld1,CusFld2,CusFld3,CusFld4,CusFld5;
    private String DocNo,DocCode;
    /**
     * Attachments submitted on save. It receives the server attachments from tutu and every new
     * photo, and a delete button removes an entry by its list position.
     */
    private ArrayList<Image_ZDY> zdy_tu_list = new ArrayList<>();
    private ArrayList<KuQvWeiZhi> kuquweizhi = new ArrayList<>();
    private String QF_KQWZ="";
    /**
     * Parts returned by the location picker (request code 888), joined with "-" into xuanze_zi1.
     */
    private String KQ_ZI1="",KD_ZI2="",KW_ZI3="",X_ER="";
    private ArrayList<ShouYeGunDongTu> gundongtu = new ArrayList<>();
    private String JieShou_TiaoMa="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yichangbocheshangbao_xinzeng);
        zikuang = findViewById(R.id.zikuang);
        // Keeps the OCR text overlay drawn above its sibling views when it is made visible later.
        zikuang.bringToFront();
        // The intent must carry CusFld5, because initview calls equals on it and a missing extra
        // would throw a NullPointerException there.
        CusFld1 = getIntent().getStringExtra("CusFld1");
        CusFld2 = getIntent().getStringExtra("CusFld2");
        CusFld3 = getIntent().getStringExtra("CusFld3");
        CusFld4 = getIntent().getStringExtra("CusFld4");
        CusFld5 = getIntent().getStringExtra("CusFld5");
        DocNo = getIntent().getStringExtra("DocNo");
        DocCode = getIntent().getStringExtra("DocCode");
        initview();
    }

    //初始化界面
    private void initview() {
        // One progress dialog is created here and reused. The warehouse request, onActivityResult
        // and the OCR callback each show or dismiss it.
        dialog=ProgressDialog.showDialog(YiChangBoCheShangBao_XiangQing.this);
        alertDialog = new AlertDialog.Builder(this);
        fanhui_anniu =findViewById(R.id.fanhui_anniu); fanhui_anniu.setOnClickListener(this);
        saomiao_anniu =findViewById(R.id.saomiao_anniu); saomiao_anniu.setOnClickListener(this);
        queren1 =findViewById(R.id.queren1);
        queren2 =findViewById(R.id.queren2);
        queren3 =findViewById(R.id.queren3);queren3.setOnClickListener(this);
        queren4 =findViewById(R.id.queren4);queren4.setOnClickListener(this);
        queren_t1 =findViewById(R.id.queren_t1);
        queren_t2 =findViewById(R.id.queren_t2);
        queren_t3 =findViewById(R.id.queren_t3);
        queren_t4 =findViewById(R.id.queren_t4);
        tu_anniu =findViewById(R.id.tu_anniu); tu_anniu.setOnClickListener(this);
        xuanze_zi1 =findViewById(R.id.xuanze_zi1);
        xuanze_zi2 =findViewById(R.id.xuanze_zi2);
        xuanze_zi3 =findViewById(R.id.xuanze_zi3);
        tu_list_kuang =findViewById(R.id.tu_list_kuang);
        baocun_anniu =findViewById(R.id.baocun_anniu); baocun_anniu.setOnClickListener(this);
        queren_anniu =findViewById(R.id.queren_anniu); queren_anniu.setOnClickListener(this);
        kqwzkuang =findViewById(R.id.kqwzkuang);
        sbwz_kuang =findViewById(R.id.sbwz_kuang);
        weihuleixiangkuang =findViewById(R.id.weihuleixiangkuang);
        whlx1 =findViewById(R.id.whlx1);
        whlx2 =findViewById(R.id.whlx2);
        whlx3 =findViewById(R.id.whlx3);
        whlx4 =findViewById(R.id.whlx4);
        whlx5 =findViewById(R.id.whlx5);
        whlx6 =findViewById(R.id.whlx6);
        whlx7 =findViewById(R.id.whlx7);
        whlx8 =findViewById(R.id.whlx8);
        whlx1.setOnClickListener(this);
        whlx2.setOnClickListener(this);
        whlx3.setOnClickListener(this);
        whlx4.setOnClickListener(this);
        whlx5.setOnClickListener(this);
        whlx6.setOnClickListener(this);
        whlx7.setOnClickListener(this);
        whlx8.setOnClickListener(this);
        vinma_xianshi =findViewById(R.id.vinma_xianshi);
        wzi_neirong =findViewById(R.id.wzi_neirong);
        zi_anniu1 =findViewById(R.id.zi_anniu1);zi_anniu1.setOnClickListener(this);
        xuanze_kuang1 =findViewById(R.id.xuanze_kuang1);
        xuanze_kuang2 =findViewById(R.id.xuanze_kuang2); xuanze_kuang2.setOnClickListener(this);
        anniu_cangku00 =findViewById(R.id.anniu_cangku00); anniu_cangku00.setOnClickListener(this);
        cangku_zi00 =findViewById(R.id.cangku_zi00);
        cangku_queren =findViewById(R.id.cangku_queren);
        anniu_rcwh1 =findViewById(R.id.anniu_rcwh1);anniu_rcwh1.setOnClickListener(this);
        anniu_rcwh2 =findViewById(R.id.anniu_rcwh2);anniu_rcwh2.setOnClickListener(this);
        anniu_rcwh3 =findViewById(R.id.anniu_rcwh3);anniu_rcwh3.setOnClickListener(this);
        vinma_xianshi.setText(CusFld1);
        cangku_zi00.setText(CusFld2);
        xuanze_zi1.setText(CusFld3);
        xuanze_zi3.setText(CusFld4);

        // Read-only mode hides save, confirm and photo capture. It marks both VIN checks as
        // confirmed and turns off the pickers and the text field, so this record can only be
        // viewed.
        if(CusFld5.equals("2")){
            baocun_anniu.setVisibility(View.GONE);
            queren_anniu.setVisibility(View.GONE);
            tu_anniu.setVisibility(View.GONE);
            queren1.setText("已确认");
            queren2.setText("已确认");
            anniu_rcwh1.setClickable(false);
            anniu_rcwh2.setClickable(false);
            anniu_cangku00.setClickable(false);
            anniu_rcwh3.setClickable(false);
            xuanze_zi3.setFocusable(false);
            xuanze_zi3.setFocusableInTouchMode(false);
        }

        // Starts the asynchronous OCR token request. Until its callback sets hasGotToken,
        // checkTokenStatus blocks both OCR camera buttons.
        initAccessTokenWithAkSk();
        // Loads the record's existing attachments using DocNo and DocCode from the intent.
        GDTHuoQv();
    }

    //OCR的token是否已获取
    private boolean hasGotToken = false;
    //获取滚动图
    private void GDTHuoQv() {
        ShouYeGunDongTu1 ggt = new ShouYeGunDongTu1(getAccessToken(),DocNo,DocCode);
        NewSender sender = new NewSender();
        sender.send(ggt, new RequestListener<ShouYeGunDongTu>() {
            @Override
            public void onReceived(final BaseResultEntity<ShouYeGunDongTu> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the downloaded list wholesale and rebuilds the attachment rows
                        // from it.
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
                        // Only the exact message "token失效" is handled. It clears the stored
                        // password, returns to MainActivity and closes this screen. Any other
                        // error leaves the screen unchanged.
                        if("token失效".equals(e.getMessage())){
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(YiChangBoCheShangBao_XiangQing.this,MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }

    //附件图片展示
    private void tutu() {
        // Builds one row per downloaded attachment and hides each row's delete button, so server
        // attachments cannot be removed here. Each attachment is also appended to zdy_tu_list, so
        // it is sent again on save.
        tu_list_kuang.removeAllViews();
        for(int i=0;i<gundongtu.size();i++){
            final ShouYeGunDongTu entity = gundongtu.get(i);

            View convertView = LayoutInflater.from(this).inflate(R.layout.tu_suipian, null);
            TextView tu_mingcheng =convertView.findViewById(R.id.tu_mingcheng);
            TextView shanchu_t_anniu =convertView.findViewById(R.id.shanchu_t_anniu);
            shanchu_t_anniu.setVisibility(View.GONE);

            tu_mingcheng.setText(gundongtu.get(i).getFileName());

            Image_ZDY tu = new Image_ZDY();
            // For a server attachment, the stored content is its server file path rather than
            // encoded image data. Its name is a fresh yyyyMMdd_HHmmss timestamp plus ".jpg".
            tuD =  entity.getFilePath();
            tuM = format3.format(new Date()) +".jpg";
            tu.setT_Namo(tuM);
            tu.setT_Zfl(tuD);
            zdy_tu_list.add(tu);

            tu_list_kuang.addView(convertView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turns a relative server path into a rooted one before handing it to the
                    // viewer activity; for example "../upload/a.jpg" becomes "/upload/a.jpg".
                    String TU_9_1 = entity.getFilePath().replace("../","/");
                    Intent intent = new Intent();
                    intent.putExtra("TU_9_1",TU_9_1);
                    intent.setClass(YiChangBoCheShangBao_XiangQing.this, QuanJingTu_FuJianTu_XianShi.class);
                    startActivity(intent);

                }
            });

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen directly, so nothing unsaved is kept.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fanhui_anniu:
                finish();
                break;
            case R.id.queren3:
                // OCR capture requires the token first. Without it, checkTokenStatus shows a toast
                // and no camera opens.
                SM_ID="3";
                if (!checkTokenStatus()) {
                    return;
                }
                // The camera writes to FileUtil.getSaveFile. The REQUEST_CODE_ACCURATE_BASIC
                // branch of onActivityResult later reads that same path for recognition.
                Intent intent3 = new Intent(YiChangBoCheShangBao_XiangQing.this, CameraActivity.class);
                intent3.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent3.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_GENERAL);
                startActivityForResult(intent3, REQUEST_CODE_ACCURATE_BASIC);
                break;
            case R.id.queren4:
                SM_ID="4";
                startQrCode();
                break;
            case R.id.tu_anniu:
                Date date = new Date();
                // The name has one-second resolution, for example IMG_20xx…_153012.jpg.
                // onActivityResult rebuilds the path from imgName, so imgName must not change
                // while the camera is open.
                imgName ="IMG_"+ format.format(date)+".jpg";
                file = new File(saveDir, imgName);
                try {
                    // Creates the empty target file beforehand so the camera app has a concrete
                    // file to write into. A failure is only logged.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Uri uripz;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uripz = Uri.fromFile(file);
                } else {
                    uripz = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                Intent intentpz = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentpz.putExtra(MediaStore.EXTRA_OUTPUT, uripz);
                startActivityForResult(intentpz,REQUESTCODEONEONE);
                break;
            case R.id.baocun_anniu:
                // Save requires only a VIN, while confirm below also requires a warehouse. Both
                // then send the same request and differ only in ZhuangTai.
                ZhuangTai="1";
                if (ValidateUtil.isNull(vinma_xianshi.getText().toString())) {
                    showToast("VIN码不能为空！");
                    return;
                }
                WHSJKSSJ="";
                RiChangWeiHuBaoCun();
                break;
            case R.id.queren_anniu:
                ZhuangTai="2";
                if (ValidateUtil.isNull(vinma_xianshi.getText().toString())) {
                    showToast("VIN码不能为空！");
                    return;
                }
                if (ValidateUtil.isNull(cangku_zi00.getText().toString())) {
                    showToast("仓库不能为空！");
                    return;
                }
                // Stamps the confirmation time in yyyy-MM-dd HH:mm:ss. Save clears it to "".
                WHSJKSSJ=shijiangeshi.format(new Date());
                RiChangWeiHuBaoCun();
                break;
            case R.id.anniu_rcwh1:
                X_ER = "1";
                SM_ID="1";
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent = new Intent(YiChangBoCheShangBao_XiangQing.this, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_GENERAL);
                startActivityForResult(intent, REQUEST_CODE_ACCURATE_BASIC);
                break;
            case R.id.anniu_rcwh2:
                X_ER = "2";
                // 打开一个普通扫描二维码
                startQrCode();
                break;
            // Opens the location picker with the current warehouse text as "CCKK". The answer is
            // read in onActivityResult under request code 888.
            case R.id.anniu_rcwh3:
                Intent intenth = new Intent();
                intenth.putExtra("CCKK", cangku_zi00.getText().toString());
                intenth.setClass(YiChangBoCheShangBao_XiangQing.this, KuQV_WeiZhi.class);
                startActivityForResult(intenth,888);
                break;
            case R.id.anniu_cangku00:
                FangDaJing_List();
                break;
            // Accepts the OCR text, possibly after the user has edited it, as the VIN. It also
            // hides the overlay and marks the OCR check as confirmed.
            case R.id.zi_anniu1:
                zikuang.setVisibility(View.GONE);
                queren_t1.setVisibility(View.GONE);
                queren1.setText("已确认");
                vinma_xianshi.setText(wzi_neirong.getText().toString());
                break;
            default:
                break;
        }
    }
    private ArrayList<FangDaJing> fangdajing = new ArrayList<>();
    private void FangDaJing_List() {
        dialog.show();
        // Filters warehouses by the first four characters of the department number. A department
        // number shorter than four characters throws StringIndexOutOfBoundsException. For example,
        // "01020305" gives the condition left(groupno,4)='0102'.
        String buMenQianZhui = getDeptNo().substring(0, 4);
        String tiaoJian = "left(groupno,4)='" + quoteText(buMenQianZhui) + "'";
        FangDaJing2 kw = new FangDaJing2(getAccessToken(),"951","1","999",tiaoJian);
        NewSender sender = new NewSender();
        sender.send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(final BaseResultEntity<FangDaJing> result, IRequest<?> message) {

                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        fangdajing = (ArrayList<FangDaJing>) result.getRespResult();
                        ArrayList<String> list1 = new ArrayList<String>();
                        for (int i = 0; i < fangdajing.size(); i++) {
                            FangDaJing entity = fangdajing.get(i);
                            list1.add(entity.getGroupname());
                        }
                        // The picker shows the group names and writes the chosen one straight into
                        // cangku_zi00. Nothing else records the choice.
                        SingleOptionsPicker.openOptionsPicker(YiChangBoCheShangBao_XiangQing.this, list1, 1, cangku_zi00);
                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if("token失效".equals(e.getMessage())){
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(YiChangBoCheShangBao_XiangQing.this,MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }
    //startQrCode()判断权限
    private void startQrCode() {
        // Without camera permission this call only asks for it and does not start scanning, so the
        // user has to tap again once permission is granted.
        if (ContextCompat.checkSelfPermission(YiChangBoCheShangBao_XiangQing.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(YiChangBoCheShangBao_XiangQing.this,
                    new String[]{Manifest.permission.CAMERA}, Constant.REQ_PERM_CAMERA);
        } else {
            Intent intent = new Intent(YiChangBoCheShangBao_XiangQing.this, CaptureActivity.class);
            startActivityForResult(intent,Constant.REQ_QR_CODE);
        }
    }

    /**
     * 以license文件方式初始化
     */
    private void initAccessToken() {
        // Alternative token setup from a license file. Success only sets hasGotToken, and failure
        // is shown through alertText.
        OCR.getInstance(YiChangBoCheShangBao_XiangQing.this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
                hasGotToken = true;
            }
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                alertText("licence方式获取token失败", error.getMessage());
            }
        }, getApplicationContext());
    }
    /**
     * 用明文ak，sk初始化
     */
    private void initAccessTokenWithAkSk() {
        // Token setup from an API key and secret, as used by initview. The returned token string
        // itself is not kept; only the flag matters to the rest of the class.
        OCR.getInstance(YiChangBoCheShangBao_XiangQing.this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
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
        }, getApplicationContext(),  "YOUR_API_KEY", "YOUR_SECRET_KEY" );
    }
    /**
     * Posts to the UI thread because OCR callbacks may arrive on another thread. It reuses the
     * single builder created in initview.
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
     * 解析文字识别结果并显示
     */
    public void getData(final String json) {
        //识别出的文字拼接
        String ZI = "";
        // Parses the OCR JSON into TestBean. The words_result entries are read as nested TestBean
        // objects whose words are concatenated.
        Gson gson = new Gson();
        // 将json转化为类实体
        TestBean ocrResult = gson.fromJson(json, TestBean.class);
        if (ocrResult != null) {
            String Direction = ocrResult.getDirection();
            String log_id = ocrResult.getLog_id();
            int words_result_num = ocrResult.getWords_result_num();
            List<TestBean> wordsResult = ocrResult.getWords_result();
            for (TestBean testBean : wordsResult) {
                LogUtil.e("数据", "words为：" + testBean.getWords());
                // Words are joined with no separator; for example "LSV" and "12345" become
                // "LSV12345".
                ZI = ZI + testBean.getWords();
            }
            dialog.dismiss();
            // Shows the overlay with only the recognized-text panel. The maintenance-type and
            // location panels are hidden so the user edits one thing at a time.
            zikuang.setVisibility(View.VISIBLE);
            sbwz_kuang.setVisibility(View.VISIBLE);
            weihuleixiangkuang.setVisibility(View.GONE);
            kqwzkuang.setVisibility(View.GONE);
            wzi_neirong.setText(ZI);

        }
    }

    /**
     * Gate for the OCR camera buttons. It returns the flag that the token callbacks set and shows
     * a long toast when it is still false.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }

    // 照片路径地址
    private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
    private String imgName;
    // 照片命名的时间格式
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
    // 照片命名的另外一种时间格式
    private SimpleDateFormat format3 = new SimpleDateFormat("yyyyMMdd_HHmmss");
    //时间戳转换
    private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * Request codes for the system camera (11), the gallery branch (12) and OCR capture (107).
     * They must differ from each other and from Constant.REQ_QR_CODE and 888, or onActivityResult
     * would confuse their results.
     */
    private static final int REQUESTCODEONEONE = 11;
    private static final int REQUESTCODEONETWO = 12;
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case handles one launched activity. The dialog is dismissed at the end of every
        // path except a successful OCR capture, which returns early.
        switch (requestCode) {
            case Constant.REQ_QR_CODE:
                if (resultCode == RESULT_OK) {
                    // The scanner returns its text under "qr_scan_result". It overwrites the VIN
                    // and marks the QR check as confirmed.
                    Bundle extras = data.getExtras();
                    String scanResult = extras.getString("qr_scan_result");
                    queren_t2.setVisibility(View.GONE);
                    queren2.setText("已确认");
                    vinma_xianshi.setText(scanResult);
                }
                break;
            case REQUESTCODEONETWO: // 相册
                if (resultCode == RESULT_OK) {
                    // 获得图片的uri
                    Uri urixc = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
                    ContentResolver cr = getContentResolver();
                    // Looks up the gallery item's file path and display name through MediaStore.
                    // The file is opened and closed once, so a missing file is only logged and the
                    // image is still encoded below.
                    Cursor cursor = cr.query(urixc, proj, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                        cursor.moveToFirst();
                        Log.e("图片路径", cursor.getString(column_index));
                        Log.e("图片名", cursor.getString(cursor.getColumnIndexOrThrow(proj[1])));
                        try {
                            FileInputStream inputStream = new FileInputStream(cursor.getString(column_index));
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String cropImagePath = com.fenvatec.yp_zbb.zbb.util.FileUtil.getRealFilePathFromUri(getApplicationContext(), urixc);
                        Bitmap bitMap = BitmapFactory.decodeFile(cropImagePath);
                        try {
                            //照片转换到byte
                            Image_ZDY tu = new Image_ZDY();
                            tuD =  encodeBase64File(cursor.getString(column_index));
                            tuM = format3.format(new Date()) +".jpg";
                            tu.setT_Namo(tuM);
                            tu.setT_Zfl(tuD);
                            zdy_tu_list.add(tu);
                            tu_list_kuang.removeAllViews();
                            // Rebuilds every row from zdy_tu_list after the new entry is added.
                            // Here the delete buttons stay visible, unlike the rows built by tutu.
                            for(int i=0;i<zdy_tu_list.size();i++) {
                                View convertView = LayoutInflater.from(this).inflate(R.layout.tu_suipian, null);
                                TextView tu_mingcheng =convertView.findViewById(R.id.tu_mingcheng);
                                TextView shanchu_t_anniu =convertView.findViewById(R.id.shanchu_t_anniu);
                                tu_mingcheng.setText(zdy_tu_list.get(i).getT_Namo());
                                tu_list_kuang.addView(convertView);
                                final int finalI = i;
                                shanchu_t_anniu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Removes by the captured position and then redraws
                                        // everything through Tutu, so the remaining rows get fresh
                                        // positions that match the list.
                                        zdy_tu_list.remove(finalI);
                                        Tutu();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        cursor.close();
                    }
                }
                break;
            case REQUESTCODEONEONE:
                if (resultCode == RESULT_OK) {
                    try {
                        // Rebuilds the photo path from the same saveDir and imgName used when the
                        // camera was launched.
                        picPath = saveDir + "/" + imgName;
                        FileInputStream inputStream = new FileInputStream(picPath);
                        inputStream.close();
                        Uri uri = Uri.parse(picPath);
                        Bitmap bitMap = BitmapFactory.decodeFile(String.valueOf(uri));
                        //照片转换到byte
                        Image_ZDY tu = new Image_ZDY();
                        // The stored content for a new photo is the encodeBase64File result for
                        // the picture file. The name is a yyyyMMdd_HHmmss timestamp.
                        tuD =  encodeBase64File(picPath);
                        tuM = format3.format(new Date()) +".jpg";
                        tu.setT_Namo(tuM);
                        tu.setT_Zfl(tuD);
                        zdy_tu_list.add(tu);

                        tu_list_kuang.removeAllViews();
                        for (int i = 0; i < zdy_tu_list.size(); i++) {
                            View convertView = LayoutInflater.from(this).inflate(R.layout.tu_suipian, null);
                            TextView tu_mingcheng =convertView.findViewById(R.id.tu_mingcheng);
                            TextView shanchu_t_anniu =convertView.findViewById(R.id.shanchu_t_anniu);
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
                    //删除没有保存的照片
                    file.delete();
                }
                break;
            case REQUEST_CODE_ACCURATE_BASIC:
                // A successful OCR capture keeps the dialog up until recognition returns. A
                // cancelled capture falls through to the dismiss at the end.
                dialog.show();
                if (resultCode == RESULT_OK) {
                    RecognizeService.recAccurateBasic(this,
                            FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(),
                            new RecognizeService.ServiceListener() {
                                @Override
                                public void onResult(String result) {
                                    String relt = result;
                                    // Strips every "☆" from the recognizer output before it is
                                    // parsed as JSON.
                                    relt = relt.replace("☆", "");
                                    dialog.dismiss();
                                    getData(relt);
                                }
                            });
                    // Returning here skips the final dismiss, because the recognition callback
                    // dismisses the dialog itself.
                    return;
                }
                break;
            case 888:
                // The location picker signals success with result code 999 rather than RESULT_OK.
                if(resultCode==999) {
                    KQ_ZI1= data.getStringExtra("KQ_ZI1");
                    KD_ZI2=data.getStringExtra("KD_ZI2");
                    KW_ZI3=data.getStringExtra("KW_ZI3");
                    xuanze_zi1.setText(KQ_ZI1);
                    if(!ValidateUtil.isNull(KD_ZI2)){
                        // Empty parts are skipped only at the end. For example, KQ "A", KD "B" and
                        // KW "" give "A-B", while "A", "" and "C" give "A--C".
                        xuanze_zi1.setText(KQ_ZI1+"-"+KD_ZI2);
                    }
                    if(!ValidateUtil.isNull(KW_ZI3)){
                        xuanze_zi1.setText(KQ_ZI1+"-"+KD_ZI2+"-"+KW_ZI3);
                    }
                }
                break;
            default:
                break;

        }
        // Common exit that hides the dialog for every result except the early return above.
        dialog.dismiss();
    }
    /**
     * Redraws the rows after a deletion. Each new delete button captures its current position and
     * calls this method again, so positions always follow the list.
     */
    private void Tutu() {
        tu_list_kuang.removeAllViews();
        for(int i=0;i<zdy_tu_list.size();i++) {
            View convertView = LayoutInflater.from(this).inflate(R.layout.tu_suipian, null);
            TextView tu_mingcheng =convertView.findViewById(R.id.tu_mingcheng);
            TextView shanchu_t_anniu =convertView.findViewById(R.id.shanchu_t_anniu);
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

    //获取库区位置
    private void KuQuHuoQv() {

        // Queries locations with the QF_KQWZ filter and shows them in a picker that writes into
        // xuanze_zi1.
        KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(),"WZ201903280001","107",QF_KQWZ);
        NewSender sender = new NewSender();
        sender.send(kw, new RequestListener<KuQvWeiZhi>() {
            @Override
            public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        kuquweizhi = (ArrayList<KuQvWeiZhi>) result.getRespResult();
                        XianShi_zibiao();
                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if("token失效".equals(e.getMessage())){
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(YiChangBoCheShangBao_XiangQing.this,MainActivity.class);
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
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < kuquweizhi.size(); i++) {
            KuQvWeiZhi entity = kuquweizhi.get(i);
            // The picker lists each location's CusFld_D_1 value in server order.
            list.add(entity.getCusFld_D_1());
        }
        SingleOptionsPicker.openOptionsPicker(YiChangBoCheShangBao_XiangQing.this,list,1,xuanze_zi1);
    }
    private String tuD,tuM;
    //单引号转义为两个单引号
    private static String quoteText(String value) {
        // Doubles single quotes so a value stays inside its quoted condition; for example O'Neil
        // becomes O''Neil, and null stays null.
        return value == null ? null : value.replace("'", "''");
    }
    private void RiChangWeiHuBaoCun() {
        //图片
        String TuMing = "";
        String TuZFL = "";
        // Joins names and contents with "|" and no trailing separator. Two images give
        // "a.jpg|b.jpg", and an empty list sends "" for both.
        for (int i = 0; i < zdy_tu_list.size(); i++) {
            if (i != zdy_tu_list.size() - 1) {
                TuMing = TuMing + zdy_tu_list.get(i).getT_Namo() + "|";
                TuZFL = TuZFL + zdy_tu_list.get(i).getT_Zfl() + "|";
            }else {
                TuMing = TuMing + zdy_tu_list.get(i).getT_Namo();
                TuZFL = TuZFL + zdy_tu_list.get(i).getT_Zfl();
            }
        }

        //拼接字符
        String PJ1 = "CusFld_1='" + quoteText(vinma_xianshi.getText().toString()) + "'";
        String PJ2 = " CusFld_2='" + quoteText(cangku_zi00.getText().toString()) + "'";
        String PJ3 = " CusFld_3='" + quoteText(xuanze_zi1.getText().toString()) + "'";
        String PJ4 = " CusFld_4='" + quoteText(xuanze_zi3.getText().toString()) + "'";
        // Builds space-separated field assignments from the current view texts and the logged-in
        // staff number. Flag is always '2', the status comes from ZhuangTai, and DocNo identifies
        // the record.
        String PJH = PJ1+PJ2+PJ3+PJ4+" Flag='2' AuStaff='"+quoteText(getStaffno())+"' StaffNo='"+quoteText(getStaffno())+"' CusFld_5='"+quoteText(ZhuangTai)+"' DocNo='" +quoteText(DocNo)+"'";

        // Sends the assignment string, an empty argument, the joined image names and contents, and
        // "128" in one request.
        BaoCunRCRW1 bc = new BaoCunRCRW1(getAccessToken(),PJH,"",TuMing,TuZFL,"128");
        NewSender sender = new NewSender();
        sender.send(bc, new RequestListener<BaoCun>() {
            @Override
            public void onReceived(final BaseResultEntity<BaoCun> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success shows a toast and closes the screen. The returned list is stored
                        // but not read again.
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
                        if("token失效".equals(e.getMessage())){
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(YiChangBoCheShangBao_XiangQing.this,MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        } else {
                            showToast("保存失败");
                        }
                    }
                });
            }
        });
    }
}
