/*
 * Shows the user's exchange records as a paged list inside a pull-to-refresh view. initView wires
 * the title, the back button and a MainPresenter that reports back to this activity. initDate
 * installs the list's layout manager and the refresh and load-more listeners, then starts the
 * first load. Each presenter result arrives in getExchangeList, which either replaces or extends
 * mList and then creates or refreshes the adapter. mPage is shared by the listeners and the
 * callback: refresh sets it to 1, load-more raises it, and a failed later page lowers it again.
 */
package com.example.marketsynergy.mine.intergral;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.base.view.ZjnViewHeader;
import com.example.marketsynergy.mine.adapter.ExchangeListAdapter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import app.common.ToastUtil;
import zjn.com.controller.callback.ExchangeListCallback;
import zjn.com.controller.presenter.MainPresenter;
import zjn.com.net.model.response.ExchangeListResult;

/**
 * @Describe: 兑换记录
 */
public class MyExchangeActivity extends MyBaseActivity implements View.OnClickListener, ExchangeListCallback {

    private TextView tv_common_title,tv_common_title_back;
    private RecyclerView rv_myanswer_history;
    private SpringView sv_myanswer_history;
    private ExchangeListAdapter exchangeListAdapter;    //兑换记录适配器
    private MainPresenter userCenterDto;
    /**
     * Page being requested; set before each request and read again in getExchangeList to choose
     * between replacing and appending.
     */
    private int mPage = 1;
    /**
     * Backing list for the adapter: both adapter constructions below receive this list object, and
     * later responses change it in place before notifyDataSetChanged.
     */
    private List<ExchangeListResult.DataBean.ListBean> mList = new ArrayList<>();

    @Override
    public void initView() {
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title.setText("兑换记录");
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title_back.setOnClickListener(this);

        rv_myanswer_history = findViewById(R.id.srv_myanswer_history);
        sv_myanswer_history = findViewById(R.id.sv_myanswer_history);
        sv_myanswer_history.setHeader(new ZjnViewHeader(this,null,null));

        // Registering this activity as the exchange view makes the presenter deliver results to
        // getExchangeList.
        userCenterDto = new MainPresenter();
        userCenterDto.setExchangeView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myanswer_history;
    }

    @Override
    public void initDate() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        rv_myanswer_history.setLayoutManager(mLinearLayoutManager);

        sv_myanswer_history.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                // Only the third argument varies between calls; it carries the page number.
                userCenterDto.loadExchanges(1,"",mPage);
            }

            @Override
            public void onLoadmore() {
                mPage++;
                userCenterDto.loadExchanges(1,"",mPage);
            }
        });

        // Starts the first load through onRefresh after a 300 ms delay, so page 1 is requested
        // without a user pull.
        sv_myanswer_history.callFreshDelay(300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_common_title_back:
                finish();
                break;
        }
    }

    @Override
    public void getExchangeList(ExchangeListResult exchangeListResult) {
        // Stops the refresh or load-more animation first, whether the response succeeded or not.
        sv_myanswer_history.onFinishFreshAndLoad();

        // A code of 0 is treated as success; any other code shows the server message.
        if (exchangeListResult.getCode() == 0){
            if (mPage == 1){
                mList.clear();
                mList.addAll(exchangeListResult.getData().getList());
                // Points the response at mList so that the getList() passed to the adapter just
                // below is mList itself.
                exchangeListResult.getData().setList(mList);
                if (exchangeListAdapter == null){
                    // The adapter is created on the first successful response, here or in the
                    // load-more branch.
                    exchangeListAdapter = new ExchangeListAdapter(this,exchangeListResult.getData().getList());
                    rv_myanswer_history.setAdapter(exchangeListAdapter);
                }else {
                    exchangeListAdapter.notifyDataSetChanged();
                }
            }else {
                mList.addAll(exchangeListResult.getData().getList());
                exchangeListResult.getData().setList(mList);
                if (exchangeListAdapter == null){
                    exchangeListAdapter = new ExchangeListAdapter(this,mList);
                    rv_myanswer_history.setAdapter(exchangeListAdapter);
                }else {
                    exchangeListAdapter.notifyDataSetChanged();
                }
            }

        }else {
            // Rolls the page back so the next load-more asks for the same page again: if page 3
            // fails, mPage goes from 3 to 2 and the next pull requests 3 again.
            if (mPage > 1){
                mPage--;
            }
            ToastUtil.showToast(exchangeListResult.getMsg());
        }
    }
}
