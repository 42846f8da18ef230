/*
 * Themes for CommonDialog.AppDialogBuilder.setTheme: a sheet at the bottom of the screen or a
 * dialog in its centre (platform theme resources).
 */
package common;

public final class DialogTheme {

    public static final int CENTER = android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar;
    public static final int BOTTOM = android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth;

    private DialogTheme() {
    }
}
