/*
 * Exposes market-service HTTP endpoints through the MiscApi interface and reports every outcome to
 * one java.util.Observer. Each method builds a URL, a form map or a Gson JSON body. It hands that
 * to the matching static HttpClient call (get, postForm, postJson or upload) with an anonymous
 * callback typed to the expected result class. Both callback branches pass their object to
 * notifyObservers, so successes and failures share one channel and listeners tell them apart by
 * runtime type. Every method is void: the observer is the only way a caller receives data.
 */
package zjn.com.net.api.impl;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Observer;

import zjn.com.net.HttpClient;
import zjn.com.net.api.MiscApi;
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

public class MarketRequester extends ApiObservable implements MiscApi {

    /**
     * The observer goes to ApiObservable. Every callback below checks the inherited observer field
     * for null first, so a requester without one drops results and errors without notice.
     */
    public MarketRequester(Observer observer) {
        super(observer);
    }

    /**
     * Percent-encodes a query value as UTF-8 form data: spaces become + and reserved or non-ASCII
     * characters become %XX byte sequences, so "a b&c" becomes "a+b%26c". A null value is returned
     * as null rather than encoded.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 个人中心,获取个人资料
     */
    @Override
    public void loadUserInfo() {
        HttpClient.get("http://203.0.113.10:8097/market/employee/personalData", new HttpClient.Callback<UserInfoResult>() {
            @Override
            public void onFailure(Request request, Exception exception) {
                // A failure of any kind reaches the observer as the Exception object itself, on
                // the same channel that onSuccess uses for the result.
                if (observer != null) {
                    notifyObservers(exception);
                }
            }

            @Override
            public void onSuccess(UserInfoResult result) {
                // The typed UserInfoResult produced by HttpClient is forwarded unchanged; the
                // other endpoints follow the same two-branch pattern.
                if (observer != null) {
                    notifyObservers(result);
                }
            }
        });
    }

    /**
     * 获取关注的发布列表
     */
    @Override
    public void loadConcernedDemands(int type, int pageNum) {
        // Integers need no encoding, so they are concatenated directly: type 1 and pageNum 2 give
        // ...queryConcernPublishList?type=1&pageNum=2.
        HttpClient.get("http://203.0.113.10:8097/market/publish/queryConcernPublishList?type=" + type + "&pageNum=" + pageNum, new HttpClient.Callback<ConcernListResult>() {
            @Override
            public void onFailure(Request request, Exception exception) {
                if (observer != null) {
                    notifyObservers(exception);
                }
            }

            @Override
            public void onSuccess(ConcernListResult result) {
                if (observer != null) {
                    notifyObservers(result);
                }
            }
        });
    }


    /**
     * 我的反馈，意见提交
     */
    @Override
    public void sendFeedback(String feedbackContent) {
        // The map key is the form field name the request carries. HashMap accepts a null
        // feedbackContent, so a null argument is still placed in the map and handed to postForm.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("feedbackContent", feedbackContent);
        HttpClient.<FeedBackResult>postForm("http://203.0.113.10:8097/market/employee/feedback", map, new HttpClient.Callback<FeedBackResult>() {
            @Override
            public void onFailure(Request request, Exception exception) {
                if (observer != null) {
                    notifyObservers(exception);
                }
            }

            @Override
            public void onSuccess(FeedBackResult result) {
                if (observer != null) {
                    notifyObservers(result);
                }
            }
        });
    }


    /**
     * 个人中心,获取个人业绩
     */
    @Override
    public void loadAchievement() {
        HttpClient.get("http://203.0.113.10:8097/market/employee/achievement", new HttpClient.Callback<AchievementResult>() {
            @Override
            public void onFailure(Request request, Exception exception) {
                if (observer != null) {
                    notifyObservers(exception);
                }
            }

            @Override
            public void onSuccess(AchievementResult result) {
                if (observer != null) {
                    notifyObservers(result);
                }
            }
        });
    }

