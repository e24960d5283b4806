/*
 * Shows the user's point total, success count and per-category point totals, with links to points
 * history, ranking and the mall. initView seeds map with seven category labels set to 0 in a fixed
 * order. Each onResume shows a loading dialog and calls loadAchievement. getAchievement writes the
 * score, the promoteSuccessNum and each recognised integralType's total into map, then builds a
 * MyIntegralAdapter from it. Because map lives for the whole activity, values from an earlier
 * reply stay until a later reply overwrites them.
 */
package com.example.marketsynergy.mine.intergral;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.mine.adapter.MyIntegralAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.controller.callback.AchievementIntegralCallback;
import zjn.com.controller.presenter.MainPresenter;
import zjn.com.net.model.response.AchievementResult;
import zjn.com.net.model.response.IntegralListResult;

public class MyAchievementActivity extends MyBaseActivity implements View.OnClickListener, AchievementIntegralCallback {
    private TextView tv_common_title;
    private TextView tv_common_title_back;
    private TextView tv_achievement_jf;
    private TextView tv_achievement_cchz;
    private TextView tv_achievement_jfshm;
    private LinearLayout ll_achievement_fbzs;
    private LinearLayout ll_achievement_cchz;
    private RecyclerView srv_integral_list;
    private MainPresenter userCenterDto;
    /**
     * Explanatory text shown in tv_achievement_jfshm; the leading spaces indent each paragraph.
     */
    private String str = "       积分是个人市场协同业绩的直接评价标准，直接关系到个人奖励结果。\n" +
            "       可通过高频使用市场协同App、积极提供市场信息、主动为项目推动提供协助和促成项目成功签约中获得。\n" +
            "       系统建议您：多多使用App、多多协同，集团平台、兵团作战，共创“蓝海科技”超级品牌！";
    private String str2 = "1、每日首次登录 +1分\n" +
            "2、发布需求 +5/条\n" +
            "3、项目成功，发布者/对接人 +25/条\n" +
            "4、项目失败，对接人 +5/条\n" +
            "5、阅读资讯  +1/篇，上限 5/天\n";
    private TextView tv_integral_detail;
    private int pageNum = 1;
    private ArrayList<HashMap> list = new ArrayList<>();
    /**
     * A LinkedHashMap keeps insertion order, and putting an existing key again only updates its
     * value. The rows therefore keep the order set in initView.
     */
    private LinkedHashMap<String, Integer> map = new LinkedHashMap<>();

    @Override
    public void initView() {
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_integral_detail = findViewById(R.id.tv_integral_detail);
        tv_integral_detail.setOnClickListener(this);
        tv_common_title.setText("我的战绩");
        tv_common_title_back.setOnClickListener(this);
        tv_achievement_jf = findViewById(R.id.tv_achievement_jf);
        tv_achievement_cchz = findViewById(R.id.tv_achievement_cchz);
        tv_achievement_jfshm = findViewById(R.id.tv_achievement_jfshm);
        ll_achievement_fbzs = findViewById(R.id.ll_achievement_fbzs);
        ll_achievement_fbzs.setOnClickListener(this);
        ll_achievement_cchz = findViewById(R.id.ll_achievement_cchz);
        ll_achievement_cchz.setOnClickListener(this);
        tv_achievement_jfshm.setText(str);
        srv_integral_list = findViewById(R.id.srv_integral_list);


        userCenterDto = new MainPresenter();
        userCenterDto.setAchievementView(MyAchievementActivity.this);



        //各积分分类先置为0，保证按固定顺序显示
        for (int i = 1; i <= 8; i++) {

            if (i == 1) {
                map.put("登录", 0);

            } else if (i == 2) {
                map.put("发布需求", 0);

            } else if (i == 3) {
                map.put("阅读资讯", 0);

            } else if (i == 4) {

                map.put("每周一答", 0);


            } else if (i == 5) {
                map.put("百问百答", 0);

            } else if (i == 6) {
                map.put("分享", 0);

            } else if (i == 7) {
                map.put("收藏", 0);

            }


        }

    }

    @Override
    public void initDate() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        srv_integral_list.setLayoutManager(linearLayoutManager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_achievement;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog handle is kept in customProgress so that getAchievement can dismiss it when
        // the reply arrives.
        customProgress = LoadingDialog.getInstance(this).
                showWithMessage("", true, null);

        // This runs on every resume, so the figures reload on first display and after returning
        // from any screen opened in onClick.
        userCenterDto.loadAchievement();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common_title_back:
                finish();

                break;
            case R.id.tv_integral_detail:
                startActivity(new Intent(this, IntegralListActivity.class));

                break;
            case R.id.ll_achievement_fbzs:
                // Both child screens use request code 102. The refresh after they close comes from
                // onResume.
                startActivityForResult(new Intent(this, RankingIntergralActivity.class), 102);

                break;
            case R.id.ll_achievement_cchz:
                startActivityForResult(new Intent(this, IntergralMallActivity.class), 102);

                break;
        }
    }

    @Override
    public void getAchievement(AchievementResult result) {
        // The dialog is dismissed before the code check, so it closes on both success and failure.
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            // Prefixing "" turns the value into a String, so setText uses its CharSequence form.
            tv_achievement_jf.setText("" + result.getData().getScore());
            tv_achievement_cchz.setText("" + result.getData().getPromoteSuccessNum());
            //按积分类型写入对应分类的积分
            for (int i = 0; i < result.getData().getIntegralList().size(); i++) {
                // Maps integralType to a label: 1 login, 2 publishing, 5 reading, 6 weekly
                // answers, 9 hundred answers, 7 sharing, 8 favourites. Types not listed are
                // ignored. For example, an entry with type 5 and integralNum 3 sets "阅读资讯" to 3.
                if (result.getData().getIntegralList().get(i).getIntegralType() == 1) {
                    map.put("登录", result.getData().getIntegralList().get(i).getIntegralNum());
                } else if (result.getData().getIntegralList().get(i).getIntegralType() == 2) {
                    map.put("发布需求", result.getData().getIntegralList().get(i).getIntegralNum());
                } else if (result.getData().getIntegralList().get(i).getIntegralType() == 5) {
                    map.put("阅读资讯", result.getData().getIntegralList().get(i).getIntegralNum());
                } else if (result.getData().getIntegralList().get(i).getIntegralType() == 6) {
                    map.put("每周一答", result.getData().getIntegralList().get(i).getIntegralNum());
                } else if (result.getData().getIntegralList().get(i).getIntegralType() == 9) {
                    map.put("百问百答", result.getData().getIntegralList().get(i).getIntegralNum());
                } else if (result.getData().getIntegralList().get(i).getIntegralType() == 7) {
                    map.put("分享", result.getData().getIntegralList().get(i).getIntegralNum());
                } else if (result.getData().getIntegralList().get(i).getIntegralType() == 8) {
                    map.put("收藏", result.getData().getIntegralList().get(i).getIntegralNum());
                }


            }


            list.add(map);
            // Each successful reply builds a new adapter over the whole map and replaces the
            // previous adapter.
            MyIntegralAdapter recyclerViewAdapter = new MyIntegralAdapter(this, map);
            srv_integral_list.setAdapter(recyclerViewAdapter);


        } else {
            ToastUtil.showToast(result.getMsg());
        }


    }

    /**
     * This screen only calls loadAchievement, so the list callback has nothing to do.
     */
    @Override
    public void getItegralList(IntegralListResult result) {

    }
}
