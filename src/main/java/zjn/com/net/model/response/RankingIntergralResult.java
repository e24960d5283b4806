/*
 * Holds a ranking reply in two parts: one ranking entry with head portrait, user name, rank and
 * integral, and a list of entries with department, portrait, integral and user name. The list sits
 * two levels down and is reached as getData().getData().getList().
 */
package zjn.com.net.model.response;

import java.util.List;

public class RankingIntergralResult extends BaseResult {
    /**
     * Outer payload; its own field, also named data, holds the inner DataBean, so the name data
     * repeats at two levels.
     */
    private DataBeanX data;
    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private IntegralRankingVoBean integralRankingVo;
        private DataBean data;
        public IntegralRankingVoBean getIntegralRankingVo() { return integralRankingVo; }
        public DataBean getData() { return data; }

        public static class IntegralRankingVoBean {
            private String headPortrait;
            private String userName;
            /**
             * Rank and integral are ints, so both read 0 if never filled.
             */
            private int ranking;
            private int integral;
            public String getHeadPortrait() { return headPortrait; }
            public String getUserName() { return userName; }
            public int getRanking() { return ranking; }
            public int getIntegral() { return integral; }
        }

        public static class DataBean {
            private List<ListBean> list;
            public List<ListBean> getList() { return list; }
            public void setList(List<ListBean> list) { this.list = list; }

            /**
             * List entries have no ranking field of their own, unlike IntegralRankingVoBean.
             */
            public static class ListBean {
                private String depName;
                private String headPortrait;
                private int integral;
                private String userName;
                public String getDepName() { return depName; }
                public String getHeadPortrait() { return headPortrait; }
                public int getIntegral() { return integral; }
                public String getUserName() { return userName; }
            }
        }
    }
}
