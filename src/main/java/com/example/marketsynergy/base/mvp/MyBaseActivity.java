/*
 * Base activity that, on creation, inflates the layout id a subclass supplies, sets it as the
 * content view, then calls initView followed by initDate. It keeps the inflated root in view,
 * which hintRoftInput uses as the window token source to hide the soft keyboard, and dismisses
 * customProgress on destroy when it is set.
 */
package com.example.marketsynergy.base.mvp;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zhy.autolayout.AutoLayoutActivity;

import app.common.LoadingDialog;

/**
 * 所有Activity继承的基类
 */
public abstract class MyBaseActivity extends AutoLayoutActivity {
    protected LayoutInflater mInflater;

    public View view;

    protected Resources mRe;

    public  LoadingDialog customProgress = null;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRe = this.getResources();
        mInflater=getLayoutInflater();
        if(customProgress!=null) {
            LoadingDialog.dismissDialog(customProgress);
        }
         view=View.inflate(this,getLayoutId(),null);
        setContentView(view );
        // initView runs before initDate, so data setup can rely on views already being found.
        initView();
        initDate();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(customProgress!=null) {
            LoadingDialog.dismissDialog(customProgress);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 输入完成，关闭软键盘
     */
    public void hintRoftInput(){
        getApplicationContext();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public abstract void initDate();

    public abstract void initView();
    /**
     * Returns 0 unless overridden; since onCreate inflates whatever id this returns, each subclass
     * needs to override it with a real layout resource.
     */
    public int getLayoutId(){
        return 0;
    }
}
