/*
 * Parses the AppBCGet reply into TongJiTu rows taken from respResult2, with the same six fields
 * and "0" defaults as TongJiTu1. The constructor queues the access token, staff number and type in
 * the inherited paremeters list. results returns a TongJiTu holder with respMessage and the rows.
 */
package com.fenvatec.yp_zbb.zbb.network;

import com.fenvatec.yp_zbb.zbb.entity.TongJiTu;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.ChauffeurBaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TongJiTu2 extends ChauffeurBaseRequest<TongJiTu> {

	/**
	 * Each argument is sent under its parameter name.
	 */
	public TongJiTu2(String strAccessToken, String strStaffNo,String strType) {
		paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
		paremeters.add(new BasicNameValuePair("strStaffNo", strStaffNo));
		paremeters.add(new BasicNameValuePair("strType", strType));
	}

	@Override
	public String getFunctionName() {
		return "AppBCGet";
	}

	@Override
	public BaseResultEntity<TongJiTu> results(String json) {

		List<TongJiTu> items = new ArrayList<TongJiTu>();
		TongJiTu ds = new TongJiTu();
		try {
			String tempJson = json.substring(json.indexOf("{"),json.lastIndexOf("}") + 1);
			JSONObject obj = new JSONObject(tempJson);
			ds.setRespMessage(obj.getString("respMessage"));
			// Only respResult2 is read. If the reply lacks it, getJSONArray throws and the catch
			// sets an empty list, while the respMessage set just before is kept.
			JSONArray array = obj.getJSONArray("respResult2");
			// An empty array, or one whose first element equals the string "{}", skips the loop
			// and leaves respResult unset here rather than empty.
			if (array.length() > 0 && !array.get(0).equals("{}")) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject temp = array.getJSONObject(i);
					TongJiTu item = new TongJiTu();

					// Each key is checked with has, so a missing one stores "0" instead of
					// aborting the row.
					if (temp.has("GroupNo")) {
						item.setGroupNo(temp.getString("GroupNo"));
					} else {
						item.setGroupNo("0");
					}
					if (temp.has("GroupName")) {
						item.setGroupName(temp.getString("GroupName"));
					} else {
						item.setGroupName("0");
					}
					if (temp.has("JXZ")) {
						item.setJXZ1(temp.getString("JXZ"));
					} else {
						item.setJXZ1("0");
					}
					if (temp.has("YWC")) {
						item.setYWC1(temp.getString("YWC"));
					} else {
						item.setYWC1("0");
					}
					if (temp.has("ZRW")) {
						item.setZRW1(temp.getString("ZRW"));
					} else {
						item.setZRW1("0");
					}
					if (temp.has("WCC")) {
						item.setWCC1(temp.getString("WCC"));
					} else {
						item.setWCC1("0");
					}

					items.add(item);
				}
				ds.setRespResult(items);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ds.setRespResult(new ArrayList<TongJiTu>());
		}
		return ds;
	}
}
