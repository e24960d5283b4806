/*
 * Response type that declares nothing and relies on BaseResult for everything.
 */
package zjn.com.net.model.response;

public class GoodExchangeResult extends BaseResult {
}
