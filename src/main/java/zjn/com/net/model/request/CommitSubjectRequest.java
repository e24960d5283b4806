/*
 * Mutable bean for a subject submission: four text fields and an int type, each with a plain
 * getter and setter and no validation. Unset strings stay null and type defaults to 0, so an unset
 * type cannot be told apart from an explicit 0.
 */
package zjn.com.net.model.request;

public class CommitSubjectRequest {
	private String analysis;
	private String option;
	private String rightKey;
	private String topicContent;
	private int type;
	public String getAnalysis() {
		return analysis;
	}
	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}
	public String getOption() {
		return option;
	}
	public void setOption(String option) {
		this.option = option;
	}
	public String getRightKey() {
		return rightKey;
	}
	public void setRightKey(String rightKey) {
		this.rightKey = rightKey;
	}
	public String getTopicContent() {
		return topicContent;
	}
	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
