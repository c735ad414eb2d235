/*
 * Loads the second-level categories for the type received as LeiXing_XD and lists them as tappable
 * rows. The request is sent once, from initview. On success, the container is cleared and one
 * inflated row is added for each returned entity. Tapping a row opens BoChe_List with the original
 * type and that row's name as LeiXing2_XD. An invalid token sends the user to MainActivity; any
 * other error shows a retry toast.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.FangDaJing;
import com.fenvatec.yp_zbb.zbb.network.FangDaJing4;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

import java.util.ArrayList;

public class BoChe_XianXuanZe_FL2_Activity extends BaseActivity implements View.OnClickListener {

    private LinearLayout fanhui_anniu,cangku_kuang;
    private TextView mingzi;
    private ArrayList<FangDaJing> fangdajing=new ArrayList<FangDaJing>();
    private String LeiXing_XD="";
    /**
     * Set to the tapped row's name just before it is passed on.
     */
    private String LeiXing2_XD="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a shared layout, so the title is set in code to this screen's fixed text.
        setContentView(R.layout.zhiliangguanli_cangku_layout);
        LeiXing_XD=getIntent().getStringExtra("LeiXing_XD");
        initview();
    }

    private void initview(){
        fanhui_anniu=(LinearLayout)findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(this);
        cangku_kuang=(LinearLayout)findViewById(R.id.cangku_kuang);
        cangku_kuang.setOnClickListener(this);
        mingzi=(TextView)findViewById(R.id.mingzi);
        mingzi.setText("驳车");
        CangKU_List();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui_anniu:
                finish();
                break;
            // Any other view that uses this listener, including the row container, ends here and
            // does nothing.
            default:
                break;
        }
    }

    /**
     * 按类型加载二级分类，每项点击后进入列表
     */
    private void CangKU_List(){
        FangDaJing4 kw=new FangDaJing4(getAccessToken(),LeiXing_XD);
        NewSender send = new NewSender();
        send.send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(final BaseResultEntity<FangDaJing> result,IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        fangdajing=(ArrayList<FangDaJing>)result.getRespResult();
                        // Clearing first means a repeated load replaces the rows instead of
                        // duplicating them.
                        cangku_kuang.removeAllViews();
                        for (int i = 0; i < fangdajing.size(); i++) {
                            // Kept final so each row's click listener captures its own entity.
                            final FangDaJing entity = fangdajing.get(i);
                            View contentView = View.inflate(BoChe_XianXuanZe_FL2_Activity.this, R.layout.cangku_suipian, null);
                            TextView ck_leixing = (TextView) contentView.findViewById(R.id.ck_leixing);
                            // A row with an empty name is still added, but it keeps the layout's
                            // default text and gets no click handler.
                            if(!ValidateUtil.isNull(entity.getEnglishName())) {
                                ck_leixing.setText(entity.getEnglishName());
                                contentView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LeiXing2_XD=entity.getEnglishName();
                                        Intent intent=new Intent();
                                        // Passes both levels on, so BoChe_List can forward them to
                                        // its add screen.
                                        intent.putExtra("LeiXing_XD",LeiXing_XD);
                                        intent.putExtra("LeiXing2_XD",LeiXing2_XD);
                                        intent.setClass(BoChe_XianXuanZe_FL2_Activity.this, BoChe_List.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                            cangku_kuang.addView(contentView);
                        }
                    }
                });
            }
            @Override
            public void onError(Exception e,IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent2 = new Intent(BoChe_XianXuanZe_FL2_Activity.this, MainActivity.class);
                            startActivity(intent2);
                            finish();
                            System.gc();
                        } else {
                            showToast("加载失败,请稍后重试！");
                        }
                    }
                });
            }
        });
    }
}
