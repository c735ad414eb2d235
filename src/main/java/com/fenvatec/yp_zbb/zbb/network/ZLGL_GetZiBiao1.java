/*
 * Calls AppCusTblAllD_Get with the same four parameters as YiYue1, but parses the reply into a
 * ZLGL_GetZiBiao whose respResult holds one entity per element of the respResult0 array. Each
 * element is copied field by field, and CusFld_D_10 and CusFld_D_11 are optional with a default of
 * "0". A parse failure returns the same root with an empty result list rather than null.
 */
package com.fenvatec.yp_zbb.zbb.network;

import com.fenvatec.yp_zbb.zbb.entity.ZLGL_GetZiBiao;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.ChauffeurBaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZLGL_GetZiBiao1 extends ChauffeurBaseRequest<ZLGL_GetZiBiao> {

    public ZLGL_GetZiBiao1(String strAccessToken, String strDocNo, String strDocCode, String strType) {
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
    public BaseResultEntity<ZLGL_GetZiBiao> results(String jsonString) {
        List<ZLGL_GetZiBiao> list = new ArrayList<>();
        ZLGL_GetZiBiao root = new ZLGL_GetZiBiao();

        try {
            String jString = jsonString.substring(jsonString.indexOf("{"), jsonString.lastIndexOf("}") + 1);
            JSONObject jsonobject = new JSONObject(jString);
            root.setRespMessage(jsonobject.getString("respMessage"));
            JSONArray jsonarray = jsonobject.getJSONArray("respResult0");
            // The loop runs only when the array has elements and its first element does not equal
            // the string "{}"; otherwise respResult is left unset and only respMessage is filled.
            if (jsonarray.length() > 0 && !jsonarray.get(0).equals("{}")) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject2 = jsonarray.getJSONObject(i);
                    ZLGL_GetZiBiao entity = new ZLGL_GetZiBiao();
                    // DocNo, SeqNo and CusFld_D_1 to CusFld_D_9 are read with getString, which
                    // throws when a key is absent, so one incomplete element sends the whole
                    // response to the catch.
                    entity.setDocNo(jsonobject2.getString("DocNo"));
                    entity.setSeqNo(jsonobject2.getString("SeqNo"));
                    entity.setCusFld_D_1(jsonobject2.getString("CusFld_D_1"));
                    entity.setCusFld_D_2(jsonobject2.getString("CusFld_D_2"));
                    entity.setCusFld_D_3(jsonobject2.getString("CusFld_D_3"));
                    entity.setCusFld_D_4(jsonobject2.getString("CusFld_D_4"));
                    entity.setCusFld_D_5(jsonobject2.getString("CusFld_D_5"));
                    entity.setCusFld_D_6(jsonobject2.getString("CusFld_D_6"));
                    entity.setCusFld_D_7(jsonobject2.getString("CusFld_D_7"));
                    entity.setCusFld_D_8(jsonobject2.getString("CusFld_D_8"));
                    entity.setCusFld_D_9(jsonobject2.getString("CusFld_D_9"));
                    if (jsonobject2.has("CusFld_D_10")) {
                        entity.setCusFld_D_10(jsonobject2.getString("CusFld_D_10"));
                    } else {
                        entity.setCusFld_D_10("0");
                    }
                    if (jsonobject2.has("CusFld_D_11")) {
                        entity.setCusFld_D_11(jsonobject2.getString("CusFld_D_11"));
                    } else {
                        entity.setCusFld_D_11("0");
                    }
                    list.add(entity);
                }
                // The list is attached only after every element has parsed, so a failure partway
                // through the loop discards the entities already built.
                root.setRespResult(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // respMessage may already be set when the failure comes later, for example from a
            // missing respResult0 array; the result is forced to an empty list so callers on this
            // path still get a non-null list.
            root.setRespResult(new ArrayList<>());
        }
        return root;
    }
}
