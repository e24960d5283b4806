/*
 * Response type with no members beyond those of BaseResult.
 */
package zjn.com.net.model.response;

public class UserLogoutResult extends BaseResult {
}
