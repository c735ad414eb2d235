/*
 * Extends the photo grid so that every cell is loaded through the shared Universal Image Loader
 * instead of being decoded by hand. The constructor makes sure the loader is initialised, show
 * turns each entry into a URI, and uriOf picks the server form or the local form from the entry's
 * source marker.
 */
package com.fenvatec.yp_zbb.zbb.adabter;

import android.content.Context;
import android.widget.ImageView;

import com.fenvatec.yp_zbb.zbb.entity.ImageEntity;
import com.fenvatec.yp_zbb.zbb.util.Contants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * 详情界面的照片网格：服务器带过来的照片（imgSize 为 "服务器"，imgPath 为服务器上的相对路径）
 * 从 Contants.PinTu 下载显示，新拍的照片（本地文件）直接显示。
 */
public class ZLGL_XQ_ImageAdapter extends ZLGL_ImageAdapter {
    /** 服务器照片的来源标记 */
    private static final String FROM_SERVER = "服务器";

    public ZLGL_XQ_ImageAdapter(ArrayList<ImageEntity> list, Context context) {
        super(list, context);
        ImageLoader loader = ImageLoader.getInstance();
        // The loader is a process-wide singleton, so it is initialised only once, using the
        // application context rather than this screen.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    @Override
    protected void show(ImageView imageView, ImageEntity entity) {
        ImageLoader.getInstance().displayImage(uriOf(entity), imageView);
    }

    /** 服务器照片：PinTu + 路径（"../" 换成 "/"，与点开大图时一致）；本地照片：file:// 路径 */
    private static String uriOf(ImageEntity entity) {
        String path = entity.getImgPath();
        if (path == null) {
            return null;
        }
        // Example: a server entry with path "../up/a.jpg" becomes Contants.PinTu + "/up/a.jpg".
        if (FROM_SERVER.equals(entity.getImgSize())) {
            return Contants.PinTu + path.replace("../", "/");
        }
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file://")) {
            return path;
        }
        return "file://" + path;
    }
}
