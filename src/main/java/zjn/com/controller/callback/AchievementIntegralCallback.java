package zjn.com.controller.callback;

import zjn.com.net.model.response.AchievementResult;
import zjn.com.net.model.response.IntegralListResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface AchievementIntegralCallback {
    void getAchievement(AchievementResult result);
    void getItegralList(IntegralListResult result);
}
