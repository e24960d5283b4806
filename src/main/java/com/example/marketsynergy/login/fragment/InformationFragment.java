/*
 * Shows the static fragment_information layout: getView inflates it without a parent, and initView
 * and initData are empty, so the fragment has no data or click handling.
 */
package com.example.marketsynergy.login.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseFragment;

public class InformationFragment extends MyBaseFragment {




    @Override
    public View getView(LayoutInflater inflater) {
        return View.inflate(getContext(), R.layout.fragment_information,null);
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView(View contentView) {

    }
}
