/*
 * Sends the same function name and six paging parameters as RiChangWeiHu1, but reads the reply's
 * respResult1 array. Each element becomes a RiChangWeiHu item that holds only its Value. The JSON
 * object is cut out of the raw text, respMessage is copied, and a failure leaves an empty list.
 */
package com.fenvatec.yp_zbb.zbb.network;

import com.fenvatec.yp_zbb.zbb.entity.RiChangWeiHu;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.ChauffeurBaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class RiChangWeiHu12 extends
		ChauffeurBaseRequest<RiChangWeiHu> {

	public RiChangWeiHu12(String strAccessToken,String strNo,String strSearch,String strDocCode,
			String strpageIndex, String strpageSize) {
		super();

		paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
		paremeters.add(new BasicNameValuePair("strNo", strNo));
		paremeters.add(new BasicNameValuePair("strSearch", strSearch));
		paremeters.add(new BasicNameValuePair("strDocCode", strDocCode));
		paremeters.add(new BasicNameValuePair("strpageIndex", strpageIndex));
		paremeters.add(new BasicNameValuePair("strpageSize", strpageSize));
	}

	@Override
	public String getFunctionName() {
		return "AppCusTblAllGet";
		
	}

	@Override
	public BaseResultEntity<RiChangWeiHu> results(String result) {

		List<RiChangWeiHu> lst = new ArrayList<RiChangWeiHu>();
		RiChangWeiHu result2 = new RiChangWeiHu();

		try {
			String jsonStrnew = "";
			int indexone = result.indexOf("{");
			int indextwo = result.lastIndexOf("}");
			jsonStrnew = result.substring(indexone, (indextwo + 1));
			// 创建一个新的JSONObject对象
			JSONObject json = new JSONObject(jsonStrnew);
			result2.setRespMessage(json.getString("respMessage"));
			// Reading respResult1 rather than respResult0 is what sets this class apart. A reply
			// lacking that key throws and yields an empty list.
			JSONArray array = json.getJSONArray("respResult1");
			if (array.length() > 0 && !array.get(0).equals("{}")) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					RiChangWeiHu item = new RiChangWeiHu();

					// Value is optional and becomes "0" when absent, so a row is not rejected for
					// lacking it.
					if (obj.has("Value")) {
						item.setValue(obj.getString("Value"));
					} else {
						item.setValue("0");
					}
					
					
					lst.add(item);
				}
				result2.setRespResult(lst);

			}

		} catch (Exception err) {
			err.printStackTrace();
			lst = new ArrayList<RiChangWeiHu>();
			result2.setRespResult(lst);
		}

		return result2;
	}
}
