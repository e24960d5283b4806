/*
 * Declares one call that saves an integral amount for a publish id.
 */
package zjn.com.net.api;

public interface IntegralApi extends BaseApi {
   void saveIntegral(String publishId, int integral);
}
