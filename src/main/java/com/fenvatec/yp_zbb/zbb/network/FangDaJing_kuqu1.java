/*
 * Sends an access token, strType and strSearch under the function name AppDSKWGet, and reads the
 * respResult0 array, not respResult, into FangDaJing rows. Each row's KQ, KD and KW values are
 * stored as KQ1, KD1 and KW1. results returns a FangDaJing root with respMessage and those rows.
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
 * 注释：获取库区
 */

public class FangDaJing_kuqu1 extends ChauffeurBaseRequest<FangDaJing> {
    public FangDaJing_kuqu1(String strAccessToken, String strType,String strSearch) {
        paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
        paremeters.add(new BasicNameValuePair("strType", strType));
        paremeters.add(new BasicNameValuePair("strSearch", strSearch));
    }

    @Override
    public String getFunctionName() {
        return "AppDSKWGet";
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
            // getJSONArray throws when respResult0 is missing, which sends control to the catch
            // and an empty list.
            JSONArray jsonArray = jsonObject.getJSONArray("respResult0");
            // An empty array, or a first element equal to "{}", builds no rows and skips
            // setRespResult.
            if(jsonArray.length()>0 && !jsonArray.get(0).equals("{}")){
                /*生成集合*/
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    FangDaJing me = new FangDaJing();
                    // A missing key becomes "0", so {"KQ":"A1","KW":"3"} gives KQ1 A1, KD1 0 and
                    // KW1 3.
                    if (json.has("KQ")) {
                        me.setKQ1(json.getString("KQ"));
                    } else me.setKQ1("0");
                    if (json.has("KD")) {
                        me.setKD1(json.getString("KD"));
                    } else me.setKD1("0");
                    if (json.has("KW")) {
                        me.setKW1(json.getString("KW"));
                    } else me.setKW1("0");
                    list.add(me);
                }
                root.setRespResult(list);
            }

        } catch (Exception e) {
            // Rows built before the failure are dropped, while respMessage stays set if it was
            // read first.
            e.printStackTrace();
            root.setRespResult(new ArrayList<FangDaJing>());
        }
        return root;
    }
}
