/*
 * Shows the detail rows of one inspection document and lets the user edit, add, delete and submit
 * them. onCreate reads the document keys and the mode from the intent. initview wires the buttons,
 * and XianShiZiBiao fetches the rows, which XianShi_ZiBiao inflates as one view each. ZiBiao adds
 * a row from a barcode scan or an OCR result delivered through onActivityResult. Each row's
 * widgets live in twenty-four parallel lists where position i in every list is the same row, and
 * the photo and location pages report back to onActivityResult by that index. RiChangWeiHuBaoCun
 * serialises all rows and photos into one save request.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.kernal.barcode.activity.BarCodeCamera;
import com.kernal.barcode.sdk.ImportRecogResultMessage;
import com.kernal.smartvision.activity.SmartvisionCameraActivity;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.BaoCun;
import com.fenvatec.yp_zbb.zbb.entity.FangDaJing;
import com.fenvatec.yp_zbb.zbb.entity.ZLGL_GetZiBiao;
import com.fenvatec.yp_zbb.zbb.gundong.SingleOptionsPicker;
import com.fenvatec.yp_zbb.zbb.network.FangDaJing2;
import com.fenvatec.yp_zbb.zbb.network.ZLGL_GetZiBiao1;
import com.fenvatec.yp_zbb.zbb.network.ZhiLiangXunJianBaoCun1;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;
import com.fenvatec.yp_zbb.zbb.util.Constant;
import com.fenvatec.yp_zbb.zbb.util.Contants;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;
import com.fenvatec.yp_zbb.zbb.zxing.activity.CaptureActivity;

import java.util.ArrayList;

/**
 * Implements OnClickListener so the fixed buttons share the switch in onClick, while per-row cells
 * get their own anonymous listeners.
 */
public class ZhiLianXinJian_XiangQing extends BaseActivity implements OnClickListener{
	private LinearLayout fanhui_anniu;
	/**
	 * Container holding one inflated row view per detail row; views are added and removed here in
	 * step with the parallel lists.
	 */
	private LinearLayout zibiao_xskuang;		//字标显示框
	
	private TextView sm_anniu1, sm_anniu2, zi_anniu1;	// 扫一扫（拍照），扫一扫（扫码），字标确认按钮
	private TextView baocunfanhui_anniu1, queren_anniu;		// 保存，确认完成返回
	private LinearLayout zikuang;		// 识别文字确认框
	private LinearLayout sm_anniu_kuang;		// 扫一扫按钮
	/**
	 * Editable copy of the recognised VIN shown in zikuang; on confirmation its text, with ☆
	 * removed, becomes the new row's first column.
	 */
	private EditText wzi_neirong;
	private ImageView zengjia_zb_anniu;		// 字标增加按钮
	
	/**
	 * Request code for the OCR camera; onActivityResult passes its RecogResult string to getData.
	 */
	private static final int REQUEST_CODE_GENERAL_BASIC = 106;  // 文字识别请求码
	private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    private AlertDialog.Builder alertDialog;

    /**
     * Set only by the OCR token callback; until then checkTokenStatus blocks the photo-recognition
     * button.
     */
    private boolean hasGotToken = false;
    
    /**
     * Progress dialog shown around network calls; onActivityResult also dismisses it after
     * results.
     */
    private ProgressDialog dialog;
	private ImportRecogResultMessage importRecogResultMessage;  	// 斑马扫码框
	/**
	 * Column 1 (VIN) text of each row. Together with the other TEXT, LAYOUT, TU and ZFL lists it
	 * forms one table. Every list must gain and lose entries in the same order so that index i
	 * names the same row everywhere, and TEXT1.size() serves as the row count.
	 */
	private ArrayList<TextView> TEXT1 = new ArrayList<>();			// 定义1-6
	private ArrayList<TextView> TEXT2 = new ArrayList<>();
	private ArrayList<TextView> TEXT3 = new ArrayList<>();
	private ArrayList<TextView> TEXT4 = new ArrayList<>();
	/**
	 * Column 5 is an EditText so the remark can be typed in place; in display mode it is made
	 * non-focusable.
	 */
	private ArrayList<EditText> TEXT5 = new ArrayList<>();
	private ArrayList<TextView> TEXT6 = new ArrayList<>();
	/**
	 * Tap targets per column. Handlers find their row with indexOf on the tapped view, so the
	 * index stays right after earlier rows are deleted.
	 */
	private ArrayList<LinearLayout> LAYOUT1 = new ArrayList<>();   // 定义1-6  存放点击事件
	private ArrayList<LinearLayout> LAYOUT2 = new ArrayList<>();
	private ArrayList<LinearLayout> LAYOUT3 = new ArrayList<>();
	private ArrayList<LinearLayout> LAYOUT4 = new ArrayList<>();
	private ArrayList<LinearLayout> LAYOUT5 = new ArrayList<>();
	private ArrayList<LinearLayout> LAYOUT6 = new ArrayList<>();
	/**
	 * Photo name labels for slots 1-6 of each row; a slot cleared on the photo page is hidden
	 * here.
	 */
	private ArrayList<TextView> TU1 = new ArrayList<>();			// 图1
	private ArrayList<TextView> TU2 = new ArrayList<>();			// 图2
	private ArrayList<TextView> TU3 = new ArrayList<>();			// 图3
	private ArrayList<TextView> TU4 = new ArrayList<>();			// 图4
	private ArrayList<TextView> TU5 = new ArrayList<>();			// 图5
	private ArrayList<TextView> TU6 = new ArrayList<>();			// 图6
	/**
	 * Per-row holders of each photo value. A value containing ../ is sent to the server as it is;
	 * any other value is passed to encodeBase64File when saving.
	 */
	private ArrayList<TextView> ZFL_T1 = new ArrayList<>();			// 装字符流图1
	private ArrayList<TextView> ZFL_T2 = new ArrayList<>();			// 装字符流图2
	private ArrayList<TextView> ZFL_T3 = new ArrayList<>();			// 装字符流图3
	private ArrayList<TextView> ZFL_T4 = new ArrayList<>();			// 装字符流图4
	private ArrayList<TextView> ZFL_T5 = new ArrayList<>();			// 装字符流图5
	private ArrayList<TextView> ZFL_T6 = new ArrayList<>();			// 装字符流图6
	
	/**
	 * Scratch copies of one row's six photo values and names, filled before the photo page opens
	 * and again from its result; they hold the last row handled, not per-row state.
	 */
	private String TU_ZFL1 = "", TU_mingzi1 = "", TU_ZFL2 = "", TU_mingzi2 = "", TU_ZFL3 = "", TU_mingzi3 = "", TU_ZFL4 = "", TU_mingzi4 = ""
			, TU_ZFL5 = "", TU_mingzi5 = "", TU_ZFL6 = "", TU_mingzi6 = "";  // 字符流 名字1-6
	
