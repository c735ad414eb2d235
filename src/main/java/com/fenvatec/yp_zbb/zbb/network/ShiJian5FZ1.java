/*
 * Sends an access token, VIN and staff number and parses the reply into TUBIAO_ShuLiang entries,
 * one per respResult0 element, each carrying only JG. Parsing matches PDI1FZ1, but this class uses
 * a different function name and sends no document code parameter.
 */
package com.fenvatec.yp_zbb.zbb.network;

import com.fenvatec.yp_zbb.zbb.entity.TUBIAO_ShuLiang;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.ChauffeurBaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShiJian5FZ1 extends ChauffeurBaseRequest<TUBIAO_ShuLiang> {

	public ShiJian5FZ1(String strAccessToken, String strVIN,
			String strStaffNo) {
		super();

		paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
		paremeters.add(new BasicNameValuePair("strVIN", strVIN));
		paremeters.add(new BasicNameValuePair("strStaffNo", strStaffNo));
	}

	@Override
	public String getFunctionName() {
		return "AppPDIPDGet";
	}

	@Override
	public BaseResultEntity<TUBIAO_ShuLiang> results(String result) {

		List<TUBIAO_ShuLiang> lst = new ArrayList<TUBIAO_ShuLiang>();
		TUBIAO_ShuLiang result2 = new TUBIAO_ShuLiang();
		

		try {
			String jsonStrnew = "";
			int indexone = result.indexOf("{");
			int indextwo = result.lastIndexOf("}");
			// Text outside the first '{' and last '}' is discarded before parsing; a reply with no
			// '{' throws here.
			jsonStrnew = result.substring(indexone, (indextwo + 1));
			// 创建一个新的JSONObject对象
			JSONObject json = new JSONObject(jsonStrnew);
			result2.setRespMessage(json.getString("respMessage"));
			JSONArray array = json.getJSONArray("respResult0");
			// With no usable rows, setRespResult is skipped, so respResult keeps whatever the new
			// entity starts with.
			if (array.length() > 0 && !array.get(0).equals("{}")) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					TUBIAO_ShuLiang item = new TUBIAO_ShuLiang();
					item.setJG1(obj.getString("JG"));
					
					
					lst.add(item);
				}
				result2.setRespResult(lst);

			}

		} catch (Exception err) {
			err.printStackTrace();
			// Any failure, including a row missing JG, replaces the partial rows with an empty
			// list.
			lst = new ArrayList<TUBIAO_ShuLiang>();
			result2.setRespResult(lst);
		}

		return result2;
	}
}
