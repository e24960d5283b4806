/*
 * Holds a list of exchange records, each with title, creation date, exchange count, location URL
 * and integer status. Unlike most of these replies its list has a setter.
 */
package zjn.com.net.model.response;

import java.util.List;

public class ExchangeListResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }
        /**
         * Replaces the list reference, not its contents, so a caller can swap in a merged or
         * filtered list without rebuilding the result.
         */
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean {
            private String title;
            private String createDate;
            private int exchangeNum;
            private String locationUrl;
            private int status;
            public String getTitle() { return title; }
            public String getCreateDate() { return createDate; }
            public int getExchangeNum() { return exchangeNum; }
            public String getLocationUrl() { return locationUrl; }
            public int getStatus() { return status; }
        }
    }
}