	private ArrayList<BaoCun> baocun_list = new ArrayList<>();		// 保存list
	/**
	 * Encoded photo data for slots 1-6 of the row being serialised; recomputed per slot for each
	 * row, and empty when encoding throws.
	 */
	private String ZIFULIU_M1 = "",ZIFULIU_M2 = "",ZIFULIU_M3 = "",ZIFULIU_M4 = "",ZIFULIU_M5 = "",ZIFULIU_M6 = ""; // 图片字符流
	/**
	 * After each add it ends up as the row count minus one, so the new row's number label is SSLL
	 * + 1.
	 */
	private int SSLL = 0; // 算数量
	/**
	 * VIN from OCR after spaces are removed; rejected when longer than 17 characters.
	 */
	private String SM_WZ = ""; // 收集该条字标车架号
	private ArrayList<TextView> SHUL3_3 = new ArrayList<>(); // 存放库区位置 3个小框
	/**
	 * Area, section and slot returned by the location page under request 111, joined with dashes
	 * into column 3.
	 */
	private String KQ_ZI1 = "";
	private String KD_ZI2 = "";
	private String KW_ZI3 = "";
	/**
	 * Sent as CusFld_2 on save: "1" from the save button, "2" from the confirm button.
	 */
	private String ZhuangTai = "";	// 待保存，待确认状态
	/**
	 * Last group list fetched for the warehouse picker; its group names fill the picker.
	 */
	private ArrayList<FangDaJing> fangdajing = new ArrayList<>();
	private String CusFld1 = "";
	private String CusFld2 = "";	// 等于1是编辑，等于2是显示
	/**
	 * DocNo and DocCode come from the intent and key the row query; DocNo also goes into the save
	 * header.
	 */
	private String DocNo = "";
	private String DocCode = "";
	/**
	 * Rows returned by the server, turned into views by XianShi_ZiBiao.
	 */
	private ArrayList<ZLGL_GetZiBiao> getzibiao=new ArrayList<>();
	private String JieShou_TiaoMa="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhilianxunjian_xinzeng);
		// The recognition confirm box and the scan-choice box are raised above the row list so
		// they overlay it when made visible.
		zikuang = (LinearLayout) findViewById(R.id.zikuang);
		//扫一扫按钮要放前面的前置
		zikuang.bringToFront();
		sm_anniu_kuang = (LinearLayout) findViewById(R.id.sm_anniu_kuang);
		sm_anniu_kuang.bringToFront();
		
		// The intent must carry CusFld2, because initview and XianShi_ZiBiao call equals on it
		// directly.
		CusFld1 = getIntent().getStringExtra("CusFld1");
		CusFld2 = getIntent().getStringExtra("CusFld2");
		DocNo=getIntent().getStringExtra("DocNo");
		DocCode=getIntent().getStringExtra("DocCode");
		
