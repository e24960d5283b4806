/*
 * Reply with a list of past answers, each holding its question text, a creation date kept as text,
 * and a status int.
 */
package zjn.com.net.model.response;

import java.util.List;

public class AnswerHistoryResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }
        /**
         * The only setter in this reply, so a screen can replace the parsed list, for example to
         * clear or refill it.
         */
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean {
            private String createDate;
            private int status;
            private String topicContent;
            public String getCreateDate() { return createDate; }
            public int getStatus() { return status; }
            public String getTopicContent() { return topicContent; }
        }
    }
}
