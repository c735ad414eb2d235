/*
 * Fragment that shows the signed-in user's phone number and name, lets them take a new avatar
 * photo with the camera, log out, or open two other screens. In the background a Timer fires two
 * seconds after the view is created and then every ten minutes, handing off to a Handler that
 * queries today's records for this staff member. Each record with a non-empty CusFld_7 has its doc
 * code stored in BoChe_CODE, the last GPS fix is written into JingDu/WeiDu, and those values are
 * uploaded. BoChe_CODE and the coordinate strings are shared between the query, the location
 * listener and the upload. The timer and location updates are stopped in onDestroy.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.BaoCun;
import com.fenvatec.yp_zbb.zbb.entity.Image_ZDY;
import com.fenvatec.yp_zbb.zbb.entity.RiChangWeiHu;
import com.fenvatec.yp_zbb.zbb.network.JingWeiDu_BaoCun1;
import com.fenvatec.yp_zbb.zbb.network.RiChangWeiHu1;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;
import com.fenvatec.yp_zbb.zbb.view.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的界面
 */
public class SiYe_Activity extends MyBaseFragment {

	private LinearLayout tuichudenglu_anniu;
	private LinearLayout tianqi_anniu;
	private LinearLayout yichangbocheshangbao_anniu;
	private CircleImageView touxiang_;
	private LinearLayout txk;
	private ProgressDialog dialog;
	/**
	 * Empty placeholder the camera writes into; it is created before the camera starts and deleted
	 * again if the capture is cancelled.
	 */
	private File file;
	/**
	 * imgName is kept so onActivityResult can rebuild the photo path; tuD and tuM hold the photo's
	 * Base64 text and its upload file name.
	 */
	private String imgName
			, picPath
			,tuD
			,tuM;
	/**
	 * Request code the camera intent is started with and onActivityResult checks for.
	 */
	private static final int REQUESTCODEONEONE = 11;
	private static final int REQUESTCODEONETWO = 12;
	private TextView shoujihao, mingzi;

	/**
	 * Fixed coordinates that onCreateView passes to getAddress; GPS fixes never change them and go
	 * into JingDu/WeiDu instead.
	 */
	private double JD = 121.718127;
	private double WD = 31.256698;
	/**
	 * String forms of the current longitude and latitude, as sent by BaoCun_JingWeiDu; when there
	 * is no fix both hold the GPS-off message text instead.
	 */
	private String JingDu = "";
	private String WeiDu = "";
	/**
	 * Doc code of the record whose position is being uploaded; empty means there is nothing to
	 * send, and a successful save clears it again.
	 */
	private String BoChe_CODE = "";
	private ArrayList<BaoCun> baocun_list = new ArrayList<BaoCun>();

