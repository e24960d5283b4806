/*
 * Reply with two counters, answers and points, both 0 when the reply omits them.
 */
package zjn.com.net.model.response;

public class AnswerQuestionNumResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private int answerCount;
        private int integralCount;
        public int getAnswerCount() { return answerCount; }
        public int getIntegralCount() { return integralCount; }
    }
}
