/*
 * Answer of the writing-request gate (Utils.writeRequestHelp): onSuccess when the request may go
 * ahead, onFailure with the reason code (3 = today's trial used up, 5 = trial over) when it may
 * not. Listeners name the refusal onFailure, onError, onFail or onLimitReached; the gate calls
 * onFailure, which hands the code on to the other three names.
 */
package callback;

public interface WriteRequestCallback {

    void onSuccess(int type);

    default void onFailure(int type) {
        onError(type);
        onFail(type);
        onLimitReached(type);
    }

    default void onError(int type) {
    }

    default void onFail(int type) {
    }

    default void onLimitReached(int type) {
    }
}
