/*
 * Holds one page of notices: the page count and entries with numeric id, title, content,
 * publication time, file name, location URL and time type string.
 */
package zjn.com.net.model.response;

import java.util.List;

public class NoticeNewsResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private int totalPage;
        private List<ListBean> list;
        public int getTotalPage() { return totalPage; }
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private int id;
            private String title;
            private String content;
            private String pubTime;
            /**
             * Each list entry carries a single file name and URL, whereas the detail reply holds a
             * whole list of attachments.
             */
            private String fileName;
            private String locationUrl;
            /**
             * Time type is a plain string; this class gives it no fixed values.
             */
            private String timeType;
            public int getId() { return id; }
            public String getTitle() { return title; }
            public String getContent() { return content; }
            public String getPubTime() { return pubTime; }
            public String getFileName() { return fileName; }
            public String getLocationUrl() { return locationUrl; }
            public String getTimeType() { return timeType; }
        }
    }
}
