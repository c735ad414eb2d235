/*
 * Shows the camera preview and passes each preview frame to a barcode recognition engine,
 * reporting decoded text to the owning BarCodeCamera. The constructor sets up the engine and a
 * scan region given as percentages of the view. surfaceCreated opens the camera and installs a
 * frame callback. That callback stores the frame in tempData and params and queues runnable on
 * RecogThreadManager, which rotates the frame in portrait and calls startOCRScan. surfaceChanged
 * picks the preview size from the static layout size that onMeasure stores, then starts the
 * preview.
 */
package com.kernal.barcode.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.kernal.barcode.R;
import com.kernal.barcode.activity.BarCodeCamera;
import com.kernal.barcode.sdk.InitBarCodeParams;
import com.kernal.barcode.sdk.KernalBarCode;
import com.kernal.barcode.sdk.OcrScanParams;
import com.kernal.barcode.sdk.RecogResultMessage;
import com.kernal.barcode.sdk.RecogThreadManager;
import com.kernal.barcode.sdk.ScanROIParams;
import com.kernal.barcode.utils.BarCodeUtils;
import com.kernal.barcode.utils.Result;

import java.io.IOException;

public class BarCodePreView extends SurfaceView implements SurfaceHolder.Callback {
    Camera mCamera;
    SurfaceHolder mHolder;
    boolean mFinished;
    BarCodeCamera mScanner;
    BarCodeView barCodeView;
    /**
     * Written by onMeasure and read by surfaceChanged to choose a preview size; static, so every
     * instance shares the last measured size.
     */
    public static int layoutWidth1;
    public static int layoutHeight1;
    /**
     * Refreshed on each preview frame so runnable can read the current preview size;
     * openOrClosedFlash also overwrites it.
     */
    public Camera.Parameters params;
    RecogResultMessage recogResultMessage;

    KernalBarCode mBarcode = null;
    OcrScanParams ocrScanParams = new OcrScanParams();
    /**
     * 屏幕宽 高
     */
    public Point screenResolution;
    public Point cameraResolution;
    //取景框 Rect
    public Rect frameRect = new Rect();
    public Result result;
    private Context context;
    //是否开启弱光检测
    public boolean isStartWeakLightDetection = false;
    /**
     * runnable reads this field when it runs, not when it is queued, so it works on whatever frame
     * was stored last.
     */
    private byte[] tempData;
    SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Loaded from the stored "flash" preference; surfaceChanged turns the torch on when it is
     * true, and openOrClosedFlash reads it to choose between torch and off.
     */
    public static boolean isOpenFlash;

    public BarCodePreView(BarCodeCamera scanner, Context context, BarCodeView barCodeView) {
        super(context);
        this.context = context;
        sharedPreferencesHelper = new SharedPreferencesHelper(context, "zbb");
        // Reads preference file "zbb"; the flag defaults to false when it was never stored.
        isOpenFlash = (boolean) sharedPreferencesHelper.getSharedPreference("flash", false);
        mBarcode = new KernalBarCode(context);
        this.barCodeView = barCodeView;
        mScanner = scanner;
        String settings = BarCodeUtils.getInstance(context).loadDefaultSettings();
        InitBarCodeParams init = new InitBarCodeParams();
        init.setSettings(settings);
        int ret = mBarcode.initBarCodeEngine(init);
        //判断初始化是否成功，ret==0 成功  否则失败
        if (ret != 0) {
            Toast.makeText(context, context.getString(R.string.initException) + ret, Toast.LENGTH_SHORT).show();
        }
        // The Rect holds left, top, right, bottom as percentages of the screen: portrait spans
        // 10–90 across and 28–70 down, landscape spans 30–80 across and 20–80 down.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            barCodeView.mScanRect = new Rect(10, 28, 90, 70);
        } else {
            barCodeView.mScanRect = new Rect(30, 20, 80, 80);
        }
        ScanROIParams scanROIPar = new ScanROIParams();
        scanROIPar.setTopLeftX(barCodeView.mScanRect.left);       //扫描区域左上角
        scanROIPar.setTopLeftY(barCodeView.mScanRect.top);
        scanROIPar.setBottomRightX(barCodeView.mScanRect.right);    //扫描区域右下角
        scanROIPar.setBottomRightY(barCodeView.mScanRect.bottom);
        scanROIPar.setMappingMode(1);
        mBarcode.SetScanROI(scanROIPar);  //扫描区域坐标

