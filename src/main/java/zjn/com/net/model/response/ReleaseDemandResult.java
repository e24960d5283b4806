/*
 * Response type whose state is entirely inherited from BaseResult.
 */
package zjn.com.net.model.response;

public class ReleaseDemandResult extends BaseResult {
}
