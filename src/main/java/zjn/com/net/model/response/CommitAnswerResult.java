/*
 * Response that adds one numeric result to the members inherited from BaseResult.
 */
package zjn.com.net.model.response;

public class CommitAnswerResult extends BaseResult {

    private double result;

    public double getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
