/*
 * Sends an access token, GroupName and strSearch under the function name AppJWGet, and collects
 * the billmemo of each respResult0 row into a FangDaJing list. results returns a FangDaJing root
 * holding respMessage and the rows, or an empty list when parsing fails.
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

/**
 *注释：获取经纬度放大镜
 */

public class JinWeiDU2 extends ChauffeurBaseRequest<FangDaJing> {
    public JinWeiDU2(String strAccessToken, String GroupName,String strSearch) {
        paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
        paremeters.add(new BasicNameValuePair("GroupName", GroupName));
        paremeters.add(new BasicNameValuePair("strSearch", strSearch));
    }

    @Override
    public String getFunctionName() {
        return "AppJWGet";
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
            // The rows come from respResult0, as in FangDaJing_kuqu1, so a reply carrying only
            // respResult ends in the catch.
            JSONArray jsonArray = jsonObject.getJSONArray("respResult0");
            if(jsonArray.length()>0 && !jsonArray.get(0).equals("{}")){
                /*生成集合*/
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    FangDaJing me = new FangDaJing();
                    // billmemo is required: a row without it throws, and the whole list is
                    // replaced by an empty one.
                    me.setBillmemo(json.getString("billmemo"));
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
