/*
 * Shows a list of information entries in a RecyclerView, picking one of three row layouts for each
 * entry from its style string. getItemViewType maps each entry's style to a view-type code,
 * onCreateViewHolder inflates the matching layout into one holder class per code, and
 * onBindViewHolder picks a bind method by holder class to fill in title, source and publication
 * date. Count, type and bind all read the same DataBean given at construction, looking the entry
 * up again by position on every call.
 */
package com.example.information.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.information.R;

import zjn.com.net.model.response.InformationListResult;

public class InformationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the response data bean, not the list itself; every lookup goes through getList(), so
     * count, type and binding all reflect its current contents.
     */
    private InformationListResult.DataBean  mList;
    private LayoutInflater inflater;
private Activity activity;
    /**
     * View-type codes produced by getItemViewType and switched on in onCreateViewHolder; they only
     * need to be distinct from each other.
     */
    private static final int ITEM_TYPE_ONE = 1;
    private static final int ITEM_TYPE_TWO = 2;
    private static final int ITEM_TYPE_THREE = 3;
    public InformationListAdapter( Activity activity,InformationListResult.DataBean mList) {
        this.mList = mList;
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Stays null only for a type outside the three codes, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        switch (type) {
            case ITEM_TYPE_ONE:
                // Passing the parent with attachToRoot false applies the parent's layout params
                // while leaving RecyclerView to attach the view itself.
                holder = new MyViewHolder(inflater.inflate(R.layout.item_information_0, viewGroup, false));
                break;
            case ITEM_TYPE_TWO:
                holder = new MyViewHolder2(inflater.inflate(R.layout.item_information_1, viewGroup, false));
                break;
            case ITEM_TYPE_THREE:
                holder = new MyViewHolder3(inflater.inflate(R.layout.item_information_3, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Dispatching on holder class works because onCreateViewHolder creates exactly one holder
        // class per view type, so each bind method receives the holder shape it expects.
        if (viewHolder instanceof MyViewHolder) {
            bindItem1MyHolder((MyViewHolder) viewHolder, i);
        } else if (viewHolder instanceof MyViewHolder2) {
            bindItem2MyHolder((MyViewHolder2) viewHolder, i);
        } else if (viewHolder instanceof MyViewHolder3) {
            bindItem3MyHolder((MyViewHolder3) viewHolder, i);
        }
    }

    @Override
    public int getItemCount() {
        // Read afresh on each call, so the row count follows whatever list the bean currently
        // returns.
        return mList.getList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // equals is called on the style value, so an entry with a null style throws here; style
        // "0" gives type 1 and layout item_information_0, "1" gives type 2, and any other value
        // such as "2" or "" falls through to type 3.
        if( mList.getList().get(position).getStyle().equals("0")){
            return ITEM_TYPE_ONE;
        }else  if( mList.getList().get(position).getStyle().equals("1")){
            return ITEM_TYPE_TWO;
        }else {
            return ITEM_TYPE_THREE;


        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_information_title;//标题
        TextView tv_item_information_gs;//公司
        TextView tv_item_information_sj;//时间



        /**
         * Looks up the row's text views once per inflated row so that later binds, on recycled
         * rows too, only set text.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_item_information_title = itemView.findViewById(R.id.tv_item_information_title);
            tv_item_information_gs = itemView.findViewById(R.id.tv_item_information_gs);
            tv_item_information_sj = itemView.findViewById(R.id.tv_item_information_sj);

        }
    }

    class MyViewHolder2 extends RecyclerView.ViewHolder {
        TextView tv_item_information1_title;//标题
        TextView tv_item_information1_gs;//公司
        TextView tv_item_information1_sj;//时间
        ImageView tv_item_information1_tp;


        /**
         * Caches the type-two row's views, using the item_information1 ids from its layout.
         */
        public MyViewHolder2(View itemView) {

            super(itemView);
            tv_item_information1_title = itemView.findViewById(R.id.tv_item_information1_title);
            tv_item_information1_gs = itemView.findViewById(R.id.tv_item_information1_gs);
            tv_item_information1_sj = itemView.findViewById(R.id.tv_item_information1_sj);
            tv_item_information1_tp = itemView.findViewById(R.id.tv_item_information1_tp);

        }
    }


    class MyViewHolder3 extends RecyclerView.ViewHolder {
        TextView tv_item_information3_title;//标题
        TextView tv_item_information3_gs;//公司
        TextView tv_item_information3_sj;//时间
        ImageView iv_item_information3_icon1,iv_item_information3_icon2,iv_item_information3_icon3;



        /**
         * Caches the type-three row's text views and its three icon views.
         */
        public MyViewHolder3(View itemView) {

            super(itemView);
            tv_item_information3_title = itemView.findViewById(R.id.tv_item_information3_title);
            tv_item_information3_gs = itemView.findViewById(R.id.tv_item_information3_gs);
            tv_item_information3_sj = itemView.findViewById(R.id.tv_item_information3_sj);
            iv_item_information3_icon1 = itemView.findViewById(R.id.iv_item_information3_icon1);
            iv_item_information3_icon2 = itemView.findViewById(R.id.iv_item_information3_icon2);
            iv_item_information3_icon3 = itemView.findViewById(R.id.iv_item_information3_icon3);
        }
    }




    /**
     * Fills title, source and publication date from the entry at this position; the other two bind
     * methods do the same on their own holder's views.
     */
    private void bindItem1MyHolder(@NonNull MyViewHolder viewHolder, int position) {
        viewHolder.tv_item_information_title.setText( mList.getList().get(position).getTitle());//标题
        viewHolder.tv_item_information_gs.setText( mList.getList().get(position).getSource());//公司
        viewHolder.tv_item_information_sj.setText( mList.getList().get(position).getPubDate());//时间
    }

    /**
     * Same three text fields as the type-one bind, written to the type-two row's views.
     */
    private void bindItem2MyHolder(@NonNull MyViewHolder2 viewHolder, int position) {
        viewHolder.tv_item_information1_title.setText( mList.getList().get(position).getTitle());//标题
        viewHolder.tv_item_information1_gs.setText( mList.getList().get(position).getSource());//公司
        viewHolder.tv_item_information1_sj.setText( mList.getList().get(position).getPubDate());//时间
    }

    /**
     * Same three text fields as the other binds, written to the type-three row's views.
     */
    private void bindItem3MyHolder(@NonNull MyViewHolder3 viewHolder, int position) {
        viewHolder.tv_item_information3_title.setText( mList.getList().get(position).getTitle());//标题
        viewHolder.tv_item_information3_gs.setText( mList.getList().get(position).getSource());//公司
        viewHolder.tv_item_information3_sj.setText( mList.getList().get(position).getPubDate());//时间
    }

}
