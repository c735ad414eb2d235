/*
 * Answers text-recognition calls without recognizing any text. It checks only whether the image
 * file exists, builds an error JSON shaped like an OCR result with an empty words_result array,
 * then shows a toast and passes that JSON to the listener on the main thread. The two public entry
 * points differ only in whether words_result_num is included.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Context;
import android.widget.Toast;

import com.fenvatec.yp_zbb.zbb.request.MyPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 文字识别（百度 OCR 通用文字识别 / 高精度识别）。
 * 百度的云端识别服务在这里访问不到（本地的 OCR SDK 只是占位，没有识别接口），
 * 所以不做识别：在主线程回调一个百度 OCR 错误格式的结果 JSON，并提示用户。
 * 结果里 words_result 为空数组，调用处用 util.TestBean 解析后得到空文字。
 */
public class RecognizeService {

    /**
     * Receives the JSON string once per call, on the main thread through MyPost.
     */
    public interface ServiceListener {
        void onResult(String result);
    }

    /** 百度 OCR SDK 的“网络请求失败”错误码 */
    private static final int ERROR_NETWORK = 283504;
    /** 百度 OCR 的“图片为空”错误码 */
    private static final int ERROR_IMAGE_EMPTY = 216200;

    private RecognizeService() {
    }

    /** 通用文字识别 */
    public static void recGeneralBasic(Context ctx, String filePath, ServiceListener listener) {
        // YiChangBoCheShangBao_XinZeng_Activity 把 words_result_num 当 String 取，
        // 错误结果里本来也没有识别行数，这里不带这一项（TestBean 返回 null）
        report(ctx, filePath, false, listener);
    }

    /** 高精度文字识别 */
    public static void recAccurateBasic(Context ctx, String filePath, ServiceListener listener) {
        // YiChangBoCheShangBao_XiangQing 把 words_result_num 当 int 取，这里带上 0
        report(ctx, filePath, true, listener);
    }

    private static void report(final Context ctx, String filePath, boolean withNum,
                               final ServiceListener listener) {
        // A null path, a missing file or a directory all count as no image and select the
        // image-empty code.
        boolean hasImage = filePath != null && new File(filePath).isFile();
        final String msg = hasImage
                ? "文字识别服务无法连接（百度OCR云服务不可用）"
                : "识别图片不存在";
        final String json = errorJson(hasImage ? ERROR_NETWORK : ERROR_IMAGE_EMPTY, msg, withNum);
        MyPost.post(new Runnable() {
            @Override
            public void run() {
                // A null context skips only the toast; the listener still receives the result.
                if (ctx != null) {
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                }
                if (listener != null) {
                    listener.onResult(json);
                }
            }
        });
    }

    private static String errorJson(int code, String msg, boolean withNum) {
        try {
            JSONObject obj = new JSONObject();
            // log_id is the current time in milliseconds, stored as a string.
            obj.put("log_id", String.valueOf(System.currentTimeMillis()));
            obj.put("error_code", code);
            obj.put("error_msg", msg);
            if (withNum) {
                // With withNum set, the object also carries "words_result_num":0 beside the empty
                // words_result array.
                obj.put("words_result_num", 0);
            }
            obj.put("words_result", new JSONArray());
            return obj.toString();
        } catch (JSONException e) {
            // 不会发生：键和值都是固定的
            return "{\"error_code\":" + code + ",\"words_result\":[]}";
        }
    }
}
