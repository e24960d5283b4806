/*
 * Response type that adds nothing to the members inherited from BaseResult.
 */
package zjn.com.net.model.response;

public class AppealResult extends BaseResult {
}
