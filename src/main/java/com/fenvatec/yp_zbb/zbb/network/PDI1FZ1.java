/*
 * Sends an access token, VIN, staff number and code through the inherited paremeters list. The
 * reply becomes TUBIAO_ShuLiang entries, one per respResult0 element, each holding only that
 * element's JG value. On any exception the returned entity carries an empty list instead.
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

public class PDI1FZ1 extends ChauffeurBaseRequest<TUBIAO_ShuLiang> {

	public PDI1FZ1(String strAccessToken, String strVIN,
			String strStaffNo,String strDoCode) {
		super();

		paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
		paremeters.add(new BasicNameValuePair("strVIN", strVIN));
		paremeters.add(new BasicNameValuePair("strStaffNo", strStaffNo));
		paremeters.add(new BasicNameValuePair("strDoCode", strDoCode));
	}

	@Override
	public String getFunctionName() {
		return "AppPDIPDGetNew";
	}

	@Override
	public BaseResultEntity<TUBIAO_ShuLiang> results(String result) {

		List<TUBIAO_ShuLiang> lst = new ArrayList<TUBIAO_ShuLiang>();
		TUBIAO_ShuLiang result2 = new TUBIAO_ShuLiang();
		

		try {
			String jsonStrnew = "";
			int indexone = result.indexOf("{");
			int indextwo = result.lastIndexOf("}");
			// For a reply like abc{"k":1}xyz, indexone is 3 and indextwo is 9, so substring(3, 10)
			// keeps exactly {"k":1}.
			jsonStrnew = result.substring(indexone, (indextwo + 1));
			// 创建一个新的JSONObject对象
			JSONObject json = new JSONObject(jsonStrnew);
			result2.setRespMessage(json.getString("respMessage"));
			JSONArray array = json.getJSONArray("respResult0");
			// When the array is empty or starts with the string "{}", setRespResult is never
			// called.
			if (array.length() > 0 && !array.get(0).equals("{}")) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					TUBIAO_ShuLiang item = new TUBIAO_ShuLiang();
					// JG is required; a row without it throws, and the catch replaces the whole
					// list with an empty one.
					item.setJG1(obj.getString("JG"));
					
					
					lst.add(item);
				}
				result2.setRespResult(lst);

			}

		} catch (Exception err) {
			err.printStackTrace();
			lst = new ArrayList<TUBIAO_ShuLiang>();
			result2.setRespResult(lst);
		}

		return result2;
	}
}
