/*
 * Reply with the user's points summary: total score, number of successful promotions, and a
 * per-type breakdown of points.
 */
package zjn.com.net.model.response;

import java.util.List;

public class AchievementResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private int score;
        private int promoteSuccessNum;
        /**
         * Stays null if the reply leaves the key out, because Gson does not create it. Missing int
         * fields stay 0.
         */
        private List<IntegralListBean> integralList;
        public int getScore() { return score; }
        public int getPromoteSuccessNum() { return promoteSuccessNum; }
        public List<IntegralListBean> getIntegralList() { return integralList; }

        public static class IntegralListBean {
            private int integralType;
            private int integralNum;
            public int getIntegralType() { return integralType; }
            public int getIntegralNum() { return integralNum; }
        }
    }
}
