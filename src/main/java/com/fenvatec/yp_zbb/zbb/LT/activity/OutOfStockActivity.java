/*
 * Runs one outbound task screen through its steps on the server: claim a task, start it by
 * matching the vehicle's VIN, then end, split or cancel it. The accept button calls shipBarge,
 * which fills the detail panel from the returned OutOfStoreBean and enables VIN input. A matching
 * VIN from typing, OCR (request 1) or barcode scan (requests 2 and 3) calls bargeStart, which sets
 * type to 1. With type 1 the confirm button ends the task, either directly through bargeEnd or,
 * for tasks whose isPid is "Y", through a popup that picks bargeEnd or bargeSplit. The end, split
 * and cancel callbacks set type back to 0 and clear the optional zone-group choice, which
 * canChooseGroup locks from the claim until then.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.GsonBuilder;
import com.kernal.barcode.activity.BarCodeCamera;
import com.kernal.barcode.sdk.ImportRecogResultMessage;
import com.kernal.smartvision.activity.SmartvisionCameraActivity;
import com.fenvatec.yp_zbb.zbb.LT.adapter.ZoneGroupAdapter;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiClient;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.OutOfStoreBean;
import com.fenvatec.yp_zbb.zbb.LT.mode.TypeBean;
import com.fenvatec.yp_zbb.zbb.LT.mode.UserInfo;
import com.fenvatec.yp_zbb.zbb.LT.mode.ZoneGroupBean;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.LT.utils.Tools;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.FileUtil;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.ResponseBody;

/**
 * Has no presenter, since createPresenter returns null; every server request is sent through the
 * base class's post with an ApiCallback whose methods update the views.
 */
