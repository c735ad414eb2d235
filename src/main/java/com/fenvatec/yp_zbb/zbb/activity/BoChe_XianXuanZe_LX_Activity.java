/*
 * Lists the warehouse groups of the signed-in user's department and lets the user pick one.
 * onCreate inflates the layout, and initview wires the views and starts CangKU_List. Its server
 * reply becomes one tappable row per group inside cangku_kuang, and tapping a row opens
 * BoChe_XianXuanZe_FL2_Activity with that group's name. A "token失效" failure returns to
 * MainActivity, and any other failure shows the message and closes the screen.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.FangDaJing;
import com.fenvatec.yp_zbb.zbb.network.FangDaJing2;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;

import java.util.ArrayList;

public class BoChe_XianXuanZe_LX_Activity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout fanhui_anniu;// 返回按钮
	private LinearLayout cangku_kuang;// 动态仓库框
	private TextView mingzi;// 仓库名字
	private ArrayList<FangDaJing> fangdajing = new ArrayList<FangDaJing>();

	private String LeiXing_XD = "";// 选中的类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boche12_cangku_layout);
		getAccessToken();
		initview();

	}

	private void initview() {
		fanhui_anniu = (LinearLayout) findViewById(R.id.fanhui_anniu);
		fanhui_anniu.setOnClickListener(this);
		cangku_kuang = (LinearLayout) findViewById(R.id.cangku_kuang);
		// cangku_kuang is also registered with onClick, but its id falls to the default branch, so
		// only the rows added later react to taps.
		cangku_kuang.setOnClickListener(this);
		mingzi = (TextView) findViewById(R.id.mingzi);
		CangKU_List();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui_anniu:// 返回按钮
			finish();
			break;

		default:
			break;
		}
	}

	// 获取分仓库信息
	private void CangKU_List() {
		String buMenHao = getDeptNo();
		// The last argument is a filter on the first four characters of groupno: department "0101"
		// matches groupno "010103" but not "010203".
		FangDaJing2 kw = new FangDaJing2(getAccessToken(), "951", "1", "999",
				"left(groupno,4)='" + buMenHao + "'");
		NewSender sender = new NewSender();
		sender.send(kw, new RequestListener<FangDaJing>() {

			@Override
			public void onReceived(BaseResultEntity<FangDaJing> result,
					IRequest<?> message) {
				MyPost.post(new Runnable() {
					@Override
					public void run() {
						fangdajing = (ArrayList<FangDaJing>) result
								.getRespResult();
						// Old rows are cleared first so a repeated load replaces the list instead
						// of appending to it; an empty result leaves the container empty.
						cangku_kuang.removeAllViews();
						for (int i = 0; i < fangdajing.size(); i++) {
							// Each row captures its own final entity, so its listener sends the
							// tapped row's group name rather than the last one built.
							final FangDaJing entity = fangdajing.get(i);
							View view = View.inflate(
									BoChe_XianXuanZe_LX_Activity.this,
									R.layout.cangku_suipian, null);
							TextView ck_leixing = (TextView) view
									.findViewById(R.id.ck_leixing);
							ck_leixing.setText(entity.getGroupname());
							view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									LeiXing_XD = entity.getGroupname();
									Intent intent = new Intent();
									intent.putExtra("LeiXing_XD", LeiXing_XD);
									intent.setClass(
											BoChe_XianXuanZe_LX_Activity.this,
											BoChe_XianXuanZe_FL2_Activity.class);
									startActivity(intent);

								}
							});
							cangku_kuang.addView(view);
						}
					}
				});
			}

			@Override
			public void onError(Exception e, IRequest<?> message) {
				MyPost.post(new Runnable() {
					@Override
					public void run() {
						// Only this exact message is treated as a session taken over by another
						// login: the stored "userPass" is removed from userInfo before
						// MainActivity is opened.
						if ("token失效".equals(e.getMessage())) {
							showToast("你的账号已经在别的设备登陆,请检查！");
							userInfo.remove("userPass");
							Intent intent = new Intent(
									BoChe_XianXuanZe_LX_Activity.this,
									MainActivity.class);
							startActivity(intent);
							finish();
							System.gc();
						} else {
							showToast(e.getMessage());
							finish();// 销毁此Activity
						}
					}
				});
			}
		});
	}

}
