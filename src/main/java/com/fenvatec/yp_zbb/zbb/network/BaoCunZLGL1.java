/*
 * Sends an access token, two strPara values, strFileM, strFileD and strVinCode under the function
 * name AppCusTbl86, and returns a BaoCun with just respMessage. The shape matches
 * AnQuanXunJianBaoCun1, except that strFileM is appended before strFileD and strVinCode is added
 * last.
 */
package com.fenvatec.yp_zbb.zbb.network;

import com.fenvatec.yp_zbb.zbb.entity.BaoCun;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.ChauffeurBaseRequest;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BaoCunZLGL1 extends ChauffeurBaseRequest<BaoCun> {
    public BaoCunZLGL1(String strAccessToken, String strPara, String strPara1, String strFileM, String strFileD, String strVinCode) {
        paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
        paremeters.add(new BasicNameValuePair("strPara", strPara));
        paremeters.add(new BasicNameValuePair("strPara1", strPara1));
        paremeters.add(new BasicNameValuePair("strFileM", strFileM));
        paremeters.add(new BasicNameValuePair("strFileD", strFileD));
        paremeters.add(new BasicNameValuePair("strVinCode", strVinCode));
    }

    @Override
    public String getFunctionName() {
        return "AppCusTbl86";
    }

    @Override
    public BaseResultEntity<BaoCun> results(String responseString) {
        BaoCun root = new BaoCun();
        try {
            responseString = responseString.substring(responseString.indexOf("{"), responseString
                    .lastIndexOf("}") + 1);
            JSONObject jsonObject = new JSONObject(responseString);
            // getString throws when respMessage is absent, so a reply like {"respResult":[]}
            // returns null from the catch rather than a BaoCun with no message.
            root.setRespMessage(jsonObject.getString("respMessage"));
            return root;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }
}
