/*
 * Runs a screen that moves a vehicle into a storage bin without a prior instruction. A VIN can be
 * typed, read by OCR or read from a barcode, and moveBarge then looks up the vehicle's move plan,
 * prefilling the area-zone-location fields from its destination. The area picker is loaded at
 * start, and the zone and location pickers are each filled by binQuery from the previous choice:
 * zoneId holds the chosen area's id and roadId the chosen zone's id. The confirm button toggles
 * through the type field, calling bargeStart when it is 0 and bargeEnd when it is 1.
 * outOfStoreBean carries the current vehicle between these calls.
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
import com.kongzue.kongzuedb.DB;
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

public class DisplacementActivity extends BaseMvpActivity {
    @BindView(R.id.action_bar)
    ActionBarView actionBar;
    @BindView(R.id.tv_store_area)
    TextView tvStoreArea;
    @BindView(R.id.tv_store_zone)
    TextView tvStoreZone;
    @BindView(R.id.tv_store_location)
    EditText tvStoreLocation;
    @BindView(R.id.img_wei)
    TextView tvOrcScan;
    @BindView(R.id.ll_ocr_scan)
    LinearLayout llOcrScan;
    @BindView(R.id.tv_vin)
    EditText tvVin;
    @BindView(R.id.tv_vin_scan)
    TextView tvVinScan;
    @BindView(R.id.ll_vin_scan)
    LinearLayout llVinScan;
    @BindView(R.id.info_vin)
    LinearLayout infoVin;
    @BindView(R.id.tv_content_confirm)
    TextView tvContentConfirm;
    @BindView(R.id.tv_content_vin)
    TextView tvContentVin;
    @BindView(R.id.tv_content_src)
    TextView tvContentSrc;
    @BindView(R.id.donw_line)
    LinearLayout donwLine;
    /**
     * Despite its name, this holds the id of the area chosen in showArea, and it is sent as zoneId
     * when zones are queried.
     */
    int zoneId;
    /**
     * Id of the zone chosen in showZone; 0 means none is chosen, and moveBarge resets it to 0
     * after each lookup.
     */
    int roadId;
    /**
     * Current vehicle record; it stays null until the first moveBarge returns, and until then the
     * start button refuses to run.
     */
    OutOfStoreBean outOfStoreBean;
    /**
     * Mode of the confirm button: 0 starts a task and 1 ends it. It becomes 1 only after
     * bargeStart succeeds.
     */
    int type = 0;
    /**
     * These three lists back the pickers, and binQuery replaces their contents wholesale.
     */
    private List<TypeBean> areaList = new ArrayList<>();
    private List<TypeBean> zoneList = new ArrayList<>();
    private List<TypeBean> locationList = new ArrayList<>();

    private DB db;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; requests go straight through post with an ApiCallback.
        return null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_displacement;
    }

    @Override
    protected void onView() {
        initActionBarView("无指令移位");
        db = new DB(this, VtApp.DB_NAME);
        tvContentConfirm.setText("开始任务");
        // With position 3, an editor action on the location field only closes the keyboard.
        addEditTextListener(tvStoreLocation,3);
        // Preloads the area list so the first area tap can open its picker at once; the id
        // argument is ignored for type "1".
        binQuery("1", 0);
        // The callback upper-cases the typed VIN before looking it up.
        editWatcher(tvVin,()->{moveBarge(tvVin.getText().toString().toUpperCase());});
    }


    @OnClick({R.id.tv_content_confirm, R.id.tv_store_zone, R.id.tv_store_area, R.id.img_wei, R.id.ll_ocr_scan, R.id.ll_vin_scan})
    public void onViewClicked(View view) {
        // Repeated fast taps are dropped so no request fires twice.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_wei://库位
                // roadId must be non-zero as well as both texts being filled, so a zone filled in
                // from a server destination must still be picked by hand before locations can be
                // listed.
                if (!isNull(tvStoreArea.getText().toString())&&!isNull(tvStoreZone.getText().toString())&&roadId != 0){
                    binQuery("4", roadId);
                }else {
                    ToastUtil.showToast("请先选择库道");
                }
                break;
            case R.id.ll_ocr_scan://ocr识别
                Intent intent = new Intent(this, SmartvisionCameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_vin_scan://vin识别
                Intent intentsm = new Intent(this, BarCodeCamera.class);
                startActivityForResult(intentsm, 2);
                break;
            case R.id.tv_content_confirm:
                // In start mode the bin name is built from the three fields; for example "A", "03"
                // and "12" become "A-03-12".
                if (type == 0) {
                    if (!isNull(tvStoreArea.getText().toString()) && !isNull(tvStoreZone.getText().toString()) && !isNull(tvStoreLocation.getText().toString())) {
                        if (outOfStoreBean == null) {
                            ToastUtil.showToast("请先扫描VIN码");
                        } else {
                            bargeStart(tvStoreArea.getText().toString() + "-" + tvStoreZone.getText().toString() + "-" + tvStoreLocation.getText().toString());
                        }
                    } else {
                        ToastUtil.showToast("请填写完整的区道位");
                    }
                } else {
                    // type is 1 only after a start that required outOfStoreBean, so the record is
                    // set here.
                    bargeEnd(outOfStoreBean.getId());
                }
                break;
            case R.id.tv_store_area:
                showArea(tvStoreArea);
                break;
            case R.id.tv_store_zone:
                if (!isNull(tvStoreArea.getText().toString())) {
                    // Passes the chosen area's id; when the results arrive, the zone picker opens.
                    binQuery("2", zoneId);
                } else {
                    ToastUtil.showToast("请先选择库区");
                }
                break;
        }
    }

    /**
     * 处理OCR识别与条码扫描的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera screen changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:// ocr摄像头获取
                String vin = Tools.confrimVin(data.getStringExtra("RecogResult"));
                // An empty result from Tools.confrimVin means the text held no VIN in a valid
                // format.
                if (isNull(vin)) {
                    ToastUtil.showToast("未识别出正确格式的VIN码");
                } else {
                    moveBarge(vin);
                }
                break;
            case 2:
                String BarString = data.getStringExtra("BarString");
                String BarStringType = data.getStringExtra("BarStringType");
                // A barcode result with no type is dropped without a message.
                if (BarStringType == null || BarStringType.equals("")) {
                    return;
                }
                importRecogResultMessage = new ImportRecogResultMessage();
                importRecogResultMessage.setErrorException(0);
                importRecogResultMessage.BarString.add(BarString);
                // The VIN is checked and looked up the same way as an OCR result.
                String vin1 = Tools.confrimVin(data.getStringExtra("BarString"));
                if (isNull(vin1)) {
                    ToastUtil.showToast("未识别出正确格式的VIN码");
                } else {
                    moveBarge(vin1);
                }
                break;
        }
    }


    /**
     * Looks up the move plan for a VIN. On success it replaces outOfStoreBean and resets the bin
     * fields, and on a "no plan found" failure it builds a bare record holding only the VIN, so a
     * task can still be started. In both cases the button returns to start mode.
     */
    private void moveBarge(String vin) {
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        // The stored centre and warehouse values must parse as integers, or parseInt throws before
        // any request is sent.
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("vin", vin);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().moveBarge(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                type = 0;
                tvContentConfirm.setText("开始任务");
                infoVin.setVisibility(View.VISIBLE);
                outOfStoreBean = new GsonBuilder().create().fromJson(result, OutOfStoreBean.class);
                tvStoreArea.setText("");
                tvStoreZone.setText("");
                tvStoreLocation.setText("");
                // Clearing roadId forces a fresh zone pick before any location query.
                roadId = 0;

                // A destBin such as "A-03-12" fills the three fields. A value that splits into any
                // other count leaves them blank. The VIN and source texts are always refreshed.
                if (outOfStoreBean.getDestBin() != null && outOfStoreBean.getDestBin().contains("-")) {
                    String[] stringArray = outOfStoreBean.getDestBin().split("-");
                    if (stringArray.length == 3) {
                        tvStoreArea.setText(stringArray[0]);
                        tvStoreZone.setText(stringArray[1]);
                        tvStoreLocation.setText(stringArray[2]);
                    }
                }
                tvContentVin.setText(notNull(outOfStoreBean.getVin()));
                tvContentSrc.setText(notNull(outOfStoreBean.getSrcBin()));
                infoVin.setVisibility(View.VISIBLE);
                dismissDialog();
            }

            @Override
            public void onFailure(String msg) {
                dismissDialog();
                // The failure is recognised only by this text inside the message. Any other
                // failure leaves the screen state as it was.
                if (msg.contains("没有查询到驳运计划")) {
                    type = 0;
                    tvContentConfirm.setText("开始任务");
                    infoVin.setVisibility(View.VISIBLE);
                    // This bare record's id is only used through bargeStart, which sends an id
                    // only when getId is non-zero.
                    outOfStoreBean = new OutOfStoreBean();
                    outOfStoreBean.setVin(vin);
                    tvContentVin.setText(notNull(outOfStoreBean.getVin()));
                    tvContentSrc.setText(notNull(outOfStoreBean.getSrcBin()));
                    if (outOfStoreBean.getDestBin() != null && outOfStoreBean.getDestBin().contains("-")) {
                        String[] stringArray = outOfStoreBean.getDestBin().split("-");
                        if (stringArray.length == 3) {
                            tvStoreArea.setText(stringArray[0]);
                            tvStoreZone.setText(stringArray[1]);
                            tvStoreLocation.setText(stringArray[2]);
                        }
                    }
                    infoVin.setVisibility(View.VISIBLE);
                }else {
                    ToastUtil.showToast(msg);
                }
            }

            @Override
            public void onFinish() {
                // Also dismisses here, so the dialog closes however the call ends.
                dismissDialog();
            }
        });
    }

    /**
     * 开始任务
     */
    private void bargeStart(String binName) {
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("vin", outOfStoreBean.getVin());
        // A record from the no-plan branch has no server id yet, so none is sent and the server's
        // reply supplies it.
        if (outOfStoreBean.getId()!= 0){
            map.put("id", outOfStoreBean.getId());
        }
        map.put("binName", binName);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().bargeStart(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                // The location cannot be edited while a task runs; bargeEnd unlocks it.
                tvStoreLocation.setEnabled(false);
                if (outOfStoreBean.getId()== 0){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The returned id is stored so bargeEnd can close this task. If the JSON
                        // cannot be read, the id stays 0 and the error is only logged.
                        outOfStoreBean.setId(jsonObject.getInt("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // From now on the confirm button ends the task.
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
     * 点击选择库区
     */
    public void showArea(TextView textView) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String areaName = areaList.get(options1).getName();
                // Zones belong to an area, so picking a different area clears the zone text.
                if (zoneId != areaList.get(options1).getId()){
                    tvStoreZone.setText("");
                }
                zoneId = areaList.get(options1).getId();
                textView.setText(areaName);
            }
        }).build();
        pvOptions.setPicker(areaList);
        pvOptions.show();
    }

    public void showZone(TextView textView) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String roadName = zoneList.get(options1).getName();
                // Picking a different zone clears the location text in the same way.
                if (roadId != zoneList.get(options1).getId()){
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
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the name is kept; a location has no id field on this screen.
                textView.setText(locationList.get(options1).getName());
            }
        }).build();
        pvOptions.setPicker(locationList);
        pvOptions.show();
    }

    /**
     * 查询库区/库道/库位 1:库区 2:库道 4:库位
     */
    private void binQuery(String type, int zoneId) {
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("type", type);
        if (type.equals("1")) {
            // Area queries send a fixed source value of "M".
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
                List<TypeBean> list = new GsonBuilder().create().fromJson(result, new TypeToken<List<TypeBean>>() {
                }.getType());
                // An empty result keeps the previous list and opens no picker, and the message
                // shown depends on the query kind.
                if (list == null || list.size() == 0) {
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
                if (type.equals("1")) {
                    areaList.clear();
                    areaList.addAll(list);
                } else if (type.equals("2")) {
                    zoneList.clear();
                    // Null entries are skipped so the picker never gets a null item.
                    for (TypeBean itemBean : list) {
                        if (itemBean != null) {
                            zoneList.add(itemBean);
                        }
                    }
                    showZone(tvStoreZone);
                } else if (type.equals("4")) {
                    locationList.clear();
                    // Codes are compared as integers, so "10", "2" and "1" sort to 1, 2, 10 and
                    // not in string order. A code that is not numeric makes parseInt throw. Both
                    // branches give the same result on ties.
                    Collections.sort(list, new Comparator<TypeBean>() {
                        @Override
                        public int compare(TypeBean lhs, TypeBean rhs) {
                            int diff = Integer.parseInt(lhs.getCode()) - Integer.parseInt(rhs.getCode());
                            if (diff == 0) {
                                return Integer.parseInt(lhs.getCode()) - Integer.parseInt(rhs.getCode());
                            } else {
                                return diff;
                            }
                        }
                    });
                    locationList.addAll(list);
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
     * 结束任务
     */
    private void bargeEnd(int id) {
        disPlayProgress("请稍后...");
        // Ending needs only the task id that bargeStart stored.
        Map<String, Integer> map = new HashMap<>();
        map.put("id", id);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().bargeEnd(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                // Returns the screen to its starting state: the location is editable, the button
                // is in start mode, and the VIN field and info panel are cleared.
                tvStoreLocation.setEnabled(true);
                type = 0;
                tvVin.setText("");
                tvContentConfirm.setText("开始任务");
                infoVin.setVisibility(View.GONE);
                ToastUtil.showToast("移位结束成功", true);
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
     * 给输入框添加自动下一项事件
     */
    public void addEditTextListener(EditText et, final int pos) {
        et.setOnEditorActionListener((v, actionId, event) -> {
            // Reacts to the Send or Done action, or to the Enter key on its down event only, so a
            // key press does not fire twice.
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event !=null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                if (pos == 1) {
                    //输入完该输入框后自动跳转到下一个输入框
                    tvStoreZone.requestFocus();
                } else if (pos == 2) {
                    tvStoreLocation.requestFocus();
                }
            }
            // Position 3 closes the keyboard on any editor action, not only the ones checked
            // above.
            if (pos==3){
                closeSoftKeybord(tvStoreLocation,this);
            }
            // Returning false lets the system's default handling of the action still run.
            return false;
        });
    }

    /**
     * 关闭软键盘
     *
     * @param mEditText 输入框
     * @param mContext  上下文
     */
    public static void closeSoftKeybord(EditText mEditText, Context mContext) {
        // If the input service is unavailable, nothing happens.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

}
