/*
 * Backs a grid of photos held as local file paths: the adapter reports the list as its data,
 * reuses or builds one fixed-height ImageView per cell in getView, and hands each cell to show,
 * which decodes a downsampled bitmap from the file. The cell height is computed once in the
 * constructor and sets both the view size and the decode target. Subclasses override show to load
 * images another way while keeping the same list and cell setup.
 */
package com.fenvatec.yp_zbb.zbb.adabter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenvatec.yp_zbb.zbb.entity.ImageEntity;

import java.util.ArrayList;

/**
 * 拍照界面的照片网格：每格显示一张本地照片（ImageEntity.imgPath 为本地文件路径）
 */
public class ZLGL_ImageAdapter extends BaseAdapter {
    /** 每格的高度（dp） */
    private static final int CELL_HEIGHT_DP = 100;

    private final ArrayList<ImageEntity> list;
    private final Context context;
    private final int cellHeight;

    public ZLGL_ImageAdapter(ArrayList<ImageEntity> list, Context context) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.list = list != null ? list : new ArrayList<ImageEntity>();
        this.context = context;
        // Converts 100 dp to pixels for this screen; at density 2.0 this gives 200 px.
        this.cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CELL_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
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
        // Only views this adapter built are reused; any other recycled view is replaced by a new
        // cell.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, cellHeight));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        show(imageView, list.get(position));
        return imageView;
    }

    /** 显示一格的照片：本地文件 */
    protected void show(ImageView imageView, ImageEntity entity) {
        String path = entity.getImgPath();
        // A null path clears the cell; otherwise the decode targets twice the cell height, so the
        // bitmap stays somewhat larger than the cell.
        imageView.setImageBitmap(path == null ? null : decodeSampled(path, cellHeight * 2));
    }

    /** 按格子大小（长边不小于 reqSize）缩小采样，避免整张大图读进内存 */
    private static Bitmap decodeSampled(String path, int reqSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        int longest = Math.max(options.outWidth, options.outHeight);
        // Doubles the sample while halving again still leaves the long side at least reqSize; with
        // reqSize 400 and a 4000 px side, 2, 4 and 8 pass (500 px) and 16 fails (250 px), so
        // sample is 8. For an unreadable file the bounds are -1, the loop never runs and the
        // second decode returns null.
        while (reqSize > 0 && longest / (sample * 2) >= reqSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
