/*
 * Declares how a view registers RxJava Disposable objects in two separate groups, and how it
 * removes one again.
 */
package com.fenvatec.yp_zbb.zbb.LT.base;

import io.reactivex.disposables.Disposable;

/**
 * View接口BaseImpl
 *
 */

public interface BaseImpl {

    /**
     * 添加对象到列表
     */
    boolean addRxDestroy(Disposable d);
    boolean addRxStop(Disposable d);

    /**
     * 删除一个对象
     */
    void remove(Disposable d);
}
