/*
 * Drives the login screen. On display it asks for location and storage permissions, fills in the
 * saved credentials and, once write access is granted, fetches a version descriptor in a
 * background task. If that descriptor names a newer versionCode, it downloads the APK into
 * external storage and installs it only after re-checking the file name and the signature.
 * Password login posts the credentials, stores the returned token, user, menus and other data in
 * static VtApp fields, saves the credentials, and opens the main screen. Face login runs the
 * liveness capture activity, then on its result searches a face group on a worker thread and feeds
 * the matched user id and info into the same login.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.google.gson.GsonBuilder;
import com.luck.picture.lib.permissions.RxPermissions;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiClient;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.MenusInfo;
import com.fenvatec.yp_zbb.zbb.LT.mode.OldUserInfoBean;
import com.fenvatec.yp_zbb.zbb.LT.mode.UserInfo;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.LT.utils.Tools;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;
import com.fenvatec.yp_zbb.zbb.baiduface.FaceLivenessExpActivity;
import com.fenvatec.yp_zbb.zbb.baiduface.model.BaiduFaceBean;
import com.fenvatec.yp_zbb.zbb.baiduface.utils.AuthService;
import com.fenvatec.yp_zbb.zbb.baiduface.utils.GsonUtils;
import com.fenvatec.yp_zbb.zbb.baiduface.utils.HttpUtil;
import com.fenvatec.yp_zbb.zbb.util.ConnUtil;
import com.fenvatec.yp_zbb.zbb.util.DownloadUtil;

import io.reactivex.Observable;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseMvpActivity {

    /**
     * onActivityResult starts a face search only when this code comes back together with
     * FaceLivenessExpActivity.RESULT_FACE.
     */
    private static final int REQUEST_CODE_FACE_LOGIN = 1001;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_old_login)
    TextView tvOldLogin;
    @BindView(R.id.tv_face_login)
    TextView tvFaceLogin;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    ProgressDialog progressDialog;

    /**
     * Holds -1 whenever the descriptor is unavailable or rejected, so an installed version code of
     * zero or more never compares lower and no download starts.
     */
    private int newVersionCode = -1;
    private GetJsonTask jsonTask = null;
    /**
     * Serves both as the suffix of the download URL and as the local file name in the external
     * storage root; installNewApk reads it again later, so it must not change between download and
     * install.
     */
    private String apkFileName = "";



    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onView() {
        // Both permission checks run off the UI thread; each only calls requestPermissions when
        // one of its pair is still missing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getLocationPermision();
                getReadwritePermision();
            }
        }).start();
        // Reads the keys that a successful login writes; on first launch the "" defaults leave
        // both fields empty.
        etUsername.setText(sharedPreferencesHelper.getSharedPreference("userName", "").toString());
        etPassword.setText(sharedPreferencesHelper.getSharedPreference("userPassword", "").toString());
        tvVersion.setText("(正式 v" + Tools.getVerCode(this) + ")");
        RxPermissions rxPermission = new RxPermissions(this);
        // The update check starts only after write access is granted, because the APK is written
        // to external storage; a denial shows a toast and skips the check for this launch.
        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        jsonTask = new GetJsonTask();
                        jsonTask.execute("http://updates.example:88/file/version.json.txt");
                    } else {
                        ToastUtil.showToast("用户拒绝下载权限");
                    }
                });
    }

    @OnClick({R.id.tv_login, R.id.tv_old_login, R.id.tv_regist,R.id.tv_changepwd,R.id.tv_face_login})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps, so a double tap doesn't start two logins or open two screens.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_login:
                if (isNull(etUsername.getText().toString())) {
                    ToastUtil.showToast("请填写用户名");
                    return;
                }
                if (isNull(etPassword.getText().toString())) {
                    ToastUtil.showToast("请填写密码");
                    return;
                }
                login(etUsername.getText().toString(), etPassword.getText().toString());
                break;
            case R.id.tv_old_login:
                Intent intent = new Intent(this, com.fenvatec.yp_zbb.zbb.activity.MainActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_regist:
                startActivity(RegistActivity.class);
                break;
            case R.id.tv_changepwd:
                // Request code 11 comes back to onActivityResult, which clears the password field
                // on RESULT_OK.
                Intent changeIntent = new Intent(this,ChangePwdActivity.class);
                changeIntent.putExtra("userName",etUsername.getText().toString());
                startActivityForResult(changeIntent,11);
                break;
            case R.id.tv_face_login:
                //请求access_token
                AuthService.getBaiDuAuth();
                //跳转人脸采集页面
                Intent faceIntent = new Intent(this, FaceLivenessExpActivity.class);
                faceIntent.putExtra("type","login");
                startActivityForResult(faceIntent, REQUEST_CODE_FACE_LOGIN);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the credentials as a JSON body. A success response must carry token, data, menus and
     * otherData; a missing key throws JSONException, which is only printed, so the remaining VtApp
     * fields keep their old values while the credentials are still saved and the main screen still
     * opens.
     */
    private void login(String userName, String userPwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", userName);
            jsonObject.put("password", userPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
        Observable<ResponseBody> observable = ApiClient.getInstence().API().login(requestBody);
        // Both onFailure and onFinish dismiss the progress dialog, for example the one
        // baiduFaceSearch shows before it calls login.
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resultJson = new JSONObject(result);
                    VtApp.token = resultJson.getString("token");
                    VtApp.userInfo = new GsonBuilder().create().fromJson(resultJson.getString("data"), new TypeToken<List<UserInfo>>() {
                    }.getType());
                    VtApp.menusInfo = new GsonBuilder().create().fromJson(resultJson.getString("menus"), new TypeToken<List<MenusInfo>>() {
                    }.getType());
                    VtApp.oldUserInfoBean = new GsonBuilder().create().
                            fromJson(resultJson.getString("otherData"), OldUserInfoBean.class);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //读取已保存的登录账号，账号变更时清空缓存
                String oldUserName = sharedPreferencesHelper.getSharedPreference("userName", "").toString();
                // Clearing comes before the puts: if "a" was saved and "b" logs in, every
                // preference is wiped, not just these two keys, and then b's credentials are
                // written.
                if (!userName.equals(oldUserName)) {
                    sharedPreferencesHelper.clear();
                }
                sharedPreferencesHelper.put("userName", userName);
                sharedPreferencesHelper.put("userPassword", userPwd);
                startActivity(MainActivity.class);
                // Finishing removes the login screen, so Back from the main screen does not return
                // here.
                finish();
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

    /**
     * Requests both storage permissions together under code 10003 when either one is missing; once
     * both are granted it does nothing.
     */
    public void getReadwritePermision() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, permissions, 10003);//自定义的code
        }
    }

    /**
     * Works the same way for the two location permissions under code 10004.
     */
    public void getLocationPermision() {
        //判断是否开启了定位权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            String permissions[] = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            ActivityCompat.requestPermissions(this, permissions, 10004);//自定义的code
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For either code, both results must be granted; the matching check then runs again, finds
        // both granted and does nothing. A denial, or a result array shorter than two (for example
        // an empty one from a cancelled dialog), leaves isgranted false and nothing else happens.
        boolean isgranted = true;
        switch (requestCode) {
            case 10003:
                if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    isgranted = false;
                }
                if (isgranted) {
                    getReadwritePermision();
                }
                break;
            case 10004:
                if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    isgranted = false;
                }
                if (isgranted) {
                    getLocationPermision();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 888 is the unknown-sources settings screen opened by downFile; coming back with
        // RESULT_OK retries the install, which validates the file again.
        if ((resultCode == RESULT_OK) && (requestCode == 888)) {//安装APK
            installNewApk();
        }else if((resultCode == RESULT_OK) && (requestCode == 11)){//修改密码
            etPassword.setText("");
        }else if((resultCode == FaceLivenessExpActivity.RESULT_FACE) && (requestCode == REQUEST_CODE_FACE_LOGIN)){//人脸登陆
            baiduFaceSearch();
        }
    }

    /**
     * Any failure sets newVersionCode to -1: a null, empty or "CONNECTION_REFUSED" reply, a
     * non-numeric versionCode, a missing apkName or a name with a path part. It writes the
     * activity's fields from the background thread, and onPostExecute reads them on the UI thread.
     */
    private class GetJsonTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... urls) {
            String json;
            try {
                json = ConnUtil.getUpdataVerJSON(urls[0], null);
                if (json == null || TextUtils.isEmpty(json) || "CONNECTION_REFUSED".equals(json)) {
                    newVersionCode = -1;
                } else {
                    try {
                        JSONObject jsonObject1 = new JSONObject(json);
                        // For example, {"versionCode":"12","apkName":"app.apk"} gives 12 and
                        // "app.apk"; getString also accepts a bare JSON number.
                        newVersionCode = Integer.parseInt(jsonObject1.getString("versionCode"));

                        apkFileName = jsonObject1.getString("apkName");
                        // Rejects names such as "dir/app.apk" or "..", so the download URL and the
                        // local path always point at a single file in the storage root.
                        if (!isPlainFileName(apkFileName)) {
                            newVersionCode = -1;
                        }
                    } catch (Exception e) {
                        newVersionCode = -1;
                    }
                }
            } catch (Exception e) {
                newVersionCode = -1;
            }
            return String.valueOf(newVersionCode);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            int versionCode = getVerCode(LoginActivity.this);
            // For example, installed 11 against remote 12 starts a download, while a remote value
            // of -1 never does.
            if (versionCode < newVersionCode) {
                downFile("http://updates.example:88/file/" + apkFileName);
            }
        }
    }

    /**
     * Shows a progress dialog that runs from 0 to 100 and downloads the APK to the external
     * storage root under apkFileName; the progressDialog field is shared with the listener
     * callbacks below.
     */
    public void downFile(String url) {
        progressDialog = new ProgressDialog(LoginActivity.this);    //进度条，在下载的时候实时更新进度，提高用户友好度
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在更新");
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
        // Without this the user could dismiss the dialog halfway through the download and lose
        // sight of its progress.
        progressDialog.setCancelable(false);
        DownloadUtil.get().download(url, Environment.getExternalStorageDirectory().getAbsolutePath(), apkFileName, new DownloadUtil.OnDownloadListener() {

            @Override
            public void onDownloadSuccess(File file) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // From Android 8.0 on, installing needs the per-app unknown-sources permission;
                // without it the settings screen opens, and onActivityResult carries on under code
                // 888.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean hasInstallPermission = LoginActivity.this.getPackageManager().canRequestPackageInstalls();
                    if (hasInstallPermission) {
                        installNewApk();
                    } else {
                        //请求安装未知应用来源的权限
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 888);
                    }
                } else {
                    installNewApk();
                }
            }

            @Override
            public void onDownloading(int progress) {
                // Assumes progress is a percentage, matching the setMax(100) above.
                progressDialog.setProgress(progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.showToast("下载异常，请重试");
            }
        });
    }

    /**
     * Returns true only for a non-empty name that equals its own last path component and is
     * neither "." nor "..". For example, "app.apk" passes, while "a/app.apk" fails because getName
     * gives "app.apk".
     */
    private static boolean isPlainFileName(String name) {
        return !TextUtils.isEmpty(name) && name.equals(new File(name).getName())
                && !".".equals(name) && !"..".equals(name);
    }

    /**
     * Returns true only when the archive declares this app's package name and its signature array
     * equals, element by element and in order, the signatures of the installed app. Missing
     * archive info, empty signatures or a lookup failure all give false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installNewApk() {
        // This check is repeated here because install can also be reached from onActivityResult,
        // separately from the download path.
        if (!isPlainFileName(apkFileName)
                || !isSignedLikeThisApp(new File(Environment.getExternalStorageDirectory(), apkFileName))) {
            ToastUtil.showToast("安装包校验失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Below Android 7.0 a file Uri is handed over directly; from 7.0 on, file Uris can't be
        // passed to other apps, so a FileProvider content Uri with a temporary read grant is used,
        // and its authority must match the provider the app declares.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), apkFileName)), "application/vnd.android.package-archive");
        } else {

            //安卓7.0或以上需要修改权限
            Uri apkUri = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", new File(Environment.getExternalStorageDirectory(), apkFileName));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 设置临时权限
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        }
            // Needed so the installer starts as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
    }

    private void baiduFaceSearch() {
        Log.i("RESPONSE", "百度人脸登录");
        // Depends on the capture activity having put a Base64 image in VtApp.baiduLiveBase64Img;
        // if it is null, only a toast appears.
        if (VtApp.baiduLiveBase64Img == null) {
            ToastUtil.showToast("人脸采集出错，请重新采集");
        } else {
            disPlayProgress("检测中...");
            // The network call can't run on the UI thread, so it runs on a new worker thread while
            // the dialog stays up.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    faceSearch();
                }
            }).start();
        }
    }

    /**
     * Sends a search against one face group asking for at most one user at match threshold 85,
     * with the access token read from VtApp.baiduToken.
     */
    private void faceSearch() {
        //查询百度人脸库
        String url = "https://aip.baidubce.com/rest/2.0/face/v3/search";
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("image", VtApp.baiduLiveBase64Img);
            map.put("liveness_control", "NORMAL");
            map.put("group_id_list", "group_dy_main");
            map.put("image_type", "BASE64");
            map.put("quality_control", "NORMAL");
            map.put("match_threshold", 85);
            map.put("max_user_num", 1);


            String param = GsonUtils.toJson(map);
            String accessToken = VtApp.baiduToken;
            String result = HttpUtil.post(url, accessToken, "application/json", param);
            if (result == null || result.isEmpty()) {
                // The worker thread needs a Looper for toasts and for the callbacks of the login
                // started from it; loop() only returns if the looper is quit, so nothing after it
                // on this thread runs.
                Looper.prepare();
                dismissDialog();
                ToastUtil.showToast("人脸采集失败，请重新尝试");
                Looper.loop();
            } else {
                JSONObject jsonObject = new JSONObject(result);
                int error_code = jsonObject.getInt("error_code");
                // An error_code of 0 means a match: the first listed user's user_id becomes the
                // username and user_info the password. If the list is empty, get(0) throws, and
                // the catch below shows the failure toast.
                if (error_code == 0) {
                    //使用识别出的账号密码登录
                    BaiduFaceBean faceBean = new GsonBuilder().create().fromJson(result, BaiduFaceBean.class);
                    String userId = faceBean.getResult().getUser_list().get(0).getUser_id();
                    String userInfo = faceBean.getResult().getUser_list().get(0).getUser_info();
                    // The text fields are views, so they are set on the UI thread, not on this
                    // worker.
                    runOnUiThread(() -> {
                        etUsername.setText(userId);
                        etPassword.setText(userInfo);
                    });
                    Looper.prepare();
                    login(userId, userInfo);
                    Looper.loop();
                } else {
                    Looper.prepare();
                    dismissDialog();
                    ToastUtil.showToast("人脸检测失败，请先进行人脸注册");
                    Looper.loop();
                }
            }
        } catch (Exception e) {
            // Any exception, including a reply without error_code, ends with the same failure
            // toast and dismisses the dialog.
            Log.i("RESPONSE", e.toString());
            e.printStackTrace();
            Looper.prepare();
            dismissDialog();
            ToastUtil.showToast("人脸采集失败，请重新尝试");
            Looper.loop();
        }
    }


}
