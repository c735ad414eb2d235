/*
 * Sends an access token, a number and a search string, then parses the reply into QuanXianOanDuan
 * items, each carrying the CusFld_1 value of one respResult0 element. respMessage is read before
 * the array, so it is already set if a later step fails. A failure leaves the entity holding an
 * empty list.
 */
package com.fenvatec.yp_zbb.zbb.network;

import com.fenvatec.yp_zbb.zbb.entity.QuanXianOanDuan;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.ChauffeurBaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class QuanXianOanDuan1 extends ChauffeurBaseRequest<QuanXianOanDuan> {

	public QuanXianOanDuan1(String strAccessToken,String strNo,String strSearch) {
		super();

		paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
		paremeters.add(new BasicNameValuePair("strNo", strNo));
		paremeters.add(new BasicNameValuePair("strSearch", strSearch));
		
	}

	@Override
	public String getFunctionName() {
		return "AppCusTbl108Get";
		
	}

	@Override
	public BaseResultEntity<QuanXianOanDuan> results(String result) {

		List<QuanXianOanDuan> lst = new ArrayList<QuanXianOanDuan>();
		QuanXianOanDuan result2 = new QuanXianOanDuan();

		try {
			String jsonStrnew = "";
			// Only the span from the first '{' to the last '}' is parsed, so text wrapped around
			// the JSON is ignored.
			int indexone = result.indexOf("{");
			int indextwo = result.lastIndexOf("}");
			jsonStrnew = result.substring(indexone, (indextwo + 1));
			// 创建一个新的JSONObject对象
			JSONObject json = new JSONObject(jsonStrnew);
			result2.setRespMessage(json.getString("respMessage"));
			JSONArray array = json.getJSONArray("respResult0");
			// An empty array, or one whose first entry is the string "{}", skips item building and
			// leaves respResult unset.
			if (array.length() > 0 && !array.get(0).equals("{}")) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					QuanXianOanDuan item = new QuanXianOanDuan();

					// A row lacking CusFld_1 still yields an item, with "0" in place of the value.
					if (obj.has("CusFld_1")) {
						item.setCusFld_1(obj.getString("CusFld_1"));
					} else {
						item.setCusFld_1("0");
					}

					lst.add(item);
				}
				result2.setRespResult(lst);

			}

		} catch (Exception err) {
			err.printStackTrace();
			lst = new ArrayList<QuanXianOanDuan>();
			result2.setRespResult(lst);
		}

		return result2;
	}
}
