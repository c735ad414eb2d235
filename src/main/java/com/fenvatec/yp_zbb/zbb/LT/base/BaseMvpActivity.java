/*
 * Base screen that subclasses fill in through three hooks: getLayoutId, createPresenter and
 * onView. onCreate calls them in that order, after the layout is set and the views are bound. Two
 * disposable groups are kept: one is cleared in onStop and the other in onDestroy. A main-thread
 * handler debounces text input for editWatcher. The class also offers a reused progress dialog,
 * request codes for triple VIN confirmation, and small helpers for navigation, null text, dates
 * and the photo grid.
 */
package com.fenvatec.yp_zbb.zbb.LT.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fenvatec.yp_zbb.zbb.LT.BaseActivity;
import com.fenvatec.yp_zbb.zbb.LT.adapter.GridImageAdapter;
import com.fenvatec.yp_zbb.zbb.LT.utils.SharedPreferencesHelper;
import com.fenvatec.yp_zbb.zbb.LT.utils.Tools;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;
import com.fenvatec.yp_zbb.zbb.util.FullyGridLayoutManager;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;
import com.kernal.barcode.sdk.ImportRecogResultMessage;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;

/**
 * 新系统页面基类：布局、ButterKnife 绑定、网络请求、进度框和常用工具方法。
 */
public abstract class BaseMvpActivity extends BaseActivity implements BaseImpl {

    /**
     * 三次确认 VIN 码时的请求码：识别（OCR）三次和条码扫描一次
     */
    protected final int OCR_SCAN_THREE_1 = 1;
    protected final int OCR_SCAN_THREE_2 = 2;
    protected final int OCR_SCAN_THREE_3 = 3;
    protected final int VIN_SCAN_THREE_1 = 4;

    /**
     * 输入框停止输入这么久之后，editWatcher 的回调才执行
     */
    private static final long EDIT_DELAY = 1000;

    protected BasePresenter mPresenter;
    public SharedPreferencesHelper sharedPreferencesHelper;
    public ImportRecogResultMessage importRecogResultMessage;

    /**
     * Cleared only in onDestroy, so work added here keeps running while the screen is in the
     * background.
     */
    private final CompositeDisposable destroyDisposables = new CompositeDisposable();
    /**
     * Cleared in every onStop, so work added here ends whenever the screen stops being visible.
     */
    private final CompositeDisposable stopDisposables = new CompositeDisposable();
    /**
     * Bound to the main looper, so debounced actions run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog progressDialog;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract BasePresenter createPresenter();

    protected abstract void onView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Runs after setContentView because binding looks up views in the layout just set.
        unbinder = ButterKnife.bind(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "zbb");
        // Created before onView, so onView can already use mPresenter.
        mPresenter = createPresenter();
        onView();
    }

    /**
     * 请求在 io 线程执行，结果回到主线程交给 callback
     */
    public void post(Observable<ResponseBody> observable, ApiCallback callback) {
        // subscribeOn(io) moves the network call off the main thread. observeOn hands the results
        // back to the main thread, so the callback can touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    @Override
    public boolean addRxDestroy(Disposable d) {
        return destroyDisposables.add(d);
    }

    @Override
    public boolean addRxStop(Disposable d) {
        return stopDisposables.add(d);
    }

    @Override
    public void remove(Disposable d) {
        // Tries both groups because the caller need not say where the disposable was added. In
        // RxJava2, removing from a composite also disposes the item.
        destroyDisposables.remove(d);
        stopDisposables.remove(d);
    }

    public void disPlayProgress(String msg) {
        // Creates the dialog once and afterwards only updates its message, so repeated calls reuse
        // one dialog.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.createDialog(this, msg);
        } else {
            progressDialog.setMessage(msg);
        }
        // Skips showing while the activity is finishing, since its window is going away, and skips
        // it when the dialog is already up.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isNull(String str) {
        return ValidateUtil.isNull(str);
    }

    public String notNull(Object obj) {
        // Turns null into an empty string for display; any other object becomes its toString text.
        return obj == null ? "" : obj.toString();
    }

    /**
     * 输入框内容变化后停顿 EDIT_DELAY 毫秒再执行 action，连续输入只执行最后一次
     */
    public void editWatcher(EditText editText, final Runnable action) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing the same Runnable first restarts the wait on every change. Keys typed
                // 300 ms apart run the action once, 1000 ms after the last key. Only this exact
                // Runnable instance is cancelled.
                handler.removeCallbacks(action);
                handler.postDelayed(action, EDIT_DELAY);
            }
        });
    }

    /**
     * 照片选择列表：每行 4 张
     */
    public void initWidget(Context context, RecyclerView recyclerView, List<LocalMedia> list, GridImageAdapter adapter) {
        // Four columns per row.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(context, 4));
        // The list is set before the adapter is attached, so the first layout pass already sees
        // it.
        adapter.setList(list);
        recyclerView.setAdapter(adapter);
    }

    public int getVerCode(Context context) {
        return Tools.getVerCode(context);
    }

    /**
     * 时间文字转为 yyyy-MM-dd 格式，解析不了时原样返回
     */
    public String toTransTimes(String time) {
        // Null or empty text, as judged by isNull, gives an empty string.
        if (isNull(time)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // parse reads a yyyy-MM-dd date from the start of the text and ignores what follows,
            // so a date with a time keeps only the day. Text that does not start with such a date
            // throws, and the original text is returned.
            return sdf.format(sdf.parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // clear disposes the current items but keeps the group usable, so work added after the
        // next start is tracked again.
        stopDisposables.clear();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending editWatcher action so that it cannot run against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        // Dismissed before super.onDestroy so that the dialog is not left attached to a window
        // that is going away.
        dismissDialog();
        destroyDisposables.clear();
        if (unbinder != null) {
            // Releases the view references bound in onCreate.
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
