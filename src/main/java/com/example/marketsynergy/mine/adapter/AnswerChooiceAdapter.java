/*
 * Binds a list of answer options to checkboxes and records the chosen options, keyed by row
 * position. For question types "1" and "4", the first checked option is graded at once against
 * mRight: the row is colored, the adapter locks itself through answered, and ShowCallBack is told
 * to show the analysis or advance. For any other type, each check or uncheck updates the selection
 * and calls showNext. getAnswerBuf turns the recorded choices into a string made of their first
 * characters.
 */
package com.example.marketsynergy.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;

import java.util.ArrayList;
import java.util.HashMap;

import zjn.com.common.common_recycleview.BaseRecyclerAdapter;

public class AnswerChooiceAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    private ArrayList<String> mlist;
    /**
     * Expected answer, compared with the first character of an option's text.
     */
    private String mRight;
    /**
     * Once true, later check changes record nothing. It is set after a type "1" or "4" answer is
     * graded, and setAnswered can also set it from outside.
     */
    private boolean answered;
    /**
     * Filled by getAnswerBuf and handed out as it stands by getAnswer.
     */
    StringBuffer stringBuffer = new StringBuffer();
    private String type;

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }


    public StringBuffer getAnswer() {
        return stringBuffer;
    }

    public AnswerChooiceAdapter(Context mContext, ArrayList<String> mlist, String mRight,String type) {
        this.mContext = mContext;
        this.mlist = mlist;
        this.mRight=mRight;
        this.type=type;
    }


    private ArrayList<String> mAnswer = new ArrayList<>();
    /**
     * Currently selected options, mapping row position to the full option text; unchecking a box
     * removes its entry.
     */
    private HashMap<Integer, String> mAnswerMap = new HashMap<>();

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewNormalHolder(view);
    }

    @Override
    public View getItemView(int position, ViewGroup parent) {
        return LayoutInflater.from(mContext).
                inflate(R.layout.item_answer_chooice, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewNormalHolder viewHolderNormal = (ViewNormalHolder) holder;
        viewHolderNormal.bindView(position, mlist);
    }

    class ViewNormalHolder extends RecyclerView.ViewHolder {
        CheckBox cb_answer_chooice;


        public ViewNormalHolder(View itemView) {
            super(itemView);

            cb_answer_chooice = itemView.findViewById(R.id.cb_answer_chooice);
        }

        void bindView(final int position, final ArrayList<String> list) {


            cb_answer_chooice.setText(list.get(position));

            // The listener is set on every bind, so a recycled holder reacts with the position it
            // was last bound to. showCallBack must be set before the first check change, or the
            // callback calls below throw a NullPointerException.
            cb_answer_chooice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!AnswerChooiceAdapter.this.answered) {
                        // Types other than "1" and "4" allow several choices. Each change recolors
                        // the row, updates mAnswerMap and calls showNext with "确定", without
                        // grading.
                        if (!type.equals("1") && !type.equals("4")){
                            if (!isChecked) {
                                cb_answer_chooice.setTextColor(mContext.getResources().getColor(R.color.color_text_76));
                                mAnswerMap.remove(position);
                                cb_answer_chooice.setChecked(false);

                            } else {
                                cb_answer_chooice.setTextColor(mContext.getResources().getColor(R.color.tab_layout_color));
                                mAnswerMap.put(position, cb_answer_chooice.getText().toString());
                            }
                            showCallBack.showNext("确定");
                            return;
                        }
                        // Grading looks only at the first character: with mRight "B", an option
                        // reading "B. ..." counts as correct. Option text must be non-empty, or
                        // substring throws.
                        if (cb_answer_chooice.getText().toString().substring(0, 1).equals(mRight)) {
                            cb_answer_chooice.setTextColor(mContext.getResources().getColor(R.color.tab_layout_color));
                            mAnswerMap.put(position, cb_answer_chooice.getText().toString());
                            AnswerChooiceAdapter.this.answered = true;
                            showCallBack.showNext("jump");
                        } else {
                            cb_answer_chooice.setTextColor(mContext.getResources().getColor(R.color.red));
                            mAnswerMap.put(position, cb_answer_chooice.getText().toString());
                            showCallBack.showAnalysis();
                            AnswerChooiceAdapter.this.answered = true;
                            showCallBack.showNext("下一题");
                        }
                        // Only the tapped box is made unclickable; the other rows are held back by
                        // the answered flag.
                        cb_answer_chooice.setClickable(false);
                    }else {
                        cb_answer_chooice.setChecked(false);
                        if (!type.equals("1")){
                            if (!isChecked){
                                cb_answer_chooice.setChecked(true);
                                return;
                            }
                        }
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        if (mlist != null) {
            return mlist.size();
        } else {
            return 0;
        }

    }

    private ArrayList<String> mResultColor = new ArrayList<>();


    public void setShowCallBack(ShowCallBack showCallBack) {
        this.showCallBack = showCallBack;
    }

    /**
     * Appends the first character of each mAnswerMap value to stringBuffer and returns the whole
     * buffer. Text from earlier calls stays in the buffer, and the order follows HashMap
     * iteration, not row order.
     */
    public String getAnswerBuf() {

        for (String value : mAnswerMap.values()) {
            stringBuffer.append(value.substring(0, 1));

        }
        return stringBuffer.toString().substring(0, stringBuffer.length());

    }

    public void setResultColor(ArrayList<String> resultColor) {
        mResultColor = resultColor;

    }

    private ShowCallBack showCallBack;

    /**
     * Implemented by the caller. showAnalysis is called after a wrong graded answer. showNext
     * receives "jump" after a right one, "下一题" after a wrong one, and "确定" on any multi-choice
     * change.
     */
    public interface ShowCallBack {
        void showAnalysis();

        void showNext(String text);
    }

}
