/*
 * Sends four string parameters through the inherited paremeters list and turns the reply into
 * KuQvWeiZhi items. results cuts the JSON object out of the raw text, copies respMessage, and maps
 * each respResult0 element to an item holding DocNo, SeqNo and two custom fields.
 */
package com.fenvatec.yp_zbb.zbb.network;

import com.fenvatec.yp_zbb.zbb.entity.KuQvWeiZhi;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.ChauffeurBaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class KuQvWeiZhi1 extends ChauffeurBaseRequest<KuQvWeiZhi> {

	public KuQvWeiZhi1(String strAccessToken, String strDocNo,
			String strDocCode, String strType) {
		super();

		paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
		paremeters.add(new BasicNameValuePair("strDocNo", strDocNo));
		paremeters.add(new BasicNameValuePair("strDocCode", strDocCode));
		paremeters.add(new BasicNameValuePair("strType",strType));
	}

	@Override
	public String getFunctionName() {
		return "AppCusTblAllD_Get";
	}

	@Override
	public BaseResultEntity<KuQvWeiZhi> results(String result) {

		List<KuQvWeiZhi> lst = new ArrayList<KuQvWeiZhi>();
		KuQvWeiZhi result2 = new KuQvWeiZhi();
		

		try {
			String jsonStrnew = "";
			// Slicing from the first '{' to the last '}' drops any text around the JSON. With no
			// '{' the index is -1 and substring throws into the catch.
			int indexone = result.indexOf("{");
			int indextwo = result.lastIndexOf("}");
			jsonStrnew = result.substring(indexone, (indextwo + 1));
			// 创建一个新的JSONObject对象
			JSONObject json = new JSONObject(jsonStrnew);
			result2.setRespMessage(json.getString("respMessage"));
			JSONArray array = json.getJSONArray("respResult0");
			if (array.length() > 0 && !array.get(0).equals("{}")) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					KuQvWeiZhi item = new KuQvWeiZhi();

					item.setDocNo(obj.getString("DocNo"));
					item.setSeqNo(obj.getString("SeqNo"));
					item.setCusFld_D_1(obj.getString("CusFld_D_1"));
					// Only CusFld_D_2 may be absent, and then it becomes "0". The other three keys
					// throw when missing, which fails the whole parse.
					if (obj.has("CusFld_D_2")) {
						item.setCusFld_D_2(obj.getString("CusFld_D_2"));
					} else {
						item.setCusFld_D_2("0");
					}

					lst.add(item);
				}
				result2.setRespResult(lst);

			}

		} catch (Exception err) {
			err.printStackTrace();
			// Items parsed before the failure are discarded, so the caller sees an empty list.
			lst = new ArrayList<KuQvWeiZhi>();
			result2.setRespResult(lst);
		}

		return result2;
	}
}
