/*
 * Loads an existing demand by the id passed in the Intent and fills the shared release-demand form
 * with it. The user edits it, and the form is sent back as an update. Two presenters report back
 * through callback methods: getDemandInfo fills the fields, and getUpdateData closes the screen on
 * success. Picker screens return the business type, cooperating company and docking company
 * through onActivityResult, which stores each id in a field. A province/city/area picker is built
 * from a local SQLite database shortly after initDate. The ids and area value held in fields, not
 * the visible text, are what commitDemand puts into the request.
 */
package com.example.marketsynergy.market_info;

import android.content.Context;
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
import com.example.marketsynergy.release_demand.BusinessStyleActivity;
import com.example.marketsynergy.release_demand.CompanyStyleActivity;
import com.example.marketsynergy.release_demand.HelpBusinessActivity;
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
import app.common.DialogUtil;
import app.common.LoadingDialog;
import app.common.SpUtils;
import app.common.TimeSelector;
import app.common.ToastUtil;
import app.common.UserKeys;
import zjn.com.controller.callback.AnalysisCallback;
import zjn.com.controller.callback.DemandInfoCallback;
import zjn.com.controller.callback.EditDemandCallback;
import zjn.com.controller.presenter.AnalysisPresenter;
import zjn.com.controller.presenter.DemandPresenter;
import zjn.com.net.model.request.ReleaseDemandRequest;
import zjn.com.net.model.response.AnalysisResult;
import zjn.com.net.model.response.DemandInfoResult;
import zjn.com.net.model.response.EditDemandResult;

/**
 * Registered as the listener for clicks, for DemandPresenter's load and edit replies, and for
 * AnalysisPresenter's replies.
 */
public class EditDemandActivity extends MyBaseActivity implements View.OnClickListener, AnalysisCallback , DemandInfoCallback, EditDemandCallback{

    private TextView tv_common_title;
    private TextView tv_common_title_back;
    private TextView tv_common_title_newadd;
    private ContainsEmojiEditText ceet_project_name;
    private TextView ceet_business_style;
    private TextView ceet_address;
    private TextView ceet_company_style;
    private ContainsEmojiEditText ceet_estimate_cooperation;
    private CheckBox cb_is_has_budget;
    private View view_budget_money;
    private TextView tv_budget_money;
    private TextView tv_current_stage;
    private TextView tv_competition_situation;
    private TextView tv_tendering_time;
    private TextView tv_help;
    private ContainsEmojiEditText ceet_project_build_unit;
    private ContainsEmojiEditText ceet_project_brief_introduction;
    private Button btn_release_remand_commit;
    private LinearLayout ll_budget_money;
    /**
     * pro_name and city_name are written only by the address picker's selection handler.
     */
    private String city_name;
    private String pro_name;
    /**
     * Outer, middle and inner cursors of the nested province/city/area queries in ShowPickerView,
     * kept as fields so its finally block can close them.
     */
    private Cursor cursor;
    private Cursor cursor1;
    private Cursor cursor2;
    private AnalysisPresenter analysisDto;
    private DemandPresenter releaseDemandDto;
    /**
     * Business type id, sent as busiTypeId. It comes from the loaded demand or from
     * BusinessStyleActivity (request 100) and is passed to HelpBusinessActivity.
     */
    private int id;
    /**
     * Docking company id, sent as deptId. The docking-company picker is only opened while it is
     * -1.
     */
    private int company_id;
    /**
     * Sent as areaCode. It holds the server's area code after loading, or a name (area, city or
     * province) after a picker selection.
     */
    private String eare_name;
    /**
     * Cooperating company id, sent as cooperativeCompany. It is reset to 0 whenever the business
     * type text changes.
     */
    private int help_id;
    private int mId;//需要完善的需求的id

    private final String mPageName = "EditDemandActivity";




