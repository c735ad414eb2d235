/*
 * Turns SoapObject responses into typed objects: a single object, a keyed child, a list or a
 * RequestResult. AbstractRequest.createResults uses parseToRequestResult. isOkData checks data
 * during parsing, and getDataRootElement maps a result to another SoapObject.
 */
package com.fenvatec.yp_zbb.zbb.request;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public interface IResultParser {

    <T> T parseToSingle(SoapObject soapObject, Class<T> clazz)
            throws InstantiationException, IllegalAccessException;

    <T> T parseToSingle(SoapObject parent, Class<T> serverMessageClass,
                        String key) throws IllegalAccessException, InstantiationException;

    <T> RequestResult<T> parseToRequestResult(SoapObject obj,
                                              Class<T> serverMessageClass);

    <T> List<T> parseToList(SoapObject list, Class<T> serverMessageClass);

    /**
     * 解析过程中判断数据是否有效
     *
     * @params data 需要判断的数据
     */
    boolean isOkData(Object data);

    SoapObject getDataRootElement(SoapObject result);
}
