/*
 * Plain bean for one receiver's details: nine private fields, each with a getter and setter that
 * store and return values unchanged. Unlike most types here it does not extend BaseResult. Its
 * fields match ProjectDetailResult except that it has no btName.
 */
package zjn.com.net.model.response;

public class ImNeedDataResult {

    private String busiTypeName;//业务类型
    private String bar;//酒吧的名称
    private String intention;//意向
    private String depName;//部门名称
    private String duties;//职责
    private String empName;//员工名称
    /**
     * Kept as a String with no format check; when unset it reads back as null.
     */
    private String groupId;
    private String phoneNumber;//手机号
    /**
     * The only int field, so it reads 0 when never set rather than null.
     */
    private int publishStatus;//发布状态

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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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
