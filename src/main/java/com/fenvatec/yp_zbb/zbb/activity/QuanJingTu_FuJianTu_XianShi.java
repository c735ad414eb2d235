/*
 * Displays one server image or page full-screen in a WebView. The caller passes a relative path as
 * "TU_9_1". That path is stripped of ".." and prefixed with Contants.PinTu to form the URL. Both
 * the on-screen back button and the hardware back key close the screen.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.util.Contants;

public class QuanJingTu_FuJianTu_XianShi extends BaseActivity {

    private WebView webview;
    private ImageView gtjlfj_fanhui_;
    private String SS = "";
    private String TU_9_1 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fujiantuxianshi_layout);
        // The extra must be present: a null value would fail on the replace call below.
        TU_9_1 = getIntent().getStringExtra("TU_9_1");
        //---------------执行路径
        TU_9_1 = TU_9_1.replace("..", "");
        //--------------拼接服务器图片地址
        TU_9_1 = Contants.PinTu + TU_9_1;
        initview();
    }

    private void initview() {
        webview = (WebView) findViewById(R.id.webview);
        gtjlfj_fanhui_ = (ImageView) findViewById(R.id.gtjlfj_fanhui_);

        WebSettings setting = webview.getSettings();
        setting.setJavaScriptEnabled(true);//使用js交互
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setBuiltInZoomControls(true);//缩放
        setting.setSupportZoom(true);//缩放
        setting.setDisplayZoomControls(false);//不显示放大抽屉
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Together with the overview mode below, the page is first shown scaled to the screen
        // width, and then pinch zoom is available without on-screen zoom buttons.
        setting.setUseWideViewPort(true); // 关键点
        setting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        //--------------这是加载网络
        webview.loadUrl(TU_9_1);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webview.setWebViewClient(new WebViewClient());
        gtjlfj_fanhui_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuanJingTu_FuJianTu_XianShi.this.finish();
            }
        });
    }

    //--------------------系统监控回退建
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen in both branches, so the WebView's own history is never
        // walked back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                finish();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
