/*
 * Captures a handwritten signature into an offscreen bitmap that onDraw copies to the screen.
 * onTouchEvent seeds the point list on touch-down, and addPoint keeps a sliding window of four
 * samples and passes each full window to drawSegment. drawSegment fits a curve between the middle
 * two samples and picks a width from the smoothed speed, and drawCurve strokes that curve onto the
 * bitmap. The list, last velocity and last width are reset at each new stroke and by clear.
 */
package com.fenvatec.yp_zbb.zbb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.fenvatec.yp_zbb.zbb.util.Bezier;
import com.fenvatec.yp_zbb.zbb.util.TimedPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写签名板。
 * 手指划过的点（带时间）每凑够 4 个，就把中间两点之间画成一段三次贝塞尔曲线
 * （控制点按前后两点的方向取，曲线经过每个触点）；
 * 笔画粗细随速度变化：划得越快越细。
 */
public class SignaturePad extends View {

    /**
     * onStartSigning fires on touch-down, onSigned on touch-up after the last segments are drawn,
     * and onClear from clear.
     */
    public interface OnSignedListener {
        /** 开始落笔 */
        void onStartSigning();

        /** 抬笔，完成一笔 */
        void onSigned();

        /** 清空 */
        void onClear();
    }

    /** 速度平滑系数：新速度所占比重 */
    private static final float VELOCITY_FILTER_WEIGHT = 0.9f;

    /**
     * Sliding window of recent samples; while it is empty no stroke is in progress and addPoint
     * ignores input.
     */
    private final List<TimedPoint> points = new ArrayList<TimedPoint>();
    private final Bezier bezier = new Bezier();
    private final TimedPoint control1 = new TimedPoint();
    private final TimedPoint control2 = new TimedPoint();
    private final Paint penPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float minWidth;
    private final float maxWidth;

    /**
     * Smoothed speed and width of the previous segment, so each segment starts at the width the
     * last one ended with.
     */
    private float lastVelocity;
    private float lastWidth;
    private Bitmap signatureBitmap;
    private Canvas signatureCanvas;
    private OnSignedListener onSignedListener;

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        minWidth = dp(2);
        maxWidth = dp(6);
        // Strokes start at the middle width, 4 dp for the 2 to 6 dp range.
        lastWidth = (minWidth + maxWidth) / 2;
        penPaint.setColor(Color.BLACK);
        penPaint.setStyle(Paint.Style.STROKE);
        penPaint.setStrokeCap(Paint.Cap.ROUND);
        penPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnSignedListener(OnSignedListener listener) {
        onSignedListener = listener;
    }

