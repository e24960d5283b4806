/*
 * Empty BaseResult subclass serving as its own response type.
 */
package zjn.com.net.model.response;

public class UserRegisterResult extends BaseResult {
}
