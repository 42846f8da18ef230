/*
 * Holds typed references to the views of the activity_extract_word layout: an input field, three
 * text views for extract, copy and size, a compare section with its list, and a delete section.
 * The static inflate methods create the view tree and pass it to bind. bind looks up all seven
 * children by id before it calls the private constructor, so every public field is set once and is
 * never null after that. getRoot returns the outer LinearLayout that bind received, which is the
 * view the caller puts on screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.baseutils.widget.ListViewForScrollView;
import com.xh.xzsq.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityExtractWordBinding implements ViewBinding {
    @NonNull
    public final LinearLayout compareLl;
    @NonNull
    public final ListViewForScrollView compareLv;
    @NonNull
    public final TextView copyTv;
    @NonNull
    public final LinearLayout deleteLl;
    @NonNull
    public final TextView extractTv;
    @NonNull
    public final EditText inputEt;
    @NonNull
    public final TextView sizeTv;
    @NonNull
    private final LinearLayout rootView;

    /**
     * With no parent, the inflated root gets no layout params from a container and is not attached
     * to anything.
     */
    @NonNull
    public static ActivityExtractWordBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityExtractWordBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_extract_word, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The constructor is private, so instances come only from bind, after every view has been
     * found.
     */
    private ActivityExtractWordBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull ListViewForScrollView listViewForScrollView, @NonNull TextView textView, @NonNull LinearLayout linearLayout3, @NonNull TextView textView2, @NonNull EditText editText, @NonNull TextView textView3) {
        this.rootView = linearLayout;
        this.compareLl = linearLayout2;
        this.compareLv = listViewForScrollView;
        this.copyTv = textView;
        this.deleteLl = linearLayout3;
        this.extractTv = textView2;
        this.inputEt = editText;
        this.sizeTv = textView3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup runs only if the one before it succeeded, so the nesting order decides which id
     * is reported: a layout lacking both m_copy_tv and m_size_tv fails naming m_copy_tv. The view
     * passed in is cast to LinearLayout as the root, so it must be the layout's outer view and not
     * a child.
     */
    @NonNull
    public static ActivityExtractWordBinding bind(@NonNull View view) {
        // i holds the id being looked up so a missing view can be reported by name
        int i = R.id.m_compare_ll;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = R.id.m_compare_lv;
            ListViewForScrollView listViewForScrollView = (ListViewForScrollView) ViewBindings.findChildViewById(view, i);
            if (listViewForScrollView != null) {
                i = R.id.m_copy_tv;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = R.id.m_delete_ll;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout2 != null) {
                        i = R.id.m_extract_tv;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            i = R.id.m_input_et;
                            EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
                            if (editText != null) {
                                i = R.id.m_size_tv;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView3 != null) {
                                    return new ActivityExtractWordBinding((LinearLayout) view, linearLayout, listViewForScrollView, textView, linearLayout2, textView2, editText, textView3);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the number in i into the
        // resource's full name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
