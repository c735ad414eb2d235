/*
 * An Android screen that collects one record and sends it as a single save request. The record
 * holds a value in vinma_xianshi, a picker choice in cangku_zi00, a location string in xuanze_zi1,
 * free text in xuanze_zi3 and a list of photos. The VIN value can come from OCR of a camera shot
 * (edited in the zikuang overlay) or from a QR scan. Each button in onClick starts a camera,
 * scanner, picker or other activity, and onActivityResult writes the returned data into the views
 * and zdy_tu_list that RiChangWeiHuBaoCun later reads. OCR is gated by hasGotToken, which the OCR
 * SDK token callback sets asynchronously after initview starts it. For each of the three NewSender
 * requests, a "token失效" error sends the user back to MainActivity.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.Manifest;
import android.app.Activity;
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
import com.fenvatec.yp_zbb.zbb.entity.VINMaPanDuan;
import com.fenvatec.yp_zbb.zbb.gundong.SingleOptionsPicker;
import com.fenvatec.yp_zbb.zbb.network.BaoCunRCRW1;
import com.fenvatec.yp_zbb.zbb.network.FangDaJing2;
import com.fenvatec.yp_zbb.zbb.network.KuQvWeiZhi1;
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
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One click handler serves every button, dispatching on the view id, and results from launched
 * activities return by request code to onActivityResult.
 */
public class YiChangBoCheShangBao_XinZeng_Activity extends BaseActivity implements View.OnClickListener{
    private LinearLayout fanhui_anniu;
    private LinearLayout xuanze_kuang1,xuanze_kuang2;
    private TextView queren1,queren2,queren3,queren4;
    private TextView xuanze_zi1,xuanze_zi2;
    private EditText xuanze_zi3;
    private ImageView queren_t1,queren_t2,queren_t3,queren_t4;
    private TextView queren_anniu;
    private TextView cangku_zi00;
    private ImageView saomiao_anniu,cangku_queren;
    private TextView tu_anniu;
    private LinearLayout tu_list_kuang;
    private LinearLayout kqwzkuang,sbwz_kuang,weihuleixiangkuang;
    private LinearLayout anniu_cangku00,anniu_rcwh1,anniu_rcwh2,anniu_rcwh3;
    private TextView vinma_xianshi;
    private TextView whlx1,whlx2,whlx3,whlx4,whlx5,whlx6,whlx7,whlx8;
    private TextView baocun_anniu;
    private TextView zi_anniu1;
    private ProgressDialog dialog;
    /**
     * Replaced with the save response's result list just before the activity finishes.
     */
    private ArrayList<BaoCun> baocun_list=new ArrayList<>();
    private LinearLayout zikuang;
    private EditText wzi_neirong;
    private VINMaPanDuan vinMaPanDuan;

    private AlertDialog.Builder alertDialog;
    /**
     * "1" for the save button and "2" for the confirm button; it is sent unescaped as CusFld_5 in
     * the save request.
     */
    private String ZhuangTai = "";
    /**
     * Starts false and is set true only by a token success callback; checkTokenStatus reads it
     * before any OCR camera launch.
     */
    private boolean hasGotToken = false;
    /**
     * Request code for the OCR CameraActivity; its result is recognized by RecognizeService and
     * then parsed in getData.
     */
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    /**
     * Set to "3" or "1" before an OCR camera launch and to "4" before a QR scan from queren4.
     */
    private String SM_ID="";
    private String SAOMIAO_ZC1="";
    private String SAOMIAO_ZC2="";
    private String SAOMIAO_ZC3="";
    private String SAOMIAO_ZC4="";
    /**
     * Cleared by the save button and set to the current time, formatted by shijiangeshi, by the
     * confirm button.
     */
    private String WHSJKSSJ="";
    private String ErWeiMa ="123456789";
    private String Tu_GQ ="";

