/*
 * Response type with an empty body extending BaseResult.
 */
package zjn.com.net.model.response;

public class SavePhotoResult extends BaseResult {
}
