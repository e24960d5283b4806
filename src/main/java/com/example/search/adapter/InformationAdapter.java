/*
 * Renders news search results in three layouts chosen per item by its style field: "0" is text
 * only, "1" has one image, and any other value has three images. getItemViewType maps the style to
 * a type code, then getItemView stores that code in mViewType and inflates the matching layout.
 * getViewHolder wraps the view in the holder class for the stored code, so it must follow the
 * getItemView call for the same view. onBindViewHolder dispatches on the holder's class to a bind
 * method that fills title, source and publish date, plus images that Glide loads from a fixed
 * server prefix.
 */
package com.example.search.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.search.R;

import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.SearchContentResult;

/**
 * 资讯
 */
public class InformationAdapter extends BaseRecyclerAdapter {

    /**
     * The codes 4, 5 and 6 only need to differ from one another, because getItemViewType,
     * getItemView and getViewHolder all switch on these same constants.
     */
    private static final int ITEM_TYPE_ONE = 4;
    private static final int ITEM_TYPE_TWO = 5;
    private static final int ITEM_TYPE_THREE = 6;

    private SearchContentResult.DataBean mList;
    private LayoutInflater inflater;
    /**
     * Type of the most recently inflated view; getItemView writes it and getViewHolder reads it,
     * and it is the only link between the two calls.
     */
    private int mViewType;
    private Activity activity;

    public InformationAdapter(Activity activity, SearchContentResult.DataBean list) {
        this.mList = list;
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // If mViewType holds none of the three codes, no holder is made and null is returned.
        RecyclerView.ViewHolder holder = null;
        switch (mViewType) {
            case ITEM_TYPE_ONE:
                holder = new InformationAdapter.MyViewHolder(view);
                break;
            case ITEM_TYPE_TWO:
                holder = new InformationAdapter.MyViewHolder2(view);
                break;
            case ITEM_TYPE_THREE:
                holder = new InformationAdapter.MyViewHolder3(view);
                break;
        }
        return holder;
    }

