package com.fenvatec.yp_zbb.zbb.request;

/**
 * Receives either the parsed result or the failure of a request.
 */
public interface RequestListener<T extends IResultEntity> {
	/**
	 * 请求成功
	 * 
	 * @param result
	 *            返回结果
	 * @param request
	 *            被解析成功的请求对象
	 */
	public void onReceived(BaseResultEntity<T> result, IRequest<?> request);

	/**
	 * 请求出错
	 * 
	 * @param e
	 * @param request
	 */
	public void onError(Exception e, IRequest<?> request);
}
