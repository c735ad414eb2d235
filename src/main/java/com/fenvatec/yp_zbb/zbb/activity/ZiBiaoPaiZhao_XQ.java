/*
 * Shows up to six photos for one entry and sends the edited set back to the calling screen. Paths
 * arriving as intent extras are staged in a local SQLite table, which initview first clears.
 * getImageList then reloads that table into lianLuoDanImgList and the grid. Taking a photo writes
 * a timestamped file under saveDir; onActivityResult stores it with a Base64 copy of a downscaled
 * JPEG. Long press deletes a row and tap opens a large view. The back key and the back button both
 * pack the first six rows into six path/name extra pairs.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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

public class ZiBiaoPaiZhao_XQ extends BaseActivity implements View.OnClickListener
{

	private Button baocun_anniu;
	private Button paizhao_anniu;
	private MyGridView gridview1;

	/**
	 * Six path/name slots: filled from the incoming intent in onCreate, then cleared and refilled
	 * from the current list when the screen closes.
	 */
	private String TU_ZFL1="";
	private String TU_mingzi1="";
	private String TU_ZFL2="";
	private String TU_mingzi2="";
	private String TU_ZFL3="";
	private String TU_mingzi3="";
	private String TU_ZFL4="";
	private String TU_mingzi4="";
	private String TU_ZFL5="";
	private String TU_mingzi5="";
	private String TU_ZFL6="";
	private String TU_mingzi6="";

	/**
	 * Result code passed to setResult on close; the caller has to check for 999 rather than
	 * RESULT_OK.
	 */
	private int RESULTCODE=999;
	/**
	 * Read from the intent and sent back unchanged so the caller can tell which of its rows this
	 * result belongs to.
	 */
	private int WeiZhi=0;
	/**
	 * Only the value "2" changes behaviour: it hides the camera button, so the screen can view and
	 * delete images but not add them.
	 */
	private String CusFld10="";
	private String Tu_GQ="";

	private String saveDir = Environment.getExternalStorageDirectory().getPath()
			+ "/DCIM/Camera";
	/**
	 * imgName and file are set when the camera is launched and read again in onActivityResult, so
	 * that callback depends on this instance keeping them.
	 */
	private String imgName;
	private File file;
	private String picPath;
	private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
	private static final int REQUESTCODEONEONE_Zb = 1;
	private static final int REQUESTCODEONEONE1 = 111;
	private static final int REQUESTCODEONEONE2= 1111;
	private static final int REQUESTCODEONEONE = 11;
	private static final int REQUESTCODEONETWO = 12;

	private ImageSqlite_zlgl_tu danImageSqlite;
	private LinearLayout fanhui_anniu;
	private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private ArrayList<Image_ZDY> zdy_tu_list = new ArrayList<Image_ZDY>();
	/**
	 * Mirror of the table after the last getImageList call; grid positions index into it directly,
	 * so it must be reloaded after every save or delete.
	 */
	private ArrayList<ImageEntity> lianLuoDanImgList = new ArrayList<ImageEntity>();
	/**
	 * tuD6 holds the Base64 JPEG of the latest capture and tuM6 its generated file name.
	 */
	private String tuD6="";
	private String tuM6="";
	/**
	 * Parallel lists: TT1 holds each non-empty incoming path and TT2 the fixed name given to that
	 * slot, so index x in one matches index x in the other.
	 */
	private ArrayList<String> TT1=new ArrayList<String>();
	private ArrayList<String> TT2=new ArrayList<String>();
	private SimpleDateFormat format3 = new SimpleDateFormat("yyyyMMdd_HHmmss");
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zibiaopaizhao);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		WeiZhi=getIntent().getIntExtra("WeiZhi",0);
		TU_ZFL1 = getIntent().getStringExtra("TU_ZFL1");
		TU_mingzi1 = getIntent().getStringExtra("TU_mingzi1");

		TU_ZFL2 = getIntent().getStringExtra("TU_ZFL2");
		TU_mingzi2 = getIntent().getStringExtra("TU_mingzi2");

		TU_ZFL3 = getIntent().getStringExtra("TU_ZFL3");
		TU_mingzi3 = getIntent().getStringExtra("TU_mingzi3");

		TU_ZFL4 = getIntent().getStringExtra("TU_ZFL4");
		TU_mingzi4= getIntent().getStringExtra("TU_mingzi4");

		TU_ZFL5 = getIntent().getStringExtra("TU_ZFL5");
		TU_mingzi5 = getIntent().getStringExtra("TU_mingzi5");

		TU_ZFL6 = getIntent().getStringExtra("TU_ZFL6");
		TU_mingzi6 = getIntent().getStringExtra("TU_mingzi6");

		CusFld10 = getIntent().getStringExtra("CusFld10");
		// Empty slots are skipped and later slots move up. For example, if only slots 1 and 3 are
		// set, TT1 ends up with two entries, named "qaz.jpg" and "edc.jpg".
		if (!ValidateUtil.isNull(TU_ZFL1)){
			TT2.add("qaz.jpg");
			TT1.add(TU_ZFL1);
		}
		if (!ValidateUtil.isNull(TU_ZFL2)){
			TT2.add("wsx.jpg");
			TT1.add(TU_ZFL2);
		}
		if (!ValidateUtil.isNull(TU_ZFL3)){
			TT2.add("edc.jpg");
			TT1.add(TU_ZFL3);
		}
		if (!ValidateUtil.isNull(TU_ZFL4)){
			TT2.add("rfv.jpg");
			TT1.add(TU_ZFL4);
		}
		if (!ValidateUtil.isNull(TU_ZFL5)){
			TT2.add("tgb.jpg");
			TT1.add(TU_ZFL5);
		}
		if (!ValidateUtil.isNull(TU_ZFL6)){
			TT2.add("yhn.jpg");
			TT1.add(TU_ZFL6);
		}
		initview();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Reloads the list each time the screen becomes visible, e.g. after returning from the
		// large-image view.
		getImageList();
	}

	private void initview()
	{
		fanhui_anniu = (LinearLayout) findViewById(R.id.fanhui_anniu);
		fanhui_anniu.setOnClickListener(this);
		paizhao_anniu= (Button) findViewById(R.id.paizhao_anniu);
		paizhao_anniu.setOnClickListener(this);

		gridview1=findViewById(R.id.gridview1);
		danImageSqlite = new ImageSqlite_zlgl_tu(this);
		// The table is emptied first so each visit starts from the intent's images only, without
		// rows left over from an earlier visit.
		danImageSqlite.delete_SuoYou_Tu();
		for (int x = 0; x < TT1.size(); x++) {
			ImageEntity entity = new ImageEntity();
			entity.setImgName(TT2.get(x).toString());
			entity.setImgPath(TT1.get(x).toString());
			// "服务器" marks rows that came from the intent; captured photos are tagged "q" instead.
			entity.setImgSize("服务器");
			danImageSqlite.save(entity);
		}
		getImageList();
		// Assumes the caller always supplies CusFld10; this runs after the initial load, so only
		// the button's visibility is affected.
		if (CusFld10.equals("2")){
			paizhao_anniu.setVisibility(View.GONE);
		}

		gridview1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				final ImageEntity entity = lianLuoDanImgList.get(position);
				showDialog(null, "确定要删除这张图片吗？",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								danImageSqlite.delthis(entity);
								// The grid is hidden before reloading because getImageList only
								// makes it visible again when at least one row remains; deleting
								// the last image leaves it hidden.
								gridview1.setVisibility(View.GONE);
								getImageList();

							}
						});
				return true;
			}
		});

		gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageEntity entity1 = lianLuoDanImgList.get(position);
				Intent intent = new Intent();
				// The stored path gets "../" replaced by "/" and is prefixed with Contants.PinTu
				// to form the address passed to the large-image screen.
				intent.putExtra("DaTu", Contants.PinTu + entity1.getImgPath().replace("../", "/"));
				intent.setClass(ZiBiaoPaiZhao_XQ.this, DaTu_Activit.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//图片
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
			// Index s fills slot s+1, so only the first six rows are returned. With two rows,
			// slots 1 and 2 get their values and slots 3 to 6 stay "".
			for (int s=0;s<lianLuoDanImgList.size();s++){
				if (s==0) {
					TU_ZFL1=lianLuoDanImgList.get(s).getImgPath();
					TU_mingzi1=lianLuoDanImgList.get(s).getImgName();
				}
				if (s==1) {
					TU_ZFL2=lianLuoDanImgList.get(s).getImgPath();
					TU_mingzi2=lianLuoDanImgList.get(s).getImgName();
				}
				if (s==2) {
					TU_ZFL3=lianLuoDanImgList.get(s).getImgPath();
					TU_mingzi3=lianLuoDanImgList.get(s).getImgName();
				}
				if (s==3) {
					TU_ZFL4=lianLuoDanImgList.get(s).getImgPath();
					TU_mingzi4=lianLuoDanImgList.get(s).getImgName();
				}
				if (s==4) {
					TU_ZFL5=lianLuoDanImgList.get(s).getImgPath();
					TU_mingzi5=lianLuoDanImgList.get(s).getImgName();
				}
				if (s==5) {
					TU_ZFL6=lianLuoDanImgList.get(s).getImgPath();
					TU_mingzi6=lianLuoDanImgList.get(s).getImgName();
				}
			}


			// Every slot is written even when empty, so the caller always receives all twelve keys
			// plus WeiZhi.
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

			setResult(RESULTCODE, data);
			finish();

		}
		return false;
	}




	@Override
	public void onClick(View v)
	{
		Intent intent;
		switch (v.getId())
		{

			case R.id.fanhui_anniu:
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
				// Same packing as the back-key path, so pressing the on-screen back button returns
				// an identical result.
				for (int s=0;s<lianLuoDanImgList.size();s++){
					if (s==0) {
						TU_ZFL1=lianLuoDanImgList.get(s).getImgPath();
						TU_mingzi1=lianLuoDanImgList.get(s).getImgName();
					}
					if (s==1) {
						TU_ZFL2=lianLuoDanImgList.get(s).getImgPath();
						TU_mingzi2=lianLuoDanImgList.get(s).getImgName();
					}
					if (s==2) {
						TU_ZFL3=lianLuoDanImgList.get(s).getImgPath();
						TU_mingzi3=lianLuoDanImgList.get(s).getImgName();
					}
					if (s==3) {
						TU_ZFL4=lianLuoDanImgList.get(s).getImgPath();
						TU_mingzi4=lianLuoDanImgList.get(s).getImgName();
					}
					if (s==4) {
						TU_ZFL5=lianLuoDanImgList.get(s).getImgPath();
						TU_mingzi5=lianLuoDanImgList.get(s).getImgName();
					}
					if (s==5) {
						TU_ZFL6=lianLuoDanImgList.get(s).getImgPath();
						TU_mingzi6=lianLuoDanImgList.get(s).getImgName();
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

				setResult(RESULTCODE, data);
				finish();
				break;
			case R.id.paizhao_anniu:
				Date date1 = new Date();
				// The name has one-second resolution, so two captures within the same second get
				// the same file name.
				imgName = "IMG_" + format.format(date1) + ".jpg";


				file = new File(saveDir, imgName);
				try
				{
					file.createNewFile();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				Uri uri = null;
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
				{
					uri = Uri.fromFile(file);
				} else
				{
					uri = FileProvider.getUriForFile(this,
							"com.fenvatec.yp_zbb.zbb.fileprovider", file);
				}
				intent = new Intent("android.media.action.IMAGE_CAPTURE");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				this.startActivityForResult(intent, REQUESTCODEONEONE1);
				break;

		}
	}
	/**
	 * Rebuilds the grid from the table. Each of the first six rows (index 0 to 5) is added, and
	 * the adapter is recreated after each addition. Every later row triggers a toast instead: with
	 * 8 rows, 6 are shown and the toast appears twice.
	 */
	private void getImageList() {
		lianLuoDanImgList = (ArrayList<ImageEntity>) danImageSqlite.getAllImage();
		ArrayList<ImageEntity> photolist = new ArrayList<ImageEntity>();
		for (int i = 0; i < lianLuoDanImgList.size(); i++)
		{
			if (i<=5){
				photolist.add(lianLuoDanImgList.get(i));
				ZLGL_XQ_ImageAdapter adapter1 = new ZLGL_XQ_ImageAdapter(photolist, this);
				gridview1.setAdapter(adapter1);
				gridview1.setVisibility(View.VISIBLE);
			}else{
				showToast("最多只能上传6张照片！");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUESTCODEONEONE1)
		{

			if (resultCode == Activity.RESULT_OK)
			{
				try
				{
					// Opening and immediately closing a stream acts as an existence check: a
					// missing file throws, the catch swallows it, and no row is saved.
					picPath = saveDir + "/" + imgName;
					FileInputStream fis = new FileInputStream(
							picPath);
					fis.close();
					Bitmap bitmap = null;
					Uri imageUri = Uri.parse(picPath);
					bitmap = BitmapFactory.decodeFile(String
							.valueOf(imageUri));
					tuD6 = bitmapToString(picPath);
					// The stored name is a fresh timestamp, not imgName, while the path still
					// points at the camera file.
					tuM6 = format3.format(new Date()) + ".jpg";
					ImageEntity entity = new ImageEntity();

					entity.setImgName(tuM6);
					entity.setImgPath(picPath);
					entity.setXuHao(tuD6);
					entity.setImgSize("q");
					danImageSqlite.save(entity);
					getImageList();

				} catch (Exception e)
				{
					e.printStackTrace();
				}
			} else
			{
				// On cancel, the empty file created before launching the camera is removed.
				file.delete();
			}

		}



	}

	/**
	 * Downscales the file with decodeBitmap, re-encodes it as JPEG at quality 40, and returns it
	 * as Base64 text; DEFAULT mode inserts line breaks into the output.
	 */
	private String bitmapToString(String filePath) {

		Bitmap bm = decodeBitmap(filePath);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
		byte[] b = baos.toByteArray();


		return Base64.encodeToString(b, Base64.DEFAULT);
	}


	/**
	 * Two passes: the first reads only the dimensions, the second decodes with a sample size
	 * derived from them.
	 */
	public Bitmap decodeBitmap(String url) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(url, options);
		int height = options.outHeight;
		int width = options.outWidth;
		float realWidth = width;
		float realHeight = height;
		System.out.println("真实图片高度：" + realHeight + "宽度:" + realWidth);

		float longerSide = realHeight > realWidth ? realHeight : realWidth;
		// The integer scale is the longer side divided by 600, with a minimum of 1. For 1200x900
		// the scale is 2 and the result is about 600x450; for a 500-pixel side the quotient is 0,
		// so the scale is raised to 1 and the image is decoded at full size.
		int scale = (int) (longerSide / (float)600);
		if (scale <= 0) {
			scale = 1;
		}
		options.inSampleSize = scale;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(url, options);

		int width1 = bitmap.getWidth();
		int height1 = bitmap.getHeight();
		System.out.println("缩略图高度：" + height1 + "宽度:" + width1);

		return bitmap;
	}
}
