package com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi;

/**
 * Screen contract for speech-to-text: receives recognition results and tips, and toggles controls.
 */
public interface MainView {

    /**
     * 设置语音识别返回值
     *
     * @param text
     */
    void setRecognizerResultText(String text);

    /**
     * 提示语
     *
     * @param text
     */
    void showTip(String text);

    /**
     * Turns the screen's controls on or off.
     */
    void setEnable(boolean enable);

}
