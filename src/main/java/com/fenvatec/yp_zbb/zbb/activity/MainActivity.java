/*
 * Runs the login screen: it prefills name and password from getUsername/getUserpass, and on submit
 * it checks the name and server URL, adds a scheme to the URL when needed, and sends a
 * StaffInfoRequest through NewSender. A successful reply stores the credentials and staff fields
 * in userInfo and in the "zbb" preferences, then calls QuanXianPanDuan, which turns the permission
 * reply into eight "1"/"0" flags and opens One_YueDu_Activity or ShouYe_SP. The same reply queues
 * MSG_SET_ALIAS on mHandler, which sets the JPush alias to the staff number and retries after 60 s
 * on code 6002. Both requests share one progress dialog.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.helper.Logger;

import com.baidu.ocr.sdk.utils.LogUtil;
import com.fenvatec.yp_zbb.zbb.LT.utils.SharedPreferencesHelper;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.QuanXianOanDuan;
import com.fenvatec.yp_zbb.zbb.entity.UserEntity;
import com.fenvatec.yp_zbb.zbb.network.QuanXianOanDuan1;
import com.fenvatec.yp_zbb.zbb.network.StaffInfoRequest;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;
import com.fenvatec.yp_zbb.zbb.util.BadgeUtil;
import com.fenvatec.yp_zbb.zbb.util.Contants;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

import java.util.ArrayList;
import java.util.Set;

/**
 * 登录页面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox bok_yanjing;//显示密码的小按钮
    private EditText edit_url;//输入URL的地址
    private EditText user_name;//用户名
    private EditText user_pass;//密码
    private Button submit;//登录按钮
    private CheckBox remeber_pass;//记住密码
    private LinearLayout url_linear;//输入URL地址线性布局
    private UserEntity denglu;
    /**
     * Holds the login result; both permission callbacks read getIfYDNew() from it to pick the next
     * screen, so it must be set before QuanXianPanDuan runs.
     */
    private UserEntity denglushuju;

    /**
     * One dialog serves both requests: logStaff shows it, the login callback dismisses it, and
     * QuanXianPanDuan shows it again until its own reply or error arrives.
     */
    private ProgressDialog dialog;
    private SharedPreferences userInfo_xqf;

    /**
     * Action string that the receiver filter registers for and that onReceive checks again before
     * reading the extras.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    private MessageReceiver mMessageReceiver;
    private static final String TAG = "JPush";

    //设置未读消息数的方法
    public void setBadgeCount(Context context, int count) {
        // Logs the count and hands it to BadgeUtil with this activity as the context.
        LogUtil.e("未读消息", "当前未读消息为：" + count);
        BadgeUtil.setBadgeCount(this, count);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must follow setContentView, because initview looks up its views in activity_main.
        initview();
    }

    private void initview() {
        // Created once here and reused by every show/dismiss in the request callbacks.
        dialog = ProgressDialog.showDialog(this);
        user_name = (EditText) findViewById(R.id.user_name);
        user_pass = (EditText) findViewById(R.id.user_pass);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        remeber_pass = (CheckBox) findViewById(R.id.remeber_pass);
        url_linear = (LinearLayout) findViewById(R.id.url_linear);
        edit_url = (EditText) findViewById(R.id.edit_url);
        bok_yanjing = (CheckBox) findViewById(R.id.bok_yanjing);
        // Clicks on this box reach onClick but do nothing there, since onClick handles only the
        // submit id; password visibility follows the checked-change listener set in initListener.
        bok_yanjing.setOnClickListener(this);

        user_name.setText(getUsername());
        user_pass.setText(getUserpass());
        // Runs after bok_yanjing is assigned above, because initListener attaches its listener to
        // that field.
        initListener();
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // Registration goes through LocalBroadcastManager, so only broadcasts sent through that
        // manager inside this app reach MessageReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Handles only MESSAGE_RECEIVED_ACTION; the extras line is appended only when
                // ExampleUtil.isEmpty reports extras as non-empty, and any exception is swallowed
                // by the catch.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : "+ messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }

                }
            } catch (Exception e){
            }
        }
    }

    private void initListener() {
        bok_yanjing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checked shows the password as plain text through
                // HideReturnsTransformationMethod; unchecked masks it again through
                // PasswordTransformationMethod.
                if (isChecked) {

                    user_pass.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());

                } else {
                    user_pass
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    //密码不显示

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Checks the name first and the URL second, and only the first failure is shown. The
        // password is not checked, so an empty password is still sent.
        if (view.getId() == R.id.submit) {
            //登录
            if (ValidateUtil.isNull(user_name.getText().toString())) {
                showToast("用户名不能为空！");
            } else if (ValidateUtil.isNull(edit_url.getText().toString())) {
                showToast("请输入URL地址");
            } else {
                if (edit_url.getText().toString().contains("http://") || edit_url.getText().toString().contains("https://")) {
                    Contants.JCZX_URL = edit_url.getText().toString();
                    URL_BC_DZ = edit_url.getText().toString();
                } else {
                    Contants.JCZX_URL = "http://" + edit_url.getText().toString();
                    URL_BC_DZ = "http://" + edit_url.getText().toString();
                }
                logStaff();
            }
        }
    }

    /**
     * The URL after a scheme was added in onClick; the success callback stores it under "url".
     */
    private String URL_BC_DZ = "";

    private void logStaff() {
        dialog.show();
        // Captured as finals so the callback stores exactly the values that were sent, even if the
        // fields are edited while the request is pending.
        final String zhanghao = user_name.getText().toString();
        final String mima = user_pass.getText().toString();
        StaffInfoRequest request = new StaffInfoRequest(user_name.getText()
                .toString(), user_pass.getText().toString());
        NewSender newSender = new NewSender();
        newSender.send(request, new RequestListener<UserEntity>() {
            @Override
            public void onReceived(
                    final BaseResultEntity<UserEntity> result,
                    IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // Keeps the credentials under "oldName" and "oldPassword" in the "zbb"
                        // preferences, separately from the userInfo entries below.
                        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(MainActivity.this, "zbb");
                        sharedPreferencesHelper.put("oldName", zhanghao);
                        sharedPreferencesHelper.put("oldPassword", mima);
                        dialog.dismiss();
                        denglu = result.getRespSingResult();
                        // Stores the typed name, password and URL, then the staff fields from the
                        // single result object, under the keys later code reads.
                        userInfo.put("userName", zhanghao);
                        userInfo.put("userPass", mima);
                        userInfo.put("url", URL_BC_DZ);

                        userInfo.put("StaffNo", result.getRespSingResult().getStaffNo());
                        userInfo.put("ShouJiHao", result.getRespSingResult().get手机号码1());
                        userInfo.put("DeptNo", result.getRespSingResult().getDeptNo());
                        userInfo.put("DeptNo_name", result.getRespSingResult().getDeptName());
                        userInfo.put("PostalCode", result.getRespSingResult().getPostalCode1());
                        userInfo.put("IfSystem", result.getRespSingResult().getIfSystem());
                        userInfo.put("AccessToken", result.getRespSingResult().getAccessToken());
                        // Assigned before QuanXianPanDuan is called, because both of its callbacks
                        // read getIfYDNew() from this field.
                        denglushuju = result.getRespSingResult();
                        //网络请求权限
                        QuanXianPanDuan();
                        // Queues the alias request after the permission request has been sent;
                        // mHandler runs it later and uses the staff number as the JPush alias.
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, result.getRespSingResult().getStaffNo()));
                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // On login failure the dialog closes and the exception message is shown as
                        // a toast; the user stays on this screen and nothing is stored.
                        dialog.dismiss();
                        showToast(e.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Replaced with the response list on each permission reply; the empty list here is only the
     * starting value.
     */
    private ArrayList<QuanXianOanDuan> quanxianpd = new ArrayList<QuanXianOanDuan>();
    /**
     * Each of QuanXian1 to QuanXian8 ends up as "1" or "0" and is written to userInfo under the
     * key with the same name.
     */
    private String QuanXian1 = "";
    private String QuanXian2 = "";
    private String QuanXian3 = "";
    private String QuanXian4 = "";
    private String QuanXian5 = "";
    private String QuanXian6 = "";
    private String QuanXian7 = "";
    private String QuanXian8 = "";

    //权限判断
    private void QuanXianPanDuan() {
        dialog.show();
        // Built with the access token and staff number; the middle argument is passed as an empty
        // string.
        QuanXianOanDuan1 quanXianRequest = new QuanXianOanDuan1(getAccessToken(), "", getStaffno());
        NewSender newSender = new NewSender();
        newSender.send(quanXianRequest, new RequestListener<QuanXianOanDuan>() {
            @Override
            public void onReceived(final BaseResultEntity<QuanXianOanDuan> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The response list is cast to ArrayList, so the result must hold that
                        // concrete type.
                        quanxianpd = (ArrayList<QuanXianOanDuan>) result.getRespResult();
                        String quanXianMingCheng = "";
                        // Joins every entry's getCusFld_1() into one string, and each flag below
                        // is a substring test on it. For entries "盘点" and "驳车" the string is
                        // "盘点驳车", so QuanXian3 and QuanXian6 become "1" and the other six "0". An
                        // empty list sets all eight to "0". Because the test is on the joined
                        // text, a match can span two neighbouring entries.
                        for (int i = 0; i < quanxianpd.size(); i++) {
                            quanXianMingCheng = quanXianMingCheng + quanxianpd.get(i).getCusFld_1();
                        }

                        //主要是用indexof取代contains
                        if (quanXianMingCheng.indexOf("质量管理") != -1) {
                            QuanXian1 = "1";
                        } else {
                            QuanXian1 = "0";
                        }
                        userInfo.put("QuanXian1", QuanXian1);
                        if (quanXianMingCheng.indexOf("收车下线") != -1) {
                            QuanXian2 = "1";
                        } else {
                            QuanXian2 = "0";
                        }
                        userInfo.put("QuanXian2", QuanXian2);
                        if (quanXianMingCheng.indexOf("盘点") != -1) {
                            QuanXian3 = "1";
                        } else {
                            QuanXian3 = "0";
                        }
                        userInfo.put("QuanXian3", QuanXian3);
                        if (quanXianMingCheng.indexOf("质量巡检") != -1) {
                            QuanXian4 = "1";
                        } else {
                            QuanXian4 = "0";
                        }
                        userInfo.put("QuanXian4", QuanXian4);
                        if (quanXianMingCheng.indexOf("安全巡检") != -1) {
                            QuanXian5 = "1";
                        } else {
                            QuanXian5 = "0";
                        }
                        userInfo.put("QuanXian5", QuanXian5);
                        if (quanXianMingCheng.indexOf("驳车") != -1) {
                            QuanXian6 = "1";
                        } else {
                            QuanXian6 = "0";
                        }
                        userInfo.put("QuanXian6", QuanXian6);
                        if (quanXianMingCheng.indexOf("日常维护") != -1) {
                            QuanXian7 = "1";
                        } else {
                            QuanXian7 = "0";
                        }
                        userInfo.put("QuanXian7", QuanXian7);
                        if (quanXianMingCheng.indexOf("PDI") != -1) {
                            QuanXian8 = "1";
                        } else {
                            QuanXian8 = "0";
                        }
                        userInfo.put("QuanXian8", QuanXian8);
                        /**
                         * 判断进阅读页面或者直接进主页
                         */
                        if (denglushuju.getIfYDNew().equals("未阅")) {
                            // When getIfYDNew() equals "未阅", One_YueDu_Activity opens; any other
                            // value opens ShouYe_SP. In both cases this activity finishes, so Back
                            // does not return to the login screen.
                            Intent intent = new Intent(MainActivity.this, One_YueDu_Activity.class);
                            startActivity(intent);
                            finish();
                            // System.gc only asks the VM for a collection; it does not force one.
                            System.gc();
                        } else {
                            Intent intent = new Intent(MainActivity.this, ShouYe_SP.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }


                    }
                });
            }

            @Override
            public void onError(Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // The error path ends the same way as the success path, but it writes none
                        // of the QuanXian keys, so userInfo keeps whatever values it already held.
                        dialog.dismiss();
                        /**
                         * 判断进阅读页面或者直接进主页
                         */
                        if (denglushuju.getIfYDNew().equals("未阅")) {
                            Intent intent = new Intent(MainActivity.this, One_YueDu_Activity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        } else {
                            Intent intent = new Intent(MainActivity.this, ShouYe_SP.class);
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
     * Codes for mHandler: MSG_SET_ALIAS carries a String alias and MSG_SET_TAGS carries a Set of
     * tags in msg.obj.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    /**
     * Delivers both the first alias request from the login callback and the delayed retries queued
     * by the two callbacks below, so every JPush call goes through one place.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Logger.d(TAG, "Set alias in handler.");
                    // Sets only the alias; passing null tags keeps the tags out of this call.
                    // Results go to mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    Logger.d(TAG, "Set tags in handler.");
                    // Sets only the tags, with a null alias; results go to mTagsCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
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
            // 0 is logged as success. 6002, which the log text describes as a timeout, schedules a
            // retry. Any other code is only logged as an error and is not retried.
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Logger.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Logger.i(TAG, logs);
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        // Retries only when ExampleUtil.isConnected reports a connection,
                        // re-sending the same alias after 1000 * 60 = 60000 ms; with no network
                        // the attempt is dropped after logging.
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
     * Works like mAliasCallback, except that the 6002 retry re-sends the tag set as MSG_SET_TAGS.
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
                        // Re-queues the same tag set after 60000 ms, only when
                        // ExampleUtil.isConnected reports a connection.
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

}
