/*
 * Runs a form for publishing a project demand and sends it to the server through DemandPresenter.
 * Most fields are typed in directly. Business type, helper company and company type come from
 * child activities that return a label and an id with result code 200. The region comes from a
 * three-level picker. That picker's lists are loaded from the local province, city and area tables
 * 50 ms after setup. The chosen ids and region names are kept in fields until commitDemand reads
 * them. The server's reply comes back through getCommitData, which closes the loading dialog and
 * may finish the screen.
 */
package com.example.marketsynergy.release_demand;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.release_demand.db.AreaBean;
import com.example.marketsynergy.release_demand.db.CityBean;
import com.example.marketsynergy.release_demand.db.DBManager;
import com.example.marketsynergy.release_demand.db.ProvinceBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.ContainsEmojiEditText;
import app.common.TimeSelector;
import app.common.DialogUtil;
import app.common.LoadingDialog;
import app.common.SpUtils;
import app.common.ToastUtil;
import app.common.UserKeys;
import zjn.com.controller.callback.ReleaseDemandCallback;
import zjn.com.controller.callback.AnalysisCallback;
import zjn.com.controller.presenter.DemandPresenter;
import zjn.com.controller.presenter.AnalysisPresenter;
import zjn.com.net.model.request.ReleaseDemandRequest;
import zjn.com.net.model.response.AnalysisResult;
import zjn.com.net.model.response.ReleaseDemandResult;

/**
 * Acts as the click listener for every tappable view here. It also receives the publish result as
 * the ReleaseDemandCallback and receives statistics results as the AnalysisCallback.
 */
public class ReleaseDemandActivity extends MyBaseActivity implements View.OnClickListener, ReleaseDemandCallback, AnalysisCallback {
    private TextView tv_common_title;
    private TextView tv_common_title_back;
    private TextView tv_common_title_newadd;
    private ContainsEmojiEditText ceet_project_name;
    private TextView ceet_business_style;
    private TextView ceet_company_style;
    private CheckBox cb_is_has_budget;
    private TextView tv_competition_situation;
    private TextView tv_budget_money;
    private LinearLayout ll_budget_money;
    private View view_budget_money;
    private TextView tv_current_stage;
    private Button btn_release_remand_commit;
    private TextView tv_tendering_time;
    private TextView tv_help;
    private ContainsEmojiEditText ceet_estimate_cooperation;
    private ContainsEmojiEditText ceet_project_build_unit;
    private ContainsEmojiEditText ceet_project_brief_introduction;
    private TextView ceet_address;
    /**
     * Sends the publish request. initView registers this activity as its listener, so the result
     * comes back to getCommitData.
     */
    private DemandPresenter releaseDemandDto;
    private final String mPageName = "ReleaseDemandActivity";
    private OptionsPickerView pvOptions;
    /**
     * Model lists for the region picker, nested by index. options2Items.get(p) holds the cities of
     * province p, and options3Items.get(p).get(c) holds the areas of city c in that province.
     * onOptionsSelect depends on these indexes matching the picker's positions.
     */
    private List<ProvinceBean> options1Items = new ArrayList<>();
    private List<List<CityBean>> options2Items = new ArrayList<>();
    private List<List<List<AreaBean>>> options3Items = new ArrayList<>();
    /**
     * Display-text lists handed to the picker. They are filled in the same loop and order as the
     * model lists, so positions in both line up.
     */
    private List<String> Provincestr=new ArrayList<>();
    private List<List<String>> Citystr=new ArrayList<>();
    private List<List<List<String>>> Areastr=new ArrayList<>();
    /**
     * The province, city and area cursors are fields so that the finally block in ShowPickerView
     * can close any that an exception left open.
     */
    private Cursor cursor,cursor1,cursor2;
    /**
     * The ids chosen on the business type, helper and company type screens. Each stays 0 until its
     * screen returns a result, and 0 is what gets sent if nothing was chosen.
     */
    private int id,help_id,company_id;
    private boolean aBoolean;
    /**
     * Set by the region picker. eare_name is sent as the area code and falls back to the city or
     * province name when there is no deeper level.
     */
    private String pro_name,city_name,eare_name;
    private AnalysisPresenter analysisDto;
    @Override
    public int getLayoutId() {
        return R.layout.activity_release_remand;
    }

