/*
 * Screen that takes one operator through a barge job. It loads plan tasks for the stored
 * warehouse, lets the user pick one and accept it, and shows the returned GroundRunBarge in a
 * card. A scanned or photographed VIN must then match that barge before the job starts, after
 * which it is ended, split or cancelled. The callbacks share a few fields: selectTaskPosition
 * picks the task, id and groundRunBarge hold the accepted barge, and type decides what the confirm
 * button does. End, cancel and split each reset those fields and reload the task list.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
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

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.kernal.barcode.activity.BarCodeCamera;
import com.kernal.barcode.sdk.ImportRecogResultMessage;
import com.kernal.smartvision.activity.SmartvisionCameraActivity;
import com.fenvatec.yp_zbb.zbb.LT.adapter.GroundRunBackTaskAdapter;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiClient;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.GroundRunBarge;
import com.fenvatec.yp_zbb.zbb.LT.mode.GroundRunTask;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.LT.utils.Tools;
import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.FileUtil;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;

import butterknife.BindView;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Has no presenter. Every server call goes through the inherited post with an ApiCallback and the
 * shared VtApp.token, and each shows a progress dialog that its callbacks dismiss.
 */
public class GroundRunBackActivity extends BaseMvpActivity {
    @BindView(R.id.tv_vin)
    EditText tvVin;
    @BindView(R.id.tv_accept)
    TextView tvAccept;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.tv_vin1)
    TextView tvVin1;
    @BindView(R.id.tv_src_wh_name)
    TextView tvSrcWhName;
    @BindView(R.id.tv_dest_name)
    TextView tvDestName;
    @BindView(R.id.tv_dest_wh_name)
    TextView tvDestWhName;
    @BindView(R.id.tv_src_bin)
    TextView tvSrcBin;
    @BindView(R.id.tv_dest_bin)
    TextView tvDestBin;
    @BindView(R.id.tv_content_cancel)
    TextView tvContentCancel;
    @BindView(R.id.tv_content_confirm)
    TextView tvContentConfirm;
    @BindView(R.id.tv_remark_bin)
    EditText tvRemarkBin;
    @BindView(R.id.actionBar)
    ActionBarView actionBar;
    @BindView(R.id.ll_dest_name)
    LinearLayout llDestName;
    @BindView(R.id.rv_task_list)
    RecyclerView rvTaskList;
    /**
     * The adapter is built on this same list instance, so reloads must clear and refill it in
     * place; assigning a new list would leave the adapter drawing the old rows.
     */
    private List<GroundRunTask> list = new ArrayList<>();
    private GroundRunBackTaskAdapter adapter;
    /**
     * Id of the accepted barge. Null or 0 means nothing is accepted, and both scan buttons and
     * bargeStart refuse to act in that state.
     */
    private Integer id;
    private int type = 1;  //1任务开始2任务结束
    /**
     * Nothing in this class reads or writes this field.
     */
    private GroundRunTask selectedTask = null;
    /**
     * The barge returned by acceptBackBarge, compared against every scanned VIN. It is null before
     * acceptance and after end, cancel or split.
     */
    GroundRunBarge groundRunBarge = null;
    /**
     * Created when the activity is constructed, so posted runnables run on the main thread in a
     * later message.
     */
    Handler handler = new Handler();
    /**
     * Index into list of the chosen task, with -1 meaning none; accepting is blocked while it is
     * -1.
     */
    private int selectTaskPosition = -1;

    public int getSelectTaskPosition() {
        return selectTaskPosition;
    }

    /**
     * Checks only the task at position and unchecks every other one. A position outside the list,
     * such as -1, therefore leaves all tasks unchecked while still storing that value. The adapter
     * refresh is posted rather than called directly, so it happens after the current main-thread
     * message finishes.
     */
    public void setSelectTaskPosition(int position) {
        selectTaskPosition = position;
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(i).setCheckEd(true);
            } else {
                list.get(i).setCheckEd(false);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ground_run_back;
    }

    /**
     * Wires the RecyclerView to the shared list, then requests the plan tasks at once so the list
     * fills when the screen opens.
     */
    @Override
    protected void onView() {
        initActionBarView("地跑返修");

        adapter = new GroundRunBackTaskAdapter(list, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvTaskList.setLayoutManager(layoutManager);
        rvTaskList.setAdapter(adapter);
        getWarehousePlanInfo();

    }

    /**
     * Click handler for the scan, accept, cancel and confirm views; the view ids decide which step
     * of the job runs.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_ocr_scan:  //拍照识别VIN
                // Scanning only makes sense against an accepted barge, because the result is
                // compared with groundRunBarge's VIN.
                if (id == null || "".equals(id) || id == 0) {
                    ToastUtil.showToast("请先接单后再扫描");
                    return;
                }
                Intent intent = new Intent(GroundRunBackActivity.this, SmartvisionCameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                // Request code 1 routes the camera result to the OCR branch of onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_vin_scan:  //扫描vin条形码
                if (id == null || "".equals(id) || id == 0) {
                    ToastUtil.showToast("请先接单后再扫描");
                    return;
                }
                Intent barCodeIntent = new Intent(GroundRunBackActivity.this, BarCodeCamera.class);
                // Request code 2 routes the result to the barcode branch of onActivityResult.
                startActivityForResult(barCodeIntent, 2);
                break;
            case R.id.tv_accept:  //接单
                if (selectTaskPosition == -1) {
                    ToastUtil.showToast("请选择一个任务");
                    return;
                }
                // Sends the selected task's warehouse and flag fields to the server; selection
                // alone does not create a job.
                acceptBackBarge();
                break;
            case R.id.tv_content_cancel:  //取消
                bargeCancel();
                break;
            case R.id.tv_content_confirm:  //确定开始结束任务
                // With type 1 the button starts the job, and with type 2 it ends it.
                if (type == 1) {  //开始任务
                    // An empty VIN field opens the barcode scanner instead of starting. A matching
                    // scan then starts the job from onActivityResult without a second tap.
                    if (tvVin.getText().toString() == null || "".equals(tvVin.getText().toString())) {
                        Intent barCodeIntent1 = new Intent(GroundRunBackActivity.this, BarCodeCamera.class);
                        startActivityForResult(barCodeIntent1, 2);
                        return;
                    }
                    // The typed or scanned VIN must equal the plan VIN exactly. For example, a VIN
                    // differing by one letter only shows a toast and sends nothing.
                    if (!tvVin.getText().toString().equals(groundRunBarge.getVin())) {
                        ToastUtil.showToast("扫描的VIN和计划VIN不一致");
                        return;
                    }
                    bargeStart();
                } else {
                    // A barge whose getIsPid value is "Y" lets the user choose how to finish; any
                    // other value, including null, ends the job directly.
                    if (groundRunBarge.getIsPid() != null && groundRunBarge.getIsPid().equals("Y")) {
                        showChoose(groundRunBarge.getDestBin());
                    } else {
                        bargeEnd();
                    }
                }
                break;
        }
    }

    /**
     * Popup and its view are created on first use and then reused for later calls.
     */
    PopupWindow popupWindowChoose;
    View popViewChoose;

    /**
     * Shows a two-choice popup for finishing the job. The first option is labelled with the
     * barge's destination bin and ends the job normally, while the second splits it through
     * bargeSplit. A fresh click listener replaces the previous one on every call, so it always
     * uses the current groundRunBarge.
     */
    public void showChoose(String destBin) {
        //结束方式选择PopupWindow
        if (popViewChoose == null) {
            popViewChoose = LinearLayout.inflate(this, R.layout.pop_choose, null);
        }
        if (popupWindowChoose == null) {
            popupWindowChoose = new PopupWindow(popViewChoose, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindowChoose.setContentView(popViewChoose);
        }
        popupWindowChoose.setOutsideTouchable(false);
        popupWindowChoose.setFocusable(true);

        TextView tv_pop_sava = (TextView) popViewChoose.findViewById(R.id.tv_pop_sava);
        RadioButton first_radio = (RadioButton) popViewChoose.findViewById(R.id.first_radio);
        RadioButton second_radio = (RadioButton) popViewChoose.findViewById(R.id.second_radio);
        first_radio.setText(destBin);

        tv_pop_sava.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Neither choice selected keeps the popup open and sends nothing.
                if (!first_radio.isChecked() && !second_radio.isChecked()) {
                    ToastUtil.showToast("请选择");
                    return;
                }
                if (second_radio.isChecked()) {
                    bargeSplit(groundRunBarge.getId(), groundRunBarge.getPlanType());
                } else {
                    bargeEnd();  //确定结束
                }
                // Closes the popup as soon as the request is sent, before the server answers.
                popupWindowChoose.dismiss();
            }
        });

        // Dims the activity to half opacity while the popup is up; the dismiss listener below
        // restores full opacity however the popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popupWindowChoose.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1.0f;
            getWindow().setAttributes(lp1);
        });
        popupWindowChoose.showAtLocation(popViewChoose, Gravity.CENTER, 0, 0);

    }

    /**
     * Handles both scanner results. Results other than RESULT_OK, such as a cancelled camera, are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: //拍摄完成
                    // Tools.confrimVin turns the raw recognition text into a VIN, and an empty
                    // result means no valid VIN was found.
                    String vin = Tools.confrimVin(data.getStringExtra("RecogResult"));
                    // Shows the recognised text before it is validated, even when it later fails.
                    ToastUtil.showToast(vin);
                    if (isNull(vin)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        return;
                    }
                    if (!vin.equals(groundRunBarge.getVin())) {
                        ToastUtil.showToast("扫描的VIN和计划VIN不一致");
                        return;
                    }

                    tvVin.setText(vin);
                    // With a barge accepted and the VIN already matched, the job starts at once.
                    // The scan itself acts as the start confirmation.
                    if (id != null && !"".equals(id) && id != 0) {
                        if (tvVin.getText().toString().equals(groundRunBarge.getVin())) {
                            bargeStart();
                        }
                    }

                    break;
                case 2://条形码扫描完成
                    String BarString = data.getStringExtra("BarString");
                    String BarStringType = data.getStringExtra("BarStringType");
                    // A result with no barcode type is dropped silently, with no toast.
                    if (BarStringType == null || BarStringType.equals(""))
                        return;
                    // Wraps the raw barcode string in a fresh ImportRecogResultMessage with error
                    // code 0. The VIN check below reads the intent extra directly instead.
                    importRecogResultMessage = new ImportRecogResultMessage();
                    importRecogResultMessage.setErrorException(0);
                    importRecogResultMessage.BarString.add(BarString);
                    String vin1 = Tools.confrimVin(data.getStringExtra("BarString"));
                    if (isNull(vin1)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        return;
                    }
                    if (!vin1.equals(groundRunBarge.getVin())) {
                        ToastUtil.showToast("扫描的VIN和计划VIN不一致");
                        return;
                    }
                    tvVin.setText(vin1);
                    if (id != null && !"".equals(id) && id != 0) {
                        if (tvVin.getText().toString().equals(groundRunBarge.getVin())) {
                            bargeStart();
                        }
                    }

                    break;
            }
        }

    }

    /**
     * Loads the plan tasks for the stored warehouse and replaces the list contents. Every task
     * comes back unchecked, which clears any old selection marks even though selectTaskPosition is
     * not reset here.
     */
    private void getWarehousePlanInfo() {
        disPlayProgress("请稍后...");
        Map<String, Object> parms = new HashMap<>();
        // Integer.parseInt runs on the string form of the stored value, so a stored value that is
        // not numeric would throw NumberFormatException.
        parms.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        parms.put("planType", "10");
        // Sends tvVin1's text as remarkBin. After a task has been accepted that field holds the
        // barge VIN, and nothing in this class clears it, so later reloads send that VIN.
        parms.put("remarkBin", tvVin1.getText().toString());

        Observable<ResponseBody> observable = ApiClient.getInstence().API().getWarehousePlanInfo(parms, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {

                // The response must be a JSON array of tasks.
                List<GroundRunTask> taskList = new GsonBuilder().create().fromJson(result, new TypeToken<List<GroundRunTask>>() {
                }.getType());

                list.clear();
                list.addAll(taskList);
                for (GroundRunTask task : list) {
                    task.setCheckEd(false);
                }
                adapter.notifyDataSetChanged();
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
     * 接单
     */
    private void acceptBackBarge() {
        disPlayProgress("请稍后...");
        Map<String, Object> parms = new HashMap<>();
        parms.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        parms.put("destWhId", list.get(selectTaskPosition).getDestWarehouseId());
        parms.put("isShip", list.get(selectTaskPosition).getIsShip());
        parms.put("isPdi", list.get(selectTaskPosition).getIsPdi());


        Observable<ResponseBody> observable = ApiClient.getInstence().API().acceptBackBarge(parms, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                groundRunBarge = new GsonBuilder().create().fromJson(result, GroundRunBarge.class);
                // Gson returns null for an empty body, in which case the accept button stays
                // available and the card stays hidden.
                if (groundRunBarge != null) {
                    llCard.setVisibility(View.VISIBLE);
                    tvAccept.setVisibility(View.GONE);
                    // Setting id here unlocks scanning and starting.
                    id = groundRunBarge.getId();
                    tvVin1.setText(groundRunBarge.getVin());
                    tvSrcWhName.setText(groundRunBarge.getWhName());
                    // The destination-name row is shown only when the server gives a non-empty
                    // name.
                    if (groundRunBarge.getDestName() != null && !"".equals(groundRunBarge.getDestName())) {
                        llDestName.setVisibility(View.VISIBLE);
                    } else {
                        llDestName.setVisibility(View.GONE);
                    }

                    tvContentCancel.setVisibility(View.VISIBLE);
                    tvDestName.setText(groundRunBarge.getDestName());
                    tvDestWhName.setText(groundRunBarge.getDestWhName());
                    tvSrcBin.setText(groundRunBarge.getSrcBin());
                    tvDestBin.setText(groundRunBarge.getDestBin());

                    // A non-empty remark bin returned by the server overwrites any remark already typed.
                    if (groundRunBarge.getRemarkBin() != null && !"".equals(groundRunBarge.getRemarkBin())) {
                        tvRemarkBin.setText(groundRunBarge.getRemarkBin());
                    }

                    // Status decides the button mode. For example, "02" resumes a barge that is
                    // already started, so confirm ends it without scanning. "01" and any other
                    // status require a start first.
                    if ("01".equals(groundRunBarge.getStatus())) {
                        tvContentConfirm.setText("开始任务");
                        type = 1;
                    } else if ("02".equals(groundRunBarge.getStatus())) {
                        tvContentConfirm.setText("结束任务");
                        type = 2;
                    } else {
                        tvContentConfirm.setText("开始任务");
                        type = 1;
                    }
                } else {
                    llCard.setVisibility(View.GONE);
                    tvAccept.setVisibility(View.VISIBLE);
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
     * 任务开始
     */
    private void bargeStart() {
        if (id == null || "".equals(id) || id == 0) {
            ToastUtil.showToast("请先接单后再开始任务");
            return;
        }
        disPlayProgress("请稍后...");
        // Map is typed to Integer because every value here is numeric; id is the accepted barge's
        // id.
        Map<String, Integer> parms = new HashMap<>();
        parms.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        parms.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        parms.put("id", id);

        Observable<ResponseBody> observable = ApiClient.getInstence().API().bargeStart(parms, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                tvContentConfirm.setText("结束任务");
                // Once the job has started, cancel is no longer offered.
                tvContentCancel.setVisibility(View.GONE);
                ToastUtil.showToast("开始任务成功");
                // Switches the confirm button to ending the job.
                type = 2;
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
    private void bargeEnd() {
        disPlayProgress("请稍后...");
        Map<String, Object> parms = new HashMap<>();
        parms.put("id", id);
        parms.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        parms.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        parms.put("remarkBin", tvRemarkBin.getText().toString());

        Observable<ResponseBody> observable = ApiClient.getInstence().API().bargeEnd(parms, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                type = 1;
                // Clears the selection so accepting again needs a fresh pick. The unchecking loop
                // and the posted refresh keep the list marks in step with that.
                selectTaskPosition = -1;
                id = null;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheckEd(false);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
                tvVin.setText("");
                tvRemarkBin.setText("");
                llCard.setVisibility(View.GONE);
                tvAccept.setVisibility(View.VISIBLE);
                // Cancel is shown again so it is available for the next accepted barge.
                tvContentCancel.setVisibility(View.VISIBLE);
                tvContentConfirm.setText("开始任务");
                groundRunBarge = null;

                ToastUtil.showToast("结束任务成功", true);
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
                // Reloads the tasks so the finished one no longer appears as selectable.
                getWarehousePlanInfo();
            }
        });
    }

    /**
     * 任务取消
     */
    private void bargeCancel() {
        disPlayProgress("请稍后...");
        Map<String, Object> parms = new HashMap<>();
        parms.put("id", id);

        Observable<ResponseBody> observable = ApiClient.getInstence().API().bargeCancel(parms, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                // The checkmarks are not cleared here; the reload in onFinish replaces the list
                // with unchecked tasks.
                type = 1;
                selectTaskPosition = -1;
                id = null;
                groundRunBarge = null;
                llCard.setVisibility(View.GONE);
                tvAccept.setVisibility(View.VISIBLE);
                tvVin.setText("");

                ToastUtil.showToast("取消任务成功", true);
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
                getWarehousePlanInfo();
            }
        });
    }

    /**
     * 分投（结束）
     */
    private void bargeSplit(int id, String planType) {
        disPlayProgress("请稍后...");
        Map<String, Object> parms = new HashMap<>();
        // The parameter id shadows the field, so this is the barge id passed in.
        parms.put("bargeId", id);
        parms.put("planType", planType);

        parms.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        parms.put("remarkBin", tvRemarkBin.getText().toString());

        Observable<ResponseBody> observable = ApiClient.getInstence().API().createRelocationRepairPdi(parms, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                type = 1;
                tvVin.setText("");
                tvRemarkBin.setText("");
                llCard.setVisibility(View.GONE);
                tvAccept.setVisibility(View.VISIBLE);

                groundRunBarge = null;
                // Qualified with the class name because the parameter id hides the field; a bare
                // id = null would not compile, since the parameter is an int.
                GroundRunBackActivity.this.id = null;
                selectTaskPosition = -1;
                ToastUtil.showToast("结束任务成功", true);
                dismissDialog();
                // The popup was already dismissed when the request was sent.
                popupWindowChoose.dismiss();
            }

            @Override
            public void onFailure(String msg) {
                dismissDialog();
                ToastUtil.showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissDialog();
                // Reloads the task list after the split, as ending and cancelling do.
                getWarehousePlanInfo();
            }
        });
    }
}
