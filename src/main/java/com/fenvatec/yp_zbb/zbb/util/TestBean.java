package com.fenvatec.yp_zbb.zbb.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度文字识别（OCR）返回结果，用 Gson 解析：
 * {"log_id":..., "direction":..., "words_result_num":..., "words_result":[{"words":"..."}]}
 * 外层和 words_result 里的每一行都用这个类。
 */
public class TestBean {
    private String log_id;
    private String direction;
    /** Gson 按 JSON 原样放进来：数字为 Double，字符串为 String */
    private Object words_result_num;
    private List<TestBean> words_result;
    private String words;

    public String getLog_id() {
        return log_id;
    }

    public String getDirection() {
        return direction;
    }

    /**
     * 识别出的行数。
     * 调用处有的按 int 接收（YiChangBoCheShangBao_XiangQing），有的按 String 接收
     * （YiChangBoCheShangBao_XinZeng_Activity），所以返回类型由调用处推断：
     * JSON 里是数字时返回 Integer，是字符串时返回 String，没有这一项时返回 null。
     */
    @SuppressWarnings("unchecked")
    public <T> T getWords_result_num() {
        if (words_result_num instanceof Number) {
            return (T) Integer.valueOf(((Number) words_result_num).intValue());
        }
        return (T) words_result_num;
    }

    /**
     * 识别出的各行；出错的结果里没有这一项，此时返回空列表
     */
    public List<TestBean> getWords_result() {
        return words_result != null ? words_result : new ArrayList<TestBean>();
    }

    public String getWords() {
        return words;
    }
}
