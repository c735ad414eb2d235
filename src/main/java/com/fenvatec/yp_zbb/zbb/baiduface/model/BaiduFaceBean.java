/*
 * Mirrors the JSON of a face search reply as nested read-only classes: result holds user_list, and
 * each entry gives user_id, user_info and a match score.
 */
package com.fenvatec.yp_zbb.zbb.baiduface.model;

import java.util.List;

/**
 * 百度人脸搜索返回的结果：找到的用户
 */
public class BaiduFaceBean {

    /**
     * Null when the reply has no result object, so callers check it before calling getUser_list.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<UserListBean> user_list;

        public List<UserListBean> getUser_list() {
            return user_list;
        }

        public static class UserListBean {

            private String user_id;
            private String user_info;
            /**
             * Match score reported for this user; 0 when the field is absent.
             */
            private double score;

            public String getUser_id() {
                return user_id;
            }

            public String getUser_info() {
                return user_info;
            }

            public double getScore() {
                return score;
            }
        }
    }
}
