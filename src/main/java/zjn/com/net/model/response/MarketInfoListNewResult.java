/*
 * Holds one page of items, each with numeric id, title, business type name, intention, publication
 * date and integer demand status, plus the total page count. Its fields match MarketInfoListResult
 * one for one, but the types are distinct, so a list of one cannot be passed where the other is
 * expected.
 */
package zjn.com.net.model.response;

import java.util.List;

public class MarketInfoListNewResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * totalPage tells a caller when to stop asking for more pages; 0 unless filled.
         */
        private int totalPage;
        private List<ListBean> list;
        public int getTotalPage() { return totalPage; }
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private int id;
            private String title;
            private String busiTypeName;
            private String intention;
            private String pubDate;
            private int demandStatus;
            public int getId() { return id; }
            public String getTitle() { return title; }
            public String getBusiTypeName() { return busiTypeName; }
            public String getIntention() { return intention; }
            public String getPubDate() { return pubDate; }
            public int getDemandStatus() { return demandStatus; }
        }
    }
}
