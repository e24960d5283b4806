/*
 * Holds one payload that combines a demand count, a list of banners (each an image URL plus an
 * HTML URL) and a single notice with id and title.
 */
package zjn.com.net.model.response;

import java.util.List;

public class IndexInfoResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private int demandNumber;
        private List<BannersBean> banners;
        /**
         * A single notice object, not a list; getNotice() returns null if it was never filled, so
         * callers check it before reading its title.
         */
        private NoticeBean notice;
        public int getDemandNumber() { return demandNumber; }
        public List<BannersBean> getBanners() { return banners; }
        public NoticeBean getNotice() { return notice; }

        public static class BannersBean {
            private String imageUrl;
            private String htmlUrl;
            public String getImageUrl() { return imageUrl; }
            public String getHtmlUrl() { return htmlUrl; }
        }

        public static class NoticeBean {
            private int id;
            private String title;
            public int getId() { return id; }
            public String getTitle() { return title; }
        }
    }
}
