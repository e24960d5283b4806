/*
 * Holds the detail of one project: id, title, amount, area, business type, customer, cycle,
 * description, detail type, intention and a list of information receivers. Each receiver has name,
 * department, duties, phone number, group id and publish status. Only the receiver's name and
 * department can be reset after filling, through their setters.
 */
package zjn.com.net.model.response;

import java.util.List;

public class ProjectInfoResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private int id;
        private String title;
        private String amount;
        private String areaName;
        private String busiTypeName;
        private String customer;
        private String cycle;
        private String demandDescribe;
        /**
         * detailType is a raw int; this class maps no values to it.
         */
        private int detailType;
        private String intention;
        /**
         * Receivers list; null unless filled, so callers check it before looping.
         */
        private List<ReceiverOfInformationEntityListBean> receiverOfInformationEntityList;
        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getAmount() { return amount; }
        public String getAreaName() { return areaName; }
        public String getBusiTypeName() { return busiTypeName; }
        public String getCustomer() { return customer; }
        public String getCycle() { return cycle; }
        public String getDemandDescribe() { return demandDescribe; }
        public int getDetailType() { return detailType; }
        public String getIntention() { return intention; }
        public List<ReceiverOfInformationEntityListBean> getReceiverOfInformationEntityList() { return receiverOfInformationEntityList; }

        public static class ReceiverOfInformationEntityListBean {
            private String empName;
            private String depName;
            private String duties;
            private String phoneNumber;
            /**
             * Group id is kept as a String on each receiver.
             */
            private String groupId;
            /**
             * publishStatus is a raw int code with no mapping in this class.
             */
            private int publishStatus;
            public String getEmpName() { return empName; }
            /**
             * Only name and department have setters, so callers can overwrite these two while
             * every other receiver field stays as it was filled.
             */
            public void setEmpName(String empName) { this.empName = empName; }
            public String getDepName() { return depName; }
            public void setDepName(String depName) { this.depName = depName; }
            public String getDuties() { return duties; }
            public String getPhoneNumber() { return phoneNumber; }
            public String getGroupId() { return groupId; }
            public int getPublishStatus() { return publishStatus; }
        }
    }
}
