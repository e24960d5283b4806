/*
 * Shows one market demand in detail and lets the viewer edit it, chat with its receivers and
 * submit an evaluation. initView reads the id, detailType, target and xk extras, binds the views,
 * and registers the screen as listener on a MarketPresenter and on the shared EvaluateDialog.
 * onResume then shows a loading dialog and asks the presenter for the detail, so the page reloads
 * each time it returns to the front. getInfoDetail rebuilds the title, tag chips, receiver list
 * and status badge from the answer. commitAppeal sends an evaluation and closes the screen on
 * success, and both back paths set result 200 before finishing.
 */
package com.example.marketsynergy.market_info;

import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.market_info.adapter.ReleativeListAdapter;
import com.google.android.material.internal.FlowLayout;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

import app.common.EvaluateDialog;
import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.controller.callback.AppealCallback;
import zjn.com.controller.callback.MarketInfoCallback;
import zjn.com.controller.presenter.MarketPresenter;
import zjn.com.net.model.request.AppealRequst;
import zjn.com.net.model.response.AppealResult;
import zjn.com.net.model.response.MarketInfoDetailResult;
import zjn.com.net.model.response.MarketInfoListResult;

/**
 * 市场信息详情
 */
public class MyMarketInfoDetailActivity extends MyBaseActivity implements View.OnClickListener, ReleativeListAdapter.OnItemClickListener, EvaluateDialog.AppealListener, MarketInfoCallback, AppealCallback {

    //头部
    private TextView tv_common_title;
    private TextView tv_common_title_back;
    private TextView tv_common_title_newadd;

    private LinearLayout ll_market_info_detail_fail;
    private TextView tv_market_info_detail_title, tv_market_info_detail_style, tv_market_info_detail_yx, tv_market_info_detail_content, tv_market_info_detail, tv_market_info_detail_fail;
    private ImageView iv_project_status;
    private FlowLayout fl_market_info_status;
    /**
     * Demand id from the "id" extra, 0 if absent. It is used for loading, for editing and as the
     * pubId of an evaluation.
     */
    private int mId;
    /**
     * Passed unchanged to loadDemandDetail together with mId.
     */
    private int detailType;
    /**
     * target picks the receiver heading ("receive") and decides whether a row click opens a chat
     * ("concern" skips it).
     */
    private String target, xk;
    private RecyclerView rv_market_info_detail_list;
    private ReleativeListAdapter releativeListAdapter;
    /**
     * Chip texts, rebuilt on each detail load.
     */
    private ArrayList<String> status_list = new ArrayList<>();
    /**
     * Presenter that delivers both the detail and the evaluation results back to this activity
     * through its callbacks.
     */
    private MarketPresenter marketInfoListDto;


    @Override
    public int getLayoutId() {
        return R.layout.activity_market_info_detail;
    }

    @Override
    public void initView() {
        mId = getIntent().getIntExtra("id", 0);
        detailType = getIntent().getIntExtra("detailType", 0);
        target = getIntent().getStringExtra("target");
        xk = getIntent().getStringExtra("xk");
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //  透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //状态栏字体颜色为黑色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title_newadd = findViewById(R.id.tv_common_title_newadd);
        tv_market_info_detail_title = findViewById(R.id.tv_market_info_detail_title);
        tv_market_info_detail_title.setOnClickListener(this);
        tv_market_info_detail_style = findViewById(R.id.tv_market_info_detail_style);
        tv_market_info_detail_yx = findViewById(R.id.tv_market_info_detail_yx);
        tv_market_info_detail_content = findViewById(R.id.tv_market_info_detail_content);
        rv_market_info_detail_list = findViewById(R.id.rv_market_info_detail_list);
        tv_market_info_detail = findViewById(R.id.tv_market_info_detail);
        fl_market_info_status = findViewById(R.id.fl_market_info_status);
        iv_project_status = (ImageView) findViewById(R.id.iv_project_status);
        ll_market_info_detail_fail = findViewById(R.id.ll_market_info_detail_fail);
        tv_market_info_detail_fail = findViewById(R.id.tv_market_info_detail_fail);

        // The title bar stays blank; the demand title appears in its own view once loaded.
        tv_common_title.setText("");

        tv_common_title_back.setOnClickListener(this);
        tv_common_title_newadd.setVisibility(View.GONE);
        // When opened as the receiver, the list heading reads "information publisher", otherwise
        // "information receiver".
        if (target != null && target.equals("receive")) {
            tv_market_info_detail.setText("信息发布人");
        } else {
            tv_market_info_detail.setText("信息接收人");
        }

        marketInfoListDto = new MarketPresenter();
        marketInfoListDto.setMarketInfoListener(this);
        // EvaluateDialog is a shared instance, so the listener set here routes its submit to this
        // activity's commitAppeal.
        EvaluateDialog.getInstance().setAppealListener(this);
    }

