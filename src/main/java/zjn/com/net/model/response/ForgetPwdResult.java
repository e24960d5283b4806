/*
 * Response type that inherits all of its state from BaseResult.
 */
package zjn.com.net.model.response;

public class ForgetPwdResult extends BaseResult {
}
