/*
 * Stand-in for RxHttp's wrapper.param.Param: one request's URL and the named values of its JSON
 * body, in the order added. RxHttpPlugins' param-assembly hook sees every request's Param before it
 * is sent.
 */
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

public class Param<P extends Param<P>> {
    private final String url;
    private final Map<String, Object> body = new LinkedHashMap<>();

    protected Param(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public P add(String key, Object value) {
        body.put(key, value);
        return (P) this;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getBody() {
        return body;
    }
}
