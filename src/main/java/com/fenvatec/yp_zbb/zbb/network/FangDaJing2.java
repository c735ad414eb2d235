/*
 * Calls new_SearchQueryNoGet_APP with the same five parameters as FangDaJing1, but keeps only
 * groupname and rownum from each row of respResult. results returns a FangDaJing root carrying
 * respMessage and the row list. It never returns null, because a failure leaves an empty list
 * instead.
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

public class FangDaJing2 extends ChauffeurBaseRequest<FangDaJing> {
    public FangDaJing2(String strAccessToken, String strQueryNo,String PageIndex,String PageSize,String strSearch) {
        paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
        paremeters.add(new BasicNameValuePair("strQueryNo", strQueryNo));
        paremeters.add(new BasicNameValuePair("PageIndex", PageIndex));
        paremeters.add(new BasicNameValuePair("PageSize", PageSize));
        paremeters.add(new BasicNameValuePair("strSearch", strSearch));
    }

    @Override
    public String getFunctionName() {
        return "new_SearchQueryNoGet_APP";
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
            // With [] or a first element equal to "{}", no rows are built and setRespResult is not
            // called on this path.
            if(jsonArray.length()>0 && !jsonArray.get(0).equals("{}")){
                /*生成集合*/
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    FangDaJing me = new FangDaJing();
                    // Missing keys default to "0" instead of throwing, so {"groupname":"A"} yields
                    // groupname A and rownum 0.
                    if (json.has("groupname")) {
                        me.setGroupname(json.getString("groupname"));
                    }else me.setGroupname("0");
                    if (json.has("rownum")) {
                        me.setRownum(json.getString("rownum"));
                    }else me.setRownum("0");
                    list.add(me);
                }
                root.setRespResult(list);
            }

        } catch (Exception e) {
            // Reached on a missing respMessage or respResult, a non-object array element, or a
            // reply with no {. Rows parsed before the failure are discarded.
            e.printStackTrace();
            root.setRespResult(new ArrayList<FangDaJing>());
        }
        return root;
    }
}