    /**
     * 图片批量上传
     */
    @Override
    public void uploadImages(File[] files) {
        // Each file gets a positional label built to match the files array index for index: three
        // files give args {"0","1","2"}. A null array throws NullPointerException here, before the
        // try block, straight to the caller. An empty array yields two empty arrays passed to
        // upload.
        int len = files.length;
        String[] args = new String[len];
        for (int i = 0; i < len; i++) {
            args[i] = "" + i;
        }
        // Anything thrown while upload is being called is caught, printed and forwarded to the
        // observer just like a callback failure, so callers still watch only one channel.
        try {
            HttpClient.upload("http://203.0.113.10:8097/market/ImageController/batchUploadImage", files, args, new HttpClient.Callback<BatchUploadImageResult>() {
                @Override
                public void onFailure(Request request, Exception exception) {
                    if (observer != null) {
                        notifyObservers(exception);
                    }
                }

                @Override
                public void onSuccess(BatchUploadImageResult result) {
                    if (observer != null) {
                        notifyObservers(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (observer != null) {
                notifyObservers(e);
            }
        }
    }


    /**
     * 编辑头像，保存
     */
    @Override
    public void saveAvatar(String thumbnailUrl, String locationUrl) {
        // Both URLs travel as fields of the same form; null values are stored in the map as they
        // are.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("thumbnailUrl", thumbnailUrl);
        map.put("locationUrl", locationUrl);
        HttpClient.<SavePhotoResult>postForm("http://203.0.113.10:8097/market/employee/saveTheUsersAvatar", map, new HttpClient.Callback<SavePhotoResult>() {
            @Override
            public void onFailure(Request request, Exception exception) {
                if (observer != null) {
                    notifyObservers(exception);
                }
            }

            @Override
            public void onSuccess(SavePhotoResult result) {
                if (observer != null) {

                    notifyObservers(result);
                }
            }
        });
    }


    /**
     * 积分列表,获取列表
     */
    @Override
    public void loadIntegralList(int pageSize, int pageNum) {
        // Paging values go straight into the query: pageSize 20 and pageNum 3 give
        // ...integralList?pageSize=20&pageNum=3.
        HttpClient.<IntegralListResult>get("http://203.0.113.10:8097/market/integral/integralList?pageSize=" + pageSize + "&pageNum=" + pageNum, new HttpClient.Callback<IntegralListResult>() {
            @Override
            public void onFailure(Request request, Exception exception) {
                if (observer != null) {
                    notifyObservers(exception);
                }
            }

            @Override
            public void onSuccess(IntegralListResult result) {
                if (observer != null) {
                    notifyObservers(result);
                }
            }
        });
    }

    /**
     * 积分排行,获取列表信息
     */
    @Override
    public void loadIntegralRanking(int pageSize, int pageNum) {
        // Same paging query shape as loadIntegralList, sent to the ranking endpoint, with the
        // result typed as RankingIntergralResult.
        HttpClient.get("http://203.0.113.10:8097/market/integral/integralRanking?pageSize=" + pageSize + "&pageNum=" + pageNum, new HttpClient.Callback<RankingIntergralResult>() {
            @Override
            public void onFailure(Request request, Exception exception) {
                if (observer != null) {
                    notifyObservers(exception);
                }
            }

            @Override
            public void onSuccess(RankingIntergralResult result) {
                if (observer != null) {
                    notifyObservers(result);
                }
            }
        });
    }

    /**
     * 积分商城,获取列表
     */
    @Override
    public void loadCommodities(String pageNum, int pageSize) {
        HttpClient.get("http://203.0.113.10:8097/market/commodity/commodityList?pageSize=" + pageSize + "&pageNum=" + 10, new HttpClient.Callback<IntergralMallResult>() {
            @Override
            public void onFailure(Request request, Exception exception) {
                if (observer != null) {
                    notifyObservers(exception);
                }
            }

            @Override
            public void onSuccess(IntergralMallResult result) {
                if (observer != null) {
                    notifyObservers(result);
                }
            }
        });
    }


    /**
     * 商品详情,获取商品详情信息
     */
    @Override
    public void loadCommodity(int id) {
        // The id becomes a path segment rather than a query parameter: id 42 requests
        // .../market/commodity/42.
        HttpClient.get("http://203.0.113.10:8097/market/commodity/" + id, new HttpClient.Callback<GoodsDetailResult>() {
            @Override
            public void onFailure(Request request, Exception exception) {
                if (observer != null) {
                    notifyObservers(exception);
                }
            }

            @Override
            public void onSuccess(GoodsDetailResult result) {
                if (observer != null) {
                    notifyObservers(result);
                }
            }
        });
    }

    /**
     * 商品兑换,提交兑换信息
     */
    @Override
    public void exchangeCommodity(ShopInfoRequest mShopInfoRequest) {
        // Gson serializes fields by name in declaration order and skips null ones by default. A
        // ShopInfoRequest with address "Room 1", items 5 and num 2 posts {"exchangeAddress":"Room
        // 1","exchangeItems":5,"exchangeNum":2}, and a null request serializes to the JSON literal
        // null.
        Gson gson = new Gson();
        HttpClient.postJson("http://203.0.113.10:8097/market/commodity/exchangeCommodity", gson.toJson(mShopInfoRequest), new HttpClient.Callback<GoodExchangeResult>() {
            @Override
            public void onFailure(Request request, Exception exception) {
                if (observer != null) {
                    notifyObservers(exception);
                }
            }

            @Override
            public void onSuccess(GoodExchangeResult result) {
                if (observer != null) {
                    notifyObservers(result);
                }
            }
        });
    }

    /**
     * 我的兑换,我的兑换列表
     */
    @Override
    public void loadExchanges(int type, String title, int pageSize) {
        // The title is the only free-text parameter, so it alone goes through encodeParam: "a b"
        // is sent as title=a+b.
        HttpClient.get("http://203.0.113.10:8097/market/commodity/exchangeCommodityList?pageSize=" + pageSize + "&pageNum=" + 10 + "&type=" + type + "&title=" + encodeParam(title), new HttpClient.Callback<ExchangeListResult>() {
            @Override
            public void onFailure(Request request, Exception exception) {
                if (observer != null) {
                    notifyObservers(exception);
                }
            }

            @Override
            public void onSuccess(ExchangeListResult result) {
                if (observer != null) {
                    notifyObservers(result);
                }
            }
        });
    }

    /**
     * 项目列表,获取本人发布的项目
     */
    @Override
    public void loadMyProjects() {
        // The URL carries no id, page or filter, so nothing in this request chooses whose projects
        // are returned.
        HttpClient.<ProjectListResult>get("http://203.0.113.10:8097/market/publish/queryPublishByPubEmpId", new HttpClient.Callback<ProjectListResult>() {
            @Override
            public void onFailure(Request request, Exception exception) {
                if (observer != null) {
                    notifyObservers(exception);
                }
            }

            @Override
            public void onSuccess(ProjectListResult result) {
                if (observer != null) {
                    notifyObservers(result);
                }

            }
        });
    }

    /**
     * 需求申诉,申诉提交
     */
    @Override
    public void submitProjectAppeal(AppealRequest mAppealRequest) {
        // Same JSON path as exchangeCommodity: an AppealRequest with content "late", emp 7 and pub
        // 12 posts {"appealContent":"late","appealEmpId":7,"pubId":12}, and int fields left unset
        // go out as 0.
        Gson gson = new Gson();
        HttpClient.<AddAppealResult>postJson("http://203.0.113.10:8097/market/publish/addPublishAppeal", gson.toJson(mAppealRequest), new HttpClient.Callback<AddAppealResult>() {
            @Override
            public void onFailure(Request request, Exception exception) {
                if (observer != null) {
                    notifyObservers(exception);
                }
            }

            @Override
            public void onSuccess(AddAppealResult result) {
                if (observer != null) {
                    notifyObservers(result);
                }
            }
        });
    }
}
