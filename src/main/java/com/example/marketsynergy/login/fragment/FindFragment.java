/*
 * Discovery tab that routes taps to search, market info, learning, notices and several region
 * screens, and fills itself from an index request. initView reads the stored role, binds the views
 * and creates both presenters. onResume then scrolls to the top, shows a loading dialog and calls
 * loadIndex on every resume. getIndexInfo closes the dialog and fills the demand count, latest
 * notice and banner; later clicks use those values through id_new and the banner listener. Three
 * region tiles pass fixed id and areaCode extras to SpecicalDetailActivity, which picks its
 * content by that id.
 */
package com.example.marketsynergy.login.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseFragment;
import com.example.marketsynergy.im.NoticeNewActivity;
import com.example.marketsynergy.login.GlideImageLoader;
import com.example.marketsynergy.login.MyWebView;
import com.example.marketsynergy.login.SpecicalDetailActivity;
import com.example.marketsynergy.login.learning.LearningLibraryActivity;
import com.example.marketsynergy.market_info.MarketInfoNormalActivity;
import com.example.marketsynergy.market_info.MarketInfoPickUpActivity;
import com.example.marketsynergy.market_info.NoticeNewsDetailActivity;
import com.example.marketsynergy.special.SpecialActivity;
import com.example.marketsynergy.special.WholeCountryActivity;
import com.example.search.SearchHomeActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.mirinor.huangriver.HuangRiverActivity;

import java.util.ArrayList;

import app.common.LoadingDialog;
import app.common.SpUtils;
import app.common.ToastUtil;
import app.common.UserKeys;
import zjn.com.controller.callback.AnalysisCallback;
import zjn.com.controller.callback.IndexInfoCallback;
import zjn.com.controller.presenter.AnalysisPresenter;
import zjn.com.controller.presenter.LoginPresenter;
import zjn.com.net.model.response.AnalysisResult;
import zjn.com.net.model.response.IndexInfoResult;

public class FindFragment extends MyBaseFragment implements View.OnClickListener, IndexInfoCallback, AnalysisCallback {

    ImageView ivFindSearch;
    Banner bnFindBanner;
    LinearLayout llFindScxx;
    LinearLayout llFindJlzc;
    TextView tvFindKxContent;
    TextView tvFindKxMore;
    LinearLayout llFindMore;
    private LinearLayout ll_specical_changjiang,ll_specical_hainan,ll_specical_xiongan,
            ll_specical_yga,ll_specical_huangriver,ll_specical_whole_country;
    private TextView tv_find_scxx,tv_find_scxx_num;
    //Banner 的集合数据
    private ArrayList<String> images = new ArrayList<>();
    private LoginPresenter mUserLoginDto;
    /**
     * These hold the extras of the last region tile tapped; each region case overwrites all four
     * before starting the activity.
     */
    String id="",areaName="",areaCode="",parentId="";
    private AnalysisPresenter analysisDto;
    /**
     * role is read from SpUtils once in initView, so it is fixed for the life of this view. id_new
     * is the latest notice id, and 0 when there is none.
     */
    private int role,id_new;
    private ScrollView sv_find;

    @Override
    public View getView(LayoutInflater inflater) {
        return View.inflate(getContext(), R.layout.fragment_find,null);
    }

