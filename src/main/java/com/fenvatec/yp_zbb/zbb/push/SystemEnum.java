/*
 * Push systems that listener callbacks tag their events with; each brand string equals its
 * constant's name.
 */
package com.fenvatec.yp_zbb.zbb.push;

public enum SystemEnum {
    VIVO("VIVO"), XIAOMI("XIAOMI"), HUAWEI("HUAWEI"), OPPO("OPPO"), MEIZU("MEIZU"), JIGUANG("JIGUANG");

    public String brand;

    SystemEnum(String brand) {
        this.brand = brand;
    }
}
