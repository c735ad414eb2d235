/*
 * Base activity that locks the screen to portrait and keeps the soft keyboard hidden at start. It
 * lets subclasses set up the shared action bar, with an optional back button and right button. It
 * also hides the keyboard when a touch-down lands outside the focused EditText. Subclasses must
 * call an initActionBarView overload only after their layout holding R.id.action_bar is set.
 * ActiviisRuning is set true in onResume and false in onPause, so it tells other code whether the
 * activity is in the foreground.
 */
package com.fenvatec.yp_zbb.zbb.LT;

import android.app.Service;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;

/**
 * 定义Activity基类，初始化通用组件对象
 */

public abstract class BaseActivity extends FragmentActivity {

    protected Context mContext = this;
    /**
     * Starts true at construction, before the first onResume.
     */
    public boolean ActiviisRuning=true;
    protected ActionBarView mActionBarView;

    public VtApp appContext;
    public Vibrator vibrator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The cast only succeeds when the manifest's application class is VtApp; otherwise
        // onCreate throws ClassCastException.
        appContext = (VtApp) getApplication();
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        setSoftInputMode();
    }

    public void setSoftInputMode() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    public void initLisenter() {

    }
    /**
     * 初始化导航栏，默认启用返回功能
     *
     * @param title the title
     */
    protected void initActionBarView(String title) {
        initActionBarView(title, true);
    }

    protected void initActionBarView(int title) {
        initActionBarView(getResources().getString(title), true);
    }

    protected void initActionBarView(String title, boolean isBackBt) {
        // Returns null if the current layout has no action_bar view, and then the next line throws
        // a NullPointerException.
        mActionBarView = (ActionBarView) findViewById(R.id.action_bar);
        mActionBarView.setTitle(title);
        if (isBackBt) {
            mActionBarView.setLeftImg(new ActionBarView.OnLeftButtonClickListener() {
                @Override
                public void onClick(View button) {
                   // Goes through onFinish rather than finish so a subclass override also controls
                   // the back button.
                   onFinish();
                }
            });
        }
    }

    /**
     * 初始化导航栏，自定义返回功能
     *
     * @param title the title
     * @param onClickListener the on left button click listener
     */
    protected void initActionBarView(String title, ActionBarView.OnLeftButtonClickListener onClickListener) {
        mActionBarView = (ActionBarView) findViewById(R.id.action_bar);
        mActionBarView.setTitle(title);
        mActionBarView.setLeftImg(onClickListener);
    }

    /**
     * 初始化导航栏，增加返回键和右边按钮
     *
     * @param title the title
     * @param isBackBt 是否有返回键
     * @param content 右边按钮的内容
     * @param onRightButtonClickListener 右边按钮的监听器
     */
    protected void initActionBarView(String title, boolean isBackBt, String content, ActionBarView.OnRightButtonClickListener onRightButtonClickListener) {
        mActionBarView = (ActionBarView) findViewById(R.id.action_bar);
        mActionBarView.setTitle(title);
        if (isBackBt) {
            mActionBarView.setLeftImg(new ActionBarView.OnLeftButtonClickListener() {
                @Override
                public void onClick(View button) {
                    onFinish();
                }
            });
        }
        // A null or empty label skips the right button entirely, and the listener is then ignored.
        if (content !=null && content.length()>0) {
            mActionBarView.setRightButton(content, onRightButtonClickListener);
        }
    }

    /**
     * On finish.
     */
    public void onFinish() {
        finish();
    }

    /**
     * 点击空白处隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checking only ACTION_DOWN means the test runs once per gesture, not for every move
        // event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                if (v != null) {
                    hideSoftInput(v.getWindowToken());
                }
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the tap.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否需要隐藏键盘
     */
    protected boolean isShouldHideInput(View v, MotionEvent event) {
        // When the focused view is not an EditText, or nothing has focus, the keyboard is left
        // alone.
        if (v instanceof EditText) {
            return isMotionEventView(v, event);
        }
        return false;
    }

    /**
     * 判断点击事件是否发生在View范围之外
     */
    protected boolean isMotionEventView(View v, MotionEvent event) {
        if (v != null) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The bounds test uses strict comparisons, so a touch exactly on an edge counts as
            // outside. For example, a view at left 10 with width 100 gives right 110: x=50 is
            // inside and returns false, while x=110 or x=120 returns true.
            return !(event.getX() > left
                    && event.getX() < right
                    && event.getY() > top
                    && event.getY() < bottom);
        }
        return false;
    }

    protected void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                // HIDE_NOT_ALWAYS asks the input method to hide only if it was not forced open.
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActiviisRuning = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActiviisRuning = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
