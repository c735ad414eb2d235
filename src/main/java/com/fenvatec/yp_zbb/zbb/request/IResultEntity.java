/*
 * Marker for result entities; it adds nothing to Parcelable, so each one must be parcelable.
 */
package com.fenvatec.yp_zbb.zbb.request;

import android.os.Parcelable;

public interface IResultEntity extends Parcelable {
}
