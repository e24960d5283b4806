/*
 * Sends the screens' "mine" requests to a MiscApi and hands each reply to the view listener
 * registered for its type. The requester is built with this presenter, and replies come back
 * through update(Observable, Object). Each request method passes its arguments to the api
 * unchanged and returns nothing, so a result can only reach a view through update. A screen first
 * registers the listeners it needs with the set…View methods, then fires requests. A reply whose
 * listener is still null goes no further than BasePresenter2's update.
 */
package zjn.com.controller.presenter;

import java.io.File;
import java.util.Observable;

import zjn.com.controller.callback.AchievementIntegralCallback;
import zjn.com.controller.callback.AppealCommitCallback;
import zjn.com.controller.callback.ConcernListCallback;
import zjn.com.controller.callback.ExchangeListCallback;
import zjn.com.controller.callback.FeedBackCallback;
import zjn.com.controller.callback.GoodsCallback;
import zjn.com.controller.callback.ImageUploadCallback;
import zjn.com.controller.callback.IntergralMallCallback;
import zjn.com.controller.callback.ProjectListCallback;
import zjn.com.controller.callback.RankingIntegralCallback;
import zjn.com.controller.callback.UserInfoCallback;
import zjn.com.controller.requests.ShopCallback;
import zjn.com.net.api.MiscApi;
import zjn.com.net.api.impl.MarketRequester;
import zjn.com.net.model.request.AppealRequest;
import zjn.com.net.model.request.ShopInfoRequest;
import zjn.com.net.model.response.AchievementResult;
import zjn.com.net.model.response.AddAppealResult;
import zjn.com.net.model.response.BatchUploadImageResult;
import zjn.com.net.model.response.ConcernListResult;
import zjn.com.net.model.response.ExchangeListResult;
import zjn.com.net.model.response.FeedBackResult;
import zjn.com.net.model.response.GoodExchangeResult;
import zjn.com.net.model.response.GoodsDetailResult;
import zjn.com.net.model.response.IntegralListResult;
import zjn.com.net.model.response.IntergralMallResult;
import zjn.com.net.model.response.ProjectListResult;
import zjn.com.net.model.response.RankingIntergralResult;
import zjn.com.net.model.response.SavePhotoResult;
import zjn.com.net.model.response.UserInfoResult;

/**
 * "Mine" requests (profile, avatar, feedback, points, mall, exchanges, followed demands, appeals) over
 * MarketRequester; each result kind goes to the listener set for it.
 */
public class MainPresenter extends BasePresenter2 implements ShopCallback {
  /**
   * Built during field initialisation, before any setter or request runs, and handed this
   * presenter so the requester has somewhere to report its replies.
   */
  private MiscApi api = new MarketRequester(this);
  /**
   * Each listener field starts null and is filled only by its setter. update tests it for null
   * before every call, so a screen can register only the listeners it uses.
   */
  private UserInfoCallback userInfoListener;
  /**
   * Serves two reply types: the batch image upload (BatchUploadImageResult) and the avatar save
   * (SavePhotoResult).
   */
  private ImageUploadCallback imageListener;
  private FeedBackCallback feedBackListener;
  private ProjectListCallback projectListener;
  private AppealCommitCallback appealListener;
  /**
   * Receives both the achievement summary (AchievementResult) and the points history page
   * (IntegralListResult).
   */
  private AchievementIntegralCallback achievementListener;
  private RankingIntegralCallback rankingListener;
  private IntergralMallCallback mallListener;
  /**
   * Receives both the commodity detail (GoodsDetailResult) and the outcome of an exchange
   * (GoodExchangeResult).
   */
  private GoodsCallback goodsListener;
  private ExchangeListCallback exchangeListener;
  private ConcernListCallback concernListener;

  /**
   * Every setter replaces the previous listener, and null is accepted. Passing null stops that
   * listener's reply types from being delivered.
   */
  public void setUserInfoView(UserInfoCallback userInfoListener) {
    this.userInfoListener = userInfoListener;
  }

  public void setImageView(ImageUploadCallback imageListener) {
    this.imageListener = imageListener;
  }

  public void setFeedBackCallback(FeedBackCallback feedBackListener) {
    this.feedBackListener = feedBackListener;
  }

  public void setProjectView(ProjectListCallback projectListener) {
    this.projectListener = projectListener;
  }

  public void setAppealView(AppealCommitCallback appealListener) {
    this.appealListener = appealListener;
  }

  public void setAchievementView(AchievementIntegralCallback achievementListener) {
    this.achievementListener = achievementListener;
  }

  public void setRankingView(RankingIntegralCallback rankingListener) {
    this.rankingListener = rankingListener;
  }

  public void setMallView(IntergralMallCallback mallListener) {
    this.mallListener = mallListener;
  }

  public void setGoodsView(GoodsCallback goodsListener) {
    this.goodsListener = goodsListener;
  }

  public void setExchangeView(ExchangeListCallback exchangeListener) {
    this.exchangeListener = exchangeListener;
  }

