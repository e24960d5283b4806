/*
 * Shows a list of information items in three row layouts, chosen per item by its style string:
 * text only, text with one image, or text with three images. getItemViewType picks the type from
 * the item's style. getItemView inflates the layout and stores that type in mViewType, which
 * getViewHolder then reads to build the matching holder, so the two calls must come in pairs.
 * onBindViewHolder sends each holder to its bind method, which copies title, source and
 * publication date. Images load through Glide from one host; when a load fails, the same path is
 * retried on a second host.
 */
package com.example.information.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.information.R;

import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.InformationListResult;

public class InformationListNewAdapter extends BaseRecyclerAdapter {
    /**
     * Response data read by reference; every count, type choice and bind goes through its
     * getList(), which must be non-null.
     */
    private InformationListResult.DataBean mList;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Type codes returned by getItemViewType and switched on in getItemView and getViewHolder;
     * only their distinctness matters here.
     */
    private static final int ITEM_TYPE_ONE = 4;
    private static final int ITEM_TYPE_TWO = 5;
    private static final int ITEM_TYPE_THREE = 6;
    /**
     * Last type passed to getItemView; getViewHolder has no type argument and depends on this
     * value to choose the holder class.
     */
    private int mViewType;
    public InformationListNewAdapter(Activity activiy, InformationListResult.DataBean mList) {
        this.mList = mList;
        inflater = LayoutInflater.from(activiy);
        activity = activiy;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {

        switch (mViewType) {
            case ITEM_TYPE_ONE:
                return new MyViewHolder(view);
            case ITEM_TYPE_TWO:
                return new MyViewHolder2(view);
            case ITEM_TYPE_THREE:
                return new MyViewHolder3(view);
        }
        // Reached when mViewType still holds its initial 0, which happens if getViewHolder runs
        // before any getItemView call.
        return null;
    }

    @Override
    public View getItemView(int viewType, ViewGroup parent) {

        // Must be stored before returning so the following getViewHolder call builds the holder
        // matching this layout.
        mViewType = viewType;
        switch (viewType) {
            case ITEM_TYPE_ONE:
                // Inflated with a null parent, so the root's layout_ attributes are not resolved
                // against the RecyclerView.
                return LayoutInflater.from(activity).inflate(R.layout.item_information_0, null);
            case ITEM_TYPE_TWO:
                return LayoutInflater.from(activity).inflate(R.layout.item_information_1, null);
            case ITEM_TYPE_THREE:
                return LayoutInflater.from(activity).inflate(R.layout.item_information_3, null);
        }


        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        //根据不同的类型 去展示每一项的内容区域
        if (holder instanceof MyViewHolder) {
            // Dispatch goes by holder class rather than by view type, so each bind method gets the
            // concrete holder it casts to.
            bindItem1MyHolder((MyViewHolder) holder, position);
        } else if (holder instanceof MyViewHolder2) {
            bindItem2MyHolder((MyViewHolder2) holder, position);
        } else if (holder instanceof MyViewHolder3) {
            bindItem3MyHolder((MyViewHolder3) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry in the list; an empty list shows nothing.
        return mList.getList().size();
    }

    @Override
    public int getItemViewType(int position) {
           // Style "0" gives the text-only type and "1" the single-image type; any other value,
           // such as "2", gives the three-image type. For example, style "1" returns 5, which
           // inflates item_information_1 and builds MyViewHolder2. A null style throws here
           // because equals is called on it.
           if(mList.getList().get(position).getStyle().equals("0")){
            return ITEM_TYPE_ONE;
        } else if (mList.getList().get(position).getStyle().equals("1")){
            return ITEM_TYPE_TWO;
        } else {
            return ITEM_TYPE_THREE;
        }
    }

    /**
     * Holder for the text-only row: title, source and publication date views.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_information_title;
        TextView tv_item_information_gs;
        TextView tv_item_information_sj;

        public MyViewHolder(View item) {
            super(item);
            tv_item_information_title = (TextView) item.findViewById(R.id.tv_item_information_title);
            tv_item_information_gs = (TextView) item.findViewById(R.id.tv_item_information_gs);
            tv_item_information_sj = (TextView) item.findViewById(R.id.tv_item_information_sj);
        }
    }

    /**
     * Fills the three text views from the item at position; no images are involved.
     */
    private  void bindItem1MyHolder(MyViewHolder holder, int position){
        holder.    tv_item_information_title.setText(mList.getList()
                .get(position)
                .getTitle());
        holder.    tv_item_information_gs.setText(mList.getList()
                .get(position)
                .getSource());
        holder.  tv_item_information_sj.setText(mList.getList()
                .get(position)
                .getPubDate());

    }

    /**
     * Holder for the single-image row: the same three text fields plus one ImageView.
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder {
        TextView tv_item_information1_title;
        TextView tv_item_information1_gs;
        TextView tv_item_information1_sj;
        ImageView tv_item_information1_tp;
        public MyViewHolder2(View item) {
            super(item);
            tv_item_information1_title = (TextView) item.findViewById(R.id.tv_item_information1_title);
            tv_item_information1_gs = (TextView) item.findViewById(R.id.tv_item_information1_gs);
            tv_item_information1_sj = (TextView) item.findViewById(R.id.tv_item_information1_sj);
            tv_item_information1_tp = (ImageView) item.findViewById(R.id.tv_item_information1_tp);
        }
    }
    /**
     * Needs at least one entry in the item's image list, or get(0) throws. The image request is
     * queued before the text is set; the two do not depend on each other.
     */
    private void bindItem2MyHolder(final MyViewHolder2 holder, final int position) {
        // The URL is the first host's prefix plus the first image entry; an entry "a.jpg" becomes
        // that prefix followed by "a.jpg".
        String   imageUrl =   "http://203.0.113.1/" + mList.getList()
                .get(position)
                .getImageList().get(0);
        Glide.with(activity)
                .load(imageUrl)
                .placeholder(R.mipmap.icon_default_xiaotu)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // fall back to the other image server
                        try {
                            // Retry on the other host with the same image entry, into the same
                            // ImageView; this second request has no listener, so a second failure
                            // is not retried.
                            String   imageUrl =   "http://203.0.113.2:9999/" + mList.getList()
                                    .get(position)
                                    .getImageList().get(0);
                            Glide.with(activity)
                                    .load(imageUrl)
                                    .placeholder(R.mipmap.icon_default_xiaotu)
                                    .into(holder.tv_item_information1_tp);
                        } catch (Exception e2) {
                            // Any exception while starting the retry is only printed, so the
                            // listener still returns normally.
                            e2.printStackTrace();
                        }
                        // Returning true tells Glide the failure is handled, so Glide does not
                        // apply its own error handling to the target that the retry now fills.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide put the loaded drawable into the ImageView as
                        // usual.
                        return false;
                    }
                })
                .into(holder.tv_item_information1_tp);


        // Text fields are filled the same way as in the text-only row.
        holder.    tv_item_information1_title.setText(mList.getList()
                .get(position)
                .getTitle());
        holder.    tv_item_information1_gs.setText(mList.getList()
                .get(position)
                .getSource());
        holder.  tv_item_information1_sj.setText(mList.getList()
                .get(position)
                .getPubDate());
    }

