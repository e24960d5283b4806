package zjn.com.controller.callback;

import zjn.com.net.model.response.BusinessProductDetailResult;
import zjn.com.net.model.response.BusinessProductResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface BusinessProductCallback {
    void getDateList(BusinessProductResult result);
    void getDateDetail(BusinessProductDetailResult result);
}
