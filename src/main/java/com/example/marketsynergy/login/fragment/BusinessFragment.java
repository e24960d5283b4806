/*
 * Shows the static fragment_business layout: getView inflates it without a parent, and initView
 * and initData are empty, so the fragment has no data or click handling.
 */
package com.example.marketsynergy.login.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseFragment;

public class BusinessFragment extends MyBaseFragment {


    @Override
    public View getView(LayoutInflater inflater) {
        return View.inflate(getContext(), R.layout.fragment_business,null);
    }

    @Override
    public void initView(View contentView) {

    }

    @Override
    public void initData() {

    }
}
