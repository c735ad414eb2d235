/*
 * Calls new_SearchQueryNoGet_APP with the same five parameters as FangDaJing1, and reads each
 * respResult row into a FangDaJingss with groupname, rownum, cusfld_D_1 and cusfld_1. results
 * returns a FangDaJingss root with respMessage and the rows, or an empty list after any parse
 * failure.
 */
package com.fenvatec.yp_zbb.zbb.network;

import com.fenvatec.yp_zbb.zbb.entity.FangDaJingss;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.ChauffeurBaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FangDaJing3 extends ChauffeurBaseRequest<FangDaJingss> {
    public FangDaJing3(String strAccessToken, String strQueryNo,String PageIndex,String PageSize,String strSearch) {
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
    public BaseResultEntity<FangDaJingss> results(String responseString) {
        List<FangDaJingss> list = new ArrayList<FangDaJingss>();
        FangDaJingss root = new FangDaJingss();
        try {
            /*返回列表*/
            responseString = responseString.substring(responseString.indexOf("{"), responseString
                    .lastIndexOf("}") + 1);
            JSONObject jsonObject = new JSONObject(responseString);
            root.setRespMessage(jsonObject.getString("respMessage"));
            JSONArray jsonArray = jsonObject.getJSONArray("respResult");
            // Rows are built only for a non-empty array whose first element is not equal to "{}";
            // otherwise setRespResult is skipped.
            if(jsonArray.length()>0 && !jsonArray.get(0).equals("{}")){
                /*生成集合*/
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    FangDaJingss me = new FangDaJingss();
                    // Each of the four fields falls back to "0" when its key is absent. A row
                    // {"rownum":"5","cusfld_1":"x"} gives groupname 0, rownum 5, cusfld_D_1 0 and
                    // cusfld_1 x.
                    if (json.has("groupname")) {
                        me.setGroupname(json.getString("groupname"));
                    }else me.setGroupname("0");
                    if (json.has("rownum")) {
                        me.setRownum(json.getString("rownum"));
                    }else me.setRownum("0");
                    // The keys here are lower-case cusfld_D_1 and cusfld_1, unlike the CusFld_D_
                    // keys that FangDaJing1 reads from the same call.
                    if (json.has("cusfld_D_1")) {
                        me.setCusfld_D_1(json.getString("cusfld_D_1"));
                    }else me.setCusfld_D_1("0");
                    if (json.has("cusfld_1")) {
                        me.setCusfld_1(json.getString("cusfld_1"));
                    }else me.setCusfld_1("0");
                    list.add(me);
                }
                root.setRespResult(list);
            }

        } catch (Exception e) {
            // Any exception, such as a missing respResult, drops the rows built so far.
            // respMessage keeps its value if it was already read.
            e.printStackTrace();
            root.setRespResult(new ArrayList<FangDaJingss>());
        }
        return root;
    }
}
