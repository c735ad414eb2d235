package com.fenvatec.yp_zbb.zbb.LT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.LT.activity.LoginActivity;
import com.fenvatec.yp_zbb.zbb.LT.activity.MainActivity;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void logsInAndOpensTheHomeWithTheGrantedMenus() {
        LoginActivity login = login("zhangsan", "123456");
        assertTrue(VtApp.token.startsWith("Bearer "));
        assertEquals("长春中心", VtApp.userInfo.get(0).getCenterName());
        assertEquals(13, VtApp.menusInfo.size());
        assertEquals("zhangsan", VtApp.oldUserInfoBean.getUserName());
        MainActivity home = launchNext(login, MainActivity.class);
        assertFalse(home.isFinishing());
    }
}
