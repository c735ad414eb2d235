/*
 * Records a quality inspection for one vehicle, which is found by a typed, OCR-read or
 * barcode-scanned VIN. A found VIN is first checked by qualityRecordFlag, and only when that check
 * succeeds does qualityRecordQuery load the vehicle into massSelectVinBean and reset the form.
 * massSelectVinBean gates both buttons. Save-and-back writes the form as JSON under the "MassData"
 * preference and finishes. Save uploads the form and photos in one multipart request. onView
 * restores a stored draft, and both a new vehicle lookup and a successful upload blank it. Photos
 * taken here are tracked in paths and deleted from storage and MediaStore in onDestroy.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kernal.barcode.activity.BarCodeCamera;
import com.kernal.barcode.sdk.ImportRecogResultMessage;
import com.kernal.smartvision.activity.SmartvisionCameraActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.fenvatec.yp_zbb.zbb.LT.adapter.GridImageAdapter;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiClient;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.MassInfoCommitBean;
import com.fenvatec.yp_zbb.zbb.LT.mode.MassSelectVinBean;
import com.fenvatec.yp_zbb.zbb.LT.mode.TypeBean;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.LT.utils.Tools;
import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.DateTimeDialogOnlyYMD;
import com.fenvatec.yp_zbb.zbb.activity.FileUtil;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;

import io.reactivex.Observable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 质量问题
 */
public class MassRecordActivity extends BaseMvpActivity {

