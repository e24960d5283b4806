/*
 * Lets the user type a keyword, sends it to BusinessPresenter, and renders the returned business
 * categories as groups of tappable labels that open BusinessCompanyActivity. initView finds the
 * views and registers this activity as the presenter's listener. initDate attaches a text watcher
 * that switches the go button between its cancel and determine strings. onClick reads that label
 * back to choose between closing the screen and searching. getBusinessList is the presenter
 * callback: it dismisses the loading dialog and fills ll_business_style.
 */
package com.example.marketsynergy.business_style;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.google.android.material.internal.FlowLayout;

import java.util.HashMap;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.controller.callback.BusinessListCallback;
import zjn.com.controller.presenter.BusinessPresenter;
import zjn.com.net.model.response.BusinessListResult;

public class SearchBusinessActivity extends MyBaseActivity implements View.OnClickListener,BusinessListCallback {


    EditText etSearchContent;

    RelativeLayout rlSearchContent;

    TextView rlSearchGo;

    LinearLayout ll_business_style;

    private TextView tv_common_title_back;

    /**
     * Created in initView with this activity as its listener, so search results come back through
     * getBusinessList.
     */
    private BusinessPresenter businessListDto;
    private View inflate_content;
    /**
     * Maps each rendered child label to its id as a string; a repeated label keeps the id of the
     * last child rendered with it.
     */
    private HashMap<String, String> id_map = new HashMap<>();


    @Override
    public void initView() {

        tv_common_title_back = (TextView) findViewById(R.id.tv_common_title_back);

        tv_common_title_back.setOnClickListener(this);

        etSearchContent = (EditText) findViewById(R.id.et_search_content);
        rlSearchContent = (RelativeLayout) findViewById(R.id.rl_search_content);
        rlSearchGo = (TextView) findViewById(R.id.rl_search_go);
        ll_business_style = (LinearLayout) view.findViewById(R.id.ll_business_style);

        rlSearchGo.setOnClickListener(this);

        // Focus is requested so typing goes to the search field as soon as the screen opens.
        etSearchContent.setFocusable(true);
        etSearchContent.setFocusableInTouchMode(true);
        etSearchContent.requestFocus();


        businessListDto = new BusinessPresenter();
        businessListDto.setBusinessListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_business;
    }

    @Override
    public void initDate() {

        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field turns the button into cancel and any text turns it into
                // determine; onClick relies on this label to pick its action.
                if (editable.toString().isEmpty()) {
                    rlSearchGo.setText(getResources().getString(R.string.cancle));
                } else {
                    rlSearchGo.setText(getResources().getString(R.string.determine));
                }
            }
        });


    }

    /**
     * Holds the flow layout of the most recently inflated group; it stays null until a result with
     * at least one group has been rendered, and onClick checks it before clearing.
     */
    private FlowLayout fl_item_business_three;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search_go:
                // The button label is the only state deciding the action: while it reads cancel
                // the screen closes, otherwise a new search starts.
                if (rlSearchGo.getText().equals(getResources().getString(R.string.cancle))) {
                    finish();
                } else {
                    // Old results are removed before a new search so groups don't pile up, but
                    // both layouts are cleared only once an earlier render has set
                    // fl_item_business_three.
                    if(fl_item_business_three!=null){
                        fl_item_business_three.removeAllViews();
                       ll_business_style.removeAllViews();
                    }

                    // Kept in customProgress so getBusinessList can dismiss it when the result
                    // arrives.
                    customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
                    businessListDto.loadBusinessTypes(etSearchContent.getText().toString());
                }

                break;

            case R.id.tv_common_title_back:
                finish();

                break;

            default:
                break;
        }
    }

    @Override
    public void getBusinessList(BusinessListResult result) {
        // Dismissed first so the dialog closes on both the success path and the error path.
        LoadingDialog.dismissIfShowing(customProgress);
        // A code of 0 renders the groups; any other code only shows the server message and leaves
        // the layout as onClick left it.
        if (result.getCode() == 0) {
            if (result.getData().size() > 0) {
                for (int i = 0; i < result.getData().size(); i++) {
                    // One group view per data entry: its label goes into tv_item_business_two and
                    // its children become labels in its flow layout. For example, 2 groups with 3
                    // and 1 children add 2 group views holding 4 labels in total.
                    inflate_content = View.inflate(SearchBusinessActivity.this, R.layout.item_business_sytle, null);
                    TextView tvone = (TextView) inflate_content.findViewById(R.id.tv_item_business_two);
                    fl_item_business_three = (FlowLayout) inflate_content.findViewById(R.id.fl_item_business_three);


                    tvone.setText(result.getData().get(i).getLabel());


                    for (int k = 0; k < result.getData().get(i).getChildren().size(); k++) {
                        final View cat = LayoutInflater.from(SearchBusinessActivity.this).inflate(R.layout.item_business_text, null);

                        TextView tv = (TextView) cat.findViewById(R.id.tv_city);
                        tv.setText(result.getData().get(i).getChildren().get(k).getLabel());
                        // Stored as a String so the same value goes into id_map and into the
                        // intent extra.
                        final String itemId = result.getData().get(i).getChildren().get(k).getId() + "";
                        id_map.put(result.getData().get(i).getChildren().get(k).getLabel(), itemId);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent=new Intent(SearchBusinessActivity.this,BusinessCompanyActivity.class);
                                // The id is the one captured for this child when it was rendered.
                                intent.putExtra("id",itemId);
                                startActivity(intent);
                            }
                        });
                        // Each child label is added to this group's flow layout before the group
                        // itself is attached below.
                        fl_item_business_three.addView(cat);

                    }

                    // Groups are appended to ll_business_style in data order.
                    ll_business_style.addView(inflate_content);

                }
            }
        } else {
            ToastUtil.showToast(result.getMsg());
        }
    }
}