    @Override
    public void initDate() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_market_info_detail_list.setLayoutManager(manager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume, before the request, so the evaluation result comes back to
        // this activity.
        marketInfoListDto.setAppealListener(this);
        //网络请求
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        // This runs on each resume, so returning from EditDemandActivity shows the edited data.
        // getInfoDetail dismisses the dialog.
        marketInfoListDto.loadDemandDetail(detailType, mId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common_title_back:
                // Result code 200 tells the caller the screen was left, the same as the hardware
                // back in onKeyDown.
                setResult(200);
                finish();
                break;
            case R.id.tv_market_info_detail_title:
                //编辑信息详情
                EditDemandActivity.open(MyMarketInfoDetailActivity.this, mId);
                break;
            case R.id.btn_market_info_commit:
                break;
        }
    }


    @Override
    public void getInfoList(MarketInfoListResult result) {

    }

    @Override
    public void getInfoDetail(MarketInfoDetailResult result) {
        // The loading dialog is closed before the code is checked, so it also goes away on
        // failure.
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            // Clearing both the list and the flow layout keeps repeated loads from stacking
            // duplicate chips.
            status_list.clear();
            fl_market_info_status.removeAllViews();
            //评价弹框
            if (result.getData().getIsEvaluate() == 0) {
                EvaluateDialog.getInstance().show(this);
            }
            //标题
            tv_market_info_detail_title.setText(result.getData().getTitle());
            //项目信息
            tv_market_info_detail_style.setText(result.getData().getBusiTypeName());
            tv_market_info_detail_yx.setText("预算金额:" + result.getData().getIntention());
            tv_market_info_detail_content.setText(result.getData().getDemandDescribe());
            //流动布局
            if (result.getData().getAreaName() != null && !result.getData().getAreaName().isEmpty()) {
                status_list.add(result.getData().getAreaName());
            }
            if (result.getData().getIntention() != null && !result.getData().getIntention().isEmpty()) {
                status_list.add(result.getData().getIntention() + "万元");
            }
            if (result.getData().getCompetitionSituation() != null && !result.getData().getCompetitionSituation().isEmpty()) {
                status_list.add(result.getData().getCompetitionSituation());
            }
            if (result.getData().getInStages() != null && !result.getData().getInStages().isEmpty()) {
                status_list.add(result.getData().getInStages());
            }
            if (result.getData().getCustomer() != null && !result.getData().getCustomer().isEmpty()) {
                status_list.add(result.getData().getCustomer());
            }
            for (int i = 0; i < status_list.size(); i++) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_market_detail_status, null);
                TextView viewById = inflate.findViewById(R.id.tv_market_info_detail);
                viewById.setText(status_list.get(i));
                fl_market_info_status.addView(inflate);
            }

            //信息接收人列表，并收集各接收人的失败原因
            StringBuffer stringBuffer = new StringBuffer();
            // The list is dereferenced without a null check. When it is empty, the adapter is
            // removed so no earlier rows stay visible.
            if (result.getData().getReceiverOfInformationEntityList().size() > 0) {
                // Each receiver's failReasonOther plus a newline goes into the buffer used for
                // status 3 with detailType 0. The demand's budget, business type and title are
                // copied onto each receiver so the adapter rows can show them.
                for (int i = 0; i < result.getData().getReceiverOfInformationEntityList().size(); i++) {
                    stringBuffer.append(result.getData().getReceiverOfInformationEntityList().get(i).getFailReasonOther() + "\n");
                    result.getData().getReceiverOfInformationEntityList().get(i).setIntention(result.getData().getIntention());
                    result.getData().getReceiverOfInformationEntityList().get(i).setBusiTypeName(result.getData().getBusiTypeName());
                    result.getData().getReceiverOfInformationEntityList().get(i).setBar(result.getData().getTitle());
                }
                // A new adapter per load replaces the old rows with the current list.
                releativeListAdapter = new ReleativeListAdapter(this, result.getData().getReceiverOfInformationEntityList());
                releativeListAdapter.setOnItemClickListener(this);
                rv_market_info_detail_list.setAdapter(releativeListAdapter);
            } else {
                rv_market_info_detail_list.setAdapter(null);
            }

            // The status picks the badge: 3 shows the fail icon, 2 the success icon and 4 the
            // icon_yzf image. Any other value hides the badge and re-enables title editing.
            if (result.getData().getDemandStatus() == 3) {  //终止
                tv_market_info_detail_title.setEnabled(false);
                iv_project_status.setVisibility(View.VISIBLE);
                iv_project_status.setBackground(getResources().getDrawable(R.mipmap.icon_project_fail));
                // With detailType 0 the panel lists the collected receiver reasons, one per line;
                // otherwise it shows the demand's own failReason.
                if (result.getData().getDetailType() == 0) {
                    tv_market_info_detail_fail.setText(stringBuffer);
                    ll_market_info_detail_fail.setVisibility(View.VISIBLE);
                } else {
                    tv_market_info_detail_fail.setText(result.getData().getFailReason());
                    ll_market_info_detail_fail.setVisibility(View.VISIBLE);
                }
            } else if (result.getData().getDemandStatus() == 2) { //成交
                tv_market_info_detail_title.setEnabled(false);
                iv_project_status.setVisibility(View.VISIBLE);
                iv_project_status.setBackground(getResources().getDrawable(R.mipmap.icon_project_success));
                ll_market_info_detail_fail.setVisibility(View.GONE);
            } else if (result.getData().getDemandStatus() == 4) {
                tv_market_info_detail_title.setEnabled(false);
                iv_project_status.setVisibility(View.VISIBLE);
                iv_project_status.setBackground(getResources().getDrawable(R.mipmap.icon_yzf));
                ll_market_info_detail_fail.setVisibility(View.GONE);
            } else {
                tv_market_info_detail_title.setEnabled(true);
                iv_project_status.setVisibility(View.GONE);
                ll_market_info_detail_fail.setVisibility(View.GONE);
            }
        } else {
            // On a non-zero code only the server message is shown, and the views keep their
            // previous content.
            ToastUtil.showToast(result.getMsg());
        }
    }

    @Override
    public void onClick(String pid, String businessType) {
        try {
            if (target != null && target.equals("concern")) {

            } else {
                RongIM.getInstance().startGroupChat(this, pid, businessType + "xk");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Hardware back is consumed here to set result 200 before closing; other keys go to
            // the default handling.
            case KeyEvent.KEYCODE_BACK:
                setResult(200);
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void commitAppeal(int evaluatedEmpId, String remarks) {
        AppealRequst requst = new AppealRequst();
        requst.setPubId(mId);
        requst.setEvaluatedEmpId(evaluatedEmpId);
        requst.setRemarks(remarks);
        //网络请求
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        marketInfoListDto.submitEvaluation(requst);
    }

    @Override
    public void commitAppeal(AppealResult result) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            finish();
        }
        ToastUtil.showToast(result.getMsg());
    }
}
