/*
 * Response type with an empty body; all of its state comes from BaseResult.
 */
package zjn.com.net.model.response;

public class CancleCollectionResult extends BaseResult {
}
