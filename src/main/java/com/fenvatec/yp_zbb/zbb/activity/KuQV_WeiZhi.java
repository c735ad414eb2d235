/*
 * A three-level cascading picker that returns one value per level to the calling screen. It opens
 * on the first level. For each level it sends a FangDaJing_kuqu1 request with a type code ("KQ",
 * "KD" or "KW") and a filter text. The filter is built from the CCKK intent extra and, below the
 * first level, the value chosen one level up. It shows each returned FangDaJing as a tappable row
 * in shuju_kuang. Tapping a row records the value and loads the next level. Confirm checks all
 * three values and passes them back through setResult.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.FangDaJing;
import com.fenvatec.yp_zbb.zbb.network.FangDaJing_kuqu1;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

import java.util.ArrayList;

public class KuQV_WeiZhi extends BaseActivity implements View.OnClickListener{

    /**
     * Created once in initview and reused; shown when each fetch starts and dismissed after rows
     * are drawn or on any error.
     */
    private ProgressDialog dialog;

    private TextView quxiao,queren_anniu;
    /**
     * Label colour marks the active level: shenlanse for the current level, heise for the others.
     */
    private TextView jb_zi1,jb_zi2,jb_zi3;//按钮字
    /**
     * Hold the chosen value for each level; confirm reads from these labels, not from the fields
     * below.
     */
    private TextView jb_zi1_1,jb_zi2_2,jb_zi3_3;//按钮数据字
    private LinearLayout jb_anniu1,jb_anniu2,jb_anniu3;//按钮
    /**
     * Row container for whichever level was fetched last; cleared before every redraw.
     */
    private LinearLayout shuju_kuang;

    /**
     * Replaced wholesale by each response, so row listeners capture their entity in a final local
     * rather than indexing into this list later.
     */
    private ArrayList<FangDaJing> fangDaJingItems = new ArrayList<>();

    /**
     * Despite its name, this holds the KQ1 value picked at level one; FangDaJing_List2 uses it as
     * the kq filter.
     */
    private String KUDAO_ID="";
    /**
     * Holds the KD1 value picked at level two; FangDaJing_List3 uses it as the kd filter. Both
     * fields start empty, so opening a deeper tab first filters on an empty string.
     */
    private String KUWEI_ID="";

    /**
     * The caller's onActivityResult receives 999 as the result code when the user confirms.
     */
    private int RESULTCODE = 999;
    private String KQ_ZI1="";
    private String KD_ZI2="";
    private String KW_ZI3="";

    /**
     * Depot filter from the starting intent; if the extra is absent, getStringExtra yields null
     * and the filter text contains "null".
     */
    private String CCKK="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kuqu_weizhi);

        CCKK = getIntent().getStringExtra("CCKK");

        // Order matters: initview creates dialog, which FangDaJing_List1 shows at once.
        initview();
        FangDaJing_List1();
    }
    private void initview() {
        dialog = ProgressDialog.showDialog(this);

        quxiao = (TextView) findViewById(R.id.quxiao);
        quxiao.setOnClickListener(this);
        queren_anniu = (TextView) findViewById(R.id.queren_anniu);
        queren_anniu.setOnClickListener(this);
        jb_anniu1 = (LinearLayout) findViewById(R.id.jb_anniu1);
        jb_anniu1.setOnClickListener(this);
        jb_anniu2 = (LinearLayout) findViewById(R.id.jb_anniu2);
        jb_anniu2.setOnClickListener(this);
        jb_anniu3 = (LinearLayout) findViewById(R.id.jb_anniu3);
        jb_anniu3.setOnClickListener(this);

        jb_zi1 = (TextView) findViewById(R.id.jb_zi1);
        jb_zi2 = (TextView) findViewById(R.id.jb_zi2);
        jb_zi3 = (TextView) findViewById(R.id.jb_zi3);

        jb_zi1_1 = (TextView) findViewById(R.id.jb_zi1_1);
        jb_zi2_2 = (TextView) findViewById(R.id.jb_zi2_2);
        jb_zi3_3 = (TextView) findViewById(R.id.jb_zi3_3);

        shuju_kuang = (LinearLayout) findViewById(R.id.shuju_kuang);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.quxiao:
                finish();
                break;
            case R.id.queren_anniu:
                // A label still showing the placeholder word counts as no choice; an empty label,
                // left by a tab tap, also ends up empty here.
                if (jb_zi1_1.getText().toString().equals("库区")){
                    KQ_ZI1="";
                }else {
                    KQ_ZI1=jb_zi1_1.getText().toString();
                }
                if (jb_zi2_2.getText().toString().equals("库道")){
                    KD_ZI2="";
                }else {
                    KD_ZI2=jb_zi2_2.getText().toString();
                }
                if (jb_zi3_3.getText().toString().equals("库位")){
                    KW_ZI3="";
                }else {
                    KW_ZI3=jb_zi3_3.getText().toString();
                }
                ValidateUtil.isNull(KQ_ZI1);
                // Checked in level order; the first empty value shows a toast and returns, so no
                // result is set and the screen stays open.
                if (ValidateUtil.isNull(KQ_ZI1)) {
                    showToast("库区不能为空！");
                    return;
                }
                if (ValidateUtil.isNull(KD_ZI2)) {
                    showToast("库道不能为空！");
                    return;
                }
                if (ValidateUtil.isNull(KW_ZI3)) {
                    showToast("库位不能为空！");
                    return;
                }


                // The caller reads the values under these three keys.
                Intent intent = new Intent();
                intent.putExtra("KQ_ZI1", KQ_ZI1);
                intent.putExtra("KD_ZI2", KD_ZI2);
                intent.putExtra("KW_ZI3", KW_ZI3);
                setResult(RESULTCODE, intent);
                finish();
                break;
            case R.id.jb_anniu1:
                // Re-selecting level one keeps its current value but blanks both deeper values,
                // then reloads the level-one list.
                jb_zi1.setTextColor(ContextCompat.getColor(this,R.color.shenlanse));
                jb_zi2.setTextColor(ContextCompat.getColor(this,R.color.heise));
                jb_zi2_2.setText("");
                jb_zi3.setTextColor(ContextCompat.getColor(this,R.color.heise));
                jb_zi3_3.setText("");
                FangDaJing_List1();
                break;
            case R.id.jb_anniu2:
                // Blanks only the level-three value and reloads level two, filtered by the
                // existing KUDAO_ID.
                jb_zi1.setTextColor(ContextCompat.getColor(this,R.color.heise));
                jb_zi2.setTextColor(ContextCompat.getColor(this,R.color.shenlanse));
                jb_zi3.setTextColor(ContextCompat.getColor(this,R.color.heise));
                jb_zi3_3.setText("");
                FangDaJing_List2();
                break;
            case R.id.jb_anniu3:
                // Clears nothing and reloads level three for the existing KUWEI_ID.
                jb_zi1.setTextColor(ContextCompat.getColor(this,R.color.heise));
                jb_zi2.setTextColor(ContextCompat.getColor(this,R.color.heise));
                jb_zi3.setTextColor(ContextCompat.getColor(this,R.color.shenlanse));
                FangDaJing_List3();
                break;
        }
    }
    /**
     * 放大镜获取库区
     */
    private void FangDaJing_List1(){
        dialog.show();
        // Filter for level one, e.g. CCKK "A1" gives "and depot='A1'".
        String Z1 = "and depot='"+CCKK+"'";
        FangDaJing_kuqu1 kw = new FangDaJing_kuqu1(getAccessToken(),"KQ",Z1);
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(final BaseResultEntity<FangDaJing> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // Raw cast of the response list; XianShi_FDJ1 then rebuilds the rows and
                        // dismisses the dialog.
                        fangDaJingItems = (ArrayList)result.getRespResult();
                        XianShi_FDJ1();
                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // Every error dismisses the dialog. Only a message equal to the fixed
                        // token text leads further; other errors leave the old rows with no
                        // notice.
                        dialog.dismiss();
                        if("token失效".equals(e.getMessage())){
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            // Drops the saved password, opens MainActivity and finishes without
                            // setResult, so the caller sees a cancelled result.
                            userInfo.remove("userPass");
                            Intent intent = new Intent(KuQV_WeiZhi.this,MainActivity.class);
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
     * 显示放大镜1
     */
    private void XianShi_FDJ1(){
        // One row per item; an empty list leaves the container blank but still dismisses the
        // dialog.
        shuju_kuang.removeAllViews();
        for (int i=0;i<fangDaJingItems.size();i++) {

            final FangDaJing entity = fangDaJingItems.get(i);

            // Inflated with a null parent, then attached by addView below.
            View convertView = LayoutInflater.from(this).inflate(R.layout.kuquweizhi_zibiao, null);
            TextView zi = (TextView)convertView.findViewById(R.id.zi);
            zi.setText(entity.getKQ1());

            shuju_kuang.addView(convertView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping a level-one row moves the highlight to level two.
                    jb_zi1.setTextColor(ContextCompat.getColor(KuQV_WeiZhi.this,R.color.heise));
                    jb_zi2.setTextColor(ContextCompat.getColor(KuQV_WeiZhi.this,R.color.shenlanse));
                    jb_zi3.setTextColor(ContextCompat.getColor(KuQV_WeiZhi.this,R.color.heise));

                    // Stores the parent filter for the next fetch, then shows the choice and
                    // blanks the deeper labels so stale values cannot be confirmed.
                    KUDAO_ID = entity.getKQ1();
                    jb_zi1_1.setText(entity.getKQ1());
                    jb_zi2_2.setText("");
                    jb_zi3_3.setText("");
                    FangDaJing_List2();
                }
            });

        }
        dialog.dismiss();
    }
    /**
     * 放大镜获取库道
     */
    private void FangDaJing_List2(){
        dialog.show();
        // E.g. CCKK "A1" and KUDAO_ID "Q2" give "and depot='A1' and kq='Q2'".
        String Z1 = "and depot='"+CCKK+"' and kq='"+KUDAO_ID+"'";
        FangDaJing_kuqu1 kw = new FangDaJing_kuqu1(getAccessToken(),"KD",Z1);
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(final BaseResultEntity<FangDaJing> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        fangDaJingItems = (ArrayList)result.getRespResult();
                        // Same flow as level one, but the rows are built from KD1.
                        XianShi_FDJ2();
                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if("token失效".equals(e.getMessage())){
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(KuQV_WeiZhi.this,MainActivity.class);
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
     * 显示放大镜2
     */
    private void XianShi_FDJ2(){
        // Same rebuild as XianShi_FDJ1, but each row shows and stores KD1.
        shuju_kuang.removeAllViews();
        for (int i=0;i<fangDaJingItems.size();i++) {

            final FangDaJing entity = fangDaJingItems.get(i);

            View convertView = LayoutInflater.from(this).inflate(R.layout.kuquweizhi_zibiao, null);
            TextView zi = (TextView)convertView.findViewById(R.id.zi);
            zi.setText(entity.getKD1());

            shuju_kuang.addView(convertView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping a level-two row moves the highlight to level three.
                    jb_zi1.setTextColor(ContextCompat.getColor(KuQV_WeiZhi.this,R.color.heise));
                    jb_zi2.setTextColor(ContextCompat.getColor(KuQV_WeiZhi.this,R.color.heise));
                    jb_zi3.setTextColor(ContextCompat.getColor(KuQV_WeiZhi.this,R.color.shenlanse));
                    // Saved as the kd filter for FangDaJing_List3; only the level-three label is
                    // blanked, because level one keeps its value.
                    KUWEI_ID = entity.getKD1();
                    jb_zi2_2.setText(entity.getKD1());
                    jb_zi3_3.setText("");
                    FangDaJing_List3();

                }
            });

        }
        dialog.dismiss();
    }
    /**
     * 放大镜获取库位
     */
    private void FangDaJing_List3(){
        dialog.show();
        // Level three filters on depot and kd only; the level-one value is not part of this query.
        String Z1 = "and depot='"+CCKK+"' and kd='"+KUWEI_ID+"'";
        FangDaJing_kuqu1 kw = new FangDaJing_kuqu1(getAccessToken(),"KW",Z1);
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(final BaseResultEntity<FangDaJing> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // Same flow as the other levels, but the rows are built from KW1.
                        fangDaJingItems = (ArrayList)result.getRespResult();
                        XianShi_FDJ3();
                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if("token失效".equals(e.getMessage())){
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(KuQV_WeiZhi.this,MainActivity.class);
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
     * 显示放大镜3
     */
    private void XianShi_FDJ3(){
        // Rows for the last level show KW1.
        shuju_kuang.removeAllViews();
        for (int i=0;i<fangDaJingItems.size();i++) {

            final FangDaJing entity = fangDaJingItems.get(i);

            View convertView = LayoutInflater.from(this).inflate(R.layout.kuquweizhi_zibiao, null);
            TextView zi = (TextView)convertView.findViewById(R.id.zi);
            zi.setText(entity.getKW1());

            shuju_kuang.addView(convertView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last level only fills its label; nothing more is fetched and the
                    // highlight stays on level three.
                    jb_zi3_3.setText(entity.getKW1());

                }
            });

        }
        // Dismissed once all rows are added, even when the list is empty.
        dialog.dismiss();
    }

}
