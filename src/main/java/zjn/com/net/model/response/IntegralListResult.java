/*
 * Holds a list of integral records, each with a creation date, an integral name and an integer
 * amount; the list has a setter so callers can replace it.
 */
package zjn.com.net.model.response;

import java.util.List;

public class IntegralListResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean {
            private String createDate;
            private String integralName;
            /**
             * Kept as an int, so signs and totals are left to the caller.
             */
            private int integralNum;
            public String getCreateDate() { return createDate; }
            public String getIntegralName() { return integralName; }
            public int getIntegralNum() { return integralNum; }
        }
    }
}
