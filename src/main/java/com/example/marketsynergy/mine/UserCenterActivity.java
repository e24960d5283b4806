/*
 * Personal-center screen that shows the user's name, title, department and avatar and links to
 * sub-screens. initView sets up two presenters: MainPresenter answers profile loads in
 * getUserInfo, and LoginPresenter answers logout in toUserLogout. The profile reloads on every
 * onResume, so changes made in sub-screens such as the profile editor show on return. Child result
 * codes are translated: 200 and a successful logout both end this screen with 33, and 101 ends it
 * with 22.
 */
package com.example.marketsynergy.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.mine.answer.AnswerListActivity;
import com.example.marketsynergy.mine.intergral.MyAchievementActivity;

import io.rong.imkit.RongIM;

import app.common.CircleTransform;
import app.common.DialogUtil;
import app.common.LoadingDialog;
import app.common.SpUtils;
import app.common.ToastUtil;
import app.common.UserKeys;
import zjn.com.controller.callback.LogoutCallback;
import zjn.com.controller.callback.UserInfoCallback;
import zjn.com.controller.presenter.LoginPresenter;
import zjn.com.controller.presenter.MainPresenter;
import zjn.com.net.model.response.UserInfoResult;
import zjn.com.net.model.response.UserLogoutResult;

public class UserCenterActivity extends MyBaseActivity implements View.OnClickListener, UserInfoCallback, LogoutCallback {

