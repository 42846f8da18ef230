/*
 * Events of one streamed AI reply (AiStreamApi, AiChatClient): each chunk (onMessage), a refusal
 * because the server flagged texts (onIllegal), a failed or refused stream (onError), and the end
 * of the stream (onComplete); the chat list reports the end of its typing pass as onStreamEnd.
 * Listeners implement only what they need, some under other names: onResult for onMessage, the
 * three-argument onError for onIllegal, onStopped for onError, onClose for onComplete. Each event
 * hands on to its other name, so both kinds of listener hear it.
 */
package callback;

import java.util.List;

import okhttp3.sse.EventSource;

public interface ChatStreamCallback {

    /**
     * One chunk: the source, the request's content, the event id and the chunk's data.
     */
    default void onMessage(EventSource eventSource, String content, String id, String data) {
        onResult(eventSource, content, id, data);
    }

    default void onResult(EventSource eventSource, String content, String id, String data) {
    }

    /**
     * The server refused the request: reply code, the flagged texts and its message.
     */
    default void onIllegal(String code, List<String> texts, String message) {
        onError(code, texts, message);
    }

    default void onError(String code, List<String> texts, String message) {
    }

    /**
     * The stream failed or was refused before it started.
     */
    default void onError() {
        onStopped();
    }

    default void onStopped() {
    }

    /**
     * The stream closed normally.
     */
    default void onComplete() {
        onClose();
    }

    default void onClose() {
    }

    /**
     * The chat list finished typing out the streamed text.
     */
    default void onStreamEnd() {
        onComplete();
    }
}
