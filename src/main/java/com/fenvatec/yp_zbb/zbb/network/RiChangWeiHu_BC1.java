/*
 * Sends six string parameters, including two file strings and a VIN code, and reads back only the
 * reply's respMessage into a BaoCun. Unlike the list requests, a parse failure returns null, so
 * callers need a null check before using the result.
 */
package com.fenvatec.yp_zbb.zbb.network;

import com.fenvatec.yp_zbb.zbb.entity.BaoCun;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.ChauffeurBaseRequest;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RiChangWeiHu_BC1 extends
		ChauffeurBaseRequest<BaoCun> {

	public RiChangWeiHu_BC1(String strAccessToken,String strPara,String strPara1,String strFileM,String strFile,String strVinCode) {
		super();

		paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
		paremeters.add(new BasicNameValuePair("strPara", strPara));
		paremeters.add(new BasicNameValuePair("strPara1", strPara1));
		paremeters.add(new BasicNameValuePair("strFileM", strFileM));
		paremeters.add(new BasicNameValuePair("strFile", strFile));
		paremeters.add(new BasicNameValuePair("strVinCode", strVinCode));
		
	}

	@Override
	public String getFunctionName() {
		return "AppCusTbl76";
		
	}

	@Override
	public BaseResultEntity<BaoCun> results(String result) {

		BaoCun result2 = new BaoCun();

		try {
			String jsonStrnew = "";
			int indexone = result.indexOf("{");
			int indextwo = result.lastIndexOf("}");
			jsonStrnew = result.substring(indexone, (indextwo + 1));
			// 创建一个新的JSONObject对象
			JSONObject json = new JSONObject(jsonStrnew);
			// No result array is read. A reply whose JSON lacks respMessage throws and also ends
			// in null.
			result2.setRespMessage(json.getString("respMessage"));
			
			

		} catch (Exception err) {
			err.printStackTrace();
			return null;
		}

		return result2;
	}
}
