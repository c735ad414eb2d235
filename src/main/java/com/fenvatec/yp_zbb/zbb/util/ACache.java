/*
 * Stores strings as files, one per key, under an ACache folder in the app cache directory. get
 * returns one shared instance per folder path. put, getAsString and remove all go through fileOf,
 * which turns the key into a valid file name, and they are synchronized on that shared instance,
 * so calls from different threads run one at a time. Values are written and read as UTF-8.
 */
package com.fenvatec.yp_zbb.zbb.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单的文件缓存：每个键一个文件，放在应用缓存目录下的 ACache 文件夹里。
 * 用来保存登录后的用户信息（用户名、工号、AccessToken 等）。
 */
public class ACache {
    private static final String DIR_NAME = "ACache";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Keyed by the folder's absolute path and guarded by synchronizing on the map itself.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<String, ACache>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * 同一个缓存目录只创建一个实例
     */
    public static ACache get(Context context) {
        // Uses the application context's cache dir, so every Context maps to the same folder and
        // instance.
        File dir = new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * 保存字符串；value 为 null 时等于删除这个键
     */
    public synchronized void put(String key, String value) {
        // put(key, null) deletes the key, so a later getAsString returns null.
        if (value == null) {
            remove(key);
            return;
        }
        // The folder is created on first write; if it cannot be created, the value is silently
        // dropped.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return;
        }
        File file = fileOf(key);
        OutputStream out = null;
        try {
            // Overwrites any earlier value for the key.
            out = new FileOutputStream(file);
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * 读取字符串，没有保存过时返回 null
     */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length and filled in a loop, because one read may
            // return fewer bytes; if the file ends early, only the bytes actually read are
            // decoded.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(data, 0, off, UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 删除一个键
     */
    public synchronized void remove(String key) {
        File file = fileOf(key);
        if (file.exists()) {
            file.delete();
        }
    }

    private File fileOf(String key) {
        String name;
        try {
            // URL-encoding makes any key a single file name inside the folder, e.g. "user/name"
            // becomes "user%2Fname"; a null key becomes "null".
            name = URLEncoder.encode(String.valueOf(key), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Fallback name built from the key's hash; UTF-8 is always supported, so this branch
            // is not expected to run.
            name = String.valueOf(String.valueOf(key).hashCode());
        }
        return new File(cacheDir, name);
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
