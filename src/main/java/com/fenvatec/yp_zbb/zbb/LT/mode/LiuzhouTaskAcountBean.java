/*
 * Holds five task counts, one per task kind named in the sample below, as primitive ints with
 * plain getters and setters. There are no totals or checks. A count that is never set stays 0, so
 * a missing value and a real zero look the same.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

public class LiuzhouTaskAcountBean {

    /**
     * yiWeiBoYunNum : 22
     * diPaoBoYunNum : 0
     * fanChangFanXiuNum : 1
     * faYunBeiCheNum : 1
     * shouCheBoYunNum : 0
     */

    private int yiWeiBoYunNum;
    private int diPaoBoYunNum;
    private int fanChangFanXiuNum;
    private int faYunBeiCheNum;
    private int shouCheBoYunNum;

    public int getYiWeiBoYunNum() {
        return yiWeiBoYunNum;
    }

    public void setYiWeiBoYunNum(int yiWeiBoYunNum) {
        this.yiWeiBoYunNum = yiWeiBoYunNum;
    }

    public int getDiPaoBoYunNum() {
        return diPaoBoYunNum;
    }

    public void setDiPaoBoYunNum(int diPaoBoYunNum) {
        this.diPaoBoYunNum = diPaoBoYunNum;
    }

    public int getFanChangFanXiuNum() {
        return fanChangFanXiuNum;
    }

    public void setFanChangFanXiuNum(int fanChangFanXiuNum) {
        this.fanChangFanXiuNum = fanChangFanXiuNum;
    }

    public int getFaYunBeiCheNum() {
        return faYunBeiCheNum;
    }

    public void setFaYunBeiCheNum(int faYunBeiCheNum) {
        this.faYunBeiCheNum = faYunBeiCheNum;
    }

    public int getShouCheBoYunNum() {
        return shouCheBoYunNum;
    }

    public void setShouCheBoYunNum(int shouCheBoYunNum) {
        this.shouCheBoYunNum = shouCheBoYunNum;
    }
}
