package zjn.com.controller.requests;

/**
 * 键盘高度变化监听
 */

public interface SizeCallback extends BaseCallback {

    /**
     * 查询pdf简介
     * @param pageNum 页码
     * @param pageSize 每页条数
     */
    void loadPdfIntroduceList(int pageNum, int pageSize);
}
