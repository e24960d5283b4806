/*
 * Carries one market-information record in a response. The outer class adds a DataBean to
 * BaseResult, and DataBean holds the record's fields plus a list of
 * ReceiverOfInformationEntityListBean entries describing receivers. All members are private fields
 * behind plain getters and setters that store and return values unchanged, with no checks or
 * conversion. Recipients therefore appear twice, as the single recipientEmpId string and as the
 * receiver list, and nothing here keeps the two in step.
 */
package zjn.com.net.model.response;

import java.util.List;

public class MarketInfoDetailResult extends BaseResult {

    /**
     * Null until setData runs; a response without a record leaves getData returning null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested bean whose fields are declared in two places, above and below getIsEvaluate.
     * Their position has no effect because none of them has an initializer.
     */
    public static class DataBean {


        private int id;             //市场信息主键
        private String pubDate;     //发布日期
        private String receiveDate; //期望接收时间
        private int pubEmpId;       //发布人ID
        /**
         * Kept as one String that this class never splits; callers split it themselves, and the
         * receiver list below holds per-receiver detail separately.
         */
        private String recipientEmpId;//接收人ID，多个用~隔开
        private int busiTypeId;     //业务主键
        private String title;       //标题
        private String areaCode;    //地区编号
        private String demandDescribe;//市场描述
        private String intention;    //意向
        private String cycle;       //市场开发周期
        /**
         * An int, so it holds whole amounts only.
         */
        private int amount;         //金额
        private String failReason;  //失败原因
        private String empName;     //发布人名字
        private String busiTypeName;//业务名称
        /**
         * Stored alongside demandStatus further down. Each is set on its own, and nothing here
         * ties one to the other.
         */
        private int oldDemandStatus;//市场信息状态
        private String  inStages;//合作阶段
        /**
         * The area name is kept next to the areaCode string, and the class does not derive one
         * from the other.
         */
        private String  areaName;   //市场信息地区
        private String competitionSituation;//市场信息竞争情况
        private int isEvaluate;//是否评级市场信息
        /**
         * An int code whose values are interpreted by callers; it reads 0 if never set.
         */
        private int detailType;//市场信息的详情类型
        /**
         * Null until set. An empty list and a missing list are distinct states that callers may
         * need to handle separately.
         */
        private List<ReceiverOfInformationEntityListBean> receiverOfInformationEntityList;//接收市场的信息
        private String customer;               //意向客户/背景

        public int getIsEvaluate() {
            return isEvaluate;
        }

        public void setIsEvaluate(int isEvaluate) {
            this.isEvaluate = isEvaluate;
        }

        /**
         * An int marker placed after the getters; it reads 0 when never set.
         */
        private int didChat; //是否聊天


        /**
         * Declared here rather than with the other fields, but it still belongs to DataBean like
         * every field above.
         */
        private int demandStatus;              //需求状态

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getCompetitionSituation() {
            return competitionSituation;
        }

        public void setCompetitionSituation(String competitionSituation) {
            this.competitionSituation = competitionSituation;
        }

        public String getInStages() {
            return inStages;
        }

        public void setInStages(String inStages) {
            this.inStages = inStages;
        }

        public int getDetailType() {
            return detailType;
        }

        public void setDetailType(int detailType) {
            this.detailType = detailType;
        }

        public int getOldDemandStatus() {
            return oldDemandStatus;
        }

