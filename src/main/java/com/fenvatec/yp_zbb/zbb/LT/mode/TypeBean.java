/*
 * Option value with an id, a code and a display name. toString returns the name, so list views can
 * show the object directly.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

/**
 * 选项：固定的选项（code、name）和服务器返回的库区、库道、库位（id、name）
 */
public class TypeBean {

    private int id;
    private String code;
    private String name;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Sets only code and name, so options built here keep id at 0.
     */
    public TypeBean(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * 选择器显示的文字
     */
    @Override
    public String toString() {
        return name;
    }
}
