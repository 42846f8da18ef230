/*
 * View binding for R.layout.layout_dialogx_popmenu_material. inflate builds the tree, attaches it
 * to a parent if asked, and calls bind. bind finds box_body, box_custom and listMenu by id, and
 * casts the root itself into dialogXLayout. Any missing child makes bind throw a
 * NullPointerException naming its resource, so a returned binding always holds non-null
 * references.
 */
package dialogx.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kongzue.dialogx.R;
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;
import com.kongzue.dialogx.util.views.MaxRelativeLayout;
import com.kongzue.dialogx.util.views.PopMenuListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogxPopmenuMaterialBinding implements ViewBinding {
    @NonNull
    private final DialogXBaseRelativeLayout rootView;

    @NonNull
    public final MaxRelativeLayout boxBody;

    @NonNull
    public final RelativeLayout boxCustom;

    @NonNull
    public final DialogXBaseRelativeLayout dialogXLayout;

    @NonNull
    public final PopMenuListView listMenu;

    @NonNull
    public static DialogxPopmenuMaterialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this view. (with parent and parent add)
     */
    @NonNull
    public static DialogxPopmenuMaterialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean addToParent) {
        // attachToRoot false keeps the returned view the layout root that bind casts; attaching is
        // left to the addToParent branch, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_dialogx_popmenu_material, parent, false);
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private DialogxPopmenuMaterialBinding(@NonNull DialogXBaseRelativeLayout rootView,
            @NonNull MaxRelativeLayout boxBody, @NonNull RelativeLayout boxCustom,
            @NonNull DialogXBaseRelativeLayout dialogXLayout, @NonNull PopMenuListView listMenu) {
        this.rootView = rootView;
        this.boxBody = boxBody;
        this.boxCustom = boxCustom;
        this.dialogXLayout = dialogXLayout;
        this.listMenu = listMenu;
    }

    @Override
    @NonNull
    public DialogXBaseRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order box_body, box_custom, listMenu, and the first null one decides the
     * reported id; if both box_custom and listMenu are missing, only box_custom is named.
     */
    @NonNull
    public static DialogxPopmenuMaterialBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.box_body;
            MaxRelativeLayout boxBody = (MaxRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (boxBody == null) {
                break missingId;
            }

            id = R.id.box_custom;
            RelativeLayout boxCustom = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (boxCustom == null) {
                break missingId;
            }

            // Taken from the root, not by id, so this view cannot be missing, only of the wrong
            // type.
            DialogXBaseRelativeLayout dialogXLayout = (DialogXBaseRelativeLayout) rootView;

            id = R.id.listMenu;
            PopMenuListView listMenu = (PopMenuListView) ViewBindings.findChildViewById(rootView, id);
            if (listMenu == null) {
                break missingId;
            }

            // rootView and dialogXLayout refer to the same view.
            return new DialogxPopmenuMaterialBinding((DialogXBaseRelativeLayout) rootView,
                    boxBody, boxCustom, dialogXLayout, listMenu);
        }
        // id holds the last id assigned, which is always the one whose lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
