/*
 * Parses the AppDSGet reply into VINMaPanDuan rows from respResult0. Each row holds a VINCode plus
 * ReservoirArea, CusFld_1, CusFld_3, TargetReservoirArea, LibraryRoad and Storehouse. The
 * constructor queues the token, number and search value in the inherited paremeters list. results
 * returns a VINMaPanDuan holder with respMessage and the rows.
 */
package com.fenvatec.yp_zbb.zbb.network;

import com.fenvatec.yp_zbb.zbb.entity.VINMaPanDuan;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.ChauffeurBaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class VINMaPanDuan1 extends ChauffeurBaseRequest<VINMaPanDuan> {

	/**
	 * Each argument is sent under its parameter name to AppDSGet.
	 */
	public VINMaPanDuan1(String strAccessToken, String strNo,String strSearch) {
		paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
		paremeters.add(new BasicNameValuePair("strNo", strNo));
		paremeters.add(new BasicNameValuePair("strSearch", strSearch));
	}

	@Override
	public String getFunctionName() {
		return "AppDSGet";
	}

	@Override
	public BaseResultEntity<VINMaPanDuan> results(String json) {

		List<VINMaPanDuan> items = new ArrayList<VINMaPanDuan>();
		VINMaPanDuan ds = new VINMaPanDuan();
		try {
			// Only the text between the first "{" and the last "}" is parsed. A null reply, or one
			// without braces, ends in the catch with an empty list.
			String tempJson = json.substring(json.indexOf("{"),json.lastIndexOf("}") + 1);
			JSONObject obj = new JSONObject(tempJson);
			ds.setRespMessage(obj.getString("respMessage"));
			JSONArray array = obj.getJSONArray("respResult0");
			if (array.length() > 0 && !array.get(0).equals("{}")) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject temp = array.getJSONObject(i);
					VINMaPanDuan item = new VINMaPanDuan();

					// VINCode is the one required key. A row without it throws, and every row
					// built so far is replaced by an empty list.
					item.setVINCode(temp.getString("VINCode"));
					// The other six keys are optional and default to "0". A row holding only
					// VINCode stores that code and six "0" values.
					if (temp.has("ReservoirArea")) {
						item.setReservoirArea(temp.getString("ReservoirArea"));
					} else {
						item.setReservoirArea("0");
					}
					if (temp.has("CusFld_1")) {
						item.setCusFld_1(temp.getString("CusFld_1"));
					} else {
						item.setCusFld_1("0");
					}
					if (temp.has("CusFld_3")) {
						item.setCusFld_3(temp.getString("CusFld_3"));
					} else {
						item.setCusFld_3("0");
					}
					if (temp.has("TargetReservoirArea")) {
						item.setTargetReservoirArea(temp.getString("TargetReservoirArea"));
					} else {
						item.setTargetReservoirArea("0");
					}
					if (temp.has("LibraryRoad")) {
						item.setLibraryRoad(temp.getString("LibraryRoad"));
					} else {
						item.setLibraryRoad("0");
					}
					if (temp.has("Storehouse")) {
						item.setStorehouse(temp.getString("Storehouse"));
					} else {
						item.setStorehouse("0");
					}

					items.add(item);
				}
				ds.setRespResult(items);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ds.setRespResult(new ArrayList<VINMaPanDuan>());
		}
		return ds;
	}
}
