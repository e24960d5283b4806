/*
 * Shows the integral ranking: a card with the current user's avatar, name, rank and points, above
 * a paged list of other users' rankings. initView wires the views and a MainPresenter whose
 * results arrive in getDate. initDate sets up the list with a fall-down layout animation and the
 * refresh and load-more listeners, then starts the first load. Each successful response refreshes
 * the user card and either replaces or extends the shared list before the adapter is created or
 * notified. pageNum is shared between the listeners and getDate, which reads it to pick the branch
 * and lowers it when a later page fails.
 */
package com.example.marketsynergy.mine.intergral;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.base.view.ZjnViewHeader;
import com.example.marketsynergy.mine.adapter.IntegralRankingAdapter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;

import app.common.RoundedCornersTransformation;
import app.common.ToastUtil;
import zjn.com.controller.callback.RankingIntegralCallback;
import zjn.com.controller.presenter.MainPresenter;
import zjn.com.net.model.response.RankingIntergralResult;

/**
 *  积分排行
 */
public class RankingIntergralActivity extends MyBaseActivity implements View.OnClickListener, RankingIntegralCallback {

    private TextView tv_common_title,tv_common_title_back,tv_my_integral,
            tv_my_name,tv_my_ranking,tv_my_intergral_num;   //我的积分
    private ImageView iv_my_head_portrait;
    private RecyclerView rv_integral_list;  //积分排行列表
    private SpringView sv_integral_ranking;
    private MainPresenter userCenterDto;
    /**
     * Page being requested; reset to 1 on refresh, increased on load-more and lowered again when a
     * later page fails.
     */
    private int pageNum = 1;

    private IntegralRankingAdapter integralRankingAdapter;  //积分排行适配器
    /**
     * Backing list passed to the adapter in both branches; later pages are added to it in place
     * before notifyDataSetChanged.
     */
    private ArrayList<RankingIntergralResult.DataBeanX.DataBean.ListBean> list = new ArrayList<>();

    @Override
    public void initView() {
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title.setText("积分排行");
        tv_common_title_back.setOnClickListener(this);
        tv_my_integral = findViewById(R.id.tv_my_integral);
        tv_my_integral.setOnClickListener(this);
        // The view gets its click listener but starts hidden, so its branch in onClick runs only
        // once the view is visible.
        tv_my_integral.setVisibility(View.GONE);
        iv_my_head_portrait = findViewById(R.id.iv_my_head_portrait);
        tv_my_name = findViewById(R.id.tv_my_name);
        tv_my_ranking = findViewById(R.id.tv_my_ranking);
        tv_my_intergral_num = findViewById(R.id.tv_my_intergral_num);
        sv_integral_ranking = findViewById(R.id.sv_integral_ranking);
        rv_integral_list = findViewById(R.id.srv_integral_ranking);
        sv_integral_ranking.setHeader(new ZjnViewHeader(this,null,null));

        userCenterDto = new MainPresenter();
        userCenterDto.setRankingView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking_intergral;
    }

    @Override
    public void initDate() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        rv_integral_list.setLayoutManager(mLinearLayoutManager);
        // Plays the fall-down animation on the items when the list lays out its children.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this,R.anim.layout_animation_fall_down);
        rv_integral_list.setLayoutAnimation(controller);

        sv_integral_ranking.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                // Pages hold 10 entries; refresh and load-more both use this size.
                userCenterDto.loadIntegralRanking(pageNum,10);
            }

            @Override
            public void onLoadmore() {
                pageNum++;
                userCenterDto.loadIntegralRanking(pageNum,10);
            }
        });

        sv_integral_ranking.callFreshDelay(300);
    }

    @Override
    public void getDate(RankingIntergralResult rankingIntergralResult) {
        // Ends the refresh or load-more animation before the response is checked.
        sv_integral_ranking.onFinishFreshAndLoad();

        if (rankingIntergralResult.getCode() == 0){
            // The avatar path from the response is appended to the server base address; the
            // default icon shows until it loads, and the image gets rounded corners of 10.
            Glide.with(this).load("http://203.0.113.10:8098"+rankingIntergralResult.getData().getIntegralRankingVo().getHeadPortrait())
                    .placeholder(R.mipmap.icon_mrtx).transform(new RoundedCornersTransformation(this,10))
                    .into(iv_my_head_portrait);
            tv_my_name.setText(rankingIntergralResult.getData().getIntegralRankingVo().getUserName());
            // The user card is rewritten on every successful page, load-more included; for example
            // a ranking of 5 shows as "第 5 名".
            tv_my_ranking.setText("第 "+rankingIntergralResult.getData().getIntegralRankingVo().getRanking()+" 名");
            tv_my_intergral_num.setText(rankingIntergralResult.getData().getIntegralRankingVo().getIntegral()+"分");

            // Page 1 replaces the list contents; any later page appends its entries to those
            // already shown.
            if (pageNum == 1){
                list.clear();
                list.addAll(rankingIntergralResult.getData().getData().getList());
                // Points the response at the shared list so the response and the adapter both
                // refer to the same object.
                rankingIntergralResult.getData().getData().setList(list);
                if (integralRankingAdapter == null){
                    integralRankingAdapter = new IntegralRankingAdapter(this,list);
                    rv_integral_list.setAdapter(integralRankingAdapter);
                }else {
                    integralRankingAdapter.notifyDataSetChanged();
                }
            }else {
                list.addAll(rankingIntergralResult.getData().getData().getList());
                rankingIntergralResult.getData().getData().setList(list);
                // A load-more response creates the adapter if page 1 has not succeeded yet.
                if (integralRankingAdapter == null){
                    integralRankingAdapter = new IntegralRankingAdapter(this,list);
                    rv_integral_list.setAdapter(integralRankingAdapter);
                }else {
                    integralRankingAdapter.notifyDataSetChanged();
                }
            }

        }else {
            ToastUtil.showToast(rankingIntergralResult.getMsg());
            // A failed later page lowers pageNum so the next load-more retries it; page 1 stays at
            // 1.
            if (pageNum > 1){
                pageNum--;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_common_title_back:
                finish();
                break;
            case R.id.tv_my_integral:
                // Opens the achievement screen with request code 102.
                startActivityForResult(new Intent(this, MyAchievementActivity.class),102);
                break;
        }
    }
}