    @BindView(R.id.action_bar)
    ActionBarView actionBar;
    @BindView(R.id.ll_ocr_scan)
    LinearLayout llOcrScan;
    @BindView(R.id.tv_orc_scan)
    TextView tvOrcScan;
    @BindView(R.id.ll_vin_scan)
    LinearLayout llVinScan;
    @BindView(R.id.tv_vin_scan)
    TextView tvVinScan;
    @BindView(R.id.tv_vin)
    EditText tvVin;
    @BindView(R.id.infoVin)
    LinearLayout infoVin;
    @BindView(R.id.tv_content_store)
    TextView tvContentStore;
    @BindView(R.id.tv_content_vin)
    TextView tvContentVin;
    @BindView(R.id.tv_content_car_bran)
    TextView tvContentCarBran;
    @BindView(R.id.tv_content_task_type)
    TextView tvContentTaskType;
    @BindView(R.id.tv_content_car_type)
    TextView tvContentCarType;
    @BindView(R.id.tv_content_link)
    TextView tvContentLink;
    @BindView(R.id.tv_content_src)
    TextView tvContentSrc;
    @BindView(R.id.et_response)
    EditText etResponse;
    @BindView(R.id.tv_hapen_time)
    TextView tvHapenTime;
    @BindView(R.id.tv_remark)
    EditText tvRemark;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_sava)
    TextView tvSava;
    @BindView(R.id.tv_sava_back)
    TextView tvSavaBack;
    /**
     * Photos shown by gridImageAdapter; the same list is handed to the adapter, restored from the
     * draft, stored back into it, and read by commitInfo for upload.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Picker entries for the inspection stage; the draft stores a position in this list, not the
     * code, so the order must stay fixed. For example, position 1 restores as 下线检查 but uploads
     * code "00".
     */
    private List<TypeBean> quailtyLinkList = new ArrayList<>();//质检环节
    /**
     * Position in quailtyLinkList; set by the picker, the draft, or reset to 0 when a vehicle is
     * loaded.
     */
    private int qualityLinkIndex = 0;//当前选择
    /**
     * Picker entries for entry purpose; the draft stores positions in this list, so the order must
     * stay fixed.
     */
    private List<TypeBean> entryPurposeList = new ArrayList<>();//录入目的
    private int entryPurposeIndex = 0;//当前选择

    /**
     * Shared format for the happen time, the start time and the end time, so all three reach the
     * server in the same text form.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Set when a vehicle is loaded or a draft is restored, then sent as startTime. The time span
     * of a record therefore runs from that moment to the upload.
     */
    private String beginTime;//开始时间

    /**
     * Vehicle returned by the query or rebuilt from the draft; while null, both save buttons only
     * show a toast.
     */
    private MassSelectVinBean massSelectVinBean;


    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYMD;

    /**
     * No presenter is used; network calls go straight through post() with ApiCallback instances.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mass_record;
    }

    @Override
    protected void onView() {
        initActionBarView("收车质检");

        // The codes are not in list order: index 0 is "01" and index 1 is "00". Code lookups must
        // go through getCode() and never use the index itself.
        quailtyLinkList.add(new TypeBean("01", "收车检查"));
        quailtyLinkList.add(new TypeBean("00", "下线检查"));
        quailtyLinkList.add(new TypeBean("02", "驳车入库"));
        quailtyLinkList.add(new TypeBean("03", "日常维护"));
        quailtyLinkList.add(new TypeBean("04", "库内短驳"));
        quailtyLinkList.add(new TypeBean("05", "库外短驳"));
        quailtyLinkList.add(new TypeBean("06", "提车发运"));
        quailtyLinkList.add(new TypeBean("07", "PDI检测"));
        quailtyLinkList.add(new TypeBean("08", "备车上道"));
        quailtyLinkList.add(new TypeBean("09", "车辆停放"));
        quailtyLinkList.add(new TypeBean("10", "装船"));
        quailtyLinkList.add(new TypeBean("11", "卸船"));
        quailtyLinkList.add(new TypeBean("12", "过驳"));
        quailtyLinkList.add(new TypeBean("13", "装板"));
        quailtyLinkList.add(new TypeBean("14", "卸板"));
        quailtyLinkList.add(new TypeBean("15", "其它"));

        entryPurposeList.add(new TypeBean("R", "质检记录"));
        entryPurposeList.add(new TypeBean("I", "质损录入"));
        entryPurposeList.add(new TypeBean("C", "Canopy录入"));

        // The happen time defaults to now and is overwritten below if a draft holds one.
        tvHapenTime.setText(formatter.format(new Date(System.currentTimeMillis())));
        // The adapter's add-photo callback is onAddPicClickListener, which opens the camera after
        // the storage permission is granted.
        gridImageAdapter = new GridImageAdapter(this, onAddPicClickListener);
        initWidget(this, recyclerView, selectList, gridImageAdapter);

        //读取是否存在之前的数据
        String data = sharedPreferencesHelper.getSharedPreference("MassData", "").toString();

        // A draft is only used when parsing gives a bean; an empty stored value leaves commitBean
        // null and the form at its defaults.
        MassInfoCommitBean commitBean = new GsonBuilder().create().fromJson(data, MassInfoCommitBean.class);

        if (commitBean != null) {
            //有数据就展示到界面相关布局

            massSelectVinBean = new MassSelectVinBean();

            // The vehicle bean is rebuilt from the draft, so saving again or uploading works
            // without a new lookup. The shipping plan id comes back as the bean id.
            massSelectVinBean.setVin(commitBean.getVin());
            massSelectVinBean.setBrand(commitBean.getBrand());
            massSelectVinBean.setId(commitBean.getShippingPlanId());
            massSelectVinBean.setModelName(commitBean.getModelName());
            massSelectVinBean.setManufacturer(commitBean.getManufacturer());
            massSelectVinBean.setBrand(commitBean.getBrand());
            massSelectVinBean.setWhName(commitBean.getWh());

            // Restored photos carry the paths saved with the draft, including the compressed path
            // that commitInfo uploads.
            selectList.addAll(commitBean.getImages());//图片数据
            gridImageAdapter.notifyDataSetChanged();


            infoVin.setVisibility(View.VISIBLE);
            tvContentStore.setText(massSelectVinBean.getWhName());
            tvContentVin.setText(massSelectVinBean.getVin());
            tvContentCarBran.setText(massSelectVinBean.getBrand());
            tvContentTaskType.setText(massSelectVinBean.getManufacturer());
            tvContentCarType.setText(massSelectVinBean.getModelName());

            tvContentVin.setText(commitBean.getVin());
            tvRemark.setText(commitBean.getRemark());
            etResponse.setText(commitBean.getResponsibleParty());
            tvHapenTime.setText(commitBean.getHappenDate());//发生时间
            // The stored index is used directly with get(). An index outside the list would throw
            // here, so the lists must not shrink between saving and restoring.
            tvContentLink.setText(quailtyLinkList.get(commitBean.getQuailtyLink()).getName());//链接
            qualityLinkIndex = commitBean.getQuailtyLink();

            tvContentSrc.setText(entryPurposeList.get(commitBean.getEntryPurpose()).getName());//录入目的

            entryPurposeIndex = commitBean.getEntryPurpose();

            tvRemark.setText(commitBean.getRemark());//备注

            // The start time is taken from the restore moment, not from when the draft was first
            // made.
            beginTime = formatter.format(new Date(System.currentTimeMillis()));
        }

        // Each VIN edit runs the same check-then-query chain used by OCR and barcode results.
        editWatcher(tvVin, () -> qualityRecordFlag(tvVin.getText().toString()));

        //设置屏幕录制 截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

    }

    @OnClick({R.id.ll_ocr_scan, R.id.ll_vin_scan, R.id.tv_mass_link, R.id.tv_content_src, R.id.tv_sava_back, R.id.tv_sava, R.id.tv_hapen_time})
    public void onViewClicked(View view) {
        // Rapid repeated taps are dropped so that a scan, picker or upload does not start twice.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // Request code 1 is matched in onActivityResult as an OCR result; the camera writes
            // its photo to the app's save file.
            case R.id.ll_ocr_scan:
                Intent intent = new Intent(this, SmartvisionCameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());//拍照保存图片的路径,String类型
                intent.putExtra("contentType", "general");//设置识别类型
                startActivityForResult(intent, 1);
                break;
            // Request code 2 is matched in onActivityResult as a barcode result.
            case R.id.ll_vin_scan:
                Intent intentsm = new Intent(this, BarCodeCamera.class);
                startActivityForResult(intentsm, 2);
                break;
            case R.id.tv_mass_link:
                showQulityLink(tvContentLink);
                break;
            case R.id.tv_hapen_time:
                showTime(tvHapenTime);
                break;
            case R.id.tv_content_src:
                showEntryPurpose(tvContentSrc);
                break;
            // The draft holds picker positions rather than codes and the photos as LocalMedia
            // objects. onView reads the same field names back.
            case R.id.tv_sava_back:
                //当前数据保存时sp
                if (massSelectVinBean == null) {
                    ToastUtil.showToast("请先查询车辆信息");
                    break;
                }
                // The vehicle fields are copied from massSelectVinBean, not from the text views,
                // so the stored VIN is the one that was looked up.
                MassInfoCommitBean massInfoCommitBean = new MassInfoCommitBean();
                massInfoCommitBean.setVin(massSelectVinBean.getVin());
                massInfoCommitBean.setWh(massSelectVinBean.getWhName());
                massInfoCommitBean.setQuailtyLink(qualityLinkIndex);
                massInfoCommitBean.setShippingPlanId(massSelectVinBean.getId());
                massInfoCommitBean.setEntryPurpose(entryPurposeIndex);
                massInfoCommitBean.setHappenDate(tvHapenTime.getText().toString());
                massInfoCommitBean.setBrand(massSelectVinBean.getBrand());
                massInfoCommitBean.setModelName(massSelectVinBean.getModelName());
                massInfoCommitBean.setManufacturer(massSelectVinBean.getManufacturer());
                massInfoCommitBean.setResponsibleParty(etResponse.getText().toString());
                massInfoCommitBean.setRemark(tvRemark.getText().toString());
                massInfoCommitBean.setImages(selectList);

                // Overwrites any earlier draft; only one draft exists at a time, under the
                // "MassData" key.
                sharedPreferencesHelper.put("MassData", new Gson().toJson(massInfoCommitBean));

                ToastUtil.showToast("质检保存成功", true);
                finish();
                break;
            // Upload uses the looked-up VIN and plan id; all other fields are read inside
            // commitInfo.
            case R.id.tv_sava:
                if (massSelectVinBean == null) {
                    ToastUtil.showToast("请先查询车辆信息");
                    break;
                }
                commitInfo(massSelectVinBean.getVin(), massSelectVinBean.getId());
                break;
        }
    }

    /**
     * The picked position is kept in qualityLinkIndex so that both the draft and the upload can
     * map it back to the list entry.
     */
    public void showQulityLink(TextView view) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String type = quailtyLinkList.get(options1).getName();
                qualityLinkIndex = options1;
                view.setText(type);
            }
        }).build();

        pvOptions.setPicker(quailtyLinkList);
        pvOptions.show();
    }

    /**
     * Same pattern as showQulityLink, writing entryPurposeIndex.
     */
    public void showEntryPurpose(TextView view) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String type = entryPurposeList.get(options1).getName();
                entryPurposeIndex = options1;
                view.setText(type);
            }
        }).build();

        pvOptions.setPicker(entryPurposeList);
        pvOptions.show();
    }

    /**
     * 时间选择器
     */
    private void showTime(TextView view) {
        // The chosen date is formatted with formatter, so the field keeps the "yyyy-MM-dd
        // HH:mm:ss" form that the upload sends as happenDate.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = formatter.format(date);
                view.setText(time);
            }
        }).build();

        // The picker opens at the current time, not at the time already shown in the field.
        Calendar calendar = Calendar.getInstance();

        pvTime.setDate(calendar);
        pvTime.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:    //OCR拍照识别
                    // Tools.confrimVin filters the recognised text; an empty result stops here
                    // with a toast and no lookup.
                    String result = Tools.confrimVin(data.getStringExtra("RecogResult"));
                    if (isNull(result)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        return;
                    }
                    //拍照返回
                    qualityRecordFlag(result);
                    break;

                case 2://扫码vin码
                    // The result is only used when a barcode type comes back non-empty.
                    String value = data.getStringExtra("BarString");//扫描出来的条码字符串
                    String barCodeType = data.getStringExtra("BarStringType");//条码类型,String类型
                    if (barCodeType != null && !barCodeType.equals("")) {
                        importRecogResultMessage = new ImportRecogResultMessage();
                        importRecogResultMessage.setErrorException(0);
                        importRecogResultMessage.BarString.add(value);
                        // The same VIN filter as the OCR path is applied to the scanned string
                        // before the lookup.
                        String vin = Tools.confrimVin(data.getStringExtra("BarString"));
                        if (isNull(vin)) {
                            ToastUtil.showToast("未识别出正确格式的VIN码");
                            return;
                        }

                        qualityRecordFlag(vin);
                    }
                    break;
                //图片选择框
                case PictureConfig.CHOOSE_REQUEST:

                    // New photos are appended to the photos already shown, so restored and newly
                    // taken photos are uploaded together.
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    selectList.addAll(list);
                    gridImageAdapter.setList(selectList);
                    gridImageAdapter.notifyDataSetChanged();

                    // Only photos reported as "image/JPEG" are queued for deletion in onDestroy;
                    // other types stay on the device.
                    for (LocalMedia media : list) {
                        if (media.getPictureType().equals("image/JPEG")) {
                            paths.add(media.getPath());
                        }
                    }
                    break;
            }
        }
    }

    private GridImageAdapter gridImageAdapter;
    /**
     * Asks for the storage permission on each tap. The camera only opens when it is granted, and
     * its result comes back under PictureConfig.CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = () -> {

        RxPermissions rxPermission = new RxPermissions(MassRecordActivity.this);
        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // Photos are compressed, which gives the compressed path that commitInfo
                        // reads for each upload part.
                        PictureSelector.create(MassRecordActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .previewImage(true)
                                .cropCompressQuality(70)
                                .minimumCompressSize(100)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    } else {
                        ToastUtil.showToast("请打开权限");
                    }
                });

    };


    /**
     * 质检二次扫描校验
     */
    private void qualityRecordFlag(String vin) {
        // First step of the lookup chain. The server checks the VIN for the current center and
        // warehouse, and only on success is the full record queried.
        Map<String, Object> map = new HashMap();

        // The center and warehouse ids are stored preferences with a default of 0. Their string
        // form is parsed, so a non-numeric stored value would throw here.
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("vin", vin);

        // The token from VtApp is passed with every request in this class.
        Observable<ResponseBody> responseBodyObservable = ApiClient.getInstence().API().qualityRecordFlag(map, VtApp.token);
        post(responseBodyObservable, new ApiCallback(this) {
            @Override
            public void onSuccess(String model) {
                dismissDialog();
                // The query only runs after the check succeeds; a failed check shows the server
                // message and leaves the current form untouched.
                qualityRecordQuery(vin);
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

    //查询质检信息
    private void qualityRecordQuery(String vinC) {
        Map<String, Object> map = new HashMap();
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("vin", vinC);

        Observable<ResponseBody> responseBodyObservable = ApiClient.getInstence().API().qualityRecordQuery(map, VtApp.token);
        post(responseBodyObservable, new ApiCallback(this) {
            @Override
            public void onSuccess(String model) {

                // The parsed bean replaces the current vehicle even when it is null, and a null
                // bean disables both save buttons.
                massSelectVinBean = new GsonBuilder().create().fromJson(model, MassSelectVinBean.class);

                //初始化界面布局
                // Only a changed text is set: setting it fires the VIN watcher, which would look
                // the car up again and clear the form every second.
                if (!vinC.equals(tvVin.getText().toString())) {
                    tvVin.setText(vinC);
                }
                // A new vehicle starts a fresh record: the pickers go back to index 0 (收车检查,
                // 质检记录), the photos and texts are cleared, and the happen time and start time
                // become now.
                if (massSelectVinBean != null) {
                    infoVin.setVisibility(View.VISIBLE);
                    tvContentStore.setText(massSelectVinBean.getWhName());
                    tvContentVin.setText(massSelectVinBean.getVin());
                    tvContentCarBran.setText(massSelectVinBean.getBrand());
                    tvContentTaskType.setText(massSelectVinBean.getManufacturer());
                    tvContentCarType.setText(massSelectVinBean.getModelName());

                    beginTime = formatter.format(new Date(System.currentTimeMillis()));

                    qualityLinkIndex = 0;
                    tvContentLink.setText(quailtyLinkList.get(qualityLinkIndex).getName());//链接

                    entryPurposeIndex = 0;
                    tvContentSrc.setText(entryPurposeList.get(entryPurposeIndex).getName());//录入目的

                    // Only the adapter's view is refreshed. The photo paths already queued in
                    // paths are still deleted in onDestroy.
                    selectList.clear();
                    gridImageAdapter.notifyDataSetChanged();

                    tvRemark.setText("");
                    etResponse.setText("");
                    tvHapenTime.setText(formatter.format(new Date(System.currentTimeMillis())));

                    // The stored draft is dropped, because it belongs to the vehicle that was
                    // shown before.
                    sharedPreferencesHelper.put("MassData", "");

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
     * Builds one multipart request: each photo as an "images" part, plus a "record" part holding
     * the form as JSON text.
     */
    private void commitInfo(String vinC, int shippingPlanId) {
        disPlayProgress("请稍后...");

        List<MultipartBody.Part> files = new ArrayList<>();
        // 上传文件
        for (LocalMedia localMedia : selectList) {
            // Uses the compressed path of each photo, so each entry in selectList needs that path
            // set.
            File file = new File(localMedia.getCompressPath());
            RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("images", file.getName(), requestFile);
            files.add(part);
        }

        Map<String, RequestBody> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // The same center and warehouse ids as the lookup, so the record is filed under the
            // warehouse that was searched.
            jsonObject.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
            jsonObject.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
            jsonObject.put("vin", vinC);
            // The picker positions are turned into server codes through getCode(). For example,
            // position 1 sends quailtyLink "00".
            jsonObject.put("shippingPlanId", shippingPlanId);

            //质检环节
            jsonObject.put("quailtyLink", quailtyLinkList.get(qualityLinkIndex).getCode());

            //录入目的
            jsonObject.put("entryPurpose", entryPurposeList.get(entryPurposeIndex).getCode());

            //责任单位
            jsonObject.put("responsibleParty", etResponse.getText().toString());

            //发生时间
            jsonObject.put("happenDate", tvHapenTime.getText().toString());

            // beginTime was set when the vehicle was loaded or the draft restored; the end time
            // below is the moment of upload.
            jsonObject.put("startTime", beginTime);

            jsonObject.put("endingTime", formatter.format(new Date(System.currentTimeMillis())));

            //备注
            jsonObject.put("remark", tvRemark.getText().toString());


        } catch (JSONException e) {
            // A JSON error is only logged, and the request is still sent with whatever fields were
            // added before it.
            e.printStackTrace();
        }

        // The record travels as a plain-text part next to the file parts, not as a JSON request
        // body.
        params.put("record", RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString()));

        Observable<ResponseBody> responseBodyObservable = ApiClient.getInstence().API().
                qualityRecord(files, params, VtApp.token);
        post(responseBodyObservable, new ApiCallback(this) {
            @Override
            public void onSuccess(String model) {
                ToastUtil.showToast("质检记录上传成功");
                // A successful upload also removes the stored draft, so it is not restored the
                // next time the screen opens.
                sharedPreferencesHelper.put("MassData", "");
                finish();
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
     * Paths of JPEG photos taken on this screen, filled in onActivityResult and deleted in
     * onDestroy.
     */
    List<String> paths = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Photo files are only removed when the activity is destroyed, after any upload has had
        // the chance to read them.
        deletePictrueCache(paths);
    }

    /**
     * For each path, the MediaStore row whose DATA column equals the path is deleted, and then the
     * file itself. A null or empty list does nothing.
     */
    public void deletePictrueCache(List<String> paths) {
        if (paths == null) {
            return;
        }
        if (paths.size() == 0) {
            return;
        }
        for (String path : paths) {
            File file = new File(path);
            //删除缓存图片
            getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{path});
            // The result of the delete is ignored, so a file that is already gone does not stop
            // the loop.
            file.delete();
        }
    }


}
