/*
 * Holds the detail of one goods item: id, introduction text, price, remaining count and attachment
 * images given by location URL.
 */
package zjn.com.net.model.response;

import java.util.List;

public class GoodsDetailResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private int id;
        private String introduce;
        /**
         * Price is a double here, while the mall list reply keeps price as a String, so the two
         * need converting before any comparison.
         */
        private double price;
        /**
         * Remaining count; 0 unless filled.
         */
        private int surplusNum;
        private List<AttachmentListBean> attachmentList;
        public int getId() { return id; }
        public String getIntroduce() { return introduce; }
        public double getPrice() { return price; }
        public int getSurplusNum() { return surplusNum; }
        public List<AttachmentListBean> getAttachmentList() { return attachmentList; }

        public static class AttachmentListBean {
            private String locationUrl;
            public String getLocationUrl() { return locationUrl; }
        }
    }
}
