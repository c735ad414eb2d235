/*
 * Runs the attendance clock-in and clock-out screen. It shows the current position on a map with
 * its street address, loads today's times from the server, and posts a new record after a face
 * check. Either button opens FaceLivenessExpActivity with request code 1000; its result starts a
 * face search on a worker thread. A match scoring at least 80 leads to checkWork on the UI thread,
 * which then reloads today's history. lat and lon come from the map's location listener, and
 * signType picks "1" or "2"; GPS must be on before the map starts.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiClient;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.SignBean;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;
import com.fenvatec.yp_zbb.zbb.baiduface.FaceLivenessExpActivity;
import com.fenvatec.yp_zbb.zbb.baiduface.model.BaiduFaceBean;
import com.fenvatec.yp_zbb.zbb.baiduface.utils.AuthService;
import com.fenvatec.yp_zbb.zbb.baiduface.utils.GsonUtils;
import com.fenvatec.yp_zbb.zbb.baiduface.utils.HttpUtil;

import io.reactivex.Observable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 考勤打卡：签到/签退（定位 + 百度人脸搜索）
 */
public class SignActivity extends BaseMvpActivity {


  @BindView(R.id.location_tv)
  TextView locationTv;
  @BindView(R.id.map)
  MapView mMapView;
  @BindView(R.id.actionBar)
  ActionBarView actionBar;
  @BindView(R.id.sign_in_time_tv)   //签到时间
  TextView signInTimeTv;
  @BindView(R.id.sign_out_time_tv)  //签退时间
  TextView signOutTimeTv;
  /**
   * Clock-in button; the clock-out button tv_confrim2 has no field here and is handled only
   * through onViewClicked.
   */
  @BindView(R.id.tv_confrim)      //签到
  TextView tvConfrim;
  /**
   * Saved state from onCreate, kept because initMap may run later, after the return from the
   * location settings screen, and must still pass it to mMapView.onCreate.
   */
  private Bundle instanceState;

  /**
   * Set in onViewClicked before the face capture and read on the worker thread in faceSearch to
   * choose checkWork("1") or checkWork("2"); getCheckHistoryToday also sets it to 1.
   */
  private int signType = 0;   //0是签到, 1是签退

  AMap aMap;
  // 当前定位的经纬度
  private double lat, lon;


  /**
   * Set true only after gpsIsOpen succeeds. While it is false, both buttons reopen the settings
   * screen instead of starting the face capture.
   */
  private boolean gpsOpened = false;   // gps 是否已开启
  private LocationManager locationManager;

    /* ------------------------------地图定位初始化---------------------------------------*/
    private void initMap() {
      //mapView.onCreate(savedInstanceState) 必须调用
      mMapView.onCreate(instanceState);

      // The map is fetched once and reused, so a later initMap call keeps the same AMap instance.
      if (aMap == null) {
        aMap = mMapView.getMap();
      }
      MyLocationStyle myLocationStyle = new MyLocationStyle();
      myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW);
      // The interval is in milliseconds, so a new fix is requested about every 10 seconds.
      myLocationStyle.interval(10000); //多久定位一次

      myLocationStyle.strokeWidth(2);
      myLocationStyle.strokeColor(getResources().getColor(R.color.colorLineChoosedShadow));
      myLocationStyle.radiusFillColor(getResources().getColor(R.color.colorLineChoosedShadow));

      aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
      aMap.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false
      aMap.moveCamera(CameraUpdateFactory.zoomTo(17));

