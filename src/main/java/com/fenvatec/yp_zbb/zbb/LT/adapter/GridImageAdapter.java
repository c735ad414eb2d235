/*
 * Shows a grid of photo thumbnails followed by one fixed "add" cell. getItemCount reserves one
 * extra slot, and getItemViewType marks the slot at index list.size() as the camera type, so that
 * cell is always last. onCreateViewHolder builds a plain view in code for each type.
 * onBindViewHolder either wires the add cell to the listener or decodes the photo file at reduced
 * size.
 */
package com.fenvatec.yp_zbb.zbb.LT.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 质检照片列表：已拍的照片，最后一格是"添加"，点它调用 onAddPicClickListener
 */
public class GridImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the trailing add cell, whose position always equals the list size.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context context;
    private final onAddPicClickListener mOnAddPicClickListener;
    /**
     * Starts empty, so before setList is called the grid shows only the add cell.
     */
    private List<LocalMedia> list = new ArrayList<>();

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * Keeps the caller's list object itself, so later edits to it show up on the next bind. The
     * list must not be null, or getItemCount throws.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add cell: three photos give four items, and an empty list gives
        // one.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 80dp converted to pixels by screen density, used as both the width and the height of
        // every cell.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        View view;
        if (viewType == TYPE_CAMERA) {
            TextView add = new TextView(context);
            add.setText("+ 拍照");
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(Color.LTGRAY);
            view = add;
        } else {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view = image;
        }
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // These margins are raw pixels and are not scaled by density.
        params.setMargins(4, 4, 4, 4);
        view.setLayoutParams(params);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            LocalMedia media = list.get(position);
            // Uses the compressed file when a compressed path is set, otherwise the original path.
            String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of the width and height, which is one sixteenth of the pixels.
            // If the file cannot be decoded, decodeFile gives null and the cell stays empty.
            options.inSampleSize = 4;
            ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(path, options));
        }
    }
}
