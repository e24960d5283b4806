package zjn.com.controller.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import zjn.com.controller.callback.ClassListCallback;
import zjn.com.controller.callback.InformationCallback;
import zjn.com.net.ServerCase;
import zjn.com.net.model.response.DelectClassListResult;
import zjn.com.net.model.response.InformationClassListResult;
import zjn.com.net.model.response.InformationDetailResult;
import zjn.com.net.model.response.InformationListResult;
import zjn.com.net.model.response.SaveClassListResult;

public class InformationPresenterTest extends ServerCase {
    private final InformationPresenter presenter = new InformationPresenter();
    private final AtomicReference<Object> reply = new AtomicReference<>();

    private Object next() {
        Object o = await(reply);
        reply.set(null);
        return o;
    }

    @Test
    public void channelsAreListedCustomisedAndTheirNewsPaged() {
        logIn("admin", "Admin123");
        presenter.setClassListListener(new ClassListCallback() {
            @Override public void getClassList(InformationClassListResult result) { reply.set(result); }
            @Override public void delectCustomized(DelectClassListResult result) { reply.set(result); }
            @Override public void saveCustomized(SaveClassListResult result) { reply.set(result); }
        });
        presenter.setInformationListener(new InformationCallback() {
            @Override public void getDataList(InformationListResult result) { reply.set(result); }
            @Override public void getDataDetail(InformationDetailResult result) { reply.set(result); }
        });

        presenter.onDemandLoaded(1);
        InformationClassListResult classes = (InformationClassListResult) next();
        assertEquals(1, classes.getType());
        int mine = classes.getData().getPrivateClassifications().size();
        int other = classes.getData().getClassifications().get(0).getId();

        presenter.onDemandClosed(other);
        assertOk((SaveClassListResult) next());
        presenter.onDemandLoaded(1);
        assertEquals(mine + 1, ((InformationClassListResult) next()).getData().getPrivateClassifications().size());
        presenter.onDemandDeleted(other);
        assertOk((DelectClassListResult) next());

        presenter.onDemandSubmitted("专题", "", 1, 1);
        InformationListResult news = (InformationListResult) next();
        assertOk(news);
        assertFalse(news.getData().getList().isEmpty());
        assertTrue(news.getData().getList().get(0).getTitle().contains("专题"));
    }
}
