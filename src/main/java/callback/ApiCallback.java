/*
 * Result of one backend request or background job. onSuccess gets the reply text (or a path, a
 * code, a url: whatever the job produces); onFailed(String) gets the message to show. The request
 * layer may in addition report the raw error code with onError, or the texts the server flagged
 * as illegal with the two-argument onFailed; both are optional.
 */
package callback;

import java.util.List;

public interface ApiCallback {

    void onSuccess(String result);

    default void onFailed(String message) {
    }

    /**
     * The server refused the content; code is the reply code, texts the flagged passages.
     */
    default void onFailed(String code, List<String> texts) {
    }

    /**
     * The error code and message, reported before the matching onFailed.
     */
    default void onError(String code, String message) {
    }
}
