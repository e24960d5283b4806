/*
 * Shows a list with two row layouts, chosen per entry by its status: status 2 uses
 * item_business_list2 and every other status uses item_business_list3. getItemViewType turns the
 * status into a type, onCreateViewHolder turns the type into a holder, and onBindViewHolder
 * dispatches on the holder's class. Both holders show the label and, on tap, pass the entry's id
 * and label to the registered OnItemClickListenerTwo. setData swaps the list without redrawing, so
 * the caller must notify the adapter afterwards.
 */
package com.example.marketsynergy.release_demand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;

import java.util.List;

import zjn.com.net.model.request.BusinessListNewRequest;

public class BusinessListTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //上下文
    private Context mContext;

    private LayoutInflater inflater;

    //添加的item类型
    private static final int ITEM_TYPE_ONE = 1;

    private static final int ITEM_TYPE_TWO = 2;

    //列表数据集
    private List<BusinessListNewRequest.DataBean> mResult;


    public BusinessListTwoAdapter(Context mContext, List<BusinessListNewRequest.DataBean> mResult) {
        this.mResult = mResult;
        this.mContext = mContext;

        inflater = LayoutInflater.from(mContext);

    }

    //创建ViewHolder
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than ITEM_TYPE_TWO, which here means ITEM_TYPE_ONE, gets the second
        // holder class.
        if (viewType == ITEM_TYPE_TWO) {
            //处理显示
            return new ViewNormalHolder(inflater.inflate(R.layout.item_business_list2, parent, false));
        } else {
            return new ViewNormalHolderTwo(inflater.inflate(R.layout.item_business_list3, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, not view type. The two holders differ only in layout and
        // text view id.
        if (holder instanceof ViewNormalHolder)
            ((ViewNormalHolder) holder).bindView(position, mResult);//这里是直接传的mResult。
        else if (holder instanceof ViewNormalHolderTwo)
            ((ViewNormalHolderTwo) holder).bindView(position, mResult);//这里是直接传的mResult。
    }


    //UI复用ViewHolder绑定
    class ViewNormalHolderTwo extends RecyclerView.ViewHolder{//第二层
        TextView tvBusinessList3;

        public ViewNormalHolderTwo(View view) {
            super(view);
            tvBusinessList3 = view.findViewById(R.id.tv_business_list3);
        }

        void  bindView(int position, List<BusinessListNewRequest.DataBean> mlist){
            tvBusinessList3.setText(mlist.get(position).getLabel());
            tvBusinessList3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads id and label when the tap happens, from the list that was passed in at
                    // bind time.
                    int categoryId =mlist.get(position).getId();
                    String category_name =mlist.get(position).getLabel();
                    onRecyclerViewItemClickListener.onClick(categoryId,category_name);
                }
            });
        }


    }

    /**
     * Used for entries with status 2.
     */
    class ViewNormalHolder extends RecyclerView.ViewHolder {//第二层
        TextView tvBusinessList2;

        public ViewNormalHolder(View view) {
            super(view);
            tvBusinessList2 = view.findViewById(R.id.tv_business_list2);
        }

        void  bindView(int position, List<BusinessListNewRequest.DataBean> mlist){
            tvBusinessList2.setText(mlist.get(position).getLabel());
            tvBusinessList2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int categoryId =mlist.get(position).getId();
                    String category_name =mlist.get(position).getLabel();
                    onRecyclerViewItemClickListener.onClick(categoryId,category_name);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mResult.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Example: an entry with status 2 returns 2 and gets item_business_list2. Status 0 or 1
        // returns 1 and gets item_business_list3.
        BusinessListNewRequest.DataBean  model = mResult.get(position);
        if (model.getStatus() == 2) {
            return ITEM_TYPE_TWO;
        } else {
            return ITEM_TYPE_ONE;
        }
    }

    public void setData(List<BusinessListNewRequest.DataBean> result) {
        // Only replaces the reference, and nothing is redrawn until the caller notifies the
        // adapter.
        this.mResult = result;
    }
    public interface OnItemClickListenerTwo {
        void onClick(int id, String name);
    }

    /**
     * Shared by both holder classes and called from their click handlers, so it must be set before
     * the first tap.
     */
    private OnItemClickListenerTwo onRecyclerViewItemClickListener;

    public void setOnRecyclerViewItemClickListenerTwo(OnItemClickListenerTwo onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }
}
