/*
 * Displays the notice page in a WebView and makes the mark-as-read button visible five seconds
 * after creation. Pressing the button sends a YiYue1 request for AppNotice with the cached token
 * and staff number. On success the screen is replaced by ShouYe_SP. On a token-expiry error the
 * saved password is removed and the user is sent back to MainActivity. Both outcomes are handled
 * inside Runnables passed to MyPost.post.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.BaoCun;
import com.fenvatec.yp_zbb.zbb.network.YiYue1;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;

import java.util.ArrayList;

public class One_YueDu_Activity extends BaseActivity {

    private Button yiyue_anniu;
    private String url = "";
    private String CusFld_D_1 = "";
    private String CusFld_D_2 = "";
    private ArrayList<BaoCun> yiyue_list = new ArrayList<BaoCun>();
    private final String NOTICE_URL = "http://notice.example:66/Questionnaire/AppNotice.aspx";
    private WebView webview;
    private String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
    Bitmap bitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onewangzhi_layout);
        yiyue_anniu = (Button) findViewById(R.id.yiyue_anniu);
        yiyue_anniu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YiYue();
            }
        });
        webview = (WebView) findViewById(R.id.webview);
        // Zoom, wide viewport and overview mode let a page wider than the screen load scaled to
        // fit and then be zoomed in.
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setLoadWithOverviewMode(true);
        url = NOTICE_URL;
        webview.loadUrl(NOTICE_URL);
        // Message 0 is delivered after 5000 ms; handleMessage makes the button visible only when
        // it arrives.
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    private void YiYue() {
        YiYue1 bc = new YiYue1(getAccessToken(), getStaffno(), "AppNotice", "1");
        new NewSender().send(bc, new RequestListener<BaoCun>() {
            @Override
            public void onReceived(BaseResultEntity<BaoCun> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // The response list is stored in yiyue_list, and navigation follows
                        // whatever its content.
                        yiyue_list = (ArrayList<BaoCun>) result.getRespResult();
                        Intent intent = new Intent(One_YueDu_Activity.this, ShouYe_SP.class);
                        startActivity(intent);
                        // finish() removes this screen, so Back from ShouYe_SP does not return to
                        // the notice.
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
                        // Only an exception whose message is exactly 'token失效' takes this path;
                        // any other message, including null, shows the retry toast.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            // userPass is removed from the shared cache before returning to
                            // MainActivity, and finish() then closes this screen.
                            userInfo.remove("userPass");
                            Intent intent = new Intent(One_YueDu_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        } else {
                            showToast("标记已读失败,请重试");
                        }
                    }
                });
            }
        });
    }

    /**
     * Created as a field initializer, so it binds to the looper of the thread constructing the
     * activity; any message it receives makes the button visible.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            yiyue_anniu.setVisibility(View.VISIBLE);
            super.handleMessage(msg);
        }
    };
}
