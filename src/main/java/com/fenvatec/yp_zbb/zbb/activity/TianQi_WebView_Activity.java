/*
 * Opens a report page whose query string is built from the ID and RiQi intent extras plus the
 * staff number. Five seconds later it sends a request and, on success, moves to ShouYe_SP and
 * finishes. The timer is a Handler message with what 0: it is scheduled in onCreate and onRestart
 * and removed in onStop. The follow-up request therefore only fires after five uninterrupted
 * seconds on screen.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.BaoCun;
import com.fenvatec.yp_zbb.zbb.network.YiYue1;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;

import java.util.ArrayList;

public class TianQi_WebView_Activity extends BaseActivity {

    private WebView webview;
    private String url = "";
    private String ID = "";
    private String RiQi ="";
    private ArrayList<BaoCun> yiyue_list = new ArrayList<>();
    /**
     * Prefix for the report URL. onCreate appends ID, "~", RiQi and fixed paging and staff
     * parameters.
     */
    private final String YUJING_BAOBIAO_URL = "http://wms.example/Trade/RptQueryView.aspx?ItemNo=DSBDetail317&Seqno=1~2&Value=";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tianqi_yujing_layout);
        ID = getIntent().getStringExtra("ID");
        RiQi = getIntent().getStringExtra("RiQi");
        webview = findViewById(R.id.webview);
        //设置可以支持缩放
        webview.getSettings().setSupportZoom(true);
        //设置出现缩放工具
        webview.getSettings().setBuiltInZoomControls(true);
        //扩大比例的缩放
        webview.getSettings().setUseWideViewPort(true);

        // Together with the wide viewport, these settings let the page start zoomed out to fit its
        // content width in one column.
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setLoadWithOverviewMode(true);

        // With ID "A1" and RiQi "R", this yields prefix +
        // "A1~R&ChartStyle=0&PageSize=20&Type=2&AppStaffNo=" + the staff number. A missing extra
        // is concatenated as the text "null".
        url = YUJING_BAOBIAO_URL+ID+"~"+RiQi+"&ChartStyle=0&PageSize=20&Type=2&AppStaffNo="+getStaffno();

        webview.loadUrl(url);
        // Message what 0 arrives after 5000 ms and triggers YiYue.
        handler.sendEmptyMessageDelayed(0, 5000);
    }
    /**
     * Handles every message the same way, by calling YiYue, whatever its what value.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            YiYue();
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop cleared the pending message, so coming back restarts the full five-second wait.
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    protected void onStop() {
        // Removing the message before the screen stops keeps YiYue from firing while it is not
        // visible.
        handler.removeMessages(0);
        super.onStop();
    }
    private void YiYue() {
        YiYue1 bc = new YiYue1(getAccessToken(), getStaffno() , "AppNotice", "1");
        new NewSender().send(bc, new RequestListener<BaoCun>() {
            @Override
            public void onReceived(final BaseResultEntity<BaoCun> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reply is stored, but the navigation below happens whatever the reply
                        // contains.
                        yiyue_list =(ArrayList<BaoCun>) result.getRespResult();
                        Intent intent = new Intent(TianQi_WebView_Activity.this,ShouYe_SP.class);
                        startActivity(intent);
                        finish();
                        System.gc();
                    }
                });
            }
            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the takeover message is handled. Other failures leave the user on
                        // the report with no further retry.
                        if("token失效".equals(e.getMessage())){
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(TianQi_WebView_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }


    Bitmap bitmap = null;
    private String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
}
