package zjn.com.net.api;

/**
 * Information classification calls. The implementation sets the requested type on list results
 * before the observer sees them.
 */
public interface InformationApi extends BaseApi {
    /**
     * 获取资讯分类列表
     *
     * @param type 资讯类型
     */
    void getClassList(int type);

    /**
     * 根据资讯、项目名称或者分类名称搜索，并且获取该资讯类型的所属分类下的第一次展示的信息
     *
     * @param category      分类名称
     * @param searchContent 搜索类容
     * @param type          类型
     * @param pageSize      每页数量
     */
    void searchInformation(String category, String searchContent, int type, int pageSize);

    /**
     * 取消分类定制
     */
    void deleteClassCustomized(int id);

    /**
     * 保存分类定制
     */
    void saveClassCustomized(int id);

    /**
     * 信息详情
     */
    void getInformationDetail(int informationId);
}
