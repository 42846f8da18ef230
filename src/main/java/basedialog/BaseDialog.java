/*
 * Style and window-animation resources for the app's dialogs (CommonDialog.AppDialogBuilder
 * setStyle / setAnimStyle). The values are platform resources, so no app resource is needed:
 * the *_STYLE ones are dialog themes, the ANIM_* ones window animations (bottom sheets slide,
 * centred dialogs fade and scale).
 */
package basedialog;

public class BaseDialog {

    public static final int STYLE_DEFAULT = android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar;
    public static final int CENTER_STYLE = STYLE_DEFAULT;
    public static final int STYLE_CENTER = STYLE_DEFAULT;
    public static final int BOTTOM_STYLE = STYLE_DEFAULT;
    /**
     * Centred dialog that holds an input field.
     */
    public static final int STYLE_INPUT = STYLE_DEFAULT;

    public static final int ANIM_CENTER = android.R.style.Animation_Dialog;
    public static final int ANIM_BOTTOM = android.R.style.Animation_InputMethod;
    public static final int ANIM_STYLE = ANIM_BOTTOM;
    public static final int ANIM_STYLE_1 = ANIM_CENTER;
    public static final int ANIM_STYLE_2 = ANIM_BOTTOM;

    protected BaseDialog() {
    }
}
