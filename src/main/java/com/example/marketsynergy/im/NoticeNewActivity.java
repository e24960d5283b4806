/*
 * Hosts the announcement list: on API 23 and later it sets a light status bar, wires the back
 * arrow to finish(), sets the title and places a NoticeNewsFragment in fragment_notice.
 */
package com.example.marketsynergy.im;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.im.fragment.NoticeNewsFragment;

public class NoticeNewActivity extends MyBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏颜色
        }
        findViewById(R.id.tv_common_title_back).setOnClickListener(v -> finish());
        TextView tv_common_title=findViewById(R.id.tv_common_title);
        tv_common_title.setText("公告消息");

        // replace() first removes any fragment already in the container, so afterwards it holds
        // only this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_notice,new NoticeNewsFragment()).commit();
    }

    @Override
    public void initDate() {

    }
}
