/*
 * Mutable bean carrying the fields of a demand release, with a plain getter and setter per field
 * and no validation or derived values. Setters store their argument unchanged, so any range or
 * format rule for amounts, times or codes must be enforced by whoever fills it.
 */
package zjn.com.net.model.request;

public class ReleaseDemandRequest {
	/**
	 * Int fields start at 0 when never set. For ids such as pubId or deptId, that default cannot
	 * be told apart from an explicitly stored 0.
	 */
	private int amount;
	/**
	 * String fields start as null, including values such as tenderingTime and cycle that are kept
	 * as free text rather than as parsed types.
	 */
	private String areaCode;
	private int busiTypeId;
	private String competitionSituation;
	private int cooperativeCompany;
	private String customer;
	private String cycle;
	private int deptId;
	private String describe;
	private String inStages;
	private String intention;
	private int isClearBudget;
	private int pubId;
	private String tenderingTime;
	private String title;
	public int getPubId() {
		return pubId;
	}
	public void setPubId(int pubId) {
		this.pubId = pubId;
	}
	public int getDeptId() {
		return deptId;
	}
	public void setDeptId(int deptId) {
		this.deptId = deptId;
	}
	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public int getBusiTypeId() {
		return busiTypeId;
	}
	public void setBusiTypeId(int busiTypeId) {
		this.busiTypeId = busiTypeId;
	}
	public String getCompetitionSituation() {
		return competitionSituation;
	}
	public void setCompetitionSituation(String competitionSituation) {
		this.competitionSituation = competitionSituation;
	}
	public int getCooperativeCompany() {
		return cooperativeCompany;
	}
	public void setCooperativeCompany(int cooperativeCompany) {
		this.cooperativeCompany = cooperativeCompany;
	}
	public String getCustomer() {
		return customer;
	}
	public void setCustomer(String customer) {
		this.customer = customer;
	}
	public String getCycle() {
		return cycle;
	}
	public void setCycle(String cycle) {
		this.cycle = cycle;
	}
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public String getInStages() {
		return inStages;
	}
	public void setInStages(String inStages) {
		this.inStages = inStages;
	}
	public String getIntention() {
		return intention;
	}
	public void setIntention(String intention) {
		this.intention = intention;
	}
	public int getIsClearBudget() {
		return isClearBudget;
	}
	/**
	 * isClearBudget is an int, not a boolean, so any value is accepted; nothing here limits it to
	 * particular codes.
	 */
	public void setIsClearBudget(int isClearBudget) {
		this.isClearBudget = isClearBudget;
	}
	public String getTenderingTime() {
		return tenderingTime;
	}
	public void setTenderingTime(String tenderingTime) {
		this.tenderingTime = tenderingTime;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
