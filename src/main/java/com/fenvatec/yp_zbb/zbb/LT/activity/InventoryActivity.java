/*
 * Runs an inventory-check screen: a VIN typed into tvVin, read by the OCR camera, or read from a
 * barcode is sent to countPlanQuery, whose reply replaces list with one InventoryBean shown by the
 * RecyclerView. Each row reports taps through confrimListenerClick, which opens pickers for area,
 * then zone, then location. Each picker fills its bean field and sets zoneId or roadId, which gate
 * and filter the next bin query. binQueryArea loads areaList once on start, while the zone and
 * location lists are fetched on demand. Confirming a row posts the composed bin name through
 * countPlan, which on success empties the list and resets both ids.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.google.gson.GsonBuilder;
import com.kernal.barcode.activity.BarCodeCamera;
import com.kernal.barcode.sdk.ImportRecogResultMessage;
import com.kernal.smartvision.activity.SmartvisionCameraActivity;
import com.fenvatec.yp_zbb.zbb.LT.adapter.InventoryAdapter;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiClient;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.InventoryBean;
import com.fenvatec.yp_zbb.zbb.LT.mode.TypeBean;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.LT.utils.Tools;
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

import okhttp3.ResponseBody;

public class InventoryActivity extends BaseMvpActivity {

    @BindView(R.id.tv_vin)

    EditText tvVin;
    @BindView(R.id.tv_orc_scan)
    TextView tvOrcScan;
    @BindView(R.id.ll_ocr_scan)
    LinearLayout llOcrScan;
    @BindView(R.id.tv_vin_scan)
    TextView tvVinScan;
    @BindView(R.id.ll_vin_scan)
    LinearLayout llVinScan;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    InventoryAdapter inventoryAdapter;
    /**
     * Rows shown by inventoryAdapter. countPlanQuery leaves it holding exactly one bean, and
     * countPlan empties it. The positions passed to the row callbacks index into it.
     */
    List<InventoryBean> list = new ArrayList<>();
    /**
     * Picker sources, filled by binQueryArea, binQueryZone and binQueryLocation. A non-empty reply
     * clears the old entries before adding new ones, while an empty reply leaves them as they
     * were.
     */
    private List<TypeBean> areaList = new ArrayList<>();
    private List<TypeBean> zoneList = new ArrayList<>();
    private List<TypeBean> locationList = new ArrayList<>();
    /**
     * Id of the area last picked in showArea, and 0 means none. A 0 blocks the zone picker, and
     * binQueryZone sends this value as zoneId.
     */
    int zoneId;
    /**
     * Id of the zone last picked in showZone. A 0 blocks the location picker, and binQueryLocation
     * sends this value as roadId.
     */
    int roadId;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; every request in this class goes straight through ApiClient and
        // post.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inventory;
    }

    @Override
    protected void onView() {
        initActionBarView("盘点");

        // Binding must come before the adapter and watcher setup below, since tvVin and
        // recyclerview are only assigned by it.
        ButterKnife.bind(this);

        // The adapter is given list and the row callbacks. Every later change to list is followed
        // by notifyDataSetChanged.
        inventoryAdapter = new InventoryAdapter(list, confrimListenerClick);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(lm);
        recyclerview.setAdapter(inventoryAdapter);

        // Area options are fetched once here; zone and location options are fetched only when a
        // row asks for them.
        binQueryArea();

        // The watcher given to editWatcher queries the plan with the field's current text, the
        // same path the scan results take.
        editWatcher(tvVin, () -> countPlanQuery(tvVin.getText().toString()));
    }

    @OnClick({R.id.ll_ocr_scan, R.id.ll_vin_scan})
    public void onViewClicked(View view) {
        // Returns early when FastClickUtils reports a fast repeated tap, so a quick second tap
        // does not start a second camera.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_ocr_scan:
                // Request code 1 starts the OCR camera, telling it where to save its image and to
                // use general content recognition. onActivityResult reads its RecogResult extra.
                Intent intent = new Intent(this, SmartvisionCameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_vin_scan:
                // Request code 2 starts the barcode camera. onActivityResult reads its BarString
                // and BarStringType extras.
                Intent intentsm = new Intent(this, BarCodeCamera.class);
                startActivityForResult(intentsm, 2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans are ignored. Both branches pass the raw text through Tools.confrimVin
        // and stop with a toast when isNull flags the result, so only an accepted VIN reaches
        // countPlanQuery.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String vin = Tools.confrimVin(data.getStringExtra("RecogResult"));
                    if (isNull(vin)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        return;
                    }
                    countPlanQuery(vin);
                    break;
                case 2:
                    String BarString = data.getStringExtra("BarString");
                    String BarStringType = data.getStringExtra("BarStringType");
                    // A result with no barcode type is dropped silently, without a toast.
                    if (BarStringType == null || BarStringType.equals("")) return;
                    importRecogResultMessage = new ImportRecogResultMessage();
                    importRecogResultMessage.setErrorException(0);
                    importRecogResultMessage.BarString.add(BarString);
                    String vin1 = Tools.confrimVin(data.getStringExtra("BarString"));
                    if (isNull(vin1)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        return;
                    }
                    countPlanQuery(vin1);
                    break;
            }
        }
    }

    /**
     * Row callbacks handed to the adapter. pos indexes list, and the views passed in belong to
     * that row, so pickers write into them directly.
     */
    ConfrimListenerClick confrimListenerClick = new ConfrimListenerClick() {
        @Override
        public void confrim(int pos) {
            InventoryBean inventoryBean = list.get(pos);
            // Area, Aone and location must all be set before a count can be confirmed.
            if (isNull(inventoryBean.getArea()) || isNull(inventoryBean.getAone()) || isNull(inventoryBean.getLocation())) {
                ToastUtil.showToast("请填写完整的区道位");
                return;
            }
            // The bin name joins the three parts with hyphens; for example, area A, Aone 03 and
            // location 12 give A-03-12. isUpdate is N when this matches the bean's existing
            // binName and Y when it differs.
            if (notNull(inventoryBean.getBinName()).equals(inventoryBean.getArea() + "-" + inventoryBean.getAone() + "-" + inventoryBean.getLocation())) {
                countPlan(inventoryBean.getId(), inventoryBean.getVin(), inventoryBean.getArea() + "-" + inventoryBean.getAone() + "-" + inventoryBean.getLocation(), "N");
            } else {
                countPlan(inventoryBean.getId(), inventoryBean.getVin(), inventoryBean.getArea() + "-" + inventoryBean.getAone() + "-" + inventoryBean.getLocation(), "Y");
            }
        }

        @Override
        public void area(int pos, TextView tvArea, TextView tvStoreZone, EditText tvLoacation) {
            showArea(pos, tvArea, tvStoreZone, tvLoacation);
        }

        @Override
        public void zone(int pos, TextView tvStoreZone, EditText tvStoreLocation) {
            // zoneId stays 0 until an area is picked and returns to 0 after a confirmed count, so
            // zones cannot be fetched without a chosen area.
            if (zoneId == 0) {
                ToastUtil.showToast("请先选择库区");
                return;
            }
            binQueryZone(pos, tvStoreZone, tvStoreLocation);
        }

        @Override
        public void location(int pos, EditText tvStoreLocation) {
            // roadId is 0 until a zone is picked and after a confirmed count, so locations cannot
            // be fetched without a chosen zone.
            if (roadId == 0) {
                ToastUtil.showToast("请先选择库道");
                return;
            }
            binQueryLocation(pos, tvStoreLocation);
        }
    };

    /**
     * Callbacks a row uses to reach the activity: one to confirm, and one for each picker level.
     * Each receives the row position and the views its picker should update.
     */
    public interface ConfrimListenerClick {
        void confrim(int pos);

        void area(int pos, TextView tvArea, TextView tvZone, EditText tvLocation);

        void zone(int pos, TextView tvZone, EditText tvLocation);

        void location(int pos, EditText tvLocation);
    }

    /**
     * Opens a single-level picker over areaList. Choosing an area whose name differs from the
     * row's current area clears the zone and location, both on screen and in the bean, since they
     * belong to the old area. zoneId takes the chosen area's id even when the name is unchanged.
     */
    public void showArea(int pos, TextView textView, TextView zone, EditText tvLoacation) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // With an empty areaList, for example after binQueryArea failed or returned
                // nothing, a selection only shows a toast.
                if (areaList.size() == 0) {
                    ToastUtil.showToast("没有可用库道");
                    return;
                }
                String arean = areaList.get(options1).getName();
                if (!arean.equals(list.get(pos).getArea())) {
                    zone.setText("");
                    tvLoacation.setText("");
                    list.get(pos).setAone("");
                    list.get(pos).setLocation("");
                }
                list.get(pos).setArea(arean);
                zoneId = areaList.get(options1).getId();
                textView.setText(arean);
            }
        }).build();
        pvOptions.setPicker(areaList);//一级选择器
        pvOptions.show();
    }

    /**
     * Picking a road with a different id from roadId clears the location, both on screen and in
     * the bean.
     */
    public void showZone(int pos, TextView textView, TextView location) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (zoneList.size() == 0) {
                    ToastUtil.showToast("没有可用库区");
                    return;
                }
                String aone = zoneList.get(options1).getName();
                list.get(pos).setAone(aone);
                // Unlike showArea, Aone is stored before the check, and the check compares ids
                // rather than names.
                if (roadId != zoneList.get(options1).getId()) {
                    location.setText("");
                    list.get(pos).setLocation("");
                }
                roadId = zoneList.get(options1).getId();
                textView.setText(aone);
            }
        }).build();
        pvOptions.setPicker(zoneList);//一级选择器
        pvOptions.show();
    }

    /**
     * Last picker level: it stores only the chosen location name, and no id is kept because no
     * later query needs one.
     */
    public void showLocation(int pos, TextView textView) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (locationList.size() == 0) {
                    ToastUtil.showToast("没有可用库位");
                    return;
                }
                String locationn = locationList.get(options1).getName();
                list.get(pos).setLocation(locationn);
                textView.setText(locationn);
            }
        }).build();
        pvOptions.setPicker(locationList);//一级选择器
        pvOptions.show();
    }

    /**
     * 查库区
     */
    private void binQueryArea() {
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        // centerId and warehouseId come from shared preferences, defaulting to 0, and are parsed
        // from their string form. Every request in this class sends both.
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        // Type 1 with source P asks for areas. The zone and location queries use types 2 and 4,
        // each with a parent id instead.
        map.put("type", "1");
        map.put("source", "P");
        Observable<ResponseBody> observable = ApiClient.getInstence().API().binQuery(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                List<TypeBean> list = new GsonBuilder().create().fromJson(result, new TypeToken<List<TypeBean>>() {
                }.getType());
                // A null or empty reply leaves areaList unchanged and only shows a toast.
                if (list == null || list.size() == 0) {
                    ToastUtil.showToast("未查询到库区信息");
                    dismissDialog();
                    return;
                }
                areaList.clear();
                areaList.addAll(list);
                dismissDialog();
            }

            @Override
            public void onFailure(String msg) {
                // Each outcome dismisses the progress dialog shown at the start.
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
     * 查库道
     */
    private void binQueryZone(int pos, TextView tvStoreZone, EditText tvStoreLocation) {
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("type", "2");
        // Filtered by the area picked in showArea.
        map.put("zoneId", zoneId);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().binQuery(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                List<TypeBean> list = new GsonBuilder().create().fromJson(result, new TypeToken<List<TypeBean>>() {
                }.getType());
                if (list == null || list.size() == 0) {
                    ToastUtil.showToast("未查询到库道信息");
                    dismissDialog();
                    return;
                }
                zoneList.clear();
                for (TypeBean itemBean : list) {
                    // Null entries in the reply are skipped, so the picker gets only real items.
                    if (itemBean != null) {
                        zoneList.add(itemBean);
                    }
                }
                // The picker opens only after a non-empty reply has replaced zoneList, so a failed
                // request never shows a picker.
                showZone(pos, tvStoreZone, tvStoreLocation);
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
     * 查库位
     */
    private void binQueryLocation(int pos, EditText tvStoreLocation) {
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("type", "4");
        // Filtered by the zone picked in showZone.
        map.put("roadId", roadId);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().binQuery(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                List<TypeBean> list = new GsonBuilder().create().fromJson(result, new TypeToken<List<TypeBean>>() {
                }.getType());
                if (list == null || list.size() == 0) {
                    ToastUtil.showToast("未查询到库位信息");
                    dismissDialog();
                    return;
                }
                locationList.clear();
                // Locations are ordered by code parsed as an integer, so codes 2, 10, 1 become 1,
                // 2, 10 rather than the string order 1, 10, 2. A code that is not an integer makes
                // parseInt throw NumberFormatException.
                Collections.sort(list, new Comparator<TypeBean>() {
                    @Override
                    public int compare(TypeBean o1, TypeBean o2) {
                        int diff = Integer.parseInt(o1.getCode()) - Integer.parseInt(o2.getCode());
                        if (diff == 0) {
                            return Integer.parseInt(o1.getCode()) - Integer.parseInt(o2.getCode());
                        }
                        return diff;
                    }
                });
                locationList.addAll(list);
                // As with zones, the picker opens only after the sorted list is in place.
                showLocation(pos, tvStoreLocation);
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
     * Fetches the count plan for one VIN and makes it the only row. On failure the previous row
     * stays as it was.
     */
    private void countPlanQuery(String vin) {
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("vin", vin);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().countPlanQuery(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                InventoryBean inventoryBean = new GsonBuilder().create().fromJson(result, InventoryBean.class);
                // The list is cleared before adding, so each new VIN replaces the shown row
                // instead of appending to it.
                list.clear();
                inventoryAdapter.notifyDataSetChanged();
                list.add(inventoryBean);
                inventoryAdapter.notifyDataSetChanged();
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
     * Posts a confirmed count. binName is the hyphen-joined bin, and update is the Y or N chosen
     * in confrim.
     */
    private void countPlan(int id, String vin, String binName, String update) {
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("vin", vin);
        // An id of 0 is sent as null rather than 0.
        map.put("inventoryId", id == 0 ? null : id);
        map.put("isUpdate", update);
        map.put("binName", binName);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().countPlan(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast("盘点确认成功");
                // Resetting both ids makes the next row pick an area and a zone again before its
                // zone and location pickers work. areaList is kept, since it is loaded only once
                // in onView.
                zoneId = 0;
                roadId = 0;
                list.clear();
                inventoryAdapter.notifyDataSetChanged();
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

}
