package zjn.com.controller.requests;

/**
 * 列表回调
 */

public interface ListCallback extends BaseCallback {
    //部门树形接口
    void loadDepartmentTree();

    //主营业务相关的企业
    void loadCompaniesByBusiness(int busId,int pageNum);

    //商城主营业务
    void loadBusinessTypes(String btName);

    //企业详情
    void loadCompanyDetail(String id);

    //产品列表
    void loadProducts(int companyId,int pageSize);

    //产品详情
    void loadProductDetail(String id);

    //案例列表
    void loadCases(int companyId, int pageSize);

    //案例详情
    void loadCaseDetail(String id);

}
