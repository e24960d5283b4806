package zjn.com.controller.requests;

import java.io.File;

import zjn.com.net.model.request.AppealRequest;
import zjn.com.net.model.request.ShopInfoRequest;

/**
 * 订单回调
 */

public interface ShopCallback extends BaseCallback{
    //订单加载完成回调
    void onShopLoaded();

    //设置订单Id
    void onShopIdSet(int currentSelect);

    //设置订单页面
    void onShopPageLoaded(int shopSizeIndex, int shopSize);

    //订单图片保存回调
    void onShopItemSaved(int totalShopItemCount, String key, int itemIndex);

    //设置订单名字
    void onShopNameSet(String name);

    //设置订单类型
    void onShopTagSet(String tag, int id);

    //设置订单地址
    void onShopAddressSet(String address,String address1);

    //设置订单申诉
    void onShopAppealSubmitted(AppealRequest appealRequest);

    //订单信息提交
    void onShopInfoSubmitted(ShopInfoRequest shopInfoRequestList);

    //订单信息图片上传回调
    void onShopImagesUploaded(File[] files);

    //清除订单
    void onShopCleared();

    //设置订单范围
    void onShopRangeChanged(int minPrice, int maxPrice);

    //页面关闭回调
    void onShopClosed();

    //订单状态改变回调
    void onShopStatusChanged(int shopId, int shopStatus);

}