public class OutOfStockActivity extends BaseMvpActivity {
    @BindView(R.id.tv_inport_type)
    TextView tvInportType;
    @BindView(R.id.tv_content_vin)
    TextView tvContentVin;
    @BindView(R.id.tv_content_store)
    TextView tvContentStore;
    @BindView(R.id.tv_content_src)
    TextView tvContentSrc;
    @BindView(R.id.tv_content_end)
    TextView tvContentEnd;
    @BindView(R.id.tv_remarkBin)
    TextView tvRemarkBin;
    @BindView(R.id.ll_remarkBin)
    LinearLayout llRemarkBin;
    @BindView(R.id.tv_content_car_type)
    TextView tvContentCarType;
    @BindView(R.id.tv_dest_name)
    TextView tvDestName;
    @BindView(R.id.tv_content_pdi)
    TextView tvContentPdi;
    @BindView(R.id.tv_content_task_type)
    TextView tvContentTaskType;
    @BindView(R.id.info_vin)
    LinearLayout infoVin;
    @BindView(R.id.tv_accept)
    TextView tvAccpt;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_content_confirm)
    TextView tvContentConfirm;
    @BindView(R.id.ll_ocr_scan)
    LinearLayout llOcrScan;
    @BindView(R.id.tv_ocr_scan)
    TextView tvOrcScan;
    @BindView(R.id.ll_vin_scan)
    LinearLayout llVinScan;
    @BindView(R.id.tv_vin_scan)
    TextView tvVinScan;
    @BindView(R.id.tv_input)
    EditText tvVin;
    @BindView(R.id.zone_group_recyclerView)
    RecyclerView zoneGroupRecyclerView;
    /**
     * Decides what the confirm button does: with 0 it opens the scanner to start the claimed task,
     * with 1 it ends the running task.
     */
    int type = 0;  //（0：接单  1：作业中）
    /**
     * Fixed cancel reasons added in onView; showCancel offers them and the picked entry's name is
     * sent as cancelReason.
     */
    List<TypeBean> cancelList = new ArrayList<>();
    /**
     * Built from the saved "groupLists" preference; the selected flag on each item drives the grid
     * highlight.
     */
    List<ZoneGroupBean> groupList = new ArrayList<>();
    /**
     * Task returned by the last successful shipBarge and null before the first one; its id goes
     * into every later request and its VIN is what scans and typed input must match.
     */
    OutOfStoreBean outOfStoreBean;

    /**
     * Popup view and window are created on the first showChoose call and reused after that.
     */
    View popViewChoose;
    PopupWindow popupWindowChoose;
    ZoneGroupAdapter zoneGroupAdapter;
    /**
     * 0 means no group is chosen; while grouping is on, accept is refused at 0. Otherwise the
     * value is sent as zoneGroupId when claiming.
     */
    private int zoneGroupId =0;
    /**
     * True only when the stored group list parsed to at least one group, which is also the only
     * case where zoneGroupAdapter is created.
     */
    private boolean needGroup =false;
    /**
     * False from a successful claim until end, split or cancel succeeds, so the group cannot
     * change while a task is held.
     */
    private  boolean canChooseGroup =true;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_of_stock;
    }

    /**
     * Sets up the group grid or hides it, sets the title, fills the cancel reasons, and keeps VIN
     * input disabled until a task is claimed.
     */
    @Override
    protected void onView() {
        //分组View
        String groupLists = sharedPreferencesHelper.getSharedPreference("groupLists", "").toString();
        // A stored literal "null" string counts as no groups, the same as an empty value. Only a
        // parsed, non-empty list turns on grouping and shows the group grid.
        if(groupLists!=null && !isNull(groupLists) && !"null".equals(groupLists)){
            // Gson needs the TypeToken to build a generic List; each parsed entry is copied into a
            // ZoneGroupBean holding only its id and group name.
            List<UserInfo.WhsBean.ZoneGroupsBean> zoneGroupsBeanList = new GsonBuilder().create().fromJson(groupLists,new TypeToken<List<UserInfo.WhsBean.ZoneGroupsBean>>(){}.getType());
            for(UserInfo.WhsBean.ZoneGroupsBean zoneGroupsBean :zoneGroupsBeanList){
                groupList.add(new ZoneGroupBean(zoneGroupsBean.getId(),zoneGroupsBean.getGroupName()));
            }
            needGroup = !groupList.isEmpty();
            initActionBarView("出库");
            if(needGroup){
                initGroupView();
            }else {
                zoneGroupRecyclerView.setVisibility(View.GONE);
            }
        }else {
            needGroup = false;
            zoneGroupRecyclerView.setVisibility(View.GONE);
            initActionBarView("出库");
        }
        tvContentConfirm.setText("开始任务");
        cancelList.add(new TypeBean("1", "有质损"));
        cancelList.add(new TypeBean("2", "指令取消"));
        cancelList.add(new TypeBean("3", "其它"));
        //禁用输入框
        tvVin.setEnabled(false);

        // Uppercases the typed text before comparing, so typing "abc" matches a stored VIN "ABC".
        // A match starts the task, and any other text shows the wrong-VIN toast.
        editWatcher(tvVin, () -> {
            if (outOfStoreBean != null &&outOfStoreBean.getVin()!=null && outOfStoreBean.getVin().equals(tvVin.getText().toString().toUpperCase())) {
                bargeStart(outOfStoreBean.getId());//开始任务
            }else {
                ToastUtil.showToast("请扫描正确出库的VIN");
            }
        });
    }

    /**
     * Uses one column per group, capped at three: 2 groups give 2 columns, and 5 groups give 3
     * columns over two rows.
     */
    private void initGroupView() {
        int spanCount = groupList.size();
        if(spanCount>3){
            spanCount =3;
        }
        zoneGroupAdapter = new ZoneGroupAdapter(groupList,this,spanCount);
        GridLayoutManager gm = new GridLayoutManager(this,spanCount);
        zoneGroupRecyclerView.setLayoutManager(gm);
        zoneGroupRecyclerView.setAdapter(zoneGroupAdapter);
        zoneGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every flag is cleared before the tapped item is marked. Tapping
                // the item that is already selected changes nothing, so a choice can be switched
                // but never cleared here. Taps are ignored while a task is held.
                if(canChooseGroup){
                    ZoneGroupBean positionBean = groupList.get(position);
                    if(!positionBean.getSelected()){
                        for (ZoneGroupBean bean :groupList){
                            bean.setSelected(false);
                        }
                        positionBean.setSelected(true);
                        zoneGroupId = positionBean.getId();
                        zoneGroupAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Clears every highlight and sets zoneGroupId back to 0, so the next accept needs a fresh
     * group choice. Callers run it only when needGroup is true, since only then does the adapter
     * exist.
     */
    private void resetZoneGroupView(){
        for(ZoneGroupBean itemBean:groupList){
            itemBean.setSelected(false);
        }
        zoneGroupId = 0;
        zoneGroupAdapter.notifyDataSetChanged();
    }

    /**
     * Rapid repeat taps are dropped by FastClickUtils. The request codes 1, 2 and 3 passed to the
     * scanners select the branch taken later in onActivityResult.
     */
    @OnClick({R.id.ll_ocr_scan, R.id.ll_vin_scan,R.id.tv_accept, R.id.tv_content_confirm, R.id.tv_content_confirm_cancel})
    public void onViewClicked(View view) {
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_ocr_scan://OCR
                Intent intent = new Intent(this, SmartvisionCameraActivity.class);
                // Gives the OCR camera a file path to save to and the "general" recognition type.
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general"); //识别类型
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_vin_scan://QR
                Intent intentsm = new Intent(this, BarCodeCamera.class);
                startActivityForResult(intentsm, 2);
                break;
            case R.id.tv_accept://接单
                // Claiming needs a chosen group only when groups exist; without groups zoneGroupId
                // stays 0 and is sent as is.
                if(zoneGroupId ==0&&needGroup){
                    ToastUtil.showToast("请先选择分组");
                    return;
                }
                shipBarge(false);
                break;
            case R.id.tv_content_confirm://1.扫码开始任务  , 2.结束任务
                // Starting takes a barcode scan under request code 3; bargeStart runs only if the
                // scanned VIN equals the task's VIN.
                if (type == 0) {//开始任务
                    Intent intents = new Intent(this, BarCodeCamera.class);
                    startActivityForResult(intents, 3);
                } else if (type == 1) {//结束任务  bargeEnd
                    // Tasks marked "Y" make the user pick between ending at the destination bin
                    // and splitting; every other task ends at once.
                    if (outOfStoreBean != null && outOfStoreBean.getIsPid() != null && outOfStoreBean.getIsPid().equals("Y")) {
                        showChoose(outOfStoreBean.getDestBin());
                    } else {
                        bargeEnd(outOfStoreBean.getId());
                    }
                }

                break;
            case R.id.tv_content_confirm_cancel://取消提车   cancelShipBarge
                showCancel();
                break;
        }
    }

    /**
     * The picked row index options1 selects the cancelList entry, so the second row sends that
     * entry's name as the reason.
     */
    public void showCancel() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                cancelShipBarge(outOfStoreBean.getId(), cancelList.get(options1).getName());
            }
        }).build();
        pvOptions.setPicker(cancelList);
        pvOptions.show();
    }

    /**
     * Picking a group puts its name in the action bar and stores its id. The same method is set as
     * the bar's click handler, so tapping the bar reopens the picker.
     */
    public void showGroup() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                initActionBarView("出库",true,groupList.get(options1).getName(),(View view)->showGroup());
               zoneGroupId = groupList.get(options1).getId();
            }
        }).build();
        pvOptions.setPicker(groupList);
        pvOptions.show();
    }

    /**
     * Ignores results that are not RESULT_OK. Each branch normalizes the raw text with
     * Tools.confrimVin and stops with a toast when isNull reports the result empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String vin = Tools.confrimVin(data.getStringExtra("RecogResult"));
                    // The normalized text is shown before it is checked, so the user sees what OCR
                    // read.
                    ToastUtil.showToast(vin);
                    if (isNull(vin)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        return;
                    } else if (outOfStoreBean != null  && outOfStoreBean.getVin().equals(vin)) {
                        bargeStart(outOfStoreBean.getId());
                    }
                    break;
                case 2:
                    String BarString = data.getStringExtra("BarString");
                    String BarStringType = data.getStringExtra("BarStringType");
                    // Acts only when the scanner reported a barcode type. The raw string is
                    // recorded in importRecogResultMessage before the VIN check.
                    if (BarStringType != null && !BarStringType.equals("")) {
                        importRecogResultMessage = new ImportRecogResultMessage();
                        importRecogResultMessage.setErrorException(0);
                        importRecogResultMessage.BarString.add(BarString);
                        String vin1 = Tools.confrimVin(data.getStringExtra("BarString"));
                        if (isNull(vin1)) {
                            ToastUtil.showToast("未识别出正确格式的VIN码");
                            return;
                        } else if (outOfStoreBean != null &&outOfStoreBean.getVin().equals(vin1)) {
                            bargeStart(outOfStoreBean.getId());
                        } else {
                            ToastUtil.showToast("无可接单任务");
                        }
                    }
                    break;
                // Same handling as request 2; only the toast on a mismatch differs.
                case 3: {
                    String BarString1 = data.getStringExtra("BarString");
                    String BarStringType1 = data.getStringExtra("BarStringType");
                    if (BarStringType1 != null && !BarStringType1.equals("")) {
                        importRecogResultMessage = new ImportRecogResultMessage();
                        importRecogResultMessage.setErrorException(0);
                        importRecogResultMessage.BarString.add(BarString1);
                        String vin1 = Tools.confrimVin(data.getStringExtra("BarString"));
                        if (isNull(vin1)) {
                            ToastUtil.showToast("未识别出正确格式的VIN码");
                            return;
                        } else if (outOfStoreBean != null &&outOfStoreBean.getVin().equals(vin1)) {
                            bargeStart(outOfStoreBean.getId());
                        } else {
                            ToastUtil.showToast("扫描VIN码不匹配");
                        }
                    }
                }
                break;
            }
        }
    }


    /**
     * Labels the first radio with the destination bin. The save handler is set again on each call,
     * so it always uses the current outOfStoreBean.
     */
    public void showChoose(String destBin) {
        if (popViewChoose == null) {
            popViewChoose = LinearLayout.inflate(this, R.layout.pop_choose, null);
        }
        if (popupWindowChoose == null) {
            popupWindowChoose = new PopupWindow(popViewChoose, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindowChoose.setContentView(popViewChoose);
        }
        popupWindowChoose.setOutsideTouchable(false);
        popupWindowChoose.setFocusable(true);
        TextView tvSave = popViewChoose.findViewById(R.id.tv_pop_sava);
        RadioButton first = popViewChoose.findViewById(R.id.first_radio);
        RadioButton second = popViewChoose.findViewById(R.id.second_radio);
        first.setText(destBin);


        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving without a choice only shows a toast and leaves the popup open. The second
                // radio splits the task and the first ends it.
                if (!first.isChecked() && !second.isChecked()) {
                    ToastUtil.showToast("请选择");
                    return;
                }
                if (second.isChecked()) {
                    bargeSplit(outOfStoreBean.getId());
                } else {
                    bargeEnd(outOfStoreBean.getId());
                }
                // The popup closes as soon as the request is posted, before the server answers.
                popupWindowChoose.dismiss();
            }
        });
        // Dims the activity to half opacity while the popup is shown; the dismiss listener
        // restores full opacity however the popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popupWindowChoose.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1f;
            getWindow().setAttributes(lp1);
        });
        popupWindowChoose.showAtLocation(popViewChoose, Gravity.CENTER, 0, 0);
    }

    /**
     * Sends centerId and whId from preferences, each defaulting to 0 when not stored, plus
     * zoneGroupId. Integer.parseInt throws if a stored value is not a whole number.
     */
    private void shipBarge(boolean isEditInput) {
        disPlayProgress("请稍后...");
        Map<String, Integer> map = new HashMap<>();
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("zoneGroupId",zoneGroupId);//添加组别信息
        Observable<ResponseBody> observable = ApiClient.getInstence().API().shipBarge(map,VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                // Locks the group choice as soon as a task is claimed, then fills every detail
                // field through notNull.
                canChooseGroup =false;
                outOfStoreBean = new GsonBuilder().create().fromJson(result, OutOfStoreBean.class);
                tvContentVin.setText(notNull(outOfStoreBean.getVin()));
                tvContentStore.setText(notNull(outOfStoreBean.getWhName()));
                tvContentSrc.setText(notNull(outOfStoreBean.getSrcBin()));
                tvContentEnd.setText(notNull(outOfStoreBean.getDestBin()));
                tvContentCarType.setText(notNull(outOfStoreBean.getModelName()));
                // Shows the remark row only for a remark that is not null and not empty, and hides
                // it otherwise so a remark from an earlier task does not stay on screen.
                if (outOfStoreBean.getRemarkBin() != null && !"".equals(outOfStoreBean.getRemarkBin())) {
                    llRemarkBin.setVisibility(View.VISIBLE);
                    tvRemarkBin.setText(notNull(outOfStoreBean.getRemarkBin()));
                } else {
                    llRemarkBin.setVisibility(View.GONE);
                }
                tvContentTaskType.setText("出库");
                //Y：是，其它：否
                if (notNull(outOfStoreBean.getIsPid()).equals("Y")) {
                    // "Y" is shown as a red, bold yes; any other value, null included, as a normal
                    // black no.
                    tvContentPdi.setText("是");
                    tvContentPdi.setTextColor(Color.RED);
                    tvContentPdi.getPaint().setFakeBoldText(true);
                    tvContentPdi.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    tvContentPdi.setText("否");
                    tvContentPdi.setTextColor(Color.BLACK);
                    tvContentPdi.getPaint().setFakeBoldText(false);
                    tvContentPdi.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                tvInportType.setText("有指令计划导入");
                tvDestName.setText(notNull(outOfStoreBean.getDestWhName()));
                infoVin.setVisibility(View.VISIBLE);
                tvAccpt.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
                // VIN input is enabled only now, so typed matches are possible only while a task
                // is held.
                tvVin.setEnabled(true);
                dismissDialog();
                // With isEditInput true the claim leads straight into bargeStart; the only call in
                // this class passes false.
                if(isEditInput&&outOfStoreBean!=null){
                bargeStart(outOfStoreBean.getId());//开始任务
                }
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
     * On success type becomes 1, the confirm button changes to ending the task, and the cancel
     * button is hidden, so a started task can no longer be cancelled from here.
     */
    private void bargeStart(int id) {
        disPlayProgress("请稍后...");
        Map<String, Integer> map = new HashMap<>();
        map.put("id", id);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().bargeStart(map,VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast("任务开始成功");
                type = 1;
                tvContentConfirm.setText("结束任务");
                tvCancel.setVisibility(View.GONE);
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
     * On success the screen goes back to the accept state: type 0, group choice unlocked and
     * cleared, VIN input emptied and disabled, and the detail panel hidden.
     */
    private void bargeEnd(int id) {
        disPlayProgress("请稍后...");
        Map<String, Integer> map = new HashMap<>();
        map.put("id", id);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().bargeEnd(map,VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast("任务结束成功",true);
                tvContentConfirm.setText("开始任务");
                type = 0;
                canChooseGroup = true;
                if(needGroup){
                   resetZoneGroupView();
                }
                tvVin.setText("");
                tvVin.setEnabled(false);
                infoVin.setVisibility(View.GONE);
                tvAccpt.setVisibility(View.VISIBLE);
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
     * Resets the screen like bargeEnd but leaves the VIN input's text and enabled state as they
     * are, and closes the choice popup again.
     */
    private void bargeSplit(int id) {
        disPlayProgress("请稍后...");
        Map<String, Integer> map = new HashMap<>();
        map.put("id", id);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().bargeSplit(map,VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast("任务结束成功",true);
                tvContentConfirm.setText("开始任务");
                type = 0;
                tvAccpt.setVisibility(View.VISIBLE);
                infoVin.setVisibility(View.GONE);
                canChooseGroup =true;
                if(needGroup){
                    resetZoneGroupView();
                }
                popupWindowChoose.dismiss();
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
     * A raw Map is used because the body mixes Integer ids with the String reason. It sends the
     * task id, the reason and the same centerId and whId as the claim.
     */
    private void cancelShipBarge(int id, String cancelReason) {
        disPlayProgress("请稍后...");
        Map map = new HashMap<>();
        map.put("id", id);
        map.put("cancelReason", cancelReason);
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        Observable<ResponseBody> observable = ApiClient.getInstence().API().cancelShipBarge(map,VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast("任务取消成功",true);
                tvContentConfirm.setText("开始任务");
                type = 0;
                infoVin.setVisibility(View.GONE);
                tvAccpt.setVisibility(View.VISIBLE);
                tvVin.setText("");
                canChooseGroup =true;
                if(needGroup){
                    resetZoneGroupView();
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
}
