/*
 * Two-level reply: labelled groups of answer records, each with title, date and accuracy.
 */
package zjn.com.net.model.response;

import java.util.List;

public class AnswerRecordListResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String label;
            private List<ChildrenBean> children;
            public String getLabel() { return label; }
            public List<ChildrenBean> getChildren() { return children; }

            public static class ChildrenBean {
                private String title;
                private String createDate;
                /**
                 * Kept as text exactly as sent, so it must be parsed before any arithmetic or
                 * comparison.
                 */
                private String accuracy;
                public String getTitle() { return title; }
                public String getCreateDate() { return createDate; }
                public String getAccuracy() { return accuracy; }
            }
        }
    }
}