        mHolder = getHolder();
        mHolder.addCallback(this);
        // Needed for camera preview on older Android versions; later versions ignore it.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        screenResolution = BarCodeUtils.getInstance(context).getDisplaySize();//屏幕宽 高
        // The percentages become pixels by multiplying before dividing, which keeps integer
        // precision. On a 1080x1920 portrait screen this gives left 108, right 972, top 537
        // (53760/100 truncated) and bottom 1344.
        frameRect.left = barCodeView.mScanRect.left * screenResolution.x / 100;
        frameRect.right = barCodeView.mScanRect.right * screenResolution.x / 100;
        frameRect.top = barCodeView.mScanRect.top * screenResolution.y / 100;
        frameRect.bottom = barCodeView.mScanRect.bottom * screenResolution.y / 100;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Reuses a camera that is already open, such as one opened by openOrClosedFlash.
            if (mCamera == null) {
                mCamera = Camera.open();
            }
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // Frames that arrive while the scanner activity is not in front are dropped,
                    // and no recognition is queued.
                    if (!mScanner.isInFront) {
                        return;
                    }
                    tempData = data;
                    if (tempData != null) {
                        params = camera.getParameters();
                        RecogThreadManager.getInstance().execute(runnable);
                    }
                }
            });
            // Starts the focus cycle; autoFocus posts message 100 again after each focus pass.
            mScanner.mAutoFocusHandler.sendEmptyMessage(100);
        } catch (IOException error) {
            error.printStackTrace();
            // If attaching the surface fails, the camera is released and cleared, so
            // surfaceChanged later returns early.
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Runs on a RecogThreadManager thread, not on the camera callback thread.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // 识别图片
            if (BarCodePreView.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                ocrScanParams.setPreWidth(params.getPreviewSize().height);
                ocrScanParams.setPreHeight(params.getPreviewSize().width);
                ocrScanParams.setData(BarCodeUtils.getInstance(context).rotateYUV420Degree90(tempData, params.getPreviewSize().width, params.getPreviewSize().height));
            } else {
                ocrScanParams.setPreWidth(params.getPreviewSize().width);
                ocrScanParams.setPreHeight(params.getPreviewSize().height);
                ocrScanParams.setData(tempData);
            }
            // Checked just before the engine call, so nothing is reported once the scanner has
            // finished.
            if (mScanner.isHaveFinished()) {
                return;
            }
            recogResultMessage =  mBarcode.startOCRScan(ocrScanParams);

            // A result counts only when the error code is 0 and the decoded string is non-null and
            // non-empty.
            if (recogResultMessage.getErrorException() == 0 && recogResultMessage.getBarString() != null && !(recogResultMessage.getBarString().equals(""))) {
                mScanner.scanComplete(recogResultMessage.getBarString(), recogResultMessage.getBarStringType());
            }


        }
    };

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // closeCamera dereferences mCamera without checking it, so this guard keeps a null camera
        // from reaching it.
        if (mCamera != null) {
            closeCamera();
        }
    }

    public void closeCamera() {
        mFinished = true;
        // The callback is cleared first so that no new frames queue recognition work while the
        // camera shuts down.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }


    @Override
    public void surfaceChanged(final SurfaceHolder holder, int format, int w, final int h) {
        // The camera is null here when opening or attaching it failed in surfaceCreated.
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        if (isOpenFlash) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        }
        Point point;
        // A layout ratio of exactly 3:4 or 4:3, for example 960x1280, asks for a 1280x960 preview.
        // Any other ratio asks for 1280x720.
        if ((float) BarCodePreView.layoutWidth1 / (float) BarCodePreView.layoutHeight1 == 0.75 || (float) BarCodePreView.layoutHeight1 / (float) BarCodePreView.layoutWidth1 == 0.75) {
            point = BarCodeUtils.getInstance(context).findBestPreviewSizeValue(parameters, 1280, 960, BarCodePreView.layoutWidth1, BarCodePreView.layoutHeight1);
        } else {
            point = BarCodeUtils.getInstance(context).findBestPreviewSizeValue(parameters, 1280, 720, BarCodePreView.layoutWidth1, BarCodePreView.layoutHeight1);
        }
        parameters.setPreviewSize(point.x, point.y);
        mCamera.setParameters(parameters);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCamera.setDisplayOrientation(90);
            //Nexus 5X旋转270度
            if ("Nexus 5X".equals(Build.MODEL)) {
                mCamera.setDisplayOrientation(270);
            }
        }
        mCamera.startPreview();
        // Read back after startPreview so that it holds the size the camera actually applied.
        cameraResolution = new Point();
        cameraResolution.x = mCamera.getParameters().getPreviewSize().width;
        cameraResolution.y = mCamera.getParameters().getPreviewSize().height;
    }

    public void autoFocus() {
        if (mCamera != null) {
            try {
                // Runs one focus pass and posts message 100 again after 2000 ms, repeating while
                // the handler calls back here. If auto focus is unsupported, nothing is posted
                // again.
                if (mCamera.getParameters().getSupportedFocusModes() != null && mCamera
                        .getParameters().getSupportedFocusModes()
                        .contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    try {
                        mCamera.autoFocus(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mScanner.mAutoFocusHandler.sendEmptyMessageDelayed(100, 2000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by super is replaced by setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float maxRatio;
        int width, height;
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The target is 960x1280 (ratio 0.75) when the spec is exactly 3:4, otherwise
            // 1080x1920 (ratio 0.5625); landscape uses the swapped pairs.
            if ((float) wSpecSize / (float) hSpecSize == 0.75) {
                maxRatio = (float) 960 / (float) 1280;
                width = 960;
                height = 1280;
            } else {
                maxRatio = (float) 1080 / (float) 1920;
                width = 1080;
                height = 1920;
            }
        } else {
            if ((float) hSpecSize / (float) wSpecSize == 0.75) {
                maxRatio = (float) 1280 / 960;
                width = 1280;
                height = 960;
            } else {
                maxRatio = (float) 1920 / 1080;
                width = 1920;
                height = 1080;
            }
        }
        // EXACTLY takes the spec size, AT_MOST caps the target at the spec, and UNSPECIFIED takes
        // the target.
        if (wSpecMode == MeasureSpec.EXACTLY) {
            layoutWidth1 = wSpecSize;//宽度精确值
        } else if (wSpecMode == MeasureSpec.AT_MOST) {
            layoutWidth1 = Math.min(width, wSpecSize);//wrap_content
        } else {
            layoutWidth1 = width;
        }
        if (hSpecMode == MeasureSpec.EXACTLY) {
            layoutHeight1 = hSpecSize;
        } else if (hSpecMode == MeasureSpec.AT_MOST) {
            layoutHeight1 = Math.min(height, hSpecSize);//wrap_content
        } else {
            layoutHeight1 = height;
        }
        // One side is enlarged to match maxRatio and neither side shrinks. With an exact 1080x2160
        // portrait spec, ratio 0.5 is at most 0.5625, so width becomes 2160*0.5625 = 1215, wider
        // than the spec. With 1080x1800, ratio 0.6 is larger, so height becomes 1080/0.5625 =
        // 1920.
        float ratio = (float) layoutWidth1 / (float) (layoutHeight1);
        if (ratio > maxRatio) {
            layoutHeight1 = (int) ((float) layoutWidth1 / maxRatio);
        } else {
            layoutWidth1 = (int) ((float) layoutHeight1 * maxRatio);
        }
        setMeasuredDimension(layoutWidth1, layoutHeight1);
    }


    /**
     * 打开或关闭flash
     */
    public void openOrClosedFlash() {
        try {
            // Opens the camera if none is open, so the torch can be switched even before
            // surfaceCreated.
            if (mCamera == null) {
                mCamera = Camera.open();
            }
            params = mCamera.getParameters();
            // On this device model the preview is stopped around the parameter change and
            // restarted below.
            if ("MX4".equals(Build.MODEL)) {
                mCamera.stopPreview();
            }
            // Switching is only done when both torch and off modes are supported; otherwise a
            // toast is shown and nothing changes.
            if (params.getSupportedFlashModes() == null || !params.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH) || !params.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_OFF)) {
                Toast.makeText(context, context.getString(R.string.unsupportflash), Toast.LENGTH_SHORT).show();
            } else {
                // The torch goes on when the flag is false and off when it is true, each time with
                // auto focus where supported.
                if (!isOpenFlash) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    }
                    mCamera.setParameters(params);
                } else {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    }
                    mCamera.setParameters(params);
                }
            }

            if ("MX4".equals(Build.MODEL)) {
                mCamera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
