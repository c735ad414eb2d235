/*
 * Pairs a permission value with a count. The constructor sets only the permission, so count starts
 * at 0 until setCount is called.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

public class MainBean {
    int permition;
    int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPermition() {
        return permition;
    }

    public void setPermition(int permition) {
        this.permition = permition;
    }

    public MainBean(int permition) {
        this.permition = permition;
    }
}
