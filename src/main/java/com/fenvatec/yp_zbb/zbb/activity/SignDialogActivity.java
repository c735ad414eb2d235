/*
 * Full-screen signature capture: Clear wipes the SignaturePad, and Confirm compresses the drawn
 * bitmap, turns it into a Base64 string and returns it under "signString" with result code 10,
 * then finishes. onShow starts the screen for result with request code 2, the same code
 * SignNameListActivity uses when it waits for a signature.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.util.PhotoTools;
import com.fenvatec.yp_zbb.zbb.view.SignaturePad;

public class SignDialogActivity extends Activity {

	/**
	 * Last orientation requested, starting as portrait; comparing it with mCurrentOrient means
	 * setRequestedOrientation is called only when the side actually changes.
	 */
	private boolean mScreenProtrait = true;
	/**
	 * false 横屏
	 * true 竖屏
	 */
	private boolean mCurrentOrient = false;
	private Button btnSignClear;
	private Button btnSignConfirm;
	SignaturePad signaturePad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_dialog);

		signaturePad = (SignaturePad) findViewById(R.id.signaturepad);
		btnSignClear = (Button) findViewById(R.id.sign_clear);
		btnSignConfirm = (Button) findViewById(R.id.sign_confirm);

		btnSignClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				signaturePad.clear();
			}
		});

		btnSignConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bitmap signBitmap = signaturePad.getSignatureBitmap();
				Bitmap bitmap = PhotoTools.compressImage(signBitmap);
				String sbitmap = PhotoTools.Bitmap2StrByBase64_2(bitmap);
				Intent intent = new Intent();
				intent.putExtra("signString", sbitmap);
				// 10 is the code the caller checks for, not RESULT_OK.
				setResult(10, intent);
				finish();
			}
		});

		signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
			@Override
			public void onStartSigning() {

			}

			@Override
			public void onSigned() {


			}

			@Override
			public void onClear() {
			}
		});
	}


	public static void onShow(Activity context) {
		Intent intent = new Intent(context, SignDialogActivity.class);
		context.startActivityForResult(intent, 2);
	}

	protected void OrientationChanged(int screenEventNumber) {
	}

	/**
	 * Sensor angles 0–45, 135–225 and 315 or above count as portrait, while 46–134 and 226–314
	 * count as landscape; for example 90 gives landscape and 180 gives portrait. An unknown
	 * reading of -1 matches neither range, so nothing changes.
	 */
	private final void startOrientationChangeListener() {
		OrientationEventListener mOrientationListener = new OrientationEventListener(
				this) {

			@Override
			public void onOrientationChanged(int rotation) {
				// portrait （手机竖屏状态）
				if (((rotation >= 0) && (rotation <= 45)) || (rotation >= 315)
						|| ((rotation >= 135) && (rotation <= 225))) {
					mCurrentOrient = true;
					if (mCurrentOrient != mScreenProtrait) {
						mScreenProtrait = mCurrentOrient;
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
				} else // landscape
				{
					if (((rotation > 45) && (rotation < 135))
							|| ((rotation > 225) && (rotation < 315))) {

						mCurrentOrient = false;
						if (mCurrentOrient != mScreenProtrait) {
							mScreenProtrait = mCurrentOrient;
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						}
					}
				}

			}

		};

		// No callbacks arrive until the listener is enabled.
		mOrientationListener.enable();
	}

}
