/*
 * Declares a class with no fields, methods or base class.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

public class CanopyReportActivity {


}
