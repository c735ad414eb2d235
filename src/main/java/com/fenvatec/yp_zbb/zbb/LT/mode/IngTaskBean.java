/*
 * Page of executing or finished barge tasks. rows holds the items and stays null when the response
 * has no rows field. Each row carries the vehicle, model, plan type, warehouse, source and
 * destination bins, and a remark bin.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

import java.util.List;

/**
 * 执行中 / 已完成任务分页列表（executingBarge 返回）
 */
public class IngTaskBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * One task row. Only remarkBin has a setter, so it is the one value the app rewrites after
     * loading.
     */
    public static class RowsBean {

        private int id;
        private String vin;
        private String modelName;
        private String planType;
        private String isPid;
        private String whName;
        private String srcBin;
        private String destBin;
        private String destWhName;
        private String remarkBin;

        public int getId() {
            return id;
        }

        public String getVin() {
            return vin;
        }

        public String getModelName() {
            return modelName;
        }

        public String getPlanType() {
            return planType;
        }

        public String getIsPid() {
            return isPid;
        }

        public String getWhName() {
            return whName;
        }

        public String getSrcBin() {
            return srcBin;
        }

        public String getDestBin() {
            return destBin;
        }

        public String getDestWhName() {
            return destWhName;
        }

        public String getRemarkBin() {
            return remarkBin;
        }

        /**
         * Changes only this row object in memory; nothing here sends the new value anywhere.
         */
        public void setRemarkBin(String remarkBin) {
            this.remarkBin = remarkBin;
        }
    }
}
