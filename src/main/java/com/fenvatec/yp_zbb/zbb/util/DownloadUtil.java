/*
 * Downloads a URL into a file with one shared OkHttp client and reports back through a listener on
 * the main thread. download queues the call, and its callback runs on an OkHttp worker thread.
 * That callback streams the body to saveDir/fileName while posting percentage updates, then posts
 * success. Every failure path posts onDownloadFailed through failed. The listener must not be
 * null, since each callback calls it directly.
 */
package com.fenvatec.yp_zbb.zbb.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（安装包升级用），回调都在主线程执行。
 */
public class DownloadUtil {

    /**
     * Lazily created singleton; get is synchronized so two threads cannot create two instances.
     */
    private static DownloadUtil downloadUtil;
    /**
     * One client for all downloads lets them share its connection pool.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url      下载地址
     * @param saveDir  保存目录
     * @param fileName 保存的文件名
     */
    public void download(String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // Non-2xx statuses report "HTTP <code>", e.g. "HTTP 404", and the response is
                // closed because its body is never read.
                if (!response.isSuccessful() || body == null) {
                    failed(listener, new IOException("HTTP " + response.code()));
                    response.close();
                    return;
                }
                File dir = new File(saveDir);
                final File file = new File(dir, fileName);
                byte[] buf = new byte[4096];
                // This is -1 when the server gives no length; progress then stays at 0 until
                // success.
                long total = body.contentLength();
                long sum = 0;
                int lastProgress = -1;
                try (InputStream is = body.byteStream()) {
                    // If the folder cannot be created, opening the file throws and the download
                    // reports failure.
                    dir.mkdirs();
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Example: 1,000,000 of 2,000,000 bytes gives 50; multiplying before
                            // dividing keeps whole percentages, and long arithmetic avoids
                            // overflow for large files.
                            final int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                            // Posts only when the percentage changes, so the main thread gets one
                            // call per percentage step rather than one per 4 KB chunk.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress);
                                    }
                                });
                            }
                        }
                    }
                    // Posted after the file stream has closed, so the file is complete when
                    // onDownloadSuccess runs.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    // Read or write errors, including a connection dropped mid-stream, report
                    // failure.
                    failed(listener, e);
                }
            }
        });
    }

    private void failed(final OnDownloadListener listener, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed(e);
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度 0-100
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
