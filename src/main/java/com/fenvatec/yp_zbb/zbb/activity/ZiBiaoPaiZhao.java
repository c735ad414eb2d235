/*
 * Collects up to six photos for one entry: path and name slots passed in as intent extras are
 * written into a local image table, and the grid shows whatever that table holds. New photos come
 * from the system camera writing into a pre-created timestamped file, and a long-press removes a
 * row. Every change re-reads the table through getImageList into lianLuoDanImgList, and both the
 * back key and the back button turn that list into the TU_ZFLn/TU_mingzin result extras.
 * decodeBitmap and bitmapToString turn a captured file into a downsampled JPEG encoded as Base64.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.adabter.ZLGL_ImageAdapter;
import com.fenvatec.yp_zbb.zbb.entity.ImageEntity;
import com.fenvatec.yp_zbb.zbb.entity.Image_ZDY;
import com.fenvatec.yp_zbb.zbb.sqlite.ImageSqlite_zlgl_tu;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 照片采集界面
 */
public class ZiBiaoPaiZhao extends BaseActivity implements android.view.View.OnClickListener {

    private static final int REQUESTCODEONEONE_Zb = 1;
    private static final int REQUESTCODEONEONE = 11;
    private static final int REQUESTCODEONETWO = 12;
    /**
     * onActivityResult compares against this value to recognise the camera's return.
     */
    private static final int REQUESTCODEONEONE1 = 111;// 拍照请求码
    private static final int REQUESTCODEONEONE2 = 1111;


    private LinearLayout fanhui_anniu;
    private Button paizhao_anniu;
    private MyGridView gridview1;
    private ProgressDialog dialog;


    /**
     * The six path/name slots mirror the TU_ZFLn/TU_mingzin extras. onCreate fills them from the
     * intent, so a missing extra leaves null. Both exit paths reset them to "" before refilling
     * them from the grid list.
     */
    private String TU_ZFL1 = "";//图片路径1
    private String TU_mingzi1 = "";//图片名字1
    private String TU_XH1 = "";//图片序号1

    private String TU_ZFL2 = "";//图片路径2
    private String TU_mingzi2 = "";//图片名字2
    private String TU_XH2 = "";//图片序号2

    private String TU_ZFL3 = "";//图片路径3
    private String TU_mingzi3 = "";//图片名字3
    private String TU_XH3 = "";//图片序号3

    private String TU_ZFL4 = "";//图片路径4
    private String TU_mingzi4 = "";//图片名字4
    private String TU_XH4 = "";//图片序号4

    private String TU_ZFL5 = "";//图片路径5
    private String TU_mingzi5 = "";//图片名字5
    private String TU_XH5 = "";//图片序号5

    private String TU_ZFL6 = "";//图片路径6
    private String TU_mingzi6 = "";//图片名字6
    private String TU_XH6 = "";//图片序号6


    /**
     * Sent with setResult on both exit paths, so the caller receives 999 instead of RESULT_OK.
     */
    private int RESULTCODE = 999;
    /**
     * Read from the incoming intent, defaulting to 0, and echoed back unchanged in the result.
     */
    private int WeiZhi = 0;
    /**
     * Created in initview during onCreate; getImageList reads it, so it must exist before onStart
     * runs.
     */
    private ImageSqlite_zlgl_tu danImageSqlite;
    private String Tu_GQ = "";

    /**
     * picPath is rebuilt from this directory and imgName after the camera returns, so neither may
     * change between launching the camera and its result.
     */
    private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";//拍照图片的保存目录
    /**
     * Built when the camera is launched as IMG_ plus a yyyyMMdd_HHmmss timestamp plus .jpg.
     */
    private String imgName;//拍照图片的保存名字
    private String picPath;//拍照图片的完整路径
    /**
     * Keeps the pre-created camera file so a cancelled capture can delete it.
     */
    private File file;
    /**
     * format names the file on disk and format3 names the stored row. Two shots within the same
     * second get the same file name, and createNewFile then leaves the existing file in place.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private SimpleDateFormat format3 = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private ArrayList<Image_ZDY> zdy_tu_list = new ArrayList<Image_ZDY>();
    /**
     * Latest snapshot of the image table, replaced by each getImageList call. The long-press
     * handler indexes into it by grid position, and the exit paths read slots 1–6 from its first
     * six entries.
     */
    private ArrayList<ImageEntity> lianLuoDanImgList = new ArrayList<ImageEntity>();
    private String tuD6 = "";//照片的Base64数据
    private String tuM6 = "";//照片的名字

