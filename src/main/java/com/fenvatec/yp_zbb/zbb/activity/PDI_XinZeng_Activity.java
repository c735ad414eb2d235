/*
 * Add and detail screen for a PDI record. The flow is: VIN lookup (PanDuan, then QingQiu, then
 * JieGuo), then the brand/model lookup (CheXing), which stores the checked VIN, then save
 * (BaoCun). Saving is allowed only while the VIN field still equals that checked VIN. A non-empty
 * DocNo extra switches to detail mode: the fields come from the intent and the save becomes an
 * update. Subclasses change DocCode and override PanDuan, JieGuo and ZiDuan to reuse this flow.
 * Every request shows the shared progress dialog and reports failures through ShiBai.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.BaoCun;
import com.fenvatec.yp_zbb.zbb.entity.FangDaJing;
import com.fenvatec.yp_zbb.zbb.entity.TUBIAO_ShuLiang;
import com.fenvatec.yp_zbb.zbb.network.BaoCunRCRW1;
import com.fenvatec.yp_zbb.zbb.network.FangDaJing1;
import com.fenvatec.yp_zbb.zbb.network.ShiJian5FZ1;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

import java.util.ArrayList;

/**
 * PDI 新增（单据类型106）：输入VIN码查询（该车已有PDI记录的不能新增，车厂车型按VIN码前几位带出），
 * 保存为未确认（CusFld_9='1'）或直接确认（'5'）。
 * 列表带 DocNo 打开时是详情（PID_XiangQing、PID_JianChaJiLu_XiangQing）：显示这条记录，修改后保存或确认。
 */
public class PDI_XinZeng_Activity extends BaseActivity implements View.OnClickListener {

