/*
 * One menu from login: its name and the names of its child menus, both read-only.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

import java.util.List;

/**
 * 登录返回的菜单：名称和子菜单名称
 */
public class MenusInfo {

    private String menuName;
    private List<String> childMenus;

    public String getMenuName() {
        return menuName;
    }

    public List<String> getChildMenus() {
        return childMenus;
    }
}
