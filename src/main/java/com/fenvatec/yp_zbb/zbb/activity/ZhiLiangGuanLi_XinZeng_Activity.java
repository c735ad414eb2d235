/*
 * Same add screen as the parent, except that clicks on the loss-stage box open a fixed list of
 * stages. All other clicks go to the parent.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.view.View;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.gundong.SingleOptionsPicker;

import java.util.ArrayList;

/**
 * 质量管理 新增（从质量管理列表的“新增”进入，带仓库 LeiXing_XD）
 * 与收车下线新增是同一张单据（115），同样的界面、子表、拍照和保存；只是质损环节可选质量管理的全部环节（同质量管理详情）。
 */
public class ZhiLiangGuanLi_XinZeng_Activity extends ShouCheXiaXian_XinZeng_Activity {

    @Override
    public void onClick(View view) {
        // The loss-stage box is handled here and returns early, so the parent's handling of it
        // never runs.
        if (view.getId() == R.id.zlgl_kuang5) {
            //质损环节
            ArrayList<String> list = new ArrayList<String>();
            list.add("下线检查");
            list.add("收车检验");
            list.add("驳车入库");
            list.add("日常维护");
            list.add("库内短驳");
            list.add("库外短驳");
            list.add("提车发运");
            list.add("PDI检测");
            list.add("备车上道");
            list.add("车辆停放");
            list.add("装船");
            list.add("卸船");
            list.add("过驳");
            list.add("装板");
            list.add("卸板");
            list.add("其它");
            // The picker writes the chosen stage text into the zlgl5 view.
            SingleOptionsPicker.openOptionsPicker(this, list, 1, (TextView) findViewById(R.id.zlgl5));
            return;
        }
        // Every other click keeps the parent's behavior.
        super.onClick(view);
    }
}