    private TextView tv_common_title_back, tv_usercenter_xm, tv_usercenter_zc, tv_usercenter_gs;
    private TextView tv_usercenter_wdgz, tv_usercenter_wdsc, tv_usercenter_wdzj, tv_usercenter_yjfk, tv_usercenter_sz, tv_usercenter_dthd, tv_usercenter_ss;
    private LinearLayout ll_usercenter_info;
    private ImageView iv_usercenter_photo;
    private Button btn_setting_exit;
    private LoginPresenter mUserLoginDto;
    private MainPresenter userCenterDto;
    /**
     * Read from stored preferences in initView; 0 hides the follow entry, and any other value,
     * including the -1 default, shows it.
     */
    private int concernType;
    private View view_appeal;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_home;
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initView() {
        concernType = SpUtils.getInt(UserKeys.concernTypeKey, -1);
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title_back.setOnClickListener(this);
        tv_usercenter_xm = findViewById(R.id.tv_usercenter_xm);

        tv_usercenter_zc = findViewById(R.id.tv_usercenter_zc);
        tv_usercenter_gs = findViewById(R.id.tv_usercenter_gs);

        tv_usercenter_wdgz = findViewById(R.id.tv_usercenter_wdgz);
        tv_usercenter_wdgz.setOnClickListener(this);
        tv_usercenter_wdzj = findViewById(R.id.tv_usercenter_wdzj);
        tv_usercenter_wdzj.setOnClickListener(this);
        tv_usercenter_wdsc = findViewById(R.id.tv_usercenter_wdsc);
        tv_usercenter_wdsc.setOnClickListener(this);
        tv_usercenter_yjfk = findViewById(R.id.tv_usercenter_yjfk);
        tv_usercenter_yjfk.setOnClickListener(this);
        tv_usercenter_sz = findViewById(R.id.tv_usercenter_sz);
        tv_usercenter_sz.setOnClickListener(this);

        ll_usercenter_info = findViewById(R.id.ll_usercenter_info);
        ll_usercenter_info.setOnClickListener(this);

        iv_usercenter_photo = findViewById(R.id.iv_usercenter_photo);

        btn_setting_exit = findViewById(R.id.btn_setting_exit);
        btn_setting_exit.setOnClickListener(this);

        tv_usercenter_dthd = findViewById(R.id.tv_usercenter_dthd);
        tv_usercenter_dthd.setOnClickListener(this);
        // Hidden from the start; nothing in this activity makes it visible again.
        tv_usercenter_dthd.setVisibility(View.GONE);

        tv_usercenter_ss = findViewById(R.id.tv_usercenter_ss);
        tv_usercenter_ss.setOnClickListener(this);

        userCenterDto = new MainPresenter();
        userCenterDto.setUserInfoView(UserCenterActivity.this);
        mUserLoginDto = new LoginPresenter();
        mUserLoginDto.setLogoutView(UserCenterActivity.this);

        if(concernType == 0){
            tv_usercenter_wdgz.setVisibility(View.GONE);
        }else{
            tv_usercenter_wdgz.setVisibility(View.VISIBLE);
        }
        view_appeal = findViewById(R.id.view_appeal);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on each return from a sub-screen, each time paired with the
        // dismiss in getUserInfo.
        customProgress = LoadingDialog.getInstance(UserCenterActivity.this).showWithMessage("", true, null);
        userCenterDto.loadUserInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_common_title_back:
                finish();
                break;
            case R.id.ll_usercenter_info:
                Intent intent = new Intent(this, UserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_setting_exit:
                // Logout starts only when the dialog's confirm listener fires; the loading dialog
                // is shown there, not on the first tap.
                DialogUtil.showContentDialog(UserCenterActivity.this, "提示", "确定退出么？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customProgress = LoadingDialog.getInstance(UserCenterActivity.this).showWithMessage("", true, null);
                                mUserLoginDto.logout();
                            }
                        });
                break;
            case R.id.tv_usercenter_wdgz:
                startActivity(new Intent(this, MyConcernActivity.class));
                break;
            case R.id.tv_usercenter_wdsc:
                startActivity(new Intent(this, MyCollectionActivity.class));
                break;
            case R.id.tv_usercenter_wdzj:
                Intent intent_zj = new Intent(this, MyAchievementActivity.class);
                // Request codes 102 and 11 are not checked in onActivityResult; only the returned
                // result code decides.
                startActivityForResult(intent_zj, 102);
                break;
            case R.id.tv_usercenter_yjfk:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.tv_usercenter_sz:
                Intent intent_sz = new Intent(this, SettingActivity.class);
                startActivityForResult(intent_sz, 11);
                break;
            case R.id.tv_usercenter_dthd:
                startActivity(new Intent(this, AnswerListActivity.class));
                break;
            case R.id.tv_usercenter_ss:
                ToastUtil.showToast("此功能阶段性开放，尽情期待");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is ignored. Example: a completed password change returns 200 from
        // ResetPwdActivity to SettingActivity, which returns 200 here, and this becomes 33 for
        // this screen's caller; a child returning 101 becomes 22.
        if (resultCode == 200) {
            setResult(33);
            finish();
        } else if (resultCode == 101){
            setResult(22);
            finish();
        }
    }

    @Override
    public void getUserInfo(UserInfoResult response) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (response.getCode() == 0) {
            // A successful load hides the appeal entry and its divider view.
            tv_usercenter_ss.setVisibility(View.GONE);
            view_appeal.setVisibility(View.GONE);
            String mEmpImg = "http://203.0.113.10:8098" + response.getData().getEmpImage();
            // Glide is only called on the main thread; otherwise the avatar is left as it was
            // while the text fields are still filled.
            if (Util.isOnMainThread()) {
                Glide.with(UserCenterActivity.this).load("http://203.0.113.10:8098" + response.getData().getEmpImage())
                        .placeholder(R.mipmap.icon_mrtx).transform(new CircleTransform(this)).into(iv_usercenter_photo);
            }
            tv_usercenter_xm.setText(response.getData().getEmpName());
            // Null or empty duties hide the title badge; otherwise it gets the text and a
            // background drawable. Nothing here sets it visible again, so once hidden it stays
            // hidden for later loads.
            if (response.getData().getDuties() == null || response.getData().getDuties().isEmpty()) {
                tv_usercenter_zc.setVisibility(View.GONE);
            } else {
                tv_usercenter_zc.setText(response.getData().getDuties());
                tv_usercenter_zc.setBackground(getResources().getDrawable(R.drawable.text_bg_ori_trasf10));
            }
            tv_usercenter_gs.setText(response.getData().getDepName());
        } else {
            ToastUtil.showToast(response.getMsg());
        }
    }

    @Override
    public void toUserLogout(UserLogoutResult response) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (response.getCode() == 0) {
            // The chat session is closed first, then the stored login keys are cleared and 33 is
            // returned.
            RongIM.getInstance().logout();

            SpUtils.putString(UserKeys.tokenKey, "");
            SpUtils.putString(UserKeys.empNameKey, "");
            SpUtils.putInt(UserKeys.layoutRoleKey, 0);
            SpUtils.putInt(UserKeys.specialRoleKey, 0);
            SpUtils.putString(UserKeys.pwdKey, "");
            setResult(33);
            finish();
        } else {
            ToastUtil.showToast(response.getMsg());
        }
    }
}
