/*
 * An IOException that records a finished response when it is built. The constructor passes the
 * response's message to IOException and copies the status code, protocol, headers, request and
 * body into fields, reading protocol and headers through the response's QXzQsS object.
 * getLocalizedMessage reports only the numeric code. toString builds a multi-line dump stamped
 * with TimeUtils.now. The body text is read on first request and then kept.
 */
package http.exception;

import java.io.IOException;

import okhttp3.QXzQsS;
import okhttp3.QxQz;
import okhttp3.XXz9sZx;
import okhttp3.qxZqx;
import okhttp3.szzsS;
import okhttp3.zs9xzSZq;

import util.TimeUtils;

public final class RequestEndException extends IOException {
    private final zs9xzSZq url;
    private final int code;
    private final String protocol;
    private final szzsS headers;
    private final qxZqx request;
    private final QxQz responseBody;
    /**
     * Cache for getBodyString; stays null until the body has been read successfully.
     */
    private String bodyString;

    public RequestEndException(XXz9sZx response) {
        super(response.伶慨葒檥泑濛癿茱砞啥());
        url = response.桳菞卹怌轱磏枺毧詿嶲();
        code = response.皑唡禙脱羉倔();
        QXzQsS responseInfo = response.秺璉礪波滴袀秸杲蛘蜫濵();
        protocol = responseInfo.鋒旮劋臫癭噤噉供煰();
        headers = responseInfo.祏奀脎剰();
        request = response.玗蓺脅实籲噲掿碔妀();
        responseBody = response.揫埨楸氐澷钍();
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

    public qxZqx getRequest() {
        return request;
    }

    public String getProtocol() {
        return protocol;
    }

    public int getCode() {
        return code;
    }

    public QxQz getResponseBody() {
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

    public szzsS getHeaders() {
        return headers;
    }
}
