/*
 * Draws the view's drawable clipped to a circle centred in the padded content area. onDraw gets a
 * bitmap through bitmapOf, scales it so its shorter side fills the circle's diameter, centres it
 * with the shader matrix, and fills the circle with a clamped bitmap shader. Drawables that are
 * not bitmaps are rasterised once and reused while the same drawable stays set.
 */
package com.fenvatec.yp_zbb.zbb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片按中心裁剪后画在一个圆里（圆的直径为内容区较短的一边）
 */
public class CircleImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    /** 上次转换过的图片，避免每次绘制都重新转换 */
    private Drawable cachedDrawable;
    private Bitmap cachedBitmap;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = bitmapOf(getDrawable());
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn before layout gives a positive content size, or when no drawable is
        // set.
        if (bitmap == null || w <= 0 || h <= 0) {
            return;
        }
        float radius = Math.min(w, h) / 2f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;

        // 中心裁剪：让图片盖满圆所在的正方形
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // The larger ratio makes the image cover the square: a 200×100 bitmap in a 100 px circle
        // gives max(0.5, 1) = 1, so the width overflows by 100 px and 50 px is cut off on each
        // side.
        float scale = Math.max(2 * radius / bw, 2 * radius / bh);
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(cx - bw * scale / 2f, cy - bh * scale / 2f);

        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, paint);
    }

    private Bitmap bitmapOf(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // The cache is keyed on the drawable instance, so setting a different drawable object
        // rasterises it again.
        if (drawable == cachedDrawable) {
            return cachedBitmap;
        }
        int iw = drawable.getIntrinsicWidth();
        int ih = drawable.getIntrinsicHeight();
        if (iw <= 0 || ih <= 0) {
            // 纯色等没有固有大小的图，按控件大小画
            iw = Math.max(getWidth(), 1);
            ih = Math.max(getHeight(), 1);
        }
        Bitmap bitmap = Bitmap.createBitmap(iw, ih, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        drawable.setBounds(0, 0, iw, ih);
        drawable.draw(c);
        cachedDrawable = drawable;
        cachedBitmap = bitmap;
        return bitmap;
    }
}
