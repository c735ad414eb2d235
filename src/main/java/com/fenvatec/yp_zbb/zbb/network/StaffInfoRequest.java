/*
 * Sends a user ID and password under the appLogin function name and parses the reply into
 * UserEntity objects. The constructor fills the inherited paremeters list. results keeps
 * respMessage on one UserEntity and attaches a list built from each element of respResult.
 */
package com.fenvatec.yp_zbb.zbb.network;

import com.fenvatec.yp_zbb.zbb.entity.UserEntity;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.ChauffeurBaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class StaffInfoRequest extends ChauffeurBaseRequest<UserEntity> {

	public StaffInfoRequest(String UserID,String PWD) {
		paremeters.add(new BasicNameValuePair("strUserID", UserID));
		paremeters.add(new BasicNameValuePair("passWord", PWD));
	}

	@Override
	public String getFunctionName() {
		return "appLogin";
	}

	@Override
	public BaseResultEntity<UserEntity> results(String json) {

		List<UserEntity> items = new ArrayList<UserEntity>();
		UserEntity ds = new UserEntity();
		try {
			// Keeps the text from the first "{" to the last "}". For callback({"a":1}) that is
			// indices 9 to 15, giving {"a":1}. With no brace, substring throws and the catch runs.
			String tempJson = json.substring(json.indexOf("{"),json.lastIndexOf("}") + 1);
			JSONObject obj = new JSONObject(tempJson);
			ds.setRespMessage(obj.getString("respMessage"));
			JSONArray array = obj.getJSONArray("respResult");
			if (array.length() > 0 && !array.get(0).equals("{}")) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject temp = array.getJSONObject(i);
					UserEntity item = new UserEntity();

					item.setUserID(temp.getString("UserID"));
					item.setStaffNo(temp.getString("StaffNo"));
					item.setDeptNo(temp.getString("DeptNo"));
					item.setPostalCode1(temp.getString("PostalCode1"));
					item.setDeptName(temp.getString("DeptName"));
					item.setIfYDNew(temp.getString("IfYDNew"));
					// Only these three keys may be absent, and then they read as "0". A missing
					// key above throws, and the catch replaces any rows gathered so far with an
					// empty list.
					item.setIfSystem(temp.has("IfSystem") ? temp.getString("IfSystem") :"0");
					item.set手机号码1(temp.has("手机号码") ? temp.getString("手机号码") : "0");
					item.setAccessToken(temp.has("AccessToken") ? temp.getString("AccessToken") : "0");

					items.add(item);
				}
				ds.setRespResult(items);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ds.setRespResult(new ArrayList<UserEntity>());
		}
		return ds;
	}
}
