/*
 * Sends a paged query (token, number, search string, document code, page index and page size) and
 * parses the reply into RiChangWeiHu rows. results extracts the JSON object from the raw text,
 * records respMessage, then walks respResult0, copying six required fields and twenty-four
 * optional custom fields per row. RiChangWeiHu12 uses the same function name and parameters but
 * reads respResult1 from the reply. Any exception leaves the entity holding an empty list.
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

public class RiChangWeiHu1 extends
		ChauffeurBaseRequest<RiChangWeiHu> {

	public RiChangWeiHu1(String strAccessToken,String strNo,String strSearch,String strDocCode,
			String strpageIndex, String strpageSize) {
		super();

		paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
		paremeters.add(new BasicNameValuePair("strNo", strNo));
		paremeters.add(new BasicNameValuePair("strSearch", strSearch));
		paremeters.add(new BasicNameValuePair("strDocCode", strDocCode));
		// Page index and page size are passed on as strings unchanged; no range or number check
		// happens here.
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
			// The substring runs from the first '{' through the last '}'; indices 3 and 9 give
			// substring(3, 10). A reply with no '{' gives index -1, which throws into the catch.
			jsonStrnew = result.substring(indexone, (indextwo + 1));
			// 创建一个新的JSONObject对象
			JSONObject json = new JSONObject(jsonStrnew);
			// respMessage is read with getString, so a reply without it fails before any rows are
			// read.
			result2.setRespMessage(json.getString("respMessage"));
			JSONArray array = json.getJSONArray("respResult0");
			// A first element equal to the string "{}" counts as no data, as does an empty array.
			// In either case setRespResult is not called.
			if (array.length() > 0 && !array.get(0).equals("{}")) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					RiChangWeiHu item = new RiChangWeiHu();

					
					// These six keys are read with getString, which throws on a missing key, so
					// one row lacking any of them empties the whole result.
					item.setStaffName(obj.getString("StaffName"));
					item.setFlowStates(obj.getString("FlowStates"));
					item.setDocNo(obj.getString("DocNo"));
					item.setDocCode(obj.getString("DocCode"));
					item.setTrnDate(obj.getString("TrnDate"));
					item.setCusFld_1(obj.getString("CusFld_1"));
					
					// From here on, each custom field CusFld_2 through CusFld_25 is optional and
					// falls back to "0" when its key is absent. Callers therefore cannot tell a
					// missing value from a zero.
					if (obj.has("CusFld_2")) {
						item.setCusFld_2(obj.getString("CusFld_2"));
					} else {
						item.setCusFld_2("0");
					}
					if (obj.has("CusFld_3")) {
						item.setCusFld_3(obj.getString("CusFld_3"));
					} else {
						item.setCusFld_3("0");
					}
					if (obj.has("CusFld_4")) {
						item.setCusFld_4(obj.getString("CusFld_4"));
					} else {
						item.setCusFld_4("0");
					}
					if (obj.has("CusFld_5")) {
						item.setCusFld_5(obj.getString("CusFld_5"));
					} else {
						item.setCusFld_5("0");
					}
					if (obj.has("CusFld_6")) {
						item.setCusFld_6(obj.getString("CusFld_6"));
					} else {
						item.setCusFld_6("0");
					}
					if (obj.has("CusFld_7")) {
						item.setCusFld_7(obj.getString("CusFld_7"));
					} else {
						item.setCusFld_7("0");
					}
					if (obj.has("CusFld_8")) {
						item.setCusFld_8(obj.getString("CusFld_8"));
					} else {
						item.setCusFld_8("0");
					}
					if (obj.has("CusFld_9")) {
						item.setCusFld_9(obj.getString("CusFld_9"));
					} else {
						item.setCusFld_9("0");
					}
					if (obj.has("CusFld_10")) {
						item.setCusFld_10(obj.getString("CusFld_10"));
					} else {
						item.setCusFld_10("0");
					}
					if (obj.has("CusFld_11")) {
						item.setCusFld_11(obj.getString("CusFld_11"));
					} else {
						item.setCusFld_11("0");
					}
					
					if (obj.has("CusFld_12")) {
						item.setCusFld_12(obj.getString("CusFld_12"));
					} else {
						item.setCusFld_12("0");
					}
					if (obj.has("CusFld_13")) {
						item.setCusFld_13(obj.getString("CusFld_13"));
					} else {
						item.setCusFld_13("0");
					}
					if (obj.has("CusFld_14")) {
						item.setCusFld_14(obj.getString("CusFld_14"));
					} else {
						item.setCusFld_14("0");
					}
					
					if (obj.has("CusFld_15")) {
						item.setCusFld_15(obj.getString("CusFld_15"));
					} else {
						item.setCusFld_15("0");
					}
					if (obj.has("CusFld_16")) {
						item.setCusFld_16(obj.getString("CusFld_16"));
					} else {
						item.setCusFld_16("0");
					}
					if (obj.has("CusFld_17")) {
						item.setCusFld_17(obj.getString("CusFld_17"));
					} else {
						item.setCusFld_17("0");
					}
					if (obj.has("CusFld_18")) {
						item.setCusFld_18(obj.getString("CusFld_18"));
					} else {
						item.setCusFld_18("0");
					}
					if (obj.has("CusFld_19")) {
						item.setCusFld_19(obj.getString("CusFld_19"));
					} else {
						item.setCusFld_19("0");
					}
					if (obj.has("CusFld_20")) {
						item.setCusFld_20(obj.getString("CusFld_20"));
					} else {
						item.setCusFld_20("0");
					}
					if (obj.has("CusFld_21")) {
						item.setCusFld_21(obj.getString("CusFld_21"));
					} else {
						item.setCusFld_21("0");
					}
					if (obj.has("CusFld_22")) {
						item.setCusFld_22(obj.getString("CusFld_22"));
					} else {
						item.setCusFld_22("0");
					}
					
					if (obj.has("CusFld_23")) {
						item.setCusFld_23(obj.getString("CusFld_23"));
					} else {
						item.setCusFld_23("0");
					}
					if (obj.has("CusFld_24")) {
						item.setCusFld_24(obj.getString("CusFld_24"));
					} else {
						item.setCusFld_24("0");
					}
					if (obj.has("CusFld_25")) {
						item.setCusFld_25(obj.getString("CusFld_25"));
					} else {
						item.setCusFld_25("0");
					}
					
					
					// Rows are appended in array order, so a row's list index matches its position
					// in the reply.
					lst.add(item);
				}
				result2.setRespResult(lst);

			}

		} catch (Exception err) {
			err.printStackTrace();
			// A fresh list drops rows built before the failure; respMessage, if already set, is
			// kept.
			lst = new ArrayList<RiChangWeiHu>();
			result2.setRespResult(lst);
		}

		return result2;
	}
}
