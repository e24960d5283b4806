/*
 * Base fragment that builds its view through the subclass's getView and initView, then initEvent,
 * and defers initData until the view exists and the fragment has been reported visible. Two public
 * flags, isViewCreate and isUIVisible, are set by onViewCreated and setUserVisibleHint in either
 * order, and whichever arrives second triggers lazyLoad.
 */
package com.example.marketsynergy.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.common.LoadingDialog;

/**
 *
 * 所有Fragment继承的基类
 */
public abstract class MyBaseFragment extends Fragment {
    public FragmentActivity mActivity;

    public  LoadingDialog customProgress = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity =getActivity();
        View v=getView(inflater);
        initView(v);
        initEvent();
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreate = true;
        lazyLoad();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags means a recreated view must again be marked visible before initData
        // runs.
        isViewCreate = false;
        isUIVisible = false;
        if(customProgress!=null){
            LoadingDialog.dismissDialog(customProgress);
        }
    }

    protected void initEvent() {
    }
    public abstract void initData();

    public abstract View getView( LayoutInflater inflater );

    public abstract void initView( View v );


    //是否View被创建
    public boolean isViewCreate = false;
    //当前UI是否可见
    public boolean isUIVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //懒加载 数据
        if(isVisibleToUser){
            isUIVisible = true;
            lazyLoad();
        }else{
            isUIVisible = false;
        }
    }

    /**
     * Runs initData only when both flags are true, then clears them, so one load happens per view
     * creation; e.g. a hint of true before the view exists sets only isUIVisible, and the later
     * onViewCreated completes the pair and loads.
     */
    private void lazyLoad() {
        if (isViewCreate && isUIVisible) {
            initData();
            isViewCreate = false;
            isUIVisible = false;
        }
    }

}
