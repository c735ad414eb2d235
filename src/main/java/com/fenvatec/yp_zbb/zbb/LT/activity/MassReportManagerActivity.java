/*
 * Shows a vertical menu of quality-inspection entries built from the "childMenus" string list in
 * the starting Intent, and sends each tap to the matching screen. The "质量管理" entry needs a session
 * on the older backend. If a saved name and password exist and match VtApp.oldUserInfoBean,
 * logStaff signs in and caches the profile in userInfo. QuanXianPanDuan then fetches permissions,
 * stores eight "0"/"1" flags and opens the quality-management screen; in every other case the
 * older MainActivity login opens instead. After sign-in the staff number is queued on mHandler as
 * the JPush alias, and onDestroy drops pending handler messages.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.helper.Logger;

import com.fenvatec.yp_zbb.zbb.LT.adapter.MassReportManagerAdapter;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.MainBean;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.LT.utils.SharedPreferencesHelper;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.ExampleUtil;
import com.fenvatec.yp_zbb.zbb.activity.ShouYe_SP;
import com.fenvatec.yp_zbb.zbb.activity.ZhiLiangGuanLi_CangKu_Activity;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;
import com.fenvatec.yp_zbb.zbb.entity.QuanXianOanDuan;
import com.fenvatec.yp_zbb.zbb.entity.UserEntity;
import com.fenvatec.yp_zbb.zbb.network.QuanXianOanDuan1;
import com.fenvatec.yp_zbb.zbb.network.StaffInfoRequest;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;
import com.fenvatec.yp_zbb.zbb.util.ACache;
import com.fenvatec.yp_zbb.zbb.util.Contants;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 质检菜单界面
 */
public class MassReportManagerActivity extends BaseMvpActivity {
    private RecyclerView recyclerView;
    /**
     * Menu rows in display order; the click handler indexes this list with the adapter position,
     * so the list and the adapter must stay in step.
     */
    private List<MainBean> mainBeanList;
    private MassReportManagerAdapter massReportManagerAdapter;

    /*信息保存*/
    public ACache userInfo;
    public static final String WEBURL = "url";
    public static final String USERNAME = "userName";
    public static final String USERPASS = "userPass";
    public static final String STAFFNO = "StaffNo";
    public static final String ACCESSTOKEN = "AccessToken";
    public static final String SHOUJIHAO = "ShouJiHao";
    public static final String DEPTNO = "DeptNo";
    public static final String DEPTNO_NAME = "DeptNo_name";
    public static final String POSTALCODE = "PostalCode";
    public static final String IFSYSTEM = "IfSystem";

    /**
     * denglu and denglushuju both receive the same login result; QuanXianPanDuan reads
     * denglushuju, so it must be set before that call.
     */
    private UserEntity denglu,denglushuju;
    /*权限判断值保存*/
    public static final String QUANXIAN1 = "QuanXian1";
    public static final String QUANXIAN2 = "QuanXian2";
    public static final String QUANXIAN3 = "QuanXian3";
    public static final String QUANXIAN4 = "QuanXian4";
    public static final String QUANXIAN5 = "QuanXian5";
    public static final String QUANXIAN6 = "QuanXian6";
    public static final String QUANXIAN7 = "QuanXian7";
    public static final String QUANXIAN8 = "QuanXian8";
    public static final String STAFFNAME = "StaffName";
    /**
     * Replaced by each permission response before it is read; the initial empty list is never
     * iterated.
     */
    private ArrayList<QuanXianOanDuan> quanxianpd = new ArrayList<>();
    /**
     * Latest permission flags, "1" when granted and "0" otherwise; the empty defaults hold only
     * until the first permission response.
     */
    private String QuanXian1 = "";
    private String QuanXian2 = "";
    private String QuanXian3 = "";
    private String QuanXian4 = "";
    private String QuanXian5 = "";
    private String QuanXian6 = "";
    private String QuanXian7 = "";
    private String QuanXian8 = "";

