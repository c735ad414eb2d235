/*
 * Result entity typed on itself and adding no fields.
 */
package com.fenvatec.yp_zbb.zbb.entity;

import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;

public class BaoCun extends BaseResultEntity<BaoCun>{

}
