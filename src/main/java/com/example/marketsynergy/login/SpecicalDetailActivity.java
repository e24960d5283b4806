/*
 * Shows a detail screen for one special region chosen by the "id" and "areaCode" extras. initView
 * binds the views and registers this activity as both listeners on one CityPresenter. initDate
 * then shows a loading dialog and requests the region detail, and for id "2205" also the project
 * list. getCityDetail picks titles and text by id and stores the contact number in iphone, while
 * getCityProject fills the list and records listNum. The phone button dials iphone, and the "more"
 * link passes listNum to ProjectListActivity.
 */
package com.example.marketsynergy.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.login.adapter.CityProjectAdapter;
import com.example.marketsynergy.special.map.ProjectDetailActivity;
import com.example.marketsynergy.special.map.ProjectListActivity;
import com.mylhyl.circledialog.CircleDialog;

import app.common.RoundedCornersTransformation;
import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.common.common_recycleview.OnRecyclerItemClickListener;
import zjn.com.controller.callback.CityDetailCallback;
import zjn.com.controller.callback.CityProjectCallback;
import zjn.com.controller.presenter.CityPresenter;
import zjn.com.net.model.response.CityDetailResult;
import zjn.com.net.model.response.CityProjectResult;

public class SpecicalDetailActivity extends MyBaseActivity implements View.OnClickListener, CityDetailCallback, CityProjectCallback {
    /**
     * Request code passed to requestPermissions in callPhone and matched in
     * onRequestPermissionsResult; the two must stay equal or no dialer opens after a permission
     * prompt.
     */
    private static final int REQUESTCODE_CALL_PHONE = 22;

    private TextView tv_special_title,tv_special_title_new,tv_special_content,tv_special_name,tv_special_zw,tv_special_more;
    private ImageView iv_special_back,iv_special_tp,iv_special_touxiang,iv_special_phone;
    private RecyclerView rv_specical_list;
    private LinearLayout ll_specical_list,ll_special_info;
    private RelativeLayout rl_special_info;
    /**
     * Item count of the last non-empty project result, sent as the "projectNum" extra; it stays 0
     * when no projects were loaded.
     */
    private int listNum;
    private CityProjectAdapter cityProjectAdapter;
    /**
     * iphone stays null until getCityDetail reads the first department entry, and the phone button
     * checks for that.
     */
    private String iphone,areaCode,id;
    /**
     * One presenter serves both callbacks, so the results of both getCityDetail and getCityProject
     * arrive on this activity.
     */
    private CityPresenter cityDetailDto;

    @Override
    public void initView() {
        // Both extras are read once here; initDate and getCityDetail call equals on id, so the
        // caller must supply it.
        areaCode = getIntent().getStringExtra("areaCode");
        id = getIntent().getStringExtra("id");
        tv_special_title = (TextView) findViewById(R.id.tv_special_title);
        iv_special_tp = (ImageView) findViewById(R.id.iv_special_tp);
        iv_special_back = (ImageView) findViewById(R.id.iv_special_back);
        iv_special_back.setOnClickListener(this);
        iv_special_touxiang = (ImageView) findViewById(R.id.iv_special_touxiang);
        tv_special_name = (TextView) findViewById(R.id.tv_special_name);
        tv_special_zw = (TextView) findViewById(R.id.tv_special_zw);
        iv_special_phone = (ImageView) findViewById(R.id.iv_special_phone);
        iv_special_phone.setOnClickListener(this);
        ll_specical_list = (LinearLayout) findViewById(R.id.ll_specical_list);
        rv_specical_list = (RecyclerView) findViewById(R.id.rv_specical_list);
        // A fixed size lets RecyclerView skip resizing itself when adapter contents change, and
        // nested scrolling is turned off for the list.
        rv_specical_list.setHasFixedSize(true);
        rv_specical_list.setNestedScrollingEnabled(false);
        tv_special_title_new = (TextView) findViewById(R.id.tv_special_title_new);
        tv_special_content = (TextView) findViewById(R.id.tv_special_content);
        rl_special_info = (RelativeLayout) findViewById(R.id.rl_special_info);
        ll_special_info = (LinearLayout) findViewById(R.id.ll_special_info);
        tv_special_more = (TextView) findViewById(R.id.tv_special_more);
        tv_special_more.setOnClickListener(this);

        // The listeners must be set before initDate issues the loads, since the results are
        // delivered through them.
        cityDetailDto = new CityPresenter();
        cityDetailDto.setCityDetailListener(this);
        cityDetailDto.setCityProjectListener(this);
    }

    @Override
    public void initDate() {
        // The dialog handle is kept in customProgress so getCityDetail can dismiss it; the project
        // request does not dismiss it.
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        cityDetailDto.loadCityDetail(areaCode);
        // Only id "2205" gets a layout manager and a project request; for any other id the list
        // section is hidden and no project load starts from here.
        if (id.equals("2205")){
            LinearLayoutManager mLayoutManage=new LinearLayoutManager(this);
            rv_specical_list.setLayoutManager(mLayoutManage);
            ll_specical_list.setVisibility(View.VISIBLE);
            // The first argument 4 is the same value the "more" link later passes to
            // ProjectListActivity as "type".
            cityDetailDto.loadCityProjects(4,areaCode,1,5);
        }else {
            ll_specical_list.setVisibility(View.GONE);
        }

        // The avatar always shows the launcher icon, with icon_mrtx while loading; nothing from
        // the detail result changes it.
        Glide.with(this).load(R.mipmap.ic_launcher)
                .placeholder(R.mipmap.icon_mrtx)
                .transform(new RoundedCornersTransformation(this, 10))
                .into(iv_special_touxiang);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_specical_detail;
    }

