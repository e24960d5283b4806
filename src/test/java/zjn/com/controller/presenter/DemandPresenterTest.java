package zjn.com.controller.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import zjn.com.net.ServerCase;
import zjn.com.net.model.request.ReleaseDemandRequest;
import zjn.com.net.model.response.DemandInfoResult;
import zjn.com.net.model.response.MarketInfoListResult;
import zjn.com.net.model.response.ReleaseDemandResult;

public class DemandPresenterTest extends ServerCase {

    @Test
    public void releasedDemandIsStoredAndListedAndAnIncompleteOneRefused() {
        logIn("admin", "Admin123");
        DemandPresenter presenter = new DemandPresenter();
        AtomicReference<ReleaseDemandResult> released = new AtomicReference<>();
        presenter.setReleaseListener(released::set);

        ReleaseDemandRequest request = new ReleaseDemandRequest();
        request.setTitle("黄河堤防监测合作");
        request.setAreaCode("郑州市");
        request.setDeptId(12);
        request.setBusiTypeId(211);
        request.setAmount(300);
        presenter.onReleaseSubmitted(request);
        assertNotEquals(0, await(released).getCode());

        released.set(null);
        request.setDescribe("堤防自动化监测");
        presenter.onReleaseSubmitted(request);
        assertOk(await(released));

        AtomicReference<MarketInfoListResult> mine = new AtomicReference<>();
        MarketPresenter market = new MarketPresenter();
        market.setMarketInfoListener(new zjn.com.controller.callback.MarketInfoCallback() {
            @Override public void getInfoList(MarketInfoListResult result) { mine.set(result); }
            @Override public void getInfoDetail(zjn.com.net.model.response.MarketInfoDetailResult result) { }
        });
        market.onAppealStatusChanged(0, 0, 10, 1);
        MarketInfoListResult.DataBean.ListBean first = await(mine).getData().getList().get(0);
        assertEquals("黄河堤防监测合作", first.getTitle());

        AtomicReference<DemandInfoResult> info = new AtomicReference<>();
        presenter.setDemandInfoListener(info::set);
        presenter.onReleaseLoaded(first.getId());
        assertEquals("堤防自动化监测", await(info).getData().getDemandDescribe());
    }
}
