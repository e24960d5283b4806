/*
 * Shows the details of one market demand, loaded by the id string passed in the launching intent,
 * and lists its receivers so the user can open a group chat with one of them. initView binds the
 * views, creates the MarketPresenter and registers this activity as its project-info listener.
 * initDate uses that presenter, so initView must run first. It shows a loading dialog and asks for
 * the data. The presenter answers through getInfo, which closes the dialog and either fills the
 * views or shows the server's message.
 */
package com.example.marketsynergy.market_info;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.market_info.adapter.ReleativeListNewAdapter;

import io.rong.imkit.RongIM;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.controller.callback.ProjectInfoCallback;
import zjn.com.controller.presenter.MarketPresenter;
import zjn.com.net.model.response.ProjectInfoResult;

public class MyMarketInfoDetailGroupActivity extends MyBaseActivity implements View.OnClickListener, ReleativeListNewAdapter.OnItemClickListener, ProjectInfoCallback {
    private TextView tv_common_title, tv_common_title_back, tv_common_title_newadd,
            tv_market_info_detail_title, tv_market_info_detail_style, tv_market_info_detail_yx,
            tv_market_info_detail_city, tv_market_info_detail_money, tv_market_info_detail_time, tv_market_info_detail_unit, tv_market_info_detail_content, tv_market_info_detail;
    private RecyclerView rv_market_info_detail_list;
    /**
     * Created in initView and used in initDate; the results come back to this activity through
     * getInfo.
     */
    private MarketPresenter marketInfoListDto;
    private ReleativeListNewAdapter releativeListAdapter;
    private Button btn_market_info_commit;
    /**
     * Group id read from the "id" extra; it is null when the extra is absent and is passed on
     * unchanged.
     */
    private String mId;

    @Override
    public void initView() {
        mId=getIntent().getStringExtra("id");
        /*状态栏字体颜色 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        tv_common_title_back = (TextView) findViewById(R.id.tv_common_title_back);
        tv_common_title_newadd = (TextView) findViewById(R.id.tv_common_title_newadd);
        tv_market_info_detail_title = (TextView) findViewById(R.id.tv_market_info_detail_title);
        tv_market_info_detail_style = (TextView) findViewById(R.id.tv_market_info_detail_style);
        tv_market_info_detail_yx = (TextView) findViewById(R.id.tv_market_info_detail_yx);
        tv_market_info_detail_city = (TextView) findViewById(R.id.tv_market_info_detail_city);
        tv_market_info_detail_money = (TextView) findViewById(R.id.tv_market_info_detail_money);
        tv_market_info_detail_time = (TextView) findViewById(R.id.tv_market_info_detail_time);
        tv_market_info_detail_unit = (TextView) findViewById(R.id.tv_market_info_detail_unit);
        tv_market_info_detail_content = (TextView) findViewById(R.id.tv_market_info_detail_content);
        rv_market_info_detail_list = (RecyclerView) findViewById(R.id.rv_market_info_detail_list);
        tv_market_info_detail = (TextView) findViewById(R.id.tv_market_info_detail);
        btn_market_info_commit = (Button) findViewById(R.id.btn_market_info_commit);

        btn_market_info_commit.setOnClickListener(this);

        // The title is left empty and the add button is hidden; only the back button is wired up.
        tv_common_title.setText("");
        tv_common_title_back.setOnClickListener(this);
        tv_common_title_newadd.setVisibility(View.GONE);

        marketInfoListDto = new MarketPresenter();
        marketInfoListDto.setProjectInfoListener(this);
    }

    @Override
    public void initDate() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_market_info_detail_list.setLayoutManager(linearLayoutManager);
        // The dialog is kept in the inherited customProgress field so getInfo can dismiss it.
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        marketInfoListDto.loadDemandByGroupId(mId);
    }

    @Override
    public void onClick(View view) {
        // Only the back button has a case; clicks from any other view fall through and do nothing.
        switch (view.getId()) {
            case R.id.tv_common_title_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_market_info_detail_new;
    }

    @Override
    public void onClick(String userId, String userName) {
        try {
            // The group name is the user name with "xk" appended, e.g. "Sales" becomes "Salesxk";
            // any exception is printed and swallowed, so a failed start leaves this screen as it
            // is.
            RongIM.getInstance().startGroupChat(this, userId, userName + "xk");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getInfo(ProjectInfoResult result) {
        // Dismissed before the code check so the dialog closes on both success and error.
        LoadingDialog.dismissIfShowing(customProgress);
        // A code of 0 means success; any other code shows the message from the result as a toast.
        if (result.getCode()==0){
            tv_market_info_detail_title.setText(result.getData().getTitle());
            tv_market_info_detail_style.setText(result.getData().getBusiTypeName());
            tv_market_info_detail_yx.setText("预算金额:"+result.getData().getIntention());
            tv_market_info_detail_city.setBackground(getResources().getDrawable(R.drawable.text_bg_blue_trasf10));
            tv_market_info_detail_city.setText(result.getData().getAreaName());
            tv_market_info_detail_money.setBackground(getResources().getDrawable(R.drawable.text_bg_blue_trasf10));
            // Fixed unit suffixes are appended to the raw values, e.g. an amount of 3 shows as
            // "3亿" and a cycle of 2 as "2年".
            tv_market_info_detail_money.setText(result.getData().getAmount()+"亿");
            tv_market_info_detail_time.setBackground(getResources().getDrawable(R.drawable.text_bg_blue_trasf10));
            tv_market_info_detail_time.setText(result.getData().getCycle()+"年");
            tv_market_info_detail_unit.setBackground(getResources().getDrawable(R.drawable.text_bg_blue_trasf10));
            tv_market_info_detail_unit.setText(result.getData().getCustomer());
            tv_market_info_detail_content.setText(result.getData().getDemandDescribe());
            // The adapter is attached only when the receiver list has entries; an empty list
            // leaves the RecyclerView without an adapter.
            if (result.getData().getReceiverOfInformationEntityList().size()>0){
                for (int i=0;i<result.getData().getReceiverOfInformationEntityList().size();i++){
                    // Copies demand fields into each receiver entry before the adapter sees them;
                    // the second setDepName replaces the first, so depName ends up holding the
                    // title.
                    result.getData().getReceiverOfInformationEntityList().get(i).setEmpName(result.getData().getIntention());
                    result.getData().getReceiverOfInformationEntityList().get(i).setDepName(result.getData().getBusiTypeName());
                    result.getData().getReceiverOfInformationEntityList().get(i).setDepName(result.getData().getTitle());

                }
                releativeListAdapter = new ReleativeListNewAdapter(this, result.getData().getReceiverOfInformationEntityList());
                // Registering this activity makes a row tap call onClick(userId, userName), which
                // opens the group chat.
                releativeListAdapter.setOnItemClickListener(this);
                rv_market_info_detail_list.setAdapter(releativeListAdapter);
            }

        }else {
            ToastUtil.showToast(result.getMsg());
        }

    }
}
