/*
 * Reply with a list of question items, each carrying its content, correct key, analysis, option
 * text, type and score.
 */
package zjn.com.net.model.response;

import java.util.List;

public class AnswerContentResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private int type;
            private String topicContent;
            private String rightKey;
            private String analysis;
            /**
             * All options arrive as a single String. This class defines no way of splitting it.
             */
            private String option;
            /**
             * A double, so a fractional score is kept as sent.
             */
            private double score;
            public int getType() { return type; }
            public String getTopicContent() { return topicContent; }
            public String getRightKey() { return rightKey; }
            public String getAnalysis() { return analysis; }
            public String getOption() { return option; }
            public double getScore() { return score; }
        }
    }
}
