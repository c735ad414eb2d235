/*
 * Parses the AppCity_alarmGet reply into TianQiYuJing rows of alarm_type, alarm_level, DQ and id,
 * taken from each element of respResult0. The constructor queues the token, number and search
 * values in the inherited paremeters list. results returns a TianQiYuJing holder with respMessage
 * and the rows.
 */
package com.fenvatec.yp_zbb.zbb.network;

import com.fenvatec.yp_zbb.zbb.entity.TianQiYuJing;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.ChauffeurBaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TianQiYuJing1 extends ChauffeurBaseRequest<TianQiYuJing> {

	/**
	 * Each argument is sent under its parameter name to AppCity_alarmGet.
	 */
	public TianQiYuJing1(String strAccessToken, String strNo,String strSearch) {
		paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
		paremeters.add(new BasicNameValuePair("strNo", strNo));
		paremeters.add(new BasicNameValuePair("strSearch", strSearch));
	}

	@Override
	public String getFunctionName() {
		return "AppCity_alarmGet";
	}

	@Override
	public BaseResultEntity<TianQiYuJing> results(String json) {

		List<TianQiYuJing> items = new ArrayList<TianQiYuJing>();
		TianQiYuJing ds = new TianQiYuJing();
		try {
			// Only the span from the first "{" to the last "}" is parsed. Null input or a missing
			// brace throws into the catch.
			String tempJson = json.substring(json.indexOf("{"),json.lastIndexOf("}") + 1);
			JSONObject obj = new JSONObject(tempJson);
			ds.setRespMessage(obj.getString("respMessage"));
			JSONArray array = obj.getJSONArray("respResult0");
			if (array.length() > 0 && !array.get(0).equals("{}")) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject temp = array.getJSONObject(i);
					TianQiYuJing item = new TianQiYuJing();

					item.setAlarm_type(temp.getString("alarm_type"));
					item.setAlarm_level(temp.getString("alarm_level"));
					// The reply key DQ is stored through setDQ1. All four keys are required:
					// getString throws when one is absent, and the whole list becomes empty.
					item.setDQ1(temp.getString("DQ"));
					item.setId(temp.getString("id"));

					items.add(item);
				}
				ds.setRespResult(items);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ds.setRespResult(new ArrayList<TianQiYuJing>());
		}
		return ds;
	}
}
