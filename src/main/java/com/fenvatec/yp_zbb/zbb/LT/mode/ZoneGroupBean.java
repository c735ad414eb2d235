/*
 * Zone group option with a selection flag. The constructor fixes id and name, and only selected
 * changes, starting as false.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

/**
 * 可选择的区域组
 */
public class ZoneGroupBean {

    private int id;
    private String name;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ZoneGroupBean(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
