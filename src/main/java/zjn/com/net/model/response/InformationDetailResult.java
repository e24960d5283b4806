/*
 * Response type whose empty body takes everything from BaseResult.
 */
package zjn.com.net.model.response;

public class InformationDetailResult extends BaseResult {
}
