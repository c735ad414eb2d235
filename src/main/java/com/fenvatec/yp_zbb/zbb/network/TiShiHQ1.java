/*
 * Parses the AppCusTbl21_DGet reply into FangDaJing rows, copying only CusFld_D_5 from each
 * element of respResult0. It returns a FangDaJing holder with respMessage and that list.
 */
package com.fenvatec.yp_zbb.zbb.network;

import com.fenvatec.yp_zbb.zbb.entity.FangDaJing;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.ChauffeurBaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TiShiHQ1 extends ChauffeurBaseRequest<FangDaJing> {

	/**
	 * Each argument is sent under its parameter name to AppCusTbl21_DGet.
	 */
	public TiShiHQ1(String strAccessToken, String strNo,String strSearch) {
		paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
		paremeters.add(new BasicNameValuePair("strNo", strNo));
		paremeters.add(new BasicNameValuePair("strSearch", strSearch));
	}

	@Override
	public String getFunctionName() {
		return "AppCusTbl21_DGet";
	}

	@Override
	public BaseResultEntity<FangDaJing> results(String json) {

		List<FangDaJing> items = new ArrayList<FangDaJing>();
		FangDaJing ds = new FangDaJing();
		try {
			String tempJson = json.substring(json.indexOf("{"),json.lastIndexOf("}") + 1);
			JSONObject obj = new JSONObject(tempJson);
			// respMessage is set before the array is read. A reply missing respResult0 therefore
			// keeps its message while the catch empties the list.
			ds.setRespMessage(obj.getString("respMessage"));
			JSONArray array = obj.getJSONArray("respResult0");
			if (array.length() > 0 && !array.get(0).equals("{}")) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject temp = array.getJSONObject(i);
					FangDaJing item = new FangDaJing();

					// getString has no presence check here. One row without CusFld_D_5 throws, and
					// the rows already built are discarded for an empty list.
					item.setCusFld_D_5(temp.getString("CusFld_D_5"));

					items.add(item);
				}
				ds.setRespResult(items);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ds.setRespResult(new ArrayList<FangDaJing>());
		}
		return ds;
	}
}