    @Override
    public View getItemView(int viewType, ViewGroup viewGroup) {
        // Stored before inflating so that the next getViewHolder call builds the holder matching
        // this layout.
        mViewType = viewType;
        switch (mViewType) {
            case ITEM_TYPE_ONE:
                return LayoutInflater.from(activity).inflate(R.layout.item_information_0, null);

            case ITEM_TYPE_TWO:
                return LayoutInflater.from(activity).inflate(R.layout.item_information_1, null);

            case ITEM_TYPE_THREE:
                return LayoutInflater.from(activity).inflate(R.layout.item_information_3, null);
        }
        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatching on the holder's class ties each bind method to the exact fields its holder
        // looked up.
        if (holder instanceof InformationAdapter.MyViewHolder) {
            bindItem1MyHolder((InformationAdapter.MyViewHolder) holder, position);
        } else if (holder instanceof InformationAdapter.MyViewHolder2) {
            bindItem2MyHolder((InformationAdapter.MyViewHolder2) holder, position);
        } else if (holder instanceof InformationAdapter.MyViewHolder3) {
            bindItem3MyHolder((InformationAdapter.MyViewHolder3) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // mList and its list must be non-null, since neither is checked here.
        return mList.getList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The null test runs first so equals is never called on a null style, and the next branch
        // gets the same protection by calling equals on the literal. A null or unknown style falls
        // through to three images, so style "2" or null gives ITEM_TYPE_THREE, which is 6.
        if (mList.getList().get(position).getStyle() != null && mList.getList().get(position).getStyle().equals("0")) {
            return ITEM_TYPE_ONE;
        } else if ("1".equals(mList.getList().get(position).getStyle())) {
            return ITEM_TYPE_TWO;
        } else {
            return ITEM_TYPE_THREE;
        }
    }

    /**
     * 无图资讯绑定
     */
    private void bindItem1MyHolder(InformationAdapter.MyViewHolder holder, int position) {
        SearchContentResult.DataBean data = mList;

        holder.tv_item_information_title.setText(data.getList().get(position).getTitle());
        holder.tv_item_information_gs.setText(data.getList().get(position).getSource());
        // The publish date is shown exactly as received, with no formatting.
        holder.tv_item_information_sj.setText(data.getList().get(position).getPubDate());

    }

    /**
     * 单图资讯绑定
     */
    private void bindItem2MyHolder(InformationAdapter.MyViewHolder2 holder, int position) {
        SearchContentResult.DataBean data = mList;
        // Only the first image path is used, so the item's image list needs at least one entry.
        String cover = "http://203.0.113.10:9999/" + data.getList().get(position).getImageList().get(0);

        // The small-image placeholder shows while Glide fetches the single picture.
        Glide.with(activity).load(cover).placeholder(R.mipmap.icon_default_xiaotu).into(holder.tv_item_information1_tp);
        holder.tv_item_information1_title.setText(data.getList().get(position).getTitle());
        holder.tv_item_information1_gs.setText(data.getList().get(position).getSource());
        holder.tv_item_information1_sj.setText(data.getList().get(position).getPubDate());

    }

    /**
     * 三图资讯绑定
     */
    private void bindItem3MyHolder(InformationAdapter.MyViewHolder3 holder, int position) {
        SearchContentResult.DataBean data = mList;

        holder.tv_item_information3_title.setText(data.getList().get(position).getTitle());
        holder.tv_item_information3_gs.setText(data.getList().get(position).getSource());
        holder.tv_item_information3_sj.setText(data.getList().get(position).getPubDate());

        // Indices 0, 1 and 2 are read, so every item typed as three-image needs at least three
        // image paths; any paths beyond the third are not shown.
        String cover1 = "http://203.0.113.10:9999/" + data.getList().get(position).getImageList().get(0);
        Glide.with(activity).load(cover1).placeholder(R.mipmap.icon_default_xiaotu).into(holder.iv_item_information3_icon1);
        String cover2 = "http://203.0.113.10:9999/" + data.getList().get(position).getImageList().get(1);
        Glide.with(activity).load(cover2).placeholder(R.mipmap.icon_default_xiaotu).into(holder.iv_item_information3_icon2);
        String cover3 = "http://203.0.113.10:9999/" + data.getList().get(position).getImageList().get(2);
        Glide.with(activity).load(cover3).placeholder(R.mipmap.icon_default_xiaotu).into(holder.iv_item_information3_icon3);
    }

    // 无图资讯 ViewHolder
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_information_title; // 标题
        TextView tv_item_information_gs; // 来源
        TextView tv_item_information_sj; // 时间

        public MyViewHolder(View view) {
            super(view);
            tv_item_information_title = view.findViewById(R.id.tv_item_information_title);
            tv_item_information_gs = view.findViewById(R.id.tv_item_information_gs);
            tv_item_information_sj = view.findViewById(R.id.tv_item_information_sj);
        }
    }

    // 单图资讯 ViewHolder
    class MyViewHolder2 extends RecyclerView.ViewHolder {
        TextView tv_item_information1_title;
        TextView tv_item_information1_gs;
        TextView tv_item_information1_sj;
        ImageView tv_item_information1_tp;

        public MyViewHolder2(View view) {
            super(view);
            tv_item_information1_title = view.findViewById(R.id.tv_item_information1_title);
            tv_item_information1_gs = view.findViewById(R.id.tv_item_information1_gs);
            tv_item_information1_sj = view.findViewById(R.id.tv_item_information1_sj);
            tv_item_information1_tp = view.findViewById(R.id.tv_item_information1_tp);
        }
    }

    // 三图资讯 ViewHolder
    class MyViewHolder3 extends RecyclerView.ViewHolder {
        TextView tv_item_information3_title;
        TextView tv_item_information3_gs;
        TextView tv_item_information3_sj;
        ImageView iv_item_information3_icon1;
        ImageView iv_item_information3_icon2;
        ImageView iv_item_information3_icon3;

        public MyViewHolder3(View view) {
            super(view);
            tv_item_information3_title = view.findViewById(R.id.tv_item_information3_title);
            tv_item_information3_gs = view.findViewById(R.id.tv_item_information3_gs);
            tv_item_information3_sj = view.findViewById(R.id.tv_item_information3_sj);
            iv_item_information3_icon1 = view.findViewById(R.id.iv_item_information3_icon1);
            iv_item_information3_icon2 = view.findViewById(R.id.iv_item_information3_icon2);
            iv_item_information3_icon3 = view.findViewById(R.id.iv_item_information3_icon3);
        }
    }
}