    protected TextView mingzi, cangku_zi, pdi_zhuangtai, pdi_jianchayuan;
    protected EditText pdi_vin, pdi_pinpai, pdi_chexing;
    protected ProgressDialog dialog;
    /**
     * An empty DocNo means a new record. VIN holds the last VIN confirmed by a lookup and stays
     * empty until CheXing succeeds. ZhuangTai is the status that a plain save keeps.
     */
    protected String DocCode = "106", DocNo = "", LeiXing_XD = "", VIN = "", ZhuangTai = "1";
    private boolean PinPai = true;// 检查记录列表不带品牌车型（CusFld11、12）：详情不显示、不保存

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdi_xinzeng);
        // One progress dialog is created here and shared by every request.
        dialog = ProgressDialog.showDialog(this);
        mingzi = (TextView) findViewById(R.id.mingzi);
        cangku_zi = (TextView) findViewById(R.id.cangku_zi);
        pdi_zhuangtai = (TextView) findViewById(R.id.pdi_zhuangtai);
        pdi_jianchayuan = (TextView) findViewById(R.id.pdi_jianchayuan);
        pdi_vin = (EditText) findViewById(R.id.pdi_vin);
        pdi_pinpai = (EditText) findViewById(R.id.pdi_pinpai);
        pdi_chexing = (EditText) findViewById(R.id.pdi_chexing);
        findViewById(R.id.fanhui_anniu).setOnClickListener(this);
        findViewById(R.id.chaxun_anniu).setOnClickListener(this);
        findViewById(R.id.baocun_anniu).setOnClickListener(this);
        findViewById(R.id.queren_anniu).setOnClickListener(this);

        Intent intent = getIntent();
        LeiXing_XD = intent.getStringExtra("LeiXing_XD");
        // In detail mode VIN comes from the record. Because the VIN field is disabled and the
        // search button is hidden, the record can be saved without a new lookup.
        if (!ValidateUtil.isNull(intent.getStringExtra("DocNo"))) {// 详情
            DocNo = intent.getStringExtra("DocNo");
            DocCode = intent.getStringExtra("DocCode");
            VIN = intent.getStringExtra("CusFld1");
            LeiXing_XD = intent.getStringExtra("CusFld2");
            ZhuangTai = intent.getStringExtra("CusFld9");
            pdi_vin.setText(VIN);
            pdi_vin.setEnabled(false);
            findViewById(R.id.chaxun_anniu).setVisibility(View.GONE);
            // This checks whether the extra exists, not its value. A list that sends CusFld11 as
            // null still keeps the brand fields visible.
            PinPai = intent.hasExtra("CusFld11");
            findViewById(R.id.pinpai_kuang).setVisibility(PinPai ? View.VISIBLE : View.GONE);
            pdi_pinpai.setText(intent.getStringExtra("CusFld11"));
            pdi_chexing.setText(intent.getStringExtra("CusFld12"));
            // "1" maps to unconfirmed and "6" to completed. Any other value, including null, is
            // shown as confirmed.
            pdi_zhuangtai.setText("1".equals(ZhuangTai) ? "未确认" : "6".equals(ZhuangTai) ? "已完成" : "已确认");
        }
        cangku_zi.setText(LeiXing_XD);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhui_anniu:
                finish();
                break;
            case R.id.chaxun_anniu:
                // Spaces are removed before the length check, so a 17-character VIN typed in
                // groups still passes.
                String s = pdi_vin.getText().toString().replace(" ", "");
                if (s.length() != 17) {
                    showToast("VIN码有误请重新输入！");
                    return;
                }
                // Clearing VIN blocks saving until the new lookup completes, even if an earlier
                // VIN had been checked.
                VIN = "";
                PanDuan(s);
                break;
            case R.id.baocun_anniu:
                // Save keeps the current status ("1" for new records), while confirm always sends
                // "5".
                BaoCun(ZhuangTai);
                break;
            case R.id.queren_anniu:
                BaoCun("5");
                break;
        }
    }

    /**
     * 这辆车已有几条PDI记录
     */
    protected void PanDuan(String vin) {
        // The count goes through QingQiu to JieGuo.
        QingQiu(new ShiJian5FZ1(getAccessToken(), vin, getStaffno()), vin);
    }

    /**
     * 已有PDI记录的车不再新增
     */
    protected void JieGuo(int n, String vin) {
        // n is the count parsed by QingQiu.
        if (n > 0) {
            showToast("该车辆已有PDI记录！");
        } else {
            CheXing(vin);
        }
    }

    /**
     * Shows the dialog and sends the count request. On the main thread it parses JG1 of the first
     * result row as an int and hands it to JieGuo together with the VIN. Errors go to ShiBai.
     */
    protected void QingQiu(IRequest<TUBIAO_ShuLiang> request, final String vin) {
        dialog.show();
        new NewSender().send(request, new RequestListener<TUBIAO_ShuLiang>() {
            @Override
            public void onReceived(final BaseResultEntity<TUBIAO_ShuLiang> result, IRequest<?> message) {
                // The result arrives off the main thread, so the view work is posted to the main
                // thread.
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        JieGuo(Integer.parseInt(((ArrayList<TUBIAO_ShuLiang>) result.getRespResult()).get(0).getJG1()), vin);
                    }
                });
            }

            @Override
            public void onError(Exception e, IRequest<?> message) {
                ShiBai(e);
            }
        });
    }

    /**
     * 车厂车型（VIN码前5位或前6位）
     */
    protected void CheXing(final String vin) {
        dialog.show();
        // Matches either the first 5 or the first 6 VIN characters against CusFld_D_2. Both
        // prefixes go through zhuanYi before they are placed in the quoted condition.
        FangDaJing1 kw = new FangDaJing1(getAccessToken(), "983", "1", "999",
                "CusFld_D_2='" + zhuanYi(vin.substring(0, 5)) + "' or CusFld_D_2='" + zhuanYi(vin.substring(0, 6)) + "'");
        new NewSender().send(kw, new RequestListener<FangDaJing>() {
            @Override
            public void onReceived(final BaseResultEntity<FangDaJing> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        ArrayList<FangDaJing> fangdajing = (ArrayList<FangDaJing>) result.getRespResult();
                        // Only the first match is used. When there is no match, the brand and
                        // model are cleared but the VIN still counts as checked.
                        if (fangdajing.size() > 0) {
                            pdi_pinpai.setText(fangdajing.get(0).getCusFld_D_3());
                            pdi_chexing.setText(fangdajing.get(0).getCusFld_D_4());
                        } else {
                            pdi_pinpai.setText("");
                            pdi_chexing.setText("");
                        }
                        // VIN is set only after the lookup returns, which is what BaoCun checks
                        // before saving.
                        VIN = vin;
                    }
                });
            }

            @Override
            public void onError(Exception e, IRequest<?> message) {
                ShiBai(e);
            }
        });
    }

    /**
     * 子类（检查记录）另加的字段
     */
    protected String ZiDuan() {
        return "";
    }

    private void BaoCun(String zhuangtai) {
        if (ValidateUtil.isNull(VIN)) {
            showToast("VIN码不能为空！");
            return;
        }
        // A VIN edited after the lookup no longer matches, so it has to be looked up again before
        // saving.
        if (!VIN.equals(pdi_vin.getText().toString().replace(" ", ""))) {// 改过的VIN码要重新查询
            showToast("请先查询该VIN码！");
            return;
        }
        // Builds space-separated key='value' pairs. For example, VIN X, warehouse W and status 1
        // give CusFld_1='X' CusFld_2='W' CusFld_9='1', followed by whatever ZiDuan returns.
        String PJH = "CusFld_1='" + zhuanYi(VIN) + "' CusFld_2='" + zhuanYi(LeiXing_XD) + "' CusFld_9='" + zhuangtai + "'"
                + ZiDuan();
        if (PinPai) {
            PJH += " CusFld_11='" + zhuanYi(pdi_pinpai.getText().toString())
                    + "' CusFld_12='" + zhuanYi(pdi_chexing.getText().toString()) + "'";
        }
        // A new record gets Flag='1' and the current staff number as both author and owner. An
        // existing record gets Flag='2' and is addressed by its DocNo.
        if (DocNo.isEmpty()) {
            PJH += " Flag='1' AuStaff='" + zhuanYi(getStaffno()) + "' StaffNo='" + zhuanYi(getStaffno()) + "'";
        } else {
            PJH += " Flag='2' DocNo='" + zhuanYi(DocNo) + "'";
        }
        dialog.show();
        // DocCode selects the document type: 106 here, or the value set by a subclass or the
        // detail extra.
        new NewSender().send(new BaoCunRCRW1(getAccessToken(), PJH, "", "", "", DocCode), new RequestListener<BaoCun>() {
            @Override
            public void onReceived(BaseResultEntity<BaoCun> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any successful response closes the screen, so the list is left to
                        // refresh itself.
                        dialog.dismiss();
                        showToast("保存成功");
                        finish();
                    }
                });
            }

            @Override
            public void onError(Exception e, IRequest<?> message) {
                ShiBai(e);
            }
        });
    }

    /**
     * Shared error handler for every request. It always closes the progress dialog on the main
     * thread. The exact message "token失效" clears the saved password and returns to MainActivity;
     * any other message is shown as a toast.
     */
    protected void ShiBai(final Exception e) {
        MyPost.post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if ("token失效".equals(e.getMessage())) {
                    showToast("你的账号已经在别的设备登陆,请检查！");
                    userInfo.remove("userPass");
                    startActivity(new Intent(PDI_XinZeng_Activity.this, MainActivity.class));
                    finish();
                    System.gc();
                } else {
                    showToast(e.getMessage());
                }
            }
        });
    }

    protected String zhuanYi(String s) {
        // Doubles single quotes so a value cannot end its quoted field early; a'b becomes a''b.
        // Null becomes empty.
        return s == null ? "" : s.replace("'", "''");
    }
}
