/*
 * Sends an access token, two strPara values and two file strings under the function name
 * AppCusTbl97, and reads the reply into a BaoCun holding only respMessage. The constructor fills
 * the inherited paremeters, and results parses the raw reply text it is given.
 */
package com.fenvatec.yp_zbb.zbb.network;

import com.fenvatec.yp_zbb.zbb.entity.BaoCun;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.ChauffeurBaseRequest;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AnQuanXunJianBaoCun1 extends ChauffeurBaseRequest<BaoCun> {
    public AnQuanXunJianBaoCun1(String strAccessToken, String strPara, String strPara1, String strFileD, String strFileM) {
        paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
        paremeters.add(new BasicNameValuePair("strPara", strPara));
        paremeters.add(new BasicNameValuePair("strPara1", strPara1));
        paremeters.add(new BasicNameValuePair("strFileD", strFileD));
        paremeters.add(new BasicNameValuePair("strFileM", strFileM));
    }

    @Override
    public String getFunctionName() {
        return "AppCusTbl97";
    }

    @Override
    public BaseResultEntity<BaoCun> results(String responseString) {
        BaoCun root = new BaoCun();
        try {
            // Keeps the text from the first { to the last }, so x{"respMessage":"ok"}y parses as
            // one object. If there is no { at all, the start index is -1 and substring throws.
            responseString = responseString.substring(responseString.indexOf("{"), responseString
                    .lastIndexOf("}") + 1);
            JSONObject jsonObject = new JSONObject(responseString);
            root.setRespMessage(jsonObject.getString("respMessage"));
            return root;

        } catch (Exception e) {
            e.printStackTrace();
            // A null reply, bad JSON or a missing respMessage all return null here, so callers
            // must check for null.
            return null;

        }
    }
}
