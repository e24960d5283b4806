/*
 * Supplies a fragment pager with one QuestionItemFragment per ItemBank in mList, followed by a
 * single ResultItemFragment as the final page.
 */
package com.example.marketsynergy.mine.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.marketsynergy.mine.fragment.QuestionItemFragment;
import com.example.marketsynergy.mine.fragment.ResultItemFragment;

import java.util.List;

import zjn.com.controller.greendao.entity.ItemBank;

public class AnswerAdapter extends FragmentStatePagerAdapter {

    List<ItemBank> mList;
    Context context;

    public AnswerAdapter(FragmentManager fragmentManager, List<ItemBank> mList) {
        super(fragmentManager);
        this.mList = mList;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == mList.size()) {
            return new ResultItemFragment();
        } else {
            return new QuestionItemFragment(mList.get(position));
        }

    }

    @Override
    public int getCount() {
        // There is one page more than there are questions. With 5 items the count is 6, and
        // getItem maps position 5 to the result page.
        return mList.size() + 1;
    }

}