    /**
     * JPush
     */
    private static final String TAG = "JPush";
    /**
     * Message what codes for mHandler; obj carries the alias String for MSG_SET_ALIAS and a
     * Set<String> of tags for MSG_SET_TAGS.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mass_report_manager;
    }

    @Override
    protected void onView() {
        // userInfo must exist before any tap, because the login and permission callbacks write
        // into it.
        userInfo = ACache.get(this);
        initActionBarView("质检");
        recyclerView = findViewById(R.id.recyclerview);
        // Unchecked cast of the extra to List<String>; a missing or empty list returns early and
        // leaves the RecyclerView without an adapter or click handling.
        List<String> childMenus = (List<String>)getIntent().getSerializableExtra("childMenus");
        if (childMenus == null || childMenus.size() == 0) return;
        mainBeanList = new ArrayList<>();
        // Labels other than the two below are skipped, so ["收车质检", "盘点"] yields one row with
        // permission 0; a duplicated label yields a duplicated row.
        for (String s : childMenus) {
            switch (s){
                case "收车质检":
                    mainBeanList.add(new MainBean(0));
                    break;
                case "质量管理":
                    mainBeanList.add(new MainBean(1));
                    break;
            }
        }
        massReportManagerAdapter = new MassReportManagerAdapter(mainBeanList , this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(massReportManagerAdapter);
        massReportManagerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // When FastClickUtils.isFastDoubleClick reports true the tap is ignored, so a quick
            // second tap cannot start a second screen or login.
            if (FastClickUtils.isFastDoubleClick()) {
                return;
            }
            // Credentials are read on every tap because a successful logStaff overwrites them.
            String oldName = sharedPreferencesHelper.getSharedPreference("oldName","").toString();
            String oldPassword = sharedPreferencesHelper.getSharedPreference("oldPassword","").toString();
            // Dispatch is on the row's permission code, not its position, so the order of labels
            // in childMenus does not matter.
            switch (mainBeanList.get(position).getPermition()) {
                case 0:
                    startActivity(MassRecordActivity.class);
                    break;
                case 1: // 质量管理
                    // Without both stored values the user is sent to the older MainActivity to
                    // sign in.
                    if (isNull(oldName) || isNull(oldPassword)) {
                        Intent intent = new Intent(this, com.fenvatec.yp_zbb.zbb.activity.MainActivity.class);
                        startActivity(intent);
                    } else {
                        // Silent sign-in happens only when the stored name equals
                        // VtApp.oldUserInfoBean's user name; a missing bean, a null name or a
                        // different user falls back to the MainActivity login.
                        if (VtApp.oldUserInfoBean != null && VtApp.oldUserInfoBean.getUserName() != null
                                && VtApp.oldUserInfoBean.getUserName().equals(oldName)) {
                            // type 1 tells QuanXianPanDuan to open the quality-management screen
                            // when the flag is granted.
                            logStaff(oldName, oldPassword, 1);
                        } else {
                            Intent intent = new Intent(this, com.fenvatec.yp_zbb.zbb.activity.MainActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
            }
        });
    }

    /*登陆验证判断权限*/
    private void logStaff(String zhanghao,String mima,int type) {
        // Contants.JCZX_URL is set before the request is built, and the same value is later cached
        // under WEBURL.
        Contants.JCZX_URL = "http://server.example:66";
        // The dialog stays up across both requests; it closes in this method's onError or in
        // either permission callback.
        disPlayProgress("登陆中...");
        StaffInfoRequest request = new StaffInfoRequest(zhanghao,mima);
        new NewSender().send(request, new RequestListener<UserEntity>() {
            @Override
            public void onReceived(BaseResultEntity<UserEntity> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // Credentials are saved only after the server answers, so the next tap can
                        // use them for silent sign-in.
                        sharedPreferencesHelper = new SharedPreferencesHelper(MassReportManagerActivity.this, "zbb");
                        sharedPreferencesHelper.put("oldName", zhanghao);
                        sharedPreferencesHelper.put("oldPassword", mima);
                        // getRespSingResult() is dereferenced repeatedly below; each profile field
                        // is cached in userInfo under the matching public key constant.
                        denglu = result.getRespSingResult();
                        userInfo.put(USERNAME,zhanghao);
                        userInfo.put(USERPASS,mima);
                        userInfo.put(WEBURL,Contants.JCZX_URL);
                        userInfo.put(STAFFNO,result.getRespSingResult().getStaffNo());//工号
                        userInfo.put(SHOUJIHAO, result.getRespSingResult().get手机号码1() );//手机号
                        userInfo.put(DEPTNO, result.getRespSingResult().getDeptNo());//部门代码
                        userInfo.put(DEPTNO_NAME, result.getRespSingResult().getDeptName());//部门名称
                        userInfo.put(POSTALCODE, result.getRespSingResult().getPostalCode1());//邮政编码
                        userInfo.put(IFSYSTEM, result.getRespSingResult().getIfSystem());//系统标示
                        userInfo.put(ACCESSTOKEN,result.getRespSingResult().getAccessToken());
                        denglushuju = result.getRespSingResult();
                        // Must run after denglushuju is assigned, since its token and staff number
                        // go into the permission request. The alias message is queued right after,
                        // without waiting for the permission reply.
                        QuanXianPanDuan(type);   //判断权限
                        // 使用 Handler 设置别名
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, result.getRespSingResult().getStaffNo()));
                    }
                });
            }
            @Override
            public void onError(Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // On login failure the dialog closes and the exception message is shown;
                        // nothing is stored and no permission check runs.
                        dismissDialog();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }
        });
    }
    /*判断权限*/
    private void QuanXianPanDuan(int type) {    //权限判断
        // Sends the access token and staff number from the login just completed.
        QuanXianOanDuan1 request = new QuanXianOanDuan1(denglushuju.getAccessToken(), "", denglushuju.getStaffNo());
        new NewSender().send(request, new RequestListener<QuanXianOanDuan>() {
            @Override
            public void onReceived(BaseResultEntity<QuanXianOanDuan> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        // Unchecked cast of the response list. CusFld_1 of every entry is joined
                        // with no separator, so each flag below is a substring test over the whole
                        // text.
                        quanxianpd = (ArrayList<QuanXianOanDuan>) result.getRespResult();
                        String s = "";
                        for (int i1 = 0; i1 < quanxianpd.size(); i1++) {
                            s = s + quanxianpd.get(i1).getCusFld_1();
                        }
                        /*权限打开标志*/
                        if (s.indexOf("质量管理") != -1) {    //质量管理权限判断
                            QuanXian1 = "1";
                        } else {
                            QuanXian1 = "0";
                        }
                        // Each flag is written to userInfo on every response, so a permission no
                        // longer returned overwrites an earlier "1" with "0".
                        userInfo.put(QUANXIAN1,QuanXian1);         //质量管理
                        if (s.indexOf("收车下线") != -1) {    //收车下线权限判断
                            QuanXian2 = "1";
                        } else {
                            QuanXian2 = "0";
                        }
                        userInfo.put(QUANXIAN2,QuanXian2);         //收车下线
                        if (s.indexOf("盘点") != -1) {    //盘点权限判断
                            QuanXian3 = "1";
                        } else {
                            QuanXian3 = "0";
                        }
                        userInfo.put(QUANXIAN3,QuanXian3);         //盘点
                        if (s.indexOf("质量巡检") != -1) {    //质量巡检权限判断
                            QuanXian4 = "1";         //质量巡检
                        } else {
                            QuanXian4 = "0";
                        }
                        userInfo.put(QUANXIAN4,QuanXian4);         //质量巡检
                        if (s.indexOf("安全巡检") != -1) {    //安全巡检权限判断
                            QuanXian5 = "1";         //安全巡检
                        } else {
                            QuanXian5 = "0";
                        }
                        userInfo.put(QUANXIAN5,QuanXian5);         //安全巡检
                        if (s.indexOf("驳车") != -1) {    //驳车权限判断
                            QuanXian6 = "1";         //驳车
                        } else {
                            QuanXian6 = "0";
                        }
                        userInfo.put(QUANXIAN6,QuanXian6);         //驳车
                        if (s.indexOf("日常维护") != -1) {    //日常维护权限判断
                            QuanXian7 = "1";         //日常维护
                        } else {
                            QuanXian7 = "0";
                        }
                        userInfo.put(QUANXIAN7,QuanXian7);         //日常维护
                        if (s.indexOf("PDI") != -1) {    //PDI权限判断
                            QuanXian8 = "1";         //PDI
                        } else {
                            QuanXian8 = "0";
                        }
                        userInfo.put(QUANXIAN8,QuanXian8);         //PDI


                        // Only type 1 acts on the flags here; with any other type they are only
                        // stored.
                        if(type == 1){  // 1 质检
                            if (!QuanXian1.equals("1")) {
                                ToastUtil.showToast("你没有质量管理权限！");
                                dismissDialog();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(MassReportManagerActivity.this, ZhiLiangGuanLi_CangKu_Activity.class);
                                startActivity(intent);
                            }
                        }

                    }
                });

            }

            @Override
            public void onError(Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        // If the permission request fails, the user is sent to ShouYe_SP instead
                        // of seeing an error, and no flags are written.
                        Intent intent = new Intent(MassReportManagerActivity.this, ShouYe_SP.class);
                        startActivity(intent);
                        System.gc();
                    }
                });
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity. Messages come from logStaff and from the callbacks' delayed retries.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                case MSG_SET_TAGS:
                    // 调用 JPush 接口来设置标签。
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg
                            .obj, mTagsCallback);
                    break;
                default:
                    Logger.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            // Code 0 is logged as success. Code 6002, which the log text treats as a timeout,
            // re-queues the same alias after 1000 * 60 = 60000 ms, but only when
            // ExampleUtil.isConnected reports a network. Any other code is only logged as an
            // error.
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Logger.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Logger.i(TAG, logs);
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        // The retry goes through mHandler, so the removal in onDestroy cancels it
                        // if the activity goes away first.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Logger.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Logger.e(TAG, logs);
            }
        }

    };
    /**
     * Same handling as mAliasCallback, except that the 6002 retry resends the tag set as
     * MSG_SET_TAGS.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Logger.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Logger.i(TAG, logs);
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Logger.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Logger.e(TAG, logs);
            }
        }

    };

    @Override
    protected void onDestroy() {
        // Removing every pending message, including queued 60-second retries, keeps the handler
        // from calling JPushInterface after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
