/*
 * Callback for error, success and loading events; only loading carries no text.
 */
package com.fenvatec.yp_zbb.zbb.util;

public interface Base64CallBack {
	void error(String msg);
	void success(String string);
	void loading();
}
