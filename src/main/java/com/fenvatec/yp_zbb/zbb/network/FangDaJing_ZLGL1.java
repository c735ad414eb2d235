/*
 * Calls new_SearchQueryNoGet_APP with the same five parameters as FangDaJing1, but reads each
 * respResult row into a FangDaJing_ZLGL with cusfld_D_1 and cusfld_D_2. results returns a
 * FangDaJing_ZLGL root with respMessage and the rows. A failure anywhere yields an empty list
 * instead of null.
 */
package com.fenvatec.yp_zbb.zbb.network;

import com.fenvatec.yp_zbb.zbb.entity.FangDaJing_ZLGL;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.ChauffeurBaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FangDaJing_ZLGL1 extends ChauffeurBaseRequest<FangDaJing_ZLGL> {
    public FangDaJing_ZLGL1(String strAccessToken, String strQueryNo,String PageIndex,String PageSize,String strSearch) {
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
    public BaseResultEntity<FangDaJing_ZLGL> results(String responseString) {
        List<FangDaJing_ZLGL> list = new ArrayList<FangDaJing_ZLGL>();
        FangDaJing_ZLGL root = new FangDaJing_ZLGL();
        try {
            /*返回列表*/
            responseString = responseString.substring(responseString.indexOf("{"), responseString
                    .lastIndexOf("}") + 1);
            JSONObject jsonObject = new JSONObject(responseString);
            root.setRespMessage(jsonObject.getString("respMessage"));
            JSONArray jsonArray = jsonObject.getJSONArray("respResult");
            // No rows are added for [] or when the first element equals "{}", and setRespResult is
            // not called then.
            if(jsonArray.length()>0 && !jsonArray.get(0).equals("{}")){
                /*生成集合*/
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    FangDaJing_ZLGL me = new FangDaJing_ZLGL();
                    // Both keys are required here. getString throws on a missing one, unlike the
                    // "0" defaults in FangDaJing2, so one bad row empties the whole result.
                    me.setCusfld_D_1(json.getString("cusfld_D_1"));
                    me.setCusfld_D_2(json.getString("cusfld_D_2"));
                    list.add(me);
                }
                root.setRespResult(list);
            }

        } catch (Exception e) {
            // A reply with no { also ends here, because indexOf gives -1 and the earlier substring
            // throws.
            e.printStackTrace();
            root.setRespResult(new ArrayList<FangDaJing_ZLGL>());
        }
        return root;
    }
}
