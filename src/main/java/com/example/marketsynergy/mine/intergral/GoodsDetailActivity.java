/*
 * Shows one redeemable item, chosen by the id in the "goodId" extra, and lets the user exchange
 * it. initView registers the activity as the goods view on a MainPresenter and requests the item.
 * getDate then fills the banner and the introduction text, and enables the exchange button only
 * while stock remains. Tapping the button opens the ShopDialog instance, whose getShopInfo
 * callback passes the request to exchangeCommodity. getExchange closes the screen on success, and
 * goodsDetailResult carries the loaded item from getDate to the button handler.
 */
package com.example.marketsynergy.mine.intergral;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.login.GlideImageLoader;
import com.example.marketsynergy.mine.intergral.utils.ShopDialog;
import com.youth.banner.Banner;

import java.util.ArrayList;

import app.common.ToastUtil;
import zjn.com.controller.callback.GoodsCallback;
import zjn.com.controller.presenter.MainPresenter;
import zjn.com.net.model.request.ShopInfoRequest;
import zjn.com.net.model.response.GoodExchangeResult;
import zjn.com.net.model.response.GoodsDetailResult;

public class GoodsDetailActivity extends MyBaseActivity implements View.OnClickListener, ShopDialog.OnShopListener, GoodsCallback {
    private TextView tv_common_title;
    private TextView tv_common_title_back;
    private Banner bn_goods_banner;
    private ArrayList<String> images = new ArrayList<>();
    private TextView tv_good_detail;
    private Button btn_goods_duihuan;
    private int id;
    private MainPresenter userCenterDto;
    private GoodsDetailResult goodsDetailResult;


    @Override
    public void initView() {
        // When the extra is missing this yields 0, and that 0 is still passed to loadCommodity
        // below.
        id = getIntent().getIntExtra("goodId", 0);
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title_back.setOnClickListener(this);
        bn_goods_banner = findViewById(R.id.bn_goods_banner);
        tv_good_detail = findViewById(R.id.tv_good_detail);
        btn_goods_duihuan = findViewById(R.id.btn_goods_duihuan);
        btn_goods_duihuan.setOnClickListener(this);
        userCenterDto = new MainPresenter();
        // The view is registered before loadCommodity so the reply reaches getDate on this
        // activity.
        userCenterDto.setGoodsView(GoodsDetailActivity.this);
        userCenterDto.loadCommodity(id);

    }

    @Override
    public void initDate() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_goods_duihuan:
                // Stock is checked again at tap time, from the result cached by getDate.
                if (goodsDetailResult.getData().getSurplusNum()<=0){
                    ToastUtil.showToast("商品已经兑换没了");
                }else {
                    // The listener is set before the dialog is shown, so the user's choice comes
                    // back through getShopInfo.
                    ShopDialog.getInstance(this).setOnShopListener(GoodsDetailActivity.this);
                    ShopDialog.getInstance(this).showShopDialog(goodsDetailResult);
                }

                break;
            case R.id.tv_common_title_back:
                finish();
                break;
        }
    }

    @Override
    public void getDate(GoodsDetailResult result) {
        if (result.getCode() == 0) {
            goodsDetailResult = result;
            // Each attachment's locationUrl is appended to a fixed server prefix to form one
            // banner image URL.
            for (int i = 0; i < result.getData().getAttachmentList().size(); i++) {
                images.add("http://203.0.113.10/" + result.getData().getAttachmentList().get(i).getLocationUrl());
            }
            //设置图片加载器
            bn_goods_banner.setImageLoader(new GlideImageLoader());
            //设置banner样式
            bn_goods_banner.setBannerStyle(2);
            //设置图片集合
            bn_goods_banner.setImages(images);

            //设置轮播时间
            bn_goods_banner.setDelayTime(5000);
            //banner设置方法全部调用完毕时最后调用
            bn_goods_banner.start();
            tv_good_detail.setText(result.getData().getIntroduce());
            // A surplusNum of 0 or less disables the button, so an item that is out of stock
            // cannot be tapped.
            if (result.getData().getSurplusNum()<=0){
                btn_goods_duihuan.setEnabled(false);
            }else {
                btn_goods_duihuan.setEnabled(true);
            }
        } else {
            ToastUtil.showToast(result.getMsg());
        }
    }

    @Override
    public void getExchange(GoodExchangeResult result) {
        // Success finishes the screen, and in both cases the server's message is shown as a toast.
        if (result.getCode() == 0) {
            finish();
        }
        ToastUtil.showToast(result.getMsg());

    }

    @Override
    public void getShopInfo(ShopInfoRequest shopInfoRequest) {
        // ShopDialog calls this with the user's request, and the presenter replies through
        // getExchange.
        userCenterDto.exchangeCommodity(shopInfoRequest);

    }
}
