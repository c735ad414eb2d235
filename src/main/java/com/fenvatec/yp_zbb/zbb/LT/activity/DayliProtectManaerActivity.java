/*
 * Shows a two-column grid of daily-maintenance tiles built from the "childMenus" intent extra, and
 * on a tap on the first tile either logs in again with saved credentials or opens MainActivity.
 * logStaff sends the login request and, once it answers, saves the account, password and profile
 * fields. It then chains QuanXianPanDuan, which fetches permission records, turns them into eight
 * "1"/"0" flags in ACache and, for type 1, opens RiChangWeiHu_LeiBie_Activity only if the 日常维护
 * flag is set. Every network callback hands its work to MyPost.post as a Runnable. After login,
 * mHandler registers the staff number as the JPush alias, and the alias callback retries after 60
 * seconds on timeout.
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

import com.fenvatec.yp_zbb.zbb.LT.adapter.DayliProtectManagerAdapter;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.MainBean;
import com.fenvatec.yp_zbb.zbb.LT.utils.SharedPreferencesHelper;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.ExampleUtil;
import com.fenvatec.yp_zbb.zbb.activity.RiChangWeiHu_LeiBie_Activity;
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

public class DayliProtectManaerActivity extends BaseMvpActivity {
    DayliProtectManagerAdapter dayliProtectManagerAdapter;
    RecyclerView recyclerview;
    /**
     * Both user fields receive the same login result; denglushuju is the one QuanXianPanDuan
     * reads, so it has to be assigned before that method runs.
     */
    private UserEntity denglu;
    private UserEntity denglushuju;
    public ACache userInfo;

    /**
     * Replaced as a whole by the list from each permission reply, so it only holds the latest
     * user's records.
     */
    private ArrayList<QuanXianOanDuan> quanxianpd = new ArrayList<QuanXianOanDuan>();

    // 定义缓存数据
    public static final String DEPTNO_NAME = "DeptNo_name";
    /**
     * Keys for the ACache userInfo store; the login reply fills the profile keys and
     * QuanXianPanDuan fills QUANXIAN1 to QUANXIAN8 with "1" or "0".
     */
    public static final String STAFFNO = "StaffNo";
    public static final String USERPASS = "userPass";
    public static final String SHOUJIHAO = "ShouJiHao";
    public static final String DEPTNO = "DeptNo";
    public static final String POSTALCODE = "PostalCode";
    public static final String USERNAME = "userName";
    public static final String WEBURL = "url";
    public static final String IFSYSTEM = "IfSystem";
    public static final String ACCESSTOKEN = "AccessToken";
    public static final String STAFFNAME = "StaffName";
    public static final String QUANXIAN1 = "QuanXian1";
    public static final String QUANXIAN2 = "QuanXian2";
    public static final String QUANXIAN3 = "QuanXian3";
    public static final String QUANXIAN4 = "QuanXian4";
    public static final String QUANXIAN5 = "QuanXian5";
    public static final String QUANXIAN6 = "QuanXian6";
    public static final String QUANXIAN7 = "QuanXian7";
    public static final String QUANXIAN8 = "QuanXian8";
    /**
     * Each flag is "" until the first permission reply, then "1" or "0"; of the eight, only
     * QuanXian7 decides navigation in this class.
     */
    private String QuanXian1 = "";// 质量管理
    private String QuanXian2 = "";// 收车下线
    private String QuanXian3 = "";// 盘点
    private String QuanXian4 = "";// 质量巡检
    private String QuanXian5 = "";// 安全巡检
    private String QuanXian6 = "";// 驳车
    private String QuanXian7 = "";// 日常维护
    private String QuanXian8 = "";// PDI

    /**
     * Message codes for mHandler: MSG_SET_ALIAS carries a String alias in obj, MSG_SET_TAGS
     * carries a Set<String> of tags.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    private static final String TAG = "JPush";
    /**
     * Stays null when the intent has no childMenus, because onView returns before building it.
     */
    private List<MainBean> mainBeanList;
    @Override
    protected BasePresenter createPresenter() {
        // No presenter is supplied; this screen sends its requests directly through NewSender.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdi_manager;
    }

    @Override
    protected void onView() {
        initActionBarView("日常维护");
        recyclerview = findViewById(R.id.recyclerview);
        userInfo = ACache.get(this);
        // The extra is cast without a check; if it is missing or empty the method returns early
        // and the RecyclerView gets no adapter and no click listener.
        List<String> childMenus = (List<String>) getIntent().getSerializableExtra("childMenus");
        if (childMenus ==null || childMenus.size()==0){
            return;
        }
        mainBeanList = new ArrayList<>();
        // Only entries equal to "日常维护" add a tile, and each duplicate adds another; for example
        // ["日常维护", "PDI"] yields exactly one MainBean(0).
        for (String childMenu : childMenus) {
            switch (childMenu){
                case "日常维护":
                    mainBeanList.add(new MainBean(0));
                    break;
            }
        }

        dayliProtectManagerAdapter = new DayliProtectManagerAdapter(mainBeanList,this);
        //为RecyclerView设置管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setAdapter(dayliProtectManagerAdapter);
        dayliProtectManagerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only position 0 is handled, so a second tile from a duplicate menu entry does
            // nothing when tapped.
            switch (position){
                case 0:
                    // Both values are read with "" as the default; logStaff saved them after an
                    // earlier successful login.
                    String oldName = sharedPreferencesHelper.getSharedPreference("oldName", "").toString();
                    String oldPassword = sharedPreferencesHelper.getSharedPreference("oldPassword", "").toString();
                    if(!isNull(oldName)&&!isNull(oldPassword)){
                        // A silent re-login happens only when a stored account and password exist
                        // and VtApp.oldUserInfoBean carries the same user name; type 1 tells the
                        // permission step to open the maintenance screen.
                        if (VtApp.oldUserInfoBean != null&&VtApp.oldUserInfoBean.getUserName()!=null&&VtApp.oldUserInfoBean.getUserName().equals(oldName)) {
                                logStaff(oldName, oldPassword, 1);
                        }else {
                            Intent intent = new Intent(this, com.fenvatec.yp_zbb.zbb.activity.MainActivity.class);
                            startActivity(intent);
                        }
                    }else {
                        Intent intent = new Intent(this, com.fenvatec.yp_zbb.zbb.activity.MainActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        });
    }

    /**
     * 登录
     */
    private void logStaff(String zhanghao, String mima, int type) {
        // Overwrites the shared Contants.JCZX_URL before the request is built; the same value is
        // later cached under WEBURL.
        Contants.JCZX_URL = "http://login.example:66";
        // The progress dialog stays up across both requests; it is closed in the permission
        // callbacks or in the login error path.
        disPlayProgress("登陆中...");
        StaffInfoRequest mStaffInfoRequest = new StaffInfoRequest(zhanghao, mima);
        new NewSender().send(mStaffInfoRequest, new RequestListener<UserEntity>() {
            @Override
            public void onReceived(final BaseResultEntity<UserEntity> response,
                                   IRequest<?> mIRequest) {
                // The response handling runs inside a Runnable handed to MyPost.post, the same
                // pattern every callback in this class uses before touching fields or the UI.
                MyPost.post(new Runnable() {

                    @Override
                    public void run() {
                        // 账号保存
                        sharedPreferencesHelper = new SharedPreferencesHelper(DayliProtectManaerActivity.this, "zbb");
                        sharedPreferencesHelper.put("oldName", zhanghao);
                        // 密码保存
                        sharedPreferencesHelper.put("oldPassword", mima);
                        denglu = response.getRespSingResult();

                        // The profile fields come from the single result returned by
                        // getRespSingResult, so every key here describes the same staff record.
                        userInfo.put(USERNAME, zhanghao);
                        userInfo.put(USERPASS, mima);
                        userInfo.put(WEBURL, Contants.JCZX_URL);
                        userInfo.put(STAFFNO, response.getRespSingResult().getStaffNo());
                        userInfo.put(SHOUJIHAO, response.getRespSingResult().get手机号码1());
                        userInfo.put(DEPTNO, response.getRespSingResult().getDeptNo());
                        userInfo.put(DEPTNO_NAME, response.getRespSingResult().getDeptName());
                        userInfo.put(POSTALCODE,
                                response.getRespSingResult().getPostalCode1());
                        userInfo.put(IFSYSTEM, response.getRespSingResult().getIfSystem());
                        userInfo.put(ACCESSTOKEN,
                                response.getRespSingResult().getAccessToken());

                        denglushuju = response.getRespSingResult();
                        // The permission request and the alias message are both started here; the
                        // alias is set when mHandler processes the queued message, independent of
                        // the permission reply.
                        QuanXianPanDuan(type);
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, response.getRespSingResult().getStaffNo()));

                    }

                });

            }

            @Override
            public void onError(final Exception e, IRequest<?> mIRequest) {
                MyPost.post(new Runnable() {

                    @Override
                    public void run() {
                        // On login failure the exception message is shown and no permission
                        // request or alias registration follows.
                        dismissDialog();
                        ToastUtil.showToast(e.getMessage());
                    }
                });

            }

        });
    }

    /**
     * Sends a QuanXianOanDuan1 request built from the access token, an empty string and the staff
     * number saved from the login reply.
     */
    private void QuanXianPanDuan(int type) {
        QuanXianOanDuan1 request = new QuanXianOanDuan1(
                denglushuju.getAccessToken(), "", denglushuju.getStaffNo());
        new NewSender().send(request,
                new RequestListener<QuanXianOanDuan>() {
                    @Override
                    public void onReceived(
                            final BaseResultEntity<QuanXianOanDuan> response,
                            IRequest<?> mIRequest) {

                        MyPost.post(new Runnable() {

                            @Override
                            public void run() {
                                dismissDialog();
                                // dismissDialog runs first so the dialog closes whatever the flags
                                // turn out to be.
                                quanxianpd = (ArrayList<QuanXianOanDuan>) response
                                        .getRespResult();
                                // All CusFld_1 values are joined into one string and each flag is
                                // a substring test on it; for example the records "质量管理" and "PDI"
                                // give "质量管理PDI", so QuanXian1 and QuanXian8 become "1" and the
                                // other six "0". An empty list leaves "" and sets every flag to
                                // "0".
                                String str = "";
                                for (int i = 0; i < quanxianpd.size(); i++) {
                                    str += quanxianpd.get(i).getCusFld_1();
                                }
                                // 质量管理
                                if (str.indexOf("质量管理") != -1) {
                                    QuanXian1 = "1";
                                } else {
                                    QuanXian1 = "0";
                                }
                                userInfo.put(QUANXIAN1, QuanXian1);
                                // 收车下线
                                if (str.indexOf("收车下线") != -1) {
                                    QuanXian2 = "1";
                                } else {
                                    QuanXian2 = "0";
                                }
                                userInfo.put(QUANXIAN2, QuanXian2);
                                // 盘点
                                if (str.indexOf("盘点") != -1) {
                                    QuanXian3 = "1";
                                } else {
                                    QuanXian3 = "0";
                                }
                                userInfo.put(QUANXIAN3, QuanXian3);
                                // 质量巡检
                                if (str.indexOf("质量巡检") != -1) {
                                    QuanXian4 = "1";
                                } else {
                                    QuanXian4 = "0";
                                }
                                userInfo.put(QUANXIAN4, QuanXian4);
                                // 安全巡检
                                if (str.indexOf("安全巡检") != -1) {
                                    QuanXian5 = "1";
                                } else {
                                    QuanXian5 = "0";
                                }
                                userInfo.put(QUANXIAN5, QuanXian5);
                                // 驳车
                                if (str.indexOf("驳车") != -1) {
                                    QuanXian6 = "1";
                                } else {
                                    QuanXian6 = "0";
                                }
                                userInfo.put(QUANXIAN6, QuanXian6);
                                // 日常维护
                                if (str.indexOf("日常维护") != -1) {
                                    QuanXian7 = "1";
                                } else {
                                    QuanXian7 = "0";
                                }
                                userInfo.put(QUANXIAN7, QuanXian7);
                                // PDI
                                if (str.indexOf("PDI") != -1) {
                                    QuanXian8 = "1";
                                } else {
                                    QuanXian8 = "0";
                                }
                                userInfo.put(QUANXIAN8, QuanXian8);

                                // Only a re-login started from the tile (type 1) navigates; with
                                // QuanXian7 not "1" the user gets a toast and stays on this
                                // screen.
                                if (type == 1) {
                                    if (!QuanXian7.equals("1")) {
                                        ToastUtil.showToast("你没有日常维护权限！");
                                        dismissDialog();
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(DayliProtectManaerActivity.this,
                                                RiChangWeiHu_LeiBie_Activity.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(final Exception e, IRequest<?> mIRequest) {
                        MyPost.post(new Runnable() {

                            @Override
                            public void run() {
                                // A failed permission request goes to ShouYe_SP whatever the type,
                                // and the flags keep their previous values.
                                dismissDialog();
                                Intent intent = new Intent(DayliProtectManaerActivity.this,
                                        ShouYe_SP.class);
                                startActivity(intent);
                                System.gc();
                            }
                        });

                    }

                });
    }

    /**
     * Alias and tags are sent in separate calls: the alias case passes null tags and the tags case
     * passes a null alias, each with its own callback, so a retry re-sends only the part that
     * failed.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // 调用 JPush 接口来设置别名
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj, null, mAliasCallback);
                    break;
                case MSG_SET_TAGS:
                    // 调用 JPush 接口来设置标签。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            null, (Set<String>) msg.obj, mTagsCallback);

                    break;

                default:
                    Logger.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removing all callbacks and messages also drops any 60-second retry still queued, so no
        // JPush call is made after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Code 0 logs success; code 6002, which the log text treats as a timeout, re-queues the same
     * alias after 1000 * 60 = 60000 ms, but only if ExampleUtil.isConnected reports a connection.
     * Otherwise it logs and gives up, and any other code is logged as an error.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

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
                        mHandler.sendMessageDelayed(
                                mHandler.obtainMessage(MSG_SET_ALIAS, alias),
                                1000 * 60);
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
     * Same handling as the alias callback, except that a 6002 retry re-queues the returned tags
     * set under MSG_SET_TAGS after 60000 ms.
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
                        mHandler.sendMessageDelayed(
                                mHandler.obtainMessage(MSG_SET_TAGS, tags),
                                1000 * 60);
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
}
