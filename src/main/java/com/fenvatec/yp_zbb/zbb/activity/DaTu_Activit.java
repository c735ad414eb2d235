/*
 * Shows one picture, whose address arrives in the "DaTu" intent extra and is loaded through the
 * Universal Image Loader singleton, with a back control that closes the screen.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.fenvatec.yp_zbb.zbb.R;

public class DaTu_Activit extends BaseActivity implements View.OnClickListener {
	private TextView fanhui_;
	private ImageView tu_img;
	private String DaTu = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datu_acticity);
		DaTu = getIntent().getStringExtra("DaTu");
		initview();

	}

	private void initview() {
		fanhui_ = (TextView) findViewById(R.id.fanhui_);
		fanhui_.setOnClickListener(this);
		tu_img = (ImageView) findViewById(R.id.tu_img);
		// 初始化ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.imageDownloader(
						new BaseImageDownloader(this, 60 * 1000, 60 * 1000))
				.build();
		// The downloader gets connect and read timeouts of 60 * 1000 = 60000 ms; because
		// ImageLoader is a process-wide singleton, an init after an earlier one keeps the earlier
		// configuration.
		ImageLoader.getInstance().init(config);
		ImageLoader.getInstance().displayImage(DaTu, tu_img);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui_:// 返回按钮
			finish();
			break;

		default:
			break;
		}

	}

}