	Timer timer = new Timer();
	long delay = 2000;
	/**
	 * 10 * 60 * 1000 = 600,000 ms, so the query repeats every ten minutes after the first run at
	 * 2,000 ms.
	 */
	long intevalPeriod = 10 * 60 * 1000;
	/**
	 * Runs on the Timer's own background thread, so it only posts a message; the Handler then runs
	 * GetShuJu4, which shows a dialog and starts a request, on the thread that built this
	 * fragment.
	 */
	TimerTask task = new TimerTask() {

		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}

	};
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			GetShuJu4();
		};
	};

	private ArrayList<RiChangWeiHu> weihu_list = new ArrayList<RiChangWeiHu>();
	/**
	 * Day-only pattern such as 2000-01-31, used to filter records by today's TrnDate.
	 */
	private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd");
	private String Tu_GQ = "";
	private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
	/**
	 * Builds the camera file name; format3 builds the separate name sent with the Base64 image.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
	private SimpleDateFormat format3 = new SimpleDateFormat("yyyyMMdd_HHmmss");
	private ArrayList<Image_ZDY> zdy_tu_list = new ArrayList<Image_ZDY>();

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.siye_activity,container,false);

		initview(view);
		getAddress(WD, JD);
		// The first run is 2,000 ms from now, then every 600,000 ms until onDestroy cancels the
		// timer.
		timer.schedule(task, delay, intevalPeriod);// 每10分钟上报今天未完成驳车的位置
		return view;
	}

	private void initview( View view) {

		// One dialog is shared by the query, the upload and the camera result, and each of them
		// dismisses it when it finishes.
		dialog = ProgressDialog.showDialog(getActivity());
		tuichudenglu_anniu = (LinearLayout) view.findViewById(R.id.tuichudenglu_anniu);
		tianqi_anniu = (LinearLayout) view.findViewById(R.id.tianqi_anniu);
		yichangbocheshangbao_anniu = (LinearLayout) view.findViewById(R.id.yichangbocheshangbao_anniu);
		touxiang_ = (CircleImageView) view.findViewById(R.id.touxiang_);
		txk = (LinearLayout) view.findViewById(R.id.txk);

		shoujihao = (TextView) view.findViewById(R.id.shoujihao);
		shoujihao.setText(getshoujihao());
		mingzi = (TextView) view.findViewById(R.id.mingzi);
		mingzi.setText(getUsername());

		// 拍照
		txk.bringToFront();
		// The name follows IMG_yyyyMMdd_HHmmss.jpg in the camera folder, so two shots taken in the
		// same second get the same file.
		txk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 拍照代码
				Date date = new Date();
				imgName = "IMG_" + format.format(date)+ ".jpg";
				file = new File(saveDir, imgName);
				try {
					// If the file cannot be created the error is only printed, and the camera is
					// still launched.
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Uri uripz;
				if ( Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ){
					uripz = Uri.fromFile(file);
				} else {
					uripz = FileProvider.getUriForFile(getContext(), "com.fenvatec.yp_zbb.zbb.fileprovider", file);
				}
				Intent intentpz = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intentpz.putExtra(MediaStore.EXTRA_OUTPUT, uripz);
				startActivityForResult(intentpz, REQUESTCODEONEONE);
			}
		});
		tuichudenglu_anniu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logging out removes the stored password so the login screen cannot sign in with
				// it again, then replaces this screen with MainActivity.
				userInfo.remove("userPass");
				Intent intent = new Intent(getActivity(), MainActivity.class);
				startActivity(intent);
				getActivity().finish();
				System.gc();
			}
		});
		tianqi_anniu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent3 = new Intent();
				intent3.setClass(getActivity(), TianQi_Activity.class);
				startActivity(intent3);
			}
		});
		yichangbocheshangbao_anniu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent3 = new Intent();
				intent3.setClass(getActivity(), YiChangBoCheShangBao_List.class);
				startActivity(intent3);
			}
		});
	}

	  /**
	   * Reverse-geocodes the point and rebuilds a label from the first result's toString text. It
	   * takes the text between the first 1:" and the next quote, then adds the text after feature=
	   * up to the next comma. For example, if 1:" begins at index 40, the first part starts at
	   * index 43. It returns 获取失败 when there is no result or the lookup throws IOException.
	   */
	  public String getAddress(double WD, double JD) {
	    	Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
	    	try {
	    	    // Geocoder takes latitude first, so WD comes before JD.
	    	    List<Address> addresses = geocoder.getFromLocation(WD, JD, 1);
	    	    if (addresses.size() > 0){
	    	        Address address = addresses.get(0);
	    	        
	    	        String address2 = address.toString();
	    	        
	    	        int lineStart = address2.indexOf("1:\"");
	    	        int lineEnd = address2.indexOf("\"", "1:\"".length()+lineStart);
	    	        address2 = address2.substring("1:\"".length()+lineStart, lineEnd);
	    	        
						int featureStart = address.toString().indexOf("feature=");
						int featureEnd = address.toString().indexOf(",",
								"feature=".length() + featureStart);
						String address1 = address.toString().substring(
								"feature=".length() + featureStart, featureEnd);
	    	        
	    	        return address2+address1;
	    	    }
	    	} catch (IOException e) {
	    	    e.printStackTrace();
	    	}
	    	return "获取失败";
	}
	/**
	 * Queries this staff member's records for today whose CusFld_7 is not '3'. The filter is built
	 * as where-clause fragments that the request appends. The reply is posted back through MyPost
	 * before the list is stored and processed. An error whose message is token失效 signs the user
	 * out, just like the logout button; any other error only closes the dialog.
	 */
	private void GetShuJu4() {
		dialog.show();
		String S = " and AuStaff='" + getStaffno() + "'";
		String S1 = " and TrnDate='" + shijiangeshi.format(new Date()) + "'";
		RiChangWeiHu1 ckd = new RiChangWeiHu1(getAccessToken(), getStaffno(),
				"and CusFld_7!='3'" + S + S1, "127", "1", "999");
		new NewSender().send(ckd, new RequestListener<RiChangWeiHu>() {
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
			public void onError(final Exception e, IRequest<?> message) {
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

	/**
	 * For each record that passes the CusFld_7 check, stores its doc code, refreshes the
	 * coordinates from the last known GPS fix, and uploads them right away when a fix exists.
	 * Because BaoCun_JingWeiDu reads BoChe_CODE as it builds the request, each matching record is
	 * sent with its own code.
	 */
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
			if (!ValidateUtil.isNull(entity.getCusFld_7())) {
				list2.setText("驳车");
				BoChe_CODE = entity.getDocCode();
						// 获取LocationManager对象
				LocationManager locationManager = (LocationManager) getActivity()
						.getSystemService(Context.LOCATION_SERVICE);
				String provider = LocationManager.GPS_PROVIDER;
				Location location = locationManager
						.getLastKnownLocation(provider);
				// With no last fix this sets both coordinate strings to the GPS-off message and
				// shows a toast.
				getLocationInfo(location);
				if (location != null) {
					BaoCun_JingWeiDu();
				}
				// Updates come at most every 2,000 ms or 5 m and only refresh JingDu/WeiDu; they
				// are sent at the next timed query.
				locationManager.requestLocationUpdates(provider, 2000, 5,
						locationListener);
			}

		}
	}

	
	/**
	 * Only changes the shared coordinate strings; enabling or disabling the provider resets them
	 * to the GPS-off message until a new fix arrives.
	 */
	private final LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// 位置发生改变时，会被实时调用，并传递当前位置
			getLocationInfo(location);
		}

		@Override
		public void onProviderDisabled(String provider) {
			// provider失效时调用，比如gps关闭时
			getLocationInfo(null);
		}

		@Override
		public void onProviderEnabled(String provider) {
			// provider可用时调用，setTestProvideEnabled可以调用该函数
			getLocationInfo(null);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			// provider状态发送变化时调用，比如暂时不可用
		}
	};

	/**
	 * 根据Location解析出经度和纬度
	 */
	private void getLocationInfo(Location location) {
		if (location != null) {
			double lat = location.getLatitude();
			double lng = location.getLongitude();
			// String concatenation keeps the full double text, e.g. 121.718127 becomes
			// "121.718127".
			JingDu = lng + "";
			WeiDu = lat + "";
		} else {
			String latLongInfo = "无法定位,请确保您的手机GPS功能打开.";
			Toast.makeText(getActivity(), "如果程序请求使用GPS请允许", Toast.LENGTH_LONG).show();
			JingDu = latLongInfo;
			WeiDu = latLongInfo;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops further timed queries; the listener is removed only while the fragment
		// is still attached, since the LocationManager is reached through the Activity.
		timer.cancel();
		if (getActivity() != null) {
			LocationManager locationManager = (LocationManager) getActivity()
					.getSystemService(Context.LOCATION_SERVICE);
			locationManager.removeUpdates(locationListener);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getActivity().getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sends BoChe_CODE with the staff number and current coordinates. It returns early when no
	 * code is set, and on success clears the code so nothing is sent again until the next query
	 * sets one.
	 */
	private void BaoCun_JingWeiDu() {
		if (ValidateUtil.isNull(BoChe_CODE)) {
			return;
		}
		dialog.show();
		JingWeiDu_BaoCun1 ckd = new JingWeiDu_BaoCun1(getAccessToken(),
				BoChe_CODE, getStaffno(), JingDu, WeiDu);
		new NewSender().send(ckd, new RequestListener<BaoCun>() {
			@Override
			public void onReceived(BaseResultEntity<BaoCun> result,
					IRequest<?> message) {
				MyPost.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						baocun_list = (ArrayList<BaoCun>) result.getRespResult();
						BoChe_CODE = "";
					}
				});
			}

			@Override
			public void onError(final Exception e, IRequest<?> message) {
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Opening and closing a stream on the path checks that the photo exists; a missing file
		// throws, is caught and shows the retry toast. Otherwise the image is decoded for the
		// avatar and Base64-encoded.
		if (requestCode == REQUESTCODEONEONE) {// 打开相机
			if (resultCode == Activity.RESULT_OK) {
				try {
					picPath = saveDir + "/" + imgName;
					InputStream inputStream = new FileInputStream(picPath);
					inputStream.close();
					// Parsing the plain path and turning it back into a string yields the same
					// path for decodeFile.
					Uri imageUri = Uri.parse(picPath);
					Bitmap bitMap = BitmapFactory.decodeFile(String
							.valueOf(imageUri));

					Image_ZDY tu = new Image_ZDY();
					 tuD = encodeBase64File(picPath);
					tuM = format3.format(new Date()) + ".jpg";
					 tu.setT_Namo(tuM);
					 tu.setT_Zfl(tuD);
					touxiang_.setImageBitmap(bitMap);
				} catch (Exception e) {
					e.printStackTrace();
					showToast("图片处理失败，请重试");
				}

			} else {
				// Removes the empty placeholder created before the camera was launched.
				file.delete();
			}
		}
		// Runs for every request code and result, so the shared dialog is always closed here.
		dialog.dismiss();
	}
	
}
