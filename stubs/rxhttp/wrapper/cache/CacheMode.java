/*
 * Stand-in for RxHttp's wrapper.cache.CacheMode: how requests use the response cache.
 * REQUEST_NETWORK_FAILED_READ_CACHE asks the network first and, when that fails, answers the last
 * response kept for the same request.
 */
package rxhttp.wrapper.cache;

public enum CacheMode {
    REQUEST_NETWORK_FAILED_READ_CACHE
}
