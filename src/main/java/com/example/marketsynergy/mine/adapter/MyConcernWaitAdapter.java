/*
 * Shows a read-only list of followed demands. Each row has a title, business type, budget, publish
 * date, a status badge and an optional result icon. The list passed to the constructor is held by
 * reference and may be null, in which case no rows are shown. bindView first picks the badge text,
 * color and background from demandStatus, and then separately decides the result icon from the
 * same value.
 */
package com.example.marketsynergy.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;

import java.util.List;

import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.ConcernListResult;

public class MyConcernWaitAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    private List<ConcernListResult.DataBean.ListBean> mlist;

    public MyConcernWaitAdapter(Context ctx, List<ConcernListResult.DataBean.ListBean> list) {
        mContext = ctx;
        mlist = list;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View inflate) {
        return new ViewNormalHolder(inflate);
    }

    @Override
    public View getItemView(int viewType, ViewGroup parent) {
        // Inflated without a parent, and every row uses this one layout whatever the viewType.
        return LayoutInflater.from(mContext).inflate(R.layout.item_market_info_already, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewNormalHolder) holder).bindView(position, mlist);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return mlist!=null?mlist.size():0;
    }

    class ViewNormalHolder extends RecyclerView.ViewHolder {
        TextView tv_item_market_info_title, tv_item_market_info_style, tv_item_market_info_time, tv_item_market_info_already_status,tv_item_market_info_yx;
        ImageView iv_item_market_info_already_result;

        public ViewNormalHolder(View itemView) {
            super(itemView);
            tv_item_market_info_title = itemView.findViewById(R.id.tv_item_market_info_title);
            tv_item_market_info_style = itemView.findViewById(R.id.tv_item_market_info_style);
            tv_item_market_info_yx = itemView.findViewById(R.id.tv_item_market_info_yx);
            tv_item_market_info_time = itemView.findViewById(R.id.tv_item_market_info_time);
            tv_item_market_info_already_status = itemView.findViewById(R.id.tv_item_market_info_already_status);
            iv_item_market_info_already_result = itemView.findViewById(R.id.iv_item_market_info_already_result);

        }

        void bindView(final int position, List<ConcernListResult.DataBean.ListBean> list) {
            tv_item_market_info_title.setText(list.get(position).getTitle());
            tv_item_market_info_style.setText(list.get(position).getBusiTypeName());
            // The budget value is appended to a fixed label, so a null intention would show as the
            // text "null".
            tv_item_market_info_yx.setText("预算金额:"+list.get(position).getIntention());
            tv_item_market_info_time.setText(list.get(position).getPubDate());
            list.get(position).getDemandStatus();//0：待处理，1：进行中，其他：已结束
            // Statuses 0 and 1 share the blue badge and differ only in text.
            if (list.get(position).getDemandStatus()==0){
                tv_item_market_info_already_status.setText("待处理");
                tv_item_market_info_already_status.setTextColor(mContext.getResources().getColor(R.color.col_login));
                tv_item_market_info_already_status.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_blue));
            }else if(list.get(position).getDemandStatus()==1){
                tv_item_market_info_already_status.setText("进行中");
                tv_item_market_info_already_status.setTextColor(mContext.getResources().getColor(R.color.col_login));
                tv_item_market_info_already_status.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_blue));
            }else {
                tv_item_market_info_already_status.setText("已结束");
                tv_item_market_info_already_status.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_item_market_info_already_status.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_grag));
            }
            // For example, status 3 shows the ended badge and the failure icon, while status 0
            // shows the pending badge and no icon.
            if(list.get(position).getDemandStatus()==2){
                iv_item_market_info_already_result.setVisibility(View.VISIBLE);
                iv_item_market_info_already_result.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_project_success));
            }else if(list.get(position).getDemandStatus()==3){
                iv_item_market_info_already_result.setVisibility(View.VISIBLE);
                iv_item_market_info_already_result.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_project_fail));
            }else {
                // The icon is hidden for all other statuses so a recycled row does not keep an
                // icon from an earlier item.
                iv_item_market_info_already_result.setVisibility(View.GONE);
            }

        }

    }
}