    @Override
    public void getCityDetail(CityDetailResult result){
        // Dismissed before the code check, so the dialog also closes on an error result.
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode()==0){
            // Each known id sets its own titles. 2205 and 3268 show the area's problem text, while
            // 3269 removes the info padding, hides ll_special_info and shows the introduce text
            // instead. Any other id leaves the layout's titles.
            if (id.equals("2205")){
                tv_special_title.setText("海南自贸区项目详情");
                tv_special_title_new.setText("2019示例集团在海南自贸区项目情况");
                tv_special_content.setText(result.getArea().getProblem());
            }else if (id.equals("3268")){
                tv_special_title.setText("雄安新区项目详情");
                tv_special_title_new.setText("2019年雄安新区工作情况");
                tv_special_content.setText(result.getArea().getProblem());
            }else if (id.equals("3269")){
                rl_special_info.setPadding(0, 0, 0, 0);
                ll_special_info.setVisibility(View.GONE);
                tv_special_title.setText("粤港澳大湾区项目详情");
                tv_special_title_new.setText("粤港澳大湾区介绍");
                tv_special_content.setText(result.getArea().getIntroduce());
            }
            // The contact fields read department entry 0. An empty department list throws here and
            // the exception is caught, so iphone stays null and the phone button later shows a
            // toast. The image falls back to icon_city_bg when loading fails.
            try {
                Glide.with(this).load("http://203.0.113.1:9999/"+result.getArea().getLocationUrl()).error(R.mipmap.icon_city_bg).into(iv_special_tp);
                tv_special_name.setText(result.getDepartmentList().get(0).getEmpName());
                tv_special_zw.setText(result.getDepartmentList().get(0).getDuties());
                iphone = result.getDepartmentList().get(0).getIphone();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // A non-zero code shows the server message and leaves the views unchanged.
            ToastUtil.showToast(result.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_special_back:
                finish();
                break;
            case R.id.iv_special_phone:
                // A null or empty iphone means getCityDetail found no contact, and a toast
                // replaces the dialog. Otherwise the confirm dialog shows the number, and its
                // positive button hands it to callPhone.
                if (iphone==null||iphone.isEmpty()){
                    ToastUtil.showToast("未获取到电话，请联系管理人员");
                }else {
                    new CircleDialog.Builder(this)
                            .setText(iphone)
                            .setTextColor(Color.BLACK)
                            .setNegative("取消", null)
                            .setPositive("呼叫", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    callPhone(iphone);
                                }
                            })
                            .setWidth(0.8f)
                            .show();
                }
                break;

            case R.id.tv_special_more:
                // The list screen receives listNum as a string: for example "3" after three
                // projects loaded, or "0" if none were.
                Intent intent = new Intent(this, ProjectListActivity.class);
                intent.putExtra("type", 4);
                intent.putExtra("title", "建成项目");
                intent.putExtra("projectNum", listNum+"");
                intent.putExtra("areaCode", areaCode);
                intent.putExtra("parentId", "1");
                startActivity(intent);
                break;
        }
    }

    /**
     * On Android 6.0 and later without CALL_PHONE, this only requests the permission (request code
     * REQUESTCODE_CALL_PHONE) and returns. onRequestPermissionsResult then opens the dialer.
     */
    public void callPhone(String number){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(
                this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    REQUESTCODE_CALL_PHONE);
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ACTION_DIAL needs no permission, so the dialer opens whether the request was granted or
        // denied.
        if (requestCode == REQUESTCODE_CALL_PHONE && grantResults.length > 0) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + iphone));
            startActivity(intent);
        }
    }

    @Override
    public void getCityProject(CityProjectResult result){
        if (result.getCode()==0){
            // An empty list changes nothing, so listNum and any existing adapter keep their
            // earlier values.
            if (result.getData().getList().size()>0){
                listNum = result.getData().getList().size();
                // The adapter is built only on the first non-empty result; later results reuse it
                // and call notifyDataSetChanged.
                if (cityProjectAdapter == null) {
                    cityProjectAdapter = new CityProjectAdapter(this, result.getData().getList());
                    rv_specical_list.setAdapter(cityProjectAdapter);
                } else {
                    cityProjectAdapter.notifyDataSetChanged();
                }
                // The listener is set again on each result and reads from that result's list, so
                // pos indexes the list captured then, and that item's id goes to
                // ProjectDetailActivity.
                cityProjectAdapter.setOnItemListener(new OnRecyclerItemClickListener() {
                    @Override
                    public void onItemClick(int pos, int type, RecyclerView.ViewHolder holder, View view) {
                        Intent intent = new Intent(SpecicalDetailActivity.this, ProjectDetailActivity.class);
                        intent.putExtra("id", result.getData().getList().get(pos).getId());
                        startActivity(intent);
                    }
                    @Override
                    public void onItemLongClick(int pos, int type, RecyclerView.ViewHolder holder, View view) {

                    }
                });
            }
        }else {
            ToastUtil.showToast(result.getMsg());
        }
    }
}
