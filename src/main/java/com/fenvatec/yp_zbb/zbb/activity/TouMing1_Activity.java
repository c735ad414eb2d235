/*
 * Acts as a picker. It receives QF_KQWZ, requests a list with it, shows one row per result
 * labelled with getCusFld_D_1, and returns the tapped row to the caller. The reply replaces
 * kuquweizhi, and XianShi_zibiao rebuilds the rows from it. A tap sets result code 999 with both
 * values and finishes, so the caller must start this screen for a result to receive them.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.KuQvWeiZhi;
import com.fenvatec.yp_zbb.zbb.network.KuQvWeiZhi1;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;

import java.util.ArrayList;

public class TouMing1_Activity extends BaseActivity implements View.OnClickListener {

    private LinearLayout gundong_kuang;
    private ArrayList<KuQvWeiZhi> kuquweizhi = new ArrayList<>();
    private TextView fanhui_anniu;
    private String QF_KQWZ="";
    /**
     * Passed to setResult, so the caller's onActivityResult sees 999 rather than RESULT_OK.
     */
    private int RESULTCODE = 999;
    private String CUSFLD ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touming_activity);
        // Used as the request's last argument and echoed back unchanged in the result. It is null
        // if the caller did not supply it.
        QF_KQWZ = getIntent().getStringExtra("QF_KQWZ");
        initview();
    }

    private void initview() {
        gundong_kuang = findViewById(R.id.gundong_kuang);
        KuQuHuoQv();



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            default:
                break;
        }

    }




    private void KuQuHuoQv() {
        // The other three arguments are fixed; only QF_KQWZ varies between calls.
        KuQvWeiZhi1 kw = new KuQvWeiZhi1(getAccessToken(), "WZ201903280001", "107", QF_KQWZ);
        new NewSender().send(kw, new RequestListener<KuQvWeiZhi>() {
            @Override
            public void onReceived(final BaseResultEntity<KuQvWeiZhi> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reply replaces the list, and every row is rebuilt from it.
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
                        // Only the takeover message is handled. Any other failure leaves the list
                        // empty with no message.
                        if("token失效".equals(e.getMessage())){
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(TouMing1_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }
    private void XianShi_zibiao(){
        // Emptied first so a repeated reply does not add a second copy of each row.
        gundong_kuang.removeAllViews();
        for (int i = 0; i <kuquweizhi.size() ; i++) {
            final KuQvWeiZhi entity = kuquweizhi.get(i);
            View convertView = LayoutInflater.from(this).inflate(R.layout.kuquweizhi_zibiao, null);
            TextView zi = (TextView) convertView.findViewById(R.id.zi);
            zi.setText(entity.getCusFld_D_1());
            gundong_kuang.addView(convertView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The returned extra below reads the value from the captured entity, not from
                    // this field.
                    CUSFLD = entity.getCusFld_D_1();
                    Intent intent = new Intent();
                    intent.putExtra("QF_KQWZ", QF_KQWZ);
                    intent.putExtra("CUSFLD", entity.getCusFld_D_1());
                    // The result must be set before finish for the caller to receive it.
                    setResult(RESULTCODE,intent);
                    finish();
                }
            });
        }
    }



}
