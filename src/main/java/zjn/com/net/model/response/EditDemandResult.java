/*
 * Response type with no fields or methods beyond those of BaseResult.
 */
package zjn.com.net.model.response;

public class EditDemandResult extends BaseResult {
}
