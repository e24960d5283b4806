/*
 * Plain bean for one project receiver: ten private fields with getters and setters that store and
 * return values unchanged. It does not extend BaseResult. Its fields are those of ImNeedDataResult
 * plus btName.
 */
package zjn.com.net.model.response;

public class ProjectDetailResult {

    private String busiTypeName;//业务类型
    private String bar;//酒吧的名称
    private String intention;//意向
    private String depName;//部门名称
    private String duties;//职责
    private String empName;//员工名称
    private String groupId;
    private String phoneNumber;//手机号
    /**
     * The one field ImNeedDataResult lacks; a String that reads null when unset.
     */
    private String btName;//合作公司
    /**
     * The only int field, so it reads 0 when never set.
     */
    private int publishStatus;//发布状态

    public String getBar() {
        return bar;
    }

    public void setBar(String bar) {
        this.bar = bar;
    }

    /**
     * Returns the stored company name as is, or null if setBtName was never called.
     */
    public String getBtName() {
        return btName;
    }

    public void setBtName(String btName) {
        this.btName = btName;
    }

    public String getBusiTypeName() {
        return busiTypeName;
    }

    public void setBusiTypeName(String busiTypeName) {
        this.busiTypeName = busiTypeName;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getDuties() {
        return duties;
    }

    public void setDuties(String duties) {
        this.duties = duties;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    /**
     * Returns the String unchanged, with no format check, or null when unset.
     */
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getIntention() {
        return intention;
    }

    public void setIntention(String intention) {
        this.intention = intention;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }
}
