/*
 * Lets the user view, add by camera and delete up to six photos for one entry, then hands the
 * resulting list back to the caller. onCreate reads up to six path/name pairs from the launching
 * intent, and initview clears the local image table and reseeds it with those paths. getImageList
 * reloads the table into lianLuoDanImgList and the grid. It runs after seeding, on every onStart,
 * after a delete and after a captured photo is saved. Both exit routes, the back key and the back
 * button, copy the first six list entries back into the TU_ fields and return them with result
 * code 999 and the unchanged WeiZhi.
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
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AQXJ_ZiBiaoPaiZhao extends BaseActivity implements View.OnClickListener{

    private LinearLayout fanhui_anniu;
    private Button paizhao_anniu;
    private MyGridView gridview1;
    private File file;
    private String picPath;
    /**
     * Paired slots: TU_ZFLn holds a path and TU_mingzin its name. The same field names are used as
     * extra keys when the caller passes them in and when they are returned, and the exit routes
     * overwrite them.
     */
    private  String TU_ZFL1="";
    private  String TU_mingzi1="";
    private  String TU_ZFL2="";
    private  String TU_mingzi2="";
    private  String TU_ZFL3="";
    private  String TU_mingzi3="";
    private  String TU_ZFL4="";
    private  String TU_mingzi4="";
    private  String TU_ZFL5="";
    private  String TU_mingzi5="";
    private  String TU_ZFL6="";
    private  String TU_mingzi6="";

    /**
     * The caller receives this code from setResult on both exit routes.
     */
    private int RESULTCODE = 999;
    /**
     * Read from the intent (0 if absent) and echoed back unchanged in the result.
     */
    private int  WeiZhi=0;
    private String CusFld4="";

    private ImageSqlite_zlgl_tu danImageSqlite;
    private String Tu_GQ="";
    private String imgName;
    private static final int REQUESTCODEONEONE_Zb=1;
    /**
     * Captured photos are written here, and onActivityResult rebuilds the photo path from saveDir
     * and imgName.
     */
    private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
    private SimpleDateFormat format=  new SimpleDateFormat("yyyyMMdd_HHmmss");
    private SimpleDateFormat format3=  new SimpleDateFormat("yyyyMMdd_HHmmss");
    private SimpleDateFormat shijiangeshi=  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ArrayList<Image_ZDY> zdy_tu_list=new ArrayList<Image_ZDY>();
    /**
     * Replaced wholesale by each getImageList call. Long-click positions and the returned slots
     * both index into it.
     */
    private ArrayList<ImageEntity> lianLuoDanImgList = new ArrayList<>();
    private String tuD6="",tuM6="";
    private static final int REQUESTCODEONEONE1 = 111;
    private Button baocun_anniu;
    private static final int REQUESTCODEONEONE2 = 1111;
    private static final int REQUESTCODEONEONE = 11;
    private static final int REQUESTCODEONETWO = 12;
    /**
     * TT1 gets the incoming paths and TT2 a fixed file name for each, always added together, so
     * index x in one matches index x in the other.
     */
    private  ArrayList<String> TT1=new ArrayList<>();
    private  ArrayList<String> TT2=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zibiaopaizhao);
        WeiZhi=getIntent().getIntExtra("WeiZhi",0);
        TU_ZFL1=getIntent().getStringExtra("TU_ZFL1");
        TU_mingzi1=getIntent().getStringExtra("TU_mingzi1");
        TU_ZFL2=getIntent().getStringExtra("TU_ZFL2");
        TU_mingzi2=getIntent().getStringExtra("TU_mingzi2");
        TU_ZFL3=getIntent().getStringExtra("TU_ZFL3");
        TU_mingzi3=getIntent().getStringExtra("TU_mingzi3");
        TU_ZFL4=getIntent().getStringExtra("TU_ZFL4");
        TU_mingzi4=getIntent().getStringExtra("TU_mingzi4");
        TU_ZFL5=getIntent().getStringExtra("TU_ZFL5");
        TU_mingzi5=getIntent().getStringExtra("TU_mingzi5");
        TU_ZFL6=getIntent().getStringExtra("TU_ZFL6");
        TU_mingzi6=getIntent().getStringExtra("TU_mingzi6");
        CusFld4 =getIntent().getStringExtra("CusFld4");
        // Only paths that ValidateUtil.isNull does not reject are kept, in slot order. For
        // example, if only TU_ZFL1 and TU_ZFL3 are set, TT1 holds those two paths and TT2 holds
        // "qaz.jpg" and "edc.jpg".
        if(!ValidateUtil.isNull(TU_ZFL1)){
            TT2.add("qaz.jpg");
            TT1.add(TU_ZFL1);
        }
        if(!ValidateUtil.isNull(TU_ZFL2)){
            TT2.add("wsx.jpg");
            TT1.add(TU_ZFL2);
        }
        if(!ValidateUtil.isNull(TU_ZFL3)){
            TT2.add("edc.jpg");
            TT1.add(TU_ZFL3);
        }
        if(!ValidateUtil.isNull(TU_ZFL4)){
            TT2.add("rfv.jpg");
            TT1.add(TU_ZFL4);
        }
        if(!ValidateUtil.isNull(TU_ZFL5)){
            TT2.add("tgb.jpg");
            TT1.add(TU_ZFL5);
        }
        if(!ValidateUtil.isNull(TU_ZFL6)){
            TT2.add("yhn.jpg");
            TT1.add(TU_ZFL6);
        }

        // Must run after TT1 and TT2 are filled, because initview seeds the table from them.
        initview();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the grid from the table whenever the activity starts again.
        getImageList();
    }
    private void initview() {
        fanhui_anniu = findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(this);
        paizhao_anniu =  findViewById(R.id.paizhao_anniu);
        paizhao_anniu.setOnClickListener(this);
        gridview1=findViewById(R.id.gridview1);
        danImageSqlite=new ImageSqlite_zlgl_tu(this);
        // The table is emptied first, so rows from an earlier visit do not mix with the images
        // passed in this time.
        danImageSqlite.delete_SuoYou_Tu();
        for(int x=0;x<TT1.size();x++){
            ImageEntity entity = new ImageEntity();
            entity.setImgName(TT2.get(x).toString());
            entity.setImgPath(TT1.get(x).toString());
            // Marks rows that came in through the intent; photos taken here are saved with "q"
            // instead.
            entity.setImgSize("服务器");
            danImageSqlite.save(entity);
        }
        getImageList();
        // When CusFld4 is "2" the camera button is hidden, but long-click deletion still works.
        if(CusFld4.equals("2")){
           paizhao_anniu.setVisibility(View.GONE);
        }
        gridview1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                // The grid position matches the list index, because the adapter is built from the
                // list's leading entries in the same order.
                final ImageEntity entity=lianLuoDanImgList.get(arg2);
                showDialog(null, "确定要删除这张图片吗？", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface arg0, int arg1) {
                        danImageSqlite.delthis(entity);
                        // The grid is hidden before reloading and becomes visible again only if
                        // getImageList finds at least one row, so deleting the last image leaves
                        // it hidden.
                        gridview1.setVisibility(View.GONE);
                        getImageList();
                    }
                });
                return true;
            }

        });
    }
    /**
     * Handles the back key the same way as the back button. Other keys fall through, and the
     * method returns false, so they are not consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // All slots are cleared first, so a deleted image is not returned. List index i fills
            // slot i+1, and entries after the sixth are dropped. For example, a two-item list
            // fills slots 1 and 2 and returns "" for slots 3 to 6.
            TU_ZFL1="";
            TU_mingzi1="";
            TU_ZFL2="";
            TU_mingzi2="";
            TU_ZFL3="";
            TU_mingzi3="";
            TU_ZFL4="";
            TU_mingzi4="";
            TU_ZFL5="";
            TU_mingzi5="";
            TU_ZFL6="";
            TU_mingzi6="";
            for (int i = 0; i < lianLuoDanImgList.size(); i++) {
                if(i==0){
                    TU_ZFL1=lianLuoDanImgList.get(i).getImgPath();
                    TU_mingzi1=lianLuoDanImgList.get(i).getImgName();
                }
                if(i==1){
                    TU_ZFL2=lianLuoDanImgList.get(i).getImgPath();
                    TU_mingzi2=lianLuoDanImgList.get(i).getImgName();
                }
                if(i==2){
                    TU_ZFL3=lianLuoDanImgList.get(i).getImgPath();
                    TU_mingzi3=lianLuoDanImgList.get(i).getImgName();
                }
                if(i==3){
                    TU_ZFL4=lianLuoDanImgList.get(i).getImgPath();
                    TU_mingzi4=lianLuoDanImgList.get(i).getImgName();
                }
                if(i==4){
                    TU_ZFL5=lianLuoDanImgList.get(i).getImgPath();
                    TU_mingzi5=lianLuoDanImgList.get(i).getImgName();
                }
                if(i==5){
                    TU_ZFL6=lianLuoDanImgList.get(i).getImgPath();
                    TU_mingzi6=lianLuoDanImgList.get(i).getImgName();
                }
            }
            Intent intent2 = new Intent();
            intent2.putExtra("WeiZhi",WeiZhi);
            intent2.putExtra("TU_ZFL1",TU_ZFL1);
            intent2.putExtra("TU_mingzi1",TU_mingzi1);
            intent2.putExtra("TU_ZFL2",TU_ZFL2);
            intent2.putExtra("TU_mingzi2",TU_mingzi2);
            intent2.putExtra("TU_ZFL3",TU_ZFL3);
            intent2.putExtra("TU_mingzi3",TU_mingzi3);
            intent2.putExtra("TU_ZFL4",TU_ZFL4);
            intent2.putExtra("TU_mingzi4",TU_mingzi4);
            intent2.putExtra("TU_ZFL5",TU_ZFL5);
            intent2.putExtra("TU_mingzi5",TU_mingzi5);
            intent2.putExtra("TU_ZFL6",TU_ZFL6);
            intent2.putExtra("TU_mingzi6",TU_mingzi6);
            // The result is set before finish so that it reaches the caller.
            setResult(RESULTCODE, intent2);
            this.finish();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhui_anniu:
               //返回按钮
                TU_ZFL1="";
                TU_mingzi1="";
                TU_ZFL2="";
                TU_mingzi2="";
                TU_ZFL3="";
                TU_mingzi3="";
                TU_ZFL4="";
                TU_mingzi4="";
                TU_ZFL5="";
                TU_mingzi5="";
                TU_ZFL6="";
                TU_mingzi6="";
                for (int i = 0; i < lianLuoDanImgList.size(); i++) {
                    if(i==0){
                        TU_ZFL1=lianLuoDanImgList.get(i).getImgPath();
                        TU_mingzi1=lianLuoDanImgList.get(i).getImgName();
                    }
                    if(i==1){
                        TU_ZFL2=lianLuoDanImgList.get(i).getImgPath();
                        TU_mingzi2=lianLuoDanImgList.get(i).getImgName();
                    }
                    if(i==2){
                        TU_ZFL3=lianLuoDanImgList.get(i).getImgPath();
                        TU_mingzi3=lianLuoDanImgList.get(i).getImgName();
                    }
                    if(i==3){
                        TU_ZFL4=lianLuoDanImgList.get(i).getImgPath();
                        TU_mingzi4=lianLuoDanImgList.get(i).getImgName();
                    }
                    if(i==4){
                        TU_ZFL5=lianLuoDanImgList.get(i).getImgPath();
                        TU_mingzi5=lianLuoDanImgList.get(i).getImgName();
                    }
                    if(i==5){
                        TU_ZFL6=lianLuoDanImgList.get(i).getImgPath();
                        TU_mingzi6=lianLuoDanImgList.get(i).getImgName();
                    }
                }
                Intent intent2 = new Intent();
                intent2.putExtra("WeiZhi",WeiZhi);
                intent2.putExtra("TU_ZFL1",TU_ZFL1);
                intent2.putExtra("TU_mingzi1",TU_mingzi1);
                intent2.putExtra("TU_ZFL2",TU_ZFL2);
                intent2.putExtra("TU_mingzi2",TU_mingzi2);
                intent2.putExtra("TU_ZFL3",TU_ZFL3);
                intent2.putExtra("TU_mingzi3",TU_mingzi3);
                intent2.putExtra("TU_ZFL4",TU_ZFL4);
                intent2.putExtra("TU_mingzi4",TU_mingzi4);
                intent2.putExtra("TU_ZFL5",TU_ZFL5);
                intent2.putExtra("TU_mingzi5",TU_mingzi5);
                intent2.putExtra("TU_ZFL6",TU_ZFL6);
                intent2.putExtra("TU_mingzi6",TU_mingzi6);
                setResult(RESULTCODE, intent2);
                this.finish();
                break;
            case R.id.paizhao_anniu:
                // Creates an empty target file named from the current time, then passes its URI to
                // the camera app as EXTRA_OUTPUT. Request code 111 is matched in onActivityResult.
                Date date1 = new Date();
                imgName = "IMG_" + format.format(date1) + ".jpg";
                file = new File(saveDir, imgName);
                try {
                    // If the file cannot be created, a toast is shown and the camera is not
                    // launched.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast("无法创建照片文件！");
                    return;
                }
                Uri uri = null;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {//Android6.0(API23)系统下，使用Uri.fromFile()获取文件Uri
                    uri = Uri.fromFile(file);
                } else {//Android6.0(API23)以上，使用FileProvider获取文件Uri
                    uri = FileProvider.getUriForFile(this, "com.fenvatec.yp_zbb.zbb.fileprovider", file);
                }
                Intent intent6 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent6.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent6, REQUESTCODEONEONE1);
                break;
        }
    }
    //从数据库读取图片并显示，最多6张
    private void getImageList() {
        // The adapter is rebuilt for each kept item, so the last one holds the first six rows.
        // Each row past the sixth shows the limit toast: with 8 rows, 6 are shown and the toast
        // appears twice. An empty table leaves the grid untouched.
        lianLuoDanImgList = (ArrayList<ImageEntity>) danImageSqlite.getAllImage();
        ArrayList<ImageEntity> photolist=new ArrayList<ImageEntity>();
        for (int i = 0; i < lianLuoDanImgList.size(); i++) {
                if(i<=5){
                    photolist.add(lianLuoDanImgList.get(i));
                    ZLGL_XQ_ImageAdapter adapter1=new ZLGL_XQ_ImageAdapter(photolist,this);
                    gridview1.setAdapter(adapter1);
                    gridview1.setVisibility(View.VISIBLE);
                }else{
                    showToast("最多只能上传6张照片！");
                }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUESTCODEONEONE1){
            if(resultCode == RESULT_OK){
                try {
                    // The path is rebuilt from saveDir and the imgName set when the camera was
                    // launched. Opening the stream throws if the file is absent, and that
                    // exception lands in the catch block.
                    picPath = saveDir + "/" + imgName;
                    FileInputStream fis = new FileInputStream(picPath);
                    fis.close();
                    Uri imageUri = Uri.parse(picPath);
                    Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(imageUri));
                    // encodeBase64File's result is stored in the entity's XuHao field.
                    tuD6=encodeBase64File(picPath);
                    // The stored name is a fresh timestamp, not imgName. Rows saved here get size
                    // "q".
                    tuM6 = format3.format(new Date()) + ".jpg";

                    ImageEntity entity = new ImageEntity();
                    entity.setImgName(tuM6);
                    entity.setImgPath(picPath);
                    entity.setXuHao(tuD6);
                    entity.setImgSize("q");
                    danImageSqlite.save(entity);
                    getImageList();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("照片保存失败！");
                }
            }else{
                // If the camera does not return RESULT_OK, the empty file created before launch is
                // deleted.
                file.delete();
            }
        }
    }
}
