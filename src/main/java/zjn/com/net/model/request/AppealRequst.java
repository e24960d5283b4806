/*
 * Mutable bean of two int ids and a remarks string with plain accessors. Its fields are declared
 * after the methods, which Java permits, and both ints default to 0.
 */
package zjn.com.net.model.request;

public class AppealRequst {
	private int evaluatedEmpId;
	public int getEvaluatedEmpId() {
		return evaluatedEmpId;
	}
	public void setEvaluatedEmpId(int evaluatedEmpId) {
		this.evaluatedEmpId = evaluatedEmpId;
	}
	public int getPubId() {
		return pubId;
	}
	public void setPubId(int pubId) {
		this.pubId = pubId;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	private int pubId;
	private String remarks;
}
