/*
 * Lists point-earning tasks as rows, each with a title, a rule text, the points earned so far, a
 * progress bar against that task's cap, and an action button. The caller passes a map from task
 * name to earned points. The row count follows the map's size, while each position from 0 to 6 is
 * tied to one fixed task key that bindView looks up by name. When a task's points reach its cap,
 * the button turns gray, reads 已完成 and ignores clicks; otherwise a click opens a related screen or
 * finishes the hosting activity with result 101.
 */
package com.example.marketsynergy.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.mine.answer.Answer100Activity;
import com.example.marketsynergy.mine.answer.AnswerQuestionActivity;
import com.example.marketsynergy.mine.intergral.MyAchievementActivity;
import com.example.marketsynergy.release_demand.ReleaseDemandActivity;

import java.util.HashMap;

import zjn.com.common.common_recycleview.BaseRecyclerAdapter;

/**
 * Adapter built on BaseRecyclerAdapter; the context passed in also serves as the host activity,
 * which some click paths cast to MyAchievementActivity.
 */
public class MyIntegralAdapter extends BaseRecyclerAdapter {

    /**
     * Maps task name to points earned; it is read on every bind and is kept by reference, not
     * copied, so changes to the same map show on the next rebind.
     */
    private HashMap<String, Integer> mlist;

    /**
     * Used to inflate rows, load drawables and colors, and start activities; it must be a
     * MyAchievementActivity for rows 2, 5 and 6, whose clicks cast it.
     */
    private Context mContext;

    /**
     * A null map is tolerated for counting, since getItemCount then reports zero rows.
     */
    public MyIntegralAdapter(Context mContext, HashMap<String, Integer> list) {

        this.mContext = mContext;
        mlist = list;
    }