  public void setConcernView(ConcernListCallback concernListener) {
    this.concernListener = concernListener;
  }

  /**
   * BasePresenter2's update runs first. The if/else chain then dispatches on the runtime type of
   * arg, and the first matching instanceof wins. If one listed result class ever extended another,
   * the branch tested earlier would take it. A null arg matches no branch, since instanceof is
   * false for null, and neither does an unlisted type; both reach no listener.
   */
  @Override public void update(Observable o, Object arg) {
    super.update(o, arg);
    if (arg instanceof UserInfoResult) {
      if (userInfoListener != null) userInfoListener.getUserInfo((UserInfoResult) arg);
    } else if (arg instanceof BatchUploadImageResult) {
      if (imageListener != null) imageListener.getUpdataImages((BatchUploadImageResult) arg);
    } else if (arg instanceof SavePhotoResult) {
      if (imageListener != null) imageListener.savePhoto((SavePhotoResult) arg);
    } else if (arg instanceof FeedBackResult) {
      if (feedBackListener != null) feedBackListener.getFeedBack((FeedBackResult) arg);
    } else if (arg instanceof ProjectListResult) {
      if (projectListener != null) projectListener.getProjectList((ProjectListResult) arg);
    } else if (arg instanceof AddAppealResult) {
      if (appealListener != null) appealListener.commitAppeal((AddAppealResult) arg);
    } else if (arg instanceof AchievementResult) {
      if (achievementListener != null) achievementListener.getAchievement((AchievementResult) arg);
    } else if (arg instanceof IntegralListResult) {
      // Reaches the same view as AchievementResult above, but through getItegralList, so that view
      // must handle both calls.
      if (achievementListener != null) achievementListener.getItegralList((IntegralListResult) arg);
    } else if (arg instanceof RankingIntergralResult) {
      if (rankingListener != null) rankingListener.getDate((RankingIntergralResult) arg);
    } else if (arg instanceof IntergralMallResult) {
      if (mallListener != null) mallListener.getDate((IntergralMallResult) arg);
    } else if (arg instanceof GoodsDetailResult) {
      if (goodsListener != null) goodsListener.getDate((GoodsDetailResult) arg);
    } else if (arg instanceof GoodExchangeResult) {
      if (goodsListener != null) goodsListener.getExchange((GoodExchangeResult) arg);
    } else if (arg instanceof ExchangeListResult) {
      if (exchangeListener != null) exchangeListener.getExchangeList((ExchangeListResult) arg);
    } else if (arg instanceof ConcernListResult) {
      if (concernListener != null) concernListener.getConcernList((ConcernListResult) arg);
    }
  }

  /**
   * The requests below all follow one pattern: forward to api and return at once. The result, if
   * any, arrives later as an update argument.
   */
  @Override public void loadUserInfo() {
    api.loadUserInfo();
  }

  @Override public void uploadImages(File[] files) {
    api.uploadImages(files);
  }

  /**
   * Takes the two URLs of an uploaded image, as found in each BatchUploadImageResult entry
   * (thumbnailUrl, locationUrl), in that order.
   */
  @Override public void saveAvatar(String thumbnailUrl, String locationUrl) {
    api.saveAvatar(thumbnailUrl, locationUrl);
  }

  @Override public void sendFeedback(String feedbackContent) {
    api.sendFeedback(feedbackContent);
  }

  @Override public void loadMyProjects() {
    api.loadMyProjects();
  }

  @Override public void submitProjectAppeal(AppealRequest appealRequest) {
    api.submitProjectAppeal(appealRequest);
  }

  @Override public void loadAchievement() {
    api.loadAchievement();
  }

  /**
   * pageSize comes before pageNum here and in loadIntegralRanking. loadCommodities takes pageNum
   * first, as a String, so callers must follow each signature's own order.
   */
  @Override public void loadIntegralList(int pageSize, int pageNum) {
    api.loadIntegralList(pageSize, pageNum);
  }

  @Override public void loadIntegralRanking(int pageSize, int pageNum) {
    api.loadIntegralRanking(pageSize, pageNum);
  }

  /**
   * pageNum is a String and comes first here, unlike the int pageNum placed last in the integral
   * list methods.
   */
  @Override public void loadCommodities(String pageNum, int pageSize) {
    api.loadCommodities(pageNum, pageSize);
  }

  @Override public void loadCommodity(int id) {
    api.loadCommodity(id);
  }

  @Override public void exchangeCommodity(ShopInfoRequest shopInfoRequest) {
    api.exchangeCommodity(shopInfoRequest);
  }

  /**
   * No page number is passed; type, title and pageSize go to the api as given.
   */
  @Override public void loadExchanges(int type, String title, int pageSize) {
    api.loadExchanges(type, title, pageSize);
  }

  @Override public void loadConcernedDemands(int type, int pageNum) {
    api.loadConcernedDemands(type, pageNum);
  }
}
