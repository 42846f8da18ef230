/*
 * A DialogHost that is not an Activity (an adapter, the application, a dialog fragment) and so may
 * take a public onDestroy: when its owner ends, the tasks it posted and that have not run yet are
 * dropped.
 */
package host;

public interface DialogHost extends com.mingyang.common.utils.DialogHost {

    default void onDestroy() {
        MAIN.removeCallbacksAndMessages(this);
    }
}
