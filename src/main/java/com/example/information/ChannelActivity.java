/*
 * Lets the user arrange news channels in a four-column grid and pick one. initDate asks
 * InformationPresenter for the channel list, and getClassList turns the reply into two lists for
 * ChannelAdapter. The user's own channels come from getPrivateClassifications and the rest from
 * getClassifications. Adapter callbacks delect and save send delete or save requests through the
 * same presenter, and their replies arrive in delectCustomized and saveCustomized. Each request
 * shows the loading dialog held in the shared customProgress field, and each reply dismisses it.
 */
package com.example.information;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.information.adapter.ChannelAdapter;
import com.example.information.adapter.ChannelEntity;
import com.example.information.helper.ItemDragHelperCallback;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.controller.callback.ClassListCallback;
import zjn.com.controller.presenter.InformationPresenter;
import zjn.com.net.model.response.DelectClassListResult;
import zjn.com.net.model.response.InformationClassListResult;
import zjn.com.net.model.response.SaveClassListResult;

public class ChannelActivity extends MyBaseActivity implements ChannelAdapter.OnClickListener1, ClassListCallback {

    private TextView tv_common_title;
    private TextView tv_common_title_back;

    private InformationPresenter informationClassDto;
    private GridLayoutManager manager;// 网格布局管理器
    private ItemTouchHelper helper;// 触摸移动、拖动Helper类
    private RecyclerView mRecy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_channal;
    }

    @Override
    public void initView() {
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        mRecy = findViewById(R.id.recy);

        tv_common_title.setText("所有栏目");

        tv_common_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Result code 201 with an empty intent; the back key in onKeyDown sends the same
                // result, so both ways of leaving report the same thing to the caller.
                setResult(201, intent);
                finish();
            }
        });
        // init() must run before any list arrives, because getClassList uses both manager and
        // helper, and neither is created anywhere else.
        init();
    }

    @Override
    public void initDate() {
        informationClassDto = new InformationPresenter();
        informationClassDto.setClassListListener(this);
        // Stored in customProgress so that getClassList can dismiss it when the presenter answers.
        customProgress = LoadingDialog.getInstance(this)
                .showWithMessage("", true, null);
        informationClassDto.loadClassList(2);
    }

    private void init() {
        // Four columns; the span lookup set in getClassList measures each cell against this count.
        manager = new GridLayoutManager(this, 4);
        mRecy.setLayoutManager(manager);
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        helper = new ItemTouchHelper(callback);
        // This one helper instance is passed into the adapter later, so drags started from adapter
        // items act on this RecyclerView.
        helper.attachToRecyclerView(mRecy);
    }

    @Override
    public void getClassList(InformationClassListResult result) {
        LoadingDialog.dismissIfShowing(customProgress);
        // Only code 0 builds the grid; any other code leaves the list empty and shows the server
        // message instead.
        if (result.getCode()==0){
            // Both lists copy only the id and name of each entry: items holds the private
            // classifications and otherItems the general ones.
            List<ChannelEntity> items = new ArrayList<>();
            for (int i = 0; i < result.getData().getPrivateClassifications().size(); i++) {
                ChannelEntity channelEntity = new ChannelEntity();
                channelEntity.setId(result.getData().getPrivateClassifications().get(i).getId());
                channelEntity.setName(result.getData().getPrivateClassifications().get(i).getName());
                items.add(channelEntity);
            }

            List<ChannelEntity> otherItems = new ArrayList<>();
            for (int i = 0; i < result.getData().getClassifications().size(); i++) {
                ChannelEntity channelEntity = new ChannelEntity();
                channelEntity.setId(result.getData().getClassifications().get(i).getId());
                channelEntity.setName(result.getData().getClassifications().get(i).getName());
                otherItems.add(channelEntity);
            }

            final ChannelAdapter adapter = new ChannelAdapter(this, helper, items, otherItems);
            adapter.setOnClickListener1(this);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = adapter.getItemViewType(position);
                    // View types 1 and 3 take one of the four columns, so four such cells share a
                    // row; any other type spans all four and sits on a row of its own.
                    return (viewType == 1 || viewType == 3) ? 1 : 4;
                }
            });
            mRecy.setAdapter(adapter);
            adapter.setOnMyChannelItemClickListener(new ChannelAdapter.OnMyChannelItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Intent intent = new Intent();
                    // position is used directly as an index into items, and the name found there
                    // goes back to the caller under "target" with result code 200.
                    intent.putExtra("target", items.get(position).getName());
                    intent.putExtra("position", position);
                    setResult(200, intent);
                    finish();
                }
            });
        }else {
            ToastUtil.showToast(result.getMsg());
        }
    }

    @Override
    public void delectCustomized(DelectClassListResult result) {
        LoadingDialog.dismissIfShowing(customProgress);
        // Success only dismisses the dialog; a failure also shows the server message.
        if (result.getCode()!=0){
            ToastUtil.showToast(result.getMsg());
        }
    }

    @Override
    public void saveCustomized(SaveClassListResult result) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode()!=0){
            ToastUtil.showToast(result.getMsg());
        }
    }

    @Override
    public void delect(int classificationId) {
        // Shows the dialog first; delectCustomized dismisses it when the delete reply arrives.
        customProgress = LoadingDialog.getInstance(this)
                .showWithMessage("", true, null);
        informationClassDto.deleteClassCustomized(classificationId);
    }

    @Override
    public void save(int classificationId) {
        // Shows the dialog first; saveCustomized dismisses it when the save reply arrives.
        customProgress = LoadingDialog.getInstance(this)
                .showWithMessage("", true, null);
        informationClassDto.saveClassCustomized(classificationId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(201, intent);
            finish();
            // Returning true consumes the back key, so the base handler never runs and result 201
            // is the only one set.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
