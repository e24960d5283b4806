package zjn.com.controller.presenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import zjn.com.controller.callback.BusinessCompanyCallback;
import zjn.com.net.ServerCase;
import zjn.com.net.model.response.BusinessCompanyDetailResult;
import zjn.com.net.model.response.BusinessCompanyListResult;
import zjn.com.net.model.response.BusinessListResult;

public class BusinessPresenterTest extends ServerCase {

    @Test
    public void businessTypeLeadsToItsCompaniesAndTheirDetail() {
        logIn("admin", "Admin123");
        BusinessPresenter presenter = new BusinessPresenter();
        AtomicReference<BusinessListResult> types = new AtomicReference<>();
        presenter.setBusinessListener(types::set);
        presenter.onListItemSelected("智慧");
        BusinessListResult.DataBean top = await(types).getData().get(0);
        assertEquals("信息化", top.getLabel());
        int city = top.getChildren().get(0).getChildren().get(1).getId();

        AtomicReference<Object> reply = new AtomicReference<>();
        presenter.setCompanyListener(new BusinessCompanyCallback() {
            @Override public void getDateList(BusinessCompanyListResult result) { reply.set(result); }
            @Override public void getDateDetail(BusinessCompanyDetailResult result) { reply.set(result); }
        });
        presenter.onListPageChanged(city, 1);
        BusinessCompanyListResult companies = (BusinessCompanyListResult) await(reply);
        assertEquals("长江信息科技公司", companies.getData().getList().get(0).getDepName());
        assertEquals(2, companies.getImgs().size());

        reply.set(null);
        presenter.onListItemRemoved("" + companies.getData().getList().get(0).getId());
        assertEquals("武汉", ((BusinessCompanyDetailResult) await(reply)).getData().getCityName());
    }
}