        public void setOldDemandStatus(int oldDemandStatus) {
            this.oldDemandStatus = oldDemandStatus;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getBusiTypeName() {
            return busiTypeName;
        }

        public void setBusiTypeName(String busiTypeName) {
            this.busiTypeName = busiTypeName;
        }

        /**
         * Returns the stored int as is, or 0 when no value was set.
         */
        public int getDidChat() {
            return didChat;
        }

        public void setDidChat(int didChat) {
            this.didChat = didChat;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getReceiveDate() {
            return receiveDate;
        }

        public void setReceiveDate(String receiveDate) {
            this.receiveDate = receiveDate;
        }

        public int getPubEmpId() {
            return pubEmpId;
        }

        public void setPubEmpId(int pubEmpId) {
            this.pubEmpId = pubEmpId;
        }

        public String getRecipientEmpId() {
            return recipientEmpId;
        }

        public void setRecipientEmpId(String recipientEmpId) {
            this.recipientEmpId = recipientEmpId;
        }

        public int getBusiTypeId() {
            return busiTypeId;
        }

        public void setBusiTypeId(int busiTypeId) {
            this.busiTypeId = busiTypeId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getDemandDescribe() {
            return demandDescribe;
        }

        public void setDemandDescribe(String demandDescribe) {
            this.demandDescribe = demandDescribe;
        }

        public String getCustomer() {
            return customer;
        }

        public void setCustomer(String customer) {
            this.customer = customer;
        }

        public String getIntention() {
            return intention;
        }

        public void setIntention(String intention) {
            this.intention = intention;
        }

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getDemandStatus() {
            return demandStatus;
        }

        public void setDemandStatus(int demandStatus) {
            this.demandStatus = demandStatus;
        }

        public String getFailReason() {
            return failReason;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }

        /**
         * Returns the stored list reference itself, not a copy, so changes made through it show up
         * in this bean.
         */
        public List<ReceiverOfInformationEntityListBean> getReceiverOfInformationEntityList() {
            return receiverOfInformationEntityList;
        }

        /**
         * Keeps the passed list itself rather than a copy, so later changes the caller makes to
         * that list are seen here.
         */
        public void setReceiverOfInformationEntityList(List<ReceiverOfInformationEntityListBean> receiverOfInformationEntityList) {
            this.receiverOfInformationEntityList = receiverOfInformationEntityList;
        }

        /**
         * Describes one receiver of the market information. It repeats every field of
         * ProjectDetailResult and adds failReasonOther and empImage. Like DataBean, it is a static
         * nested bean whose setters store values unchanged.
         */
        public static class ReceiverOfInformationEntityListBean {

            private String bar; //酒吧名称
            private String busiTypeName;//业务名称
            private String intention;//意向
            /**
             * The only int field of this bean. It reads 0 when unset, while every String field
             * reads null.
             */
            private int publishStatus;//发布状态
            private String phoneNumber;//手机号码
            private String empName;//接受项目的姓名
            private String duties;//接受项目的职责
            private String depName;//接受项目的部门名称
            private String btName;//接受项目的公司名称
            /**
             * A String with no format check; it is null when the receiver entry carried none.
             */
            private String groupId;
            private String failReasonOther;//不发布原因
            /**
             * Stored as a String, and this class neither loads nor checks what it refers to.
             */
            private String empImage;//员工头像

            public String getEmpImage() {
                return empImage;
            }

            public void setEmpImage(String empImage) {
                this.empImage = empImage;
            }

            /**
             * May return null when no reason was set.
             */
            public String getFailReasonOther() {
                return failReasonOther;
            }

            public void setFailReasonOther(String failReasonOther) {
                this.failReasonOther = failReasonOther;
            }

            public String getBar() {
                return bar;
            }

            public void setBar(String bar) {
                this.bar = bar;
            }

            public String getBusiTypeName() {
                return busiTypeName;
            }

            public void setBusiTypeName(String busiTypeName) {
                this.busiTypeName = busiTypeName;
            }

            public String getIntention() {
                return intention;
            }

            public void setIntention(String intention) {
                this.intention = intention;
            }

            /**
             * Returns the stored int unchanged; the meaning of its values lives outside this
             * class.
             */
            public int getPublishStatus() {
                return publishStatus;
            }

            public void setPublishStatus(int publishStatus) {
                this.publishStatus = publishStatus;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }

            public String getEmpName() {
                return empName;
            }

            public void setEmpName(String empName) {
                this.empName = empName;
            }

            public String getDuties() {
                return duties;
            }

            public void setDuties(String duties) {
                this.duties = duties;
            }

            public String getDepName() {
                return depName;
            }

            public void setDepName(String depName) {
                this.depName = depName;
            }

            public String getBtName() {
                return btName;
            }

            public void setBtName(String btName) {
                this.btName = btName;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }
        }
    }
}
