/*
 * Base for old-style screens. onCreate opens the ACache store, and the getters read login values
 * from it under keys defined in MyBaseFragment. showToast and showDialog give simple prompts, and
 * getInetIpAddress scans the network interfaces. encodeBase64File delegates to MyBaseFragment, and
 * isNumeric checks for digit-only text.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.util.ACache;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 旧版界面的基类：与 MyBaseFragment 相同的用户信息缓存和公共方法，只是换成 Activity。
 * 缓存的键沿用 MyBaseFragment 里的常量。
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Null until onCreate runs, so the getters below must not be called before it.
     */
    public ACache userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = ACache.get(this);
    }

    /*********
     * 公共部分
     *************/
    public String getDeptNo() {
        // Each getter reads the cache afresh on every call rather than keeping a copy.
        return userInfo.getAsString(MyBaseFragment.DEPTNO);
    }

    public String getAccessToken() {
        return userInfo.getAsString(MyBaseFragment.ACCESSTOKEN);
    }

    public String getUsername() {
        return userInfo.getAsString(MyBaseFragment.USERNAME);
    }

    public String getUserpass() {
        return userInfo.getAsString(MyBaseFragment.USERPASS);
    }

    public String getStaffno() {
        return userInfo.getAsString(MyBaseFragment.STAFFNO);
    }

    /**
     * 任意线程都可调用，提示在主线程显示
     */
    public void showToast(final String text) {
        MyPost.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @param title   可为 null（显示“系统提示”）
     * @param msg     内容
     * @param onclick 点击“确定”的事件，可为 null
     */
    public void showDialog(String title, String msg,
                           DialogInterface.OnClickListener onclick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A null or empty title, as judged by isNull, uses the system prompt string instead.
        if (ValidateUtil.isNull(title)) {
            builder.setTitle(getString(R.string.system_prompts));
        } else {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        // With a null listener, the button just closes the dialog.
        builder.setPositiveButton("确定", onclick);
        builder.create().show();
    }

    /*
     * 获取IP：第一个非回环、非链路本地的地址
     */
    public String getInetIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device has no interfaces, hence the
            // check.
            while (en != null && en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> ipAddr = intf.getInetAddresses();
                while (ipAddr.hasMoreElements()) {
                    InetAddress inetAddress = ipAddr.nextElement();
                    // Returns the first match in interface order, which may be an IPv6 address;
                    // IPv4 is not preferred.
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached when no address matches or when the scan throws.
        return null;
    }

    /**
     * 读取图片, 压缩为 JPEG 后转为 Base64 字符串
     */
    public static String encodeBase64File(String path) throws Exception {
        return MyBaseFragment.encodeBase64File(path);
    }

    /**
     * 是否全部是数字（空串或 null 为 false）
     */
    public boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits such as full-width ones. A sign or a
            // decimal point fails, so "-1" and "1.5" return false.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
