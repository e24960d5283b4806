// Stands in for Umeng share's WeChat callback screen (remote service): WeChat never calls back here, so a result intent is handed to UMShareAPI and the screen closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMShareAPI.get(this).onActivityResult(0, RESULT_OK, getIntent());
        finish();
    }
}
