/*
 * Gives all its subclasses the connection address Contants.JCZX_URL, copied into a static field
 * once when the class loads.
 */
package com.fenvatec.yp_zbb.zbb.request;

import com.fenvatec.yp_zbb.zbb.util.Contants;

/**
 * 司机招募网络请求积累
 */
public abstract class ChauffeurBaseRequest<T extends IResultEntity> extends AbstractRequest<T> {
    private static String address = Contants.JCZX_URL;

    @Override
    public String getConnectionAddr() {
        return address;
    }
}
