/*
 * Response type that declares nothing of its own beyond BaseResult.
 */
package zjn.com.net.model.response;

public class SaveClassListResult extends BaseResult {
}
