/*
 * Empty subclass of BaseResult that only gives the response its own type.
 */
package zjn.com.net.model.response;

public class AnalysisResult extends BaseResult {
}
