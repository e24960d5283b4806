/*
 * Screen that only shows the activity_splash layout; its view and data setup hooks do nothing.
 */
package com.example.marketsynergy;

import com.example.marketsynergy.base.mvp.MyBaseActivity;

public class SplashActivity extends MyBaseActivity
{
    
    @Override
    public int getLayoutId()
    {
        return R.layout.activity_splash;
    }
    
    @Override
    public void initView()
    {
    }
    
    @Override
    public void initDate()
    {
    }
}
