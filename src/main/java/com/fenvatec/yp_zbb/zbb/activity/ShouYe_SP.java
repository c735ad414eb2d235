/*
 * Hosts a four-tab home screen and keeps per-user counters and the launcher badge in step with a
 * server. onCreate binds the views, recovers any fragments the FragmentManager restored, shows tab
 * 0 and wires the tab bars. setTabSelection then hides every known fragment and adds or shows the
 * chosen one in a single transaction. Each onStart fires three asynchronous requests through
 * NewSender: two fill the count bubbles shuliang_quan1 and shuliang_quan2, and one counts notice
 * records and pushes that number to the app icon badge. Every request's error path handles an
 * expired token the same way, by clearing the saved password and returning to MainActivity.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.utils.LogUtil;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.TUBIAO_ShuLiang;
import com.fenvatec.yp_zbb.zbb.entity.TiaoZhuan_TS;
import com.fenvatec.yp_zbb.zbb.network.TUBIAO_ShuLiang1;
import com.fenvatec.yp_zbb.zbb.network.TiaoZhuan_TS1;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;
import com.fenvatec.yp_zbb.zbb.util.BadgeUtil;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ShouYe_SP extends BaseActivity {
    //声明4个Fragment对象
    private ShouYe_Activity shouye_activity1;//首页
    private ErYe_Activity erye_activity2;//二页
    private SanYe_Activity sanye_activity3;//三页
    private SiYe_Activity siye_activity4;//四页

    private LinearLayout shouye;
    private LinearLayout erye;
    private LinearLayout sanye;
    private LinearLayout siye;

    private RelativeLayout shouye_t;
    private RelativeLayout erye_t;
    private RelativeLayout sanye_t;
    private RelativeLayout siye_t;

    private TextView shouye_z;
    private TextView erye_z;
    private TextView sanye_z;
    private TextView siye_z;

    private FragmentManager fragmentManager;
    /**
     * Produces the day string for the date filter, for example "2024-03-05" in the form
     * yyyy-MM-dd, always from the device clock at the moment a request is built.
     */
    private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Written by both count callbacks. Each callback reads it back inside the same Runnable, so
     * the value a bubble shows comes from that callback's own result.
     */
    private TUBIAO_ShuLiang shuliang;
    private static final String lancherActivityClassName = MainActivity.class.getName();//启动器Activity名称
    private TextView shuliang_quan1,shuliang_quan2;
    private ArrayList<TiaoZhuan_TS> ts_list = new ArrayList<>();
    /**
     * Holds the latest notice count as text. It is assigned only when GetShuJu receives a
     * non-empty list.
     */
    private String JiaoBiao_SL = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shouye_sp);
        // initview must run before initTabClicks because the click listeners are attached to the
        // layouts that initview looks up.
        initview();
        initTabClicks();
    }
    private void initview() {
        shouye = (LinearLayout)findViewById(R.id.shouye);
        erye = (LinearLayout)findViewById(R.id.erye);
        sanye = (LinearLayout)findViewById(R.id.sanye);
        siye = (LinearLayout)findViewById(R.id.siye);

        shouye_t = (RelativeLayout) findViewById(R.id.shouye_t);
        erye_t = (RelativeLayout) findViewById(R.id.erye_t);
        sanye_t = (RelativeLayout)findViewById(R.id.sanye_t);
        siye_t = (RelativeLayout)findViewById(R.id.siye_t);

        shouye_z = (TextView)findViewById(R.id.shouye_z);
        erye_z = (TextView)findViewById(R.id.erye_z);
        sanye_z = (TextView)findViewById(R.id.sanye_z);
        siye_z = (TextView)findViewById(R.id.siye_z);
        shuliang_quan1 = (TextView)findViewById(R.id.shuliang_quan1);
        shuliang_quan2 = (TextView)findViewById(R.id.shuliang_quan2);
        shuliang_quan2.setVisibility(View.GONE);

        fragmentManager = getSupportFragmentManager();
        // After a configuration change or process restore, the FragmentManager re-attaches the old
        // fragments. Without taking their references back here, setTabSelection would see null
        // fields and add second copies into R.id.suipian on top of them.
        for (Fragment restored : fragmentManager.getFragments()) {// 重建时取回恢复的Fragment，不再重复添加
            if (restored instanceof ShouYe_Activity) shouye_activity1 = (ShouYe_Activity) restored;
            if (restored instanceof ErYe_Activity) erye_activity2 = (ErYe_Activity) restored;
            if (restored instanceof SanYe_Activity) sanye_activity3 = (SanYe_Activity) restored;
            if (restored instanceof SiYe_Activity) siye_activity4 = (SiYe_Activity) restored;
        }
        // This always selects the first tab, even after recreation. A restored fragment is then
        // shown again rather than added a second time.
        setTabSelection(0);//组件选中状态
    }

    protected void onStart(){
        super.onStart();
        // Running the requests in onStart rather than onCreate refreshes the counts and the badge
        // each time the screen becomes visible again, for example when returning from another
        // activity.
        GetShuLiang();// 单数量
        GetShuLiang2();
        GetShuJu();//通知信息

    }

    private void initTabClicks(){
        shouye.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTabSelection(0);
            }
        });
        erye.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTabSelection(1);
            }
        });
        sanye.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTabSelection(2);
            }
        });
        siye.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTabSelection(3);
            }
        });
    }

    /**
     * Hiding all fragments and showing one happen in a single transaction, so only the chosen page
     * is visible once it is committed. The index runs from 0 to 3, in the order of the tab layouts
     * wired in initTabClicks.
     */
    private void setTabSelection(int index){
        //开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //首先将所有的Fragment隐藏起来
        hideFragments(transaction);

        // Each case paints the chosen label shenlanse and the other three huise, then swaps in the
        // icon variants. For index 2, sanye_t gets tjt1 while the others get a, b and d; the
        // selected tab always uses the variant with the extra 1 in its name.
        switch (index) {
            case 0:
                shouye_z.setTextColor(ContextCompat.getColor(this, R.color.shenlanse));
                erye_z.setTextColor(ContextCompat.getColor(this, R.color.huise));
                sanye_z.setTextColor(ContextCompat.getColor(this, R.color.huise));
                siye_z.setTextColor(ContextCompat.getColor(this, R.color.huise));
                shouye_t.setBackgroundResource(R.mipmap.a1);
                erye_t.setBackgroundResource(R.mipmap.b);
                sanye_t.setBackgroundResource(R.mipmap.tjt);
                siye_t.setBackgroundResource(R.mipmap.d);
                // The first visit creates the fragment and adds it to the R.id.suipian container.
                // Later visits only show it, which keeps its view and state alive between tab
                // switches.
                if(shouye_activity1==null){
                    shouye_activity1 = new ShouYe_Activity();

                    transaction.add(R.id.suipian,shouye_activity1);
                }else{
                    transaction.show(shouye_activity1);
                }
                break;
            case 1:

                shouye_z.setTextColor(ContextCompat.getColor(this, R.color.huise));
                erye_z.setTextColor(ContextCompat.getColor(this, R.color.shenlanse));
                sanye_z.setTextColor(ContextCompat.getColor(this, R.color.huise));
                siye_z.setTextColor(ContextCompat.getColor(this, R.color.huise));
                shouye_t.setBackgroundResource(R.mipmap.a);
                erye_t.setBackgroundResource(R.mipmap.b1);
                sanye_t.setBackgroundResource(R.mipmap.tjt);
                siye_t.setBackgroundResource(R.mipmap.d);
                if(erye_activity2==null){
                    erye_activity2 = new ErYe_Activity();
                    transaction.add(R.id.suipian,erye_activity2);
                }else{
                    transaction.show(erye_activity2);
                }
                break;
            case 2:

                shouye_z.setTextColor(ContextCompat.getColor(this, R.color.huise));
                erye_z.setTextColor(ContextCompat.getColor(this, R.color.huise));
                sanye_z.setTextColor(ContextCompat.getColor(this, R.color.shenlanse));
                siye_z.setTextColor(ContextCompat.getColor(this, R.color.huise));
                shouye_t.setBackgroundResource(R.mipmap.a);
                erye_t.setBackgroundResource(R.mipmap.b);
                sanye_t.setBackgroundResource(R.mipmap.tjt1);
                siye_t.setBackgroundResource(R.mipmap.d);
                if(sanye_activity3==null){
                    //如果Fragment为空，则创建一个并添加到界面上
                    sanye_activity3 = new SanYe_Activity();
                    transaction.add(R.id.suipian, sanye_activity3);
                }else{
                    //如果Fragment不为空，则直接将它显示出来
                    transaction.show(sanye_activity3);
                }
                break;
            case 3:

                shouye_z.setTextColor(ContextCompat.getColor(this, R.color.huise));
                erye_z.setTextColor(ContextCompat.getColor(this, R.color.huise));
                sanye_z.setTextColor(ContextCompat.getColor(this, R.color.huise));
                siye_z.setTextColor(ContextCompat.getColor(this, R.color.shenlanse));
                shouye_t.setBackgroundResource(R.mipmap.a);
                erye_t.setBackgroundResource(R.mipmap.b);
                sanye_t.setBackgroundResource(R.mipmap.tjt);
                siye_t.setBackgroundResource(R.mipmap.d1);
                if(siye_activity4==null){
                    siye_activity4 = new SiYe_Activity();
                    transaction.add(R.id.suipian,siye_activity4);
                }else{
                    transaction.show(siye_activity4);
                }
                break;

            // An index outside 0 to 3 leaves every fragment hidden and the tab colours unchanged,
            // while the transaction is still committed.
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * The null checks are needed because a fragment exists only after its tab has been opened once
     * or restored by the FragmentManager.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (shouye_activity1 != null) {
            transaction.hide(shouye_activity1);
        }
        if (erye_activity2 != null) {
            transaction.hide(erye_activity2);
        }
        if(sanye_activity3 != null){
            transaction.hide(sanye_activity3);
        }
        if (siye_activity4 != null) {
            transaction.hide(siye_activity4);
        }
    }

    /**
     * 功能：创建一个用于提交给服务器的异步请求，并发送请求
     */
    private void GetShuLiang(){
        String S1 = "";
        // The filter is built as text fragments that each begin with " and ". With staff number
        // 1001 the combined string reads " and AuStaff='1001'  and TrnDate='" followed by today's
        // date and a closing quote.
        String S2 = " and AuStaff='"+getStaffno()+"'";// 按职员号筛选
        String S3 = "  and TrnDate='"+shijiangeshi.format(new Date()) +"'";// 按当天日期筛选
        String S11 = "";
        // S1 and S11 both start empty, so after these two lines they hold the same text. The
        // request receives identical values in its last two arguments.
        S1 = S1+S2+S3;
        S11 = S11+S2+S3;
        // The request carries the access token from BaseActivity and the fixed marker "SY"
        // together with the two filter strings.
        TUBIAO_ShuLiang1 slhq = new TUBIAO_ShuLiang1(getAccessToken(), "SY",S1,S11);
        //发送请求并接收响应数据
        new NewSender().send(slhq, new RequestListener<TUBIAO_ShuLiang>() {
            @Override
            public void onReceived(final BaseResultEntity<TUBIAO_ShuLiang> result, IRequest<?> message) {
                //将数据展示到界面上
                MyPost.post(new Runnable() {// 接收到数据

                    @Override
                    public void run() {
                        // getRespSingResult supplies one entity. Its getIntCount value is shown as
                        // text in the bubble, so a count such as "5" appears unchanged.
                        shuliang = result.getRespSingResult();
                        // An empty count hides the first bubble. Otherwise the number replaces the
                        // bubble's text.
                        if (ValidateUtil.isNull(shuliang.getIntCount())) {//判断是否为空
                            shuliang_quan1.setVisibility(View.GONE);
                        } else {
                            shuliang_quan1.setText(shuliang.getIntCount());//自己的单数量
                        }
                    }
                });
            }

            @Override
            public void onError(final Exception e, final IRequest<?> message) {
                MyPost.post(new Runnable() {// 没有接收到数据
                    @Override
                    public void run() {
                //判断是否在其它手机上登录
                        if("token失效".equals(e.getMessage())){
                            showToast("你的账号已经在别的设备登陆,请检查！");//显示消息
                            // Removing the stored password from userInfo and finishing this
                            // activity before MainActivity takes over means the user has to sign
                            // in again.
                            userInfo.remove("userPass");// 状态置零
                            Intent intent = new Intent(ShouYe_SP.this, MainActivity.class);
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
     * 功能：创建一个用于提交给服务器的异步请求，并发送请求
     */
    private void GetShuLiang2(){
        String S1 = "";
        String S2 = " and AuStaff='"+getStaffno()+"'";// 按职员号筛选
        String S3 = "  and TrnDate='"+shijiangeshi.format(new Date()) +"'";// 按当天日期筛选
        S1 = S1+S2+S3;
        // Unlike GetShuLiang, the same S1 string is passed for both filter arguments, so the two
        // requests send the same filters.
        TUBIAO_ShuLiang1 slhq = new TUBIAO_ShuLiang1(getAccessToken(), "SY",S1,S1);
        //发送请求并接收响应数据
        new NewSender().send(slhq, new RequestListener<TUBIAO_ShuLiang>() {
            @Override
            public void onReceived(final BaseResultEntity<TUBIAO_ShuLiang> result, IRequest<?> message) {
                //将数据展示到界面上
                MyPost.post(new Runnable() {// 接收到数据

                    @Override
                    public void run() {
                        // This fills the second bubble, which initview hid at startup. This branch
                        // only sets its text.
                        shuliang = result.getRespSingResult();
                        if (ValidateUtil.isNull(shuliang.getIntCount())) {//判断是否为空
                            shuliang_quan2.setVisibility(View.GONE);
                        } else {
                            shuliang_quan2.setText(shuliang.getIntCount());
                        }
                    }
                });
            }

            @Override
            public void onError(final Exception e, final IRequest<?> message) {
                MyPost.post(new Runnable() {// 没有接收到数据
                    @Override
                    public void run() {
                        //判断是否在其它手机上登录
                        if("token失效".equals(e.getMessage())){
                            showToast("你的账号已经在别的设备登陆,请检查！");//显示消息
                            userInfo.remove("userPass");// 状态置零
                            Intent intent = new Intent(ShouYe_SP.this, MainActivity.class);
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
     * 通过广播向三星桌面发送角标数量
     * @param number 角标数量
     */
    private void sendToSamsumg(String number) {
        try{
            Intent localIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            //当前界面未读message数
            localIntent.putExtra("badge_count", number);
            //包名
            localIntent.putExtra("badge_count_package_name", getPackageName());
            //包名 + 启动的Activity
            localIntent.putExtra("badge_count_class_name", lancherActivityClassName);
            sendBroadcast(localIntent);
            Toast.makeText(this,"Samsumg,isSendOk",Toast.LENGTH_LONG).show();
        }catch (Exception e){

        }
    }


    private void GetShuJu(){
        //创建一个用于向服务器提交请求的对象
        TiaoZhuan_TS1 ckd = new TiaoZhuan_TS1(getAccessToken(),"YJSD202011260001","168",getStaffno());
        //发送请求并接收响应数据
        new NewSender().send(ckd, new RequestListener<TiaoZhuan_TS>() {//接收数据与解析
            @Override
            public void onReceived(final BaseResultEntity<TiaoZhuan_TS> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // The loop adds one per element, so shuling ends equal to the list's size.
                        // For example, three records give 3.
                        int shuling = 0;
                        ts_list = (ArrayList<TiaoZhuan_TS>) result.getRespResult();
                        // A null or empty list skips the update entirely, so the badge and
                        // JiaoBiao_SL keep their previous values instead of being reset to zero.
                        if(ts_list!=null&&ts_list.size()!=0){// 不为空 或者 长度不为0
                            for(int j=0;j<ts_list.size();j++){
                                shuling = shuling+1;
                            }

                            // With three records, JiaoBiao_SL becomes "3" and the launcher badge
                            // is set to 3.
                            JiaoBiao_SL = ""+shuling;
                            setBadgeCount(ShouYe_SP.this,shuling);// 托盘
                        }

                    }
                });
            }
            @Override
            public void onError(final Exception e, IRequest<?> message) {

                MyPost.post(new Runnable() {// 没有接收到数据
                    @Override
                    public void run() {
                        //判断是否在其它手机上登录
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");//显示消息
                            userInfo.remove("userPass");// 状态置零
                            Intent intent = new Intent(ShouYe_SP.this, MainActivity.class);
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
     * Logs the count, then leaves the launcher-specific work to BadgeUtil, always passing this
     * activity as the context.
     */
    public void setBadgeCount(Context context, int count){
        LogUtil.e("未读消息", "当前未读消息为：" + count);
        // count为你想要在桌面上显示的badgeNumber的值
        BadgeUtil.setBadgeCount(ShouYe_SP.this, count);
    }
}
