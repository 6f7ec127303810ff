/*
 * Splash screen: it sends an app-open report with Installation.id to api/error_collect.do and
 * passes no callback. After 3000 ms it opens CompanyActivity and finishes itself.
 */
package com.taobao.itucao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.taobao.itucao.R;
import com.taobao.itucao.http.HttpConnection;
import com.taobao.itucao.util.Installation;

/**
 * 吐槽启动界面
 * 
 */
public class ITucaoActivity extends BaseActivity {

    /**
     * Holds the delayed switch so that onDestroy can cancel it.
     */
    private Handler handler;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        setContentView(R.layout.loading_layout);
        new HttpConnection().post("api/error_collect.do", "新开应用：" + Installation.id(this), null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoMain();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early, e.g. with back, drops the pending switch to the main screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void gotoMain() {
        Intent intent = new Intent();
        intent.setClass(this, CompanyActivity.class);
        startActivity(intent);
        // Finishing removes the splash, so going back never returns to it.
        finish();
    }

}
