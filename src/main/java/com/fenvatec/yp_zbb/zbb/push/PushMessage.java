/*
 * Holds the text content of a received push message in one field with a getter and setter.
 */
package com.fenvatec.yp_zbb.zbb.push;

/**
 * 推送消息（极光推送收到的消息内容）
 */
public class PushMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
