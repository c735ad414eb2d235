/*
 * Callbacks a push backend reports through, each tagged with a SystemEnum: registration ID,
 * message arrival and message click.
 */
package com.fenvatec.yp_zbb.zbb.push;

public interface IPushListener {

    /**
     * 推送消息注册回调
     */
    void onRegisterResult(SystemEnum system, String tokenOrRegId);

    /**
     * 消息到达回调
     */
    void onMessageArrive(SystemEnum system, PushMessage message);

    /**
     * 消息点击
     */
    void onMessageClick(SystemEnum system, PushMessage message);

}
