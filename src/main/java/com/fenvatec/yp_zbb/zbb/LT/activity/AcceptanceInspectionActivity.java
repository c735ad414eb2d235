/*
 * Shows a vehicle receiving-check screen whose view fields are filled by
 * AcceptanceInspectionActivity_ViewBinding and whose clicks arrive in onViewClicked. The only
 * click it handles, on the confirm view, opens a centred confirmation popup and dims the activity
 * window until that popup is dismissed.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.R;

public class AcceptanceInspectionActivity extends BaseMvpActivity {


    EditText tvVin;
    ImageView imgScan;
    TextView tvContentVin;
    TextView tvContentStore;
    TextView tvContentSrc;
    TextView tvContentEnd;
    TextView tvContentCarType;
    TextView tvContentTaskType;
    TextView tvContentPdi;
    TextView tvContentConfirm;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_acceptance_inspection;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this screen runs without a presenter, so its behaviour stays in the
        // activity.
        return null;
    }

    @Override
    protected void onView() {
        initActionBarView("收车校验");
    }


    public void onViewClicked(View view) {
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        // Only the confirm id is handled; the scan image also routes here through the binding but
        // matches no case, so it does nothing.
        switch (id) {
            case R.id.tv_content_confirm://确认提交
                //弹出提交弹出框
                showAcceptancePop(this);
                break;
        }
    }


    /**
     * The popup view and window are created on first use and then kept, so later calls reuse them
     * instead of inflating again.
     */
    View popView;
    PopupWindow popupWindow;

    //确认提交弹出框
    public void showAcceptancePop(Context mContext) {
        //绑定弹出框布局
        if (popView == null) {
            popView = LinearLayout.inflate(mContext, R.layout.pop_acceptance_inspection, null);
        }

        if (popupWindow == null) {
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setContentView(popView);
        }
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);//获取焦点

        //设置遮罩层
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sets the window alpha to 0.5 to dim the screen behind the popup; the dismiss listener
        // below restores it to 1 and is replaced on every call.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams params1 = getWindow().getAttributes();
            params1.alpha = 1f;
            getWindow().setAttributes(params1);
        });
        popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);


    }
}
