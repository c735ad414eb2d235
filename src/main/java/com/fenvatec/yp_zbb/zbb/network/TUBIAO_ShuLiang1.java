/*
 * Sends an access token, a type and two search values under AppCountGet and parses each element of
 * respResult0 into a TUBIAO_ShuLiang holding only intCount. The same type serves as the returned
 * holder, which carries respMessage and the row list.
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

public class TUBIAO_ShuLiang1 extends ChauffeurBaseRequest<TUBIAO_ShuLiang> {

	/**
	 * Each argument is sent under its parameter name.
	 */
	public TUBIAO_ShuLiang1(String strAccessToken, String strType,String strSearch, String strSearch1) {
		paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
		paremeters.add(new BasicNameValuePair("strType", strType));
		paremeters.add(new BasicNameValuePair("strSearch", strSearch));
		paremeters.add(new BasicNameValuePair("strSearch1", strSearch1));
	}

	@Override
	public String getFunctionName() {
		return "AppCountGet";
	}

	@Override
	public BaseResultEntity<TUBIAO_ShuLiang> results(String json) {

		List<TUBIAO_ShuLiang> items = new ArrayList<TUBIAO_ShuLiang>();
		TUBIAO_ShuLiang ds = new TUBIAO_ShuLiang();
		try {
			// Drops text outside the outermost braces before parsing. A reply with no "{" or "}"
			// makes substring throw, which ends in an empty list.
			String tempJson = json.substring(json.indexOf("{"),json.lastIndexOf("}") + 1);
			JSONObject obj = new JSONObject(tempJson);
			ds.setRespMessage(obj.getString("respMessage"));
			JSONArray array = obj.getJSONArray("respResult0");
			// An empty array skips the loop and leaves setRespResult uncalled here. The catch, by
			// contrast, sets an empty list.
			if (array.length() > 0 && !array.get(0).equals("{}")) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject temp = array.getJSONObject(i);
					TUBIAO_ShuLiang item = new TUBIAO_ShuLiang();

					item.setIntCount(temp.getString("intCount"));

					items.add(item);
				}
				ds.setRespResult(items);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ds.setRespResult(new ArrayList<TUBIAO_ShuLiang>());
		}
		return ds;
	}
}
