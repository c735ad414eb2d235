/*
 * Popup that lists exception reminders in a vertical RecyclerView and shows itself centred over
 * the window of the given view as soon as it is constructed. It reuses layout_toast_exception, the
 * layout ToastUtil.showToastException inflates, which must hold a view with id recyclerview. The
 * list is handed straight to ExceptionAdapter.
 */
package com.fenvatec.yp_zbb.zbb.LT.wiget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fenvatec.yp_zbb.zbb.LT.adapter.ExceptionAdapter;
import com.fenvatec.yp_zbb.zbb.LT.mode.ExceptionReminderBean;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.List;

public class MyPopupwindow extends PopupWindow {
    public MyPopupwindow(Context context, View view, List<ExceptionReminderBean> list) {
        initView(context, view, list);
    }

    private void initView(Context context, View view, List<ExceptionReminderBean> list) {
        View contentview = LayoutInflater.from(context).inflate(R.layout.layout_toast_exception, null);
        RecyclerView recyclerView = (RecyclerView) contentview.findViewById(R.id.recyclerview);
        ExceptionAdapter adapter = new ExceptionAdapter(context, list);
        LinearLayoutManager  layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Being focusable with outside touches enabled lets the popup take input and close when
        // the user touches outside it.
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(contentview);
        // Showing happens inside the constructor, so the anchor view must already be attached to a
        // window when the popup is created.
        showAtLocation(view, Gravity.CENTER,0,0);


    }
}
