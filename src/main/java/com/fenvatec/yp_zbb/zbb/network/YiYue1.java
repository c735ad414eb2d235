/*
 * Builds a request carrying an access token, document number, document code and type for the
 * remote function AppCusTblAllD_Get, and parses its reply down to only the respMessage text in a
 * BaoCun.
 */
package com.fenvatec.yp_zbb.zbb.network;

import com.fenvatec.yp_zbb.zbb.entity.BaoCun;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.ChauffeurBaseRequest;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class YiYue1 extends ChauffeurBaseRequest<BaoCun> {

    public YiYue1(String strAccessToken, String strDocNo, String strDocCode, String strType) {
        // Pairs go into the inherited paremeters list in argument order, one per constructor
        // argument.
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
    public BaseResultEntity<BaoCun> results(String jsonString) {
        BaoCun root=new BaoCun();
        try {
            // Keeps the span from the first "{" to the last "}", so xx{"respMessage":"OK"}yy
            // becomes {"respMessage":"OK"}; with no "{" indexOf gives -1 and substring throws,
            // which lands in the catch.
            String jString = jsonString.substring(jsonString.indexOf("{"), jsonString.lastIndexOf("}") + 1);
            JSONObject jsonobject = new JSONObject(jString);
            root.setRespMessage(jsonobject.getString("respMessage"));
            return root;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only on failure, so callers must handle null.
        return null;
    }
}
