/*
 * Holds a list of mall items, each with numeric id, title, price and thumbnail URL, and a list
 * setter for replacing the whole list.
 */
package zjn.com.net.model.response;

import java.util.List;

public class IntergralMallResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean {
            private int id;
            private String title;
            /**
             * Price is a String here, unlike the double in GoodsDetailResult, so callers parse it
             * before any arithmetic.
             */
            private String price;
            private String thumbnailUrl;
            public int getId() { return id; }
            public String getTitle() { return title; }
            public String getPrice() { return price; }
            public String getThumbnailUrl() { return thumbnailUrl; }
        }
    }
}
