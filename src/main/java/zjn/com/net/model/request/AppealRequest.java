/*
 * Holds the three values of a publish appeal. submitProjectAppeal serializes it with Gson, so the
 * field names become JSON keys and unset ints are sent as 0.
 */
package zjn.com.net.model.request;

public class AppealRequest {
	private String appealContent;
	private int appealEmpId;
	private int pubId;
	public String getAppealContent() {
		return appealContent;
	}
	public void setAppealContent(String appealContent) {
		this.appealContent = appealContent;
	}
	public int getAppealEmpId() {
		return appealEmpId;
	}
	public void setAppealEmpId(int appealEmpId) {
		this.appealEmpId = appealEmpId;
	}
	public int getPubId() {
		return pubId;
	}
	public void setPubId(int pubId) {
		this.pubId = pubId;
	}
	
}
