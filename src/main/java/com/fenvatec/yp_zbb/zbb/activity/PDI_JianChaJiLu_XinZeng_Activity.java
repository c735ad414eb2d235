/*
 * Reuses the PDI add and detail screen for inspection records by switching the document type to
 * 219 and adding an inspector field. The VIN check is reversed from the parent. A VIN already in
 * the passed recordList is rejected locally. Otherwise the server count of type-106 records must
 * be nonzero before the model lookup runs. ZiDuan appends CusFld_10 to the save string that the
 * parent builds.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.os.Bundle;
import android.view.View;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.RiChangWeiHu;
import com.fenvatec.yp_zbb.zbb.network.PDI1FZ1;

import java.util.ArrayList;

/**
 * PDI检查记录 新增（单据类型219）：同 PDI 新增，另记检查人（CusFld_10）。列表里已有（recordList）
 * 这辆车的检查记录，或这辆车还没有PDI记录（106），都不能新增。
 */
public class PDI_JianChaJiLu_XinZeng_Activity extends PDI_XinZeng_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so in detail mode the parent can still overwrite it with the
        // DocCode extra.
        DocCode = "219";
        super.onCreate(savedInstanceState);
        mingzi.setText("PDI检查记录新增");
        findViewById(R.id.jianchayuan_kuang).setVisibility(View.VISIBLE);
        // A new record defaults to the logged-in user as inspector. A detail record shows the
        // stored CusFld10.
        pdi_jianchayuan.setText(DocNo.isEmpty() ? getUsername() : getIntent().getStringExtra("CusFld10"));
    }

    @Override
    protected void PanDuan(String vin) {
        ArrayList<RiChangWeiHu> recordList = getIntent().getParcelableArrayListExtra("recordList");
        // The comparison ignores case, so a lowercase VIN still matches a stored uppercase one.
        for (RiChangWeiHu jilu : recordList) {
            if (vin.equalsIgnoreCase(jilu.getCusFld_1())) {
                showToast("该车辆已有检查记录！");
                return;
            }
        }
        // Asks for the count of PDI (106) records for this VIN. QingQiu passes that count to the
        // overridden JieGuo.
        QingQiu(new PDI1FZ1(getAccessToken(), vin, getStaffno(), "106"), vin);
    }

    @Override
    protected void JieGuo(int n, String vin) {
        // The logic is the reverse of the parent: a count of 0 blocks the record, and any positive
        // count continues to the model lookup.
        if (n == 0) {
            showToast("该车辆没有PDI记录！");
        } else {
            CheXing(vin);
        }
    }

    @Override
    protected String ZiDuan() {
        // The leading space separates this pair from the CusFld_9 pair that comes before it in the
        // parent's save string.
        return " CusFld_10='" + zhuanYi(pdi_jianchayuan.getText().toString()) + "'";
    }
}
