/*
 * Result of a data load (DataManager, FontManager): the parsed data, or the message to show when
 * the load failed.
 */
package callback;

public interface DataCallback<T> {

    void onSuccess(T data);

    default void onFailed(String message) {
    }
}
