/*
 * Empty BaseResult subclass kept as a separate response type.
 */
package zjn.com.net.model.response;

public class ResetPwdResult extends BaseResult {
}
