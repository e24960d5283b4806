/*
 * Declares one paged query for the PDF introduction list.
 */
package zjn.com.net.api;

public interface LargeEventApi extends BaseApi {
    /**
     * 查询pdf简介
     */
    void getPdfIntroduceList(int pageNum, int pageSize);
}
