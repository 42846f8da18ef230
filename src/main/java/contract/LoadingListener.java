/*
 * A page that can show a loading indicator with a message and take it down again. A page whose
 * indicator is closed some other way (its own hide method) need not take part in dismissLoading.
 */
package contract;

public interface LoadingListener {

    void showLoading(String message);

    default void dismissLoading() {
    }
}
