/*
 * Shows the qidongtu_main layout for about one second, then opens MainActivity and finishes
 * itself.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenvatec.yp_zbb.zbb.R;

public class QiDongTu extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qidongtu_main);
        Thread myThread = new Thread() {//创建子线程
            @Override
            public void run() {
                try {
                    // Sleeping on a separate thread keeps the UI thread free, so the layout is
                    // drawn during the wait.
                    sleep(1000);//使程序休眠一秒
                    Intent it = new Intent(getApplicationContext(), MainActivity.class);//启动MainActivity
                    startActivity(it);
                    finish();//关闭当前活动
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        myThread.start();//启动线程
    }
}
