/*
 * Sends an access token, strVinCode, strStaffNo, strJD and strWD under the function name
 * AppDS_JWDSave, and reads only respMessage back into a BaoCun. The constructor fills the
 * inherited paremeters in that order, and results parses the raw reply text it is given.
 */
package com.fenvatec.yp_zbb.zbb.network;

import com.fenvatec.yp_zbb.zbb.entity.BaoCun;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.ChauffeurBaseRequest;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 描述：保存经纬度的接口
 */

public class JingWeiDu_BaoCun1 extends ChauffeurBaseRequest<BaoCun> {
    public JingWeiDu_BaoCun1(String strAccessToken, String strVinCode, String strStaffNo, String strJD,String strWD) {
        paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
        paremeters.add(new BasicNameValuePair("strVinCode", strVinCode));
        paremeters.add(new BasicNameValuePair("strStaffNo", strStaffNo));
        paremeters.add(new BasicNameValuePair("strJD", strJD));
        paremeters.add(new BasicNameValuePair("strWD", strWD));
    }

    @Override
    public String getFunctionName() {
        return "AppDS_JWDSave";
    }

    @Override
    public BaseResultEntity<BaoCun> results(String responseString) {
        BaoCun root = new BaoCun();
        try {
            // Only the text from the first { to the last } is parsed, so any text wrapped around
            // the JSON is dropped.
            responseString = responseString.substring(responseString.indexOf("{"), responseString
                    .lastIndexOf("}") + 1);
            JSONObject jsonObject = new JSONObject(responseString);
            root.setRespMessage(jsonObject.getString("respMessage"));
            return root;

        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure, including a missing respMessage, returns null instead of a
            // BaoCun.
            return null;

        }
    }
}