    /**
     * 清空签名
     */
    public void clear() {
        points.clear();
        lastVelocity = 0;
        lastWidth = (minWidth + maxWidth) / 2;
        if (signatureBitmap != null) {
            signatureBitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
        if (onSignedListener != null) {
            onSignedListener.onClear();
        }
    }

    /**
     * 白底的签名图片（与签名板一样大）
     */
    public Bitmap getSignatureBitmap() {
        ensureBitmap();
        // Transparent pixels come out white in the copy; the view's own bitmap is left unchanged.
        Bitmap result = Bitmap.createBitmap(signatureBitmap.getWidth(), signatureBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(signatureBitmap, 0, 0, null);
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = signatureBitmap;
        // A fresh bitmap for each size; old strokes are copied at the top-left without scaling, so
        // shrinking crops them.
        signatureBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        signatureCanvas = new Canvas(signatureBitmap);
        if (old != null) {
            // 尺寸变化时保留已写的内容
            signatureCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (signatureBitmap != null) {
            canvas.drawBitmap(signatureBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        long time = event.getEventTime();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 放在 ScrollView 里时，不让父控件抢走滑动
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // A new stroke drops leftover points and restarts speed and width so it does not
                // inherit the previous stroke's thickness.
                points.clear();
                lastVelocity = 0;
                lastWidth = (minWidth + maxWidth) / 2;
                // 起点放两次：第一段曲线以它为前一个点
                points.add(new TimedPoint().set(x, y, time));
                points.add(new TimedPoint().set(x, y, time));
                if (onSignedListener != null) {
                    onSignedListener.onStartSigning();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Batched samples are replayed in order so fast strokes keep their intermediate
                // points.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addPoint(event.getHistoricalX(i), event.getHistoricalY(i), event.getHistoricalEventTime(i));
                }
                addPoint(x, y, time);
                break;
            case MotionEvent.ACTION_UP:
                // 终点放两次：把最后两段都画出来
                addPoint(x, y, time);
                addPoint(x, y, time);
                points.clear();
                if (onSignedListener != null) {
                    onSignedListener.onSigned();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                points.clear();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void addPoint(float x, float y, long time) {
        if (points.isEmpty()) {
            return;
        }
        points.add(new TimedPoint().set(x, y, time));
        if (points.size() >= 4) {
            // Only p1 to p2 is drawn, and the outer points only set the tangents; removing the
            // oldest leaves three points between calls.
            drawSegment(points.get(0), points.get(1), points.get(2), points.get(3));
            points.remove(0);
        }
    }

    /**
     * 画 p1 到 p2 的一段；控制点取 p1 + (p2 - p0) / 6 和 p2 - (p3 - p1) / 6
     */
    private void drawSegment(TimedPoint p0, TimedPoint p1, TimedPoint p2, TimedPoint p3) {
        // Example: p0=(0,0), p1=(6,0), p2=(12,6) and p3=(18,6) give control1=(8,1) and
        // control2=(10,5).
        control1.set(p1.x + (p2.x - p0.x) / 6f, p1.y + (p2.y - p0.y) / 6f, p1.timestamp);
        control2.set(p2.x - (p3.x - p1.x) / 6f, p2.y - (p3.y - p1.y) / 6f, p2.timestamp);
        bezier.set(p1, control1, control2, p2);

        float velocity = p2.velocityFrom(p1);
        velocity = VELOCITY_FILTER_WEIGHT * velocity + (1 - VELOCITY_FILTER_WEIGHT) * lastVelocity;
        // Example at density 1 (max 6, min 2): 0.5 px/ms gives 6/1.5 = 4 px, while 3 px/ms gives
        // 1.5 px and is floored to 2.
        float newWidth = Math.max(maxWidth / (velocity + 1), minWidth);
        drawCurve(lastWidth, newWidth);
        lastVelocity = velocity;
        lastWidth = newWidth;
    }

    /** 沿曲线取样画短线，线宽从 startWidth 渐变到 endWidth */
    private void drawCurve(float startWidth, float endWidth) {
        ensureBitmap();
        TimedPoint start = bezier.startPoint;
        TimedPoint end = bezier.endPoint;
        float length = bezier.length();
        // A tap lands here: down and up at the same spot give a window of four equal points and a
        // curve of zero length.
        if (length < 1) {
            // 原地点一下：画一个圆点
            penPaint.setStrokeWidth(endWidth);
            signatureCanvas.drawPoint(end.x, end.y, penPaint);
            return;
        }
        // One step per pixel of length, so a 10.3 px curve becomes 11 short lines whose widths are
        // interpolated along t.
        int steps = (int) Math.ceil(length);
        float prevX = start.x;
        float prevY = start.y;
        for (int i = 1; i <= steps; i++) {
            float t = (float) i / steps;
            float px = (float) bezier.point(t, start.x, bezier.control1.x, bezier.control2.x, end.x);
            float py = (float) bezier.point(t, start.y, bezier.control1.y, bezier.control2.y, end.y);
            penPaint.setStrokeWidth(startWidth + (endWidth - startWidth) * t);
            signatureCanvas.drawLine(prevX, prevY, px, py, penPaint);
            prevX = px;
            prevY = py;
        }
    }

    private void ensureBitmap() {
        if (signatureBitmap == null) {
            // Before the first layout the size can be 0; the 1 px minimum keeps createBitmap from
            // rejecting a zero size.
            signatureBitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            signatureCanvas = new Canvas(signatureBitmap);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
