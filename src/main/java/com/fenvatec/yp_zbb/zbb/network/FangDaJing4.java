/*
 * Sends an access token and strGroupName under the function name appbasGroupsGet, and collects the
 * EnglishName of each respResult row into a FangDaJing list. results returns a FangDaJing root
 * with respMessage and that list, and falls back to an empty list on failure.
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

public class FangDaJing4 extends ChauffeurBaseRequest<FangDaJing> {
    public FangDaJing4(String strAccessToken, String strGroupName) {
        paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
        paremeters.add(new BasicNameValuePair("strGroupName", strGroupName));
    }

    @Override
    public String getFunctionName() {
        return "appbasGroupsGet";
    }

    @Override
    public BaseResultEntity<FangDaJing> results(String responseString) {
        List<FangDaJing> list = new ArrayList<FangDaJing>();
        FangDaJing root = new FangDaJing();
        try {
            /*返回列表*/
            responseString = responseString.substring(responseString.indexOf("{"), responseString
                    .lastIndexOf("}") + 1);
            JSONObject jsonObject = new JSONObject(responseString);
            root.setRespMessage(jsonObject.getString("respMessage"));
            JSONArray jsonArray = jsonObject.getJSONArray("respResult");
            // An empty array, or one whose first element equals "{}", builds no rows and leaves
            // setRespResult uncalled.
            if(jsonArray.length()>0 && !jsonArray.get(0).equals("{}")){
                /*生成集合*/
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    FangDaJing me = new FangDaJing();
                    // getString throws when a row lacks EnglishName, and the catch then replaces
                    // all rows with an empty list.
                    me.setEnglishName(json.getString("EnglishName"));
                    list.add(me);
                }
                root.setRespResult(list);
            }

        } catch (Exception e) {
            e.printStackTrace();
            root.setRespResult(new ArrayList<FangDaJing>());
        }
        // root is returned on every path and is never null, unlike the BaoCun readers.
        return root;
    }
}
