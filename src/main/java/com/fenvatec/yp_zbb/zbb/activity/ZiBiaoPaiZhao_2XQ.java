/*
 * Shows up to six photos for one entry in a grid, lets the user add camera shots and delete
 * images, and returns the resulting list to the calling screen. onCreate reads six path and name
 * pairs from the launching Intent. initview saves the non-empty incoming paths into an
 * ImageSqlite_zlgl_tu store, which every later step reads. getImageList reloads lianLuoDanImgList
 * from that store and rebinds the grid; it runs after each save or delete and on every onStart.
 * Leaving by the back key or the back button packs the first six stored entries into the result
 * Intent.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.fenvatec.yp_zbb.zbb.adabter.ZLGL_XQ_ImageAdapter;
import com.fenvatec.yp_zbb.zbb.entity.ImageEntity;
import com.fenvatec.yp_zbb.zbb.entity.Image_ZDY;
import com.fenvatec.yp_zbb.zbb.sqlite.ImageSqlite_zlgl_tu;
import com.fenvatec.yp_zbb.zbb.util.Contants;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ZiBiaoPaiZhao_2XQ extends BaseActivity implements View.OnClickListener {
    private Button baocun_anniu;
    private Button paizhao_anniu;

    private LinearLayout fanhui_anniu;

    private MyGridView gridview1;

    /**
     * Path and name pairs for six slots; filled from the launching Intent, then overwritten from
     * the stored list just before the result is returned.
     */
    private String TU_ZFL1 = "";// 图1
    private String TU_mingzi1 = "";// 图1
    private String TU_ZFL2 = "";// 图2
    private String TU_mingzi2 = "";// 图2
    private String TU_ZFL3 = "";// 图3
    private String TU_mingzi3 = "";// 图3
    private String TU_ZFL4 = "";// 图4
    private String TU_mingzi4 = "";// 图4
    private String TU_ZFL5 = "";// 图5
    private String TU_mingzi5 = "";// 图5
    private String TU_ZFL6 = "";// 图6
    private String TU_mingzi6 = "";// 图6

    /**
     * Store shared by all steps: initview fills it, the camera result and the long-press delete
     * change it, and getImageList reads it.
     */
    private ImageSqlite_zlgl_tu danImageSqlite;// 临时拍照图片
    /**
     * Latest full read of the store; grid position n maps to index n here, because the grid shows
     * the first six entries in the same order.
     */
    private ArrayList<ImageEntity> lianLuoDanImgList = new ArrayList<ImageEntity>();// 临时拍照图片

    private static final int REQUESTCODEONEONE = 11;
    /**
     * Request code for the camera Intent; onActivityResult handles only this code.
     */
    private static final int REQUESTCODEONEONE1 = 111;// 拍照
    private static final int REQUESTCODEONEONE2 = 1111;// 拍照
    private static final int REQUESTCODEONEONE_Zb = 1;
    private static final int REQUESTCODEONETWO = 12;
    /**
     * Result code sent back on both exit paths.
     */
    private int RESULTCODE = 999;// 回传
    /**
     * Taken from the launching Intent and returned unchanged as the WeiZhi extra.
     */
    private int WeiZhi = 0;
    /**
     * When equal to "2", the camera button is hidden, leaving only viewing and deleting.
     */
    private String CusFld2 = "";
    private String Tu_GQ = "";

    /**
     * Folder for camera output; the photo's path is later rebuilt from saveDir and imgName.
     */
    private String saveDir = Environment.getExternalStorageDirectory().getPath()
            + "/DCIM/Camera";
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Same pattern as format; format builds the IMG_ file name on disk, format3 the stored image
     * name.
     */
    private SimpleDateFormat format3 = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private SimpleDateFormat shijiangeshi = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private ArrayList<Image_ZDY> zdy_tu_list = new ArrayList<Image_ZDY>();

    /**
     * Placeholder created before the camera starts; deleted if the capture returns anything but
     * RESULT_OK.
     */
    private File file;
    private String picPath;// 文件路径
    /**
     * Set when the camera is launched and read back in onActivityResult to find the photo.
     */
    private String imgName;// 文件名字
    private String tuD6 = "";//生成图片字节流
    private String tuM6 ="";//生成图片名

    /**
     * Parallel lists matched by index: TT1 holds the incoming paths, TT2 a fixed name for each
     * filled slot.
     */
    private ArrayList<String> TT1 = new ArrayList<String>();// 传过来的照片
    private ArrayList<String> TT2 = new ArrayList<String>();// 传过来的照片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zibiaopaizhao);

        WeiZhi = getIntent().getIntExtra("WeiZhi", 0);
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

        CusFld2 = getIntent().getStringExtra("CusFld2");

        // Each non-empty incoming path is kept with a fixed per-slot name, not the TU_mingzi value
        // passed in. Empty slots are skipped, so later ones move up: if only slot 3 is filled, TT1
        // = [TU_ZFL3] and TT2 = ["edc.jpg"].
        if (!ValidateUtil.isNull(TU_ZFL1)) {
            TT2.add("qaz.jpg");
            TT1.add(TU_ZFL1);
        }
        if (!ValidateUtil.isNull(TU_ZFL2)) {
            TT2.add("wsx.jpg");
            TT1.add(TU_ZFL2);
        }
        if (!ValidateUtil.isNull(TU_ZFL3)) {
            TT2.add("edc.jpg");
            TT1.add(TU_ZFL3);
        }
        if (!ValidateUtil.isNull(TU_ZFL4)) {
            TT2.add("rfv.jpg");
            TT1.add(TU_ZFL4);
        }
        if (!ValidateUtil.isNull(TU_ZFL5)) {
            TT2.add("tgb.jpg");
            TT1.add(TU_ZFL5);
        }
        if (!ValidateUtil.isNull(TU_ZFL6)) {
            TT2.add("yhn.jpg");
            TT1.add(TU_ZFL6);
        }
        initview();
    }

    @Override
    protected void onStart() {
        // Reloads the grid whenever the screen becomes visible again, such as after returning from
        // DaTu_Activit; on first start this repeats the load done in initview.
        super.onStart();
        getImageList();
    }

    private void initview() {
        fanhui_anniu = (LinearLayout) findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(this);
        paizhao_anniu = (Button) findViewById(R.id.paizhao_anniu);
        paizhao_anniu.setOnClickListener(this);

        gridview1 = (MyGridView) findViewById(R.id.gridview1);


        // delete_SuoYou_Tu runs before the loop, so the incoming images are saved after it and are
        // not affected by it.
        danImageSqlite = new ImageSqlite_zlgl_tu(this);
        danImageSqlite.delete_SuoYou_Tu();
        for (int x = 0; x < TT1.size(); x++) {
            ImageEntity imageEntity = new ImageEntity();
            imageEntity.setImgName(TT2.get(x).toString());
            imageEntity.setImgPath(TT1.get(x).toString());
            // The "服务器" marker sets these apart from camera shots, stored with "q"; the item click
            // uses it to choose how to build the full-size image address.
            imageEntity.setImgSize("服务器");
            danImageSqlite.save(imageEntity);
        }
        // 列表图片
        getImageList();

        // Hidden only after the grid is loaded; existing images can still be opened and
        // long-pressed for deletion.
        if (CusFld2.equals("2")) {
            paizhao_anniu.setVisibility(View.GONE);
        }

        gridview1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick (AdapterView < ? > parent, final View view,
            final int position, long id){
               // The entity is captured at press time for the dialog callback, so the row deleted
               // is the one that was pressed.
               final ImageEntity entity = lianLuoDanImgList.get(position);
                showDialog(null, "确定要删除这张图片吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        danImageSqlite.delthis(entity);
                        // The grid is hidden before reloading, and getImageList makes it visible
                        // again only when at least one image remains, so deleting the last image
                        // leaves it hidden.
                        gridview1.setVisibility(View.GONE);// 图片控件
                        getImageList();
                    }
                });

                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ImageEntity LianLuoDataImageEntity = lianLuoDanImgList.get(position);

                Intent intent = new Intent();
                // Camera shots ("q") are passed as a file:// URI of their local path. For other
                // images a leading "../" becomes "/" before the Contants.PinTu prefix is added, so
                // "../a/b.jpg" is shown as PinTu + "/a/b.jpg".
                if ("q".equals(LianLuoDataImageEntity.getImgSize())) {
                    intent.putExtra("DaTu", "file://" + LianLuoDataImageEntity.getImgPath());
                } else {
                    intent.putExtra("DaTu", Contants.PinTu + LianLuoDataImageEntity.getImgPath().replace("../","/"));
                }
                intent.setClass(ZiBiaoPaiZhao_2XQ.this,DaTu_Activit.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing the back key returns the current images just as the on-screen back button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // All twelve fields are cleared first, so slots past the current number of images go
            // back as empty strings rather than their incoming values.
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

            // Only indexes 0 to 5 are copied. Names come from the stored entries, so server images
            // go back with their fixed slot names and camera shots with their timestamp names.
            for (int i = 0; i < lianLuoDanImgList.size(); i++) {
                if (i == 0) {
                    TU_ZFL1 = lianLuoDanImgList.get(i).getImgPath();
                    TU_mingzi1 = lianLuoDanImgList.get(i).getImgName();
                }
                if (i == 1) {
                    TU_ZFL2 = lianLuoDanImgList.get(i).getImgPath();
                    TU_mingzi2 = lianLuoDanImgList.get(i).getImgName();
                }
                if (i == 2) {
                    TU_ZFL3 = lianLuoDanImgList.get(i).getImgPath();
                    TU_mingzi3 = lianLuoDanImgList.get(i).getImgName();
                }
                if (i == 3) {
                    TU_ZFL4 = lianLuoDanImgList.get(i).getImgPath();
                    TU_mingzi4 = lianLuoDanImgList.get(i).getImgName();
                }
                if (i == 4) {
                    TU_ZFL5 = lianLuoDanImgList.get(i).getImgPath();
                    TU_mingzi5 = lianLuoDanImgList.get(i).getImgName();
                }
                if (i == 5) {
                    TU_ZFL6 = lianLuoDanImgList.get(i).getImgPath();
                    TU_mingzi6 = lianLuoDanImgList.get(i).getImgName();
                }
            }

            Intent intent2 = new Intent();
            intent2.putExtra("WeiZhi", WeiZhi);// 位置

            intent2.putExtra("TU_ZFL1", TU_ZFL1);// 图1
            intent2.putExtra("TU_mingzi1", TU_mingzi1);// 图1
            intent2.putExtra("TU_ZFL2", TU_ZFL2);// 图2
            intent2.putExtra("TU_mingzi2", TU_mingzi2);// 图2
            intent2.putExtra("TU_ZFL3", TU_ZFL3);// 图3
            intent2.putExtra("TU_mingzi3", TU_mingzi3);// 图3
            intent2.putExtra("TU_ZFL4", TU_ZFL4);// 图4
            intent2.putExtra("TU_mingzi4", TU_mingzi4);// 图4
            intent2.putExtra("TU_ZFL5", TU_ZFL5);// 图5
            intent2.putExtra("TU_mingzi5", TU_mingzi5);// 图5
            intent2.putExtra("TU_ZFL6", TU_ZFL6);// 图6
            intent2.putExtra("TU_mingzi6", TU_mingzi6);// 图6
            // The caller gets the images in stored order, with deleted ones dropped and the rest
            // moved up.
            setResult(RESULTCODE, intent2);
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fanhui_anniu:
                // Same packing as the back key in onKeyDown; a change to one should be made in the
                // other as well.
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
                        TU_ZFL1 = lianLuoDanImgList.get(i).getImgPath();
                        TU_mingzi1 = lianLuoDanImgList.get(i).getImgName();
                    }
                    if (i == 1) {
                        TU_ZFL2 = lianLuoDanImgList.get(i).getImgPath();
                        TU_mingzi2 = lianLuoDanImgList.get(i).getImgName();
                    }
                    if (i == 2) {
                        TU_ZFL3 = lianLuoDanImgList.get(i).getImgPath();
                        TU_mingzi3 = lianLuoDanImgList.get(i).getImgName();
                    }
                    if (i == 3) {
                        TU_ZFL4 = lianLuoDanImgList.get(i).getImgPath();
                        TU_mingzi4 = lianLuoDanImgList.get(i).getImgName();
                    }
                    if (i == 4) {
                        TU_ZFL5 = lianLuoDanImgList.get(i).getImgPath();
                        TU_mingzi5 = lianLuoDanImgList.get(i).getImgName();
                    }
                    if (i == 5) {
                        TU_ZFL6 = lianLuoDanImgList.get(i).getImgPath();
                        TU_mingzi6 = lianLuoDanImgList.get(i).getImgName();
                    }
                }

                Intent intent2 = new Intent();
                intent2.putExtra("WeiZhi", WeiZhi);// 位置

                intent2.putExtra("TU_ZFL1", TU_ZFL1);// 图1
                intent2.putExtra("TU_mingzi1", TU_mingzi1);// 图1
                intent2.putExtra("TU_ZFL2", TU_ZFL2);// 图2
                intent2.putExtra("TU_mingzi2", TU_mingzi2);// 图2
                intent2.putExtra("TU_ZFL3", TU_ZFL3);// 图3
                intent2.putExtra("TU_mingzi3", TU_mingzi3);// 图3
                intent2.putExtra("TU_ZFL4", TU_ZFL4);// 图4
                intent2.putExtra("TU_mingzi4", TU_mingzi4);// 图4
                intent2.putExtra("TU_ZFL5", TU_ZFL5);// 图5
                intent2.putExtra("TU_mingzi5", TU_mingzi5);// 图5
                intent2.putExtra("TU_ZFL6", TU_ZFL6);// 图6
                intent2.putExtra("TU_mingzi6", TU_mingzi6);// 图6
                setResult(RESULTCODE, intent2);
                finish();
                break;

            case R.id.paizhao_anniu:
                Date date = new Date();
                // Names have one-second resolution, so two presses within the same second produce
                // the same file name.
                imgName = "IMG_" + format.format(date) + ".jpg";
                file = new File(saveDir, imgName);
                try {
                    // The empty file is made before the camera starts so a URI can be built for
                    // it; a failure here is only printed and the camera is still started.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Uri imageUri;
                // Up to API level 23 a plain file URI is passed; newer versions need a content URI
                // from the FileProvider, and getUriForFile throws if this authority does not match
                // a provider declared by the app.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {// 7.0以下
                    imageUri = Uri.fromFile(file);
                } else {// 7.0以上
                    imageUri = FileProvider.getUriForFile(ZiBiaoPaiZhao_2XQ.this,
                            "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                Intent intent6 = new Intent("android.media.action.IMAGE_CAPTURE");
                intent6.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // The camera writes the photo into the file behind imageUri; the result arrives in
                // onActivityResult under REQUESTCODEONEONE1.
                startActivityForResult(intent6, REQUESTCODEONEONE1);
                break;
        }
    }

    //获取图片集合
    private void getImageList() {
        // Reads every stored image; the cast requires getAllImage to return an ArrayList.
        lianLuoDanImgList = (ArrayList<ImageEntity>) danImageSqlite.getAllImage();
        ArrayList<ImageEntity> photolist = new ArrayList<ImageEntity>();
        for (int i = 0; i < lianLuoDanImgList.size(); i++) {
            // Indexes 0 to 5 go to the grid. A new adapter is built and set for each of them, so
            // the last one set holds every shown image. Each index beyond 5 shows the toast once,
            // so eight stored images give six shown and two toasts. With no stored images, the
            // adapter and visibility stay as they were.
            if (i <= 5) {
                photolist.add(lianLuoDanImgList.get(i));
                ZLGL_XQ_ImageAdapter photoadapter = new ZLGL_XQ_ImageAdapter(photolist, ZiBiaoPaiZhao_2XQ.this);
                gridview1.setAdapter(photoadapter);
                gridview1.setVisibility(View.VISIBLE);
            } else {
                showToast("最多只能上传6张照片！");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * 此处得到选择的图片的路径
         */
        if (requestCode == REQUESTCODEONEONE1) {
            switch (resultCode) {
                case RESULT_OK:
                    try {
                        // Rebuilt from saveDir and the imgName set when the camera was launched.
                        picPath = saveDir + "/" + imgName;
                        // Opening the stream checks that the file exists; if it does not, the
                        // exception skips the save below.
                        FileInputStream fis = new FileInputStream(picPath);
                        fis.close();
                        Uri uri = Uri.parse(picPath);
                        BitmapFactory.decodeFile(String.valueOf(uri));
                        // The photo is stored both by path and, in XuHao, as a Base64 string of a
                        // downscaled JPEG; imgSize "q" marks it as a camera shot for the item
                        // click.
                        tuD6 = bitmapToString(picPath);//文件字节流
                        // The stored name is the timestamp alone, without the IMG_ prefix of the
                        // file on disk.
                        tuM6 = format3.format(new Date())+".jpg";//文件名字

                        ImageEntity imageEntity = new ImageEntity();
                        imageEntity.setImgName(tuM6);
                        imageEntity.setImgPath(picPath);
                        imageEntity.setXuHao(tuD6);
                        imageEntity.setImgSize("q");
                        danImageSqlite.save(imageEntity);
                        getImageList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    // Any other result, such as a cancelled capture, removes the placeholder file.
                    file.delete();
                    break;
            }
        }
    }

    private String bitmapToString(String filePath) {

        // If the file cannot be decoded, an exception is thrown here; onActivityResult catches it,
        // so nothing is saved.
        Bitmap bm = decodeBitmap(filePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 40 trades detail for a short string. Base64.DEFAULT also inserts line breaks
        // into the returned text.
        bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        byte[] b = baos.toByteArray();

        return Base64.encodeToString(b, Base64.DEFAULT);

    }

    /**
     * 设定图片宽高
     */
    public Bitmap decodeBitmap(String url) {
        // A first pass reads only the dimensions. The sample size is the longer side divided by
        // 600, truncated and raised to at least 1.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        Bitmap bitmap = null;
        opts.inJustDecodeBounds = true;// 只解析图片边沿，获取宽高
        BitmapFactory.decodeFile(url, opts);
        // 获取比例大小
        float realWidth = opts.outWidth;
        float realHeight = opts.outHeight;
        System.out.println("真实图片高度：" + realHeight + "宽度:" + realWidth);
        // Example: 4000 by 3000 gives 4000 / 600 = 6.67, so 6; the decoder rounds this down to the
        // power of two 4 and returns 1000 by 750. A 1100 pixel side gives 1, so that image is kept
        // at full size.
        int scale = (int) ((realHeight > realWidth ? realHeight : realWidth) / 600);
        if (scale <= 0) {
            scale = 1;
        }
        opts.inSampleSize = scale;
        // 设置好缩放比例后，加载图片进内存
        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(url, opts);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        System.out.println("缩略图高度：" + h + "宽度:" + w);
        return bitmap;
    }
}
