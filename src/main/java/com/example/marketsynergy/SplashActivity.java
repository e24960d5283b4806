package com.example.marketsynergy;

import com.example.marketsynergy.base.mvp.MyBaseActivity;

public class SplashActivity extends MyBaseActivity
{
    
    @Override
    public void initView()
    {
    }
    
    @Override
    public void initDate()
    {
    }
}
