/*
 * Shows a web page whose address arrives in the launching intent's "CusFld_D_2" extra. The "当前登录"
 * placeholder in it is replaced by the signed-in staff number from getStaffno(), and the result is
 * loaded into the WebView; the back button just finishes the screen.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.fenvatec.yp_zbb.zbb.R;

public class WangZhi_Activity extends BaseActivity {
    private LinearLayout fanhui_anniu;
    private WebView webview;
    private String url="";
    private String CusFld_D_1="";
    private String CusFld_D_2="";
    private final String PORTAL_URL = "http://www.portal.example:66/Login.aspx";
    private String path = Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera";
    Bitmap bitmap =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wangzhi_layout);
        
        CusFld_D_1 = getIntent().getStringExtra("CusFld_D_1");
        // The caller must always supply "CusFld_D_2", since replace is called directly on
        // getStringExtra's result, which is null when the extra is absent.
        CusFld_D_2 = getIntent().getStringExtra("CusFld_D_2").replace("当前登录", getStaffno());
        fanhui_anniu = (LinearLayout) findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webview = (WebView) findViewById(R.id.webview);
        // Drops every "amp;" so HTML-escaped ampersands load as plain ones, e.g. "a=1&amp;b=2"
        // becomes "a=1&b=2".
        url = CusFld_D_2.replace("amp;","");
        webview.loadUrl(url);
    }
}
