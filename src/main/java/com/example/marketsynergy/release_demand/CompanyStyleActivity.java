/*
 * Lets the user pick a company or department and returns it to the calling screen, reusing the
 * business-type layout and row adapter. initView hides the left column and asks the presenter for
 * the department tree, with this activity as the callback. getCompanyList flattens every company
 * (status 2) and its departments (status 3) into the single visible list. Tapping a row finishes
 * with result code 200 carrying that row's id and label. The handlers use mResult and the
 * adapters, which are set only after a successful, non-empty response.
 */
package com.example.marketsynergy.release_demand;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.release_demand.adapter.BusinessListTwoAdapter;
import com.example.marketsynergy.release_demand.adapter.CompanyListOneAdapter;

import java.util.ArrayList;
import java.util.List;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.controller.callback.CompanyListCallback;
import zjn.com.controller.presenter.BusinessPresenter;
import zjn.com.net.model.request.BusinessListNewRequest;
import zjn.com.net.model.response.CompanyListResult;

public class CompanyStyleActivity extends MyBaseActivity implements View.OnClickListener, BusinessListTwoAdapter.OnItemClickListenerTwo, CompanyListOneAdapter.OnItemClickListener, CompanyListCallback {

    private TextView tv_common_title;
    private TextView tv_common_title_back;

    private RecyclerView rv_business_1;
    private RecyclerView rv_business_2;
    private BusinessListTwoAdapter businessListTwoAdapter;
    private CompanyListOneAdapter companyListOneAdapter;

    /**
     * Rows shown in the visible list, shared by reference with businessListTwoAdapter.
     */
    private List<BusinessListNewRequest.DataBean> data = new ArrayList<>();
    private BusinessPresenter businessPresenter;

    private LinearLayout ll_business_1;
    /**
     * Stored only when the response has data; stays null otherwise.
     */
    private CompanyListResult mResult;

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
        // The whole left column is hidden, so the company list is the only picker on screen.
        ll_business_1 = (LinearLayout) findViewById(R.id.ll_business_1);
        ll_business_1.setVisibility(View.GONE);
        rv_business_2 = (RecyclerView) findViewById(R.id.rv_business_2);

        tv_common_title.setText("公司");
        tv_common_title_back.setOnClickListener(this);
        businessPresenter = new zjn.com.controller.presenter.BusinessPresenter();
        businessPresenter.setCompanyListListener(this);
        // Same loading-dialog pattern as the other pickers; getCompanyList dismisses it.
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        businessPresenter.loadDepartmentTree();
    }

    @Override
    public void initDate() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(CompanyStyleActivity.this, LinearLayoutManager.VERTICAL, false);
        rv_business_1.setLayoutManager(layoutManager);
        // The left RecyclerView still gets a layout manager and an adapter but is never shown.
        rv_business_1.setVisibility(View.GONE);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(CompanyStyleActivity.this, LinearLayoutManager.VERTICAL, false);
        rv_business_2.setLayoutManager(layoutManager1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_common_title_back) {
            finish();
        }
    }

    @Override
    public void onClick(int position) {
        data.clear();
        for (int i = 0; i < mResult.getData().size(); i++) {
            BusinessListNewRequest.DataBean newRequest = new BusinessListNewRequest.DataBean();
            newRequest.setId(mResult.getData().get(position).getId());
            newRequest.setStatus(2);
            newRequest.setLabel(mResult.getData().get(i).getName());
            data.add(newRequest);
            for (int j = 0; j < mResult.getData().get(position).getDepartmentVos().size(); j++) {
                BusinessListNewRequest.DataBean newRequest2 = new BusinessListNewRequest.DataBean();
                newRequest2.setId(mResult.getData().get(position).getDepartmentVos().get(i).getId());
                newRequest2.setStatus(3);
                newRequest2.setLabel(mResult.getData().get(position).getDepartmentVos().get(i).getName());
                data.add(newRequest2);
            }
        }

        // The adapter already holds this list instance, so the notify is what makes the rebuilt
        // rows appear.
        businessListTwoAdapter.setData(data);
        businessListTwoAdapter.notifyDataSetChanged();

        companyListOneAdapter.setThisPosition(position);
        companyListOneAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(int id, String label) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("label", label);
        setResult(200, intent);
        finish();
    }

    @Override
    public void getCompanyList(CompanyListResult result) {
        // The dialog is dismissed before the code check so it closes on both success and error.
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            if (result.getData().size() > 0) {
                mResult = result;
                companyListOneAdapter = new CompanyListOneAdapter(CompanyStyleActivity.this, result.getData());
                companyListOneAdapter.setOnRecyclerViewItemClickListener(this);
                rv_business_1.setAdapter(companyListOneAdapter);

                // Flattens companies and departments in order. For example, company X with
                // departments d1 and d2, then company Y with none, gives X(2), d1(3), d2(3), Y(2),
                // and d1 and d2 get X's id as parentId. Rows are appended to data without clearing
                // it first.
                for (int i = 0; i < result.getData().size(); i++) {
                    BusinessListNewRequest.DataBean newRequest = new BusinessListNewRequest.DataBean();
                    newRequest.setId(result.getData().get(i).getId());
                    newRequest.setStatus(2);
                    newRequest.setLabel(result.getData().get(i).getName());
                    data.add(newRequest);
                    for (int j = 0; j < result.getData().get(i).getDepartmentVos().size(); j++) {
                        BusinessListNewRequest.DataBean newRequest2 = new BusinessListNewRequest.DataBean();
                        newRequest2.setId(result.getData().get(i).getDepartmentVos().get(j).getId());
                        newRequest2.setStatus(3);
                        newRequest2.setParentId(result.getData().get(i).getId());
                        newRequest2.setLabel(result.getData().get(i).getDepartmentVos().get(j).getName());
                        data.add(newRequest2);
                    }
                }
                businessListTwoAdapter = new BusinessListTwoAdapter(CompanyStyleActivity.this, data);
                businessListTwoAdapter.setOnRecyclerViewItemClickListenerTwo(this);
                rv_business_2.setAdapter(businessListTwoAdapter);
            }
        } else {
            // An error code shows the server message and leaves the lists unset.
            ToastUtil.showToast(result.getMsg());
        }
    }
}
