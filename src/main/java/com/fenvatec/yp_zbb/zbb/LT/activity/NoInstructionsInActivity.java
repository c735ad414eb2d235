/*
 * Records a VIN for warehouse intake. The VIN comes from typing, a barcode scan, or a
 * text-recognition scan that must agree across repeated reads, and Confirm posts it with the
 * stored center and warehouse ids. onViewClicked starts the scanners and onActivityResult routes
 * each request code. showBoundCode drives the repeat-read popup and keeps its widgets in fields.
 * The isImput flag is kept in step by the text watcher and reset before each scan; it decides
 * whether Confirm enforces the 17-character check.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kernal.barcode.activity.BarCodeCamera;
import com.kernal.barcode.sdk.ImportRecogResultMessage;
import com.kernal.smartvision.activity.SmartvisionCameraActivity;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiClient;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.NoInstrucationCheckBean;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.LT.utils.Tools;
import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.FileUtil;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class NoInstructionsInActivity extends BaseMvpActivity {

    LinearLayout noIntruction;
    ActionBarView actionBar;
    EditText tvVin;
    TextView tvOrcScan;
    LinearLayout llOcrScan;
    TextView tvVinScan;
    LinearLayout llVinScan;
    TextView tvResultVin;
    TextView tvContentConfirm;
    LinearLayout infoVin;
    List<NoInstrucationCheckBean> checkList;

    /**
     * The popup and its widgets exist only after showBoundCode has run. The second and third OCR
     * results and the popup button read them, so those paths depend on a first OCR read having
     * opened the popup.
     */
    PopupWindow mPopupwindow;
    EditText etVin1;
    EditText etVin2;
    EditText etVin3;
    TextView tvScan;
    LinearLayout ll1;
    LinearLayout ll2;
    LinearLayout ll3;
    /**
     * True when the VIN box holds text the user typed rather than a scan result, in which case
     * Confirm skips the 17-character check. Each scan-result path sets it back to false.
     */
    boolean isImput = false;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_instructions_in;
    }

    @Override
    protected void onView() {
        initActionBarView("无指令入库");

        // Any edit of the VIN box marks the value as typed and mirrors it into the result line in
        // upper case, so "abc" shows as "ABC". A scan fills both with the same text, so its own
        // fill is not taken as typing.
        editWatcher(tvVin,
                () -> {
                    isImput = !tvVin.getText().toString().equals(tvResultVin.getText().toString());
                    tvResultVin.setText(tvVin.getText().toString().toUpperCase());
                    infoVin.setVisibility(View.VISIBLE);
                });
    }


    /**
     * Handles the OCR button, the barcode button and Confirm. The first two only start a camera
     * activity, and their outcome arrives in onActivityResult. The fast-click guard drops a
     * repeated tap.
     */
    public void onViewClicked(View view) {
        if (FastClickUtils.isFastDoubleClick()) { return; }
        switch (view.getId()) {
            case R.id.ll_ocr_scan:
                Intent intent = new Intent(NoInstructionsInActivity.this, SmartvisionCameraActivity.class);
                // The recognition camera gets a save-file path from FileUtil and the general
                // content type. The first read uses OCR_SCAN_THREE_1, which opens the repeat-read
                // popup on success.
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, OCR_SCAN_THREE_1);
                break;
            case R.id.ll_vin_scan:
                Intent intentsm = new Intent(NoInstructionsInActivity.this, BarCodeCamera.class);
                startActivityForResult(intentsm, VIN_SCAN_THREE_1);
                break;
            case R.id.tv_content_confirm:
                // Confirm needs a non-empty result line. A scanned value must also pass
                // Tools.is17VIN, while a typed value goes straight to the save.
                if (isNull(tvResultVin.getText().toString())){ ToastUtil.showToast("请扫描VIN码"); return; }
                if (!isImput){
                    if (!Tools.is17VIN(tvResultVin.getText().toString())) {
                        ToastUtil.showToast("请扫描正确的17位VIN码");
                        return;
                    }
                }

                saveBusVinCollection();

                break;
        }
    }

    private void saveBusVinCollection() {
        //保存VIN码扫描记录
        Map busVinCollection = new HashMap();
        // The request body holds the VIN exactly as the result line shows it, upper-cased if it
        // was typed. It also carries centerId and whId from shared preferences, each 0 when
        // missing.
        busVinCollection.put("vin", tvResultVin.getText().toString());
        busVinCollection.put("centerId", sharedPreferencesHelper.getSharedPreference("centerId", 0));
        busVinCollection.put("whId", sharedPreferencesHelper.getSharedPreference("warehouseId", 0));

        // The request carries the session token held in VtApp.
        Observable<ResponseBody> observable = ApiClient.getInstence().API().saveBusVinCollection2(busVinCollection, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast("无指令入库成功");
                infoVin.setVisibility(View.GONE);
                // The result line is cleared before the VIN box, so the watcher compares two empty
                // strings and leaves isImput false.
                tvResultVin.setText("");
                tvVin.setText("");
                dismissDialog();
            }
            @Override
            public void onFailure(String msg) {
                dismissDialog();
                ToastUtil.showToast(msg);
            }
            @Override
            public void onFinish() {
                dismissDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String BarString = null;
        switch (requestCode) {
            // First recognition read: the raw text goes through Tools.confrimVin, and an empty
            // result stops here with a toast. Otherwise the popup opens with this read as row one.
            case OCR_SCAN_THREE_1:
                if (resultCode == RESULT_OK) {
                    isImput = false;
                    String vin = Tools.confrimVin(data.getStringExtra("RecogResult"));
                    if (isNull(vin)){ ToastUtil.showToast("未识别出正确格式的VIN码"); return; }
                    showBoundCode(vin);
                }
                break;
            // Third read, reached only when the first two disagreed. It is accepted if it matches
            // either earlier read; for example, reads A, B, then B give B. The popup then closes
            // and the result line is filled, but the VIN box keeps its old text. A read matching
            // neither keeps the popup open with a failure prompt.
            case OCR_SCAN_THREE_3:
                if (resultCode == RESULT_OK) {
                    isImput = false;
                    String vin = Tools.confrimVin(data.getStringExtra("RecogResult"));
                    if (isNull(vin)){ ToastUtil.showToast("未识别出正确格式的VIN码"); return; }
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.VISIBLE);
                    ll3.setVisibility(View.VISIBLE);
                    etVin3.setText(vin);
                    if (etVin3.getText().toString().equals(etVin1.getText().toString())){
                        tvScan.setText("确认");
                        tvResultVin.setText(etVin3.getText().toString());
                        infoVin.setVisibility(View.VISIBLE);
                        mPopupwindow.dismiss();

                    }else if(etVin3.getText().toString().equals(etVin2.getText().toString())){
                        tvScan.setText("确认");
                        tvResultVin.setText(etVin3.getText().toString());
                        infoVin.setVisibility(View.VISIBLE);
                        mPopupwindow.dismiss();
                    }else {
                        tvScan.setText("扫描失败 请重新扫描");
                    }
                }
                break;
            // Second read: it is shown as row two, with row three hidden. If it equals the first
            // read, the VIN is taken, and the result line is set before the VIN box so the watcher
            // sees matching text. Otherwise the button label asks for another scan.
            case OCR_SCAN_THREE_2:
                if (resultCode == RESULT_OK) {
                    isImput = false;
                    String vin = Tools.confrimVin(data.getStringExtra("RecogResult"));
                    if (isNull(vin)){ ToastUtil.showToast("未识别出正确格式的VIN码"); return; }
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.VISIBLE);
                    etVin2.setText(vin);
                    ll3.setVisibility(View.GONE);
                    if (etVin2.getText().toString().equals(etVin1.getText().toString())){
                        tvScan.setText("确认");
                        mPopupwindow.dismiss();
                        tvResultVin.setText(etVin2.getText().toString());
                        infoVin.setVisibility(View.VISIBLE);
                        tvVin.setText(etVin2.getText().toString());
                    }else {
                        tvScan.setText("再扫一次");
                    }
                }
                break;
            // Barcode result: this branch tests data instead of resultCode and acts only when a
            // barcode type came back. The text must survive Tools.confrimVin, yet the raw
            // BarString, not the normalised value, fills both fields.
            case VIN_SCAN_THREE_1:
                if (data != null) {
                    BarString = data.getStringExtra("BarString");
                    String BarStringType = data.getStringExtra("BarStringType");
                    isImput = false;
                    if (BarStringType != null && !BarStringType.equals("")) {
                        importRecogResultMessage = new ImportRecogResultMessage();
                        importRecogResultMessage.setErrorException(0);
                        importRecogResultMessage.BarString.add(BarString);
                        String vin = Tools.confrimVin(data.getStringExtra("BarString"));
                        if (isNull(vin)){ ToastUtil.showToast("未识别出正确格式的VIN码"); return; }
                        tvResultVin.setText(BarString);
                        infoVin.setVisibility(View.VISIBLE);
                        tvVin.setText(BarString);
                    }

                }
                break;
        }

    }

    /**
     * Opens the repeat-read popup after a first OCR read: row one holds vin, and rows two and
     * three are blank and hidden.
     */
    public void showBoundCode(String vin) {
        //设置背景色
        backgroundAlpha(0.5f);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_scan_vin_three_confrim, null);
        mPopupwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The height is overridden to half the display height, while the width stays full.
        mPopupwindow.setHeight(this.getWindowManager().getDefaultDisplay().getHeight() / 2);
        mPopupwindow.setContentView(contentView);
        //获取弹窗中的控件
        ll1 = (LinearLayout) contentView.findViewById(R.id.ll_1_layout);
        ll2 = (LinearLayout) contentView.findViewById(R.id.ll_2_layout);
        ll3 = (LinearLayout) contentView.findViewById(R.id.ll_3_layout);
        etVin1 = (EditText) contentView.findViewById(R.id.et_1_vin);
        etVin2 = (EditText) contentView.findViewById(R.id.et_2_vin);
        etVin3 = (EditText) contentView.findViewById(R.id.et_3_vin);
        tvScan = (TextView) contentView.findViewById(R.id.tv_scan);
        ll1.setVisibility(View.VISIBLE);
        etVin1.setText(vin);
        etVin2.setText("");
        etVin3.setText("");
        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);
        tvScan.setText("再扫一次");
        // The button acts on the furthest visible row, checked from row three down; row one stays
        // visible throughout, so checking it first would always win. With row one only, it
        // launches read two. With rows one and two, it takes the VIN if they match, else launches
        // read three. With all three rows, it takes a VIN that matches row one or two. Otherwise
        // it clears rows two and three and restarts with OCR_SCAN_THREE_1, which builds a fresh
        // popup.
        tvScan.setOnClickListener(view -> {
            if (FastClickUtils.isFastDoubleClick()) { return; }
            Intent intent = new Intent(NoInstructionsInActivity.this, SmartvisionCameraActivity.class);
            intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
            intent.putExtra("contentType", "general");
            if (ll3.isShown()){
                if (etVin3.getText().toString().equals(etVin1.getText().toString())){
                    tvResultVin.setText(etVin3.getText().toString());
                    infoVin.setVisibility(View.VISIBLE);
                    tvVin.setText(etVin3.getText().toString());
                }else if(etVin3.getText().toString().equals(etVin2.getText().toString())){
                    tvResultVin.setText(etVin3.getText().toString());
                    infoVin.setVisibility(View.VISIBLE);
                    tvVin.setText(etVin3.getText().toString());
                }else{
                    ll2.setVisibility(View.GONE);
                    ll3.setVisibility(View.GONE);
                    etVin2.setText("");
                    etVin3.setText("");
                    startActivityForResult(intent, OCR_SCAN_THREE_1);
                }
                mPopupwindow.dismiss();

            }else if (ll2.isShown()){
                if (etVin2.getText().toString().equals(etVin1.getText().toString())){
                    tvResultVin.setText(etVin2.getText().toString());
                    infoVin.setVisibility(View.VISIBLE);
                    tvVin.setText(etVin2.getText().toString());
                }else {
                    startActivityForResult(intent, OCR_SCAN_THREE_3);
                }
            }else if (ll1.isShown()){
                startActivityForResult(intent, OCR_SCAN_THREE_2);
            }
        });

        //设置PopupWindow的隐藏事件
        mPopupwindow.setOnDismissListener(() -> backgroundAlpha(1f));
        //设置透明背景
        mPopupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //弹窗不获取焦点
        mPopupwindow.setFocusable(false);
        //外部是否可以点击
        mPopupwindow.setOutsideTouchable(false);
        //显示PopupWindow
        mPopupwindow.showAtLocation((View) findViewById(R.id.no_intruction_in), Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the whole activity window's alpha to bgAlpha and turns on dim-behind. The value is 0.5
     * while the popup is up and 1 after it is dismissed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
