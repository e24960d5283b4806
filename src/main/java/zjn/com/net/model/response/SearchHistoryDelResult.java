/*
 * Empty subclass relying on BaseResult for every member.
 */
package zjn.com.net.model.response;

public class SearchHistoryDelResult extends BaseResult {

}
