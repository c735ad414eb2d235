/*
 * Sends an access token, two parameters and a strFileD value to AppCusTbl96, and reads only
 * respMessage from the reply into a BaoCun.
 */
package com.fenvatec.yp_zbb.zbb.network;

import com.fenvatec.yp_zbb.zbb.entity.BaoCun;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.ChauffeurBaseRequest;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ZhiLiangXunJianBaoCun1 extends ChauffeurBaseRequest<BaoCun> {
    public ZhiLiangXunJianBaoCun1(String strAccessToken, String strPara, String strPara1, String strFileD) {
        paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
        paremeters.add(new BasicNameValuePair("strPara", strPara));
        paremeters.add(new BasicNameValuePair("strPara1", strPara1));
        paremeters.add(new BasicNameValuePair("strFileD", strFileD));
    }

    @Override
    public String getFunctionName() {
        return "AppCusTbl96";
    }

    @Override
    public BaseResultEntity<BaoCun> results(String jsonString) {
        BaoCun root = new BaoCun();
        try {
            // Trims any text outside the outermost braces before parsing, as YiYue1 does; a reply
            // without "{" or without a respMessage string throws and is caught.
            String jString = jsonString.substring(jsonString.indexOf("{"), jsonString.lastIndexOf("}") + 1);
            JSONObject jsonobject = new JSONObject(jString);
            root.setRespMessage(jsonobject.getString("respMessage"));
            return root;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so whenever parsing fails callers get null instead of a
        // BaoCun.
        return null;
    }
}
