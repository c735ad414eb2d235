/*
 * Looks up vehicle details for a VIN after a license check read from an asset file.
 * getVinParseInfo runs the parse engine once, then InfonSplit fills the shared RecogName and
 * VinInfo arrays, which VinPaseNameMatch needs to have been filled first. VinPaseNameMatch then
 * maps them onto the fixed list of 28 field names. The result is a list of single-entry maps in
 * VinParseName order.
 */
package com.kernal.vinparseengine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.widget.Toast;

import com.kernal.lisence.ModeAuthFileOperate;
import com.kernal.lisence.ModeAuthFileResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VinParseInfo {
	private Context context;
	private List<HashMap<String, String>> results;
	/**
	 * Fixes the order and set of output fields; each name becomes one single-key map in the
	 * results.
	 */
	private String[] VinParseName = { "产地", "品牌", "车系", "车型", "年款", "排量",
			"座位数", "车门数", "生产年份", "厂家名称", "车辆级别", "车辆类型", "上市年份", "上市月份", "停产年份",
			"车型代码", "排放标准", "燃油类型", "车身形式", "燃油标号", "销售名称", "指导价格", "驱动方式",
			"变速箱类型","变速箱描述","发动机缸数", "发动机型号", "发动机最大功率" };
	private String RecogResult;
	private String[] VinInfo;
	private wtVinParseEngine wtVPE;
	private String[] RecogName;
	private String[] VinParseResult;
	
	// 授权
	private ModeAuthFileResult mafr = new ModeAuthFileResult();
	/**
	 * When true, Recognize returns 0 without running the product checks.
	 */
	private Boolean isTF=false;
	private String productType = "17";

	public VinParseInfo(Context context) {
		this.context = context;
	}

	@SuppressWarnings("static-access")
	public List<HashMap<String, String>> getVinParseInfo(String devcode,
			String VinCode) {

		// The license check also verifies the template ID; a nonzero code skips parsing and leaves
		// results unbuilt by this call.
		if (Recognize(context, devcode, "SV_ID_VIN_CARWINDOW") != 0) {
			System.out.println("异常返回:"
					+ Recognize(context, devcode,
							"SV_ID_VIN_CARWINDOW"));
		} else {
			// One-element out array for the engine; number[0] == 0 is treated as a successful
			// parse.
			int[] number = new int[1];
			wtVPE = new wtVinParseEngine();
			// The engine is initialized, used for one lookup and uninitialized within this call,
			// so no engine state carries over between calls.
			wtVPE.InitOcrEngine();
			wtVPE.GetVersionNumber();
			RecogResult = wtVPE.GetRVinParseResults(VinCode, number);
			wtVPE.UninitOcrEngine();
			// The regex "\r|\n" strips line breaks so they cannot end up inside names or values.
			RecogResult = RecogResult.replaceAll("\r|\n", "");
			if (number[0] == 0) {
				InfonSplit();
				VinPaseNameMatch();
			} else {
				// On a failed parse, every field name maps to "".
				results = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < VinParseName.length; i++) {
					HashMap<String, String> result = new HashMap<String, String>();
					String VinName = VinParseName[i];
					result.put(VinName, "");
					results.add(result);
				}
			}

		}

		return results;

	}

	public void VinPaseNameMatch() {

		// 结果标准显示结果集合
		results = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < VinParseName.length; i++) {
			// 结果标准显示结果map集合
			HashMap<String, String> result = new HashMap<String, String>();
			String VinName = VinParseName[i];
			// Names from the engine that are not in VinParseName are dropped, and a repeated name
			// keeps its last value. For example, "品牌:X,颜色:Y" fills the 品牌 map with X and ignores
			// 颜色.
			for (int j = 0; j < RecogName.length; j++) {
				if (VinName.equals(RecogName[j])) {
					result.put(RecogName[j], VinInfo[j]);
				}

			}
			// Guarantees each map holds its field name as the key, even when the engine did not
			// return it.
			if (result.get(VinName) == null || result.get(VinName).equals("")) {

				result.put(VinName, "");
			}

			results.add(result);
		}

	}

	/**
	 * 将识别结果进行逗号截取，封装到数组
	 */
	public void InfonSplit() {
		// Expects comma-separated "name:value" pairs. An entry without a value gets "".
		VinParseResult = new String[RecogResult.split(",").length];
		// The result equals RecogResult.split(","); String.split drops trailing empty pieces, and
		// an empty RecogResult gives one empty piece.
		for (int i = 0; i < RecogResult.split(",").length; i++) {
			VinParseResult[i] = RecogResult.split(",")[i];
		}

		RecogName = new String[VinParseResult.length];
		VinInfo = new String[VinParseResult.length];
		for (int i = 0; i < VinParseResult.length; i++) {

			// A value containing a colon is cut short: "a:b:c" gives name "a" and value "b".
			String[] pair = VinParseResult[i].split(":");
			RecogName[i] = pair[0];
			VinInfo[i] = pair.length > 1 ? pair[1] : "";
		}

	}

	/********* 授权 **********/
	public int Recognize(Context context,
			String devcode, String TempalgeID) {
		// Returned unchanged if the product mode check fails.
		int check = -1;
		String miwenxml;
		miwenxml = readAssetFile(context.getAssets(), "smartvisition.lsc");
		if (miwenxml != null) {
			ModeAuthFileOperate mafo = new ModeAuthFileOperate();// 证书操作实例化
			// If the asset cannot be read, mafr keeps its previous value.
			mafr = mafo.ReadAuthFile(miwenxml);// 读取证书文件
		}else {
			System.out.println("读取不到smartvisition.lsc文件");
		}
		if (isTF) {
			check=0;
		}else {
			if (mafr.isCheckPRJMode(productType)) {
				String devcodeMi = devcode;

				// Stays the result if either the app name or company_name cannot be found.
				check = -10600; // 验证授权
				String packageName = context.getPackageName();
				String app_name = null;
				try {
					PackageInfo pkg = null;
					try {
						pkg = context.getPackageManager().getPackageInfo(
								context.getPackageName(), 0);
					} catch (PackageManager.NameNotFoundException e) {
					}
					app_name = pkg.applicationInfo.loadLabel(context.getPackageManager())
							.toString();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}

				String company_name = null;

				// 将strings.xml定义的company_name字段值复制给变量company_name
				try {
					// getIdentifier returns 0 for an unknown name, and getString(0) then throws
					// NotFoundException, which leads to the toast below.
					int id_company_name = context.getResources()
							.getIdentifier("company_name", "string",
									context.getPackageName());
					company_name = context.getResources().getString(
							id_company_name);
				} catch (Resources.NotFoundException e) {

					e.printStackTrace();
					Toast.makeText(context, "在strings文件中未找到company_name字段", Toast.LENGTH_LONG).show();
				}

				if (app_name != null && company_name != null) {
					check = mafr.isCheckPRJOK(productType, devcodeMi,
							packageName, app_name, company_name);
				}

				// The template check runs only after the project check passes, and its code
				// becomes the result.
				if (check == 0) {
					check = mafr.isCheckTemplatetypeOK(TempalgeID);
				}

			}
		}
		return check;
	}

	/**
	 * assets文件读取 将指定文件转成String类型 返回
	 * 
	 * @param am
	 * @param filename
	 * @return
	 */
	private String readAssetFile(AssetManager am, String filename) {
		InputStream iStream;
		String typeModeString = null;
		try {
			// Reads the whole asset from the "SmartVisition/" folder, sized by available(), and
			// decodes it with the platform default charset; any exception gives null.
			iStream = am.open("SmartVisition/" + filename);
			int size_is = iStream.available();
			byte[] byte_new = new byte[size_is];
			iStream.read(byte_new);
			iStream.close();
			typeModeString = new String(byte_new);
		} catch (IOException e) {

		} catch (Exception e) {

		}
		return typeModeString;
	}

}