    @Override
    public void initView() {
        // A light status bar makes the status bar icons dark. The flag needs API 23 (M), so older
        // devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tv_common_title = (TextView)findViewById(R.id.tv_common_title);
        tv_common_title_back = (TextView)findViewById(R.id.tv_common_title_back);
        tv_common_title_newadd = (TextView)findViewById(R.id.tv_common_title_newadd);
        ceet_project_name = (ContainsEmojiEditText)findViewById(R.id.ceet_project_name);
        ceet_business_style = (TextView)findViewById(R.id.ceet_business_style);
        ceet_address = (TextView)findViewById(R.id.ceet_address);
        ceet_company_style = (TextView)findViewById(R.id.ceet_company_style);
        ceet_company_style.setOnClickListener(this);
        ceet_estimate_cooperation = (ContainsEmojiEditText)findViewById(R.id.ceet_estimate_cooperation);
        cb_is_has_budget = (CheckBox)findViewById(R.id.cb_is_has_budget);
        view_budget_money = findViewById(R.id.view_budget_money);
        ll_budget_money = (LinearLayout)findViewById(R.id.ll_budget_money);
        tv_budget_money = (TextView)findViewById(R.id.tv_budget_money);
        tv_current_stage = (TextView)findViewById(R.id.tv_current_stage);
        tv_competition_situation = (TextView)findViewById(R.id.tv_competition_situation);
        tv_tendering_time = (TextView)findViewById(R.id.tv_tendering_time);
        tv_tendering_time.setOnClickListener(this);
        tv_help = (TextView)findViewById(R.id.tv_help);
        tv_help.setOnClickListener(this);
        ceet_project_build_unit = (ContainsEmojiEditText)findViewById(R.id.ceet_project_build_unit);
        ceet_project_brief_introduction = (ContainsEmojiEditText)findViewById(R.id.ceet_project_brief_introduction);
        btn_release_remand_commit = (Button) findViewById(R.id.btn_release_remand_commit);
        // Both presenters are created before initDate runs, so the listeners for this screen are
        // in place before the user can submit.
        releaseDemandDto = new DemandPresenter();
        releaseDemandDto.setReleaseListener(this);
        analysisDto = new AnalysisPresenter();
        analysisDto.setListener(this);
    }

