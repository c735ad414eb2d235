/*
 * Builds a centered loading dialog from a fixed layout, optionally fills in a title and a message,
 * and starts the layout's frame animation once the window has focus. The createDialog factories
 * set the content view before calling setMessage, because setMessage looks up its text view inside
 * that content and does nothing if it is not there. The showDialog helpers only delegate to
 * createDialog and never call show(), so the caller still has to show the returned dialog.
 */
package com.fenvatec.yp_zbb.zbb.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

public class ProgressDialog extends Dialog {

	public ProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public ProgressDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public ProgressDialog(Context context) {
		super(context);
	}


	public static ProgressDialog createDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context, R.style.progress_dialog_layout);

		dialog.setContentView(R.layout.progress_dialog);

		// Changes the window's own layout attributes before the dialog is shown, so the window
		// appears centered.
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		return dialog;
	}

	/**
	 *
	 * @param content 提示文字，为空时不设置
     */
	public static ProgressDialog createDialog(Context context, String content) {

		ProgressDialog dialog = new ProgressDialog(context, R.style.progress_dialog_layout);

		dialog.setContentView(R.layout.progress_dialog);

		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		// When ValidateUtil.isNull accepts the content, setMessage is skipped and the layout's own
		// text stays.
		if (!ValidateUtil.isNull(content))
		{
			dialog.setMessage(content);
		}

		return dialog;
	}

	public static ProgressDialog createDialog(Context context, int resId, String title, String content) {

		// Uses the caller's theme instead of the fixed progress style used by the other two
		// factories.
		ProgressDialog dialog = new ProgressDialog(context, resId);
		dialog.setContentView(R.layout.progress_dialog);

		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		if (!ValidateUtil.isNull(title))
		{
			dialog.setTitile(title);
		}

		if (!ValidateUtil.isNull(content))
		{
			dialog.setMessage(content);
		}

		return dialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs when focus is gained and also when it is lost; calling start() on an
		// AnimationDrawable that is already running does nothing.
		ImageView imageView = (ImageView)findViewById(R.id.loadingImageView);
		// Null until a createDialog call has set this dialog's content view.
		if(imageView == null){
			return;
		}

		// Assumes the image's background is an AnimationDrawable; any other drawable throws
		// ClassCastException here.
		AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getBackground();
		animationDrawable.start();

	}

	/**
	 * Wraps Dialog.setTitle so that it returns this and can be chained.
	 */
	public ProgressDialog setTitile(String strTitle){
		setTitle(strTitle);
		return this;
	}

	public ProgressDialog setMessage(String strMessage){
		// Returns null for dialogs built with the plain constructors, since they have no content
		// view.
		TextView tvMsg = (TextView)findViewById(R.id.id_tv_loadingmsg);
		if (tvMsg!= null){
			tvMsg.setText(strMessage);
		}
		return this;
	}

	/**
	 * 创建自定义ProgressDialog
	 *
	 * @param context
	 * @return
	 */
	public static ProgressDialog showDialog(Context context, String msg)
	{

		return ProgressDialog.createDialog(context,msg);
	}

	/**
	 * 创建自定义ProgressDialog，提示文字为"加载中"
	 *
	 * @param context
	 * @return
	 */
	public static ProgressDialog showDialog(Context context)
	{

		return ProgressDialog.createDialog(context,"加载中");
	}


}
