/*
 * Shows a two-level list of business categories fetched through a presenter and opens other
 * screens from it. initView registers the fragment as the presenter's listener, shows a loading
 * dialog and starts the request. getBusinessList then closes the dialog and adds one row per
 * top-level category, with a tappable chip per child that opens the company screen for that
 * child's id. The search icon and the floating button open two other screens, and lifecycle hooks
 * report page timing and a timed event to Umeng analytics.
 */
package com.example.marketsynergy.business_style.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseFragment;
import com.example.marketsynergy.business_style.BusinessCompanyActivity;
import com.example.marketsynergy.business_style.CompanyBusinessActivity;
import com.example.marketsynergy.business_style.SearchBusinessActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.FlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import app.common.LoadingDialog;
import app.common.SpUtils;
import app.common.ToastUtil;
import app.common.UserKeys;
import zjn.com.controller.callback.BusinessListCallback;
import zjn.com.controller.presenter.BusinessPresenter;
import zjn.com.net.model.response.BusinessListResult;

/**
 * 业务界面
 */
public class BusinessStyleFragment extends MyBaseFragment implements View.OnClickListener, BusinessListCallback {
    private ImageView iv_find_search;
    private FlowLayout fl_item_business_three;
    private LinearLayout ll_business_style;
    /**
     * Entries are only ever added, never cleared, so a second response adds to the same map.
     */
    private HashMap<String, String> mId_map = new HashMap<>();
    private BusinessPresenter businessListDto;
    private FloatingActionButton fab;
    /**
     * Reassigned for every row, so after a load it points at the last inflated row.
     */
    private View inflate_content;
    /**
     * Likewise reassigned per chip, so it ends up holding only the last chip built.
     */
    private TextView tv_city;
    private final String mPageName = "业务界面";

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes have no parent to be resolved
        // against.
        return View.inflate(getContext(), R.layout.fragment_business_style, null);
    }

    @Override
    public void initView(View root) {
        ll_business_style = (LinearLayout) root.findViewById(R.id.ll_business_style);
        iv_find_search = (ImageView) root.findViewById(R.id.iv_find_search);
        iv_find_search.setOnClickListener(this);


        businessListDto = new BusinessPresenter();
        // The listener must be set before the request below, or the result would have no callback
        // to reach.
        businessListDto.setBusinessListener(this);
        // 数据请求与显示loading框
        customProgress = LoadingDialog.getInstance(getActivity()).showWithMessage("", true, null);
        // The dialog shown above is dismissed in getBusinessList, whichever result code comes
        // back.
        businessListDto.loadBusinessTypes("");

        // This button's clicks go to onClick under the tip id, and initData loads a GIF into it.
        fab = root.findViewById(R.id.tip);
        fab.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取时间
        Map<String, String> map = new HashMap<>();
        // The value is the stored user name, or empty, then ",时间：" and epoch milliseconds, so a
        // missing name gives a value starting with the comma.
        map.put("name", SpUtils.getString(UserKeys.nameKey, "")+",时间："+System.currentTimeMillis());
        // Sent on every onStart, so returning to the fragment records the event again.
        MobclickAgent.onEvent(getActivity(),"business_type",map);
    }

    @Override
    public void initData() {
        Glide.with(getActivity()).load(R.drawable.loading_00000).asGif().into(fab);
    }

    /**
     * 获取到业务结果
     */
    @Override
    public void getBusinessList(BusinessListResult businessListResult) {
        // Dismissed first so the dialog closes on both the success and the error branch.
        LoadingDialog.dismissIfShowing(customProgress);

        // Code 0 means success; any other code only shows the server message and builds nothing.
        if (businessListResult.getCode() == 0) {
            // An empty list adds no rows and leaves the layout as it was.
            if (businessListResult.getData().size() > 0) {
                for (int i = 0; i < businessListResult.getData().size(); i++) {
                    inflate_content = View.inflate(getActivity(), R.layout.item_business_sytle, null);
                    TextView tv_item_business_two = (TextView) inflate_content.findViewById(R.id.tv_item_business_two);
                    fl_item_business_three=inflate_content.findViewById(R.id.fl_item_business_three);
                    tv_item_business_two.setText(businessListResult.getData().get(i).getLabel());

                    // For example, two categories with three and one children give two rows and
                    // four chips.
                    for (int j=0;j<businessListResult.getData().get(i).getChildren().size() ; j++) {
                        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_business_text, null);
                        tv_city=view1.findViewById(R.id.tv_city);
                        tv_city.setText(businessListResult.getData().get(i).getChildren().get(j).getLabel());
                        // Ids are stored as strings keyed by the child label. A later child with
                        // the same label replaces the earlier id in the map; each chip keeps its own id.
                        final String childId = businessListResult.getData().get(i).getChildren().get(j).getId() + "";
                        mId_map.put(businessListResult.getData().get(i).getChildren().get(j).getLabel(), childId);
                        tv_city.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), BusinessCompanyActivity.class);
                                // The id is the one captured for this chip when it was created.
                                String word = ((TextView) view).getText().toString();
                                intent.putExtra("id", childId);
                                startActivity(intent);
                            }
                        });
                        // Each chip goes into the flow layout of its own category row.
                        fl_item_business_three.addView(view1);
                    }
                    // Rows are appended, not replaced, so each successful response adds rows below
                    // any already shown.
                    ll_business_style.addView(inflate_content);

                }
            }
        } else {
            ToastUtil.showToast(businessListResult.getMsg());
        }

    }


    @Override
    public void onClick(View v) {
        // Only the search icon and the floating button register this listener, so those are the
        // only ids handled.
        switch (v.getId()) {
            case R.id.iv_find_search:
                //业务搜索页面
                startActivity(new Intent(getActivity(), SearchBusinessActivity.class));
                break;
                case R.id.tip:
                startActivity(new Intent(getActivity(), CompanyBusinessActivity.class));
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same name, so Umeng can measure time spent on
        // this page.
        MobclickAgent.onPageStart("业务界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("业务界面");
    }
}