    /**
     * Wraps a row view from getItemView in the holder that bindView works on.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewNormalHolder(view);
    }

    /**
     * Passing false for attachToRoot takes layout params from the parent but leaves adding the
     * view to the RecyclerView.
     */
    @Override
    public View getItemView(int viewType, ViewGroup parent) {
        //通过inflater加载item样式
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_activity_integral_list, parent, false);
        return view;
    }

    /**
     * The cast holds because getViewHolder only ever creates ViewNormalHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        //传递数据,填充数据
        ViewNormalHolder holder = (ViewNormalHolder) _holder;
        holder.bindView(position, mlist);
    }

    /**
     * For example, seven entries give positions 0 to 6, one for each task branch in bindView.
     */
    @Override
    public int getItemCount() {
        return mlist != null ? mlist.size() : 0;
    }


    /**
     * Caches the five views of a row, so each bind only sets text, progress, background and the
     * click listener.
     */
    class ViewNormalHolder extends RecyclerView.ViewHolder {
        TextView tv_itegral_name;
        TextView tv_itegral_introduce;
        ProgressBar pb_itegral_num;
        TextView tv_itegral_num;
        TextView tv_itegral_qkk;


        public ViewNormalHolder(View itemView) {
            super(itemView);

            tv_itegral_name = itemView.findViewById(R.id.tv_itegral_name);
            tv_itegral_introduce = itemView.findViewById(R.id.tv_itegral_introduce);
            pb_itegral_num = itemView.findViewById(R.id.pb_itegral_num);
            tv_itegral_num = itemView.findViewById(R.id.tv_itegral_num);
            tv_itegral_qkk = itemView.findViewById(R.id.tv_itegral_qkk);

        }

        /**
         * Picks the task by position rather than by iterating the map, so each fixed key such as
         * 登录 must be present: its value is unboxed for setProgress and for the cap comparison, and
         * a missing key fails there. Positions outside 0 to 6 match no branch and leave the views'
         * content as it was before the listener is set.
         */
        void bindView(int position, HashMap<String, Integer> list) {
            if (position == 0) {
                //登录
                tv_itegral_name.setText("登录");
                tv_itegral_introduce.setText("每日首次登录获1分(上限1分)");
                // For example, 0 points shows 已获0分/上限1分 with the bar at 0 of 1.
                tv_itegral_num.setText("已获" + String.valueOf(list.get("登录")) + "分/上限1分");
                pb_itegral_num.setMax(1);
                pb_itegral_num.setProgress(list.get("登录"));
                // The done test uses the same number as the bar's max, so a full bar and the gray
                // 已完成 button always appear together in this branch.
                if (list.get("登录") >= 1) {
                    tv_itegral_qkk.setText("已完成");
                    tv_itegral_qkk.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_integral_gray));
                } else {
                    tv_itegral_qkk.setText("去看看");
                    tv_itegral_qkk.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_integral));
                    tv_itegral_qkk.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            } else if (position == 1) {
                //发布需求
                tv_itegral_name.setText("发布需求");
                tv_itegral_introduce.setText("每发布1条获10分，已获" + String.valueOf(list.get("发布需求")) + "分");
                tv_itegral_num.setText("已获" + String.valueOf(list.get("发布需求")) + "分");
                // Each release adds 10 points, so the bar fills in tenths; for example, 40 points
                // shows 40 of 100 and keeps the button active.
                pb_itegral_num.setMax(100);
                pb_itegral_num.setProgress(list.get("发布需求"));
                if (list.get("发布需求") >= 100) {
                    tv_itegral_qkk.setText("已完成");
                    tv_itegral_qkk.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_integral_gray));
                } else {
                    tv_itegral_qkk.setText("去看看");
                    tv_itegral_qkk.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_integral));
                    tv_itegral_qkk.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            } else if (position == 2) {
                //阅读资讯
                tv_itegral_name.setText("阅读资讯");
                tv_itegral_introduce.setText("有效阅读一篇获1分(上限5分)，已获" + String.valueOf(list.get("阅读资讯")) + "分");
                tv_itegral_num.setText("已获" + String.valueOf(list.get("阅读资讯")) + "分/上限5分");
                // For example, 3 points puts the bar at 3 of 5, and since 3 is below 5 the button
                // reads 去看看.
                pb_itegral_num.setMax(5);
                pb_itegral_num.setProgress(list.get("阅读资讯"));
                if (list.get("阅读资讯") >= 5) {
                    tv_itegral_qkk.setText("已完成");
                    tv_itegral_qkk.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_integral_gray));
                } else {
                    tv_itegral_qkk.setText("去看看");
                    tv_itegral_qkk.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_integral));
                    tv_itegral_qkk.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            } else if (position == 3) {
                //每周一答
                tv_itegral_name.setText("每周一答");
                tv_itegral_introduce.setText("每组每题积1分(答题满分5分)，已获" + String.valueOf(list.get("每周一答")) + "分");
                tv_itegral_num.setText("已获" + String.valueOf(list.get("每周一答")) + "分/上限5分");
                pb_itegral_num.setMax(5);
                pb_itegral_num.setProgress(list.get("每周一答"));
                if (list.get("每周一答") >= 5) {
                    tv_itegral_qkk.setText("已完成");
                    tv_itegral_qkk.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_integral_gray));
                } else {
                    tv_itegral_qkk.setText("去看看");
                    tv_itegral_qkk.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_integral));
                    tv_itegral_qkk.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            } else if (position == 4) {
                //百问百答
                tv_itegral_name.setText("百问百答");
                tv_itegral_introduce.setText("每组<90分积5分(满分10分)，已获" + String.valueOf(list.get("百问百答")) + "分");
                tv_itegral_num.setText("已获" + String.valueOf(list.get("百问百答")) + "分/上限5分");
                // Here the bar max and the done threshold are both 10; for example, 5 points shows
                // a half bar and keeps the button active.
                pb_itegral_num.setMax(10);
                pb_itegral_num.setProgress(list.get("百问百答"));
                if (list.get("百问百答") >= 10) {
                    tv_itegral_qkk.setText("已完成");
                    tv_itegral_qkk.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_integral_gray));
                } else {
                    tv_itegral_qkk.setText("去看看");
                    tv_itegral_qkk.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_integral));
                    tv_itegral_qkk.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            } else if (position == 5) {
                //分享
                tv_itegral_name.setText("分享");
                tv_itegral_introduce.setText("分享1次获1分(上限2分)，已获" + String.valueOf(list.get("分享")) + "分");
                tv_itegral_num.setText("已获" + String.valueOf(list.get("分享")) + "分/上限2分");
                // Sharing and collecting both cap at 2, so one action shows a half bar and a
                // second one grays the button.
                pb_itegral_num.setMax(2);
                pb_itegral_num.setProgress(list.get("分享"));
                if (list.get("分享") >= 2) {
                    tv_itegral_qkk.setText("已完成");
                    tv_itegral_qkk.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_integral_gray));
                } else {
                    tv_itegral_qkk.setText("去看看");
                    tv_itegral_qkk.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_integral));
                    tv_itegral_qkk.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            } else if (position == 6) {
                //收藏
                tv_itegral_name.setText("收藏");
                tv_itegral_introduce.setText("收藏1次获1分(上限2分)，已获" + String.valueOf(list.get("收藏")) + "分");
                tv_itegral_num.setText("已获" + String.valueOf(list.get("收藏")) + "分/上限2分");
                pb_itegral_num.setMax(2);
                pb_itegral_num.setProgress(list.get("收藏"));
                if (list.get("收藏") >= 2) {
                    tv_itegral_qkk.setText("已完成");
                    tv_itegral_qkk.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_integral_gray));
                } else {
                    tv_itegral_qkk.setText("去看看");
                    tv_itegral_qkk.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_integral));
                    tv_itegral_qkk.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }
            // A new listener is set on every bind, replacing the one from this holder's previous
            // position, so the captured position always matches the row now shown.
            tv_itegral_qkk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Comparing the label rather than the points keeps the click rule tied to what
                    // the branch above displayed, so a row shown as done does nothing.
                    if (tv_itegral_qkk.getText().equals("已完成")) {
                        return;
                    }
                    switch (position) {
                        // The login row has no action, so clicking its active button does nothing.
                        case 0:
                            //登录
                            break;
                        // The demand and quiz rows (1, 3 and 4) start a new screen on top and
                        // leave this one in place.
                        case 1:
                            //发布需求
                            mContext.startActivity(new Intent(mContext, ReleaseDemandActivity.class));
                            break;
                        // The reading, sharing and collecting rows all return the same code 101,
                        // so the result alone does not tell the caller which row was tapped.
                        case 2:
                            //阅读资讯
                            // close this screen and report result 101 to the caller
                            ((MyAchievementActivity) mContext).setResult(101);
                            ((MyAchievementActivity) mContext).finish();
                            break;
                        case 3:
                            //每周一答
                            mContext.startActivity(new Intent(mContext, AnswerQuestionActivity.class));
                            break;
                        case 4:
                            //百问百答
                            mContext.startActivity(new Intent(mContext, Answer100Activity.class));
                            break;
                        case 5:
                            //分享
                            ((MyAchievementActivity) mContext).setResult(101);
                            ((MyAchievementActivity) mContext).finish();
                            break;
                        // Like case 5, this casts the context, so a host other than
                        // MyAchievementActivity would throw ClassCastException here.
                        case 6:
                            //收藏
                            ((MyAchievementActivity) mContext).setResult(101);
                            ((MyAchievementActivity) mContext).finish();
                            break;
                    }
                }
            });

        }
    }
}
