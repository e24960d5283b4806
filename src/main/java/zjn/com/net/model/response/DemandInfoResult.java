/*
 * Carries one demand record in a response. The outer class adds a single DataBean to what
 * BaseResult holds, and DataBean groups the record's fields. Every DataBean member is a private
 * field behind a plain getter and setter, so values are stored and returned exactly as given, with
 * no checks or conversions. Dates, area code, region and recipient ID are strings, while the
 * publisher ID, business type, amount, status and the yes/no style markers are ints.
 */
package zjn.com.net.model.response;

public class DemandInfoResult extends BaseResult {

    /**
     * Stays null until setData is called, so code reading getData must handle a response that came
     * back without a record.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer DemandInfoResult instance. Unset
     * String fields read back as null and unset int fields as 0.
     */
    public static class DataBean {
        /**
         * An int, so a record whose id was never set reads 0 and can't be told apart from a stored
         * id of 0.
         */
        private int id;                        //需求主键(需求编号)
        /**
         * Both dates are kept as raw strings with no parsing or format check here, so comparing or
         * sorting them needs parsing first.
         */
        private String pubDate;                //发布日期
        private String receiveDate;            //期望接收日期
        private int pubEmpId;                  //发布人ID
        /**
         * Held as a String while the publisher ID is an int, so the two can't be compared directly
         * without converting one of them.
         */
        private String recipientEmpId;         //接收人ID
        private int busiTypeId;                //业务主键
        private String title;                  //需求标题
        private String areaCode;               //地区编号
        private String region;                 //需求地区
        private String demandDescribe;         //需求描述
        private String customer;               //意向客户/背景
        private String intention;              //意向
        private String cycle;                  //周期
        /**
         * Whole numbers only; a fractional part of an amount can't be stored in this int.
         */
        private int amount;                    //金额
        /**
         * A numeric code whose meaning for each value is defined outside this class.
         */
        private int demandStatus;              //需求状态
        private String failReason;             //失败原因
        /**
         * An int marker rather than a boolean, so values other than 0 and 1 can be stored.
         */
        private int isClearBudget;             //已有预算
        private String inStages;               //合作阶段
        private String competitionSituation;   //竞争情况
        private String tenderingTime;          //招标时间
        /**
         * An int code. The company name is kept apart in the String field companyName, and nothing
         * here links the two.
         */
        private int cooperativeCompany;        //合作公司
        private String companyName;            //公司名称
        private int deptId;                    //部门ID
        private int isToExamine;               //是否可审核
        private int isEvaluate;                //评级
        private String deptName;               //公司部门名称
        private String empName;                //接收人名称
        private String busiTypeName;//业务名称
        /**
         * Kept next to demandStatus. The two are set independently, and nothing here keeps them
         * consistent.
         */
        private int oldDemandStatus;//状态是否属于总监、经理指派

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

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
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

        /**
         * Returns 0 when no status was set, which is indistinguishable from a stored status code
         * of 0.
         */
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

        public int getIsClearBudget() {
            return isClearBudget;
        }

        public void setIsClearBudget(int isClearBudget) {
            this.isClearBudget = isClearBudget;
        }

        public String getInStages() {
            return inStages;
        }

        public void setInStages(String inStages) {
            this.inStages = inStages;
        }

        public String getCompetitionSituation() {
            return competitionSituation;
        }

        public void setCompetitionSituation(String competitionSituation) {
            this.competitionSituation = competitionSituation;
        }

        public String getTenderingTime() {
            return tenderingTime;
        }

        public void setTenderingTime(String tenderingTime) {
            this.tenderingTime = tenderingTime;
        }

        public int getCooperativeCompany() {
            return cooperativeCompany;
        }

        public void setCooperativeCompany(int cooperativeCompany) {
            this.cooperativeCompany = cooperativeCompany;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        /**
         * Returns the stored int marker unchanged; interpreting its values is left to callers.
         */
        public int getIsToExamine() {
            return isToExamine;
        }

        public void setIsToExamine(int isToExamine) {
            this.isToExamine = isToExamine;
        }

        public int getIsEvaluate() {
            return isEvaluate;
        }

        public void setIsEvaluate(int isEvaluate) {
            this.isEvaluate = isEvaluate;
        }

        /**
         * May return null when no department name was set, even if deptId holds a value.
         */
        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }
    }
}
