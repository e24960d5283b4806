/*
 * Lets the user mark a published item as failed. The screen reads publishId from the launching
 * Intent and requires one of two radio options plus a non-empty reason. It then shows a loading
 * dialog and sends the data through MarketPresenter. The presenter answers through getMarking,
 * which closes the dialog and toasts the server message in every case; on a response code of 0 it
 * also returns result code 200 to the caller and finishes.
 */
package com.example.marketsynergy.im;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.controller.callback.MarkingCallback;
import zjn.com.controller.presenter.MarketPresenter;
import zjn.com.net.model.response.MarkingFilaResult;

public class MarkingFailedActivity extends MyBaseActivity implements View.OnClickListener,MarkingCallback {
    private TextView tv_common_title,tv_common_title_back,tv_common_title_newadd;
    private RadioButton rb_marking_fail1,rb_marking_fail2;
    private EditText et_marking_fail_reason;
    private Button et_marking_fail_commit;

    /**
     * Does the submit; initView registers this activity as its listener, so the reply arrives in
     * getMarking.
     */
    private MarketPresenter marketInfoListDto;
    private int publishId;//信息发布id

    /**
     * 0 for the first radio option, 1 for the second. It is recomputed on every submit, so its
     * initial value is never sent.
     */
    int failType=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_marking_failed;
    }

    @Override
    public void initView() {
        // The light status bar flag exists only from API 23, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏颜色
        }
        marketInfoListDto=new MarketPresenter();
        marketInfoListDto.setMarketingListener(this);

        tv_common_title=findViewById(R.id.tv_common_title);
        tv_common_title.setText("标记失败");
        tv_common_title_back=findViewById(R.id.tv_common_title_back);
        tv_common_title_back.setOnClickListener(this);
        tv_common_title_newadd=findViewById(R.id.tv_common_title_newadd);
        tv_common_title_newadd.setVisibility(View.GONE);

        rb_marking_fail1=findViewById(R.id.rb_marking_fail1);
        rb_marking_fail2=findViewById(R.id.rb_marking_fail2);
        et_marking_fail_reason=findViewById(R.id.et_marking_fail_reason);
        et_marking_fail_commit=findViewById(R.id.et_marking_fail_commit);
        et_marking_fail_commit.setOnClickListener(this);

        // Falls back to 0 when the launching Intent carries no publishId extra.
        publishId = getIntent().getIntExtra("publishId",0);
    }

    @Override
    public void initDate() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_common_title_back:
                finish();
                break;
            case R.id.et_marking_fail_commit:
                String content=et_marking_fail_reason.getText().toString();
                // The option check runs before the text check, so with no option chosen only that
                // toast appears, even if the reason is also empty.
                if(rb_marking_fail1.isChecked()){
                    failType=0;
                }else if(rb_marking_fail2.isChecked()){
                    failType=1;
                }else{
                    ToastUtil.showToast("请选择失败原因");
                    return;
                }
                // Only an empty string is rejected; a reason made of spaces passes. For example,
                // the second option with reason "price" sends submitMarking(publishId, 0, 1,
                // "price").
                if(content.isEmpty()){
                    ToastUtil.showToast("请填写失败原因");
                }else{
                    // The dialog goes into the inherited customProgress field so that getMarking
                    // can dismiss it.
                    customProgress= LoadingDialog.getInstance(MarkingFailedActivity.this).showWithMessage("", true, null);
                    marketInfoListDto.submitMarking(publishId,0,failType,et_marking_fail_reason.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getMarking(MarkingFilaResult marketJWListResult) {
        LoadingDialog.dismissIfShowing(customProgress);
        // On any other code the activity stays open for another attempt; the toast below runs on
        // both paths.
        if(marketJWListResult.getCode()==0){
            setResult(200,new Intent());
            finish();
        }
        ToastUtil.showToast(marketJWListResult.getMsg());
    }
}
