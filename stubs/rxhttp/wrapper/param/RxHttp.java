/*
 * Stand-in for RxHttp's RxHttp (the generated request entry): postJson starts a POST whose body is a
 * JSON object of the values added to it.
 */
package rxhttp.wrapper.param;

public final class RxHttp {
    private RxHttp() {
    }

    /**
     * url may hold String.format placeholders, filled from formatArgs.
     */
    public static RxHttpJsonParam postJson(String url, Object... formatArgs) {
        return new RxHttpJsonParam(formatArgs == null || formatArgs.length == 0 ? url : String.format(url, formatArgs));
    }
}
