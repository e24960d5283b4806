/*
 * Backs a list of answer-option checkboxes, labelled with letters or with a yes/no pair, and
 * collects the labels the user checks. mBase holds one label per row, and each row's change
 * listener adds labels to or removes them from mResult. setBean, addItem and delectItem rebuild
 * mBase and refresh the whole list, and getmResult returns the collected labels.
 */
package com.example.marketsynergy.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;

import java.util.ArrayList;

import zjn.com.common.common_recycleview.BaseRecyclerAdapter;

public class MyAnswer2Adapter extends BaseRecyclerAdapter {
    /**
     * Keeps only the most recently inflated row.
     */
    private View inflate_one;
    private ArrayList<String> mBase = new ArrayList<>();
    private ArrayList<String> mResult = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;

    public MyAnswer2Adapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Builds labels for 1 to answerNum, so 3 gives A, B, C; zero or a negative count leaves the
     * list empty.
     */
    public void setBean(int answerNum) {
        mBase.clear();
        for (int i = 1; i <= answerNum; i++) {
            mBase.add(numToLetter(i));
        }
        notifyDataSetChanged();
    }
    /**
     * Replaces the options with a two-item yes/no pair.
     */
    public void setBean() {
        mBase.clear();
        mBase.add("是");
        mBase.add("否");
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewNormalHolder(view);
    }

    @Override
    public View getItemView(int i, ViewGroup viewGroup) {
        inflate_one=inflater.inflate(R.layout.item_lssue_answer,viewGroup, false);
        return inflate_one;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ((ViewNormalHolder) viewHolder).bindView(i);
    }

    @Override
    public int getItemCount() {
        return mBase.size();
    }

    public void addItem() {
        // Adds the letter after the current count, so with A and B present it adds C.
        int index = mBase.size();
        mBase.add(numToLetter(index + 1));
        notifyDataSetChanged();
    }

    /**
     * position must be in 0 to size-1, or ArrayList.remove throws IndexOutOfBoundsException.
     */
    public void delectItem(int position) {
        // Clears every selection, because the remaining options are relabelled and stored labels
        // would no longer match their rows.
        mResult.clear();
        mBase.remove(position);
        // Relabels from A in order, so deleting B from A, B, C leaves A, B.
        for (int i = 0; i < mBase.size(); i++) {
            mBase.set(i, numToLetter(i + 1));
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, with labels in the order they were checked.
     */
    public ArrayList<String> getmResult() {
        return mResult;
    }

    /**
     * Maps 1 to 7 onto A to G; any other number yields an empty string, so an eighth option gets a
     * blank label.
     */
    private String numToLetter(int number) {
        if (number == 1) {
            return "A";
        } else if (number == 2) {
            return "B";
        } else if (number == 3) {
            return "C";
        } else if (number == 4) {
            return "D";
        } else if (number == 5) {
            return "E";
        } else if (number == 6) {
            return "F";
        }else if (number == 7) {
            return "G";
        } else {
            return "";
        }
    }

    class ViewNormalHolder extends RecyclerView.ViewHolder {
        CheckBox cb_lssue_answer;
        public ViewNormalHolder(@NonNull View itemView){
            super(itemView);
            cb_lssue_answer=itemView.findViewById(R.id.cb_lssue_answer);
        }
        void bindView(final int position) {
            // Every rebind shows the box unchecked, whatever mResult holds for that label. It is
            // unchecked before the new label is set, so a reused box's old listener drops the
            // label that box showed.
            cb_lssue_answer.setChecked(false);
            cb_lssue_answer.setText(mBase.get(position));
            cb_lssue_answer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mResult.add(buttonView.getText().toString());
                    } else {
                        // Removes only the first matching label.
                        mResult.remove(buttonView.getText().toString());
                    }
                }
            });
        }
    }
}
