// Stand-in for the Kernal barcode SDK (com.kernal.barcode), which no registry serves: display,
// frame and preview-size helpers for the scanner view; only the members this app calls.
package com.kernal.barcode.utils;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.WindowManager;

import java.util.List;

public class BarCodeUtils {
    private static BarCodeUtils instance;

    private final Context context;

    private BarCodeUtils(Context context) {
        this.context = context;
    }

    public static synchronized BarCodeUtils getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new BarCodeUtils(app != null ? app : context);
        }
        return instance;
    }

    /** No engine settings file ships with this build. */
    public String loadDefaultSettings() {
        return "";
    }

    /** The full display size in pixels. */
    public Point getDisplaySize() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        return size;
    }

    /** Rotates an NV21 frame of width x height by 90 degrees clockwise (the result is height x width). */
    public byte[] rotateYUV420Degree90(byte[] data, int width, int height) {
        int frame = width * height;
        byte[] out = new byte[frame * 3 / 2];
        int i = 0;
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                out[i++] = data[y * width + x];
            }
        }
        // Chroma: interleaved V/U pairs, one pair per 2x2 block, moved as pairs.
        for (int x = 0; x < width; x += 2) {
            for (int y = height / 2 - 1; y >= 0; y--) {
                out[i++] = data[frame + y * width + x];
                out[i++] = data[frame + y * width + x + 1];
            }
        }
        return out;
    }

    /** The supported preview size closest to wantWidth x wantHeight; the current size if none are listed. */
    public Point findBestPreviewSizeValue(Camera.Parameters params, int wantWidth, int wantHeight,
                                         int layoutWidth, int layoutHeight) {
        Camera.Size best = params.getPreviewSize();
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        if (sizes != null) {
            int bestDiff = Integer.MAX_VALUE;
            for (Camera.Size s : sizes) {
                int diff = Math.abs(s.width - wantWidth) + Math.abs(s.height - wantHeight);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = s;
                }
            }
        }
        return new Point(best.width, best.height);
    }
}
