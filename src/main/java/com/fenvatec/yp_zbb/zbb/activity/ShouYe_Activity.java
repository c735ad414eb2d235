/*
 * Home fragment. Each module entry button is shown only when its saved permission flag is "1", and
 * it opens that module when clicked. Every onStart reloads the weather-warning list and rebuilds
 * its rows. A click on a row opens that warning's report page for today's date. A token failure
 * sends the user back to login.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.TianQiYuJing;
import com.fenvatec.yp_zbb.zbb.network.TianQiYuJing1;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 首页：登录时存下的权限（QuanXian1..8）决定显示哪些模块入口；下面是天气预警，点一条看它的报表页。
 */
public class ShouYe_Activity extends MyBaseFragment {
    private LinearLayout yujing_list;// 天气预警
    private ProgressDialog dialog;// 加载
    /**
     * Replaced entirely by each response, so it always holds the latest list.
     */
    private ArrayList<TianQiYuJing> yujing = new ArrayList<TianQiYuJing>();
    /**
     * Formats the date passed to the report page, for example yyyy-MM-dd.
     */
    private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shouye_activity, container, false);
        initview(view);
        return view;
    }

    @Override
    public void onStart() {
        // Reloading on every start refreshes the warnings each time the page comes back into view.
        super.onStart();
        TianQiYuJing();
    }

    private void initview(View view) {
        // One progress dialog is created here and reused by every reload.
        dialog = ProgressDialog.showDialog(getActivity());// 加载菊花
        yujing_list = (LinearLayout) view.findViewById(R.id.yujing_list);
        RuKou(view, R.id.zhiliangguanli_anniu, getQuanxian1(), ZhiLiangGuanLi_List.class);// 质量管理
        RuKou(view, R.id.shouchexiaxian_anniu, getQuanxian2(), ShouCheXiaXian_LeiBie_Activity.class);// 收车下线
        RuKou(view, R.id.pandian_anniu, getQuanxian3(), PanDian_List.class);// 盘点
        RuKou(view, R.id.zhiliangxunjian_anniu, getQuanxian4(), ZhiLianXunJian_List.class);// 质量巡检
        RuKou(view, R.id.anquanxunjian_anniu, getQuanxian5(), AnQuanXunJian_LeiBie.class);// 安全巡检
        RuKou(view, R.id.boche_anniu, getQuanxian6(), BoChe_XianXuanZe_LX_Activity.class);// 驳车
        RuKou(view, R.id.richangweihu_anniu, getQuanxian7(), RiChangWeiHu_LeiBie_Activity.class);// 日常维护
        RuKou(view, R.id.pdi_anniu, getQuanxian8(), PDI_LeiBie_Activity.class);// PDI
    }

    // 有权限（"1"）才显示入口，点击打开该模块
    private void RuKou(View view, int id, String quanxian, final Class<?> yemian) {
        View anniu = view.findViewById(id);
        // Only the exact string "1" shows the entry; null or any other value hides it.
        anniu.setVisibility("1".equals(quanxian) ? View.VISIBLE : View.GONE);
        // The listener is set even on hidden entries, but gone views receive no clicks.
        anniu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), yemian);
                startActivity(intent);
            }
        });
    }

    // 天气预警
    private void TianQiYuJing() {
        // Each onStart sends a new request and shows the dialog until it answers.
        dialog.show();
        TianQiYuJing1 yj = new TianQiYuJing1(getAccessToken(), "", "");
        new NewSender().send(yj, new RequestListener<TianQiYuJing>() {
            @Override
            public void onReceived(final BaseResultEntity<TianQiYuJing> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The response list replaces the old one before the rows are redrawn.
                        yujing = (ArrayList<TianQiYuJing>) result.getRespResult();
                        YuJing_XianShi();
                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // Only a token failure gets special handling. Other errors just close the
                        // dialog and leave the old rows in place.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }

    // 预警列表显示：点一条打开它当天的预警报表
    private void YuJing_XianShi() {
        // Clearing first keeps rows from piling up, since every onStart draws the whole list
        // again.
        yujing_list.removeAllViews();
        for (int i = 0; i < yujing.size(); i++) {
            final TianQiYuJing entity = yujing.get(i);
            View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.tianqi_cangku, null);
            TextView tq_cangku_zi = (TextView) convertView.findViewById(R.id.tq_cangku_zi);
            // Row text is the DQ1 value, two spaces, then type, level and "预警" joined together.
            tq_cangku_zi.setText(entity.getDQ1() + "  " + entity.getAlarm_type() + entity.getAlarm_level() + "预警");
            yujing_list.addView(convertView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), TianQi_WebView_Activity.class);
                    // The date is taken at click time, so a page left open past midnight opens the
                    // new day's report.
                    intent.putExtra("ID", entity.getId());
                    intent.putExtra("RiQi", shijiangeshi.format(new Date()));
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getActivity().getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
}
