/*
 * Runs a two-leg vehicle short-barge workflow on one screen. A VIN that is typed, read by the OCR
 * camera or read by the barcode camera is looked up with receiveBarge. checkQualityRecord then
 * either starts the receiving leg at once or first shows a confirmation popup, and that leg is
 * ended directly or through a split choice. If the start response carries a ship leg, a second VIN
 * must match it before the outgoing leg can be started, then ended, split or cancelled. The
 * network callbacks share shortBargeBean, shortBargeBeginBean, the two leg flags and the
 * zone-group fields, and they switch panels and buttons on and off, so the calls must come in that
 * order.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kernal.barcode.activity.BarCodeCamera;
import com.kernal.barcode.sdk.ImportRecogResultMessage;
import com.kernal.smartvision.activity.SmartvisionCameraActivity;
import com.kongzue.kongzuedb.DB;
import com.fenvatec.yp_zbb.zbb.LT.adapter.ZoneGroupAdapter;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiClient;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.ShortBargeBean;
import com.fenvatec.yp_zbb.zbb.LT.mode.ShortBargeBeginBean;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a two-leg short barge. A VIN is looked up, and its receiving ("recive") leg is
 * started and then ended. If the server also returned a "ship" leg, that vehicle's VIN must be
 * scanned to start and end the outgoing leg. receiveLegStarted and shipLegStarted are both
 * cleared when the whole cycle ends, splits or is cancelled.
 */
public class ShortBargeActivity extends BaseMvpActivity {

    @BindView(R.id.ll_ocr_scan)
    LinearLayout llOcrScan;
    @BindView(R.id.tv_ocr_scan)
    TextView tvOrcScan;
    /**
     * The barcode entry points use request code 2 for the receiving VIN and code 5 for the
     * outgoing VIN. The OCR entry points use codes 1 and 4. onActivityResult dispatches on these
     * codes.
     */
    @BindView(R.id.ll_vin_scan)
    LinearLayout llVinScan;
    @BindView(R.id.tv_vin_scan)
    TextView tvVinScan;
    @BindView(R.id.ll_ocr_scan_out)
    LinearLayout llOcrScanOut;
    @BindView(R.id.ll_vin_scan_out)
    LinearLayout llVinScanOut;

    /**
     * A VIN typed here goes through the watcher registered in onView. bargeStart and
     * receiveBargeStart disable this field so typing cannot begin a second lookup while a leg is
     * held. bargeEnd, the splits and the cancel re-enable it.
     */
    @BindView(R.id.tv_vin)
    EditText tvVin;
    /**
     * Typed outgoing VINs are matched against the ship leg by the second watcher in onView.
     * bargeStart disables this field, and only outbargeEnd and bargeSplit re-enable it and clear
     * its text.
     */
    @BindView(R.id.tv_vin_out)
    EditText tvVinOut;

    /**
     * The first grid lets the user pick a zone group. The second grid only mirrors the selection
     * while the outgoing leg is pending. Both adapters are built from the same groupList object,
     * and the second grid gets no click listener.
     */
    @BindView(R.id.zoneGroupRecyclerView)
    RecyclerView zoneGroupRecyclerView;
    @BindView(R.id.zoneGroupRecyclerView2)
    RecyclerView zoneGroupRecyclerView2;

    @BindView(R.id.ll_pdi)
    LinearLayout llPdi;
    @BindView(R.id.tv_pdi)
    TextView tvPdi;

    @BindView(R.id.tv_inport_type)
    TextView tvInportType;
    @BindView(R.id.tv_inport_2type)
    TextView tvInport2Type;

    /**
     * Panel for the receiving leg. receiveBarge shows it after a successful lookup and hides it on
     * failure. bargeEnd and every later step hide it again.
     */
    @BindView(R.id.info_vin1)
    View infoVin1;
    @BindView(R.id.tv_result2_confirm)
    TextView tvResult2Confirm;

