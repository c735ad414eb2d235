/*
 * Lists the record groups whose group number begins with the user's four-character department
 * prefix, one tappable row per group, and opens PDI_List for the tapped group. The list is
 * requested once, from initview, through NewSender; the response handler inflates a row for each
 * returned group and binds its name. The group name is passed on as the LeiXing_XD extra. A
 * token-expiry error sends the user back to MainActivity, and any other error is shown as a toast.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.FangDaJing;
import com.fenvatec.yp_zbb.zbb.network.FangDaJing2;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;

import java.util.ArrayList;

public class PDI_LeiBie_Activity extends BaseActivity implements View.OnClickListener {

    private TextView mingzi;
    private LinearLayout fanhui_anniu;
    private LinearLayout cangku_kuang;
    private ProgressDialog dialog;
    private ArrayList<FangDaJing> fangdajing = new ArrayList<>();
    private String LeiXing_XD = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the warehouse-selection layout, with the title set to "PDI" in initview.
        setContentView(R.layout.zhiliangguanli_cangku_layout);
        initview();
    }

    private void initview() {
        dialog = ProgressDialog.showDialog(this);
        fanhui_anniu = (LinearLayout) findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(this);

        cangku_kuang = (LinearLayout) findViewById(R.id.cangku_kuang);
        cangku_kuang.setOnClickListener(this);

        mingzi = (TextView) findViewById(R.id.mingzi);
        mingzi.setText("PDI");

        CangKU_List();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhui_anniu:
                finish();
                break;

        }
    }

    /**
     * Fetches the groups and rebuilds the row container from the response.
     */
    private void CangKU_List() {
        dialog.show();

        // Requires a department number of at least four characters; only its first four are
        // compared with each group number.
        String buMenQianZhui = getDeptNo().substring(0, 4);

        // For example, a department number ABCD12 gives the condition left(groupno,4)='ABCD',
        // matching every group whose number starts with ABCD.
        FangDaJing2 kw = new FangDaJing2(getAccessToken(), "951", "1", "999", "left(groupno,4)=" + "'" + buMenQianZhui + "'");

        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(final BaseResultEntity<FangDaJing> result, IRequest<?> message) {

                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        fangdajing = (ArrayList<FangDaJing>) result.getRespResult();

                        // Clearing first means running this again replaces the rows instead of
                        // duplicating them.
                        cangku_kuang.removeAllViews();

                        for (int i = 0; i < fangdajing.size(); i++) {
                            final FangDaJing entity = fangdajing.get(i);
                            View contentView = View.inflate(PDI_LeiBie_Activity.this, R.layout.cangku_suipian, null);

                            TextView ck_leixing = (TextView) contentView.findViewById(R.id.ck_leixing);
                            ck_leixing.setText(entity.getGroupname());

                            // Each click handler captures its own final entity, so a row always
                            // opens the group it displays.
                            contentView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    LeiXing_XD = entity.getGroupname();

                                    Intent intent = new Intent();
                                    intent.putExtra("LeiXing_XD", LeiXing_XD);
                                    intent.setClass(PDI_LeiBie_Activity.this, PDI_List.class);
                                    PDI_LeiBie_Activity.this.startActivity(intent);

                                }
                            });
                            cangku_kuang.addView(contentView);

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
                        // Unlike the record list screen, errors other than token expiry are
                        // reported to the user with the server's message.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(PDI_LeiBie_Activity.this, MainActivity.class);
                            PDI_LeiBie_Activity.this.startActivity(intent);
                            PDI_LeiBie_Activity.this.finish();
                            System.gc();
                        } else {
                            showToast("加载失败：" + e.getMessage());
                        }

                    }
                });
            }
        });
    }
}
