/*
 * Carries one weather alarm as four string fields, each set on its own through a setter, and
 * extends BaseResultEntity typed with itself.
 */
package com.fenvatec.yp_zbb.zbb.entity;

import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;

/**
 * 天气预警（AppCity_alarmGet 的一行）：由 network/TianQiYuJing1 从返回的 JSON 逐项填入
 */
public class TianQiYuJing extends BaseResultEntity<TianQiYuJing> {
    private String id;          // 编号
    private String alarm_type;  // 预警类型
    private String alarm_level; // 预警级别
    /**
     * Named DQ1 here while the reply calls it DQ, so it is filled only through setDQ1.
     */
    private String DQ1;         // 地区（返回字段名为 DQ）

    public TianQiYuJing() {
    }

    public String getId() {
        return id;
    }

    public String getAlarm_type() {
        return alarm_type;
    }

    public String getAlarm_level() {
        return alarm_level;
    }

    public String getDQ1() {
        return DQ1;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAlarm_type(String alarm_type) {
        this.alarm_type = alarm_type;
    }

    public void setAlarm_level(String alarm_level) {
        this.alarm_level = alarm_level;
    }

    public void setDQ1(String DQ1) {
        this.DQ1 = DQ1;
    }
}