    /**
     * Holder for the three-image row: three text views and three ImageViews, filled in order from
     * image entries 0, 1 and 2.
     */
    class MyViewHolder3 extends RecyclerView.ViewHolder {
        TextView tv_item_information3_title;
        TextView tv_item_information3_gs;
        TextView tv_item_information3_sj;
        ImageView iv_item_information3_icon1;
        ImageView iv_item_information3_icon2;
        ImageView iv_item_information3_icon3;

        public MyViewHolder3(View item) {
            super(item);

            tv_item_information3_title = (TextView) item.findViewById(R.id.tv_item_information3_title);
            tv_item_information3_gs = (TextView) item.findViewById(R.id.tv_item_information3_gs);
            tv_item_information3_sj = (TextView) item.findViewById(R.id.tv_item_information3_sj);
            iv_item_information3_icon1 = (ImageView) item.findViewById(R.id.iv_item_information3_icon1);
            iv_item_information3_icon2 = (ImageView) item.findViewById(R.id.iv_item_information3_icon2);
            iv_item_information3_icon3 = (ImageView) item.findViewById(R.id.iv_item_information3_icon3);
        }
    }

    /**
     * Needs at least three image entries. The host order is the reverse of the single-image row:
     * the second host first, with the first host as fallback. For example, entries [a, b, c] go to
     * icon1, icon2 and icon3 in turn.
     */
    private void bindItem3MyHolder(final MyViewHolder3 holder, final int position) {
        holder.    tv_item_information3_title.setText(mList.getList()
                .get(position)
                .getTitle());
        holder.    tv_item_information3_gs.setText(mList.getList()
                .get(position)
                .getSource());
        holder.  tv_item_information3_sj.setText(mList.getList()
                .get(position)
                .getPubDate());

        // Entry 0 goes to the first icon; its fallback below targets the same view.
        String   imageUrl =   "http://203.0.113.2:9999/" + mList.getList()
                .get(position)
                .getImageList().get(0);
        Glide.with(activity)
                .load(imageUrl)
                .placeholder(R.mipmap.icon_default_xiaotu)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        try {
                            String   imageUrl =   "http://203.0.113.1/" + mList.getList()
                                    .get(position)
                                    .getImageList().get(0);
                            Glide.with(activity)
                                    .load(imageUrl)
                                    .placeholder(R.mipmap.icon_default_xiaotu)
                                    .into(holder.iv_item_information3_icon1);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // Returning true marks the failure as handled, leaving the ImageView to
                        // the fallback request.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.iv_item_information3_icon1);
        // Entry 1 goes to the second icon, with the same fallback pattern.
        String   imageUrl1 =   "http://203.0.113.2:9999/" + mList.getList()
                .get(position)
                .getImageList().get(1);
        Glide.with(activity)
                .load(imageUrl1)
                .placeholder(R.mipmap.icon_default_xiaotu)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        try {
                            String   imageUrl =   "http://203.0.113.1/" + mList.getList()
                                    .get(position)
                                    .getImageList().get(1);
                            Glide.with(activity)
                                    .load(imageUrl)
                                    .placeholder(R.mipmap.icon_default_xiaotu)
                                    .into(holder.iv_item_information3_icon2);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.iv_item_information3_icon2);
        // Entry 2 goes to the third icon, with the same fallback pattern.
        String   imageUrl2 =   "http://203.0.113.2:9999/" + mList.getList()
                .get(position)
                .getImageList().get(2);
        Glide.with(activity)
                .load(imageUrl2)
                .placeholder(R.mipmap.icon_default_xiaotu)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        try {
                            String   imageUrl =   "http://203.0.113.1/" + mList.getList()
                                    .get(position)
                                    .getImageList().get(2);
                            Glide.with(activity)
                                    .load(imageUrl)
                                    .placeholder(R.mipmap.icon_default_xiaotu)
                                    .into(holder.iv_item_information3_icon3);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.iv_item_information3_icon3);



    }


    /**
     * Static, so a single value is shared by every instance of this adapter and outlives each one;
     * in this class it is written only by isInside(boolean).
     */
    private static boolean isInside = true;
    /**
     * Sets the shared static flag to the given value.
     */
    public void isInside(boolean inside){
        if(inside){
            isInside = true;
        } else {
            isInside = false;
        }
    }


}
