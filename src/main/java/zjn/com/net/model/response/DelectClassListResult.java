/*
 * Response type that declares nothing beyond what BaseResult already provides.
 */
package zjn.com.net.model.response;

public class DelectClassListResult extends BaseResult {
}
