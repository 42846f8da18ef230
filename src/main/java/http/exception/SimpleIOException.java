/*
 * An IOException that carries only a message, passed unchanged to IOException.
 */
package http.exception;

import java.io.IOException;

public class SimpleIOException extends IOException {

    public SimpleIOException(String message) {
        super(message);
    }
}