    /**
     * TT1 and TT2 hold the non-empty incoming paths and names in slot order. initview pairs them
     * by index, so each slot that has a path needs a name too; if TT2 is shorter, TT2.get(x) goes
     * out of range.
     */
    private ArrayList<String> TT1 = new ArrayList<String>();
    private ArrayList<String> TT2 = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zibiaopaizhao);

        //强制为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //接收上一个界面的信息
        WeiZhi = getIntent().getIntExtra("WeiZhi", 0);
        // getStringExtra returns null for an absent key; the ValidateUtil.isNull checks below
        // decide which slots survive.
        TU_ZFL1 = getIntent().getStringExtra("TU_ZFL1");
        TU_mingzi1 = getIntent().getStringExtra("TU_mingzi1");

        TU_ZFL2 = getIntent().getStringExtra("TU_ZFL2");
        TU_mingzi2 = getIntent().getStringExtra("TU_mingzi2");

        TU_ZFL3 = getIntent().getStringExtra("TU_ZFL3");
        TU_mingzi3 = getIntent().getStringExtra("TU_mingzi3");

        TU_ZFL4 = getIntent().getStringExtra("TU_ZFL4");
        TU_mingzi4 = getIntent().getStringExtra("TU_mingzi4");

        TU_ZFL5 = getIntent().getStringExtra("TU_ZFL5");
        TU_mingzi5 = getIntent().getStringExtra("TU_mingzi5");

        TU_ZFL6 = getIntent().getStringExtra("TU_ZFL6");
        TU_mingzi6 = getIntent().getStringExtra("TU_mingzi6");

        // Gaps close up here: if only slots 1 and 3 carry paths, TT1 gets two entries, and they
        // later come back as slots 1 and 2.
        if (ValidateUtil.isNull(TU_ZFL1) == false) {
            TT1.add(TU_ZFL1);
        }
        if (ValidateUtil.isNull(TU_ZFL2) == false) {
            TT1.add(TU_ZFL2);
        }
        if (ValidateUtil.isNull(TU_ZFL3) == false) {
            TT1.add(TU_ZFL3);
        }
        if (ValidateUtil.isNull(TU_ZFL4) == false) {
            TT1.add(TU_ZFL4);
        }
        if (ValidateUtil.isNull(TU_ZFL5) == false) {
            TT1.add(TU_ZFL5);
        }
        if (ValidateUtil.isNull(TU_ZFL6) == false) {
            TT1.add(TU_ZFL6);
        }

        // Names are filtered separately from paths, so a slot with a path but no name shifts every
        // later pairing.
        if (ValidateUtil.isNull(TU_mingzi1) == false) {
            TT2.add(TU_mingzi1);
        }
        if (ValidateUtil.isNull(TU_mingzi2) == false) {
            TT2.add(TU_mingzi2);
        }
        if (ValidateUtil.isNull(TU_mingzi3) == false) {
            TT2.add(TU_mingzi3);
        }
        if (ValidateUtil.isNull(TU_mingzi4) == false) {
            TT2.add(TU_mingzi4);
        }
        if (ValidateUtil.isNull(TU_mingzi5) == false) {
            TT2.add(TU_mingzi5);
        }
        if (ValidateUtil.isNull(TU_mingzi6) == false) {
            TT2.add(TU_mingzi6);
        }


        // Must run after TT1/TT2 are filled, because it writes their contents to the table.
        initview();//初始化控件
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-reads the table whenever the screen becomes visible again, for example after the
        // camera activity closes.
        getImageList();
    }

    /**
     * 初始化控件
     */
    private void initview() {
        //加载等待框
        dialog = ProgressDialog.showDialog(this);

        fanhui_anniu = (LinearLayout) findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(this);

        paizhao_anniu = (Button) findViewById(R.id.paizhao_anniu);
        paizhao_anniu.setOnClickListener(this);

        gridview1 = (MyGridView) findViewById(R.id.gridview1);// 照片GRIDVIEW

        // delete_SuoYou_Tu runs before the loop saves the passed-in pairs, in slot order.
        danImageSqlite = new ImageSqlite_zlgl_tu(ZiBiaoPaiZhao.this);
        //先删掉所有
        danImageSqlite.delete_SuoYou_Tu();
        //把传过来的值插入数据库
        for (int x = 0; x < TT1.size(); x++) {
            ImageEntity image = new ImageEntity();
            image.setImgName(TT2.get(x).toString());// 图片名字
            image.setImgPath(TT1.get(x).toString());// 图片路径

            // The same "q" marker is set on captured photos in onActivityResult.
            image.setImgSize("q");
            danImageSqlite.save(image);
            // Refreshes the grid after each insert; onStart refreshes it once more afterwards.
            getImageList();

        }
        // The dialog is shown and dismissed within this one UI-thread call.
        dialog.dismiss();


        //照片集合的长按删除监听
        gridview1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           final int arg2, long arg3) {

                // arg2 is the grid position. The adapter is built from the leading entries of
                // lianLuoDanImgList in the same order, so the position is also the list index.
                final ImageEntity entity = lianLuoDanImgList.get(arg2);

                showDialog(null, "确定要删除这张图片吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        danImageSqlite.delthis(entity);
                        // The grid is hidden before the refresh because getImageList sets it
                        // VISIBLE only when at least one row remains; deleting the last photo
                        // therefore leaves the grid hidden.
                        gridview1.setVisibility(View.GONE);
                        getImageList();
                    }
                });
                // Returning true consumes the long-press so no item click follows it.
                return true;
            }
        });
    }


    /**
     * 按返回键就相当于点保存按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键就相当于点保存按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Slots are cleared first so that photos removed on this screen come back as ""
            // instead of their incoming values.
            TU_ZFL1 = "";
            TU_mingzi1 = "";
            TU_ZFL2 = "";
            TU_mingzi2 = "";
            TU_ZFL3 = "";
            TU_mingzi3 = "";
            TU_ZFL4 = "";
            TU_mingzi4 = "";
            TU_ZFL5 = "";
            TU_mingzi5 = "";
            TU_ZFL6 = "";
            TU_mingzi6 = "";


            // Entry i goes to slot i+1 and entries past the sixth are ignored. For example, three
            // rows fill slots 1–3 and leave slots 4–6 as "".
            for (int i = 0; i < lianLuoDanImgList.size(); i++) {

                if (i == 0) {
                    TU_ZFL1 = lianLuoDanImgList.get(i).getImgPath();//图片

                    TU_mingzi1 = lianLuoDanImgList.get(i).getImgName();
                }

                if (i == 1) {
                    TU_ZFL2 = lianLuoDanImgList.get(i).getImgPath();//图片

                    TU_mingzi2 = lianLuoDanImgList.get(i).getImgName();
                }

                if (i == 2) {
                    TU_ZFL3 = lianLuoDanImgList.get(i).getImgPath();//图片

                    TU_mingzi3 = lianLuoDanImgList.get(i).getImgName();

                    TU_XH3 = lianLuoDanImgList.get(i).getXuHao();
                }

                if (i == 3) {
                    TU_ZFL4 = lianLuoDanImgList.get(i).getImgPath();//图片

                    TU_mingzi4 = lianLuoDanImgList.get(i).getImgName();
                }

                if (i == 4) {
                    TU_ZFL5 = lianLuoDanImgList.get(i).getImgPath();//图片

                    TU_mingzi5 = lianLuoDanImgList.get(i).getImgName();
                }

                if (i == 5) {
                    TU_ZFL6 = lianLuoDanImgList.get(i).getImgPath();//图片

                    TU_mingzi6 = lianLuoDanImgList.get(i).getImgName();
                }

            }


            Intent data = new Intent();
            data.putExtra("WeiZhi", WeiZhi);
            data.putExtra("TU_ZFL1", TU_ZFL1);
            data.putExtra("TU_mingzi1", TU_mingzi1);

            data.putExtra("TU_ZFL2", TU_ZFL2);
            data.putExtra("TU_mingzi2", TU_mingzi2);

            data.putExtra("TU_ZFL3", TU_ZFL3);
            data.putExtra("TU_mingzi3", TU_mingzi3);

            data.putExtra("TU_ZFL4", TU_ZFL4);
            data.putExtra("TU_mingzi4", TU_mingzi4);

            data.putExtra("TU_ZFL5", TU_ZFL5);
            data.putExtra("TU_mingzi5", TU_mingzi5);

            data.putExtra("TU_ZFL6", TU_ZFL6);
            data.putExtra("TU_mingzi6", TU_mingzi6);
            // super.onKeyDown is not called; for the back key, finish() has already closed the
            // screen.
            this.setResult(RESULTCODE, data);//切回到这个上一个界面并向上一个界面发送信息
            finish();//销毁当前界面
        }
        return false;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Same result-building steps as the back key in onKeyDown; the two must be kept in
            // step.
            case R.id.fanhui_anniu:// 把照片信息返回到上一个界面

                TU_ZFL1 = "";
                TU_mingzi1 = "";
                TU_ZFL2 = "";
                TU_mingzi2 = "";
                TU_ZFL3 = "";
                TU_mingzi3 = "";
                TU_ZFL4 = "";
                TU_mingzi4 = "";
                TU_ZFL5 = "";
                TU_mingzi5 = "";
                TU_ZFL6 = "";
                TU_mingzi6 = "";


                for (int i = 0; i < lianLuoDanImgList.size(); i++) {

                    if (i == 0) {
                        TU_ZFL1 = lianLuoDanImgList.get(i).getImgPath();//图片

                        TU_mingzi1 = lianLuoDanImgList.get(i).getImgName();
                    }

                    if (i == 1) {
                        TU_ZFL2 = lianLuoDanImgList.get(i).getImgPath();//图片

                        TU_mingzi2 = lianLuoDanImgList.get(i).getImgName();
                    }

                    if (i == 2) {
                        TU_ZFL3 = lianLuoDanImgList.get(i).getImgPath();//图片

                        TU_mingzi3 = lianLuoDanImgList.get(i).getImgName();

                        TU_XH3 = lianLuoDanImgList.get(i).getXuHao();
                    }

                    if (i == 3) {
                        TU_ZFL4 = lianLuoDanImgList.get(i).getImgPath();//图片

                        TU_mingzi4 = lianLuoDanImgList.get(i).getImgName();
                    }

                    if (i == 4) {
                        TU_ZFL5 = lianLuoDanImgList.get(i).getImgPath();//图片

                        TU_mingzi5 = lianLuoDanImgList.get(i).getImgName();
                    }

                    if (i == 5) {
                        TU_ZFL6 = lianLuoDanImgList.get(i).getImgPath();//图片

                        TU_mingzi6 = lianLuoDanImgList.get(i).getImgName();
                    }

                }


                Intent data = new Intent();
                data.putExtra("WeiZhi", WeiZhi);
                data.putExtra("TU_ZFL1", TU_ZFL1);
                data.putExtra("TU_mingzi1", TU_mingzi1);

                data.putExtra("TU_ZFL2", TU_ZFL2);
                data.putExtra("TU_mingzi2", TU_mingzi2);

                data.putExtra("TU_ZFL3", TU_ZFL3);
                data.putExtra("TU_mingzi3", TU_mingzi3);

                data.putExtra("TU_ZFL4", TU_ZFL4);
                data.putExtra("TU_mingzi4", TU_mingzi4);

                data.putExtra("TU_ZFL5", TU_ZFL5);
                data.putExtra("TU_mingzi5", TU_mingzi5);

                data.putExtra("TU_ZFL6", TU_ZFL6);
                data.putExtra("TU_mingzi6", TU_mingzi6);


                this.setResult(RESULTCODE, data);//切回到这个上一个界面并向上一个界面发送信息
                finish();//销毁当前界面
                break;

            case R.id.paizhao_anniu:// 拍照


                Date date5 = new Date();
                imgName = "IMG_" + (format.format(date5)) + ".jpg";

                // The file is created empty so the camera has a target to write into. A
                // createNewFile failure is only logged, and the camera is still launched.
                file = new File(saveDir, imgName);
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Uri imageUri = null;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    imageUri = Uri.fromFile(file); //新建地址指向新的相片文件
                } else {//7.0以上
                    // 获取文件file的uri
                    imageUri = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);

                }
                Intent intent6 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用相机
                // With EXTRA_OUTPUT the camera writes the full image to the file, so
                // onActivityResult rebuilds the path from saveDir and imgName instead of reading
                // the returned Intent.
                intent6.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent6, REQUESTCODEONEONE1);
                break;


            default:
                break;
        }

    }

    /**
     * 刷新照片GRIDVIEW，最多显示6张
     */
    private void getImageList() {

        // Replacing the list with a fresh read keeps the indices used by long-press and the exit
        // paths aligned with the table's current order.
        lianLuoDanImgList = (ArrayList<ImageEntity>) danImageSqlite.getAllImage();
        // Re-enabled on every refresh so the camera button works again once a delete drops the
        // count below six.
        paizhao_anniu.setClickable(true);

        ArrayList<ImageEntity> photolist = new ArrayList<ImageEntity>();
        for (int i = 0; i < lianLuoDanImgList.size(); i++) {
            // Only indices 0–5 are shown, and the adapter is rebuilt on each step with the growing
            // list. With zero rows the adapter and visibility are left untouched.
            if (i <= 5) {
                photolist.add(lianLuoDanImgList.get(i));
                ZLGL_ImageAdapter imgAdapter = new ZLGL_ImageAdapter(
                        photolist, ZiBiaoPaiZhao.this);
                gridview1.setAdapter(imgAdapter);
                gridview1.setVisibility(View.VISIBLE);

                // On reaching the sixth row the camera button is disabled and a toast is shown.
                // For example, with seven rows the grid shows six and the button stays disabled.
                if (i == 5) {
                    paizhao_anniu.setClickable(false);
                    showToast("最多只能上传6张照片！");
                }
            }
        }
    }


    // 拍照返回后把照片存入数据库，取消时删除预先创建的文件
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODEONEONE1) {//拍照返回
            if (resultCode == RESULT_OK) {
                try {

                    // Rebuilt from the fields set in onClick, which still hold the same values as
                    // long as this instance survived the camera round-trip.
                    picPath = saveDir + "/" + imgName;
                    // Opening and closing a stream checks that the file exists; a
                    // FileNotFoundException skips straight to the catch and nothing is saved.
                    FileInputStream fis = new FileInputStream(picPath);
                    fis.close();
                    // 照片路径
                    Uri uri = Uri.parse(picPath);
                    //把照片转成Bitmap
                    Bitmap photo = BitmapFactory.decodeFile(String.valueOf(uri));
                    //转成Base64编码的字符串
                    tuD6 = bitmapToString(picPath);
                    // The stored name uses the time of return, so it differs from imgName, which
                    // is the name on disk.
                    tuM6 = format3.format(new Date()) + ".jpg";

                    ImageEntity image = new ImageEntity();
                    image.setImgName(tuM6);// 图片名字
                    image.setImgPath(picPath);// 图片路径

                    image.setImgSize("q");
                    // Saving and then refreshing makes the new photo appear and may disable the
                    // camera button if it is the sixth.
                    danImageSqlite.save(image);
                    getImageList();


                } catch (Exception e) {
                    // Any failure, including a decode error from bitmapToString, is only logged.
                    e.printStackTrace();
                }
            } else {
                // Cancelling removes the empty file created before the camera started. The file
                // field still points to it unless the screen was recreated.
                if (file != null) {
                    file.delete();
                }
            }
        }
    }

    // 给图片加文字
    private Bitmap createWatermark(Bitmap target, String watermark) {

        // Copies target onto a new ARGB_8888 bitmap of the same size and draws text over it; the
        // returned bitmap is the new one, and target is not drawn on.
        int w = target.getWidth();

        int h = target.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图

        Canvas canvas = new Canvas(bmp);

        Paint p = new Paint();

        // 水印的颜色

        p.setColor(Color.parseColor("#000000"));// 黑

        // 水印的字体大小

        p.setTextSize(150);

        p.setAntiAlias(true);// 去锯齿

        // The image is drawn before the text so the text lands on top.
        canvas.drawBitmap(target, 0, 0, p);

        // 在中间位置开始添加水印

        canvas.drawText(watermark, 0, h / 2, p);

        // The text starts at the left edge with its baseline at half the height; for a
        // 1000-pixel-tall image the baseline is at y=500, in 150-pixel black text.
        canvas.save();

        canvas.restore();

        return bmp;

    }

    private String bitmapToString(String filePath) {

        // Uses the downsampled bitmap from decodeBitmap rather than the full-size file.
        Bitmap bm = decodeBitmap(filePath);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // JPEG quality 40 keeps the encoded string small.
        bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);

        byte[] b = baos.toByteArray();

        // Base64.DEFAULT wraps the output with line breaks every 76 characters.
        return Base64.encodeToString(b, Base64.DEFAULT);

    }

    public Bitmap decodeBitmap(String url) {

        Bitmap bitmap = null;

        BitmapFactory.Options opt = new BitmapFactory.Options();

        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, opt);
        // 真实图片数据

        float realWidth = opt.outWidth;

        float realHeight = opt.outHeight;

        System.out.println("真实图片高度：" + realHeight + "宽度:" + realWidth);

        // 设置缩放比

        int scale = (int) ((realHeight > realWidth ? realHeight : realWidth) / 200);

        if (scale <= 0) {
            scale = 1;
        }
        // The decoder rounds inSampleSize down to a power of two, so 20 acts as 16 and a 4000×3000
        // photo decodes to about 250×188.
        opt.inSampleSize = scale;// 设置采样缩放比
        // 解码位图

        opt.inJustDecodeBounds = false;

        // decodeFile returns null for a file it cannot decode, and bitmap.getWidth() then throws;
        // the caller's catch absorbs it in onActivityResult.
        bitmap = BitmapFactory.decodeFile(url, opt);
        // 缩放后的尺寸

        int width = bitmap.getWidth();

        int height = bitmap.getHeight();

        System.out.println("缩略图高度：" + height + "宽度:" + width);

        return bitmap;

    }


}
