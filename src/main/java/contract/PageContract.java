/*
 * What every page of the app (screen, fragment, dialog, the stream API helper) can do without a
 * context of its own: show a short toast, raise or hide the soft keyboard, and tell whether a touch
 * landed outside the focused input (used to hide the keyboard on touches). Pages ask for the same
 * short message under several names (showMessage, showError, showStatus, ...); all of them end in
 * showToast. onBackClick and onFinished are empty hooks a page may override.
 */
package contract;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.xh.xzsq.BaseApplication;

public interface PageContract {

    /**
     * Shows msg as a short toast on the main thread; callable from any thread.
     */
    default void showToast(String msg) {
        Context context = BaseApplication.appContext;
        if (context == null || msg == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * Shows the string resource resId as a short toast.
     */
    default void showToast(int resId) {
        Context context = BaseApplication.appContext;
        if (context != null) {
            showToast(context.getString(resId));
        }
    }

    default void showToastRes(int resId) {
        showToast(resId);
    }

    default void showMessage(int resId) {
        showToast(resId);
    }

    default void showTrialProcedure(int resId) {
        showToast(resId);
    }

    default void showMessage(String msg) {
        showToast(msg);
    }

    default void showError(String msg) {
        showToast(msg);
    }

    default void showErrorTip(String msg) {
        showToast(msg);
    }

    default void showStatus(String msg) {
        showToast(msg);
    }

    default void showSaveResult(String msg) {
        showToast(msg);
    }

    default void tradeNoToast(String msg) {
        showToast(msg);
    }

    /**
     * Focuses the field and raises the soft keyboard for it.
     */
    default void showKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides the soft keyboard that the given view's window holds.
     */
    default void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when the focused view is an EditText and the touch lies outside its bounds on screen.
     */
    default boolean shouldHideKeyboard(View focused, MotionEvent event) {
        if (!(focused instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        focused.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int right = left + focused.getWidth();
        int bottom = top + focused.getHeight();
        return !(event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom);
    }

    /**
     * Called when the page's back control is used; empty unless a page extends it.
     */
    default void onBackClick() {
    }

    /**
     * Called when the page's work has finished; empty unless a page extends it.
     */
    default void onFinished() {
    }
}
