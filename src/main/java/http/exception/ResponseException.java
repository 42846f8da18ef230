/*
 * An IOException for a response, carrying a caller-supplied String code beside the message. The
 * constructor reads protocol, headers and request from the response and its QXzQsS object and
 * keeps only those three. getLocalizedMessage returns the code instead of the message. toString
 * joins protocol, headers, code, message and request into one multi-line text.
 */
package http.exception;

import java.io.IOException;

import okhttp3.QXzQsS;
import okhttp3.XXz9sZx;
import okhttp3.qxZqx;
import okhttp3.szzsS;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ResponseException extends IOException {

    private final String code;

    private final String protocol;

    private final szzsS headers;

    private final qxZqx request;

    public ResponseException(@NotNull String code, String msg, XXz9sZx response) {
        super(msg);
        this.code = code;
        QXzQsS responseInfo = response.秺璉礪波滴袀秸杲蛘蜫濵();
        protocol = responseInfo.鋒旮劋臫癭噤噉供煰();
        headers = responseInfo.祏奀脎剰();
        request = response.玗蓺脅实籲噲掿碔妀();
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

    public qxZqx getRequest() {
        return request;
    }

    public szzsS getHeaders() {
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
