package zjn.com.net.api;

/**
 * Business, department, product and case lookups. BusinessApiImpl passes every result or exception
 * to its observer.
 */
public interface BusinessApi extends BaseApi{
    /**
     * 部门树形接口
     */
    void getDepartmentTree();
    /**
     * 商城主营业务
     */
    void getBusinessTypeList(String btName);
    /**
     * 主营业务相关的企业
     */
    void getDepartmentsByBusiness(int busId, int pageNum);
    /**
     * 企业详情
     * @param departmentId 部门id
     */
    void getDepartmentDetail(String departmentId);
    /**
     * 产品列表
     */
    void getProductList(int companyId, int pageSize);
    /**
     * 产品详情
     */
    void getProductDetail(String productId);
    /**
     * 案例列表
     */
    void getCaseList(int companyId, int pageSize);
    /**
     * 案例详情
     * @param caseId 案例id
     */
    void getCaseDetail(String caseId);
}
