package com.fenvatec.yp_zbb.zbb.LT.base;

/**
 * MVP presenter 基类：每个页面的 createPresenter() 都返回它（目前页面都返回 null，不使用 presenter）。
 */
public abstract class BasePresenter {
}
