/*
 * Marker annotation kept at runtime, so code can find it by reflection on methods and fields; its
 * flag defaults to true when not given.
 */
package com.fenvatec.yp_zbb.zbb.request;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 不解析
 */
@Inherited
@Documented
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DontParse {
    boolean value() default true;
}
