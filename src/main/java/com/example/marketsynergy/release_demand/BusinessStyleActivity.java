/*
 * Lets the user pick a business type from a two-column screen and hands the choice back to the
 * calling screen. initView registers this activity as the presenter's callback, shows a loading
 * dialog and requests the type tree. getBusinessList then fills the left list with top-level types
 * and flattens the first type's children and grandchildren into the right list. Tapping a left
 * entry rebuilds the right list for that type, and tapping a right entry finishes with result code
 * 200 carrying its id and label. Both click handlers depend on mResult and the adapters, which
 * exist only after a successful, non-empty response.
 */
package com.example.marketsynergy.release_demand;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.release_demand.adapter.BusinessListOneAdapter;
import com.example.marketsynergy.release_demand.adapter.BusinessListTwoAdapter;

import java.util.ArrayList;
import java.util.List;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.controller.callback.BusinessListCallback;
import zjn.com.controller.presenter.BusinessPresenter;
import zjn.com.net.model.request.BusinessListNewRequest;
import zjn.com.net.model.response.BusinessListResult;

public class BusinessStyleActivity extends MyBaseActivity implements View.OnClickListener, BusinessListOneAdapter.OnItemClickListener, BusinessListTwoAdapter.OnItemClickListenerTwo, BusinessListCallback {

    private TextView tv_common_title;
    private TextView tv_common_title_back;

    private RecyclerView rv_business_1;
    private RecyclerView rv_business_2;
    private BusinessListOneAdapter businessListOneAdapter;
    private BusinessListTwoAdapter businessListTwoAdapter;

    /**
     * Flattened rows for the right list, in tree order: status 2 marks a second-level heading and
     * status 3 one of its children. The right adapter receives this same list instance, and
     * onClick(int) rewrites it in place.
     */
    private List<BusinessListNewRequest.DataBean> data = new ArrayList<>();
    private BusinessPresenter businessPresenter;

    /**
     * Last successful, non-empty response; onClick(int) indexes into it, so it stays null until
     * getBusinessList accepts data.
     */
    private BusinessListResult mResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_style;
    }

    @Override
    public void initView() {
        //android 6.0以上使用透明状态栏和深色状态栏图标
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        tv_common_title_back = (TextView) findViewById(R.id.tv_common_title_back);

        rv_business_1 = (RecyclerView) findViewById(R.id.rv_business_1);
        rv_business_2 = (RecyclerView) findViewById(R.id.rv_business_2);

        tv_common_title.setText("业务类型");
        tv_common_title_back.setOnClickListener(this);
        businessPresenter = new zjn.com.controller.presenter.BusinessPresenter();
        businessPresenter.setBusinessListener(this);
        // customProgress is not declared here, so it comes from the base activity; getBusinessList
        // closes this dialog when the response arrives.
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        businessPresenter.loadBusinessTypes("");
    }

    @Override
    public void initDate() {
        // Each RecyclerView gets its own LinearLayoutManager because one manager instance cannot
        // be attached to two lists.
        LinearLayoutManager layoutManager = new LinearLayoutManager(BusinessStyleActivity.this, LinearLayoutManager.VERTICAL, false);
        rv_business_1.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(BusinessStyleActivity.this, LinearLayoutManager.VERTICAL, false);
        rv_business_2.setLayoutManager(layoutManager1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_common_title_back) {
            finish();
        }
    }

    @Override
    public void getBusinessList(BusinessListResult result) {
        // Dismissing before checking the code closes the dialog on both success and error
        // responses.
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            // A successful but empty response leaves both lists without adapters and shows no
            // message.
            if (result.getData().size() > 0) {
                mResult = result;
                businessListOneAdapter = new BusinessListOneAdapter(BusinessStyleActivity.this, result.getData());
                businessListOneAdapter.setOnRecyclerViewItemClickListener(this);
                rv_business_1.setAdapter(businessListOneAdapter);

                // Pre-fills the right list from the first top-level type. For example, children A
                // (with a1 and a2) and B (with none) give the rows A(2), a1(3), a2(3), B(2), and
                // a1 and a2 get the top-level type's id as parentId. Rows are appended without
                // clearing data first.
                for (int i = 0; i < result.getData().get(0).getChildren().size(); i++) {
                    BusinessListNewRequest.DataBean newRequest = new BusinessListNewRequest.DataBean();
                    newRequest.setId(result.getData().get(0).getChildren().get(i).getId());
                    newRequest.setStatus(2);
                    newRequest.setLabel(result.getData().get(0).getChildren().get(i).getLabel());
                    data.add(newRequest);
                    for (int j = 0; j < result.getData().get(0).getChildren().get(i).getChildren().size(); j++) {
                        BusinessListNewRequest.DataBean newRequest2 = new BusinessListNewRequest.DataBean();
                        newRequest2.setId(result.getData().get(0).getChildren().get(i).getChildren().get(j).getId());
                        newRequest2.setStatus(3);
                        newRequest2.setParentId(result.getData().get(0).getId());
                        newRequest2.setLabel(result.getData().get(0).getChildren().get(i).getChildren().get(j).getLabel());
                        data.add(newRequest2);
                    }
                }
                businessListTwoAdapter = new BusinessListTwoAdapter(BusinessStyleActivity.this, data);
                businessListTwoAdapter.setOnRecyclerViewItemClickListenerTwo(this);
                rv_business_2.setAdapter(businessListTwoAdapter);
            }
        } else {
            ToastUtil.showToast(result.getMsg());
        }
    }

    @Override
    public void onClick(int position) {
        data.clear();
        for (int i = 0; i < mResult.getData().get(position).getChildren().size(); i++) {
            BusinessListNewRequest.DataBean newRequest = new BusinessListNewRequest.DataBean();
            newRequest.setId(mResult.getData().get(position).getChildren().get(i).getId());
            newRequest.setStatus(2);
            newRequest.setLabel(mResult.getData().get(position).getChildren().get(i).getLabel());
            data.add(newRequest);
            for (int j = 0; j < mResult.getData().get(position).getChildren().get(i).getChildren().size(); j++) {
                BusinessListNewRequest.DataBean newRequest2 = new BusinessListNewRequest.DataBean();
                newRequest2.setId(mResult.getData().get(position).getChildren().get(i).getChildren().get(j).getId());
                newRequest2.setStatus(3);
                newRequest2.setLabel(mResult.getData().get(position).getChildren().get(i).getChildren().get(j).getLabel());
                data.add(newRequest2);
            }
        }

        // The adapter is handed the same list it already holds; the full notify is needed because
        // every row may have changed.
        businessListTwoAdapter.setData(data);
        businessListTwoAdapter.notifyDataSetChanged();

        // Moves the left list's highlight to the tapped type and rebinds it so the old highlight
        // is cleared.
        businessListOneAdapter.setThisPosition(position);
        businessListOneAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(int id, String label) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("label", label);
        setResult(200, intent);
        finish();
    }

}
