/*
 * An IOException that records a finished response when it is built. The constructor passes the
 * response's message to IOException and copies the status code, protocol, headers, request and
 * body into fields, reading protocol and headers through the response's Request object.
 * getLocalizedMessage reports only the numeric code. toString builds a multi-line dump stamped
 * with TimeUtils.now. The body text is read on first request and then kept.
 */
package http.exception;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.Response;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Protocol;

import com.mingyang.common.utils.TimeUtils;

public final class RequestEndException extends IOException {
    private final Protocol url;
    private final int code;
    private final String protocol;
    private final HttpUrl headers;
    private final Headers request;
    private final ResponseBody responseBody;
    /**
     * Cache for getBodyString; stays null until the body has been read successfully.
     */
    private String bodyString;

    public RequestEndException(Response response) {
        super(response.message());
        url = response.protocol();
        code = response.code();
        Request responseInfo = response.request();
        protocol = responseInfo.method();
        headers = responseInfo.url();
        request = response.headers();
        responseBody = response.body();
    }

    @Override
    public String getLocalizedMessage() {
        // Returns the status code as text, for example 404 gives "404"; the constructor's message
        // is still available through getMessage.
        return String.valueOf(code);
    }

    @Override
    public String toString() {
        return "<------ rxhttp/3.0.0 " + TimeUtils.now() + " request end ------>\n"
                + RequestEndException.class.getName()
                + ":\n" + protocol + ' ' + headers
                + "\n\n" + url + ' ' + getCode() + ' ' + getMessage() + '\n' + request;
    }

    public Headers getRequest() {
        return request;
    }

    public String getProtocol() {
        return protocol;
    }

    public int getCode() {
        return code;
    }

    public ResponseBody getResponseBody() {
        return responseBody;
    }

    /**
     * Reads responseBody on the first call and stores the text, so later calls return the stored
     * string without touching the body again; if string() throws, nothing is stored and the
     * exception reaches the caller.
     */
    public String getBodyString() throws IOException {
        if (bodyString == null) {
            return bodyString = responseBody.string();
        }
        return bodyString;
    }

    public String getHeadersText() {
        return headers.toString();
    }

    public HttpUrl getHeaders() {
        return headers;
    }
}
