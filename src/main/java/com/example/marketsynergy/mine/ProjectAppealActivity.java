/*
 * Lets the user file an appeal against one of their projects. initView registers the activity as
 * both the project-list callback and the appeal callback on one MainPresenter, then requests the
 * project list. getProjectList fills projectList with titles for the picker and projectMap with
 * title-to-id pairs. Tapping the project field opens the picker over those titles. Submit reads
 * the title back from that field, maps it to an id and sends it with the typed content, and
 * commitAppeal closes the loading dialog and finishes on success.
 */
package com.example.marketsynergy.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.common.LoadingDialog;
import app.common.PickerManager;
import app.common.ToastUtil;
import zjn.com.controller.callback.AppealCommitCallback;
import zjn.com.controller.callback.ProjectListCallback;
import zjn.com.controller.presenter.MainPresenter;
import zjn.com.net.model.request.AppealRequest;
import zjn.com.net.model.response.AddAppealResult;
import zjn.com.net.model.response.ProjectListResult;

public class ProjectAppealActivity extends MyBaseActivity implements View.OnClickListener, AppealCommitCallback, ProjectListCallback {

    private TextView tv_common_title;
    private TextView tv_usercenter_ss;
    private TextView tv_common_title_back;
    private Button btn_appeal_commit;

    private EditText et_appeal_content;
    private MainPresenter userCenterDto;
    private PickerManager pvOptions = new PickerManager();
    /**
     * Titles in load order, fed to the picker; each entry is also a key in projectMap.
     */
    private ArrayList<String> projectList = new ArrayList<>();
    /**
     * Maps a title to its project id; if two projects share a title, the later id overwrites the
     * earlier, so both picker entries resolve to it.
     */
    private HashMap<String, Integer> projectMap = new HashMap<>();



    @Override
    public int getLayoutId() {
        return R.layout.activity_appeal;
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initView() {
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title.setText("项目申诉");
        tv_common_title_back.setOnClickListener(this);

        tv_usercenter_ss = findViewById(R.id.tv_usercenter_ss);
        tv_usercenter_ss.setOnClickListener(this);
        btn_appeal_commit = findViewById(R.id.btn_appeal_commit);
        btn_appeal_commit.setOnClickListener(this);

        et_appeal_content = findViewById(R.id.et_appeal_content);

        userCenterDto = new MainPresenter();
        userCenterDto.setProjectView(ProjectAppealActivity.this);
        userCenterDto.setAppealView(ProjectAppealActivity.this);
        // The result arrives through getProjectList; until then both collections are empty and
        // tapping the project field only shows a toast.
        userCenterDto.loadMyProjects();

    }






    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_common_title_back:
                finish();
                break;
            case R.id.tv_usercenter_ss:
                // The picker opens only when at least one title has been loaded; the picker is
                // handed tv_usercenter_ss, the same view the submit case reads its text from.
                if(projectList != null && projectList.size() > 0){
                    pvOptions.showPicker(this, projectList, tv_usercenter_ss, "项目");
                    pvOptions.show();
                }else{
                    ToastUtil.showToast("没有可选项目");
                }
                break;
            case R.id.btn_appeal_commit:
                AppealRequest appealRequest = new AppealRequest();
                // The id is looked up by the field's current text, so any text that is not a
                // loaded title yields null and stops the submit here without a request.
                Integer pubId = projectMap.get(tv_usercenter_ss.getText().toString());
                if (pubId == null) {
                    ToastUtil.showToast("请选择项目");
                    break;
                }
                appealRequest.setPubId(pubId);
                appealRequest.setAppealContent(et_appeal_content.getText().toString());
                // Shown before the request and dismissed in commitAppeal, whatever code comes
                // back.
                customProgress = LoadingDialog.getInstance(ProjectAppealActivity.this).showWithMessage("", true, null);
                userCenterDto.submitProjectAppeal(appealRequest);
                break;
        }
    }

    @Override
    public void getProjectList(ProjectListResult response) {
        if(response.getCode() == 0){
            // Each item is appended to both collections; nothing clears them first, and only code
            // 0 is treated as success.
            for(int i = 0; i < response.getData().size(); i ++){
                projectList.add(response.getData().get(i).getTitle());
                projectMap.put(response.getData().get(i).getTitle(), response.getData().get(i).getId());
            }
        }else{
            ToastUtil.showToast(response.getMsg());
        }
    }

    @Override
    public void commitAppeal(AddAppealResult response) {
        LoadingDialog.dismissIfShowing(customProgress);
        // The server message is toasted on both outcomes; on success the toast follows the finish
        // request.
        if(response.getCode() == 0){
                finish();
        }
        ToastUtil.showToast(response.getMsg());
    }
}
