package zjn.com.controller.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import zjn.com.controller.callback.CollectionCallback;
import zjn.com.net.ServerCase;
import zjn.com.net.model.request.CollectionRequst;
import zjn.com.net.model.response.BaseResult;
import zjn.com.net.model.response.CancleCollectionResult;
import zjn.com.net.model.response.CollectionResult;
import zjn.com.net.model.response.QueryCollectionNumResult;

public class CollectionPresenterTest extends ServerCase {
    private final CollectionPresenter presenter = new CollectionPresenter();
    private final AtomicReference<BaseResult> reply = new AtomicReference<>();

    private BaseResult next() {
        BaseResult o = await(reply);
        reply.set(null);
        return o;
    }

    private QueryCollectionNumResult.DataBean state(String esId) {
        presenter.onCollectionLoaded(esId);
        return ((QueryCollectionNumResult) next()).getData();
    }

    @Test
    public void likeAndCollectToggleOnAndOff() {
        logIn("admin", "Admin123");
        presenter.setCollectionListener(new CollectionCallback() {
            @Override public void getCollection(CollectionResult result) { reply.set(result); }
            @Override public void getCancleColletion(CancleCollectionResult result) { reply.set(result); }
            @Override public void getClassDetail(QueryCollectionNumResult result) { reply.set(result); }
        });
        int likes = state("101").getPraisesNum();

        CollectionRequst like = new CollectionRequst();
        like.setEsId("101");
        like.setCollectionOrPraise(1);
        like.setType(1);
        like.setTitle("集团长江大保护专题会议召开");
        like.setSource("集团");
        presenter.onCollectionSubmitted(like);
        BaseResult liked = next();
        assertOk(liked);
        assertEquals(1, liked.getType());
        assertEquals(likes + 1, state("101").getPraisesNum());

        like.setCollectionOrPraise(0);
        presenter.onCollectionSubmitted(like);
        assertEquals(0, next().getType());
        assertTrue(state("101").isCollectionOrNo());

        presenter.onCollectionChanged("101", 1);
        BaseResult unliked = next();
        assertTrue(unliked instanceof CancleCollectionResult);
        assertEquals(1, unliked.getType());
        assertEquals(likes, state("101").getPraisesNum());
        assertTrue(state("101").isCollectionOrNo());
        assertFalse(state("101").isPraisesOrNo());
    }
}
