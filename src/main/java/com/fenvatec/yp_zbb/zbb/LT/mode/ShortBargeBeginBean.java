/*
 * Pairs the two task legs; either one is null if the response omits it.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

/**
 * 对流短驳开始后的两段任务：送出（ship）和接收（recive）
 */
public class ShortBargeBeginBean {

    private ShortBargeBean ship;
    private ShortBargeBean recive;

    public ShortBargeBean getShip() {
        return ship;
    }

    public ShortBargeBean getRecive() {
        return recive;
    }
}
