/*
 * Empty BaseResult subclass that serves only as a distinct response type.
 */
package zjn.com.net.model.response;

public class CollectionResult extends BaseResult {

}
