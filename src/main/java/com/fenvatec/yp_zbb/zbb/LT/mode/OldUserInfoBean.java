/*
 * Old-system account returned with login; only the user name is kept.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

/**
 * 登录返回的旧系统账号（otherData）
 */
public class OldUserInfoBean {

    private String userName;

    public String getUserName() {
        return userName;
    }
}
