/*
 * Login result: one center and its warehouses. Each warehouse has coordinates, a fence radius and
 * its zone groups, and all values are read-only.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

import java.util.List;

/**
 * 登录返回的中心和它的仓库（经纬度、电子围栏半径公里数、区域组）
 */
public class UserInfo {

    private int id;
    private String centerName;
    private List<WhsBean> whs;

    public int getId() {
        return id;
    }

    public String getCenterName() {
        return centerName;
    }

    public List<WhsBean> getWhs() {
        return whs;
    }

    /**
     * Coordinates are doubles, so an absent value reads as 0.
     */
    public static class WhsBean {

        private int id;
        private String whName;
        private double latitude;
        private double longitude;
        private double eleFance;
        private List<ZoneGroupsBean> zoneGroups;

        public int getId() {
            return id;
        }

        public String getWhName() {
            return whName;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getEleFance() {
            return eleFance;
        }

        public List<ZoneGroupsBean> getZoneGroups() {
            return zoneGroups;
        }

        /**
         * Zone group as an id and a display name.
         */
        public static class ZoneGroupsBean {

            private int id;
            private String groupName;

            public int getId() {
                return id;
            }

            public String getGroupName() {
                return groupName;
            }
        }
    }
}
