package com.fenvatec.yp_zbb.zbb.tui_song_xiaoxi;

import cn.jpush.android.service.JCommonService;

//Service类必须在AndroidManifest文件中声明
public class PushService extends JCommonService {
}
