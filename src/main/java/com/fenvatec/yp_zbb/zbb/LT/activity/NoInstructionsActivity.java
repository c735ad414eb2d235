/*
 * Records a vehicle received without an instruction. The operator gets a VIN by typing it, by
 * barcode scan or by OCR scan, then picks a storage area, road and location from lists fetched
 * from the server, ticks five condition checks, adds a remark and submits. The area list loads at
 * start, and choosing a road or a location sends a query whose reply fills the list and then opens
 * its picker. An OCR VIN is only accepted once two reads match, tracked through a popup and three
 * request codes in onActivityResult. A successful save clears every field and rebuilds the
 * checklist.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.google.gson.GsonBuilder;
import com.kernal.barcode.activity.BarCodeCamera;
import com.kernal.barcode.sdk.ImportRecogResultMessage;
import com.kernal.smartvision.activity.SmartvisionCameraActivity;
import com.fenvatec.yp_zbb.zbb.LT.adapter.NoInstrucationAdapter;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiClient;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.NoInstrucationCheckBean;
import com.fenvatec.yp_zbb.zbb.LT.mode.TypeBean;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.LT.utils.Tools;
import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.FileUtil;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.ResponseBody;

/**
 * Screen built from views bound by ButterKnife. It has no presenter and sends its requests
 * straight through ApiClient.
 */
