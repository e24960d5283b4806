/*
 * Response type whose empty body inherits everything from BaseResult.
 */
package zjn.com.net.model.response;

public class AddSubjectResult extends BaseResult {
}
