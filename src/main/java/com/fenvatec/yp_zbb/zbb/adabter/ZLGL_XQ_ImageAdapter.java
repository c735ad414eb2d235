package com.fenvatec.yp_zbb.zbb.adabter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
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
public class ZLGL_XQ_ImageAdapter extends BaseAdapter {
    /** 服务器照片的来源标记 */
    private static final String FROM_SERVER = "服务器";
    /** 每格的高度（dp） */
    private static final int CELL_HEIGHT_DP = 100;

    private final ArrayList<ImageEntity> list;
    private final Context context;
    private final int cellHeight;

    public ZLGL_XQ_ImageAdapter(ArrayList<ImageEntity> list, Context context) {
        this.list = list != null ? list : new ArrayList<ImageEntity>();
        this.context = context;
        this.cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CELL_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, cellHeight));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoader.getInstance().displayImage(uriOf(list.get(position)), imageView);
        return imageView;
    }

    /** 服务器照片：PinTu + 路径（"../" 换成 "/"，与点开大图时一致）；本地照片：file:// 路径 */
    private static String uriOf(ImageEntity entity) {
        String path = entity.getImgPath();
        if (path == null) {
            return null;
        }
        if (FROM_SERVER.equals(entity.getImgSize())) {
            return Contants.PinTu + path.replace("../", "/");
        }
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file://")) {
            return path;
        }
        return "file://" + path;
    }
}
