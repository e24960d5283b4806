/*
 * Supplies only a view inflated from the fragment_business layout through MyBaseFragment's getView
 * hook; initView and initData are empty, so no widgets or data are wired up here.
 */
package com.example.marketsynergy.im.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseFragment;

public class ConversationListFragment extends MyBaseFragment {
    @Override
    public View getView(LayoutInflater inflater) {
        return View.inflate(getContext(), R.layout.fragment_business, null);
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }
}
