/*
 * Parses the AppCusTblAllD_Get reply into TiaoZhuan_TS rows, one per element of respResult0, each
 * with DocNo, SeqNo and three CusFld_D values. The constructor queues the token, document number,
 * document code and type in the inherited paremeters list. results returns a TiaoZhuan_TS holder
 * carrying respMessage and the rows.
 */
package com.fenvatec.yp_zbb.zbb.network;

import com.fenvatec.yp_zbb.zbb.entity.TiaoZhuan_TS;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.ChauffeurBaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TiaoZhuan_TS1 extends ChauffeurBaseRequest<TiaoZhuan_TS> {

	/**
	 * Each argument is sent under its parameter name.
	 */
	public TiaoZhuan_TS1(String strAccessToken, String strDocNo,String strDocCode, String strType) {
		paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
		paremeters.add(new BasicNameValuePair("strDocNo", strDocNo));
		paremeters.add(new BasicNameValuePair("strDocCode", strDocCode));
		paremeters.add(new BasicNameValuePair("strType", strType));
	}

	@Override
	public String getFunctionName() {
		return "AppCusTblAllD_Get";
	}

	@Override
	public BaseResultEntity<TiaoZhuan_TS> results(String json) {

		List<TiaoZhuan_TS> items = new ArrayList<TiaoZhuan_TS>();
		TiaoZhuan_TS ds = new TiaoZhuan_TS();
		try {
			// Text before the first "{" and after the last "}" is cut away. With no brace, or a
			// null reply, the catch returns an empty list.
			String tempJson = json.substring(json.indexOf("{"),json.lastIndexOf("}") + 1);
			JSONObject obj = new JSONObject(tempJson);
			ds.setRespMessage(obj.getString("respMessage"));
			JSONArray array = obj.getJSONArray("respResult0");
			// The loop runs only for a non-empty array whose first element does not equal the
			// string "{}". Otherwise respResult is left unset here.
			if (array.length() > 0 && !array.get(0).equals("{}")) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject temp = array.getJSONObject(i);
					TiaoZhuan_TS item = new TiaoZhuan_TS();

					// Every field is optional. A row with only DocNo gets SeqNo and the three
					// CusFld_D values as "0", so a missing key never aborts parsing.
					if (temp.has("DocNo")) {
						item.setDocNo(temp.getString("DocNo"));
					} else {
						item.setDocNo("0");
					}
					if (temp.has("SeqNo")) {
						item.setSeqNo(temp.getString("SeqNo"));
					} else {
						item.setSeqNo("0");
					}
					if (temp.has("CusFld_D_1")) {
						item.setCusFld_D_1(temp.getString("CusFld_D_1"));
					} else {
						item.setCusFld_D_1("0");
					}
					if (temp.has("CusFld_D_2")) {
						item.setCusFld_D_2(temp.getString("CusFld_D_2"));
					} else {
						item.setCusFld_D_2("0");
					}
					if (temp.has("CusFld_D_3")) {
						item.setCusFld_D_3(temp.getString("CusFld_D_3"));
					} else {
						item.setCusFld_D_3("0");
					}

					items.add(item);
				}
				ds.setRespResult(items);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ds.setRespResult(new ArrayList<TiaoZhuan_TS>());
		}
		return ds;
	}
}
