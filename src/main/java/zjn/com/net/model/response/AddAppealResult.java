/*
 * Response type that declares no members and relies entirely on BaseResult.
 */
package zjn.com.net.model.response;

public class AddAppealResult extends BaseResult {
}