      // Each fix overwrites lat and lon, which checkWork later sends, and starts a
      // reverse-geocoding lookup; before the first fix both stay 0.0.
      aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
        @Override
        public void onMyLocationChange(Location location) {
          lat = location.getLatitude();
          lon = location.getLongitude();
          getAddress(lat, lon);
        }

      });


    }


    public void getAddress(double  WD , double  JD) {

      //Geocoder: Android中的地址编码地理位置解码类
      Geocoder geocoder = new Geocoder(this, Locale.getDefault());
      // Geocoder.getFromLocation blocks on I/O, so it runs on a new thread for each call and only
      // the TextView update is posted back to the UI thread. With the 10-second interval above,
      // this starts one thread per fix.
      new Thread(() -> {
      try {
         //getFromLocation(double latitude,double longitude,int maxResults);参数 latitude 纬度, longitude 经度
        List<Address> addresses = geocoder.getFromLocation(WD, JD,1);
        // When no address is found, or the lookup throws IOException, the label keeps its previous
        // text.
        if (addresses != null && addresses.size() > 0) {
          Address address = addresses.get(0);
          runOnUiThread(() -> locationTv.setText(address.getAddressLine(0)));
        }

      } catch (IOException e) {
        e.printStackTrace();
   }
      }).start();
  }



    public boolean gpsIsOpen() {
      // Also stores the LocationManager in the field; returns false if the service is unavailable.
      locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
      return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void enableGps() {
      locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
      // Opens the system location settings only when GPS is off; the result comes back to
      // onActivityResult with request code 0.
      if (locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 0);
      }
    }


  @Override
  protected int getLayoutId() {
    return R.layout.activity_sign;
  }

  @Override
  protected void onView() {
  }

  @Override
  protected BasePresenter createPresenter() {
    // No presenter; the network calls in this screen go through post with an ApiCallback directly.
    return null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initActionBarView("考勤打卡");

    instanceState = savedInstanceState;  //供 mapView.onCreate 使用


    // The map starts only with GPS on; otherwise initMap waits for the return from the settings
    // screen. The history query and the auth request run in either case.
    if (gpsIsOpen()) {
      gpsOpened = true;
      initMap();
    } else {
      enableGps();
    }

    //签到/签退的历史查询
    getCheckHistoryToday();
    // 获取百度授权
    AuthService.getBaiDuAuth();



  }


  private void showAlert(String message) {
    new AlertDialog.Builder(this)
        .setTitle("提示")
        .setMessage(message)
        .setNegativeButton("确定", null)
        .setCancelable(false)
        .show()
        .getButton(AlertDialog.BUTTON_NEGATIVE)
        .setTextSize(20);
  }

  @OnClick({R.id.tv_confrim, R.id.tv_confrim2})
  public void onViewClicked(View view) {


    // The two buttons differ only in signType, 0 for tv_confrim and 1 for tv_confrim2; both start
    // the same capture with type "sign" and request code 1000.
    if (view.getId() == R.id.tv_confrim) {
      if (!gpsOpened) {
        enableGps();
      } else {
        signType = 0;
        Intent it = new Intent(this, FaceLivenessExpActivity.class);   //百度人脸采集：签到
        it.putExtra("type", "sign");
        startActivityForResult(it, 1000);
      }
    }


    if (view.getId() == R.id.tv_confrim2) {
      if (!gpsOpened) {
        enableGps();
      } else {
        signType = 1;

        Intent it = new Intent(this, FaceLivenessExpActivity.class);   //百度人脸采集：签退
        it.putExtra("type", "sign");
        startActivityForResult(it, 1000);


      }
    }


  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // resultCode is not checked in either case: case 0 re-tests GPS itself, and case 1000 relies
    // on the null checks in baiduFaceSearch.
    switch (requestCode) {
      case 0:     //从定位设置界面返回
        if (gpsIsOpen()) {
          gpsOpened = true;
          initMap();
        }
        break;

      case 1000: //人脸采集完成

        baiduFaceSearch();   // 百度人脸的签到和签退
        break;

    }
  }


  // 查询当天的签到/签退记录
  private void getCheckHistoryToday() {
    disPlayProgress("请稍后...");
    // The date is formatted in the default time zone; for a day string D the query range becomes D
    // 00:00:00 to D 23:59:59.
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");   // 获取系统当前的日期(yyyy-MM-dd)
    String nowTime = formatter.format(new Date(System.currentTimeMillis()));

    String startTime = nowTime + " 00:00:00"; //当天的开始时间
    String endTime = nowTime + " 23:59:59";   //当天的结束时间

    Map<String, Object> map = new HashMap<>();
    // Stored ids are read with a default of 0, turned to text and parsed, so a stored value that
    // is not integer text throws NumberFormatException here.
    map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
    map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
    map.put("startTime", startTime);
    map.put("endTime", endTime);

    Observable<ResponseBody> observable = ApiClient.getInstence().API().checkWorkQuery(map, VtApp.token);
    post(observable, new ApiCallback(SignActivity.this) {
      @Override
      public void onSuccess(String result) {

        Log.i("RESPONSE", result);
        Gson gson = new GsonBuilder().create();
        // The reply is parsed as a JSON array of SignBean and only the first entry is used; a null
        // or empty list leaves both labels and signType unchanged.
        List<SignBean> subBeans = gson.fromJson(result, new TypeToken<List<SignBean>>() {    }.getType());
        if (subBeans != null && !subBeans.isEmpty()) {
          // Finding either time sets signType to 1, but a button click overwrites signType before
          // the next capture.
          if (subBeans.get(0).getClockInTime() != null) {
            signType = 1;
            signInTimeTv.setText(subBeans.get(0).getClockInTime());
          }
          if (subBeans.get(0).getSignOutTime() != null) {
            signType = 1;
            signOutTimeTv.setText(subBeans.get(0).getSignOutTime());
          }
        }

        dismissDialog();
      }

      @Override
      public void onFailure(String msg) {
        dismissDialog();
        ToastUtil.showToast(msg);
      }

      @Override
      public void onFinish() {
        dismissDialog();
      }
    });
  }


  // 签到签退
  private void checkWork(String type) {  //type :1签到,2是签退
    disPlayProgress("请稍后...");
    Map<String, Object> map = new HashMap<>();
    map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
    map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
    // type is "1" for clock-in and "2" for clock-out. The coordinates sent are the last values
    // from the location listener, or 0.0 if no fix has arrived yet.
    map.put("type", type);
    map.put("longitude", lon);
    map.put("latitude", lat);

    Observable<ResponseBody> observable = ApiClient.getInstence().API().checkWork(map, VtApp.token);
    post(observable, new ApiCallback(this) {
      @Override
      public void onSuccess(String result) {
        if (type.equals("1")) {
          ToastUtil.showToast("签到成功", true);
        } else {
          ToastUtil.showToast("签退成功", true);
        }
        // Reloading the history refreshes the time labels from the server after the new record is
        // accepted.
        getCheckHistoryToday();
        dismissDialog();
      }

      @Override
      public void onFailure(String msg) {
        dismissDialog();
        ToastUtil.showToast(msg);
      }

      @Override
      public void onFinish() {
        dismissDialog();
      }
    });


  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // MapView lifecycle calls are forwarded so the map pauses, resumes, saves and releases along
    // with the activity.
    mMapView.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    mMapView.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    mMapView.onPause();
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    mMapView.onSaveInstanceState(savedInstanceState);
  }


    /*----------百度签到-----------*/

  private void baiduFaceSearch() {
    Log.i("RESPONSE", "百度人脸考勤");
    // Both checks run on the UI thread before any progress dialog is shown, so a failed check only
    // shows a toast.
    if (VtApp.baiduToken == null) {
      ToastUtil.showToast("获取百度授权失败，请稍后重试");
      return;
    }
    if (VtApp.baiduLiveBase64Img == null) {
      ToastUtil.showToast("人脸采集出错，请重新采集1");
      return;
    }
    disPlayProgress("检测中...");

    // The face search makes a blocking HTTP call, so it runs on a new thread; faceSearch posts
    // every UI change back with runOnUiThread.
    new Thread(new Runnable() {
      @Override
      public void run() {
        faceSearch();
      }
    }).start();

  }


  // 在后台线程中执行，提示切换到主线程显示
  private void faceSearch() {
    // The default "" sends a missing user name into the empty check below.
    String userName = (String) sharedPreferencesHelper.getSharedPreference("userName", ""); //百度人脸库中的用户ID

    if (userName.isEmpty()) {
      runOnUiThread(() -> {
        dismissDialog();
        ToastUtil.showToast("获取用户信息错误，请重新登录后尝试");
      });
      return;
    }
    String url;
    url = "https://aip.baidubce.com/rest/2.0/face/v3/search";
    try {
      Map<String, Object> map = new HashMap<>();

      map.put("image", VtApp.baiduLiveBase64Img);
      map.put("liveness_control", "NORMAL");
      map.put("group_id_list", "group_dy_main");
      map.put("image_type", "BASE64");
      map.put("quality_control", "NORMAL");
      // The request asks for at most one candidate for this user_id, so the first list entry is
      // the only match checked.
      map.put("max_user_num", 1);
      map.put("user_id", userName);

      String param = GsonUtils.toJson(map);

      String accessToken = VtApp.baiduToken;
      Log.i("RESPONSE", "人脸搜索");

      String result = HttpUtil.post(url, accessToken, "application/json", param);
      Log.i("RESPONSE", String.valueOf(result));

      // A null or empty reply is reported as a failed detection without any parsing.
      if (result == null || result.isEmpty()) {
        runOnUiThread(() -> {
          dismissDialog();
          ToastUtil.showToast("人脸检测失败，请重新尝试");
        });
        return;
      }

      System.out.println(result);
      JSONObject jsonObject = new JSONObject(result);
      // getInt throws JSONException if error_code is absent. That, an empty user_list or a missing
      // result all end in the catch block below.
      int errorCode = jsonObject.getInt("error_code");
      // Any non-zero error_code is reported as an unregistered face, whatever the actual cause.
      if (errorCode == 0) {    //人脸库中查询到人脸信息
        Gson gson = new GsonBuilder().create();
        BaiduFaceBean baiduFaceBean = gson.fromJson(result, BaiduFaceBean.class);
        double score = baiduFaceBean.getResult().getUser_list().get(0).getScore();
        // Scores below 80 are rejected: 79.9 shows the mismatch toast, while 80 or higher goes on
        // to checkWork.
        if (score < 80) {
          runOnUiThread(() -> {
            dismissDialog();
            ToastUtil.showToast("人脸检测失败，账号和人脸不匹配");
          });
        } else {
          // The detection dialog is dismissed first; checkWork then shows its own progress dialog
          // on the UI thread.
          runOnUiThread(() -> dismissDialog());
          if (signType == 0) {  //0是签到
            runOnUiThread(() -> checkWork("1"));
          } else {  //1 是签退
            runOnUiThread(() -> checkWork("2"));
          }
        }
      } else {
        runOnUiThread(() -> {
          dismissDialog();
          ToastUtil.showToast("人脸检测失败，请先进行人脸注册");
        });
      }
    } catch (Exception e) {
      // Any exception during the request or the parsing ends with the dialog closed and a generic
      // failure toast.
      Log.i("RESPONSE", e.toString());
      e.printStackTrace();
      runOnUiThread(() -> {
        dismissDialog();
        ToastUtil.showToast("人脸采集失败，请重新尝试2");
      });
    }

  }


}