		initview();
	}
	private void initview() {
		// Creates the progress dialog and the alert builder first, because the OCR error path and
		// every network callback use these fields.
		dialog = ProgressDialog.showDialog(this);
		alertDialog = new AlertDialog.Builder(this);
		fanhui_anniu = (LinearLayout) findViewById(R.id.fanhui_anniu);
		fanhui_anniu.setOnClickListener(this);    // 返回
		zengjia_zb_anniu = (ImageView) findViewById(R.id.zengjia_zb_anniu);
		zengjia_zb_anniu.setOnClickListener(this);
		zibiao_xskuang = (LinearLayout) findViewById(R.id.zibiao_xskuang);
		wzi_neirong = (EditText) findViewById(R.id.wzi_neirong);
		zi_anniu1 = (TextView) findViewById(R.id.zi_anniu1);
		baocunfanhui_anniu1 = (TextView)findViewById(R.id.baocunfanhui_anniu1);  //保存
		baocunfanhui_anniu1.setOnClickListener(this);
		queren_anniu = (TextView)findViewById(R.id.queren_anniu); 		// 确认完成
		queren_anniu.setOnClickListener(this);
		sm_anniu1 = (TextView)findViewById(R.id.sm_anniu1);
		sm_anniu1.setOnClickListener(this);
		sm_anniu2 = (TextView)findViewById(R.id.sm_anniu2);
		sm_anniu2.setOnClickListener(this);
		// Display mode (CusFld2 "2") removes add, save and confirm, leaving back and the photo
		// page.
		if(CusFld2.equals("2")){
			zengjia_zb_anniu.setVisibility(View.GONE);
			baocunfanhui_anniu1.setVisibility(View.GONE);
			queren_anniu.setVisibility(View.GONE);
		}
		// The OCR token is requested asynchronously; the row fetch starts right after without
		// waiting for it.
		initAccessTokenWithAkSk();
		XianShiZiBiao();
		
	}
	//------------服务器返回的数据-------------------------
	private void XianShiZiBiao() {
		// Queries this document's rows by DocNo and DocCode; the last argument is passed empty.
		ZLGL_GetZiBiao1 kw=new ZLGL_GetZiBiao1(getAccessToken(), DocNo,DocCode, "");
		NewSender newSender = new NewSender();
		newSender.send(kw, new RequestListener<ZLGL_GetZiBiao>() {
			@Override
			public void onReceived(final BaseResultEntity<ZLGL_GetZiBiao> result, IRequest<?> message) {
				// The result goes through MyPost.post before getzibiao is replaced and the views
				// are built.
				MyPost.post(new Runnable() {
					@Override
					public void run() {
						getzibiao=(ArrayList<ZLGL_GetZiBiao>) result.getRespResult();
						XianShi_ZiBiao();
					}
				});
			}
			@Override
			public void onError(final Exception e, IRequest<?> message) {
				MyPost.post(new Runnable() {
					@Override
					public void run() {
						// An exact "token失效" message means another login took the session: the
						// saved password is removed and the user is sent to MainActivity. Any
						// other error closes the page, since nothing could be loaded.
						if("token失效".equals(e.getMessage())){
							showToast("你的账号已经在别的设备登陆,请检查！");
							userInfo.remove("userPass");
							Intent intent = new Intent(ZhiLianXinJian_XiangQing.this, MainActivity.class);
							startActivity(intent);
							finish();
							System.gc();
						}else{
							showToast("加载失败，请稍后重试！");
							finish();
						}
					}
				});
			}
		});
	}
	/**
	 * Builds one row view per fetched record and registers its widgets in the parallel lists, as
	 * ZiBiao does for a scanned row. Cells are filled from the record's CusFld_D_1 to CusFld_D_11,
	 * and the pickers are wired only in edit mode.
	 */
	private void XianShi_ZiBiao() {
		zibiao_xskuang.removeAllViews();
		for (int i = 0; i < getzibiao.size(); i++) {
			final ZLGL_GetZiBiao entity=getzibiao.get(i);
			final View convertView = LayoutInflater.from(this).inflate(R.layout.zhiliangxunjian_zibao, null);
			Button shanchu = (Button) convertView.findViewById(R.id.shanchu);
			final TextView sl = (TextView) convertView.findViewById(R.id.sl);
			final LinearLayout xuanze_kuang1 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang1);
			final TextView zb_text1 = (TextView) convertView.findViewById(R.id.zb_text1);
			final LinearLayout xuanze_kuang2 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang2);
			final TextView zb_text2 = (TextView) convertView.findViewById(R.id.zb_text2);
			final LinearLayout xuanze_kuang3 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang3);
			final TextView zb_text3 = (TextView) convertView.findViewById(R.id.zb_text3);
			final LinearLayout xuanze_kuang4 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang4);
			final TextView zb_text4 = (TextView) convertView.findViewById(R.id.zb_text4);
			final LinearLayout xuanze_kuang5 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang5);
			final EditText zb_text5 = (EditText) convertView.findViewById(R.id.zb_text5);
			final LinearLayout xuanze_kuang6 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang6);
			final TextView zb_text6 = (TextView) convertView.findViewById(R.id.zb_text6);
			TextView tu1 = (TextView) convertView.findViewById(R.id.tu1);
			TextView tu2 = (TextView) convertView.findViewById(R.id.tu2);
			TextView tu3 = (TextView) convertView.findViewById(R.id.tu3);
			TextView tu4 = (TextView) convertView.findViewById(R.id.tu4);
			TextView tu5 = (TextView) convertView.findViewById(R.id.tu5);
			TextView tu6 = (TextView) convertView.findViewById(R.id.tu6);
			TextView zfl_t1 = (TextView) convertView.findViewById(R.id.zfl_t1);
			TextView zfl_t2 = (TextView) convertView.findViewById(R.id.zfl_t2);
			TextView zfl_t3 = (TextView) convertView.findViewById(R.id.zfl_t3);
			TextView zfl_t4 = (TextView) convertView.findViewById(R.id.zfl_t4);
			TextView zfl_t5 = (TextView) convertView.findViewById(R.id.zfl_t5);
			TextView zfl_t6 = (TextView) convertView.findViewById(R.id.zfl_t6);
			ImageView jiantou_zb1 = (ImageView) convertView.findViewById(R.id.jiantou_zb1);
			ImageView jiantou_zb2 = (ImageView) convertView.findViewById(R.id.jiantou_zb2);
			ImageView jiantou_zb3 = (ImageView) convertView.findViewById(R.id.jiantou_zb3);
			ImageView jiantou_zb4 = (ImageView) convertView.findViewById(R.id.jiantou_zb4);
			// Display mode hides delete and the chooser arrows and makes the remark read-only;
			// hiding delete twice has no extra effect.
			if(CusFld2.equals("2")){
				shanchu.setVisibility(View.GONE);
				jiantou_zb1.setVisibility(View.GONE);
				jiantou_zb2.setVisibility(View.GONE);
				jiantou_zb3.setVisibility(View.GONE);
				jiantou_zb4.setVisibility(View.GONE);
				shanchu.setVisibility(View.GONE);
				zb_text5.setFocusable(false);// 设置是否可以编辑
				zb_text5.setFocusableInTouchMode(false);
			}
			
			zb_text1.setText(entity.getCusFld_D_1());			// 车架号
			zb_text2.setText(entity.getCusFld_D_2());			// 仓库
			zb_text3.setText(entity.getCusFld_D_3());			// 库位
			zb_text4.setText(entity.getCusFld_D_4());			// 状态
			zb_text5.setText(entity.getCusFld_D_5());			// 备注
			
			String s;
			// Columns D_6 to D_11 carry the photo values for slots 1-6. Each non-empty one
			// overwrites the count label, so the highest filled slot decides it: with D_6, D_7 and
			// D_8 set, it reads 3张照片.
			if(!ValidateUtil.isNull(entity.getCusFld_D_6())){
				s = Contants.PinTu + entity.getCusFld_D_6().replace("../", "");
				zfl_t1.setText(entity.getCusFld_D_6());
				zb_text6.setText("1张照片");
			}
			if(!ValidateUtil.isNull(entity.getCusFld_D_7())){
				zfl_t2.setText(entity.getCusFld_D_7());
				zb_text6.setText("2张照片");
			}
			if(!ValidateUtil.isNull(entity.getCusFld_D_8())){
				zfl_t3.setText(entity.getCusFld_D_8());
				zb_text6.setText("3张照片");
			}
			if(!ValidateUtil.isNull(entity.getCusFld_D_9())){
				zfl_t4.setText(entity.getCusFld_D_9());
				zb_text6.setText("4张照片");
			}
			if(!ValidateUtil.isNull(entity.getCusFld_D_10())){
				zfl_t5.setText(entity.getCusFld_D_10());
				zb_text6.setText("5张照片");
			}
			if(!ValidateUtil.isNull(entity.getCusFld_D_11())){
				zfl_t6.setText(entity.getCusFld_D_11());
				zb_text6.setText("6张照片");
			}
			
			
			// Appends this row's widgets to every list in the same order; ZiBiao and the delete
			// handler must keep the same set of lists.
			TEXT1.add(zb_text1);
			TEXT2.add(zb_text2);
			TEXT3.add(zb_text3);
			TEXT4.add(zb_text4);
			TEXT5.add(zb_text5);
			TEXT6.add(zb_text6);
			LAYOUT1.add(xuanze_kuang1);
			LAYOUT2.add(xuanze_kuang2);
			LAYOUT3.add(xuanze_kuang3);
			LAYOUT4.add(xuanze_kuang4);
			LAYOUT5.add(xuanze_kuang5);
			LAYOUT6.add(xuanze_kuang6);
			TU1.add(tu1);
			TU2.add(tu2);
			TU3.add(tu3);
			TU4.add(tu4);
			TU5.add(tu5);
			TU6.add(tu6);
			ZFL_T1.add(zfl_t1);
			ZFL_T2.add(zfl_t2);
			ZFL_T3.add(zfl_t3);
			ZFL_T4.add(zfl_t4);
			ZFL_T5.add(zfl_t5);
			ZFL_T6.add(zfl_t6);
			zibiao_xskuang.addView(convertView);
			// 计算数量
			for(int p=0;p<TEXT1.size();p++){
				// Leaves SSLL at TEXT1.size() - 1. With three rows it becomes 2 and the label
				// shows 3. Labels are not renumbered when a row is deleted.
				SSLL = p;
			}
			sl.setText(SSLL + 1 + "");
			// Removes this row's widgets from each list by identity and drops its view. Later rows
			// shift down one index, and their handlers still find the right row because they use
			// indexOf.
			shanchu.setOnClickListener(new OnClickListener() {		// 删除该条字标
				@Override
				public void onClick(View v) {
					TEXT1.remove(zb_text1);
					TEXT2.remove(zb_text2);
					TEXT3.remove(zb_text3);
					TEXT4.remove(zb_text4);
					TEXT5.remove(zb_text5);
					TEXT6.remove(zb_text6);
					LAYOUT1.remove(xuanze_kuang1);
					LAYOUT2.remove(xuanze_kuang2);
					LAYOUT3.remove(xuanze_kuang3);
					LAYOUT4.remove(xuanze_kuang4);	
					LAYOUT5.remove(xuanze_kuang5);
					LAYOUT6.remove(xuanze_kuang6);
					TU1.remove(tu1);
					TU2.remove(tu2);
					TU3.remove(tu3);
					TU4.remove(tu4);
					TU5.remove(tu5);
					TU6.remove(tu6);
					ZFL_T1.remove(zfl_t1);
					ZFL_T2.remove(zfl_t2);
					ZFL_T3.remove(zfl_t3);
					ZFL_T4.remove(zfl_t4);
					ZFL_T5.remove(zfl_t5);
					ZFL_T6.remove(zfl_t6);
					zibiao_xskuang.removeView(convertView);
				}
			});
			// 点击事件
			for(int x = 0; x < TEXT1.size(); x++){
				// Listeners are set again on every row each time a row is built. Each new one
				// replaces the old and resolves its row at click time, so handlers do not stack.
				LAYOUT6.get(x).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						final int row = LAYOUT6.indexOf(v);		// 点击时的当前位置
						// Copies the tapped row's six photo values and names for the photo page,
						// which returns them with WeiZhi under request 888.
						TU_ZFL1 = ZFL_T1.get(row).getText().toString();
						TU_mingzi1 = TU1.get(row).getText().toString();
						TU_ZFL2 = ZFL_T2.get(row).getText().toString();
						TU_mingzi2 = TU2.get(row).getText().toString();
						TU_ZFL3 = ZFL_T3.get(row).getText().toString();
						TU_mingzi3 = TU3.get(row).getText().toString();
						TU_ZFL4 = ZFL_T4.get(row).getText().toString();
						TU_mingzi4 = TU4.get(row).getText().toString();
						TU_ZFL5 = ZFL_T5.get(row).getText().toString();
						TU_mingzi5 = TU5.get(row).getText().toString();
						TU_ZFL6 = ZFL_T6.get(row).getText().toString();
						TU_mingzi6 = TU6.get(row).getText().toString();
						Intent intent = new Intent();
						intent.putExtra("WeiZhi",row);		// 跳转字标位置
						intent.putExtra("TU_ZFL1",TU_ZFL1);			// 字符流
						intent.putExtra("TU_mingzi1",TU_mingzi1);		// 名字
						intent.putExtra("TU_ZFL2",TU_ZFL2);			// 字符流
						intent.putExtra("TU_mingzi2",TU_mingzi2);		// 名字
						intent.putExtra("TU_ZFL3",TU_ZFL3);			// 字符流
						intent.putExtra("TU_mingzi3",TU_mingzi3);		// 名字
						intent.putExtra("TU_ZFL4",TU_ZFL4);			// 字符流
						intent.putExtra("TU_mingzi4",TU_mingzi4);		// 名字
						intent.putExtra("TU_ZFL5",TU_ZFL5);			// 字符流
						intent.putExtra("TU_mingzi5",TU_mingzi5);		// 名字
						intent.putExtra("TU_ZFL6",TU_ZFL6);			// 字符流
						intent.putExtra("TU_mingzi6",TU_mingzi6);		// 名字
						// Passes the mode on, unlike the photo page opened for scanned rows.
						intent.putExtra("CusFld2",CusFld2);
						intent.setClass(ZhiLianXinJian_XiangQing.this,ZiBiaoPaiZhao_2XQ.class);	// 照片存放页面
						startActivityForResult(intent,888);
					}
				});
				// The warehouse, location and status pickers are wired only when CusFld2 is "1";
				// otherwise those cells do nothing on tap.
				if(CusFld2.equals("1")){
				LAYOUT2.get(x).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						//库区位置值
						final int row = LAYOUT2.indexOf(view);		// 点击时的当前位置
						dialog.show();
						// The first four characters of the department number limit the list to
						// groups whose groupno starts the same way; substring throws if the
						// department number is shorter than four characters.
						String buMenQianZhui=getDeptNo().substring(0, 4);
						FangDaJing2 kw=new FangDaJing2(getAccessToken(),"951","1","999","left(groupno,4)='"+buMenQianZhui+"'");
						NewSender newSender = new NewSender();
						newSender.send(kw, new RequestListener<FangDaJing>() {
							@Override
							public void onReceived(final BaseResultEntity<FangDaJing> result, IRequest<?> message) {
								MyPost.post(new Runnable() {
									@Override
									public void run() {
										dialog.dismiss();
										// Fills the picker with the group names and writes the
										// chosen one into this row's column 2.
										fangdajing=(ArrayList<FangDaJing>) result.getRespResult();
										ArrayList<String> list5 = new ArrayList<> ();		// 库区位置下拉
										for (int i = 0; i < fangdajing.size(); i++) {
											FangDaJing entity=fangdajing.get(i);
											list5.add(entity.getGroupname());
										}
										SingleOptionsPicker.openOptionsPicker(ZhiLianXinJian_XiangQing.this,list5,1,TEXT2.get(row));	// 仓库
									}
								});
							}
							@Override
							public void onError(final Exception e, IRequest<?> message) {
								MyPost.post(new Runnable() {
									@Override
									public void run() {
										dialog.dismiss();
										// Only the token case is handled here; other failures just
										// close the progress dialog.
										if("token失效".equals(e.getMessage())){
											showToast("你的账号已经在别的设备登陆,请检查！");
											userInfo.remove("userPass");
											Intent intent = new Intent(ZhiLianXinJian_XiangQing.this, MainActivity.class);
											startActivity(intent);
											finish();
											System.gc();
										}						
									}
								});
							}
						});
					}
				});
				LAYOUT3.get(x).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						final int row = LAYOUT3.indexOf(view);		// 点击时的当前位置
						// The row's chosen warehouse goes to the location page, which answers
						// under request 111 with the row index in WeiZhi.
						String CCKK=TEXT2.get(row).getText().toString();
						Intent intenth = new Intent();	//库区 库位
						intenth.putExtra("WeiZhi",row);		// 跳转字标位置
						intenth.putExtra("CCKK",CCKK);		// 所选仓库
						intenth.setClass(ZhiLianXinJian_XiangQing.this,KuQV_WeiZhi_XJ.class);	//分阶段触发的功能
						startActivityForResult(intenth,111);
					}
				});
				LAYOUT4.get(x).setOnClickListener(new OnClickListener() {	// 字标状态
					@Override
					public void onClick(View v) {
						final int row = LAYOUT4.indexOf(v);		// 点击时的当前位置
						ArrayList<String> list4 = new ArrayList<> ();		// 状态下拉
						// Fixed list of six status categories; the chosen one goes into column 4.
						list4.add("基本规定");list4.add("操作规范");list4.add("记录规范");list4.add("商品车状态");list4.add("仓库场地");list4.add("洗车");
						SingleOptionsPicker.openOptionsPicker(ZhiLianXinJian_XiangQing.this,list4,1,TEXT4.get(row));	// 字标状态
					}
				});
				}
			}
		}
	}
	
	//------------------------验证token------------------------------
	private boolean checkTokenStatus() {
		// Warns the user when the OCR token has not arrived yet; the caller aborts on false.
		if (!hasGotToken) {
			Toast.makeText(getApplicationContext(), "请再次尝试！", Toast.LENGTH_LONG)
					.show();
		}
		return hasGotToken;
	}
	
	 // 用明文ak，sk初始化
	private void initAccessTokenWithAkSk() {
		// Fetches the OCR access token with the API key and secret. Success only sets hasGotToken;
		// failure shows an alert with the SDK's message.
		OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
			@Override
			public void onResult(AccessToken result) {
				result.getAccessToken();
				hasGotToken = true;
			}
			@Override
			public void onError(OCRError error) {
				error.printStackTrace();
				alertText("网络不稳定，请稍后在试！", error.getMessage());
			}
		}, getApplicationContext(),  "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
	}
	/**
	 * Shows the alert via runOnUiThread because it is called from the OCR SDK callback.
	 */
	private void alertText(final String title, final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				alertDialog.setTitle(title)
						.setMessage(message)
						.setPositiveButton("确定", null)
						.show();
			}
		});
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.baocunfanhui_anniu1:		// 保存按钮
			// Saving with no rows is refused; the same check guards the confirm button.
			if(TEXT1.size() == 0){
				showToast("空数据不能保存！");
				return;
			}
			ZhuangTai = "1";	// 待保存状态
			RiChangWeiHuBaoCun();
			break;
		case R.id.fanhui_anniu:		// 返回
			ZhiLianXinJian_XiangQing.this.finish();
			break;
		case R.id.queren_anniu:		// 确认完成按钮	
			if(TEXT1.size() == 0){
				showToast("空数据不能保存！");
				return;
			}
			ZhuangTai = "2";	// 待确认状态
			RiChangWeiHuBaoCun();
			break;
		case R.id.sm_anniu1:		// 扫一扫拍照
			// Hides the scan chooser, then requires the OCR token before opening the recognition
			// camera.
			sm_anniu_kuang.setVisibility(View.GONE);
				if (!checkTokenStatus()) {	// 判断是否有netToken
					return;
				}
				Intent intentpz = new Intent(this, SmartvisionCameraActivity.class);
				// The camera writes its picture to the path from FileUtil and returns recognised
				// text as RecogResult under request 106.
				intentpz.putExtra("outputFilePath",
						FileUtil.getSaveFile(getApplication()).getAbsolutePath());
				intentpz.putExtra("contentType", "general");
				startActivityForResult(intentpz, REQUEST_CODE_GENERAL_BASIC);
			break;
		case R.id.sm_anniu2:		// 扫一扫拍照  跳转条形码扫描界面
			sm_anniu_kuang.setVisibility(View.GONE);
			// Barcode scanner; its BarString comes back under request code 8.
			Intent intentsm2 = new Intent(this, BarCodeCamera.class);
			startActivityForResult(intentsm2, 8);
			break;
		case R.id.zengjia_zb_anniu:		// 扫一扫按钮  弹出弹框
			// The add icon toggles the two-button scan chooser.
			if(sm_anniu_kuang.getVisibility() == View.GONE){
				sm_anniu_kuang.setVisibility(View.VISIBLE);
			}else{
				sm_anniu_kuang.setVisibility(View.GONE);
			}
			break;
		}
	}
	
	// 斑马扫码
	private void startQrCode() {  
	    // 申请权限  
	    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)  
	            != PackageManager.PERMISSION_GRANTED) {  
	        // 没有权限，申请权限。  
	        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},  
	                Constant.REQ_PERM_CAMERA);  
	    } else {  
	        // When camera permission is already granted, opens the QR capture screen under
	        // Constant.REQ_QR_CODE; otherwise only the permission request is made here.
	        Intent intent = new Intent(this, CaptureActivity.class);  
	        startActivityForResult(intent, Constant.REQ_QR_CODE);  
	    }  
	}
	// 字标
	private void ZiBiao(String SM_WZ) {		//车架号
		// Adds one new row for a scanned or recognised VIN. It uses the same layout and list
		// bookkeeping as XianShi_ZiBiao, but fills only column 1 and wires all pickers regardless
		// of mode.
		final View convertView = LayoutInflater.from(this).inflate(R.layout.zhiliangxunjian_zibao, null);
		Button shanchu = (Button) convertView.findViewById(R.id.shanchu);
		final TextView sl = (TextView) convertView.findViewById(R.id.sl);
		final LinearLayout xuanze_kuang1 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang1);
		final TextView zb_text1 = (TextView) convertView.findViewById(R.id.zb_text1);
		final LinearLayout xuanze_kuang2 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang2);
		final TextView zb_text2 = (TextView) convertView.findViewById(R.id.zb_text2);
		final LinearLayout xuanze_kuang3 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang3);
		final TextView zb_text3 = (TextView) convertView.findViewById(R.id.zb_text3);
		final LinearLayout xuanze_kuang4 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang4);
		final TextView zb_text4 = (TextView) convertView.findViewById(R.id.zb_text4);
		final LinearLayout xuanze_kuang5 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang5);
		final EditText zb_text5 = (EditText) convertView.findViewById(R.id.zb_text5);
		final LinearLayout xuanze_kuang6 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang6);
		final TextView zb_text6 = (TextView) convertView.findViewById(R.id.zb_text6);
		// Slot-1 name label, stored in TU1 under this local name.
		TextView zb_text = (TextView) convertView.findViewById(R.id.tu1);
		TextView tu2 = (TextView) convertView.findViewById(R.id.tu2);
		TextView tu3 = (TextView) convertView.findViewById(R.id.tu3);
		TextView tu4 = (TextView) convertView.findViewById(R.id.tu4);
		TextView tu5 = (TextView) convertView.findViewById(R.id.tu5);
		TextView tu6 = (TextView) convertView.findViewById(R.id.tu6);
		TextView zfl_t1 = (TextView) convertView.findViewById(R.id.zfl_t1);
		TextView zfl_t2 = (TextView) convertView.findViewById(R.id.zfl_t2);
		TextView zfl_t3 = (TextView) convertView.findViewById(R.id.zfl_t3);
		TextView zfl_t4 = (TextView) convertView.findViewById(R.id.zfl_t4);
		TextView zfl_t5 = (TextView) convertView.findViewById(R.id.zfl_t5);
		TextView zfl_t6 = (TextView) convertView.findViewById(R.id.zfl_t6);

		zb_text1.setText(SM_WZ);
		TEXT1.add(zb_text1);
		TEXT2.add(zb_text2);
		TEXT3.add(zb_text3);
		TEXT4.add(zb_text4);
		TEXT5.add(zb_text5);
		TEXT6.add(zb_text6);
		LAYOUT1.add(xuanze_kuang1);
		LAYOUT2.add(xuanze_kuang2);
		LAYOUT3.add(xuanze_kuang3);
		LAYOUT4.add(xuanze_kuang4);	
		LAYOUT5.add(xuanze_kuang5);
		LAYOUT6.add(xuanze_kuang6);
		TU1.add(zb_text);
		TU2.add(tu2);
		TU3.add(tu3);
		TU4.add(tu4);
		TU5.add(tu5);
		TU6.add(tu6);
		ZFL_T1.add(zfl_t1);
		ZFL_T2.add(zfl_t2);
		ZFL_T3.add(zfl_t3);
		ZFL_T4.add(zfl_t4);
		ZFL_T5.add(zfl_t5);
		ZFL_T6.add(zfl_t6);
		zibiao_xskuang.addView(convertView);
		
		// 计算数量
		for(int p=0;p<TEXT1.size();p++){
			// The same counting loop: the new row's label equals the row count after adding.
			SSLL = p;
		}
		sl.setText(SSLL + 1 + "");
		shanchu.setOnClickListener(new OnClickListener() {		// 删除该条字标
			@Override
			public void onClick(View v) {
				TEXT1.remove(zb_text1);
				TEXT2.remove(zb_text2);
				TEXT3.remove(zb_text3);
				TEXT4.remove(zb_text4);
				TEXT5.remove(zb_text5);
				TEXT6.remove(zb_text6);
				LAYOUT1.remove(xuanze_kuang1);
				LAYOUT2.remove(xuanze_kuang2);
				LAYOUT3.remove(xuanze_kuang3);
				LAYOUT4.remove(xuanze_kuang4);	
				LAYOUT5.remove(xuanze_kuang5);
				LAYOUT6.remove(xuanze_kuang6);
				TU1.remove(zb_text);
				TU2.remove(tu2);
				TU3.remove(tu3);
				TU4.remove(tu4);
				TU5.remove(tu5);
				TU6.remove(tu6);
				ZFL_T1.remove(zfl_t1);
				ZFL_T2.remove(zfl_t2);
				ZFL_T3.remove(zfl_t3);
				ZFL_T4.remove(zfl_t4);
				ZFL_T5.remove(zfl_t5);
				ZFL_T6.remove(zfl_t6);
				zibiao_xskuang.removeView(convertView);
			}
		});
		// 点击事件
		for(int x = 0; x < TEXT1.size(); x++){
			// Re-registers handlers on every row, replacing earlier ones; each resolves its row
			// with indexOf when tapped.
			LAYOUT6.get(x).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final int row = LAYOUT6.indexOf(v);		// 点击时的当前位置
					TU_ZFL1 = ZFL_T1.get(row).getText().toString();
					TU_mingzi1 = TU1.get(row).getText().toString();
					TU_ZFL2 = ZFL_T2.get(row).getText().toString();
					TU_mingzi2 = TU2.get(row).getText().toString();
					TU_ZFL3 = ZFL_T3.get(row).getText().toString();
					TU_mingzi3 = TU3.get(row).getText().toString();
					TU_ZFL4 = ZFL_T4.get(row).getText().toString();
					TU_mingzi4 = TU4.get(row).getText().toString();
					TU_ZFL5 = ZFL_T5.get(row).getText().toString();
					TU_mingzi5 = TU5.get(row).getText().toString();
					TU_ZFL6 = ZFL_T6.get(row).getText().toString();
					TU_mingzi6 = TU6.get(row).getText().toString();
					Intent intent = new Intent();
					intent.putExtra("WeiZhi",row);		// 跳转字标位置
					intent.putExtra("TU_ZFL1",TU_ZFL1);			// 字符流
					intent.putExtra("TU_mingzi1",TU_mingzi1);		// 名字
					intent.putExtra("TU_ZFL2",TU_ZFL2);			
					intent.putExtra("TU_mingzi2",TU_mingzi2);	
					intent.putExtra("TU_ZFL3",TU_ZFL3);			
					intent.putExtra("TU_mingzi3",TU_mingzi3);	
					intent.putExtra("TU_ZFL4",TU_ZFL4);			
					intent.putExtra("TU_mingzi4",TU_mingzi4);	
					intent.putExtra("TU_ZFL5",TU_ZFL5);			
					intent.putExtra("TU_mingzi5",TU_mingzi5);	
					intent.putExtra("TU_ZFL6",TU_ZFL6);			
					intent.putExtra("TU_mingzi6",TU_mingzi6);	
					// Scanned rows open ZiBiaoPaiZhao instead of the detail photo page, and no
					// mode is passed.
					intent.setClass(ZhiLianXinJian_XiangQing.this,ZiBiaoPaiZhao.class);	// 照片存放页面
					startActivityForResult(intent,888);
				}
			});
			//库区位置--
			LAYOUT2.get(x).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					final int row = LAYOUT2.indexOf(view);		// 点击时的当前位置
					dialog.show();
					// The group list is filtered by the department prefix, as in the edit-mode
					// handler above; a department number shorter than four characters throws here
					// too.
					String buMenQianZhui=getDeptNo().substring(0, 4);
					FangDaJing2 kw=new FangDaJing2(getAccessToken(),"951","1","999","left(groupno,4)='"+buMenQianZhui+"'");
					NewSender newSender = new NewSender();
					newSender.send(kw, new RequestListener<FangDaJing>() {
						@Override
						public void onReceived(final BaseResultEntity<FangDaJing> result, IRequest<?> message) {
							MyPost.post(new Runnable() {
								@Override
								public void run() {
									dialog.dismiss();
									fangdajing=(ArrayList<FangDaJing>) result.getRespResult();
									ArrayList<String> list5 = new ArrayList<> ();		// 库区位置下拉
									for (int i = 0; i < fangdajing.size(); i++) {
										FangDaJing entity=fangdajing.get(i);
										list5.add(entity.getGroupname());
									}
									SingleOptionsPicker.openOptionsPicker(ZhiLianXinJian_XiangQing.this,list5,1,TEXT2.get(row));	// 仓库
								}
							});
						}
						@Override
						public void onError(final Exception e, IRequest<?> message) {
							MyPost.post(new Runnable() {
								@Override
								public void run() {
									dialog.dismiss();
									if("token失效".equals(e.getMessage())){
										showToast("你的账号已经在别的设备登陆,请检查！");
										userInfo.remove("userPass");
										Intent intent = new Intent(ZhiLianXinJian_XiangQing.this, MainActivity.class);
										startActivity(intent);
										finish();
										System.gc();
									}						
								}
							});
						}
					});
				}
			});
			LAYOUT3.get(x).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intenth = new Intent();	//库区 库位
					// The row index comes from the tapped cell, and that row's warehouse is passed
					// along.
					final int row = LAYOUT3.indexOf(view);		// 点击时的当前位置
					intenth.putExtra("WeiZhi",row);		// 跳转字标位置
					intenth.putExtra("CCKK",TEXT2.get(row).getText().toString());		// 所选仓库
					intenth.setClass(ZhiLianXinJian_XiangQing.this,KuQV_WeiZhi_XJ.class);	//分阶段触发的功能
					startActivityForResult(intenth,111);
				}
			});
			LAYOUT4.get(x).setOnClickListener(new OnClickListener() {	// 字标状态
				@Override
				public void onClick(View v) {
					final int row = LAYOUT4.indexOf(v);		// 点击时的当前位置
					ArrayList<String> list4 = new ArrayList<> ();		// 状态下拉
					list4.add("基本规定");list4.add("操作规范");list4.add("记录规范");list4.add("商品车状态");list4.add("仓库场地");list4.add("洗车");
					SingleOptionsPicker.openOptionsPicker(ZhiLianXinJian_XiangQing.this,list4,1,TEXT4.get(row));	// 字标状态
				}
			});
		}
	}
	
	//监听 扫码结果及返回 拍照及返回
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on request code. Branches that end normally reach dialog.dismiss below; the
        // rejected-VIN branch returns before it.
        switch (requestCode) {		// 拍照返回这里获得图片字符流 ，并和名字，路径放入对应的集合
        	case 888:
				// 999 means the photo page returned the row's six slots; WeiZhi picks the row and
				// defaults to 0 when absent.
				if(resultCode==999){
					TU_ZFL1 = data.getStringExtra("TU_ZFL1");
					TU_mingzi1 = data.getStringExtra("TU_mingzi1");
					TU_ZFL2 = data.getStringExtra("TU_ZFL2");
					TU_mingzi2 = data.getStringExtra("TU_mingzi2");
					TU_ZFL3 = data.getStringExtra("TU_ZFL3");
					TU_mingzi3= data.getStringExtra("TU_mingzi3");
					TU_ZFL4 = data.getStringExtra("TU_ZFL4");
					TU_mingzi4 = data.getStringExtra("TU_mingzi4");
					TU_ZFL5 = data.getStringExtra("TU_ZFL5");
					TU_mingzi5 = data.getStringExtra("TU_mingzi5");
					TU_ZFL6 = data.getStringExtra("TU_ZFL6");
					TU_mingzi6 = data.getStringExtra("TU_mingzi6");
					int WeiZhi = data.getIntExtra("WeiZhi",0);	// 获取图片位置，呼应编辑框位置
					// 图片
					if(ValidateUtil.isNull(TU_ZFL1))
					{
						// An empty slot hides its name label and clears its stored value; an empty
						// slot 1 also blanks the count label.
						TU1.get(WeiZhi).setVisibility(View.GONE);
						ZFL_T1.get(WeiZhi).setText("");
						TEXT6.get(WeiZhi).setText("");
					}
					else 
					{
						TU1.get(WeiZhi).setText(TU_mingzi1);
						ZFL_T1.get(WeiZhi).setText(TU_ZFL1);
						TEXT6.get(WeiZhi).setText("1张照片");
					}
					if(ValidateUtil.isNull(TU_ZFL2))
					{
						TU2.get(WeiZhi).setVisibility(View.GONE);
						ZFL_T2.get(WeiZhi).setText("");
					}
					else 
					{
						TU2.get(WeiZhi).setText(TU_mingzi2);
						ZFL_T2.get(WeiZhi).setText(TU_ZFL2);
						// Each filled slot overwrites the count label, so the highest filled slot
						// sets it: with slot 1 empty and slot 2 filled, it reads 2张照片.
						TEXT6.get(WeiZhi).setText("2张照片");
					}
					if(ValidateUtil.isNull(TU_ZFL3))
					{
						TU3.get(WeiZhi).setVisibility(View.GONE);
						ZFL_T3.get(WeiZhi).setText("");
					}
					else 
					{
						TU3.get(WeiZhi).setText(TU_mingzi3);
						ZFL_T3.get(WeiZhi).setText(TU_ZFL3);
						TEXT6.get(WeiZhi).setText("3张照片");
					}
					if(ValidateUtil.isNull(TU_ZFL4))
					{
						TU4.get(WeiZhi).setVisibility(View.GONE);
						ZFL_T4.get(WeiZhi).setText("");
					}
					else 
					{
						TU4.get(WeiZhi).setText(TU_mingzi4);
						ZFL_T4.get(WeiZhi).setText(TU_ZFL4);
						TEXT6.get(WeiZhi).setText("4张照片");
					}
					if(ValidateUtil.isNull(TU_ZFL5))
					{
						TU5.get(WeiZhi).setVisibility(View.GONE);
						ZFL_T5.get(WeiZhi).setText("");
					}
					else 
					{
						TU5.get(WeiZhi).setText(TU_mingzi5);
						ZFL_T5.get(WeiZhi).setText(TU_ZFL5);
						TEXT6.get(WeiZhi).setText("5张照片");
					}
					if(ValidateUtil.isNull(TU_ZFL6))
					{
						TU6.get(WeiZhi).setVisibility(View.GONE);
						ZFL_T6.get(WeiZhi).setText("");
					}
					else 
					{
						TU6.get(WeiZhi).setText(TU_mingzi6);
						ZFL_T6.get(WeiZhi).setText(TU_ZFL6);
						TEXT6.get(WeiZhi).setText("6张照片");
					}
				}
        		break;
            case 8:	// 斑马扫描结果
                if (resultCode == RESULT_OK) {
                    String BarString = data.getStringExtra("BarString");
                    String BarStringType = data.getStringExtra("BarStringType");
                    // A missing or empty barcode type means nothing was read, and this branch then
                    // does nothing.
                    if (null == BarStringType || BarStringType.equals("")) {
                    } else {
                        // The result message object is kept in a field; only its error value and
                        // BarString list are set here.
                        importRecogResultMessage = new ImportRecogResultMessage();
                        importRecogResultMessage.setErrorException(0);
                        importRecogResultMessage.BarString.add(BarString);
                        String scanResult = BarString;
				    	// ☆ marks are stripped before the length test. A value over 17 characters
				    	// is rejected, and the return also skips the dialog dismiss below.
				    	String TM = scanResult.replace("☆", "");
				    	if(TM.length() > 17){
				    		showToast("VIN码有误请重新扫描！");
				    		return;
				    	}else{
				    		ZiBiao(scanResult.replace("☆", ""));	
				    	}
				    }
                }
                break;
            case  REQUEST_CODE_GENERAL_BASIC:
                if (resultCode == RESULT_OK) {
                    // 调用通用文字识别服务
        			String vin = data.getStringExtra("RecogResult");
                    // Recognised text goes to getData, which shows it for confirmation instead of
                    // adding a row at once.
                    getData(vin);		// 设置字符串，显示给字标
                }
                break;
            case 111:
            	// 222 means the location page returned area, section and slot for row WeiZhi.
            	if(resultCode==222){		//返回后收集库区库位
            		KQ_ZI1=data.getStringExtra("KQ_ZI1");
            		KD_ZI2=data.getStringExtra("KD_ZI2");
            		KW_ZI3=data.getStringExtra("KW_ZI3");
            		int WeiZhi=data.getIntExtra("WeiZhi", 0);
            		String WZ1,WZ2,WZ3;
            		// Non-empty parts are joined with dashes and empty ones are skipped: area A,
            		// empty section and slot 3 give A-3; an empty area with section B gives -B.
            		if(ValidateUtil.isNull(KQ_ZI1)){WZ1="";}else{WZ1=KQ_ZI1;}
            		if(ValidateUtil.isNull(KD_ZI2)){WZ2="";}else{WZ2="-"+KD_ZI2;}
            		if(ValidateUtil.isNull(KW_ZI3)){WZ3="";}else{WZ3="-"+KW_ZI3;}
            		TEXT3.get(WeiZhi).setText(WZ1+WZ2+WZ3);
            	}
            	break;
        }
        // Runs for every result that reaches here, including cancelled ones.
        dialog.dismiss();
    }
    /**
     * Shows the recognised VIN in the confirm box; the row is added only when the confirm button
     * is pressed, using the text as the user left it.
     */
    public void getData(String vin){
		dialog.dismiss();
		zikuang.setVisibility(View.VISIBLE);
		
		// 取出车架号，去空格
		SM_WZ = vin.replace(" ", "");
    	// The length is checked after spaces are removed, so a value over 17 characters never
    	// reaches wzi_neirong.
    	if(SM_WZ.length() > 17){
    		showToast("VIN码有误请重新扫描！");
    		return;
    	}
		wzi_neirong.setText(SM_WZ);
		// The confirm listener is replaced on each recognition so presses do not trigger handlers
		// from earlier results.
		zi_anniu1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				zikuang.setVisibility(View.GONE);
				ZiBiao(wzi_neirong.getText().toString().replace("☆", ""));	
			}
		});
	}
    //---------------------保存获取值并转换------------------------------------------------------------
    private static String xmlAttr(Object value) {
    	// htmlEncode escapes quotes, ampersands and angle brackets, so field text cannot end the
    	// single-quoted attribute it is placed in; a null value becomes the text null.
    	return TextUtils.htmlEncode(String.valueOf(value));
    }
    /**
     * Serialises every row into the request. A1 holds one DataD element per row, with SeqNo
     * counting from 1 and columns 1-5 escaped. ZDDD holds all photos as "row number, data"
     * entries, joined by | within a row, with ~ before the first entry of each later row.
     */
    private void RiChangWeiHuBaoCun() {
    	String A1 = "";		//字标
    	for (int i = 0; i < TEXT1.size(); i++) {
    		A1 = A1 + "<DataD SeqNo='" + (i + 1) + "' CusFld_D_1='" + xmlAttr(TEXT1.get(i).getText().toString()) + "' CusFld_D_2='" 
    		+ xmlAttr(TEXT2.get(i).getText().toString()) + "' CusFld_D_3='" + xmlAttr(TEXT3.get(i).getText().toString()) + "' CusFld_D_4='" 
    		+ xmlAttr(TEXT4.get(i).getText().toString()) + "' CusFld_D_5='" + xmlAttr(TEXT5.get(i).getText().toString()) + "'></DataD>";
    	}
    	dialog.show();
    	String ZDDD = "";
    	// Example: row 1 with a server photo ../a.jpg in slot 1 and a new photo in slot 2 gives
    	// 1,../a.jpg|1,<base64>. A second row with one new photo in slot 1 then appends
    	// ~2,<base64>.
    	for(int i = 0 ;i < ZFL_T1.size(); i++){
    		String TUZFL = "";
    		String PD1 = ZFL_T1.get(i).getText().toString();
    		String PD2 = ZFL_T2.get(i).getText().toString();
    		String PD3 = ZFL_T3.get(i).getText().toString();
    		String PD4 = ZFL_T4.get(i).getText().toString();
    		String PD5 = ZFL_T5.get(i).getText().toString();
    		String PD6 = ZFL_T6.get(i).getText().toString();
    		if(i == 0){
    			// Values containing ../ are stored server paths and are sent as they are; anything
    			// else goes through encodeBase64File, and a throw leaves empty data.
    			if(PD1.indexOf("../") != -1){	// 说明是服务器来的不是本地的
					ZIFULIU_M1 = PD1;
				}else{
					try {
						ZIFULIU_M1 = encodeBase64File(ZFL_T1.get(i).getText().toString());
		            } catch (Exception e) {
		            	ZIFULIU_M1 = "";
		            	e.printStackTrace();
		            }
				}
    			// Row 1 tests the raw slot text, so an empty slot adds nothing.
    			if(!ValidateUtil.isNull(ZFL_T1.get(i).getText().toString())){
    				TUZFL = (i+1)+","+ZIFULIU_M1;
    			}
    		}else{
    			if(PD1.indexOf("../") != -1){	// 说明是服务器来的不是本地的
					ZIFULIU_M1 = PD1;
				}else{
					try {
						ZIFULIU_M1 = encodeBase64File(ZFL_T1.get(i).getText().toString());
		            } catch (Exception e) {
		            	ZIFULIU_M1 = "";
		            	e.printStackTrace();
		            }
				}
    			// Later rows test the encoded value instead, and only this slot-1 entry carries
    			// the ~ row separator; a row whose slot 1 yields nothing starts with a | entry.
    			if(!ValidateUtil.isNull(ZIFULIU_M1))
    			{
    				TUZFL = "~"+(i+1)+","+ZIFULIU_M1;
    			}
			}
    		if(PD2.indexOf("../") != -1){	// 说明是服务器来的不是本地的
				ZIFULIU_M2 = PD2;
			}else{
				try {
					ZIFULIU_M2 = encodeBase64File(ZFL_T2.get(i).getText().toString());
	            } catch (Exception e) {
	            	ZIFULIU_M2 = "";
	            	e.printStackTrace();
	            }
			}
    		// Slots 2-6 test the raw text, so a value whose encoding failed still produces an
    		// entry with empty data.
    		if(!ValidateUtil.isNull(ZFL_T2.get(i).getText().toString()))
			{
    			TUZFL = TUZFL + "|"+(i+1)+","+ZIFULIU_M2;
			}
    		if(PD3.indexOf("../") != -1){	// 说明是服务器来的不是本地的
				ZIFULIU_M3 = PD3;
			}else{
				try {
					ZIFULIU_M3 = encodeBase64File(ZFL_T3.get(i).getText().toString());
	            } catch (Exception e) {
	            	ZIFULIU_M3 = "";
	            	e.printStackTrace();
	            }
			}
    		if(!ValidateUtil.isNull(ZFL_T3.get(i).getText().toString()))
			{
    			TUZFL = TUZFL + "|"+(i+1)+","+ZIFULIU_M3;
			}
			if(PD4.indexOf("../") != -1){	// 说明是服务器来的不是本地的
				ZIFULIU_M4 = PD4;
			}else{
				try {
					ZIFULIU_M4 = encodeBase64File(ZFL_T4.get(i).getText().toString());
	            } catch (Exception e) {
	            	ZIFULIU_M4 = "";
	            	e.printStackTrace();
	            }
			}
    		if(!ValidateUtil.isNull(ZFL_T4.get(i).getText().toString()))
			{
				TUZFL = TUZFL + "|"+(i+1)+","+ZIFULIU_M4;
			}
			if(PD5.indexOf("../") != -1){	// 说明是服务器来的不是本地的
				ZIFULIU_M5 = PD5;
			}else{
				try {
					ZIFULIU_M5 = encodeBase64File(ZFL_T5.get(i).getText().toString());
	            } catch (Exception e) {
	            	ZIFULIU_M5 = "";
	            	e.printStackTrace();
	            }
			}
			if(!ValidateUtil.isNull(ZFL_T5.get(i).getText().toString()))
			{
				TUZFL = TUZFL + "|"+(i+1)+","+ZIFULIU_M5;
			}
			if(PD6.indexOf("../") != -1){	// 说明是服务器来的不是本地的
				ZIFULIU_M6 = PD6;
			}else{
				try {
					ZIFULIU_M6 = encodeBase64File(ZFL_T6.get(i).getText().toString());
	            } catch (Exception e) {
	            	ZIFULIU_M6 = "";
	            	e.printStackTrace();
	            }
			}
			if(!ValidateUtil.isNull(ZFL_T6.get(i).getText().toString()))
			{
				TUZFL = TUZFL + "|"+(i+1)+","+ZIFULIU_M6;
			}
			// Rows are appended in list order, matching the SeqNo order in A1.
			ZDDD = ZDDD + TUZFL;
    	}
    	// 主单
    	String PJ1 = "CusFld_1='' Flag='2' AuStaff='"+xmlAttr(getStaffno())+"' StaffNo='" + xmlAttr(getStaffno()) + "' CusFld_2='" + xmlAttr(ZhuangTai) + "' DocNo='" + xmlAttr(DocNo) + "'";
    	
        // One request carries the header, the rows and the photos together.
        ZhiLiangXunJianBaoCun1 bc = new ZhiLiangXunJianBaoCun1(getAccessToken(), PJ1, A1,ZDDD);
        NewSender s = new NewSender();
        s.send(bc, new RequestListener<BaoCun>() {
            @Override
            public void onReceived(final BaseResultEntity<BaoCun> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // On success the result is stored, a toast is shown and the page closes.
                        baocun_list = (ArrayList<BaoCun>)result.getRespResult();
                        showToast("保存成功");
                        finish();
                    }
                });
            }
            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                    	dialog.dismiss();
                        // Token loss goes back to login as elsewhere; any other failure keeps the
                        // page open with its data so the user can retry.
                        if("token失效".equals(e.getMessage())){
                        	showToast("你的账号已经在别的设备登陆,请检查！");
                        	userInfo.remove("userPass");
							Intent intent = new Intent(ZhiLianXinJian_XiangQing.this, MainActivity.class);
							startActivity(intent);
							finish();
							System.gc();
						}else{
							showToast("保存失败，请稍后重试！");
						}
                    }
                });
            }
        });
    }
}
