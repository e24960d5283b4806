/*
 * Empty subclass of BaseResult used only as its own response type.
 */
package zjn.com.net.model.response;

public class FeedBackResult extends BaseResult {
}