    @Override
    public void initDate() {
        tv_common_title.setText("发布需求");
        tv_common_title_back.setOnClickListener(this);
        tv_common_title_newadd.setVisibility(View.GONE);
        btn_release_remand_commit.setOnClickListener(this);
        ceet_business_style.setOnClickListener(this);
        ceet_address.setOnClickListener(this);
        // Building the picker is posted 50 ms later instead of run inline. aBoolean only records
        // whether the Handler queued the task. If the address is tapped before the task runs,
        // pvOptions is still null.
        aBoolean = new Handler().postDelayed(new Runnable() {//实例化Handler
            @Override
            public void run() {
                ShowPickerView();//执行
            }
        }, 50);
        // The budget amount row is shown only while the checkbox is checked. Its text is read on
        // submit either way.
        cb_is_has_budget.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    view_budget_money.setVisibility(View.VISIBLE);
                    ll_budget_money.setVisibility(View.VISIBLE);
                }else {
                    view_budget_money.setVisibility(View.GONE);
                    ll_budget_money.setVisibility(View.GONE);
                }
            }
        });
        ceet_business_style.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The helper list was opened with the current business type id (see the tv_help case).
            // Changing the business type text therefore clears the helper label and help_id, so no
            // stale pairing is submitted.
            @Override
            public void afterTextChanged(Editable editable) {
                tv_help.setText("");
                help_id = 0;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_common_title_back:
                finish();
                break;
            case R.id.btn_release_remand_commit:
                // Publishing happens only after the user confirms in the dialog. commitDemand runs
                // from the dialog's click handler, not directly from the button.
                DialogUtil.showContentDialog(this, "提示", "确定发布需求", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commitDemand();
                    }
                });

                break;
            case R.id.ceet_business_style:
                // Request code 100 pairs with the first branch of onActivityResult, which stores
                // the returned id and label.
                startActivityForResult(new Intent(this, BusinessStyleActivity.class),100);
                break;
            case R.id.tv_help:
                // The helper screen receives the current business type id. It is 0 if no business
                // type has been chosen yet.
                Intent intent = new Intent(this, HelpBusinessActivity.class);
                intent.putExtra("id",id);
                startActivityForResult(intent,101);
                break;
            case R.id.ceet_company_style:
                startActivityForResult(new Intent(this, CompanyStyleActivity.class),200);
                break;
            case R.id.tv_tendering_time:
                // The shared TimeSelector is bound to the tendering time view before it is shown,
                // so the picked time is written into that view's text.
                TimeSelector.getInstance().bind(this, tv_tendering_time);
                TimeSelector.getInstance().show();
                break;
            case R.id.ceet_address:
                // The soft keyboard is hidden first so it does not cover the picker.
                hintRoftInput();
                pvOptions.show();
                break;
            default:
                break;
        }
    }

    /**
     * Reads every field as text, checks that the required ones are filled, then builds the request
     * and submits it. Only the title, company type, region and brief are required, so the business
     * type, stage and other fields may go out as empty text or as 0.
     */
    private void commitDemand() {
        String designator_title = ceet_project_name.getText().toString();
        String designator_cust_type = ceet_company_style.getText().toString();
        String com_major = ceet_business_style.getText().toString();
        String project_province_city = ceet_address.getText().toString();
        String projects_money = tv_budget_money.getText().toString();
        String demand_proj_stage = tv_current_stage.getText().toString();
        String competition_situation = tv_competition_situation.getText().toString();
        String tendering_time = tv_tendering_time.getText().toString();
        String collaborative = tv_help.getText().toString();
        String project_construction_unit = ceet_project_build_unit.getText().toString();
        String project_brief = ceet_project_brief_introduction.getText().toString();
        // For example, if everything is filled except the brief, no request is built and only the
        // toast is shown.
        if (!designator_title.isEmpty()&&!designator_cust_type.isEmpty()&&!project_province_city.isEmpty()&&!project_brief.isEmpty()){
            Map<String, String> map = new HashMap<String, String>();
            // The analytics event value is the stored employee name, or an empty string if none is
            // stored, joined with the current time in milliseconds.
            map.put("start_demand",SpUtils.getString(UserKeys.empNameKey, "")+",时间："+System.currentTimeMillis());
            MobclickAgent.onEvent(this, "start_demand", map);
            ReleaseDemandRequest releaseDemandRequest = new  ReleaseDemandRequest();
            releaseDemandRequest.setTitle(designator_title);
            releaseDemandRequest.setBusiTypeId(id);
            // Gets the area name, or the city or province name when the picker fell back. It is
            // null if the region was never picked through the picker.
            releaseDemandRequest.setAreaCode(eare_name);
            // An empty budget sends 0. For example, "500" is sent as 500.
            releaseDemandRequest.setAmount(TextUtils.isEmpty(projects_money)?0:Integer.parseInt(projects_money));
            releaseDemandRequest.setInStages(demand_proj_stage);
            releaseDemandRequest.setCompetitionSituation(competition_situation);
            releaseDemandRequest.setTenderingTime(tendering_time);
            releaseDemandRequest.setCooperativeCompany(help_id);
            releaseDemandRequest.setCustomer(project_construction_unit);
            releaseDemandRequest.setDescribe(project_brief);
            releaseDemandRequest.setDeptId(company_id);
            // The budget flag is sent as 1 when the box is checked and 0 when it is not.
            if (cb_is_has_budget.isChecked()){
                releaseDemandRequest.setIsClearBudget(1);
            }else {
                releaseDemandRequest.setIsClearBudget(0);
            }
            // The dialog handle is kept in the inherited customProgress field so that
            // getCommitData can dismiss it when the reply arrives.
            customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
            releaseDemandDto.releaseDemand(releaseDemandRequest);
            analysisDto.saveStatistics(3,0L);
        }else {
            ToastUtil.showToast("请填写完整");
        }
    }
    @Override
    public void getCommitData(ReleaseDemandResult releaseDemandResult) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (releaseDemandResult.getCode()==0){
            finish();
        }
        ToastUtil.showToast(releaseDemandResult.getMsg());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==100){
            if (resultCode==200){
                String style = data.getStringExtra("label");
                id = data.getIntExtra("id",0);
                ceet_business_style.setText(style);
            }
        }else if (requestCode==101){
            if (resultCode==200){
                String style = data.getStringExtra("label");
                help_id = data.getIntExtra("id",0);
                tv_help.setText(style);
            }
        }else if (requestCode==200){
            if (resultCode==200){
                String style = data.getStringExtra("label");
                company_id = data.getIntExtra("id",0);
                ceet_company_style.setText(style);
            }
        }
    }

    /**
     * Builds the region picker and then fills it from the local database. Province rows are read
     * one by one. For each province its cities are queried, and for each city its areas. The
     * picker gets the nested text lists and starts at positions 21, 0, 0. Any exception during
     * loading is swallowed, and the finally block closes the cursors.
     */
    private void ShowPickerView() {// 弹出选择器
        try {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String tx = null;
                    try {
                        // The displayed text joins the province's pro_name2, the city's
                        // provincecode getter and the area's citycode getter. These getters are
                        // used as the bean constructors map them.
                        tx = options1Items.get(options1).getPro_name2()
                                + options2Items.get(options1).get(option2).getProvincecode()
                                + options3Items.get(options1).get(option2).get(options3).getCitycode();

                        pro_name = options1Items.get(options1).getPro_name();
                        city_name = options2Items.get(options1).get(option2).getName();
                        eare_name = options3Items.get(options1).get(option2).get(options3).getName();
                        ceet_address.setText(tx);

                    } catch (Exception e) {
                        try {
                            tx = options1Items.get(options1).getPro_name2()
                                    + options2Items.get(options1).get(option2).getProvincecode();
                            pro_name = options1Items.get(options1).getPro_name();
                            city_name = options2Items.get(options1).get(option2).getName();
                            eare_name = city_name;
                            ceet_address.setText(tx);
                        } catch (Exception e1) {
                            tx = options1Items.get(options1).getPro_name2();
                            pro_name = options1Items.get(options1).getPro_name();
                            eare_name = pro_name;
                            ceet_address.setText(tx);
                        }
                    }
                }
            }).setSubmitText("确定")
                    .setCancelText("取消")
                    .setTitleText("")
                    .setSubCalSize(15)
                    .setTitleSize(15)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.parseColor("#08A1E1"))
                    .setCancelColor(Color.parseColor("#08A1E1"))
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.WHITE)
                    .setContentTextSize(16)
                    .isCenterLabel(false)
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 1, 1)
                    .setOutSideCancelable(false)
                    .isRestoreItem(true)
                    .build();

            // The same database handle serves all three levels of queries. Columns are read by
            // position, so the code depends on the column order of the province, city and area
            // tables.
            SQLiteDatabase db = DBManager.getdb(this.getApplication());
            //查询省表数据
            cursor = db.query("province", null, null, null,
                    null, null, null);
            //遍历游标，并将数据添加到list
            while (cursor.moveToNext()) {
                int provinceId = cursor.getInt(0);
                String provinceCode = cursor.getString(1);
                String pro_name = cursor.getString(2);
                String pro_name2 = cursor.getString(3);
                ProvinceBean model = new ProvinceBean(provinceId, provinceCode,
                        pro_name,pro_name2);
                options1Items.add(model);
                // Column 3 (pro_name2) is the text the picker shows for a province.
                Provincestr.add(cursor.getString(3));
                //根据省找市
                cursor1 = db.query("city", null, "province_id=?",
                        new String[]{provinceId + ""}, null, null, null);
                ArrayList<CityBean> list_city = new ArrayList<>();
                ArrayList<String> list_cityStr = new ArrayList<>();
                // These lists collect the areas of each city in this province. They are added to
                // options3Items and Areastr once per province, so the third-level indexes follow
                // the city order.
                List<List<AreaBean>> list_city2 = new ArrayList<>();
                List<List<String>> list_cityStr2 = new ArrayList<>();
                while (cursor1.moveToNext()) {
                    int cityId = cursor1.getInt(0);
                    int province_id = cursor1.getInt(1);
                    String mcityCode = cursor1.getString(2);
                    String mprovincecode = cursor1.getString(3);
                    String name = cursor1.getString(4);
                    CityBean cityModel = new CityBean(cityId,province_id,mcityCode,
                            mprovincecode,name);
                    list_city.add(cityModel);
                    list_cityStr.add(cursor1.getString(4));
                    //根据市找地区
                    cursor2 = db.query("area", null, "city_id=?",
                            new String[]{cityId + ""}, null, null, null);
                    ArrayList<AreaBean> list_area = new ArrayList<>();
                    ArrayList<String> list_areaStr = new ArrayList<>();
                    while (cursor2.moveToNext()) {
                        int areaId = cursor2.getInt(0);
                        int city_id = cursor2.getInt(1);
                        String marea_code = cursor2.getString(2);
                        String marea_name = cursor2.getString(3);
                        String mname = cursor2.getString(4);
                        AreaBean areaBean = new AreaBean(areaId,city_id,marea_name,
                                mname,marea_code);
                        list_area.add(areaBean);
                        list_areaStr.add(cursor2.getString(4));

                    }
                    // Each area cursor is closed once its city is done, so only one per-city
                    // cursor is open at a time.
                    cursor2.close();
                    list_cityStr2.add(list_areaStr);
                    list_city2.add(list_area);
                }
                cursor1.close();
                // All four lists get exactly one entry per province, even when the province has no
                // cities. This keeps their indexes aligned with options1Items.
                options2Items.add(list_city);
                Citystr.add(list_cityStr);
                options3Items.add(list_city2);
                Areastr.add(list_cityStr2);

            }
            cursor.close();
            // The text lists go to the picker only after loading finishes. If an exception happens
            // earlier, the picker exists but has no data.
            pvOptions.setPicker(Provincestr, Citystr, Areastr);
            // This overrides the builder's setSelectOptions(0, 1, 1) with the starting positions
            // actually used.
            pvOptions.setSelectOptions(21, 0, 0);
        }catch (Exception exception){
            // cursor2 is closed below
        } finally {
            // Closes whatever cursor fields are still set. This covers an exception thrown partway
            // through the nested loops, when the inner close calls were never reached.
            if (cursor2!=null){
                cursor2.close();
            }
            if (cursor1!=null){
                cursor1.close();
            }
            if (cursor!=null){
                cursor.close();
            }
        }
    }

    @Override
    public void getDate(AnalysisResult analysisResult) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, so each visible
        // stretch of this screen is tracked as one page view.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }
}
