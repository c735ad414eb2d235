/*
 * Sends an access token, two strPara values, a file name, a file string and strDocCode under the
 * function name AppCusTblAllAdd, and reads only respMessage back into a BaoCun. The parameters go
 * into the inherited paremeters in constructor order, and results returns null on any parse
 * failure.
 */
package com.fenvatec.yp_zbb.zbb.network;

import com.fenvatec.yp_zbb.zbb.entity.BaoCun;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.ChauffeurBaseRequest;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BaoCunRCRW1 extends ChauffeurBaseRequest<BaoCun> {
    public BaoCunRCRW1(String strAccessToken, String strPara, String strPara1, String strFileName, String strFile, String strDocCode) {
        paremeters.add(new BasicNameValuePair("strAccessToken", strAccessToken));
        paremeters.add(new BasicNameValuePair("strPara", strPara));
        paremeters.add(new BasicNameValuePair("strPara1", strPara1));
        paremeters.add(new BasicNameValuePair("strFileName", strFileName));
        paremeters.add(new BasicNameValuePair("strFile", strFile));
        paremeters.add(new BasicNameValuePair("strDocCode", strDocCode));
    }

    @Override
    public String getFunctionName() {
        return "AppCusTblAllAdd";
    }

    @Override
    public BaseResultEntity<BaoCun> results(String responseString) {
        BaoCun root = new BaoCun();
        try {
            // Cutting to the span from the first { to the last } drops any text wrapped around the
            // JSON, such as a prefix before the object. A reply with no { makes substring throw.
            responseString = responseString.substring(responseString.indexOf("{"), responseString
                    .lastIndexOf("}") + 1);
            JSONObject jsonObject = new JSONObject(responseString);
            root.setRespMessage(jsonObject.getString("respMessage"));
            return root;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }
}
