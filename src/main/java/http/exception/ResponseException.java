/*
 * An IOException for a response, carrying a caller-supplied String code beside the message. The
 * constructor reads protocol, headers and request from the response and its Request object and
 * keeps only those three. getLocalizedMessage returns the code instead of the message. toString
 * joins protocol, headers, code, message and request into one multi-line text.
 */
package http.exception;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

public class ResponseException extends IOException {

    private final String code;

    private final String protocol;

    private final HttpUrl headers;

    private final Headers request;

    public ResponseException(@NotNull String code, String msg, Response response) {
        super(msg);
        this.code = code;
        Request responseInfo = response.request();
        protocol = responseInfo.method();
        headers = responseInfo.url();
        request = response.headers();
    }

    @Nullable
    @Override
    public String getLocalizedMessage() {
        // Returns the caller's code rather than the message given to super, so getLocalizedMessage
        // and getMessage report different things.
        return code;
    }

    @Override
    public String toString() {
        return getClass().getName() + ":\n" + protocol + ' ' + headers
                + "\n\nCode=" + code + " message=" + getMessage() + '\n'
                + request;
    }

    public Headers getRequest() {
        return request;
    }

    public HttpUrl getHeaders() {
        return headers;
    }

    public String getHeadersText() {
        return headers.toString();
    }

    public String getProtocol() {
        return protocol;
    }

    public String getCode() {
        return code;
    }
}
