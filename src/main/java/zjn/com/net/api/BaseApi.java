/*
 * Empty parent interface of all the API interfaces; it declares no methods.
 */
package zjn.com.net.api;

public interface BaseApi {
}
