package zjn.com.net.api;

import java.io.File;

import zjn.com.net.model.request.AppealRequest;
import zjn.com.net.model.request.ShopInfoRequest;

/**
 * Mixed calls. year is a String in some methods and an int in others, so each call must match its
 * own signature. uploadFiles takes its files as one array.
 */
public interface MiscApi extends BaseApi {
    /**
     * 企业首页轮播图
     */
    void getHome();

    /**
     * 添加评估
     */
    void submitAppealReport(AppealRequest request);

    /**
     * 文件上传
     */
    void uploadFiles(File[] files);

    /**
     * 提交企业信息
     */
    void submitShopInfo(ShopInfoRequest request);

    /**
     * 根据年份查询某行业分类信息--饼图信息
     */
    void getByName(String year);

    /**
     * @param year       年份
     * @param feature    特征
     */
    void getByTwoNames(String year, String feature);

    /**
     * 通过年份或者分类2查询详情
     * @param year  年份
     * @param category  行业 /小分类
     */
    void getByNameAndType(String year, int category);

    /**
     * 查询区域行业详情
     * @param year  年份
     */
    void getById(int year);

    /**
     * 查询商家数量/面积 详情
     * @param year  年份
     * @param category 联动
     * @param type 类别
     */
    void getListByType(int year, String category, int type);

    /**
     * 联动业务
     * @param year  年份
     * @param pageNum 页码
     */
    void getPage(int year, int pageNum);

    void clearCache();

    /**
     * @param id  id
     * @param pageNum 页码
     */
    void updateStatus(int id, int pageNum);

    void resetState();

    /**
     * 查询公司数量并计算
     */
    void updateCount(int companyYear, int count);
}
