/*
 * Reads text from a photo with the OCR SDK and sends it back to the calling screen. initview shows
 * the progress dialog and starts the token request. The scan button only opens the SDK camera once
 * that request has set hasGotToken. The captured file goes to accurate basic recognition, and
 * getData joins the recognized lines, strips spaces and returns the text as SM_WZ with WeiZhi and
 * result code 999.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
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
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;
import com.fenvatec.yp_zbb.zbb.util.TestBean;

import java.util.List;

public class ZiBiaoVINMa  extends BaseActivity implements View.OnClickListener {
    /**
     * Set only in the token success callback; until then checkTokenStatus blocks the scan button
     * and shows a retry toast.
     */
    private boolean hasGotToken = false;
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    private AlertDialog.Builder alertDialog;
    private TextView vinsm_anniu;
    private LinearLayout fanhui_anniu;
    private String SM_WZ="";
    private int RESULTCODE=999;
    /**
     * Passed in by the caller and returned unchanged with the recognized text, so the caller knows
     * which row to fill.
     */
    private int WeiZhi=0;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zibiaovinma);

        WeiZhi=getIntent().getIntExtra("WeiZhi",0);

        initview();

    }

    private void initview(){
        // The progress dialog is dismissed in getData once a result arrives, or when the camera
        // is cancelled or the token fetch fails.
        dialog = ProgressDialog.showDialog(this);
        vinsm_anniu = (TextView) findViewById(R.id.vinsm_anniu);
        vinsm_anniu.setOnClickListener(this);
        fanhui_anniu = (LinearLayout) findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(this);

        alertDialog = new AlertDialog.Builder(this);

        initAccessTokenWithAkSk();


    }
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "请再次尝试！", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }
    /**
     * Requests an access token asynchronously; on failure, alertText shows the SDK's message and
     * dismisses the progress dialog.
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
        }, getApplicationContext(),  "YOUR_API_KEY",
                "YOUR_SECRET_KEY");
    }
    /**
     * Dialog work is posted to the UI thread because the SDK callback that calls this method runs
     * outside the activity's normal UI code.
     */
    private void alertText(final String title, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ACCURATE_BASIC) {
            if (resultCode == Activity.RESULT_OK) {
                // The same save-file path given to the camera in onClick is read back here, so
                // both places must resolve to the same file.
                RecognizeService.recAccurateBasic(this, FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(),
                        new RecognizeService.ServiceListener() {
                            @Override
                            public void onResult(String result) {
                                getData(result);
                            }
                        });
            } else {
                dialog.dismiss();
            }
        }
    }
    /**
     * Parses the OCR JSON into TestBean and concatenates every words entry in order. For example,
     * lines "LFV 2A2" and "1K5" give "LFV2A21K5" after spaces are removed.
     */
    public void getData(String json){

        String ZI = "";
        Gson gson = new Gson();
        TestBean ocrResult = gson.fromJson(json, TestBean.class);
        if (ocrResult != null) {
            ocrResult.getDirection();
            ocrResult.getLog_id();
            ocrResult.getWords_result_num();
            List<TestBean> wordsResult = ocrResult.getWords_result();

            for (TestBean testBean : wordsResult) {

                LogUtil.e("数据", "words为：" + testBean.getWords());

                ZI = ZI + testBean.getWords();
            }
            dialog.dismiss();

            SM_WZ= ZI.replace(" ","");


            Intent data = new Intent();
            data.putExtra("WeiZhi", WeiZhi);
            data.putExtra("SM_WZ", SM_WZ);

           // Setting the result and finishing here means only a non-null parse closes the screen;
           // a null parse just dismisses the dialog and leaves the screen open.
           setResult(RESULTCODE, data);
            finish();

        } else {
            dialog.dismiss();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vinsm_anniu:
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent1 = new Intent(ZiBiaoVINMa.this, CameraActivity.class);
                intent1.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent1.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_GENERAL);
                startActivityForResult(intent1, REQUEST_CODE_ACCURATE_BASIC);
                break;
            // Finishes without setResult, so the caller receives the default cancelled result and
            // no SM_WZ.
            case R.id.fanhui_anniu:
                finish();
                break;

        }
    }


}
