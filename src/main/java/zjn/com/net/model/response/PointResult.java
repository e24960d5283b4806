/*
 * Declares no members, so it exposes only what BaseResult provides.
 */
package zjn.com.net.model.response;

public class PointResult extends BaseResult {
}