    /**
     * Starts the screen with the demand id to edit under the "id" extra, which initView reads
     * back.
     */
    public static void open(Context context, int id) {
        Intent intent = new Intent(context, EditDemandActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_release_remand;
    }

    @Override
    public void initView() {

        // Without the extra this is 0, which is then used both to load the demand and as pubId on
        // update.
        mId = getIntent().getIntExtra("id", 0);

        // The light status bar flag needs API 23, so older devices keep the default status bar.
        if(Build.VERSION.SDK_INT >= 23){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title_newadd = findViewById(R.id.tv_common_title_newadd);
        ceet_project_name = findViewById(R.id.ceet_project_name);
        ceet_business_style = findViewById(R.id.ceet_business_style);
        ceet_address = findViewById(R.id.ceet_address);
        ceet_company_style = findViewById(R.id.ceet_company_style);
        ceet_company_style.setOnClickListener(this);
        ceet_estimate_cooperation = findViewById(R.id.ceet_estimate_cooperation);
        cb_is_has_budget = findViewById(R.id.cb_is_has_budget);
        view_budget_money = findViewById(R.id.view_budget_money);
        ll_budget_money = findViewById(R.id.ll_budget_money);
        tv_budget_money = findViewById(R.id.tv_budget_money);
        tv_current_stage = findViewById(R.id.tv_current_stage);
        tv_competition_situation = findViewById(R.id.tv_competition_situation);
        tv_tendering_time = findViewById(R.id.tv_tendering_time);
        tv_tendering_time.setOnClickListener(this);
        tv_help = findViewById(R.id.tv_help);
        tv_help.setOnClickListener(this);
        ceet_project_build_unit = findViewById(R.id.ceet_project_build_unit);
        ceet_project_brief_introduction = findViewById(R.id.ceet_project_brief_introduction);
        btn_release_remand_commit = findViewById(R.id.btn_release_remand_commit);

        // Both listeners are set before loadDemand, so the asynchronous reply has a target. The
        // loading dialog opened here is dismissed in getDemandInfo.
        releaseDemandDto = new DemandPresenter();
        releaseDemandDto.setEditListener(this);
        releaseDemandDto.setDemandInfoListener(this);
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
       //根据mId获取需求信息
        releaseDemandDto.loadDemand(mId);
        analysisDto = new AnalysisPresenter();
        analysisDto.setListener(this);


    }

    @Override
    public void initDate() {
        tv_common_title.setText("完善需求");
        tv_common_title_back.setOnClickListener(this);
        tv_common_title_newadd.setVisibility(View.GONE);
        btn_release_remand_commit.setOnClickListener(this);
        ceet_business_style.setOnClickListener(this);
        ceet_address.setOnClickListener(this);
        // The picker and its database load run 50 ms later on the main thread, not inline.
        // pvOptions stays null until then. The field only records whether the Runnable was queued.
        isPickerPosted = new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ShowPickerView();
            }
        }, 50);
        // The amount row is only shown or hidden here. Its text is kept and is still sent in
        // commitDemand when the box is unchecked.
        cb_is_has_budget.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    view_budget_money.setVisibility(View.VISIBLE);
                    ll_budget_money.setVisibility(View.VISIBLE);
                } else {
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

            @Override
            public void afterTextChanged(Editable editable) {
                // A business-type change by hand or from the server clears the cooperating-company
                // label and its id.
                tv_help.setText("");
                help_id = 0;
            }
        });
    }



    @Override
    public void onClick(View view) {
        // Which field opens which picker: the business type uses request code 100, the cooperating
        // company 101 and the docking company 200. onActivityResult uses these codes to tell the
        // replies apart.
        switch (view.getId()) {
            case R.id.btn_release_remand_commit:
                // The update is only sent after the user confirms this dialog.
                DialogUtil.showLogDialog(this, "提示", "确定发布需求", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commitDemand();
                    }
                });
                break;
            case R.id.tv_common_title_back:
                finish();
                break;
            case R.id.ceet_business_style:
                startActivityForResult(new Intent(this, BusinessStyleActivity.class), 100);
                break;
            case R.id.ceet_address:
                // The soft keyboard is hidden first so it does not cover the wheel picker.
                hintRoftInput();
                pvOptions.show();
                break;
            case R.id.ceet_company_style:
                // A demand loaded with a docking company keeps it: only a company_id of -1 lets
                // the picker open, and otherwise a toast explains that the company cannot be
                // replaced.
                if (company_id == -1) {
                    startActivityForResult(new Intent(this, CompanyStyleActivity.class), 200);
                }else {
                    ToastUtil.showToast("对接公司不可替换");
                }
                break;
            case R.id.tv_help:
                Intent intent = new Intent(this, HelpBusinessActivity.class);
                // The current business type id is passed along, so the cooperating-company list is
                // opened for that type.
                intent.putExtra("id",id);
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_tendering_time:
                // The shared TimeSelector is bound to this TextView before showing, so the chosen
                // time is written into it.
                TimeSelector.getInstance().bind(this, tv_tendering_time);
                TimeSelector.getInstance().show();
                break;
        }
    }

    /**
     * Reads every field, checks the required ones, records analytics events and sends the update.
     * The result arrives in getUpdateData.
     */
    private void commitDemand() {
        String project_name = ceet_project_name.getText().toString();
        String company_style = ceet_company_style.getText().toString();
        String business_style = ceet_business_style.getText().toString();
        String address = ceet_address.getText().toString();
        String budget_money = tv_budget_money.getText().toString();
        String current_stage = tv_current_stage.getText().toString();
        String competition_situation = tv_competition_situation.getText().toString();
        String tendering_time = tv_tendering_time.getText().toString();
        String help = tv_help.getText().toString();
        String project_build_unit = ceet_project_build_unit.getText().toString();
        String project_brief_introduction = ceet_project_brief_introduction.getText().toString();

        // Only name, docking company, address and description are required. Business type, budget,
        // stage and the others may be left blank.
        if (project_name.isEmpty() || company_style.isEmpty() ||
                 address.isEmpty() || project_brief_introduction.isEmpty()) {
            ToastUtil.showToast("请填写完整");
        } else {
            Map<String, String> map = new HashMap<>();
            // The event value joins the stored employee name with the current time in
            // milliseconds.
            map.put("start_demand", SpUtils.getString(UserKeys.empNameKey, "") + ",时间：" + System.currentTimeMillis());
            MobclickAgent.onEvent(this, "start_demand", map);


            /**
             给需求填写信息
             title  是需求名称
             busiTypeId  是业务类型id
             areaCode  是区域
             amount  是金额
             inStages 当前阶段
             competitionSituation 竞争情况
             tenderingTime  招标时间
             cooperativeCompany  合作公司
             isClearBudget  是否有预算
             customer 客户
             describe  需求描述
             deptId 公司id
             pubId 业务发布id，根据业务发布id修改数据
             */

            ReleaseDemandRequest request = new ReleaseDemandRequest();
            request.setTitle(project_name);// 需求名称
            request.setBusiTypeId(id);//id是业务类型id
            request.setAreaCode(eare_name);//区域
            // Blank budget text becomes 0. Otherwise the text must parse as an int, so "120" gives
            // 120, while text such as "1.5" makes parseInt throw NumberFormatException.
            request.setAmount(TextUtils.isEmpty(budget_money) ? 0 : Integer.parseInt(budget_money));//金额
            request.setInStages(current_stage);// 当前阶段
            request.setCompetitionSituation(competition_situation);//竞争情况
            request.setTenderingTime(tendering_time);//招标时间
            request.setCooperativeCompany(help_id);//合作公司
            // The checkbox maps to 1 or 0 and is independent of whether an amount was entered.
            if (cb_is_has_budget.isChecked()) {
                request.setIsClearBudget(1);//是否有预算
            } else {
                request.setIsClearBudget(0);//是否有预算
            }
            request.setCustomer(project_build_unit);//客户
            request.setDescribe(project_brief_introduction);//需求描述
            request.setDeptId(company_id);//公司id
            request.setPubId(mId);//业务发布id


            // A new loading dialog is shown for the update and dismissed in getUpdateData.
            customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
            releaseDemandDto.updateDemand(request);
            // Records a statistics entry through AnalysisPresenter, whose reply goes to the empty
            // getDate.
            analysisDto.saveStatistics(3, 0L);
        }

    }


    /**
     * The picker screens report success with result code 200, and each reply carries a "label" to
     * show and an "id" to store. Any other result code leaves the fields unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Setting the business type text here also fires the watcher, so a previously chosen
        // cooperating company is cleared.
        if (requestCode == 100) {
            if (resultCode == 200) {
                String label = data.getStringExtra("label");
                id = data.getIntExtra("id", 0);
                ceet_business_style.setText(label);
            }
        } else if (requestCode == 101) {
            if (resultCode == 200) {
                String label = data.getStringExtra("label");
                help_id = data.getIntExtra("id", 0);
                tv_help.setText(label);
            }
        } else if (requestCode == 200) {
            if (resultCode == 200) {
                String label = data.getStringExtra("label");
                company_id = data.getIntExtra("id", 0);
                ceet_company_style.setText(label);
            }
        }
    }

    /**
     * The bean lists and the string lists below are built in parallel and share the same
     * [province][city][area] indexes. The strings feed the wheel display, and the beans are read
     * back in the selection handler.
     */
    private List<ProvinceBean> options1Items = new ArrayList<>();
    private List<List<CityBean>> options2Items = new ArrayList<>();
    private List<List<List<AreaBean>>> options3Items = new ArrayList<>();
    private OptionsPickerView pvOptions;
    private List<String> Provincestr = new ArrayList<>();
    private List<List<String>> Citystr = new ArrayList<>();
    private List<List<List<String>>> Areastr = new ArrayList<>();
    /**
     * The boolean returned by Handler.postDelayed, meaning the Runnable was queued, not that the
     * picker exists.
     */
    private boolean isPickerPosted;

    /**
     * Builds the picker, then reads every province, each of its cities and each city's areas from
     * the database into the parallel lists. It hands the string lists to the picker. Any exception
     * is swallowed, leaving whatever was loaded so far.
     */
    private void ShowPickerView() {

        try {
            //条件选择器
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String address = "";
                    try {
                        // Joins the three levels' display getters into one string. When the chosen
                        // city has no area entries, the inner get throws and the fallback below is
                        // used.
                        address = options1Items.get(options1).getPro_name2()
                                + options2Items.get(options1).get(options2).getProvincecode()
                                + options3Items.get(options1).get(options2).get(options3)
                                .getCitycode();
                        pro_name = options1Items.get(options1).getPro_name();
                        city_name = options2Items.get(options1).get(options2).getName();
                        eare_name = options3Items.get(options1).get(options2).get(options3).getName();
                        // 此处设置编辑框
                        ceet_address.setText(address);

                    } catch (Exception e) {
                        // Second level: the address covers only province and city, and the city
                        // name stands in as eare_name. For example, a city whose area list is
                        // empty lands here.
                        try {
                            address = options1Items.get(options1).getPro_name2()
                                    + options2Items.get(options1).get(options2).getProvincecode();
                            pro_name = options1Items.get(options1).getPro_name();
                            city_name = options2Items.get(options1).get(options2).getName();
                            eare_name = city_name;
                            ceet_address.setText(address);
                        } catch (Exception e1) {
                            // Last resort when even the city lookup fails: only the province is
                            // used, and its name becomes eare_name.
                            address = options1Items.get(options1).getPro_name2();
                            pro_name = options1Items.get(options1).getPro_name();
                            eare_name = pro_name;
                            ceet_address.setText(address);
                        }

                    }

                }
            })
                    .setSubmitText("确定")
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
            //数据库操作
            SQLiteDatabase sqLiteDatabase = DBManager.getdb(getApplication());
            // Columns are read by position, so the column order of the province, city and area
            // tables must match these indexes.
            cursor = sqLiteDatabase.query("province", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                String procode = cursor.getString(1);
                String proname = cursor.getString(2);
                String proname11 = cursor.getString(3);
                ProvinceBean provinceBean = new ProvinceBean(id, procode, proname, proname11);
                options1Items.add(provinceBean);

                Provincestr.add(cursor.getString(3));
                // Queries one city set per province, keyed by the province row id in column 0.
                cursor1 = sqLiteDatabase.query("city", null, "province_id=?", new String[]{id + ""}, null, null, null);
                ArrayList<CityBean> cityBeans = new ArrayList<>();
                ArrayList<String> cityBeans1 = new ArrayList<>();
                List<List<AreaBean>> person = new ArrayList<>();
                List<List<String>> person1 = new ArrayList<>();
                while (cursor1.moveToNext()) {
                    int City_id = cursor1.getInt(0);
                    int procode_id = cursor1.getInt(1);
                    String citycode = cursor1.getString(2);
                    String proname1 = cursor1.getString(3);
                    String cityname = cursor1.getString(4);
                    cityBeans.add(new CityBean(City_id, procode_id, citycode, proname1, cityname));
                    cityBeans1.add(cursor1.getString(4));
                    // Queries one area set per city, keyed by the city row id. A city with no rows
                    // adds an empty list, which the selection handler's fallback handles.
                    cursor2 = sqLiteDatabase.query("area", null, "city_id=?", new String[]{City_id + ""}, null, null, null);
                    List<AreaBean> listarea = new ArrayList<>();
                    ArrayList<String> listareastr = new ArrayList<>();
                    while (cursor2.moveToNext()) {
                        int area_id = cursor2.getInt(0);
                        int city_id = cursor2.getInt(1);
                        String areacode = cursor2.getString(2);
                        String cityname1 = cursor2.getString(3);
                        String areaname = cursor2.getString(4);
                        listarea.add(new AreaBean(area_id, city_id, cityname1, areaname, areacode));
                        listareastr.add(cursor2.getString(4));
                    }
                    // Each inner cursor is closed before the next query replaces the field. The
                    // finally block only covers the last one.
                    cursor2.close();
                    person1.add(listareastr);
                    person.add(listarea);
                }
                cursor1.close();
                // Appended once per province, so options2Items.get(p) and options3Items.get(p)
                // line up with options1Items.get(p).
                options2Items.add(cityBeans);
                Citystr.add(cityBeans1);
                options3Items.add(person);
                Areastr.add(person1);
            }
            // The three string levels must have matching nesting, because the picker derives the
            // city and area wheels from the selected index of the level above.
            pvOptions.setPicker(Provincestr, Citystr, Areastr);

            // Overrides the builder's initial selection (0, 1, 1) with province index 21 and its
            // first city and area. It is called after setPicker so the index exists in the loaded
            // data.
            pvOptions.setSelectOptions(21, 0, 0);

        } catch (Exception e) {

        } finally {
            // Closes whichever cursors were left assigned, including after an exception in the
            // middle of the loops.
            if (cursor2 != null) {
                cursor2.close();
            }
            if (cursor1 != null) {
                cursor1.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause, so each visible period is timed
        // under mPageName.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }


    /**
     * Analysis replies are ignored here. The statistics call in commitDemand does not change the
     * screen.
     */
    @Override
    public void getDate(AnalysisResult data) {

    }

   //编辑需求返回
    @Override
    public void getUpdateData(EditDemandResult data) {
        // The loading dialog is dismissed whether or not the update succeeded. Code 0 closes the
        // screen, and the server message is shown as a toast in either case.
        LoadingDialog.dismissIfShowing(customProgress);
        if (data.getCode() == 0) {
            finish();
        }
        ToastUtil.showToast(data.getMsg());
    }

    //获取需求返回
    @Override
    public void getDemandInfo(DemandInfoResult data) {
        // On code 0, copies each server field into the form and the id fields that commitDemand
        // sends. Any other code leaves the form empty and shows the server message.
        LoadingDialog.dismissIfShowing(customProgress);
        if (data.getCode() == 0) {
            ceet_project_name.setText(data.getData().getTitle());  //需求名称
            // The watcher on this field clears tv_help and help_id, so both must be filled after
            // this line, as they are below.
            ceet_business_style.setText(data.getData().getBusiTypeName());//业务类型
            id = data.getData().getBusiTypeId();//业务类型id
            ceet_address.setText(data.getData().getRegion());  //获取需求区域
            eare_name = data.getData().getAreaCode();
            ceet_company_style.setText(data.getData().getDeptName());  //谁对接
            // The same click listener is set again for the docking-company field. Whether it opens
            // is still decided by company_id in onClick.
            ceet_company_style.setOnClickListener(this);
            // This field is filled with the department name, the same value as the docking company
            // field.
            ceet_estimate_cooperation.setText(data.getData().getDeptName());  //需求人
            company_id = data.getData().getDeptId();
            // The checkbox listener also toggles view_budget_money, so setting the checked state
            // here keeps both budget views in step.
            if (data.getData().getIsClearBudget() == 1) {
                ll_budget_money.setVisibility(View.VISIBLE);
                cb_is_has_budget.setChecked(true);
            } else {
                ll_budget_money.setVisibility(View.GONE);
                cb_is_has_budget.setChecked(false);
            }
            // Concatenating with "" turns the amount into text, which commitDemand later parses
            // back with parseInt.
            tv_budget_money.setText(data.getData().getAmount() + "");// 金额
            tv_current_stage.setText(data.getData().getInStages());// 当前阶段
            tv_competition_situation.setText(data.getData().getCompetitionSituation());// 竞争情况
            tv_tendering_time.setOnClickListener(this);
            tv_tendering_time.setText(data.getData().getTenderingTime());// 招标时间
            // The cooperating company label and help_id are set after the business type, so the
            // text watcher does not wipe what the server returned.
            tv_help.setText(data.getData().getCompanyName());// 合作公司
            tv_help.setOnClickListener(this);
            help_id = data.getData().getCooperativeCompany();
            ceet_project_build_unit.setText(data.getData().getCustomer());// 客户
            ceet_project_brief_introduction.setText(data.getData().getDemandDescribe());// 需求描述
            
        } else {
           ToastUtil.showToast(data.getMsg());
        }
    }
}
