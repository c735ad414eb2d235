package com.fenvatec.yp_zbb.zbb.push.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送后台服务的 CommonService 组件
 */
public class JiguangCommonService extends JCommonService {
}
