/*
 * Holds one notice in detail: title, publication time, content and a list of attachments, each
 * pairing a display name with a location URL.
 */
package zjn.com.net.model.response;

import java.util.List;

public class NoticeNewsDetailResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String title;
        private String pubTime;
        private String content;
        /**
         * Attachment list; null when never filled, so callers check it before iterating.
         */
        private List<AttachmentsBean> attachments;
        public String getTitle() { return title; }
        public String getPubTime() { return pubTime; }
        public String getContent() { return content; }
        public List<AttachmentsBean> getAttachments() { return attachments; }

        public static class AttachmentsBean {
            private String name;
            private String locationUrl;
            public String getName() { return name; }
            public String getLocationUrl() { return locationUrl; }
        }
    }
}
