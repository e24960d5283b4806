package zjn.com.controller.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import zjn.com.controller.callback.AchievementIntegralCallback;
import zjn.com.controller.callback.GoodsCallback;
import zjn.com.controller.callback.ImageUploadCallback;
import zjn.com.net.ServerCase;
import zjn.com.net.model.request.ShopInfoRequest;
import zjn.com.net.model.response.AchievementResult;
import zjn.com.net.model.response.BatchUploadImageResult;
import zjn.com.net.model.response.ExchangeListResult;
import zjn.com.net.model.response.FeedBackResult;
import zjn.com.net.model.response.GoodExchangeResult;
import zjn.com.net.model.response.GoodsDetailResult;
import zjn.com.net.model.response.IntegralListResult;
import zjn.com.net.model.response.IntergralMallResult;
import zjn.com.net.model.response.SavePhotoResult;
import zjn.com.net.model.response.UserInfoResult;

public class MainPresenterTest extends ServerCase {
    private final MainPresenter presenter = new MainPresenter();

    @Before
    public void logInFirst() {
        logIn("admin", "Admin123");
    }

    private UserInfoResult profile() {
        AtomicReference<UserInfoResult> reply = new AtomicReference<>();
        presenter.setUserInfoView(reply::set);
        presenter.onShopLoaded();
        return await(reply);
    }

    private File image(String name) throws IOException {
        File f = File.createTempFile(name, ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        return f;
    }

    @Test
    public void profileAndNewAvatarUploadedAsMultipart() throws IOException {
        assertEquals("市场部", profile().getData().getDepName());

        AtomicReference<BatchUploadImageResult> uploaded = new AtomicReference<>();
        AtomicReference<SavePhotoResult> saved = new AtomicReference<>();
        presenter.setImageView(new ImageUploadCallback() {
            @Override public void getUpdataImages(BatchUploadImageResult result) { uploaded.set(result); }
            @Override public void savePhoto(SavePhotoResult result) { saved.set(result); }
        });
        presenter.onShopImagesUploaded(new File[]{image("avatar"), image("second")});
        BatchUploadImageResult images = await(uploaded);
        assertEquals(2, images.getData().size());
        String location = images.getData().get(0).getLocationUrl();
        presenter.onShopAddressSet(images.getData().get(0).getThumbnailUrl(), location);
        assertOk(await(saved));
        assertEquals(location, profile().getData().getEmpImage());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        AtomicReference<FeedBackResult> reply = new AtomicReference<>();
        presenter.setFeedBackCallback(reply::set);
        presenter.onShopNameSet("");
        assertNotEquals(0, await(reply).getCode());
        reply.set(null);
        presenter.onShopNameSet("希望增加夜间模式");
        assertOk(await(reply));
    }

    @Test
    public void pointsAreSpentOnGoodsAndTheExchangeIsListed() {
        AtomicReference<AchievementResult> achievement = new AtomicReference<>();
        AtomicReference<IntegralListResult> points = new AtomicReference<>();
        presenter.setAchievementView(new AchievementIntegralCallback() {
            @Override public void getAchievement(AchievementResult result) { achievement.set(result); }
            @Override public void getItegralList(IntegralListResult result) { points.set(result); }
        });
        presenter.onShopCleared();
        int score = await(achievement).getData().getScore();
        presenter.onShopRangeChanged(1, 10);
        assertFalse(await(points).getData().getList().isEmpty());

        AtomicReference<IntergralMallResult> mall = new AtomicReference<>();
        presenter.setMallView(mall::set);
        presenter.onShopTagSet("", 1);
        IntergralMallResult.DataBean.ListBean cup = await(mall).getData().getList().get(0);

        AtomicReference<GoodsDetailResult> goods = new AtomicReference<>();
        AtomicReference<GoodExchangeResult> exchanged = new AtomicReference<>();
        presenter.setGoodsView(new GoodsCallback() {
            @Override public void getDate(GoodsDetailResult result) { goods.set(result); }
            @Override public void getExchange(GoodExchangeResult result) { exchanged.set(result); }
        });
        presenter.onShopIdSet(cup.getId());
        int price = (int) await(goods).getData().getPrice();
        ShopInfoRequest request = new ShopInfoRequest();
        request.setExchangeItems(cup.getId());
        request.setExchangeNum(1);
        request.setExchangeAddress("武汉市江岸区");
        presenter.onShopInfoSubmitted(request);
        assertOk(await(exchanged));

        achievement.set(null);
        presenter.onShopCleared();
        assertEquals(score - price, await(achievement).getData().getScore());
        AtomicReference<ExchangeListResult> exchanges = new AtomicReference<>();
        presenter.setExchangeView(exchanges::set);
        presenter.onShopItemSaved(1, "", 1);
        assertEquals(cup.getTitle(), await(exchanges).getData().getList().get(0).getTitle());
    }
}