    @Override
    public void initView(View contentView) {
        analysisDto = new AnalysisPresenter();
        analysisDto.setListener(this);
        role = SpUtils.getInt(UserKeys.layoutRoleKey, 0);

        //搜索
        ivFindSearch = (ImageView) contentView.findViewById(R.id.iv_find_search);

        //轮播
        bnFindBanner = (Banner)contentView.findViewById(R.id.bn_find_banner);

        //市场信息
        llFindScxx = (LinearLayout)contentView.findViewById(R.id.ll_find_scxx);
        llFindJlzc = (LinearLayout)contentView.findViewById(R.id.ll_find_jlzc);

        tvFindKxContent = (TextView)contentView.findViewById(R.id.tv_find_kx_content);

        //更多
        tvFindKxMore = (TextView)contentView.findViewById(R.id.tv_find_kx_more);

        llFindMore = (LinearLayout)contentView.findViewById(R.id.ll_find_more);

        tv_find_scxx = (TextView)contentView.findViewById(R.id.tv_find_scxx);
        tv_find_scxx_num = (TextView)contentView.findViewById(R.id.tv_find_scxx_num);
        sv_find = (ScrollView)contentView.findViewById(R.id.sv_find);

        //各种点击监听
        ivFindSearch.setOnClickListener(this);
        bnFindBanner.setOnClickListener(this);
        llFindScxx.setOnClickListener(this);
        llFindJlzc.setOnClickListener(this);
        tvFindKxMore.setOnClickListener(this);
        tvFindKxContent.setOnClickListener(this);

        ll_specical_changjiang = (LinearLayout) contentView.findViewById(R.id.ll_specical_changjiang);
        ll_specical_changjiang.setOnClickListener(this);
        ll_specical_hainan = (LinearLayout) contentView.findViewById(R.id.ll_specical_hainan);
        ll_specical_hainan.setOnClickListener(this);
        ll_specical_xiongan = (LinearLayout) contentView.findViewById(R.id.ll_specical_xiongan);
        ll_specical_xiongan.setOnClickListener(this);
        ll_specical_yga = (LinearLayout) contentView.findViewById(R.id.ll_specical_yga);
        ll_specical_yga.setOnClickListener(this);
        ll_specical_huangriver = (LinearLayout) contentView.findViewById(R.id.ll_specical_huangriver);
        ll_specical_huangriver.setOnClickListener(this);
        ll_specical_whole_country = (LinearLayout) contentView.findViewById(R.id.ll_specical_whole_country);
        ll_specical_whole_country.setOnClickListener(this);

        mUserLoginDto = new LoginPresenter();
        // The presenter delivers getIndexInfo to this fragment, and it must exist before onResume
        // calls loadIndex.
        mUserLoginDto.setIndexView(this);

        // Role 1 gets its own label here and MarketInfoNormalActivity in onClick. Any other value,
        // including the default 0 when nothing is stored, gets the demand label and
        // MarketInfoPickUpActivity.
        if (role==1){
            tv_find_scxx.setText("我发布的");
        }else {
            tv_find_scxx.setText("市场需求");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning from any opened screen resets the scroll
        // position and reloads the index data behind a new loading dialog.
        sv_find.scrollTo(0,0);
        // The dialog is stored in customProgress and closed in getIndexInfo.
        customProgress = LoadingDialog.getInstance(getActivity()).showWithMessage("", true, null);
        mUserLoginDto.loadIndex();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_find_search://搜索
                Intent intent = new Intent(getActivity(), SearchHomeActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_find_scxx://市场信息
                // Opens one of two market screens by role, matching the label chosen in initView.
                if (role != 1) {
                    Intent scxxtj = new Intent(getActivity(), MarketInfoPickUpActivity.class);
                    startActivity(scxxtj);
                } else {
                    Intent scxxts = new Intent(getActivity(), MarketInfoNormalActivity.class);
                    startActivity(scxxts);
                }

                break;

            case R.id.ll_find_jlzc:
                Intent jlzc_inten = new Intent(getActivity(), LearningLibraryActivity.class);
                startActivity(jlzc_inten);
                break;

            case R.id.tv_find_kx_content:
                // An id_new above 0 means getIndexInfo found a titled notice, and its id goes to
                // the detail screen; otherwise a toast says there is no news.
                if (id_new>0){
                    Intent intent2 = new Intent(getActivity(), NoticeNewsDetailActivity.class);
                    intent2.putExtra("id", id_new);
                    startActivity(intent2);
                }else {
                    ToastUtil.showToast("暂无最新信息");
                }
                break;

            case R.id.tv_find_kx_more:
                //跳转至最新信息的所有信息
                Intent intent3 = new Intent(getActivity(), NoticeNewActivity.class);
                startActivity(intent3);
                break;

            case R.id.ll_specical_huangriver:
                Intent intent4 = new Intent(getActivity(), HuangRiverActivity.class);
                startActivity(intent4);
                break;
            case R.id.ll_specical_whole_country:
                Intent intent5 = new Intent(getActivity(), WholeCountryActivity.class);
                startActivity(intent5);
                break;
            case R.id.ll_specical_xiongan:
                // SpecicalDetailActivity reads only "id" and "areaCode" from these extras. Its
                // checks on id set the titles and decide whether the project list loads, so these
                // literals must match the ones it compares against.
                id="3268";
                areaName="雄安新区";
                areaCode="551123";
                parentId="-1";
                Intent intent6 = new Intent(getActivity(), SpecicalDetailActivity.class);
                intent6.putExtra("id", id);
                intent6.putExtra("areaName", areaName);
                intent6.putExtra("areaCode", areaCode);
                intent6.putExtra("parentId", parentId);
                startActivity(intent6);
                break;
            case R.id.ll_specical_changjiang:
                // Only this tile calls saveStatistics, and it does so before opening SpecialActivity.
                analysisDto.saveStatistics(5,0);
                Intent intent7 = new Intent(getActivity(), SpecialActivity.class);
                startActivity(intent7);
                break;
            case R.id.ll_specical_hainan:
                // Only id "2205" makes SpecicalDetailActivity load and show its project list.
                id="2205";
                areaName="海南省";
                areaCode="460000";
                parentId="-1";
                Intent intent8 = new Intent(getActivity(), SpecicalDetailActivity.class);
                intent8.putExtra("id", id);
                intent8.putExtra("areaName", areaName);
                intent8.putExtra("areaCode", areaCode);
                intent8.putExtra("parentId", parentId);
                startActivity(intent8);
                break;
            case R.id.ll_specical_yga:
                // For id "3269" SpecicalDetailActivity hides its contact block and shows the
                // introduce text.
                id="3269";
                areaName="粤港澳大湾区";
                areaCode="551122";
                parentId="-1";
                Intent intent9 = new Intent(getActivity(), SpecicalDetailActivity.class);
                intent9.putExtra("id", id);
                intent9.putExtra("areaName", areaName);
                intent9.putExtra("areaCode", areaCode);
                intent9.putExtra("parentId", parentId);
                startActivity(intent9);
                break;
        }

    }

    @Override
    public void getIndexInfo(IndexInfoResult result){

        // Closing the dialog comes before the code check, so an error result also closes it.
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            // A non-zero demand count is shown in parentheses, for example 7 becomes "(7)"; a zero
            // count is hidden.
            if (result.getData().getDemandNumber()!=0){
                tv_find_scxx_num.setVisibility(View.VISIBLE);
                tv_find_scxx_num.setText("("+result.getData().getDemandNumber()+")");
            }else {
                tv_find_scxx_num.setVisibility(View.GONE);
            }
            images.clear();

            // A notice shows only if it is non-null with a non-empty title. Otherwise the
            // placeholder text is shown and id_new is reset to 0.
            if (result.getData().getNotice()!=null&&!result.getData().getNotice().getTitle().isEmpty()) {
                id_new=result.getData().getNotice().getId();
                tvFindKxContent.setText(result.getData().getNotice().getTitle());
            }else {
                id_new=0;
                tvFindKxContent.setText("暂无信息");
            }
            // Each banner path is appended to a fixed base URL in list order, so image i matches
            // banner i in the result.
            for (int i = 0; i < result.getData().getBanners().size(); i++) {
                images.add("http://203.0.113.2/" + result.getData().getBanners().get(i).getImageUrl());
            }
            //设置图片加载器
            bnFindBanner.setImageLoader(new GlideImageLoader());
            //设置banner样式
            bnFindBanner.setBannerStyle(2);
            //设置轮播时间
            bnFindBanner.setDelayTime(5000);
            bnFindBanner.setImages(images);
            bnFindBanner.start();

            // The listener captures this result, so position indexes its banner list; positions
            // line up because images was built from the same list in the same order. The chosen
            // banner's htmlUrl opens in MyWebView.
            bnFindBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Intent intent = new Intent(getActivity(), MyWebView.class);
                    intent.putExtra("url", result.getData().getBanners().get(position).getHtmlUrl());
                    startActivity(intent);
                }
            });
        } else {
            // A non-zero code only shows the server message; the previous banner, notice and count
            // stay as they were.
            ToastUtil.showToast(result.getMsg());
        }
    }

    @Override
    public void getDate(AnalysisResult mCommonResult) {

    }
}
