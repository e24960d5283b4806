/*
 * Pages through the user's points history in a pull-to-refresh list. initDate connects
 * SpringView's refresh and load-more to loadIntegralList with a page size of 10, then triggers a
 * first refresh after 300 ms. getItegralList receives each page from the presenter. pageNum is
 * shared by the listener and the callback: page 1 replaces the list, later pages append to it, and
 * a failed later page moves the counter back. The adapter holds the same list instance, so
 * notifyDataSetChanged is enough to show changes.
 */
package com.example.marketsynergy.mine.intergral;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.base.view.ZjnViewHeader;
import com.example.marketsynergy.mine.adapter.IntegralDetailsAdapter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;

import app.common.ToastUtil;
import zjn.com.controller.callback.AchievementIntegralCallback;
import zjn.com.controller.presenter.MainPresenter;
import zjn.com.net.model.response.AchievementResult;
import zjn.com.net.model.response.IntegralListResult;

public class IntegralListActivity extends MyBaseActivity implements View.OnClickListener, AchievementIntegralCallback {
    private TextView tv_common_title;
    private SpringView sv_integral_list;
    private RecyclerView rv_integral_list;
    private TextView tv_common_title_back;
    private MainPresenter userCenterDto;
    private int pageNum = 1;
    private IntegralDetailsAdapter integralDetailsAdapter;
    private ArrayList<IntegralListResult.DataBean.ListBean> list = new ArrayList<>();

    @Override
    public void initView() {
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title.setText("积分明细");
        tv_common_title_back.setOnClickListener(this);
        sv_integral_list = findViewById(R.id.sv_integral_list);
        rv_integral_list = findViewById(R.id.rv_integral_list);
        sv_integral_list.setHeader(new ZjnViewHeader(this, null, null));
        userCenterDto = new MainPresenter();
        // The activity is registered as the AchievementIntegralCallback, but this screen only uses
        // the integral-list half of it.
        userCenterDto.setAchievementView(IntegralListActivity.this);
    }

    @Override
    public void initDate() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_integral_list.setLayoutManager(linearLayoutManager);
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
        rv_integral_list.setLayoutAnimation(animation);
        sv_integral_list.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the reply replace the list instead of being appended
                // to it.
                pageNum = 1;
                userCenterDto.loadIntegralList(pageNum, 10);

            }

            @Override
            public void onLoadmore() {
                // The counter moves forward before the request is sent. If the reply fails,
                // getItegralList moves it back, so the next load-more asks for the same page
                // again. For example, a failed page 3 sets pageNum back to 2, and the next pull
                // requests 3 again.
                pageNum++;
                userCenterDto.loadIntegralList(pageNum, 10);


            }
        });
        // Calls onRefresh after 300 ms, so page 1 loads without the user pulling.
        sv_integral_list.callFreshDelay(300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common_title_back:
                finish();
                break;
        }
    }

    /**
     * This screen only calls loadIntegralList, so this callback has nothing to do.
     */
    @Override
    public void getAchievement(AchievementResult result) {

    }

    @Override
    public void getItegralList(IntegralListResult result) {
        // The refresh and load indicators are stopped before the code is checked, so they end on
        // failure too.
        sv_integral_list.onFinishFreshAndLoad();
        if (result.getCode() == 0) {
            if (result.getCode() == 0) {
                try {
                    if (pageNum == 1) {
                        // On a refresh the old rows are cleared, then the new page is copied in.
                        // The reply's list is then pointed at this same instance.
                        list.clear();
                        list.addAll(result.getData().getList());
                        result.getData().setList(list);

                        // The adapter is created on the first successful reply, here or in the
                        // load-more branch; later refreshes only notify it.
                        if (integralDetailsAdapter == null) {

                            // The adapter is handed the list itself, so later clear/addAll calls
                            // followed by notifyDataSetChanged update what it shows.
                            integralDetailsAdapter = new IntegralDetailsAdapter(this, list);
                            rv_integral_list.setAdapter(integralDetailsAdapter);
                        } else {
                            integralDetailsAdapter.notifyDataSetChanged();

                        }
                    } else {
                        // Later pages append, so after pages 1 and 2 of 10 rows each the list
                        // holds 20 rows.
                        list.addAll(result.getData().getList());
                        result.getData().setList(list);
                        if (integralDetailsAdapter == null) {
                            integralDetailsAdapter = new IntegralDetailsAdapter(this, list);
                            rv_integral_list.setAdapter(integralDetailsAdapter);
                        } else {
                            integralDetailsAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown while reading the reply is printed and not rethrown.
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showShortToast(result.getMsg());
            }

        } else {
            // Only pages after the first are moved back. A failed refresh leaves the counter at 1.
            if (pageNum > 1) {
                pageNum--;
            }
            ToastUtil.showToast(result.getMsg());
        }
    }
}
