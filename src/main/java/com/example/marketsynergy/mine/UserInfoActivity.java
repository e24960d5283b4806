/*
 * Shows the user's profile and lets them replace the avatar. Loading starts in initDate and is
 * answered in getUserInfo. Changing the avatar is a chain through one MainPresenter: the album
 * picker returns a file and uploadImages sends it. getUpdataImages then calls saveAvatar with the
 * first uploaded entry's URLs, and savePhoto shows the local file. Each step closes the previous
 * loading dialog before opening the next.
 */
package com.example.marketsynergy.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;

import app.common.CircleTransform;
import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.controller.callback.ImageUploadCallback;
import zjn.com.controller.callback.UserInfoCallback;
import zjn.com.controller.presenter.MainPresenter;
import zjn.com.net.model.response.BatchUploadImageResult;
import zjn.com.net.model.response.SavePhotoResult;
import zjn.com.net.model.response.UserInfoResult;

public class UserInfoActivity extends MyBaseActivity implements View.OnClickListener, UserInfoCallback, ImageUploadCallback {

    private TextView tv_common_title_back, tv_common_title;
    private ImageView iv_userinfo_jt1;
    private TextView tv_userinfo_phone, tv_userinfo_industry_type, tv_userinfo_company, tv_userinfo_post;
    private MainPresenter userCenterDto;
    private RelativeLayout rl_userinfo_jt;
    /**
     * Set from the picker result; savePhoto displays it after the server accepts the avatar, so it
     * must still hold the uploaded file then.
     */
    private File file;

    @Override
    public int getLayoutId() {
        return R.layout.activity_usercenter_userinfo;
    }

    @Override
    public void initDate() {
        // userCenterDto is created in initView, so this needs initView to have run first or the
        // call fails on null.
        customProgress = LoadingDialog.getInstance(UserInfoActivity.this).showWithMessage("", true, null);
        userCenterDto.loadUserInfo();
    }

    @Override
    public void initView() {
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title.setText("个人资料");
        tv_common_title_back.setOnClickListener(this);

        iv_userinfo_jt1 = findViewById(R.id.iv_userinfo_jt1);
        tv_userinfo_phone = findViewById(R.id.tv_userinfo_phone);
        tv_userinfo_industry_type = findViewById(R.id.tv_userinfo_industry_type);
        tv_userinfo_company = findViewById(R.id.tv_userinfo_company);
        tv_userinfo_post = findViewById(R.id.tv_userinfo_post);
        rl_userinfo_jt = findViewById(R.id.rl_userinfo_jt);
        rl_userinfo_jt.setOnClickListener(this);

        userCenterDto = new MainPresenter();
        userCenterDto.setUserInfoView(UserInfoActivity.this);
        userCenterDto.setImageView(UserInfoActivity.this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_userinfo_jt:
                // selectCount(1) caps the choice at one image even with multipleChoice, and
                // camera(true) also allows taking a new photo.
                Album.image(this).multipleChoice().camera(true).columnCount(2).selectCount(1)
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                                ArrayList<File> fileLists = new ArrayList<>();
                                for (int i = 0; i < result.size(); i++) {
                                    // The field keeps the last item of the result; with one
                                    // selection that is the chosen image.
                                    file = new File(result.get(i).getPath());
                                    fileLists.add(file);
                                }
                                customProgress = LoadingDialog.getInstance(UserInfoActivity.this).showWithMessage("", true, null);
                                // The sized array makes toArray return a File[] of exactly the
                                // list's length.
                                userCenterDto.uploadImages(fileLists.toArray(new File[fileLists.size()]));
                            }
                        })
                        .onCancel(new Action<String>() {
                            @Override
                            public void onAction(@NonNull String result) {
                            }
                        })
                        .start();
                break;
            case R.id.tv_common_title_back:
                finish();
                break;
        }
    }

    @Override
    public void getUserInfo(UserInfoResult response) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (response.getCode() == 0) {
            // Avatar loading is guarded by the main-thread check; the text fields are set
            // regardless.
            if (Util.isOnMainThread()) {
                Glide.with(UserInfoActivity.this).load("http://203.0.113.10:8098" + response.getData().getEmpImage()).placeholder(R.mipmap.icon_mrtx).transform(new CircleTransform(this)).into(iv_userinfo_jt1);
            }
            tv_userinfo_phone.setText(response.getData().getPhoneNumber());
            tv_userinfo_industry_type.setText(response.getData().getBtName());
            tv_userinfo_company.setText(response.getData().getDepName());
            tv_userinfo_post.setText(response.getData().getDuties());
        } else {
            ToastUtil.showToast(response.getMsg());
        }
    }

    @Override
    public void getUpdataImages(BatchUploadImageResult response) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (response.getCode() == 0) {
            customProgress = LoadingDialog.getInstance(UserInfoActivity.this).showWithMessage("", true, null);
            // Only the first uploaded entry is used; its thumbnail and location URLs are saved as
            // the avatar, and the reply comes to savePhoto.
            userCenterDto.saveAvatar(response.getData().get(0).getThumbnailUrl(), response.getData().get(0).getLocationUrl());
        } else {
            ToastUtil.showToast(response.getMsg());
        }
    }

    @Override
    public void savePhoto(SavePhotoResult response) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (response.getCode() == 0) {
            // Displays the local file rather than reloading from the server, so the new avatar
            // appears without another profile request.
            Glide.with(UserInfoActivity.this).load(file).placeholder(R.mipmap.icon_mrtx).transform(new CircleTransform(this)).into(iv_userinfo_jt1);
        } else {
            ToastUtil.showToast(response.getMsg());
        }
    }
}
