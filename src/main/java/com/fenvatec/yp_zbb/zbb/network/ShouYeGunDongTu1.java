/*
 * Sends an access token, document number and document code, and turns the reply into
 * ShouYeGunDongTu entries. Each entry holds a file path, file name and date from one respResult0
 * element. respMessage is copied first, and failures leave the entity with an empty list.
 */
package com.fenvatec.yp_zbb.zbb.network;

import com.fenvatec.yp_zbb.zbb.entity.ShouYeGunDongTu;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.ChauffeurBaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShouYeGunDongTu1 extends
		ChauffeurBaseRequest<ShouYeGunDongTu> {

	public ShouYeGunDongTu1(String strAccessToken, String strDocNo,
			String strDocCode) {
		super();

		paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
		paremeters.add(new BasicNameValuePair("strDocNo", strDocNo));
		paremeters.add(new BasicNameValuePair("strDocCode", strDocCode));
	}

	@Override
	public String getFunctionName() {
		return "frmGetUserFormClipDate";
	}

	@Override
	public BaseResultEntity<ShouYeGunDongTu> results(String result) {

		List<ShouYeGunDongTu> lst = new ArrayList<ShouYeGunDongTu>();
		ShouYeGunDongTu result2 = new ShouYeGunDongTu();

		try {
			String jsonStrnew = "";
			int indexone = result.indexOf("{");
			int indextwo = result.lastIndexOf("}");
			// Only the text from the first '{' to the last '}', inclusive, is handed to
			// JSONObject.
			jsonStrnew = result.substring(indexone, (indextwo + 1));
			// 创建一个新的JSONObject对象
			JSONObject json = new JSONObject(jsonStrnew);
			result2.setRespMessage(json.getString("respMessage"));
			JSONArray array = json.getJSONArray("respResult0");
			if (array.length() > 0 && !array.get(0).equals("{}")) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					ShouYeGunDongTu item = new ShouYeGunDongTu();
					// All three keys are required here with no "0" fallback, so one incomplete
					// element empties the whole list through the catch.
					item.setFilePath(obj.getString("FilePath"));
					item.setFileName(obj.getString("FileName"));
					item.setTrnDate(obj.getString("TrnDate"));
					
					lst.add(item);
				}
				result2.setRespResult(lst);

			}

		} catch (Exception err) {
			err.printStackTrace();
			lst = new ArrayList<ShouYeGunDongTu>();
			// Rows added before the failure are dropped along with the old list.
			result2.setRespResult(lst);
		}

		return result2;
	}
}
