package zjn.com.net.api;

import zjn.com.net.model.request.CollectionRequst;

/**
 * Favorite and praise calls. The implementation copies collectionOrPraise onto each result so the
 * observer can tell which action replied.
 */
public interface CollectionApi extends BaseApi {
    /**
     * @param esId              点赞Id
     * @param collectionOrPraise 收藏/点赞 标记
     */
    void cancelCollection(String esId, int collectionOrPraise);

    /**
     * 添加收藏（点赞）
     */
    void addCollection(CollectionRequst collectionRequest);

    /**
     * 查询收藏量
     * @param esId esid
     */
    void getCollectionNum(String esId);
}
