/*
 * Fragment for the second home page, offering three entries (quality management, quality
 * inspection, safety inspection) that each open their own list activity. On every onStart it asks
 * the server for the current staff member's permissions and shows or hides each entry and its
 * divider from the returned names. It also holds a daily-record query that, for records with
 * CusFld_7 set, remembers the record code and starts GPS updates. Those updates fill JingDu and
 * WeiDu, which BaoCun_JingWeiDu uploads together with BoChe_CODE. onDestroy cancels the timer and
 * detaches the location listener.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.BaoCun;
import com.fenvatec.yp_zbb.zbb.entity.QuanXianOanDuan;
import com.fenvatec.yp_zbb.zbb.entity.RiChangWeiHu;
import com.fenvatec.yp_zbb.zbb.network.JingWeiDu_BaoCun1;
import com.fenvatec.yp_zbb.zbb.network.QuanXianOanDuan1;
import com.fenvatec.yp_zbb.zbb.network.RiChangWeiHu1;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ErYe_Activity extends MyBaseFragment {
	private LinearLayout zhiliangxunjian_anniu, zhuliangguanli_anniu,// 按钮们
			anquanxunjian_anniu;
	private ImageView yi_tiao, er_tiao;// 一条、二条
	private ProgressDialog dialog;// 加载

	private ArrayList<QuanXianOanDuan> quanxianpd = new ArrayList<QuanXianOanDuan>();// 权限
	private String JingDu = "";
	private String WeiDu = "";
	private String BoChe_CODE = "";
	private ArrayList<BaoCun> baocun_list = new ArrayList<BaoCun>();

	/**
	 * The TimerTask runs on the Timer's own thread, so it only sends a message, and the handler
	 * calls test() on the Looper it was created with; delay is 2000 ms and intevalPeriod is 10 *
	 * 60 * 1000 = 600000 ms.
	 */
	Timer timer = new Timer();
	long delay = 2000;
	long intevalPeriod = 10 * 60 * 1000;
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);

		}
	};
	/**
	 * what is set to 1 by the task, but handleMessage does not check it, so every message reaching
	 * this handler calls test().
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			test();
		}
	};

	private ArrayList<RiChangWeiHu> weihu_list = new ArrayList<RiChangWeiHu>();
	/**
	 * Formats today's date as year-month-day with dashes to match the TrnDate filter built in
	 * GetShuJu4.
	 */
	private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.erye_activity, container, false);
		initview(view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Running the permission check on every onStart makes the button visibility follow the
		// server's latest answer whenever the page comes back into view.
		QuanXianPanDuan();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
		LocationManager mlocationManager = (LocationManager) getActivity()
				.getSystemService(Context.LOCATION_SERVICE);
		// Removal uses the same final listener instance that ZLGL_XianShi4 registers, which is
		// what lets the LocationManager match and stop those updates.
		mlocationManager.removeUpdates(locationListener);
	}

	private void initview(View view) {
		// The one dialog created here is shown at the start of each request below and dismissed in
		// both of its callbacks.
		dialog = ProgressDialog.showDialog(getActivity());// 加载菊花
		zhuliangguanli_anniu = (LinearLayout) view
				.findViewById(R.id.zhuliangguanli_anniu);// 质量管理
		zhiliangxunjian_anniu = (LinearLayout) view
				.findViewById(R.id.zhiliangxunjian_anniu);// 质量巡检
		anquanxunjian_anniu = (LinearLayout) view
				.findViewById(R.id.anquanxunjian_anniu);// 安全巡检

		yi_tiao = (ImageView) view.findViewById(R.id.yi_tiao);
		er_tiao = (ImageView) view.findViewById(R.id.er_tiao);

		zhuliangguanli_anniu// 质量管理
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent4 = new Intent();
						intent4.setClass(ErYe_Activity.this.getActivity(),
								ZhiLiangGuanLi_List.class);
						startActivity(intent4);
					}
				});
		zhiliangxunjian_anniu// 质量巡检
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent3 = new Intent();
						intent3.setClass(ErYe_Activity.this.getActivity(),
								ZhiLianXunJian_List.class);
						startActivity(intent3);
					}
				});
		anquanxunjian_anniu// 安全巡检
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent3 = new Intent();
						intent3.setClass(ErYe_Activity.this.getActivity(),
								AnQuanXunJian_List.class);
						startActivity(intent3);
					}
				});

	}// initview

	// 权限判断
	private void QuanXianPanDuan() {
		dialog.show();
		getDeptNo().substring(0, 4);
		// The request carries the access token, an empty second argument and the staff number.
		QuanXianOanDuan1 kw = new QuanXianOanDuan1(getAccessToken(), "",
				getStaffno());
		NewSender sender = new NewSender();
		sender.send(kw, new RequestListener<QuanXianOanDuan>() {
			@Override
			public void onReceived(BaseResultEntity<QuanXianOanDuan> result,
					IRequest<?> message) {
				MyPost.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						quanxianpd = (ArrayList<QuanXianOanDuan>) result
								.getRespResult();
						// All returned permission names are joined into one string and searched by
						// substring: for the names "质量管理" and "安全巡检" the result is "质量管理安全巡检", so
						// buttons one and three show, while quality inspection and er_tiao are
						// hidden.
						String quanXianMingCheng = "";
						for (int i = 0; i < quanxianpd.size(); i++) {
							quanXianMingCheng = quanXianMingCheng + quanxianpd.get(i).getCusFld_1();
						}
						// yi_tiao goes with the quality management entry and er_tiao with quality
						// inspection; safety inspection has no divider to toggle. An empty result
						// hides all three entries.
						if (quanXianMingCheng.indexOf("质量管理") != -1) {
							zhuliangguanli_anniu.setVisibility(View.VISIBLE);
							yi_tiao.setVisibility(View.VISIBLE);
						} else {
							zhuliangguanli_anniu.setVisibility(View.GONE);
							yi_tiao.setVisibility(View.GONE);
						}
						if (quanXianMingCheng.indexOf("质量巡检") != -1) {
							zhiliangxunjian_anniu.setVisibility(View.VISIBLE);
							er_tiao.setVisibility(View.VISIBLE);
						} else {
							zhiliangxunjian_anniu.setVisibility(View.GONE);
							er_tiao.setVisibility(View.GONE);
						}
						if (quanXianMingCheng.indexOf("安全巡检") != -1) {
							anquanxunjian_anniu.setVisibility(View.VISIBLE);
						} else {
							anquanxunjian_anniu.setVisibility(View.GONE);
						}
					}
				});
			}

			@Override
			public void onError(Exception e, IRequest<?> message) {
				MyPost.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						// A "token失效" error removes the saved "userPass" from userInfo, opens
						// MainActivity and finishes the host activity.
						if ("token失效".equals(e.getMessage())) {
							showToast("你的账号已经在别的设备登陆,请检查！");
							userInfo.remove("userPass");
							Intent intent = new Intent(getActivity(),
									MainActivity.class);
							startActivity(intent);
							getActivity().finish();
							System.gc();
						} else {
							// Other failures leave the visibility from the layout or the last
							// successful check unchanged.
							showToast("权限获取失败,请稍后重试！");
						}
					}
				});
			}
		});
	}

	// 获取查看时时数据
	private void GetShuJu4() {
		dialog.show();
		// The filter gains three conditions, CusFld_7 not '3', AuStaff equal to the staff number
		// and TrnDate equal to today, e.g. "and CusFld_7!='3' and AuStaff='<staff>' and
		// TrnDate='<today>'".
		String S = " and AuStaff='" + getStaffno() + "'";
		String S1 = " and TrnDate='" + shijiangeshi.format(new Date()) + "'";

		RiChangWeiHu1 ckd = new RiChangWeiHu1(getAccessToken(), getStaffno(),
				"and CusFld_7!='3'" + S + S1, "127", "1", "999");
		NewSender sender = new NewSender();
		sender.send(ckd, new RequestListener<RiChangWeiHu>() {

			@Override
			public void onReceived(BaseResultEntity<RiChangWeiHu> result,
					IRequest<?> message) {
				MyPost.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						weihu_list = (ArrayList<RiChangWeiHu>) result
								.getRespResult();
						ZLGL_XianShi4();

					}
				});
			}

			@Override
			public void onError(Exception e, IRequest<?> message) {
				MyPost.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						// Errors other than a lost token only close the dialog, with no message
						// shown.
						if ("token失效".equals(e.getMessage())) {
							showToast("你的账号已经在别的设备登陆,请检查！");
							userInfo.remove("userPass");
							Intent intent = new Intent(getActivity(),
									MainActivity.class);
							startActivity(intent);
							getActivity().finish();
							System.gc();
						}
					}
				});
			}
		});
	}

	private void ZLGL_XianShi4() {
		for (int i = 0; i < weihu_list.size(); i++) {
			RiChangWeiHu entity = weihu_list.get(i);
			View convertView = LayoutInflater.from(getActivity()).inflate(
					R.layout.bocheadapter, null);
			TextView list1 = (TextView) convertView.findViewById(R.id.list1);
			TextView list2 = (TextView) convertView.findViewById(R.id.list2);
			TextView list3 = (TextView) convertView.findViewById(R.id.list3);
			TextView list4 = (TextView) convertView.findViewById(R.id.list4);

			list1.setText(entity.getCusFld_1());
			// Records whose CusFld_7 is empty only get list1 filled; the others are labelled "驳车"
			// and trigger location tracking.
			if (ValidateUtil.isNull(entity.getCusFld_7())) {
			} else {
				list2.setText("驳车");
				// When several records qualify, each overwrites BoChe_CODE, so the last one in the
				// list is the code later uploaded.
				BoChe_CODE = entity.getDocCode();
				LocationManager mlocationManager = (LocationManager) getActivity()
						.getSystemService(Context.LOCATION_SERVICE);
				mlocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				// Asks for GPS fixes at most every 2000 ms or after 5 m of movement; registering
				// the same listener again replaces the earlier request instead of adding a second
				// one.
				mlocationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 2000, 5, locationListener);
			}
		}
	}

	private void getLocationInfo(Location location) {
		if (location != null) {// GPS模块可以定位
			double lat = location.getLatitude();
			double lng = location.getLongitude();
			// Longitude goes to JingDu and latitude to WeiDu, both turned into text by string
			// concatenation of the doubles.
			JingDu = "" + lng;
			WeiDu = "" + lat;
		} else {// 显示无法定位的信息
			String latLongInfo = "无法定位,请确保您的手机GPS功能打开.";
			Toast.makeText(getActivity(), "如果程序请求使用GPS请允许", Toast.LENGTH_LONG).show();
			// Without a fix both fields hold the warning text, and that text is what
			// BaoCun_JingWeiDu would send as coordinates.
			JingDu = latLongInfo;
			WeiDu = latLongInfo;
		}
	}

	private final LocationListener locationListener = new LocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {
			// On enabling a provider, its last known fix, if any, is stored at once instead of
			// waiting for the next update.
			Location last = ((LocationManager) getActivity().getSystemService(
					Context.LOCATION_SERVICE)).getLastKnownLocation(provider);
			if (last != null) {
				getLocationInfo(last);
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
			// A disabled provider is handled like a missing fix, replacing both coordinates with
			// the warning text.
			getLocationInfo(null);
		}

		@Override
		public void onLocationChanged(Location location) {
			getLocationInfo(location);
			Toast.makeText(getActivity(), "位置改变了::::::::::::", 3000).show();
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getActivity().getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	// 保存驳车经纬度
	private void BaoCun_JingWeiDu() {
		dialog.show();
		// The dialog is shown before this check, so the early return must dismiss it again when no
		// code is waiting to be uploaded.
		if (ValidateUtil.isNull(BoChe_CODE)) {
			dialog.dismiss();
			return;
		}
		JingWeiDu_BaoCun1 ckd = new JingWeiDu_BaoCun1(getAccessToken(),
				BoChe_CODE,getStaffno(),JingDu,WeiDu);
		NewSender sender = new NewSender();
		sender.send(ckd, new RequestListener<BaoCun>() {
			@Override
			public void onReceived(BaseResultEntity<BaoCun> result,
					IRequest<?> message) {
				MyPost.post(new Runnable() {

					@Override
					public void run() {
						dialog.dismiss();
						baocun_list = (ArrayList<BaoCun>) result
								.getRespResult();
						// Clearing the code after a successful save stops the same record from
						// being uploaded again until ZLGL_XianShi4 sets a new one; after a failure
						// the code is kept, so a later call retries it.
						BoChe_CODE = "";
					}
				});
			}

			@Override
			public void onError(Exception e, IRequest<?> message) {
				MyPost.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						if ("token失效".equals(e.getMessage())) {
							showToast("你的账号已经在别的设备登陆,请检查！");
							userInfo.remove("userPass");
							Intent intent = new Intent(getActivity(),
									MainActivity.class);
							startActivity(intent);
							getActivity().finish();
							System.gc();
						}
					}
				});
			}
		});
	}

}
