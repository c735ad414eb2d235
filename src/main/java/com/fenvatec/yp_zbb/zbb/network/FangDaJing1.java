/*
 * Queries the function new_SearchQueryNoGet_APP with an access token, query number, page index,
 * page size and search text. It turns the reply into a FangDaJing root that holds respMessage and
 * a list of FangDaJing rows. results reads CusFld_D_1 to CusFld_D_4 from each element of
 * respResult. FangDaJing2, FangDaJing3 and FangDaJing_ZLGL1 send the same call but read other
 * fields.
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

public class FangDaJing1 extends ChauffeurBaseRequest<FangDaJing> {
    public FangDaJing1(String strAccessToken, String strQueryNo,String PageIndex,String PageSize,String strSearch) {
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
           // respMessage is stored before the array is read, so it keeps its value if the loop
           // later fails.
           root.setRespMessage(jsonObject.getString("respMessage"));
            JSONArray jsonArray = jsonObject.getJSONArray("respResult");
            // An empty array, or a first element equal to the string "{}", skips the loop, and
            // setRespResult is never called on this path.
            if(jsonArray.length()>0 && !jsonArray.get(0).equals("{}")){
                /*生成集合*/
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    FangDaJing me = new FangDaJing();
                    // All four keys are read with getString, so one row missing CusFld_D_3 throws,
                    // and the catch replaces every row read so far with an empty list.
                    me.setCusFld_D_1(json.getString("CusFld_D_1"));
                    me.setCusFld_D_2(json.getString("CusFld_D_2"));
                    me.setCusFld_D_3(json.getString("CusFld_D_3"));
                    me.setCusFld_D_4(json.getString("CusFld_D_4"));
                    list.add(me);
                }
                root.setRespResult(list);
            }

        } catch (Exception e) {
            e.printStackTrace();
            root.setRespResult(new ArrayList<FangDaJing>());
        }
        return root;
    }
}
