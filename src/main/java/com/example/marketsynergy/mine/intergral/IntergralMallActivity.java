/*
 * Lists redeemable items in a two-column staggered grid with pull-to-refresh and load-more, and
 * links to the user's exchange records. SpringView's callbacks call loadCommodities with an empty
 * first argument and the current pageNum. getDate, the IntergralMallCallback, merges each reply
 * into list. A first page that is empty or has no data hides the grid and shows the rl_no_date
 * placeholder instead. Later pages append to the same list that the adapter holds.
 */
package com.example.marketsynergy.mine.intergral;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.base.view.ZjnViewHeader;
import com.example.marketsynergy.login.learning.SpacesItemDecoration;
import com.example.marketsynergy.mine.adapter.IntegralMallAdapter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import app.common.ToastUtil;
import zjn.com.controller.callback.IntergralMallCallback;
import zjn.com.controller.presenter.MainPresenter;
import zjn.com.net.model.response.IntergralMallResult;

public class IntergralMallActivity extends MyBaseActivity implements View.OnClickListener, IntergralMallCallback {
    private TextView tv_common_title;
    private RecyclerView rv_integral_mall;
    private TextView tv_common_title_back;
    private SpringView sv_integral_mall;
    private TextView tv_my_exchange;
    private MainPresenter userCenterDto;
    private int pageNum = 1;
    private IntegralMallAdapter integralMallAdapter;
    private ArrayList<IntergralMallResult.DataBean.ListBean> list = new ArrayList<>();
    private List<IntergralMallResult.DataBean.ListBean> mlist;
    private RelativeLayout rl_no_date;

    @Override
    public void initView() {
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title_back.setOnClickListener(this);
        sv_integral_mall = findViewById(R.id.sv_integral_mall);
        rv_integral_mall = findViewById(R.id.rv_integral_mall);
        sv_integral_mall.setHeader(new ZjnViewHeader(this, null, null));
        tv_my_exchange = findViewById(R.id.tv_my_exchange);
        tv_my_exchange.setOnClickListener(this);
        rl_no_date = findViewById(R.id.rl_no_date);
        userCenterDto = new MainPresenter();
        // The activity is registered as the mall view before initDate triggers the first load, so
        // the replies arrive in getDate.
        userCenterDto.setMallView(IntergralMallActivity.this);


    }

    @Override
    public void initDate() {
        // Items fill two vertical columns, each row as tall as its own content.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_integral_mall.setLayoutManager(layoutManager);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(20);
        rv_integral_mall.addItemDecoration(spacesItemDecoration);
        sv_integral_mall.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                // A refresh starts again from page 1, passing an empty string as the first
                // argument.
                userCenterDto.loadCommodities("", pageNum);

            }

            @Override
            public void onLoadmore() {
                // The page number moves forward before the request; getDate moves it back if that
                // page fails.
                pageNum++;
                userCenterDto.loadCommodities("", pageNum);


            }
        });
        // Calls onRefresh after 300 ms to load page 1 without the user pulling.
        sv_integral_mall.callFreshDelay(300);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intergral_mall;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common_title_back:
                finish();
                break;
            case R.id.tv_my_exchange:
                startActivity(new Intent(this, MyExchangeActivity.class));
                break;
        }
    }

    @Override
    public void getDate(IntergralMallResult result) {
        // The indicators are stopped first, so they end whether the reply succeeds or fails.
        sv_integral_mall.onFinishFreshAndLoad();
        if (result.getCode() == 0) {
            if (pageNum == 1) {
                // The data null check runs before getList(), so a reply without data falls into
                // the empty branch instead of being dereferenced.
                if (result.getData() == null || result.getData().getList().size() <= 0) {
                    rl_no_date.setVisibility(View.VISIBLE);
                    sv_integral_mall.setVisibility(View.GONE);
                } else {
                    // Both views are set again here because an earlier empty reply may have hidden
                    // the grid.
                    rl_no_date.setVisibility(View.GONE);
                    sv_integral_mall.setVisibility(View.VISIBLE);
                    list.clear();
                    list.addAll(result.getData().getList());
                    // The reply's list is pointed at the activity's list, so both refer to the
                    // rows the adapter shows.
                    result.getData().setList(list);


                    // The adapter is created on the first non-empty reply (page 1 or load-more);
                    // later refreshes only notify it.
                    if (integralMallAdapter == null) {

                        integralMallAdapter = new IntegralMallAdapter(this, list);
                        rv_integral_mall.setAdapter(integralMallAdapter);
                    } else {
                        integralMallAdapter.notifyDataSetChanged();

                    }
                }

            } else {
                // On load-more, a reply with null data adds nothing. The adapter is still created
                // or notified below.
                if (result.getData() != null) {
                    list.addAll(result.getData().getList());
                    result.getData().setList(list);
                }
                if (integralMallAdapter == null) {
                    integralMallAdapter = new IntegralMallAdapter(this, list);
                    rv_integral_mall.setAdapter(integralMallAdapter);
                } else {
                    integralMallAdapter.notifyDataSetChanged();
                }

            }


        } else {
            // Only pages after the first are moved back. For example, a failed page 4 sets pageNum
            // to 3, so the next load-more asks for 4 again.
            if (pageNum > 1) {
                pageNum--;
            }
            ToastUtil.showToast(result.getMsg());
        }

    }
}
