/*
 * Shows a two-column grid of PDI sub-menu tiles built from the "childMenus" list in the launching
 * Intent, and sends each tap to a screen. Two tiles open their activities directly. The third tile
 * needs saved credentials that match the in-memory user; logStaff then logs in again and caches
 * the staff profile in userInfo, and QuanXianPanDuan fetches permission entries, stores eight
 * "1"/"0" flags and opens the inspection-record screen only when the PDI flag is "1". Every
 * network callback hands its work to MyPost.post before touching dialogs, caches or activities,
 * and a successful login registers the staff number as the JPush alias through mHandler.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.helper.Logger;

import com.fenvatec.yp_zbb.zbb.LT.adapter.PDIManagerAdapter;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.MainBean;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.LT.utils.SharedPreferencesHelper;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.ExampleUtil;
import com.fenvatec.yp_zbb.zbb.activity.PDI_JianChaJiLu_LeiBie_Activity;
import com.fenvatec.yp_zbb.zbb.activity.ShouYe_SP;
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

public class PDIManagerActivity extends BaseMvpActivity {

    /**
     * Tile models in display order. The adapter position indexes this same list, so the click
     * handler reads the permission code from here. It stays null when onView returns early on a
     * missing or empty menu list.
     */
    private List<MainBean> mainBeanList;

    private PDIManagerAdapter pdiManagerAdapter;

    RecyclerView recyclerview;

    /**
     * Disk cache that holds the login profile and permission flags under the key constants below.
     * It is created in onView, so logStaff depends on onView having run first.
     */
    public ACache userInfo;

    private UserEntity denglu;

    /**
     * Replaced by the list from the permission response. The initial empty list is only seen if no
     * response has arrived.
     */
    private ArrayList<QuanXianOanDuan> quanxianpd = new ArrayList<>();
    /**
     * Each permission flag stays "" until a permission response sets it to "1" or "0". Only
     * QuanXian8 is read back here, to decide whether the record screen opens.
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
     * Holds the same profile as denglu. QuanXianPanDuan reads its token and staff number, so it
     * must be assigned before that call.
     */
    private UserEntity denglushuju;
    /**
     * Cache keys for the login fields that logStaff writes into userInfo.
     */
    public static final String USERNAME = "userName";
    public static final String USERPASS = "userPass";
    public static final String WEBURL = "url";
    public static final String STAFFNO = "StaffNo";
    public static final String STAFFNAME = "StaffName";
    public static final String SHOUJIHAO = "ShouJiHao";
    public static final String DEPTNO = "DeptNo";
    public static final String DEPTNO_NAME = "DeptNo_name";
    public static final String POSTALCODE = "PostalCode";
    public static final String IFSYSTEM = "IfSystem";
    public static final String ACCESSTOKEN = "AccessToken";

    /**
     * Cache keys for permission flags. Each holds "1" when the concatenated permission names
     * contain the matching label, else "0".
     */
    public static final String QUANXIAN1 = "QuanXian1";//质量管理
    public static final String QUANXIAN2 = "QuanXian2";//收车下线
    public static final String QUANXIAN3 = "QuanXian3";//盘点
    public static final String QUANXIAN4 = "QuanXian4";//质量巡检
    public static final String QUANXIAN5 = "QuanXian5";//安全巡检
    public static final String QUANXIAN6 = "QuanXian6";//驳车
    public static final String QUANXIAN7 = "QuanXian7";//日常维护
    public static final String QUANXIAN8 = "QuanXian8";//PDI
    private static final String TAG = "JPush";
    /**
     * 设置标签
     */
    private static final int MSG_SET_TAGS = 1002;
    /**
     * 设置别名
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Single entry point for JPush registration. MSG_SET_ALIAS expects a String alias in msg.obj
     * and MSG_SET_TAGS a Set<String>; each call passes null for the other argument. Both first
     * attempts and delayed retries come through here.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // msg.obj must be the alias String; the cast throws for any other type.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null,
                            mAliasCallback);
                    break;
                case MSG_SET_TAGS:
                    /**
                     * 设置标签
                     */
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj,
                            mTagsCallback);
                    break;

                default:
                    Logger.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Handles the alias registration result. Code 0 only logs. Code 6002, which the log text
     * treats as a timeout, re-queues the same alias after a delay, but only if ExampleUtil reports
     * a connection. Any other code is logged as an error and not retried.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    //极光推送
                    logs = "Set tag and alias success";
                    Logger.i(TAG, logs);
                    break;

                case 6002:
                    //极光推送
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Logger.i(TAG, logs);
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        // The delay is 1000 * 60 = 60000 ms. Retries repeat once a minute for as
                        // long as timeouts keep coming back and the device stays connected.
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
     * 推送
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        // Mirrors the alias callback, but re-queues the tag set as MSG_SET_TAGS on code 6002.
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    //极光推送
                    logs = "Set tag and alias success";
                    Logger.i(TAG, logs);
                    break;

                case 6002:
                    //极光推送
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
    protected int getLayoutId() {
        return R.layout.activity_pdi_manager;
    }

    @Override
    protected void onView() {
        initActionBarView("PDI");
        userInfo = ACache.get(PDIManagerActivity.this);
        recyclerview = findViewById(R.id.recyclerview);
        // Unchecked cast: the extra must have been stored as a Serializable list of strings.
        List<String> childMenus = (List<String>) getIntent().getSerializableExtra("childMenus");
        if (childMenus == null || childMenus.size() == 0) {
            return;
        }
        mainBeanList = new ArrayList<>();
        for (String str : childMenus) {
            switch (str) {
                case "PDI计划":
                    mainBeanList.add(new MainBean(0));
                    break;
                case "PDI驳运":
                    mainBeanList.add(new MainBean(1));
                    break;
                case "PDI检查记录":
                    mainBeanList.add(new MainBean(2));
                    break;
            }
        }


        pdiManagerAdapter = new PDIManagerAdapter(mainBeanList, this);
        // Span count 2 lays the tiles out two per row.
        GridLayoutManager gm = new GridLayoutManager(this, 2);
        recyclerview.setLayoutManager(gm);
        recyclerview.setAdapter(pdiManagerAdapter);
        pdiManagerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Drops a tap that FastClickUtils reports as a rapid repeat, so one gesture cannot
            // open two screens.
            if (FastClickUtils.isFastDoubleClick())
                return;
            switch (mainBeanList.get(position).getPermition()) {
                case 0:
                    startActivity(PDIplanActivity.class);
                    break;
                case 1:
                    startActivity(PDIlightActivity.class);
                    break;
                case 2:
                    // Credentials saved by an earlier logStaff. The "" default means they are
                    // missing.
                    String oldName = sharedPreferencesHelper.getSharedPreference("oldName", "").toString();
                    String oldPassword = sharedPreferencesHelper.getSharedPreference("oldPassword", "").toString();

                    // Login is only attempted again when both credentials exist and
                    // VtApp.oldUserInfoBean holds the same user name. Otherwise the user is sent
                    // to the MainActivity in the other package.
                    if (isNull(oldName) || isNull(oldPassword)) {
                        Intent intent = new Intent(this, com.fenvatec.yp_zbb.zbb.activity.MainActivity.class);
                        startActivity(intent);
                    } else {
                        if (VtApp.oldUserInfoBean == null || VtApp.oldUserInfoBean.getUserName() == null || !VtApp.oldUserInfoBean.getUserName().equals(oldName)) {
                            Intent intent = new Intent(this, com.fenvatec.yp_zbb.zbb.activity.MainActivity.class);
                            startActivity(intent);
                        } else {
                            // Type 1 tells QuanXianPanDuan to open the inspection-record screen
                            // once the permission flags are stored.
                            logStaff(oldName, oldPassword, 1);
                        }
                    }

                    break;

            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is supplied to the base class.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK continues to the PDI transport screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            startActivity(PDIlightActivity.class);
        }
    }

    /**
     * Sets the global Contants.JCZX_URL before building the request, so the request and the cached
     * WEBURL both use that server. The progress dialog shown here is dismissed in onError, in
     * QuanXianPanDuan's callbacks, or not at all if the login result is unusable. On success it
     * saves the credentials, caches the profile, chains QuanXianPanDuan(type) and queues alias
     * registration.
     */
    private void logStaff(String zhanghao, String mima, int type) {

        Contants.JCZX_URL = "http://server.example:66";
        disPlayProgress("登陆中...");
        StaffInfoRequest request = new StaffInfoRequest(zhanghao, mima);
        NewSender sender = new NewSender();
        sender.send(request, new RequestListener<UserEntity>() {
            @Override
            public void onReceived(final BaseResultEntity<UserEntity> result, final IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reassigns the preference helper that the click handler reads to the
                        // "zbb" file, so the next tile tap finds these credentials.
                        sharedPreferencesHelper = new SharedPreferencesHelper(PDIManagerActivity.this, "zbb");
                        sharedPreferencesHelper.put("oldName", zhanghao);
                        sharedPreferencesHelper.put("oldPassword", mima);
                        // The profile must be non-null, because each line below dereferences it.
                        denglu = result.getRespSingResult();

                        userInfo.put(USERNAME, zhanghao);
                        userInfo.put(USERPASS, mima);
                        userInfo.put(WEBURL, Contants.JCZX_URL);
                        userInfo.put(STAFFNO, result.getRespSingResult().getStaffNo());
                        userInfo.put(SHOUJIHAO, result.getRespSingResult().get手机号码1());
                        userInfo.put(DEPTNO, result.getRespSingResult().getDeptNo());
                        userInfo.put(DEPTNO_NAME, result.getRespSingResult().getDeptName());

                        userInfo.put(POSTALCODE, result.getRespSingResult().getPostalCode1());
                        userInfo.put(IFSYSTEM, result.getRespSingResult().getIfSystem());
                        userInfo.put(ACCESSTOKEN, result.getRespSingResult().getAccessToken());

                        denglushuju = result.getRespSingResult();
                        // Must follow the assignment of denglushuju, because QuanXianPanDuan reads
                        // the token and staff number from it.
                        QuanXianPanDuan(type);
                        // The alias is the staff number. Routing it through mHandler means the
                        // first attempt and the 60-second retries share one path.
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, result.getRespSingResult().getStaffNo()));

                    }
                });
            }

            @Override
            public void onError(final Exception e, final IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }
        });

    }

    //权限判断获取菜单

    private void QuanXianPanDuan(int type) {
        // Sends the token and staff number, with "" as the middle argument. The getCusFld_1 values
        // of all returned entries are joined with no separator, and each of eight labels is tested
        // by substring. For example, entries "PDI检查" and "盘点" join to "PDI检查盘点", so QuanXian3 and
        // QuanXian8 become "1" and the rest "0". Without a separator, a match can also span two
        // adjacent entries.
        QuanXianOanDuan1 request = new QuanXianOanDuan1(denglushuju.getAccessToken(), "", denglushuju.getStaffNo());
        NewSender sender = new NewSender();
        sender.send(request, new RequestListener<QuanXianOanDuan>() {
            @Override
            public void onReceived(final BaseResultEntity<QuanXianOanDuan> result, final IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        // Unchecked cast: the response list must be an ArrayList of
                        // QuanXianOanDuan.
                        quanxianpd = (ArrayList<QuanXianOanDuan>) result.getRespResult();
                        String permissionNames = "";
                        for (int i = 0; i < quanxianpd.size(); i++) {
                            permissionNames = permissionNames + quanxianpd.get(i).getCusFld_1();
                        }

                        if (permissionNames.indexOf("质量管理") != -1) {
                            QuanXian1 = "1";
                        } else {
                            QuanXian1 = "0";
                        }
                        userInfo.put(QUANXIAN1, QuanXian1);

                        if (permissionNames.indexOf("收车下线") != -1) {
                            QuanXian2 = "1";
                        } else {
                            QuanXian2 = "0";
                        }
                        userInfo.put(QUANXIAN2, QuanXian2);

                        if (permissionNames.indexOf("盘点") != -1) {
                            QuanXian3 = "1";
                        } else {
                            QuanXian3 = "0";
                        }
                        userInfo.put(QUANXIAN3, QuanXian3);

                        if (permissionNames.indexOf("质量巡检") != -1) {
                            QuanXian4 = "1";
                        } else {
                            QuanXian4 = "0";
                        }
                        userInfo.put(QUANXIAN4, QuanXian4);

                        if (permissionNames.indexOf("安全巡检") != -1) {
                            QuanXian5 = "1";
                        } else {
                            QuanXian5 = "0";
                        }
                        userInfo.put(QUANXIAN5, QuanXian5);

                        if (permissionNames.indexOf("驳车") != -1) {
                            QuanXian6 = "1";
                        } else {
                            QuanXian6 = "0";
                        }
                        userInfo.put(QUANXIAN6, QuanXian6);

                        if (permissionNames.indexOf("日常维护") != -1) {
                            QuanXian7 = "1";
                        } else {
                            QuanXian7 = "0";
                        }
                        userInfo.put(QUANXIAN7, QuanXian7);

                        if (permissionNames.indexOf("PDI") != -1) {
                            QuanXian8 = "1";
                        } else {
                            QuanXian8 = "0";
                        }
                        userInfo.put(QUANXIAN8, QuanXian8);
                        // Only type 1 navigates; any other type just stores the flags. When the
                        // PDI flag is "0", a toast is shown, and dismissDialog runs again after
                        // the call above.
                        if (type == 1) {

                            if (QuanXian8.equals("1")) {
                                Intent intent = new Intent();
                                intent.setClass(PDIManagerActivity.this, PDI_JianChaJiLu_LeiBie_Activity.class);
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast("你没有PDI检查记录权限！");
                                dismissDialog();
                            }
                        }

                    }
                });
            }

            @Override
            public void onError(final Exception e, final IRequest<?> message) {
                // When the permission request fails, no flags are written and the user is sent to
                // ShouYe_SP instead of staying on this screen.
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        Intent intent = new Intent();
                        intent.setClass(PDIManagerActivity.this, ShouYe_SP.class);
                        startActivity(intent);
                        System.gc();
                    }
                });
            }
        });
    }
}
