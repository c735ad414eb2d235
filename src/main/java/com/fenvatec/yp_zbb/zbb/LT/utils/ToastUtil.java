/*
 * Shows short text messages as Android toasts centred on screen. Three of the methods inflate a
 * custom layout, put the message into its text view and show it; the other two use the platform's
 * default toast. All but showDelToast take their context from VtApp.getUiContext, so that must
 * return a usable context before any of them is called.
 */
package com.fenvatec.yp_zbb.zbb.LT.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;

import org.apache.commons.lang3.StringUtils;

public class ToastUtil {



    /**
     * Default system toast, moved from its usual position to the centre of the screen.
     */
    public static void showToas(String toastmsg){
        Toast toast = Toast.makeText(VtApp.getUiContext(),toastmsg,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Uses the caller's context and keeps the platform's default toast position.
     */
    public static void showDelToast(Context context, String toastmag) {
        Toast.makeText(context, toastmag, Toast.LENGTH_SHORT).show();
    }

    /**
     * Null or empty messages show nothing. When keepIcon is false, any drawables the layout puts
     * around the text are stripped; when true, they are kept.
     */
    public static void showToast(String message, boolean keepIcon) {
        Toast toast = new Toast(VtApp.getUiContext());
        // With a null parent, the inflated root's own layout parameters are not applied.
        View view = LayoutInflater.from(VtApp.getUiContext()).inflate(R.layout.layout_toast, null);
        TextView tv_taost = view.findViewById(R.id.tv_taost);
        // The toast and view are built before this check, so for null or empty text they are
        // created but never shown.
        if (StringUtils.isEmpty(message)) {

        } else {
            if (!keepIcon) {
                tv_taost.setCompoundDrawables(null,null,null,null);
            }
            tv_taost.setText(message);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Gives the same result as showToast(message, false): drawables around the text are always
     * removed.
     */
    public static void showToast(String message) {
        Toast toast = new Toast(VtApp.getUiContext());
        View view = LayoutInflater.from(VtApp.getUiContext()).inflate(R.layout.layout_toast, null);
        TextView tv_taost = view.findViewById(R.id.tv_taost);
        if (StringUtils.isEmpty(message)) {

        } else {
            tv_taost.setCompoundDrawables(null,null,null,null);
            tv_taost.setText(message);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Uses the exception layout, which also has a text view with id tv_taost, and shows the toast
     * for the long duration instead of the short one.
     */
    public static void showToastException(String message) {
        Toast toast = new Toast(VtApp.getUiContext());
        View view = LayoutInflater.from(VtApp.getUiContext()).inflate(R.layout.layout_toast_exception, null);
        TextView tv_taost = view.findViewById(R.id.tv_taost);
        if (StringUtils.isEmpty(message)) {

        } else {
            tv_taost.setCompoundDrawables(null,null,null,null);
            tv_taost.setText(message);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
