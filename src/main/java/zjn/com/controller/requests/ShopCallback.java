package zjn.com.controller.requests;

import java.io.File;

import zjn.com.net.model.request.AppealRequest;
import zjn.com.net.model.request.ShopInfoRequest;

/**
 * 订单回调
 */

public interface ShopCallback extends BaseCallback{
    //获取个人资料
    void loadUserInfo();

    //获取商品详情
    void loadCommodity(int id);

    //获取关注的发布列表
    void loadConcernedDemands(int type, int pageNum);

    //我的兑换列表
    void loadExchanges(int type, String title, int pageSize);

    //提交意见反馈
    void sendFeedback(String feedbackContent);

    //积分商城商品列表
    void loadCommodities(String pageNum, int pageSize);

    //保存头像
    void saveAvatar(String thumbnailUrl,String locationUrl);

    //提交项目申诉
    void submitProjectAppeal(AppealRequest appealRequest);

    //提交商品兑换
    void exchangeCommodity(ShopInfoRequest shopInfoRequest);

    //图片批量上传
    void uploadImages(File[] files);

    //获取个人业绩
    void loadAchievement();

    //积分列表
    void loadIntegralList(int pageSize, int pageNum);

    //获取本人发布的项目
    void loadMyProjects();

    //积分排行
    void loadIntegralRanking(int pageSize, int pageNum);

}
