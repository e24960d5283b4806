package zjn.com.net.api;

import java.io.File;

import zjn.com.net.model.request.AppealRequest;
import zjn.com.net.model.request.ShopInfoRequest;

/**
 * "Mine" screen calls (profile, avatar, feedback, points, mall, exchanges, followed demands, project
 * appeals). uploadImages takes its files as one array.
 */
public interface MiscApi extends BaseApi {
    /**
     * 个人中心,获取个人资料
     */
    void loadUserInfo();

    /**
     * 需求申诉,申诉提交
     */
    void submitProjectAppeal(AppealRequest request);

    /**
     * 图片批量上传
     */
    void uploadImages(File[] files);

    /**
     * 商品兑换,提交兑换信息
     */
    void exchangeCommodity(ShopInfoRequest request);

    /**
     * 我的反馈，意见提交
     */
    void sendFeedback(String feedbackContent);

    /**
     * @param thumbnailUrl  缩略图地址
     * @param locationUrl   原图地址
     */
    void saveAvatar(String thumbnailUrl, String locationUrl);

    /**
     * 积分商城,获取列表
     */
    void loadCommodities(String pageNum, int pageSize);

    /**
     * 商品详情,获取商品详情信息
     * @param id  商品id
     */
    void loadCommodity(int id);

    /**
     * 我的兑换,我的兑换列表
     * @param type  类别
     * @param title 标题
     * @param pageSize 每页条数
     */
    void loadExchanges(int type, String title, int pageSize);

    /**
     * 获取关注的发布列表
     * @param type  类别
     * @param pageNum 页码
     */
    void loadConcernedDemands(int type, int pageNum);

    void loadAchievement();

    /**
     * @param pageSize  每页条数
     * @param pageNum 页码
     */
    void loadIntegralList(int pageSize, int pageNum);

    void loadMyProjects();

    /**
     * 积分排行,获取列表信息
     */
    void loadIntegralRanking(int pageSize, int pageNum);
}