public class NoInstructionsActivity extends BaseMvpActivity {
    @BindView(R.id.action_bar)
    ActionBarView actionBar;
    @BindView(R.id.et_vin)
    EditText tvVin;
    @BindView(R.id.img_scan)
    ImageView imgScan;
    @BindView(R.id.tv_store_area)
    TextView tvStoreArea;
    @BindView(R.id.tv_store_zone)
    TextView tvStoreZone;
    @BindView(R.id.tv_store_location)
    EditText tvStoreLocation;
    @BindView(R.id.donwLine)
    LinearLayout donwLine;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.info_vin)
    LinearLayout infoVin;
    @BindView(R.id.tv_content_confirm)
    TextView tvContentConfirm;
    @BindView(R.id.no_intruction)
    LinearLayout noIntruction;
    @BindView(R.id.tv_result_vin)
    TextView tvResultVin;
    @BindView(R.id.tv_vin_scan)
    TextView tvVinScan;
    @BindView(R.id.tv_orc_scan)
    TextView tvOrcScan;
    @BindView(R.id.ll_vin_scan)
    LinearLayout llVinScan;
    @BindView(R.id.ll_ocr_scan)
    LinearLayout llOcrScan;
    /**
     * Each list backs one picker and is cleared and refilled when a reply for its query type
     * arrives.
     */
    private List<TypeBean> areaList = new ArrayList<TypeBean>();
    private List<TypeBean> zoneList = new ArrayList<TypeBean>();
    private List<TypeBean> locationList = new ArrayList<TypeBean>();
    /**
     * Id of the area chosen in showArea; binQuery sends it as "zoneId" when asking for roads.
     */
    int zoneId;
    /**
     * Id of the road chosen in showZone; binQuery sends this field as "roadId" when asking for
     * locations.
     */
    int roadId;

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means requests go through post() with ApiClient rather than through a
        // presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_instructions;
    }

    @Override
    protected void onView() {
        initActionBarView("无指令收车");
        // Builds checkList before anything can read it, since saveBusVinCollection indexes it by
        // position.
        createData();
        // Position 3 means an editor action on the location field only closes the keyboard.
        addEditTextListener(tvStoreLocation, 3);
        // Type "1" loads the areas at start; that reply only fills areaList and opens no picker,
        // so showArea has data when tapped.
        binQuery("1", 0);
        // Typing marks the VIN as hand-entered and mirrors it in upper case into the result field.
        // A scan fills both fields with the same text, so its own fill is not taken as typing.
        editWatcher(tvVin, () -> {
                    // A scan sets tvResultVin before tvVin, so the two match here and isImput
                    // stays false, keeping the 17-character check on confirm; e.g. typing "abc"
                    // after a scan of "LSV…" differs, so isImput becomes true.
                    isImput = !tvVin.getText().toString().equals(tvResultVin.getText().toString());
                    tvResultVin.setText(tvVin.getText().toString().toUpperCase());
                    infoVin.setVisibility(View.VISIBLE);
                }
        );
    }

    @OnClick({R.id.img_scan, R.id.tv_store_area, R.id.tv_store_zone, R.id.tv_store_location, R.id.tv_content_confirm,
            R.id.img_wei, R.id.ll_vin_scan, R.id.ll_ocr_scan})
    public void onViewClicked(View view) {
        // Taps that FastClickUtils sees as a double click are dropped, so one tap cannot start two
        // queries or two cameras.
        if (FastClickUtils.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.img_scan:
                break;
            case R.id.tv_store_area:
                showArea(tvStoreArea);
                break;
            case R.id.tv_store_zone:
                // Roads depend on an area, so the query needs an area name shown; zoneId here is
                // the area id set by showArea.
                if (!isNull(tvStoreArea.getText().toString()))
                    binQuery("2", zoneId);
                else ToastUtil.showToast("请先选择库区");
                break;
            case R.id.img_wei:
                // Locations need both an area and a road; roadId comes from the last road chosen
                // in showZone.
                if (isNull(tvStoreArea.getText().toString()) || isNull(tvStoreZone.getText().toString())) {
                    ToastUtil.showToast("请先选择库区");
                } else binQuery("4", roadId);
                break;
            case R.id.tv_content_confirm:
                // Confirm needs a VIN in the result field whichever way it was obtained.
                if (isNull(tvResultVin.getText().toString())) {
                    ToastUtil.showToast("请扫描VIN码");
                    return;
                }
                // Scanned VINs must pass Tools.is17VIN; a VIN typed by hand (isImput true) is
                // submitted without this check.
                if (!isImput && !com.fenvatec.yp_zbb.zbb.LT.utils.Tools.is17VIN(tvResultVin.getText().toString())) {
                    ToastUtil.showToast("请扫描正确的17位VIN码");
                    return;
                }
                saveBusVinCollection();
                break;
            case R.id.ll_vin_scan://barcode
                // Barcode camera; its reply arrives in onActivityResult under VIN_SCAN_THREE_1.
                Intent intentsm = new Intent(this, BarCodeCamera.class);
                startActivityForResult(intentsm, VIN_SCAN_THREE_1);
                break;
            case R.id.ll_ocr_scan:
                // OCR camera told where to save its image; a first OCR read comes back under
                // OCR_SCAN_THREE_1 and opens the confirmation popup.
                Intent intent = new Intent(this, SmartvisionCameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, OCR_SCAN_THREE_1);
                break;
        }
    }

    /**
     * @description 选择库区
     */
    public void showArea(TextView textView) {
        // options1 indexes areaList. Picking a different area clears the road text, since that
        // road belonged to the old area; e.g. zoneId 5 then picking id 7 clears it, while picking
        // id 5 again keeps it.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String areaName = areaList.get(options1).getName();
                if (zoneId != areaList.get(options1).getId()) {
                    tvStoreZone.setText("");
                }
                zoneId = areaList.get(options1).getId();
                textView.setText(areaName);
            }
        }).build();
        pvOptions.setPicker(areaList);
        pvOptions.show();
    }

    /**
     * @description 选择巷道
     */
    public void showZone(TextView textView) {
        // Same pattern for roads: a different road id clears the typed or picked location, and
        // roadId is then updated for the next location query.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String roadName = zoneList.get(options1).getName();
                if (roadId != zoneList.get(options1).getId()) {
                    tvStoreLocation.setText("");
                }
                roadId = zoneList.get(options1).getId();
                textView.setText(roadName);
            }
        }).build();
        pvOptions.setPicker(zoneList);
        pvOptions.show();
    }

    /**
     * @description 选择货位
     */
    public void showLocation(TextView textView) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the location name is kept; the save request sends area, road and location
                // by name, not by id.
                textView.setText(locationList.get(options1).getName());
            }
        }).build();
        pvOptions.setPicker(locationList);
        pvOptions.show();
    }

    /**
     * 巷道信息查询接口(1-库区,2-巷道,4-库位)
     *
     * @param type 类型
     */
    private void binQuery(String type, int zoneId) {
        // Progress shows until one of the callbacks below dismisses it.
        disPlayProgress("请稍后...");
        Map map = new HashMap();
        // centerId and warehouseId come from shared preferences with default 0 and are parsed to
        // int, so a stored value that is not numeric throws NumberFormatException here.
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        // Type picks the list to load and adds one filter: "1" adds source "M", "2" adds the
        // passed area id as zoneId, "4" adds the roadId field.
        map.put("type", type);//1-库区,2-巷道,4-库位
        if (type.equals("1")) {
            map.put("source", "M");
        } else if (type.equals("2")) {
            map.put("zoneId", zoneId);
        } else if (type.equals("4")) {
            map.put("roadId", roadId);
        }
        Observable<ResponseBody> observable = ApiClient.getInstence().API().binQuery(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                // The reply is a JSON array parsed into TypeBean items.
                List<TypeBean> list = new GsonBuilder().create().fromJson(result, new TypeToken<List<TypeBean>>() {
                }.getType());
                // An empty or null reply shows "no location information found" and leaves the
                // current list unchanged.
                if (list == null || list.size() == 0) {
                    ToastUtil.showToast("未查询到库位信息");
                    return;
                }
                // 1-库区,2-巷道,4-库位
                if (type.equals("1")) {
                    areaList.clear();
                    areaList.addAll(list);
                } else if (type.equals("2")) {
                    zoneList.clear();
                    // Null entries are skipped so the road picker never gets a null item.
                    for (TypeBean itemBean : list) {
                        if (itemBean != null)
                            zoneList.add(itemBean);
                    }
                    // The road picker opens only after the reply arrives, which is why tapping the
                    // road field waits on the network.
                    showZone(tvStoreZone);
                } else if (type.equals("4")) {
                    locationList.clear();
                    // Locations are sorted by their code read as an integer, so codes "10", "2",
                    // "7" show as 2, 7, 10 rather than in text order; a code that is not a number
                    // throws NumberFormatException.
                    Collections.sort(list, new Comparator<TypeBean>() {
                        @Override
                        public int compare(TypeBean o1, TypeBean o2) {
                            int diff = Integer.parseInt(o1.getCode()) - Integer.parseInt(o2.getCode());
                            if (diff == 0) {
                                return Integer.parseInt(o1.getCode()) - Integer.parseInt(o2.getCode());
                            } else {
                                return diff;
                            }
                        }
                    });
                    locationList.addAll(list);
                    // Opens the location picker once the sorted list is in place.
                    showLocation(tvStoreLocation);
                }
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

    /**
     * 保存无指令收车数据
     */
    private void saveBusVinCollection() {
        // Request body for the save; centerId and whId are sent as the raw preference values, not
        // parsed to int as in binQuery.
        Map busVinCollection = new HashMap();
        busVinCollection.put("vin", tvResultVin.getText().toString());
        busVinCollection.put("centerId", sharedPreferencesHelper.getSharedPreference("centerId", 0));
        busVinCollection.put("whId", sharedPreferencesHelper.getSharedPreference("warehouseId", 0));
        busVinCollection.put("zoneName", tvStoreArea.getText().toString());
        busVinCollection.put("roadName", tvStoreZone.getText().toString());
        busVinCollection.put("locationName", tvStoreLocation.getText().toString());
        // The five flags read checkList by position, so the item order in createData must match
        // these keys; each is sent as "Y" when ticked and "N" otherwise.
        busVinCollection.put("noPower", checkList.get(0).isChecked() ? "Y" : "N");
        busVinCollection.put("missingAppearance", checkList.get(1).isChecked() ? "Y" : "N");
        busVinCollection.put("missingInterior", checkList.get(2).isChecked() ? "Y" : "N");
        busVinCollection.put("missingModule", checkList.get(3).isChecked() ? "Y" : "N");
        busVinCollection.put("noBraking", checkList.get(4).isChecked() ? "Y" : "N");
        busVinCollection.put("remark", etRemark.getText().toString());
        // Token comes from VtApp.token, as in binQuery.
        Observable<ResponseBody> observable = ApiClient.getInstence().API().saveBusVinCollection(busVinCollection, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast("无指令收车成功");
                // After a successful save every input is cleared so the next vehicle starts from
                // an empty form.
                infoVin.setVisibility(View.GONE);
                tvResultVin.setText("");
                etRemark.setText("");
                tvVin.setText("");
                tvStoreArea.setText("");
                tvStoreZone.setText("");
                tvStoreLocation.setText("");
                // Rebuilds the checklist with all five items unticked and sets a new adapter.
                createData();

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

    /**
     * True when the VIN was typed by hand, false after any scan; it decides whether confirm runs
     * the 17-character check.
     */
    boolean isImput = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three OCR request codes are rounds: THREE_1 is the first read, THREE_2 the second
        // and THREE_3 the third, each filling the next popup row.
        switch (requestCode) {
            case OCR_SCAN_THREE_1:
                if (resultCode == RESULT_OK) {
                    isImput = false;
                    // Tools.confrimVin is checked with isNull; when it finds no VIN in the OCR
                    // text the operator is told and, for a first read, no popup opens.
                    String vin = Tools.confrimVin(data.getStringExtra("RecogResult"));
                    if (isNull(vin)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        return;
                    }
                    showBoundCode(vin);
                }
                break;
            case OCR_SCAN_THREE_2:
                if (resultCode == RESULT_OK) {
                    isImput = false;
                    String vin = Tools.confrimVin(data.getStringExtra("RecogResult"));
                    if (isNull(vin)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        return;
                    }
                    // Second read shows rows 1 and 2 and keeps row 3 hidden, so the popup button
                    // later knows the second round is done.
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.VISIBLE);
                    etVin2.setText(vin);
                    ll3.setVisibility(View.GONE);
                    // Two equal reads accept the VIN: the popup closes and the result is written
                    // before tvVin, so the text watcher keeps isImput false; unequal reads ask for
                    // another scan.
                    if (etVin2.getText().toString().equals(etVin1.getText().toString())) {
                        tvScan.setText("确认");
                        mPopupwindow.dismiss();
                        tvResultVin.setText(etVin2.getText().toString());
                        infoVin.setVisibility(View.VISIBLE);
                        tvVin.setText(etVin2.getText().toString());
                    } else {
                        tvScan.setText("再扫一次");
                    }
                }
                break;
            case OCR_SCAN_THREE_3:
                if (resultCode == RESULT_OK) {
                    isImput = false;
                    String vin = Tools.confrimVin(data.getStringExtra("RecogResult"));
                    if (isNull(vin)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        return;
                    }
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.VISIBLE);
                    ll3.setVisibility(View.VISIBLE);
                    etVin3.setText(vin);
                    // A third read is accepted if it matches either earlier read; e.g. reads A, B,
                    // A accept A, while A, B, C leave the popup showing a rescan message.
                    if (etVin3.getText().toString().equals(etVin1.getText().toString())) {
                        tvScan.setText("确认");
                        tvResultVin.setText(etVin3.getText().toString());
                        infoVin.setVisibility(View.VISIBLE);
                        mPopupwindow.dismiss();
                    } else if (etVin3.getText().toString().equals(etVin2.getText().toString())) {
                        tvScan.setText("确认");
                        tvResultVin.setText(etVin3.getText().toString());
                        infoVin.setVisibility(View.VISIBLE);
                        mPopupwindow.dismiss();
                    } else {
                        tvScan.setText("扫描失败 请重新扫描");
                    }
                }
                break;
            case VIN_SCAN_THREE_1://条形码
                // Barcode reply: BarString is the decoded text and BarStringType its symbology;
                // nothing is filled in when the type is empty.
                String BarString = data.getStringExtra("BarString");
                String BarStringType = data.getStringExtra("BarStringType");
                isImput = false;
                if (BarStringType != null && !BarStringType.equals("")) {
                    // Holds the decoded barcode in importRecogResultMessage with error code 0.
                    importRecogResultMessage = new ImportRecogResultMessage();
                    importRecogResultMessage.setErrorException(0);//错误代码
                    importRecogResultMessage.BarString.add(BarString);//结果
                    //验证结果
                    String vin = Tools.confrimVin(data.getStringExtra("BarString"));
                    if (isNull(vin)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        return;
                    }
                    // Result field is set before tvVin, so the text watcher sees equal text and
                    // keeps isImput false.
                    tvResultVin.setText(BarString);
                    infoVin.setVisibility(View.VISIBLE);
                    tvVin.setText(BarString);
                }
                break;
        }
    }


    /**
     * Popup and its row views are rebuilt on each showBoundCode call; onActivityResult writes into
     * them, so THREE_2 and THREE_3 replies rely on the popup from the latest first read.
     */
    PopupWindow mPopupwindow;

    EditText etVin1;
    EditText etVin2;
    EditText etVin3;
    TextView tvScan;
    LinearLayout ll1;
    LinearLayout ll2;
    LinearLayout ll3;

    public void showBoundCode(String vin) {
        // Dims the activity window while the popup is up; the dismiss listener restores it.
        backgroundAlpha(0.5f);
        //加载弹出框的布局
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.layout_scan_vin_three_confrim, null);
        mPopupwindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        // Popup takes half the screen height, replacing the full height given at construction.
        mPopupwindow.setHeight(getWindowManager().getDefaultDisplay().getHeight() / 2);
        mPopupwindow.setContentView(contentView);
        ll1 = contentView.findViewById(R.id.ll_1_layout);
        ll2 = contentView.findViewById(R.id.ll_2_layout);
        ll3 = contentView.findViewById(R.id.ll_3_layout);
        etVin1 = contentView.findViewById(R.id.et_1_vin);
        etVin2 = contentView.findViewById(R.id.et_2_vin);
        etVin3 = contentView.findViewById(R.id.et_3_vin);
        tvScan = contentView.findViewById(R.id.tv_scan);
        // Starting state: only row 1 holds the first read, rows 2 and 3 are hidden and empty, and
        // the button asks for another scan.
        ll1.setVisibility(View.VISIBLE);
        etVin1.setText(vin);
        etVin2.setText("");
        etVin3.setText("");
        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);
        tvScan.setText("再扫一次");
        // The button acts on how many rows are visible, checking row 3 first, then row 2, then row
        // 1, so each tap moves the confirmation one round forward.
        tvScan.setOnClickListener(v -> {
            if (FastClickUtils.isFastDoubleClick())
                return;
            Intent intent = new Intent(this, SmartvisionCameraActivity.class);
            intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
            intent.putExtra("contentType", "general");
            // With three reads shown, a match with either earlier read is accepted; otherwise rows
            // 2 and 3 are cleared and scanning restarts as a first read, which builds a new popup.
            // The popup closes in both cases.
            if (ll3.isShown()) {
                if (etVin3.getText().toString().equals(etVin1.getText().toString())) {
                    tvResultVin.setText(etVin3.getText().toString());
                    infoVin.setVisibility(View.VISIBLE);
                    tvVin.setText(etVin3.getText().toString());
                } else if (etVin3.getText().toString().equals(etVin2.getText().toString())) {
                    tvResultVin.setText(etVin3.getText().toString());
                    infoVin.setVisibility(View.VISIBLE);
                    tvVin.setText(etVin3.getText().toString());
                } else {
                    ll2.setVisibility(View.GONE);
                    ll3.setVisibility(View.GONE);
                    etVin2.setText("");
                    etVin3.setText("");
                    startActivityForResult(intent, OCR_SCAN_THREE_1);
                }
                mPopupwindow.dismiss();
            } else if (ll2.isShown()) {
                // With two reads shown, a match is accepted; otherwise a third OCR scan starts
                // under OCR_SCAN_THREE_3.
                if (etVin2.getText().toString().equals(etVin1.getText().toString())) {
                    tvResultVin.setText(etVin2.getText().toString());
                    infoVin.setVisibility(View.VISIBLE);
                    tvVin.setText(etVin2.getText().toString());
                } else {
                    startActivityForResult(intent, OCR_SCAN_THREE_3);
                }
            } else if (ll1.isShown()) {
                // With one read shown, a second OCR scan starts under OCR_SCAN_THREE_2.
                startActivityForResult(intent, OCR_SCAN_THREE_2);
            }
        });
        mPopupwindow.setOnDismissListener(() -> {
            // Restores full window opacity whenever the popup closes, by any path.
            backgroundAlpha(1f);
        });
        // The background is transparent, so only the dimmed window shows behind the popup content.
        mPopupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not focusable and not closed by outside touches, so a tap beside the popup does not end
        // the confirmation.
        mPopupwindow.setFocusable(false);
        mPopupwindow.setOutsideTouchable(false);
        // Centred over the screen root view no_intruction.
        mPopupwindow.showAtLocation((View) findViewById(R.id.no_intruction),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the alpha of the activity window itself: 0.5f while the popup is shown, 1f after;
     * FLAG_DIM_BEHIND is added on each call.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    NoInstrucationAdapter noInstrucationAdapter;
    List<NoInstrucationCheckBean> checkList;

    /**
     * Makes a new list of five unticked items, a new adapter and a new layout manager; runs at
     * start and after each successful save.
     */
    public void createData() {
        checkList = new ArrayList<>();
        checkList.add(new NoInstrucationCheckBean(false, "是否无动力"));
        checkList.add(new NoInstrucationCheckBean(false, "是否外观件缺失"));
        checkList.add(new NoInstrucationCheckBean(false, "是否内饰缺失"));
        checkList.add(new NoInstrucationCheckBean(false, "是否模块缺失"));
        checkList.add(new NoInstrucationCheckBean(false, "是否无制动"));
        noInstrucationAdapter = new NoInstrucationAdapter(checkList, radioCheckClicklisener);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(lm);
        recyclerview.setAdapter(noInstrucationAdapter);
    }

    /**
     * The adapter reports a tap with its row position; the flag is stored in checkList, which the
     * save reads, and all rows are redrawn.
     */
    RadioCheckClicklisener radioCheckClicklisener = new RadioCheckClicklisener() {
        @Override
        public void radioClick(int pos, boolean check) {
            checkList.get(pos).setChecked(check);
            noInstrucationAdapter.notifyDataSetChanged();
        }
    };

    public interface RadioCheckClicklisener {
        void radioClick(int pos, boolean check);
    }

    /**
     * 为EditText添加回车监听
     */
    public void addEditTextListener(EditText editText, int pos) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    if (pos == 1) {
                        tvStoreZone.requestFocus();
                    } else if (pos == 2) {
                        tvStoreLocation.requestFocus();
                    }
                }
                // For position 3 the keyboard closes on any editor action, not only Enter;
                // returning false lets the default handling run as well.
                if (pos == 3) {
                    closeSoftKeybord(tvStoreLocation, NoInstructionsActivity.this);
                }

                return false;
            }
        });
    }

    /**
     * Hides the keyboard using the field's window token; nothing happens if the input service is
     * unavailable.
     */
    public static void closeSoftKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }
}