    // 用于存放临时的拍照图片
    private File file;
    private String imgName;
    /**
     * Camera photos are created in this folder, and the capture result rebuilds the path from
     * saveDir and imgName, so neither may change between launch and result.
     */
    private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
    /**
     * Second resolution, so a capture is named like IMG_yyyyMMdd_HHmmss.jpg, and two captures in
     * the same second share one file name.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * Gives each stored photo its display and upload name from the time it was added, not from its
     * file name.
     */
    private SimpleDateFormat format3 = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private String tuD,tuM;
    /**
     * REQUESTCODEONEONE is the system camera capture started by tu_anniu; REQUESTCODEONETWO is the
     * gallery branch in onActivityResult, which reads a content Uri.
     */
    private static final int REQUESTCODEONEONE = 11;
    private static final int REQUESTCODEONETWO = 12;


    private String picPath;
    /**
     * Photos in the order they were added; RiChangWeiHuBaoCun joins names and data by the same
     * index, so the two joined strings stay aligned.
     */
    private ArrayList<Image_ZDY> zdy_tu_list = new ArrayList<>();
    /**
     * Full date and time used for the confirm timestamp, e.g. a value shaped like yyyy-MM-dd
     * HH:mm:ss.
     */
    private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yichangbocheshangbao_xinzeng);
        zikuang = (LinearLayout)findViewById(R.id.zikuang);
        // Raising zikuang keeps the OCR text overlay drawn above its sibling views when getData
        // makes it visible.
        zikuang.bringToFront();

        initview();

    }



    private void initview() {
        // One dialog instance is shared by the picker request, the OCR flow and onActivityResult,
        // which all show and dismiss it.
        dialog = ProgressDialog.showDialog(this);
        alertDialog = new AlertDialog.Builder(this);
        fanhui_anniu = (LinearLayout)findViewById(R.id.fanhui_anniu);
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
        tu_anniu = (TextView) findViewById(R.id.tu_anniu);
        tu_anniu.setOnClickListener(this);
        xuanze_zi1 = (TextView) findViewById(R.id.xuanze_zi1);
        xuanze_zi2 = (TextView) findViewById(R.id.xuanze_zi2);
        xuanze_zi3 =(EditText) findViewById(R.id.xuanze_zi3);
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
        anniu_cangku00 = (LinearLayout) findViewById(R.id.anniu_cangku00);
        anniu_cangku00.setOnClickListener(this);
        cangku_zi00 = (TextView) findViewById(R.id.cangku_zi00);
        cangku_queren = (ImageView) findViewById(R.id.cangku_queren);

        anniu_rcwh1 = (LinearLayout)findViewById(R.id.anniu_rcwh1);
        anniu_rcwh1.setOnClickListener(this);
        anniu_rcwh2 = (LinearLayout)findViewById(R.id.anniu_rcwh2);
        anniu_rcwh2.setOnClickListener(this);
        anniu_rcwh3 = (LinearLayout)findViewById(R.id.anniu_rcwh3);
        anniu_rcwh3.setOnClickListener(this);
        // The token request starts last and completes later, so an OCR button pressed before the
        // callback only shows the "token还未成功获取" toast.
        initAccessTokenWithAkSk();
    }

    /**
     * The back key finishes the screen and returns false; every other key goes to the default
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fanhui_anniu:
                finish();
                break;
            case R.id.saomiao_anniu:

                break;
            case R.id.queren3:

                // queren3 and anniu_rcwh1 start the same OCR camera flow and differ only in the
                // ids they set.
                SM_ID = "3";
                // Without a token no camera is opened; checkTokenStatus has already shown the
                // toast.
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent3 = new Intent(YiChangBoCheShangBao_XinZeng_Activity.this, CameraActivity.class);
                // CameraActivity writes the shot to FileUtil.getSaveFile, and the
                // REQUEST_CODE_GENERAL_BASIC result reads that same path, so the two must match.
                intent3.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent3.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_GENERAL);
                startActivityForResult(intent3, REQUEST_CODE_GENERAL_BASIC);
                break;
            case R.id.queren4:
                SM_ID = "4";
                startQrCode();
                break;
            case R.id.tu_anniu:
                Date date = new Date();
                // The name is kept in imgName because the capture result needs it to find the file
                // again.
                imgName = "IMG_" + format.format(date) + ".jpg";
                Uri uripz;
                file = new File(saveDir, imgName);
                try {
                    // A failed create is only printed; the camera is still launched with the same
                    // Uri.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 如果是7.0或以上的手机则由FileProvider提供路径，6.0以下则直接通过路径获取
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uripz = Uri.fromFile(file);
                } else {
                    // FileProvider.getUriForFile throws IllegalArgumentException when this
                    // authority or the folder is not configured for a provider, so the authority
                    // string must match the declared provider.
                    uripz = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                // 调用相机
                Intent intentpz = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentpz.putExtra(MediaStore.EXTRA_OUTPUT, uripz);
                // The camera writes into the Uri given as EXTRA_OUTPUT, so the result intent is
                // not read; the file on disk is.
                startActivityForResult(intentpz, REQUESTCODEONEONE);
                break;
            case R.id.xuanze_kuang2:

                break;
            case R.id.baocun_anniu:
                // Saving needs only a non-empty vinma_xianshi; the empty WHSJKSSJ marks it apart
                // from a confirm.
                ZhuangTai = "1";
                if(ValidateUtil.isNull(vinma_xianshi.getText().toString())){
                    showToast("VIN码不能为空！");
                    return ;
                }
                WHSJKSSJ="";
                RiChangWeiHuBaoCun();
                break;
            case R.id.queren_anniu:
                // Confirm also requires a cangku_zi00 choice, and it stamps WHSJKSSJ with the
                // current time before sending.
                ZhuangTai = "2";
                if(ValidateUtil.isNull(vinma_xianshi.getText().toString())){
                    showToast("VIN码不能为空！");
                    return ;
                }
                if(ValidateUtil.isNull(cangku_zi00.getText().toString())){
                    showToast("仓库不能为空！");
                    return ;
                }
                WHSJKSSJ =  shijiangeshi.format(new Date());
                RiChangWeiHuBaoCun();
                break;

            case R.id.zi_anniu1:
                // Copies the text from the OCR overlay, edited or not, into vinma_xianshi, hides
                // the overlay and marks queren1 as confirmed.
                zikuang.setVisibility(View.GONE);
                queren_t1.setVisibility(View.GONE);
                queren1.setText("已确认");
                vinma_xianshi.setText(wzi_neirong.getText().toString());
                break;
            case R.id.anniu_cangku00:
                FangDaJing_List();
                break;
            case R.id.anniu_rcwh1:
                // anniu_rcwh1 and anniu_rcwh2 set X_ER to "1" for OCR and "2" for a QR scan.
                X_ER = "1";
                SM_ID = "1";
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent = new Intent(YiChangBoCheShangBao_XinZeng_Activity.this, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_GENERAL);
                startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);


                break;
            case R.id.anniu_rcwh2:
                X_ER = "2";
                startQrCode();
                break;
            case R.id.anniu_rcwh3:
                Intent intenth = new Intent();
                // Passes the current cangku_zi00 text as "CCKK"; KuQV_WeiZhi answers under request
                // code 888 with result code 999.
                intenth.putExtra("CCKK", cangku_zi00.getText().toString());
                intenth.setClass(YiChangBoCheShangBao_XinZeng_Activity.this,KuQV_WeiZhi.class);
                startActivityForResult(intenth,888);
                break;

        }
    }

    private ArrayList<FangDaJing> fangdajing = new ArrayList<>();
    /**
     * Loads the choices for cangku_zi00 and opens a picker when they arrive. getDeptNo() must have
     * at least four characters, or substring throws before any request. For a department number
     * "12345678", the filter sent is left(groupno,4)='1234'.
     */
    private void FangDaJing_List() {
        dialog.show();
        String buMenQianZhui =getDeptNo().substring(0,4);
        FangDaJing2 kw = new FangDaJing2(getAccessToken(),"951", "1", "999","left(groupno,4)='"+buMenQianZhui+"'");
        NewSender sender = new NewSender();
        sender.send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(BaseResultEntity<FangDaJing> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The whole list is replaced by the response, and the picker receives the
                        // group names in the same order, with cangku_zi00 as its target view.
                        fangdajing = (ArrayList<FangDaJing>) result.getRespResult();
                        ArrayList<String> list1=new ArrayList<>();
                        for(int i=0;i<fangdajing.size();i++){
                            FangDaJing entity = fangdajing.get(i);
                            list1.add(entity.getGroupname());
                        }
                        SingleOptionsPicker.openOptionsPicker(YiChangBoCheShangBao_XinZeng_Activity.this,list1,1,cangku_zi00);
                    }
                });
            }
            @Override
            public void onError(Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // Only the exact "token失效" message is handled; any other error just closes
                        // the dialog, with no message.
                        if("token失效".equals(e.getMessage())){
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            // Removing the stored password before going to MainActivity means the
                            // user cannot be logged in again automatically with the old one.
                            userInfo.remove("userPass");
                            Intent intent = new Intent(YiChangBoCheShangBao_XinZeng_Activity.this,MainActivity.class);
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
     * Sent as the last argument of KuQvWeiZhi1 in KuQuHuoQv; it is set only here.
     */
    private String QF_KQWZ="";
    private  String KQ_ZI1="";
    private  String KD_ZI2="";
    private  String KW_ZI3="";
    private  String X_ER="";
    private  String JieShou_TiaoMa="";
    /**
     * Checks the camera permission first. Without it, permission is requested and the method
     * returns, and onRequestPermissionsResult calls it again once the user grants it, so the
     * scanner opens after acceptance.
     */
    private void startQrCode() {
        // 申请相机权限
        if (ContextCompat.checkSelfPermission(YiChangBoCheShangBao_XinZeng_Activity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(YiChangBoCheShangBao_XinZeng_Activity.this, new String[]{Manifest.permission.CAMERA}, Constant.REQ_PERM_CAMERA);
            return;
        }
        Intent intent = new Intent(YiChangBoCheShangBao_XinZeng_Activity.this, CaptureActivity.class);
        startActivityForResult(intent, Constant.REQ_QR_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted camera permission restarts the scan; a denial or an empty grant array
        // leaves the screen as it is.
        if (requestCode == Constant.REQ_PERM_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startQrCode();
        }
    }
    /**
     * 检查token状态
     */
    private boolean checkTokenStatus() {
        // The toast is only a notice; callers must still honor the false return and stop.
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }
    /**
     * 以license文件方式初始化
     */
    private void initAccessToken() {
        // Initializes the OCR token from a licence file; on success it sets the same hasGotToken
        // flag as the AK/SK variant.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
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
     * Requests the OCR token with an API key and secret key. The token string is fetched but only
     * the flag is kept, and errors are shown through alertText.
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
     * runOnUiThread lets this be called from the SDK callbacks. The one shared Builder gets its
     * title, message and button replaced on each call.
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
     * Parses the OCR JSON with Gson into TestBean and joins every words entry in order with no
     * separator, so "AB" and "12" become "AB12". An empty JSON string makes Gson return null, so
     * nothing below runs and the dialog shown before recognition stays open. Words_result must be
     * non-null whenever ocrResult is.
     */
    public void getData(String json) {
        String ZI = "";
        Gson gson = new Gson();
        TestBean ocrResult = gson.fromJson(json, TestBean.class);
        if (ocrResult != null) {
            String mDirection = ocrResult.getDirection();
            String mLog_id = ocrResult.getLog_id();
            String wordsResultNum = ocrResult.getWords_result_num();
            final List<TestBean> dataBeans = ocrResult.getWords_result();
            for (TestBean dataBean: dataBeans) {
                LogUtil.e("数据", "words为：" + dataBean.getWords());
                ZI = ZI +dataBean.getWords();
            }
            dialog.dismiss();
            // Shows the text overlay and sbwz_kuang and hides the type and location boxes, so the
            // user can check the recognized text before zi_anniu1 copies it.
            zikuang.setVisibility(View.VISIBLE);
            sbwz_kuang.setVisibility(View.VISIBLE);
            weihuleixiangkuang.setVisibility(View.GONE);
            kqwzkuang.setVisibility(View.GONE);
            wzi_neirong.setText(ZI);
        }
    }
    /**
     * Most branches fall through to the dismiss at the end. A successful OCR shot returns early,
     * so the dialog stays up until getData closes it.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODEONETWO:
                if (resultCode == RESULT_OK) {
                    // A RESULT_OK here expects a non-null intent carrying a content Uri.
                    Uri uri = data.getData();
                    //以下是取出照片路径的程序
                    String[] proj = {MediaStore.Images.Media.DATA,MediaStore.Images.Media.DISPLAY_NAME};
                    ContentResolver cr = getContentResolver();
                    Cursor cursor = null;
                    // Asks the resolver for the file path and display name of the chosen image; a
                    // null cursor skips the whole branch.
                    cursor = cr.query(uri, proj, null, null, null);
                    if (cursor != null) {
                        int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        int colunm_index2 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                        // Only the first row is read, because a single-image pick yields one row.
                        cursor.moveToFirst();
                        String picpath = cursor.getString(colunm_index);
                        Log.e("图片路径", picpath);
                        String photo_name = cursor.getString(colunm_index2);
                        Log.e("图片名", photo_name);
                        InputStream inputStream = null;
                        try {
                            inputStream = new FileInputStream(cursor.getString(colunm_index));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        String picPath = com.fenvatec.yp_zbb.zbb.util.FileUtil.getRealFilePathFromUri(getApplicationContext(), uri);
                        Bitmap bitmap0 = BitmapFactory.decodeFile(picPath);
                        try {
                            Image_ZDY tu = new Image_ZDY();
                            // The text that encodeBase64File returns for the image path becomes
                            // the entry's data, while its name comes from the time it was added.
                            tuD = encodeBase64File(cursor.getString(colunm_index));
                            tuM = format3.format(new Date());
                            tuM += ".jpg";
                            tu.setT_Namo(tuM);
                            tu.setT_Zfl(tuD);
                            zdy_tu_list.add(tu);
                            // The list view is rebuilt from scratch, so every entry, old and new,
                            // gets a fresh row and delete handler.
                            tu_list_kuang.removeAllViews();
                            for (int i = 0; i < zdy_tu_list.size(); i++) {
                                View convertView = LayoutInflater.from(YiChangBoCheShangBao_XinZeng_Activity.this).inflate(R.layout.tu_suipian, null);
                                //遍历出控件
                                TextView tu_mingcheng = (TextView) convertView.findViewById(R.id.tu_mingcheng);
                                TextView shanchu_t_anniu = (TextView) convertView.findViewById(R.id.shanchu_t_anniu);
                                tu_mingcheng.setText(zdy_tu_list.get(i).getT_Namo());
                                tu_list_kuang.addView(convertView);
                                // Each delete button keeps the index it had when drawn; tutu
                                // redraws after a removal, so the remaining rows get new indices.
                                final int finalI = i;
                                shanchu_t_anniu.setOnClickListener(new View.OnClickListener() {
                                    @Override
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
            case REQUESTCODEONEONE:
                if (resultCode == RESULT_OK) {
                    try {
                        // The path is rebuilt from the same saveDir and imgName used when the
                        // camera was launched.
                        picPath = saveDir + "/" + imgName;
                        InputStream inputStream = null;
                        // Opening and closing the stream checks that the camera really wrote the
                        // file; a FileNotFoundException reaches the catch and shows "图片读取失败".
                        inputStream = new FileInputStream(picPath);
                        inputStream.close();
                        Uri imageUri = Uri.parse(picPath);
                        Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(imageUri));
                        Image_ZDY tu = new Image_ZDY();
                        tuD = encodeBase64File(picPath);
                        tuM = format3.format(new Date());
                        tuM += ".jpg";
                        tu.setT_Namo(tuM);
                        tu.setT_Zfl(tuD);
                        zdy_tu_list.add(tu);
                        tu_list_kuang.removeAllViews();
                        for (int i = 0; i < zdy_tu_list.size(); i++) {
                            View convertView = LayoutInflater.from(YiChangBoCheShangBao_XinZeng_Activity.this).inflate(R.layout.tu_suipian, null);
                            //遍历出控件
                            TextView tu_mingcheng = (TextView) convertView.findViewById(R.id.tu_mingcheng);
                            TextView shanchu_t_anniu = (TextView) convertView.findViewById(R.id.shanchu_t_anniu);
                            tu_mingcheng.setText(zdy_tu_list.get(i).getT_Namo());
                            tu_list_kuang.addView(convertView);

                            final int finalI = i;
                            shanchu_t_anniu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    zdy_tu_list.remove(finalI);
                                    tutu();

                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("图片读取失败");
                    }
                } else if (file != null) {
                    file.delete();
                }
                break;
            case REQUEST_CODE_GENERAL_BASIC:
                // The dialog also appears for a cancelled shot, but the break then reaches the
                // dismiss at the end at once.
                dialog.show();
                if (resultCode == Activity.RESULT_OK) {
                    RecognizeService.recGeneralBasic(YiChangBoCheShangBao_XinZeng_Activity.this,
                            FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(),
                            new RecognizeService.ServiceListener() {
                                @Override
                                public void onResult(String result) {
                                    // Removes every "☆" from the recognizer output before parsing
                                    // it as JSON.
                                    getData(result.replace("☆", ""));
                                }
                            });
                    // Skipping the dismiss keeps the dialog visible while recognition runs.
                    return;
                }
                break;
            case Constant.REQ_QR_CODE:
                if (resultCode == RESULT_OK) {
                    // The scanner returns its text under "qr_scan_result"; it overwrites
                    // vinma_xianshi and marks queren2 as confirmed.
                    String erweima = data.getExtras().getString("qr_scan_result");
                    queren_t2.setVisibility(View.GONE);
                    queren2.setText("已确认");
                    vinma_xianshi.setText(erweima);
                }
                break;
            case 888:
                // Builds the location text from up to three parts. "A","","" gives "A";
                // "A","B","C" gives "A-B-C"; an empty middle part with "C" gives "A--C".
                if (resultCode ==999){
                    KQ_ZI1 = data.getStringExtra("KQ_ZI1");
                    KD_ZI2 = data.getStringExtra("KD_ZI2");
                    KW_ZI3 = data.getStringExtra("KW_ZI3") ;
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
        dialog.dismiss();
    }
    /**
     * Redraws tu_list_kuang from zdy_tu_list, one row per photo, and gives each delete button the
     * row's current index; it is called after every removal.
     */
    private void tutu() {
        tu_list_kuang.removeAllViews();
        for (int i = 0; i < zdy_tu_list.size(); i++) {
            View convertView = LayoutInflater.from(YiChangBoCheShangBao_XinZeng_Activity.this).inflate(R.layout.tu_suipian, null);
            //遍历出控件
            TextView tu_mingcheng = (TextView) convertView.findViewById(R.id.tu_mingcheng);
            TextView shanchu_t_anniu = (TextView) convertView.findViewById(R.id.shanchu_t_anniu);
            tu_mingcheng.setText(zdy_tu_list.get(i).getT_Namo());
            tu_list_kuang.addView(convertView);

            final int finalI = i;
            shanchu_t_anniu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zdy_tu_list.remove(finalI);
                    tutu();

                }
            });
        }
    }

    private ArrayList<KuQvWeiZhi> kuquweizhi = new ArrayList<>();

    /**
     * Requests location rows filtered by QF_KQWZ and then hands them to XianShi_zibiao. Only a
     * "token失效" error leads anywhere.
     */
    private void KuQuHuoQv(){
        KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(),"WZ201903280001","107",QF_KQWZ);
        NewSender sender = new NewSender();
        sender.send(kw, new RequestListener<KuQvWeiZhi>() {
            @Override
            public void onReceived(BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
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
                        if("token失效".equals(e.getMessage())){
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(YiChangBoCheShangBao_XinZeng_Activity.this,MainActivity.class);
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
     * Lists each row's CusFld_D_1 in response order and opens a single-column picker with
     * xuanze_zi1 as its target view.
     */
    private  void XianShi_zibiao(){
        ArrayList<String> list1 = new ArrayList<>();
        for(int i=0;i<kuquweizhi.size();i++){
            KuQvWeiZhi entity = kuquweizhi.get(i);
            list1.add(entity.getCusFld_D_1());

        }
        SingleOptionsPicker.openOptionsPicker(this,list1,1,xuanze_zi1);
    }
    /**
     * Doubles every single quote so a value stays inside its quoted literal, e.g. O'Neil becomes
     * O''Neil; null becomes "".
     */
    private static String sqlLiteral(String value) {
        return value == null ? "" : value.replace("'", "''");
    }
    /**
     * Builds the save payload and sends it. With three photos named a, b and c, TuMing becomes
     * "a|b|c" and TuZFL joins their data the same way; with no photos, both are "".
     */
    private  void RiChangWeiHuBaoCun(){


        String TuMing ="";
        String TuZFL ="";
        for (int i =0;i<zdy_tu_list.size();i++){
            if(i!=zdy_tu_list.size()-1){
                TuMing = TuMing+zdy_tu_list.get(i).getT_Namo()+"|";
                TuZFL =TuZFL+zdy_tu_list.get(i).getT_Zfl()+"|";
            }else{
                TuMing = TuMing+zdy_tu_list.get(i).getT_Namo();
                TuZFL =TuZFL+zdy_tu_list.get(i).getT_Zfl();
            }
        }
        // PJ1 has no leading space, while each later piece starts with one, so the joined string
        // reads CusFld_1='…' CusFld_2='…' with single spaces between pieces.
        String PJ1 = "CusFld_1='"+sqlLiteral(vinma_xianshi.getText().toString())+"'";
        String PJ2 = " CusFld_2='"+sqlLiteral(cangku_zi00.getText().toString())+"'";
        String PJ3 = " CusFld_3='"+sqlLiteral(xuanze_zi1.getText().toString())+"'";
        String PJ4 = " CusFld_4='"+sqlLiteral(xuanze_zi3.getText().toString())+"'";
        // The staff number fills both AuStaff and StaffNo, Flag is always '1', and ZhuangTai tells
        // save ("1") from confirm ("2").
        String PJH = PJ1+PJ2+PJ3+PJ4+" Flag='1' AuStaff='"+getStaffno()+"' StaffNo='"+getStaffno()+"' CusFld_5='"+ZhuangTai+"'";

        BaoCunRCRW1 bc = new BaoCunRCRW1(getAccessToken(),PJH,"",TuMing,TuZFL,"128");
        NewSender sender = new NewSender();
        sender.send(bc, new RequestListener<BaoCun>() {
            @Override
            public void onReceived(BaseResultEntity<BaoCun> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // On any reply the screen shows "保存成功" and closes; the result list is
                        // stored but not shown.
                        baocun_list = (ArrayList<BaoCun>) result.getRespResult();
                        showToast("保存成功");
                        finish();
                    }
                });
            }
            @Override
            public void onError(Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if("token失效".equals(e.getMessage())){
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(YiChangBoCheShangBao_XinZeng_Activity.this,MainActivity.class);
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
