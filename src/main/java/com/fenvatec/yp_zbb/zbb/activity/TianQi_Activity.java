/*
 * Shows a weather web page next to a right-side drawer that lists warehouse groups matching the
 * user's department prefix and the search box text. onCreate wires the views and runs the first
 * group query. The query reply is rendered by LieBiaoXianShi as tappable rows. A tap puts the
 * group name in cangku_zi, closes the drawer and calls JW_DU, which looks up that name, stores the
 * reply's billmemo in JD and calls onStart to reload the page with JD as its location parameter.
 * The fangdajing list is shared: JW_DU overwrites the list that the rows were built from.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.FangDaJing;
import com.fenvatec.yp_zbb.zbb.network.FangDaJing2;
import com.fenvatec.yp_zbb.zbb.network.JinWeiDU2;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;

import java.util.ArrayList;

public class TianQi_Activity extends BaseActivity implements View.OnClickListener{

    /**
     * tianqi_add_list_kuang is the row container. FangDaJing_List, the query button and
     * LieBiaoXianShi all empty it before it is refilled.
     */
    private LinearLayout fanhui_anniu, tianqi_shaixuan,shaixuan_anniu2,tianqi_add_list_kuang;
    private DrawerLayout chouti_layout;
    private TextView cangku_zi,chaxun_anniu;
    private EditText sousuo1;
    private ProgressDialog dialog;
    /**
     * Holds whichever reply arrived last, from either request. This is why each row's click
     * handler keeps its own final entity instead of reading this list again.
     */
    private ArrayList<FangDaJing> fangdajing = new ArrayList<>();
    /**
     * Location value appended to the weather URL. It stays empty until a JW_DU reply sets it, so
     * the first loads send an empty location.
     */
    private String JD ="";
    private String WD = "";
    private WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tianqi1);
        dialog= ProgressDialog.showDialog(this);
        fanhui_anniu = findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(this);

        tianqi_shaixuan = findViewById(R.id.tianqi_shaixuan);
        tianqi_shaixuan.setOnClickListener(this);

        shaixuan_anniu2 = findViewById(R.id.shaixuan_anniu2);
        shaixuan_anniu2.setOnClickListener(this);

        tianqi_add_list_kuang = findViewById(R.id.tianqi_add_list_kuang);

        chouti_layout = findViewById(R.id.chouti_layout);
        // Raises the drawer layout above its siblings in the parent, so it is drawn and touched on
        // top of the WebView.
        chouti_layout.bringToFront();

        cangku_zi = findViewById(R.id.cangku_zi);
        chaxun_anniu = findViewById(R.id.chaxun_anniu);
        chaxun_anniu.setOnClickListener(this);

        sousuo1 = findViewById(R.id.sousuo1);

        webView = findViewById(R.id.webView1);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to an external browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());

        // Keeps shaixuan_anniu2 and the drawer layout's visibility in step with the drawer. Once
        // it is fully closed, both are GONE, so the hidden layout no longer covers the page.
        chouti_layout.setDrawerListener(new DrawerLayout.DrawerListener() {
            /**
             * 当抽屉滑动状态改变的时候被调用
             * 状态值是STATE_IDLE（闲置--0），STATE_DRAGGING（拖拽的--1），STATE_SETTLING(固定--2)中之一。
             */
            @Override
            public void onDrawerStateChanged(int arg0) {
                Log.i("drawer1", "drawer的状态：" + arg0);
            }
            /**
             * 当抽屉被滑动的时候调用此方法
             * arg1 表示 滑动的幅度（1-0）
             */
            @Override
            public void onDrawerSlide(View arg0, float arg1) {
                Log.i("drawer2", arg1 + "");
            }

            /**
             * 当一个抽屉被完全打开的时候被调用
             */
            @Override
            public void onDrawerOpened(View arg0) {
                shaixuan_anniu2.setVisibility(View.VISIBLE);
                chouti_layout.setVisibility(View.VISIBLE);
                Log.i("drawer3", "抽屉被完全打开了！");
            }

            /**
             * 当一个抽屉完全关闭的时候调用此方法
             */
            @Override
            public void onDrawerClosed(View arg0) {
                shaixuan_anniu2.setVisibility(View.GONE);
                chouti_layout.setVisibility(View.GONE);
                Log.i("drawer4", "抽屉被完全关闭了！");
            }
        });
        // The first query runs with the search box still empty, so it matches every group under
        // the department prefix. The explicit onStart call loads the page, and the system calls
        // onStart again after onCreate returns.
        FangDaJing_List();
        onStart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground and on each JW_DU success, and reloads the page
        // with whatever JD holds at that moment.
        webView.loadUrl("https://apip.weatherdt.com/h5.html?id=YOUR_WEATHERDT_ID&location="+JD);
    }

    private void TiaoZhuan() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.fanhui_anniu:
                finish();
                break;

            case R.id.tianqi_shaixuan:
                // Visibility must be restored before openDrawer, because onDrawerClosed set both
                // views GONE the last time the drawer shut.
                shaixuan_anniu2.setVisibility(View.VISIBLE);
                chouti_layout.setVisibility(View.VISIBLE);
                chouti_layout.openDrawer(Gravity.RIGHT);
                break;

            case R.id.shaixuan_anniu2:
                // Mirrors onDrawerClosed so the layout is hidden even before the close animation's
                // callback fires.
                shaixuan_anniu2.setVisibility(View.GONE);
                chouti_layout.setVisibility(View.GONE);
                chouti_layout.closeDrawers();
                break;

            case R.id.chaxun_anniu:
                tianqi_add_list_kuang.removeAllViews();
                FangDaJing_List();
                break;
        }
    }
    //仓库查询
    private void FangDaJing_List() {
        dialog.show();
        // Requires a department number of at least four characters; a shorter one makes substring
        // throw StringIndexOutOfBoundsException. For example, with dept "12345678" and search text
        // "abc", the filter becomes "left(groupno,4)='1234' and groupName like '%abc%'".
        String buMenQianZhui = getDeptNo().substring(0,4);
        String PJ1 = " and groupName like '%";
        String PJ2 = "%'";

        // 单引号转义，避免搜索内容破坏查询条件
        FangDaJing2 kw = new FangDaJing2(getAccessToken(), "951", "1", "999",
                "left(groupno,4)='"+buMenQianZhui+"'"+PJ1+sousuo1.getText().toString().replace("'", "''")+PJ2);
        // Both callbacks hand their work to MyPost.post before touching the dialog or views.
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(final BaseResultEntity<FangDaJing> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The reply replaces the list wholesale, and LieBiaoXianShi rebuilds every
                        // row from it.
                        fangdajing = (ArrayList<FangDaJing>) result.getRespResult();
                        LieBiaoXianShi();
                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // An exact "token失效" message means the session was taken over. The saved
                        // password is removed, the login screen opens and this screen finishes.
                        // Any other error only shows a toast.
                        if("token失效".equals(e.getMessage())){
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(TianQi_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        } else {
                            showToast("仓库查询失败：" + e.getMessage());
                        }
                    }
                });
            }
        });
    }
    //查询列表显示
    private void LieBiaoXianShi(){
        // Cleared again here so a reply that arrives after another rebuild does not append
        // duplicate rows.
        tianqi_add_list_kuang.removeAllViews();
        for (int i = 0; i <fangdajing.size() ; ++i) {
            final FangDaJing entity = fangdajing.get(i);
            View convertView = LayoutInflater.from(TianQi_Activity.this).inflate(R.layout.tianqi_cangku, null);
            TextView tq_cangku_zi = convertView.findViewById(R.id.tq_cangku_zi);
            tq_cangku_zi.setText(entity.getGroupname());
            tianqi_add_list_kuang.addView(convertView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label must be set before JW_DU, because JW_DU reads the lookup name back
                    // from cangku_zi.
                    cangku_zi.setText(entity.getGroupname());
                    shaixuan_anniu2.setVisibility(View.GONE);
                    chouti_layout.setVisibility(View.GONE);
                    chouti_layout.closeDrawers();
                    JW_DU();

                }
            });
        }
    }
    //仓库经纬度
    private void JW_DU(){
        dialog.show();

        // Sends the displayed group name with an empty third argument.
        JinWeiDU2 kw = new JinWeiDU2(getAccessToken(), cangku_zi.getText().toString(), "");
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(final BaseResultEntity<FangDaJing> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        fangdajing = (ArrayList<FangDaJing>) result.getRespResult();
                        // Each returned entry overwrites JD and reloads the page. With two entries
                        // the page loads twice and the last billmemo wins; with none, JD and the
                        // page stay as they were.
                        for (int i = 0; i <fangdajing.size() ; i++) {
                            JD = fangdajing.get(i).getBillmemo();
                            onStart();
                        }
                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // Only the takeover case is handled. Other failures just close the dialog
                        // with no message.
                        if("token失效".equals(e.getMessage())){
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(TianQi_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }

}
