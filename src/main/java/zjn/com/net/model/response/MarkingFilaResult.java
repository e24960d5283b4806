/*
 * Response type adding no members to those inherited from BaseResult.
 */
package zjn.com.net.model.response;

public class MarkingFilaResult extends BaseResult {
}
