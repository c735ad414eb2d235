/*
 * Runs one directed vehicle move. Accepting an instruction from the server fills the target area,
 * road and position and the expected VIN. The user then confirms the VIN by typing it, by photo
 * OCR or by barcode scan, and a match sends the start request. After that, the confirm button ends
 * the task. Area, road and position choices come from one query call with a type code: roads
 * depend on the chosen area id and positions on the chosen road id. The field `type` holds the
 * task state and `outOfStoreBean` holds the current instruction, and both the start and end
 * requests read them.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.google.gson.GsonBuilder;
import com.kernal.barcode.activity.BarCodeCamera;
import com.kernal.barcode.sdk.ImportRecogResultMessage;
import com.kernal.smartvision.activity.SmartvisionCameraActivity;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiClient;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.OutOfStoreBean;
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

import org.json.JSONException;
import org.json.JSONObject;

public class DisplacementPlanActivity extends BaseMvpActivity {
    //=================================================控件的定义================================
    ActionBarView actionBar;
    @BindView(R.id.tv_store_area)
    TextView tvStoreArea;
    @BindView(R.id.tv_store_zone)
    TextView tvStoreZone;
    @BindView(R.id.tv_store_location)
    EditText tvStoreLocation;
    @BindView(R.id.info_vin)
    LinearLayout infoVin;
    @BindView(R.id.ll_vin_scan)
    LinearLayout llVinScan;
    @BindView(R.id.tv_vin_scan)
    TextView tvVinScan;
    @BindView(R.id.tv_vin)
    EditText tvVin;
    @BindView(R.id.tv_content_src)
    TextView tvContentSrc;
    @BindView(R.id.tv_orc_scan)
    TextView tvOrcScan;
    @BindView(R.id.ll_ocr_scan)
    LinearLayout llOcrScan;
    @BindView(R.id.tv_content_confirm)
    TextView tvContentConfirm;
    @BindView(R.id.don_wn_line)
    LinearLayout donwLine;
    @BindView(R.id.tv_accept)
    TextView tvAccept;
    @BindView(R.id.tv_content_vin)
    TextView tvContentVin;
    @BindView(R.id.tv_remark_bin)
    TextView tvRemarkBin;
    //=================================================控件的定义================================

    //==================================================全局变量=================================

    int zoneId; //当前所选的区对应的id

    /**
     * Set by showZone. When positions are queried, binQuery sends this field, not its own
     * parameter, so the position list follows the last road picked.
     */
    int roadId; //当前所选的道对应的id

    /**
     * Null until moveAllocationBarge succeeds. The VIN checks test it for null before starting;
     * bargeStart reads its VIN and id, and bargeEnd gets its id.
     */
    OutOfStoreBean outOfStoreBean;

    /**
     * Backs the area picker. It is replaced only when a type "1" query returns a non-empty list.
     */
    private List<TypeBean> areaList = new ArrayList<>();//区列表

    /**
     * Backs the road picker and is refilled on each road query, with null entries dropped.
     */
    private List<TypeBean> zoneList = new ArrayList<>();//道列表

    /**
     * Backs the position picker and is refilled on each position query, sorted by numeric code.
     */
    private List<TypeBean> locationList = new ArrayList<>();//位列表

    /**
     * The confirm button reads this state: in 0 it opens the scanner to start, and in 1 it calls
     * bargeEnd. It is set to 1 only after a successful bargeStart and back to 0 after accept or
     * end.
     */
    int type = 0;//0:待开始任务 1：任务已开始，待结束
    //==================================================全局变量=================================

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; every request is built and posted directly from this activity.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_displacement_plan;
    }

    @Override
    protected void onView() {
        initActionBarView("有指令移位");

        tvContentConfirm.setText("开始任务");

        // Code 3 makes any editor action on the position field hide the soft keyboard.
        addEditTextListener(tvStoreLocation,3);

        // Only the area list is loaded up front. Road and position lists are fetched when their
        // fields are tapped, because they depend on the earlier choice.
        binQuery("1", 0);//初始化查询区信息

        // The VIN field stays disabled until an accepted instruction carries a dash-separated
        // target bin.
        tvVin.setEnabled(false);

        // Typed VINs are checked only before a task starts. Area, road and position must all be
        // filled, and the text, upper-cased, must equal the instruction's VIN exactly, or a toast
        // explains the refusal.
        editWatcher(tvVin, () -> {
            if (type == 0) {
                if (isNull(tvStoreArea.getText().toString())
                        || isNull(tvStoreZone.getText().toString())
                        || isNull(tvStoreLocation.getText().toString())) {
                    ToastUtil.showToast("请填写完整的区道位");
                    return;
                }
                if (outOfStoreBean == null || !(outOfStoreBean.getVin().equals(tvVin.getText().toString().toUpperCase()))) {
                    ToastUtil.showToast("输入的VIN码不匹配");
                    return;
                }
                // The bin is sent as "area-road-position", e.g. "A-3-12", the same layout
                // moveAllocationBarge splits apart.
                bargeStart(tvStoreArea.getText().toString() + "-" + tvStoreZone.getText().toString() + "-" + tvStoreLocation.getText().toString());
            }
        });
    }

    @OnClick({R.id.img_wei, R.id.ll_ocr_scan, R.id.ll_vin_scan, R.id.tv_accept, R.id.tv_content_confirm, R.id.tv_store_area, R.id.tv_store_zone})
    public void onViewClicked(View view) {
        // Taps arriving too soon after the last one are dropped, so a double tap cannot send two
        // requests.
        if (!FastClickUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.tv_accept: //调拨指令接收
                    moveAllocationBarge();
                    break;
                case R.id.ll_ocr_scan: //拍照扫描VIN码
                    // Scans are ignored once a task is running (type 1), since the VIN has already
                    // been confirmed.
                    if (type == 0) {
                        if (isNull(tvStoreArea.getText().toString())
                                || isNull(tvStoreZone.getText().toString())
                                || isNull(tvStoreLocation.getText().toString())) {
                            ToastUtil.showToast("请填写完整的区道位");
                        } else {
                            Intent intent = new Intent(this, SmartvisionCameraActivity.class);
                            // The OCR camera is given a save path and the "general" content type;
                            // its text comes back under request code 1.
                            intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                            intent.putExtra("contentType", "general");
                            startActivityForResult(intent, 1);
                        }
                    }
                    break;
                case R.id.ll_vin_scan://扫码检索VIN码
                    if (type == 0) {
                        if (isNull(tvStoreArea.getText().toString())
                                || isNull(tvStoreZone.getText().toString())
                                || isNull(tvStoreLocation.getText().toString())) {
                            ToastUtil.showToast("请填写完整的区道位");
                        } else {
                            Intent intentsm = new Intent(this, BarCodeCamera.class);
                            startActivityForResult(intentsm, 2);
                        }
                    }
                    break;
                case R.id.tv_content_confirm: //指令确认
                    if (type == 0) {
                        if (isNull(tvStoreArea.getText().toString())
                                || isNull(tvStoreZone.getText().toString())
                                || isNull(tvStoreLocation.getText().toString())) {
                            ToastUtil.showToast("请填写完整的区道位");
                        } else {
                            //扫码开始
                            Intent intentsm = new Intent(this, BarCodeCamera.class);
                            // Request code 6 shares its result handling with code 2, so starting
                            // by button is the same as a barcode VIN check.
                            startActivityForResult(intentsm, 6);
                        }
                    } else {
                        // Ending needs the task id. bargeStart fills it from the server response
                        // when the instruction arrived without one.
                        bargeEnd(outOfStoreBean.getId());
                    }
                    break;
                case R.id.tv_store_area: //区
                    showArea(tvStoreArea);
                    break;
                case R.id.tv_store_zone: //道
                    if (isNull(tvStoreArea.getText().toString())) {
                        ToastUtil.showToast("请先选择库区");
                    } else {
                        // The road query is keyed by the id of the picked area; the road picker
                        // opens once the list arrives.
                        binQuery("2", zoneId);
                    }
                    break;
                case R.id.img_wei: //位
                    if (isNull(tvStoreArea.getText().toString())
                            || isNull(tvStoreZone.getText().toString())) {
                        ToastUtil.showToast("请先选择库道");
                    } else {
                        // The position query uses roadId; the field behind this icon is the
                        // editable position text.
                        binQuery("4", roadId);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed camera results are ignored, so no VIN check runs.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //拍照扫描VIN码
                    String Vin = Tools.confrimVin(data.getStringExtra("RecogResult"));
                    // The extracted value is shown before it is validated, so the user can see
                    // what the OCR read.
                    ToastUtil.showToast(Vin);
                    if (isNull(Vin)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        break;
                    }
                    // Unlike the typed path, this compares without upper-casing, so the
                    // recogniser's case must match the instruction.
                    if (outOfStoreBean != null && outOfStoreBean.getVin().equals(Vin)) {
                        bargeStart(tvStoreArea.getText().toString() + "-" + tvStoreZone.getText().toString() + "-" + tvStoreLocation.getText().toString());
                    } else {
                        ToastUtil.showToast("扫描VIN码不匹配");
                    }
                    break;
                case 2://扫码检索VIN码
                case 6://扫码开始任务
                    String BarString = data.getStringExtra("BarString");
                    String BarStringType = data.getStringExtra("BarStringType");
                    // A result is processed only when the scanner reports a non-empty barcode
                    // type; otherwise nothing happens.
                    if (BarStringType != null && !BarStringType.equals("")) {
                        // The barcode is recorded in importRecogResultMessage with error code 0;
                        // the VIN check below reads the intent extra directly.
                        importRecogResultMessage = new ImportRecogResultMessage();
                        importRecogResultMessage.setErrorException(0);//返回无错误
                        importRecogResultMessage.BarString.add(BarString);
                        String vin = Tools.confrimVin(data.getStringExtra("BarString"));
                        if (isNull(vin)) {
                            ToastUtil.showToast("未识别出正确格式的VIN码");
                            break;
                        }
                        if (outOfStoreBean != null && outOfStoreBean.getVin().equals(vin)) {
                            bargeStart(tvStoreArea.getText().toString() + "-" + tvStoreZone.getText().toString() + "-" + tvStoreLocation.getText().toString());
                        } else {
                            ToastUtil.showToast("扫描VIN码不匹配");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 调拨指令接收
     */
    private void moveAllocationBarge() {
        disPlayProgress("请稍后...");
        Map<String, Integer> map = new HashMap<>();
        // Center and warehouse ids are read from shared preferences, default 0, and parsed to int.
        // A stored value that is not numeric would make parseInt throw.
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        Observable<ResponseBody> observable = ApiClient.getInstence().API().moveAllocationBarge(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                // A new instruction resets the task to "not started", whatever state it was in
                // before.
                type = 0;
                tvContentConfirm.setText("开始任务");
                infoVin.setVisibility(View.VISIBLE);

                outOfStoreBean = new GsonBuilder().create().fromJson(result, OutOfStoreBean.class);
                // The fields are cleared first, so a malformed target bin cannot leave a previous
                // instruction's location on screen.
                tvStoreArea.setText("");
                tvStoreZone.setText("");
                tvStoreLocation.setText("");
                // "A-3-12" splits into three parts and fills all three fields. A dashed value with
                // another part count leaves them empty but still shows details and enables VIN
                // input. A value without a dash fills nothing, and the VIN field stays disabled.
                if (outOfStoreBean.getDestBin() != null && outOfStoreBean.getDestBin().contains("-")) {
                    String[] bins = outOfStoreBean.getDestBin().split("-");
                    if (bins.length == 3) {
                        tvStoreArea.setText(bins[0]);
                        tvStoreZone.setText(bins[1]);
                        tvStoreLocation.setText(bins[2]);
                    }
                    tvContentVin.setText(notNull(outOfStoreBean.getVin()));
                    tvContentSrc.setText(notNull(outOfStoreBean.getSrcBin()));
                    tvRemarkBin.setText(notNull(outOfStoreBean.getRemarkBin()));
                    tvVin.setEnabled(true);
                }
                infoVin.setVisibility(View.VISIBLE);
                // The accept button stays hidden for the whole task, until bargeEnd succeeds and
                // shows it again.
                tvAccept.setVisibility(View.GONE);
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

    public void showArea(TextView textView) {
        // The listener receives the index picked in areaList. Picking a different area than before
        // clears the road text, so a road from the old area cannot be kept.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String areaName = areaList.get(options1).getName();
                if (zoneId != areaList.get(options1).getId()) {
                    tvStoreZone.setText("");
                }
                zoneId = areaList.get(options1).getId();
                textView.setText(areaName);
            }
        }).build();
        // The picker is shown over the current areaList; if the startup query returned nothing,
        // the list is empty.
        pvOptions.setPicker(areaList);
        pvOptions.show();
    }

    public void showZone(TextView textView) {
        // Works like showArea, one level down: a different road clears the position text and
        // records roadId for the next position query.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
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

    public void showLocation(TextView textView) {
        // Only the text is set; no id is kept, because the position is sent by name inside the bin
        // string.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                textView.setText(locationList.get(options1).getName());
            }
        }).build();
        pvOptions.setPicker(locationList);
        pvOptions.show();
    }

    /**
     * 查库信息接口请求
     *
     * @param type   所查询的信息类型 1：库区 2:库道 4：库位
     * @param zoneId 库道查询时所选库区 ID
     */
    private void binQuery(String type, int zoneId) {
        // The progress dialog is shown before the request, and each callback path dismisses it.
        disPlayProgress("请稍后...");
        // The map is untyped because it mixes Integer ids with the String type code and source.
        Map map = new HashMap<>();
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("type", type);
        // The type code picks the extra key: "1" adds source "M", "2" adds the zoneId parameter,
        // "4" adds the roadId field.
        if (type.equals("1")){
            map.put("source","M"); //1：区查询区分
        }else if (type.equals("2")){
            map.put("zoneId", zoneId);
        }else if (type.equals("4")){
            map.put("roadId", roadId);
        }
        Observable<ResponseBody> observable = ApiClient.getInstence().API().binQuery(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                List<TypeBean> infos = new GsonBuilder().create().fromJson(result, new TypeToken<List<TypeBean>>() {
                }.getType());
                // An empty or null result leaves the existing list untouched and shows a message
                // for the level queried.
                if (infos == null || infos.size() == 0) {
                    if (type.equals("1")) {
                        ToastUtil.showToast("未查询到库区信息");
                    } else if (type.equals("2")) {
                        ToastUtil.showToast("未查询到库道信息");
                    } else if (type.equals("4")) {
                        ToastUtil.showToast("未查询到库位信息");
                    }
                    dismissDialog();
                    return;
                }
                // Area results are only stored, since the area picker opens on tap. Road and
                // position results open their picker right away.
                if (type.equals("1")) {
                    areaList.clear();
                    areaList.addAll(infos);
                } else if (type.equals("2")) {
                    zoneList.clear();
                    for (TypeBean itemBean : infos) {
                        if (itemBean != null) {
                            zoneList.add(itemBean);
                        }
                    }
                    showZone(tvStoreZone);
                } else if (type.equals("4")) {
                    locationList.clear();
                    // Codes are compared as integers, so "2","10","7" sort to 2,7,10, not the
                    // string order 10,2,7. A code that is not numeric makes parseInt throw. Equal
                    // codes keep server order, because Collections.sort is stable.
                    Collections.sort(infos, new Comparator<TypeBean>() {
                        public int compare(TypeBean v1, TypeBean v2) {
                            int diff;
                            diff = Integer.parseInt(v1.getCode()) - Integer.parseInt(v2.getCode());
                            if (diff == 0) {
                                diff = Integer.parseInt(v1.getCode()) - Integer.parseInt(v2.getCode());
                            }
                            return diff;
                        }
                    });
                    locationList.addAll(infos);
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
     * 调拨开始
     *
     * @param binName 目标区道位
     */
    private void bargeStart(String binName) {
        // Center and warehouse ids come from preferences, as in the other requests.
        disPlayProgress("请稍后...");
        Map map = new HashMap<>();
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        // The VIN sent is the instruction's own value; the scanned or typed one was only compared
        // against it.
        map.put("vin", outOfStoreBean.getVin());
        // An id of 0 means the instruction has no task id yet, so it is omitted and the server's
        // reply supplies one.
        if (outOfStoreBean.getId() != 0) {
            map.put("id", outOfStoreBean.getId());
        }
        map.put("binName", binName);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().bargeStart(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                // The position is locked while the task runs; bargeEnd unlocks it.
                tvStoreLocation.setEnabled(false);
                // The new id is read from the "id" key of the response. If parsing fails, the id
                // stays 0 and the error is only printed.
                if (outOfStoreBean.getId() == 0) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        outOfStoreBean.setId(jsonObject.getInt("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Moving to state 1 makes the next confirm tap end the task instead of scanning.
                type = 1;
                tvContentConfirm.setText("结束任务");
                ToastUtil.showToast("移位开始成功");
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
     * 调拨结束
     *
     * @param id 当前移位任务 id
     */
    private void bargeEnd(int id) {
        disPlayProgress("请稍后...");
        // Only the task id is sent; the server already knows the VIN and target from bargeStart.
        Map<String, Integer> map = new HashMap<>();
        map.put("id", id);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().bargeEnd(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                // The screen returns to its pre-instruction state: VIN details hidden, VIN input
                // disabled and cleared, accept shown. outOfStoreBean stays set until the next
                // accept replaces it.
                tvStoreLocation.setEnabled(true);
                type = 0;
                tvContentConfirm.setText("开始任务");
                infoVin.setVisibility(View.GONE);
                ToastUtil.showToast("移位结束成功",true);
                tvVin.setEnabled(false);
                tvAccept.setVisibility(View.VISIBLE);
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

    public void addEditTextListener(EditText mEditText, int pos) {
        // Codes 1 and 2 move focus to the road or position field on Send, Done or Enter key-down.
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                if (pos == 1) {
                    tvStoreZone.requestFocus();//定位到库道
                } else if (pos == 2) {
                    tvStoreLocation.requestFocus();//定位到库位
                }
            }
            // This check sits outside the key test, so code 3 hides the keyboard on any editor
            // action.
            if (pos == 3){
                closeSoftKeybord(tvStoreLocation,DisplacementPlanActivity.this);
            }
            // Returning false lets the default editor action handling run as well.
            return false;
        });
    }
    /**
     * The keyboard is closed through the edit field's window token; if no input method service is
     * returned, nothing is done.
     */
    public static void closeSoftKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }
}
