/*
 * Manages an editable list of lettered answer options, where every entry of mBase except the last
 * is shown as an option row with a text field and the last entry is shown as an add row. Add and
 * delete clicks change mBase through addItem and delectItem, tell the ItemNumListener, and then
 * notify the RecyclerView. A per-holder TextWatcher writes typed text back into mBase. The shared
 * isFirst, isFocus and selectPosition flags, set by add, delete and focus changes, choose which
 * entry receives that text.
 */
package com.example.marketsynergy.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.mine.MyAnswerBean;
import com.google.gson.Gson;

import java.util.ArrayList;

import app.common.ContainsEmojiEditText;
import app.common.DialogUtil;
import app.common.ToastUtil;
import zjn.com.common.common_recycleview.BaseRecyclerAdapter;

public class MyAnswerAdapter extends BaseRecyclerAdapter {
    /**
     * Backing list. Its last entry backs the add row, so the three default entries show as two
     * option rows plus the add row.
     */
    private ArrayList<MyAnswerBean> mBase = new ArrayList<>();
    private Context mContext;
    private static final int ITEM_TYPE_ADD_ROW = 1;
    private static final int ITEM_TYPE_OPTION = 2;
    private View inflate_one,inflate_two;
    private LayoutInflater inflater;
    /**
     * When true, typed text is saved at the row's bound position. addItem sets it and delectItem
     * clears it.
     */
    private boolean isFirst=true;
    private boolean isFocus=false;
    /**
     * Index of the option row whose field last gained focus. It is used only while isFocus is
     * true.
     */
    private int selectPosition;
    public MyAnswerAdapter(Context ctx) {
        mContext = ctx;
        inflater = LayoutInflater.from(ctx);
        //默认填写3个空格
        for(int i = 0; i < 3; i++){
            MyAnswerBean bean = new MyAnswerBean();
            bean.setTitle(numToLetter(i + 1));
            mBase.add(bean);
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View inflate) {
        // The holder type is chosen by identity against inflate_one, the last add-row view
        // inflated in getItemView. Any other view gets a ViewTwoHolder.
        return (inflate==inflate_one?new ViewNormalHolder(inflate):new ViewTwoHolder(inflate));
    }
    @Override
    public View getItemView(int viewType, ViewGroup parent) {
        // Each inflated view is also stored in inflate_one or inflate_two, which getViewHolder
        // relies on.
        return (viewType==ITEM_TYPE_OPTION?inflate_two=inflater.inflate(R.layout.item_myanswer,parent,false):(inflate_one=inflater.inflate(R.layout.item_answer_add,parent,false)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewNormalHolder){
            ((ViewNormalHolder) holder).bindView(position);
        }else {
            ((ViewTwoHolder) holder).bindView(position,mBase);
        }

    }

    @Override
    public int getItemCount() {
        return mBase.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the add row. With three entries, positions 0 and 1 are
        // options and position 2 is the add row.
        if (position+1==getItemCount())
            return ITEM_TYPE_ADD_ROW;
        return ITEM_TYPE_OPTION;
    }

    /**
     * 添加条目
     */
    int addItem(){
       isFirst=true;
       // Focus mode stays off until a field gains focus again.
       isFocus=false;

        int length = mBase.size();
        MyAnswerBean bean = new MyAnswerBean();
        // The title comes from the new count, so a fourth entry gets numToLetter(4), "D : ".
        bean.setTitle(numToLetter(length+1));
        mBase.add(bean);
        // Returns the new size, including the entry behind the add row.
        return mBase.size();
    }
    /**
     * 删除条目
     */
    void delectItem(int position){
        // Removal shifts the positions that rows captured at bind time, so saving by bound
        // position is turned off.
        isFirst=false;
        isFocus=false;
        mBase.remove(position);
        //重新编号标题
        for(int i = 0; i < mBase.size(); i++){
            MyAnswerBean bean = mBase.get(i);
            bean.setTitle(numToLetter(i+1));
        }

    }
    /**
     * 数据列表
     */
    public ArrayList<MyAnswerBean> getBean(){

        // Returns the adapter's own list, so callers read and change the live data.
        return mBase;
    }
    private ItemNumListener mItemNumListener;
    public void setItemNumListener(ItemNumListener mItemNumListener){
        this.mItemNumListener=mItemNumListener;
    }
    public interface  ItemNumListener{
       void addItem();
       void delectItem(int number);
    }
    /**
     * 数字转字母
     */
    private String numToLetter(int number){
        // Any number without a case here returns an empty string.
        if (number==1){
            return "A : ";
        }
        if (number==2){
            return "B : ";
        }
        if (number==3){
            return "C : ";
        }
        if (number==4){
            return "D : ";
        }
        if (number==5){
            return "E : ";
        }
        if (number==6){
            return "F : ";
        }
        if (number==8){
            return "G : ";
        }
        return "";
    }
    //默认类型
    class ViewNormalHolder extends RecyclerView.ViewHolder {
        TextView tv_item_answer_add;
        public ViewNormalHolder(@NonNull View itemView) {
            super(itemView);
            tv_item_answer_add=itemView.findViewById(R.id.tv_item_answer_add);
        }

        void bindView(final int position){
            tv_item_answer_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The size includes the add-row entry. At size 6 a click adds a seventh entry,
                    // and at size 7 it shows the limit toast.
                    if (mBase.size()>6){
                        ToastUtil.showToast("最多添加6个答案");
                        return;
                    }
                    addItem();
                    // The listener is called without a null check, so setItemNumListener must be
                    // called before the first add click.
                    mItemNumListener.addItem();
                    // This row's entry becomes an answer, and the new last entry is the add row.
                    notifyItemChanged(position);
                    notifyItemInserted(position+1);
                }
            });
        }
    }

    //展示类型
    class ViewTwoHolder extends RecyclerView.ViewHolder {
        TextView tv_item_myanswer_left,tv_item_myanswer_delect;
        ContainsEmojiEditText tv_item_myanswer_right;
        TextWatcher mWatcher;
        public ViewTwoHolder(@NonNull View itemView) {
            super(itemView);
            tv_item_myanswer_left=itemView.findViewById(R.id.tv_item_myanswer_left);
            tv_item_myanswer_right=itemView.findViewById(R.id.tv_item_myanswer_right);
            tv_item_myanswer_delect=itemView.findViewById(R.id.tv_item_myanswer_delect);
        }

        void bindView(final int position, ArrayList<MyAnswerBean> list){
            // The previous watcher is dropped so a recycled holder stops writing into the entry it
            // showed before.
            if (mWatcher != null) {
                tv_item_myanswer_right.removeTextChangedListener(mWatcher);
            }
            tv_item_myanswer_right.addTextChangedListener(mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    //新增条目后按当前位置保存内容
                    if (isFirst){
                        // Uses the position captured when this row was bound, not the holder's
                        // current position.
                        mBase.get(position).setContent(s.toString());
                    }
                    //选中后的条目时
                    if(isFocus){
                        mBase.get(selectPosition).setContent(s.toString());
                    }
                    Log.e("setOnFocus", new Gson().toJson(mBase));
                }
            });
            tv_item_myanswer_right.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // A focused row becomes the selected row; losing focus turns focus mode off.
                    if (hasFocus==true){
                        selectPosition=position;
                        isFocus=true;
                    }else {
                        isFocus=false;
                    }
                }
            });
            tv_item_myanswer_left.setText(list.get(position).getTitle());
            // setText fires the watcher just attached, so with isFirst true the same content is
            // written back to this entry.
            tv_item_myanswer_right.setText(list.get(position).getContent());
            tv_item_myanswer_delect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mContext must be an Activity, or this cast throws.
                    DialogUtil.showLogDialog((Activity) mContext, "提示", "是否删除这个答案？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // At size 3 only two option rows remain, so the delete is refused.
                            if (mBase.size()<=3){
                                ToastUtil.showToast("最少填写俩个选项");
                                return;
                            }
                            delectItem(position);
                            mItemNumListener.delectItem(position);
                            notifyItemRemoved(position);
                            // A full rebind follows because titles were renumbered and the
                            // positions captured by the remaining rows have all shifted.
                            notifyDataSetChanged();
                        }
                    });

                }
            });

        }
    }
}
