/*
 * View binding for R.layout.layout_dialogx_custom, which needs only one child, box_custom, looked
 * up by id. inflate builds the tree without attaching it during inflation, adds it to a parent if
 * asked, and passes the root to bind. bind casts the root to DialogXBaseRelativeLayout for both
 * getRoot and dialogXLayout. It then returns the holder, or throws a NullPointerException naming
 * the missing id.
 */
package dialogx.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kongzue.dialogx.R;
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;
import com.kongzue.dialogx.util.views.MaxRelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogxCustomBinding implements ViewBinding {
    @NonNull
    private final DialogXBaseRelativeLayout rootView;

    @NonNull
    public final MaxRelativeLayout boxCustom;

    @NonNull
    public final DialogXBaseRelativeLayout dialogXLayout;

    @NonNull
    public static DialogxCustomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this view. (with parent and parent add)
     */
    @NonNull
    public static DialogxCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean addToParent) {
        View root = inflater.inflate(R.layout.layout_dialogx_custom, parent, false);
        // When addToParent is true, parent must not be null, or addView fails with a
        // NullPointerException.
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private DialogxCustomBinding(@NonNull DialogXBaseRelativeLayout rootView,
            @NonNull MaxRelativeLayout boxCustom, @NonNull DialogXBaseRelativeLayout dialogXLayout) {
        this.rootView = rootView;
        this.boxCustom = boxCustom;
        this.dialogXLayout = dialogXLayout;
    }

    @Override
    @NonNull
    public DialogXBaseRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * box_custom is cast to MaxRelativeLayout here, whereas the bottom dialog binding treats its
     * box_custom as a RelativeLayout; a layout whose box_custom has another type fails with
     * ClassCastException.
     */
    @NonNull
    public static DialogxCustomBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.box_custom;
            MaxRelativeLayout boxCustom = (MaxRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (boxCustom == null) {
                break missingId;
            }

            // dialogXLayout and rootView end up as the same object.
            DialogXBaseRelativeLayout dialogXLayout = (DialogXBaseRelativeLayout) rootView;

            return new DialogxCustomBinding((DialogXBaseRelativeLayout) rootView, boxCustom,
                    dialogXLayout);
        }
        // Reachable only through the single break above, so id is always R.id.box_custom here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