    /**
     * Panel for the outgoing ship leg. receiveBargeStart shows it only when a ship leg came back,
     * and it stays visible until the ship leg ends, splits or is cancelled.
     */
    @BindView(R.id.info_vin2)
    View infoVin2;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_content_vin)
    TextView tvContentVin;
    @BindView(R.id.tv_content_store)
    TextView tvContentStore;
    @BindView(R.id.tv_content_src)
    TextView tvContentSrc;
    @BindView(R.id.tv_content_end)
    TextView tvContentEnd;
    @BindView(R.id.tv_content_task_type)
    TextView tvContentTaskType;
    @BindView(R.id.tv_content_pdi)
    TextView tvContentPdi;
    @BindView(R.id.tv_content_dest_name)
    TextView tvContentDestName;
    @BindView(R.id.tv_content_confirm)
    TextView tvContentConfirm;
    TextView tvContentCarType;

    /**
     * Switched with infoVinScan. After the receiving leg ends with a ship leg pending, the
     * outgoing scan row replaces the incoming scan row until the cycle finishes.
     */
    @BindView(R.id.info_vin2_scan_out)
    View infoVin2ScanOut;
    @BindView(R.id.info_vin_scan)
    View infoVinScan;
    @BindView(R.id.tv_content2_vin)
    TextView tvContent2Vin;
    @BindView(R.id.tv_content2_store)
    TextView tvContent2Store;
    @BindView(R.id.tv_content2_src)
    TextView tvContent2Src;
    @BindView(R.id.tv_content2_end)
    TextView tvContent2End;
    @BindView(R.id.tv_content2_task_type)
    TextView tvContent2TaskType;

    /**
     * Lookup result from receiveBarge. Its id is the receiving barge id that checkQualityRecord,
     * receiveBargeStart, bargeEnd and inboundBargeSplit use. It is only replaced by the next
     * successful lookup and is never set back to null here.
     */
    ShortBargeBean shortBargeBean;
    /**
     * Result of receiveBargeStart, holding the recive and ship legs. The outgoing watcher, the
     * scan results and the choose popups all read it, and outbargeEnd is the only place that sets
     * it back to null.
     */
    ShortBargeBeginBean shortBargeBeginBean;
    private DB db;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_barge;
    }

    /**
     * No presenter is used. Every request is built here and sent through post with an ApiCallback.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Popup and view for the acceptance prompt. Both are inflated on first use and reused
     * afterwards, while the button listeners are attached again on every show so they capture the
     * current id.
     */
    PopupWindow popupWindow;
    View popView;

    /**
     * Shared by showChoose and showInboundChoose. Because the view is reused, a radio button
     * checked in one showing is still checked the next time. Whichever method ran last owns the
     * save button's listener.
     */
    PopupWindow popupWindowChoose;
    View popViewChoose;

    /**
     * receiveLegStarted true with shipLegStarted false is the state in which scan results are
     * compared with the ship VIN instead of being looked up.
     */
    boolean receiveLegStarted = false;
    boolean shipLegStarted = false;
    /**
     * Reasons offered by showCancel. The picker sends the display name to the server, not the
     * two-digit code.
     */
    List<TypeBean> cancelList = new ArrayList<>();
    /**
     * Each bean's selected flag is the selection state shown by both grids. zoneGroupId holds the
     * id of the chosen bean, and 0 means no group is chosen.
     */
    List<ZoneGroupBean> groupList = new ArrayList<>();

    ZoneGroupAdapter zoneGroupAdapter;
    ZoneGroupAdapter zoneGroupAdapter2;
    private int zoneGroupId = 0;
    /**
     * needGroup is true only when a stored group list was found. The two adapters exist only in
     * that case, which is why every grid reset below is guarded by needGroup.
     */
    private boolean needGroup = false;
    /**
     * Set to false by a successful lookup or a successful ship start, so a tap on the first grid
     * is ignored while a barge is in progress. When groups are used, the end, split and cancel
     * paths set it back to true.
     */
    private boolean canChooseGroup = true;

    @Override
    protected void onView() {
        db = new DB(this, VtApp.DB_NAME);
        // The stored JSON list of zone groups. A missing key yields the empty-string default, and
        // a stored literal "null" is treated the same as no groups.
        String groupLists = sharedPreferencesHelper.getSharedPreference("groupLists", "").toString();
        if (groupLists != null && !isNull(groupLists) && !"null".equals(groupLists)) {
            Gson gson2 = new GsonBuilder().create();
            Type listType = new TypeToken<List<UserInfo.WhsBean.ZoneGroupsBean>>() {

            }.getType();
            // The stored shape is parsed and then reduced to id and name pairs for the adapters.
            List<UserInfo.WhsBean.ZoneGroupsBean> zoneGroupsBeanList = gson2.fromJson(groupLists, listType);
            for (UserInfo.WhsBean.ZoneGroupsBean zoneGroupsBean : zoneGroupsBeanList) {
                groupList.add(new ZoneGroupBean(zoneGroupsBean.getId(), zoneGroupsBean.getGroupName()));
            }
            needGroup = true;
            // The title is the same either way. Only the group branch builds the grids, and
            // without them needGroup stays false and zoneGroupId stays 0.
            initActionBarView("对流短驳");
            initGroupView();
        } else {
            needGroup = false;
            initActionBarView("对流短驳");
        }
        // Idle state on entry: the receiving button reads as start, and the outgoing confirm and
        // cancel buttons are grey and disabled until bargeEnd finds a ship leg.
        tvResult2Confirm.setText("开始任务");
        tvContentConfirm.setBackground(getResources().getDrawable(R.drawable.shape_corner_four_gray));
        tvContentConfirm.setEnabled(false);
        tvCancel.setBackground(getResources().getDrawable(R.drawable.shape_corner_four_gray));
        tvCancel.setEnabled(false);

        cancelList.add(new TypeBean("01", "有质损"));
        cancelList.add(new TypeBean("02", "指令取消"));
        cancelList.add(new TypeBean("03", "其它"));
        // A typed VIN is upper-cased and looked up with isEditInput true. A successful lookup
        // therefore runs the quality check on its own, with no button press. Input is ignored
        // while either leg is held.
        editWatcher(tvVin, () -> {
            if (zoneGroupId == 0&&needGroup) {
                ToastUtil.showToast("请先选择分组");
                return;
            }
            if (shipLegStarted || receiveLegStarted) {
                return;
            } else {
                receiveBarge(tvVin.getText().toString().toUpperCase(), true);
            }
        });
        editWatcher(tvVinOut, () -> {
            // The outgoing VIN field acts only while a ship leg is held, and a typed VIN must
            // equal it after upper-casing. This watcher does not look at receiveLegStarted or
            // shipLegStarted.
            if (shortBargeBeginBean == null || shortBargeBeginBean.getShip() == null) {
                return;
            }
            String vinout = tvVinOut.getText().toString().toUpperCase();
            if (vinout.equals(shortBargeBeginBean.getShip().getVin())) {
                // A typed outgoing VIN is not passed through Tools.confrimVin. It must match the
                // ship VIN exactly once upper-cased.
                bargeStart(shortBargeBeginBean.getShip().getId());
            } else {
                ToastUtil.showToast("请扫描对流短驳中的出库的VIN");
            }
        });
    }
    @OnClick({R.id.ll_ocr_scan, R.id.ll_vin_scan, R.id.ll_ocr_scan_out, R.id.ll_vin_scan_out, R.id.tv_result2_confirm, R.id.tv_cancel, R.id.tv_content_confirm,R.id.tv_content_confirm_cancel})
    public void onViewClicked(View view) {
        //防重复点击
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // The OCR scan for the receiving VIN opens only while no receiving leg is held. The
            // outgoing controls are first put back to their grey, disabled start state so that a
            // new lookup begins from a clean panel.
            case R.id.ll_ocr_scan:
                if (!receiveLegStarted) {
                    if (zoneGroupId == 0&&needGroup) {
                        ToastUtil.showToast("请先选择分组");
                        return;
                    }
                    receiveLegStarted = false;
                    tvResult2Confirm.setText("开始任务");
                    shipLegStarted = false;
                    tvContentConfirm.setText("开始任务");
                    tvContentConfirm.setBackground(getResources().getDrawable(R.drawable.shape_corner_four_gray));
                    tvContentConfirm.setEnabled(false);
                    tvCancel.setBackground(getResources().getDrawable(R.drawable.shape_corner_four_gray));
                    tvCancel.setEnabled(false);
                    Intent intent = new Intent(this, SmartvisionCameraActivity.class);
                    // The camera writes its capture to the file given by FileUtil.getSaveFile, and
                    // its recognised text comes back in the RecogResult extra under request code
                    // 1.
                    intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra("contentType", "general");
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.ll_ocr_scan_out:
                // Only usable before the outgoing leg starts. Its result, under code 4, is acted
                // on only in the waiting state.
                if (!shipLegStarted) {
                    Intent intentorcout = new Intent(this, SmartvisionCameraActivity.class);
                    intentorcout.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intentorcout.putExtra("contentType", "general");
                    startActivityForResult(intentorcout, 4);
                }
                break;
            case R.id.ll_vin_scan:
                // Same guard and reset as the OCR branch. The barcode camera returns BarString and
                // BarStringType under request code 2.
                if (!receiveLegStarted) {
                    if (zoneGroupId == 0&&needGroup) {
                        ToastUtil.showToast("请先选择分组");
                        return;
                    }
                    receiveLegStarted = false;
                    tvResult2Confirm.setText("开始任务");
                    shipLegStarted = false;
                    tvContentConfirm.setText("开始任务");
                    tvContentConfirm.setBackground(getResources().getDrawable(R.drawable.shape_corner_four_gray));
                    tvContentConfirm.setEnabled(false);
                    tvCancel.setBackground(getResources().getDrawable(R.drawable.shape_corner_four_gray));
                    tvCancel.setEnabled(false);
                    Intent intentsm = new Intent(this, BarCodeCamera.class);
                    startActivityForResult(intentsm, 2);
                }
                break;
            case R.id.ll_vin_scan_out:
                if (!shipLegStarted) {
                    Intent intentvin = new Intent(this, BarCodeCamera.class);
                    startActivityForResult(intentvin, 5);
                }
                break;
            case R.id.tv_result2_confirm:
                // receiveLegStarted becomes true only after receiveBargeStart has stored
                // shortBargeBeginBean, which this branch reads.
                if (receiveLegStarted) {
                    // When the receiving leg is marked PDI "Y", the user chooses between its
                    // destination bin and a split. Otherwise the leg ends at once, using the
                    // lookup id from shortBargeBean rather than an id taken from the recive leg.
                    if(shortBargeBeginBean.getRecive()!=null&&shortBargeBeginBean.getRecive().getIsPid()!=null&&shortBargeBeginBean.getRecive().getIsPid().equals("Y")){
                        showInboundChoose(shortBargeBeginBean.getRecive().getDestBin());
                    }else{
                        bargeEnd(shortBargeBean.getId());
                    }
                } else {
                    // Before the receiving leg starts, this button runs the quality check for the
                    // looked-up VIN. If no lookup has succeeded yet, nothing happens.
                    if (shortBargeBean != null) {
                        checkQualityRecord(shortBargeBean.getVin());
                    }
                }
                break;
            case R.id.tv_content_confirm:
                // shipLegStarted is set only by a successful bargeStart. Every caller of bargeStart
                // first checks that a ship leg exists, so getShip() is non-null here.
                if (shipLegStarted) {
                    // Mirrors the receiving side. A PDI "Y" ship leg offers its destination bin or
                    // a split, and any other value ends the ship leg directly.
                    if(shortBargeBeginBean.getShip()!=null&&shortBargeBeginBean.getShip().getIsPid()!=null&&shortBargeBeginBean.getShip().getIsPid().equals("Y")){
                        showChoose(shortBargeBeginBean.getShip().getDestBin());
                    }else{
                        outbargeEnd(shortBargeBeginBean.getShip().getId());
                    }
                } else {
                    // Before the outgoing leg starts, this button opens a barcode scan under code
                    // 2. receiveLegStarted is still true then, so onActivityResult compares the VIN
                    // with the ship leg instead of calling receiveBarge.
                    Intent intent = new Intent(this, BarCodeCamera.class);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.tv_cancel:
            case R.id.tv_content_confirm_cancel:
                showCancel();
                break;
            default:
                break;
        }
    }

    /**
     * The cancel request is sent only when an option is chosen. The ship id is read at that
     * moment, not when the picker opens. For example, picking the third row sends
     * cancelList.get(2).getName(), the "其它" reason.
     */
    public void showCancel() {

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                cancelShipBarge(shortBargeBeginBean.getShip().getId(), cancelList.get(options1).getName());
            }
        }).build();

        pvOptions.setPicker(cancelList);
        pvOptions.show();
    }

    /**
     * Action-bar group picker. A choice puts the group name in the title, registers this method
     * again as the title button's handler and sets zoneGroupId. It does not touch the selected
     * flags in groupList and does not check canChooseGroup.
     */
    public void showGroup() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                initActionBarView("对流短驳", true, groupList.get(options1).getName(), button -> showGroup());
                zoneGroupId = groupList.get(options1).getId();
            }
        }).build();

        pvOptions.setPicker(groupList);
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera returns another result code and is ignored, so the screen
        // state is left unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case 1:
                    // An empty result from Tools.confrimVin is reported as an unrecognised VIN and
                    // nothing else happens.
                    String vin = Tools.confrimVin(data.getStringExtra("RecogResult"));
                    if (isNull(vin)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        return;
                    } else {
                        // Waiting for the outgoing VIN: a match starts the ship leg and a mismatch
                        // only shows a toast. In any other state the VIN is looked up with
                        // isEditInput false, so the user still has to press the start button.
                        if (!shipLegStarted&&receiveLegStarted) {
                            // If the state is "waiting" but no ship leg is held, the scan is
                            // dropped silently rather than being treated as a new lookup.
                            if (shortBargeBeginBean == null || shortBargeBeginBean.getShip() == null) {
                                return;
                            }
                            String outVin = shortBargeBeginBean.getShip().getVin();
                            if (vin.equals(outVin)){
                                bargeStart(shortBargeBeginBean.getShip().getId());
                            }else {
                                ToastUtil.showToast("请扫描对流短驳中的出库的VIN");
                            }
                        } else {
                            receiveBarge(vin, false);
                        }
                    }
                    break;
                case 2:
                    String barString = data.getStringExtra("BarString");
                    String barStringType = data.getStringExtra("BarStringType");
                    // A barcode result without a type is dropped silently.
                    if (barStringType == null || barStringType.equals("")) {
                        return;
                    } else {
                        // The raw barcode text is recorded in importRecogResultMessage with error
                        // code 0 before the VIN is checked.
                        importRecogResultMessage = new ImportRecogResultMessage();
                        importRecogResultMessage.setErrorException(0);
                        importRecogResultMessage.BarString.add(barString);
                        String vin1 = Tools.confrimVin(data.getStringExtra("BarString"));
                        if (isNull(vin1)) {
                            ToastUtil.showToast("未识别出正确格式的VIN码");
                            return;
                        } else {
                            // Code 2 also comes from tv_content_confirm while the outgoing leg is
                            // pending. In that state the scan is matched against the ship VIN, so
                            // the same camera serves both legs.
                            if (!shipLegStarted&&receiveLegStarted) {
                                if (shortBargeBeginBean == null || shortBargeBeginBean.getShip() == null) {
                                    return;
                                }
                                String outVin = shortBargeBeginBean.getShip().getVin();
                                if (vin1.equals(outVin)){
                                    bargeStart(shortBargeBeginBean.getShip().getId());
                                }else {
                                    ToastUtil.showToast("请扫描对流短驳中的出库的VIN");
                                }

                            } else {
                                receiveBarge(vin1, false);
                            }
                        }
                    }

                    break;
                case 4:
                    String vinout = Tools.confrimVin(data.getStringExtra("RecogResult"));
                    if (isNull(vinout)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        return;
                    } else {
                        // An outgoing OCR scan acts only in the waiting state. Unlike code 1, a
                        // scan in any other state is ignored and no lookup is made.
                        if (!shipLegStarted&&receiveLegStarted) {
                            if (shortBargeBeginBean == null || shortBargeBeginBean.getShip() == null) {
                                return;
                            }
                            String outVin = shortBargeBeginBean.getShip().getVin();
                            if (vinout.equals(outVin)){
                                bargeStart(shortBargeBeginBean.getShip().getId());
                            }else {
                                ToastUtil.showToast("请扫描对流短驳中的出库的VIN");
                            }
                        }
                    }
                    break;
                case 5:
                    String barString2 = data.getStringExtra("BarString");
                    String barStringType2 = data.getStringExtra("BarStringType");
                    if (barStringType2 == null || barStringType2.equals("")) {
                        return;
                    } else {
                        importRecogResultMessage = new ImportRecogResultMessage();
                        importRecogResultMessage.setErrorException(0);
                        importRecogResultMessage.BarString.add(barString2);
                        String vin2 = Tools.confrimVin(data.getStringExtra("BarString"));
                        if (isNull(vin2)) {
                            ToastUtil.showToast("未识别出正确格式的VIN码");
                            return;
                        } else {
                            // Outgoing barcode scan. As with code 4, it acts only in the waiting
                            // state and otherwise does nothing.
                            if (!shipLegStarted&&receiveLegStarted) {
                                if (shortBargeBeginBean == null || shortBargeBeginBean.getShip() == null) {
                                    return;
                                }
                                String outVin = shortBargeBeginBean.getShip().getVin();
                                if (vin2.equals(outVin)){
                                    bargeStart(shortBargeBeginBean.getShip().getId());
                                }else {
                                    ToastUtil.showToast("请扫描对流短驳中的出库的VIN");
                                }

                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Shown when the quality check does not return "Y". One button dismisses the popup and closes
     * the screen. The other starts the receiving leg with the given barge id, unless a leg has
     * already started, and then dismisses.
     */
    public void showAcceptancePop(int id) {
        if (popView == null) {
            popView = LinearLayout.inflate(this, R.layout.pop_acceptance_inspection, null);
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setContentView(popView);
        }

        //true点击外部可以消失，false只能点击按钮消失
        popupWindow.setOutsideTouchable(false);
        //设置焦点
        popupWindow.setFocusable(true);

        TextView tvMassNo = popView.findViewById(R.id.tv_pop_mass);
        // The label is set here in code, replacing whatever the layout holds.
        tvMassNo.setText("返回首页");
        TextView tvSava = popView.findViewById(R.id.tv_pop_sava);
        tvMassNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                finish();
            }
        });

        tvSava.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!receiveLegStarted) {
                    receiveBargeStart(id);
                }
                popupWindow.dismiss();
            }
        });
        // The window is dimmed to half opacity while the popup is up. The dismiss listener
        // restores full opacity whichever button closed it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1.0f;
            getWindow().setAttributes(lp1);
        });
        popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
    }

    /**
     * The first radio button is labelled with the ship leg's destination bin and ends the ship leg
     * normally. The second button splits it. Saving with neither button checked only shows a toast
     * and keeps the popup open.
     */
    public void showChoose(String destBin) {
        if (popViewChoose == null) {
            popViewChoose = LinearLayout.inflate(this, R.layout.pop_choose, null);
        }
        if (popupWindowChoose == null) {
            popupWindowChoose = new PopupWindow(popViewChoose, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindowChoose.setContentView(popViewChoose);
        }
        //true点击外部可以消失，false只能点击按钮消失
        popupWindowChoose.setOutsideTouchable(false);
        //设置焦点
        popupWindowChoose.setFocusable(true);

        TextView tvSava = popViewChoose.findViewById(R.id.tv_pop_sava);

        RadioButton first = popViewChoose.findViewById(R.id.first_radio);
        RadioButton second = popViewChoose.findViewById(R.id.second_radio);
        first.setText(destBin);

        tvSava.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (first.isChecked() || second.isChecked()) {
                    popupWindowChoose.dismiss();
                    // The second button is checked first, so if both are reported as checked, the
                    // split wins.
                    if (second.isChecked()) {
                        bargeSplit(shortBargeBeginBean.getShip().getId());
                    } else {
                        outbargeEnd(shortBargeBeginBean.getShip().getId());
                    }

                } else {
                    ToastUtil.showToast("请选择");
                }

            }
        });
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
     * Inbound version of showChoose on the same popup. The first button ends the receiving leg by
     * its lookup id. The second sends the barge to inboundBargeSplit.
     */
    public void showInboundChoose(String destBin) {
        if (popViewChoose == null) {
            popViewChoose = LinearLayout.inflate(this, R.layout.pop_choose, null);
        }
        if (popupWindowChoose == null) {
            popupWindowChoose = new PopupWindow(popViewChoose, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindowChoose.setContentView(popViewChoose);
        }
        //true点击外部可以消失，false只能点击按钮消失
        popupWindowChoose.setOutsideTouchable(false);
        //设置焦点
        popupWindowChoose.setFocusable(true);

        TextView tvSava = popViewChoose.findViewById(R.id.tv_pop_sava);

        RadioButton first = popViewChoose.findViewById(R.id.first_radio);
        RadioButton second = popViewChoose.findViewById(R.id.second_radio);
        first.setText(destBin);

        tvSava.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (first.isChecked() || second.isChecked()) {
                    popupWindowChoose.dismiss();
                    if (second.isChecked()) {
                        inboundBargeSplit(shortBargeBean.getId());
                    } else {
                        bargeEnd(shortBargeBean.getId());
                    }

                } else {
                    ToastUtil.showToast("请选择");
                }

            }
        });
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
     * The centre and warehouse ids come from preferences with a default of 0. A stored value that
     * is not an integer string makes Integer.parseInt throw NumberFormatException before any
     * request is sent.
     */
    private void receiveBarge(String vin, boolean isEditInput) {
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        map.put("centerId",Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId",Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("vin", vin);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().receiveBarge(map, VtApp.token);
        post(observable, new ApiCallback(this) {

            @Override
            public void onSuccess(String result) {
                // The group choice is locked as soon as any lookup succeeds, even before a leg
                // starts.
                canChooseGroup=false;
                shortBargeBean = new GsonBuilder().create().fromJson(result, ShortBargeBean.class);
                if (shortBargeBean != null) {
                    vin.equals(shortBargeBean.getVin());
                    tvContent2Vin.setText(notNull(shortBargeBean.getVin()));
                    tvContent2Store.setText(notNull(shortBargeBean.getWhName()));
                    tvContent2Src.setText(notNull(shortBargeBean.getSrcBin()));
                    tvContent2End.setText(notNull(shortBargeBean.getDestBin()));
                    // The PDI row is shown only when the lookup is marked "Y". The text below is
                    // set either way.
                    if ("Y".equals(shortBargeBean.getIsPid())) {
                        llPdi.setVisibility(View.VISIBLE);
                    } else {
                        llPdi.setVisibility(View.GONE);
                    }
                    tvPdi.setText("Y".equals(shortBargeBean.getIsPid()) ? "是" : "否");
                    // Plan type "01" is shown as inbound and "02" as outbound. Any other code
                    // leaves the previous text in place.
                    if (shortBargeBean.getPlanType().equals("01")) {
                        tvContent2TaskType.setText("入库");
                    } else if (shortBargeBean.getPlanType().equals("02")) {
                        tvContent2TaskType.setText("出库");
                    }
                    // The receiving flag is cleared here, so the auto-continue below always takes
                    // the quality-check branch. For example, a typed VIN whose lookup succeeds
                    // sets the flag to false and then calls checkQualityRecord with the returned
                    // VIN.
                    receiveLegStarted = false;
                    tvInport2Type.setText("有指令计划导入");
                    tvResult2Confirm.setText("开始任务");
                    infoVin1.setVisibility(View.VISIBLE);
                    if (isEditInput) {
                        if (receiveLegStarted) {
                            bargeEnd(shortBargeBean.getId());
                        } else {
                            if (shortBargeBean != null) {
                                checkQualityRecord(shortBargeBean.getVin());
                            }
                        }
                    }
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String msg) {

                dismissDialog();
                // A failed lookup hides the receiving panel, so stale details from an earlier VIN
                // are not left on screen.
                infoVin1.setVisibility(View.GONE);
                ToastUtil.showToast(msg);
            }

            @Override
            public void onFinish() {
                // dismissDialog is called from every callback, so the progress dialog closes
                // whichever of them runs.
                dismissDialog();
            }
        });
    }

    /**
     * zoneGroupId is sent as it stands, 0 when groups are not used. Each panel is filled only if
     * its leg is present and shortBargeBean is set. receiveLegStarted becomes true even when both
     * legs are absent.
     */
    private void receiveBargeStart(int id) {
        disPlayProgress("请稍后...");
        Map<String, Integer> map = new HashMap<>();
        map.put("id", id);
        map.put("zoneGroupId", zoneGroupId);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().receiveBargeStart(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                // Both panels are hidden first and then shown again only for the legs present. A
                // response with no ship leg leaves the outgoing panel hidden.
                shortBargeBeginBean = new GsonBuilder().create().fromJson(result, ShortBargeBeginBean.class);
                infoVin1.setVisibility(View.GONE);
                infoVin2.setVisibility(View.GONE);
                if (shortBargeBean != null && shortBargeBeginBean.getRecive() != null) {
                    tvContent2Vin.setText(notNull(shortBargeBeginBean.getRecive().getVin()));
                    tvContent2Store.setText(notNull(shortBargeBeginBean.getRecive().getWhName()));
                    tvContent2Src.setText(notNull(shortBargeBeginBean.getRecive().getSrcBin()));
                    tvContent2End.setText(notNull(shortBargeBeginBean.getRecive().getDestBin()));
                    if (shortBargeBeginBean.getRecive().getPlanType().equals("01")) {
                        tvContent2TaskType.setText("入库");
                    } else if (shortBargeBeginBean.getRecive().getPlanType().equals("02")) {
                        tvContent2TaskType.setText("出库");
                    }
                    tvInport2Type.setText("有指令计划导入");
                    infoVin1.setVisibility(View.VISIBLE);
                }

                if (shortBargeBean != null && shortBargeBeginBean.getShip() != null) {
                    tvContentVin.setText(notNull(shortBargeBeginBean.getShip().getVin()));
                    tvContentStore.setText(notNull(shortBargeBeginBean.getShip().getWhName()));
                    tvContentSrc.setText(notNull(shortBargeBeginBean.getShip().getSrcBin()));
                    tvContentEnd.setText(notNull(shortBargeBeginBean.getShip().getDestBin()));
                    tvContentDestName.setText(notNull(shortBargeBeginBean.getShip().getDestWhName()));
                    if (shortBargeBeginBean.getShip().getPlanType().equals("01")) {
                        tvContentTaskType.setText("入库");
                    } else if (shortBargeBeginBean.getShip().getPlanType().equals("02")) {
                        tvContentTaskType.setText("出库");
                    }
                    // A PDI "Y" ship leg is shown as red bold text. Otherwise the style is reset
                    // to black normal text, because the same TextView is reused across cycles.
                    if(shortBargeBeginBean.getShip().getIsPid()!=null&&shortBargeBeginBean.getShip().getIsPid().equals("Y")){
                        tvContentPdi.setText("是");
                        tvContentPdi.setTextColor(Color.RED);
                        tvContentPdi.getPaint().setFakeBoldText(true);
                        tvContentPdi.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                    }else{
                        tvContentPdi.setText("否");
                        tvContentPdi.setTextColor(Color.BLACK);
                        tvContentPdi.getPaint().setFakeBoldText(false);
                        tvContentPdi.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    tvInportType.setText("有指令计划导入");
                    infoVin2.setVisibility(View.VISIBLE);
                    // The outgoing panel is shown read-only here. Its confirm and cancel buttons
                    // stay disabled until bargeEnd finishes the receiving leg.
                    tvContentConfirm.setText("开始任务");
                    tvContentConfirm.setBackground(getResources().getDrawable(R.drawable.shape_corner_four_gray));
                    tvContentConfirm.setEnabled(false);
                    tvCancel.setBackground(getResources().getDrawable(R.drawable.shape_corner_four_gray));
                    tvCancel.setEnabled(false);
                    tvCancel.setVisibility(View.VISIBLE);
                }
                ToastUtil.showToast("开始任务成功");
                tvVin.setEnabled(false);
                receiveLegStarted = true;
                shipLegStarted = false;
                tvResult2Confirm.setText("结束任务");
                dismissDialog();

            }

            @Override
            public void onFailure(String msg) {
                dismissDialog();
                // On failure the receiving leg is treated as not started, so the start button and
                // the scans stay usable for another try.
                receiveLegStarted = false;
                ToastUtil.showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }
        });
    }


    /**
     * Ends the receiving leg by its lookup id. outbargeEnd calls the same endpoint with the ship
     * id.
     */
    private void bargeEnd(int id) {
        disPlayProgress("请稍后...");
        Map<String, Integer> map = new HashMap<>();
        map.put("id", id);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().bargeEnd(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast("任务结束成功", true);
                infoVin1.setVisibility(View.GONE);
                // With a ship leg, receiveLegStarted is left true so the next scan is matched
                // against the ship VIN. The outgoing panel and the read-only group grid take over.
                // Without one, the cycle is over and the screen returns to VIN scanning with the
                // group cleared and unlocked.
                if (shortBargeBeginBean != null && shortBargeBeginBean.getShip() != null) {
                    infoVinScan.setVisibility(View.GONE);
                    infoVin2.setVisibility(View.VISIBLE);
                    infoVin2ScanOut.setVisibility(View.VISIBLE);
                    // The editable grid is swapped for the read-only grid, which is refreshed so
                    // it shows the group chosen for this cycle.
                    if(needGroup) {
                        zoneGroupRecyclerView.setVisibility(View.GONE);
                        zoneGroupRecyclerView2.setVisibility(View.VISIBLE);
                        zoneGroupAdapter2.notifyDataSetChanged();
                    }
                    tvContentConfirm.setEnabled(true);
                    shipLegStarted = false;
                    tvContentConfirm.setBackground(getResources().getDrawable(R.drawable.shape_corner_four_theme_color));
                    // Cancelling the ship leg is allowed only when its source bin differs from the
                    // receiving leg's destination bin. For example, if both are the same bin, the
                    // cancel button stays grey and disabled.
                    if (shortBargeBeginBean.getShip().getSrcBin().equals(shortBargeBeginBean.getRecive().getDestBin())) {
                        tvCancel.setBackground(getResources().getDrawable(R.drawable.shape_corner_four_gray));
                        tvCancel.setEnabled(false);
                    } else {
                        tvCancel.setBackground(getResources().getDrawable(R.drawable.shape_corner_four_theme_color));
                        tvCancel.setEnabled(true);
                    }
                } else {
                    if (needGroup) {
                        canChooseGroup = true;
                        resetZoneGroupView();
                    }
                    infoVinScan.setVisibility(View.VISIBLE);
                    shipLegStarted = false;
                    receiveLegStarted = false;
                }
                // In both branches the VIN field is re-enabled and emptied, ready for the next
                // lookup or the outgoing scan.
                tvVin.setEnabled(true);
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

    /**
     * Starts the ship leg. From here both VIN fields are disabled and the cancel button is hidden
     * until the leg ends. shipLegStarted true makes tv_content_confirm end the leg instead of
     * scanning.
     */
    private void bargeStart(int id) {
        disPlayProgress("请稍后...");
        Map<String, Integer> map = new HashMap<>();
        map.put("id", id);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().bargeStart(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                canChooseGroup = false;
                ToastUtil.showToast("任务开始成功", true);
                infoVin1.setVisibility(View.GONE);
                tvContentConfirm.setText("结束任务");
                infoVin2.setVisibility(View.VISIBLE);
                // Both VIN fields are disabled, so neither typed input can start another lookup or
                // ship start while the ship leg runs.
                tvVinOut.setEnabled(false);
                tvContentConfirm.setEnabled(true);
                shipLegStarted = true;
                tvContentConfirm.setBackground(getResources().getDrawable(R.drawable.shape_corner_four_theme_color));
                tvCancel.setVisibility(View.GONE);
                tvVin.setEnabled(false);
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
     * Ends the ship leg and finishes the whole cycle. It posts to the same bargeEnd endpoint as
     * the receiving side, but with the ship id.
     */
    private void outbargeEnd(int id) {
        disPlayProgress("请稍后...");
        Map<String, Integer> map = new HashMap<>();
        map.put("id", id);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().bargeEnd(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast("任务结束成功", true);
                infoVin1.setVisibility(View.GONE);
                infoVin2.setVisibility(View.GONE);
                // Groups are cleared and unlocked, and the editable grid comes back. Both adapters
                // are refreshed because they display the same list.
                if(needGroup) {
                    canChooseGroup = true;
                    zoneGroupRecyclerView2.setVisibility(View.GONE);
                    zoneGroupRecyclerView.setVisibility(View.VISIBLE);
                    resetZoneGroupView();
                    resetZoneGroupView2();
                }
                infoVinScan.setVisibility(View.VISIBLE);
                infoVin2ScanOut.setVisibility(View.GONE);
                shipLegStarted = false;
                receiveLegStarted = false;
                tvContentConfirm.setText("开始任务");
                tvResult2Confirm.setText("开始任务");
                tvContentConfirm.setEnabled(false);
                tvContentConfirm.setBackground(getResources().getDrawable(R.drawable.shape_corner_four_theme_color));

                tvVin.setEnabled(true);
                tvVinOut.setEnabled(true);
                tvVinOut.setText("");
                // With the ship leg cleared, the outgoing watcher and the scan results return
                // early until a new start response arrives.
                shortBargeBeginBean = null;
                tvCancel.setBackground(getResources().getDrawable(R.drawable.shape_corner_four_theme_color));
                tvCancel.setEnabled(false);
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
     * Ends the ship leg as a split, with the same screen reset as outbargeEnd. Unlike outbargeEnd,
     * it keeps shortBargeBeginBean and leaves the outgoing confirm and cancel buttons enabled.
     */
    private void bargeSplit(int id) {
        disPlayProgress("请稍后...");
        Map<String, Integer> map = new HashMap<>();
        map.put("id", id);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().bargeSplit(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast("任务结束成功", true);
                tvVinOut.setEnabled(true);
                tvVinOut.setText("");
                infoVin1.setVisibility(View.GONE);
                infoVin2.setVisibility(View.GONE);
                if(needGroup) {
                    canChooseGroup = true;
                    zoneGroupRecyclerView2.setVisibility(View.GONE);
                    zoneGroupRecyclerView.setVisibility(View.VISIBLE);
                    resetZoneGroupView();
                    resetZoneGroupView2();
                }
                infoVinScan.setVisibility(View.VISIBLE);
                infoVin2ScanOut.setVisibility(View.GONE);
                shipLegStarted = false;
                receiveLegStarted = false;
                tvContentConfirm.setText("开始任务");
                tvResult2Confirm.setText("开始任务");
                // With both flags false, a later press on tv_content_confirm opens the barcode
                // scan under code 2. Its result is then sent to receiveBarge as a new lookup.
                tvContentConfirm.setEnabled(true);
                tvContentConfirm.setBackground(getResources().getDrawable(R.drawable.shape_corner_four_theme_color));
                tvCancel.setEnabled(true);
                tvCancel.setBackground(getResources().getDrawable(R.drawable.shape_corner_four_theme_color));
                tvVin.setEnabled(true);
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
     * The inbound split posts to createRelocationRepairPdi. It sends the lookup id as bargeId, the
     * recive leg's plan type and the stored warehouse id, with the same parse rule as
     * receiveBarge.
     */
    private void inboundBargeSplit(int id) {
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        map.put("bargeId", id);
        map.put("planType",shortBargeBeginBean.getRecive().getPlanType());
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        Observable<ResponseBody> observable = ApiClient.getInstence().API().createRelocationRepairPdi(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast("任务结束成功", true);
                infoVin1.setVisibility(View.GONE);
                infoVin2.setVisibility(View.GONE);
                // The success handling matches bargeSplit, apart from the tvVinOut reset.
                if(needGroup) {
                    canChooseGroup = true;
                    zoneGroupRecyclerView2.setVisibility(View.GONE);
                    zoneGroupRecyclerView.setVisibility(View.VISIBLE);
                    resetZoneGroupView();
                    resetZoneGroupView2();
                }
                infoVinScan.setVisibility(View.VISIBLE);
                infoVin2ScanOut.setVisibility(View.GONE);
                shipLegStarted = false;
                receiveLegStarted = false;
                tvContentConfirm.setText("开始任务");
                tvResult2Confirm.setText("开始任务");
                tvContentConfirm.setEnabled(true);
                tvContentConfirm.setBackground(getResources().getDrawable(R.drawable.shape_corner_four_theme_color));
                tvCancel.setEnabled(true);
                tvCancel.setBackground(getResources().getDrawable(R.drawable.shape_corner_four_theme_color));
                tvVin.setEnabled(true);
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
     * The server's answer decides the next step. If check is "Y", the receiving leg starts
     * directly. A missing or different value shows the acceptance popup first.
     */
    private void checkQualityRecord(String vin) {
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        map.put("centerId",Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId",Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("vin", vin);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().checkQualityRecord(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject1 = null;
                try {
                    jsonObject1 = new JSONObject(result);
                    if (jsonObject1.has("check") && jsonObject1.getString("check") != null && jsonObject1.getString("check").equals("Y")) {
                        receiveBargeStart(shortBargeBean.getId());
                    } else {
                        showAcceptancePop(shortBargeBean.getId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
     * Sends the ship id, the chosen reason name and the stored centre and warehouse ids. A
     * non-integer stored id throws before sending, as in receiveBarge.
     */
    private void cancelShipBarge(int id, String cancelReason) {
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("cancelReason", cancelReason);
        map.put("centerId",Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId",Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        Observable<ResponseBody> observable = ApiClient.getInstence().API().cancelShipBarge(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                // On success the screen returns to incoming VIN scanning, with both outgoing
                // buttons grey and disabled. shortBargeBeginBean and the outgoing VIN text are
                // left as they were.
                infoVin2ScanOut.setVisibility(View.GONE);
                infoVinScan.setVisibility(View.VISIBLE);
                ToastUtil.showToast("任务取消成功", true);
                infoVin1.setVisibility(View.GONE);
                infoVin2.setVisibility(View.GONE);
                if(needGroup) {
                    canChooseGroup = true;
                    zoneGroupRecyclerView2.setVisibility(View.GONE);
                    zoneGroupRecyclerView.setVisibility(View.VISIBLE);
                    resetZoneGroupView();
                    resetZoneGroupView2();
                }
                shipLegStarted = false;
                receiveLegStarted = false;
                tvVin.setEnabled(true);
                tvContentConfirm.setText("开始任务");
                tvResult2Confirm.setText("开始任务");
                tvContentConfirm.setEnabled(false);
                tvContentConfirm.setBackground(getResources().getDrawable(R.drawable.shape_corner_four_gray));
                tvCancel.setBackground(getResources().getDrawable(R.drawable.shape_corner_four_gray));
                tvCancel.setEnabled(false);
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

    private void initGroupView() {
        // The column count is capped at three. For example, five groups give three columns in two
        // rows, while two groups give two columns.
        int spanCount = groupList.size();
        if (spanCount > 3) {
            spanCount = 3;
        }
        zoneGroupAdapter = new ZoneGroupAdapter(groupList, this, spanCount);
        GridLayoutManager gm = new GridLayoutManager(this, spanCount);
        zoneGroupRecyclerView.setLayoutManager(gm);
        zoneGroupRecyclerView.setAdapter(zoneGroupAdapter);
        zoneGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only one group can be selected at a time. Tapping the group that is already
                // selected does nothing, so the group cannot be cleared by tapping it again.
                if (canChooseGroup) {
                    ZoneGroupBean positionBean = groupList.get(position);
                    if (!positionBean.getSelected()) {
                        for (ZoneGroupBean bean : groupList) {
                            bean.setSelected(false);
                        }
                        positionBean.setSelected(true);
                        zoneGroupId = positionBean.getId();
                        zoneGroupAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // The second grid gets no click listener, so it only mirrors the selection.
        zoneGroupAdapter2 = new ZoneGroupAdapter(groupList, this, spanCount);
        GridLayoutManager gm2 = new GridLayoutManager(this, spanCount);
        zoneGroupRecyclerView2.setLayoutManager(gm2);
        zoneGroupRecyclerView2.setAdapter(zoneGroupAdapter2);
    }

    /**
     * Clears every selection and sets zoneGroupId back to 0, meaning no group. Only the first grid
     * is refreshed here.
     */
    private void resetZoneGroupView() {
        for (ZoneGroupBean itemBean : groupList) {
            itemBean.setSelected(false);
        }
        zoneGroupId = 0;
        zoneGroupAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes only the mirror grid. Callers run resetZoneGroupView first so the cleared flags
     * are already in groupList.
     */
    private void resetZoneGroupView2() {
        zoneGroupAdapter2.notifyDataSetChanged();
    }
}
