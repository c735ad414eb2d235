/*
 * Holds one parsed server reply: the response code and text, the signature type and value, the
 * counts, an order payment number, and the list of entity objects built from the reply's child
 * elements. ResultParser fills the scalar fields through these setters by reflection, then sets
 * the list with setResults.
 */
package com.fenvatec.yp_zbb.zbb.request;

import java.util.List;

/**
 * 传递服务器返回的实体领域对象
 */
public class RequestResult<T> {

	private List<T> results;
	private String respResult;
	private String respCode;
	// 签名类型
	private String signType;
	// 服务器对返回结果的签名
	private String sign;
	/**
	 * Defaults to 1. When the reply has no parsable totalCount, the parser's call to this setter
	 * fails and is skipped, so this value stays and parseToRequestResult still reads the first
	 * child.
	 */
	private int totalCount = 1;
	private int sumCount;
	// 订单支付编号
	private String orderPayNumber;

	/**
	 * 设置结果的list集
	 */
	public void setResults(List<T> results) {
		this.results = results;
	}

	/**
	 * 获取返回的list集
	 * @return
	 */
	public List<T> getListResult() {
		return results;
	}

	/**
	 * 获取返回结果中的第一条数据
	 */
	public T getSingleResult() {
		// Throws instead of returning null, so callers get an error when the list was never set or
		// no row passed the parser's filter.
		if (results == null || results.size() == 0) {
			throw new RuntimeException(
					"getSingleResult()出现异常,在数据list中一条数据都没有,检查一下是否是由于webservice返回结果不规范，造成解析数据出错。");
		}
		return results.get(0);
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public String getRespResult() {
		return respResult;
	}

	public void setRespResult(String respResult) {
		this.respResult = respResult;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public int getSumCount() {
		return sumCount;
	}

	public void setSumCount(int sumCount) {
		this.sumCount = sumCount;
	}

	public String getOrderPayNumber() {
		return orderPayNumber;
	}

	public void setOrderPayNumber(String orderPayNumber) {
		this.orderPayNumber = orderPayNumber;
	}
}
