/*
 * Inflates or wraps the fragment_local_music layout and exposes seven typed child views: an
 * EditText, a ListView, two TextViews and three LinearLayouts. Either inflate overload produces
 * the root view and hands it to bind. bind resolves every child by id in field order and
 * constructs the binding only when all of them exist. Otherwise it throws, naming the first
 * missing id. Because the constructor is private, bind is the only path to an instance, so callers
 * can use every field without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class FragmentLocalMusicBinding implements ViewBinding {
    /**
     * The same view object that was passed to bind, narrowed to LinearLayout; getRoot hands it
     * back for use as the fragment's content view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout deleteLl;

    @NonNull
    public final LinearLayout emptyLl;


    @NonNull

    public final EditText inputEt;


    @NonNull

    public final TextView leftTv;


    @NonNull

    public final ListView musicLv;


    @NonNull

    public final TextView rightTv;


    @NonNull

    public final LinearLayout searchLl;

    @NonNull
    public static FragmentLocalMusicBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root stays detached and its declared layout params are not applied,
        // so the caller must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout's top view rather than
        // parent. A true attachToParent with a null parent fails in addView with
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_local_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLocalMusicBinding bind(@NonNull View rootView) {

        // Leaving the block early keeps in id the first view that could not be found.
        int id;
        missingId:
        {
            // Lookups run in the same order as the fields. When several ids are absent, only the
            // earliest is reported: if both m_delete_ll and m_search_ll are missing, the message
            // names m_delete_ll.
            id = R.id.m_delete_ll;
            LinearLayout deleteLl = ViewBindings.findChildViewById(rootView, id);
            if (deleteLl == null) {
                break missingId;
            }

            id = R.id.m_empty_ll;
            LinearLayout emptyLl = ViewBindings.findChildViewById(rootView, id);
            if (emptyLl == null) {
                break missingId;
            }

            id = R.id.m_input_et;
            EditText inputEt = ViewBindings.findChildViewById(rootView, id);
            if (inputEt == null) {
                break missingId;
            }

            id = R.id.m_left_tv;
            TextView leftTv = ViewBindings.findChildViewById(rootView, id);
            if (leftTv == null) {
                break missingId;
            }

            id = R.id.m_music_lv;
            ListView musicLv = ViewBindings.findChildViewById(rootView, id);
            if (musicLv == null) {
                break missingId;
            }

            id = R.id.m_right_tv;
            TextView rightTv = ViewBindings.findChildViewById(rootView, id);
            if (rightTv == null) {
                break missingId;
            }

            id = R.id.m_search_ll;
            LinearLayout searchLl = ViewBindings.findChildViewById(rootView, id);
            if (searchLl == null) {
                break missingId;
            }

            // Arguments are positional and several share a type: three LinearLayouts and two
            // TextViews. Swapping leftTv and rightTv here would still compile but would bind each
            // field to the other view. The cast requires the layout's top view to be a
            // LinearLayout.
            return new FragmentLocalMusicBinding((LinearLayout) rootView, deleteLl, emptyLl,
                    inputEt, leftTv, musicLv, rightTv, searchLl
            );
        }
        // With m_music_lv missing, id holds that id after the break, and the message ends with its
        // package-qualified name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private FragmentLocalMusicBinding(@NonNull LinearLayout rootView,
                                      @NonNull LinearLayout deleteLl,
                                      @NonNull LinearLayout emptyLl,
                                      @NonNull EditText inputEt,
                                      @NonNull TextView leftTv,
                                      @NonNull ListView musicLv,
                                      @NonNull TextView rightTv,
                                      @NonNull LinearLayout searchLl
    ) {
        // Every field is final and set exactly once here; nothing in this class reassigns or
        // clears them.
        this.rootView = rootView;
        this.deleteLl = deleteLl;
        this.emptyLl = emptyLl;
        this.inputEt = inputEt;
        this.leftTv = leftTv;
        this.musicLv = musicLv;
        this.rightTv = rightTv;
        this.searchLl = searchLl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout for the whole life of the binding, narrowing the View type
        // that ViewBinding declares.
        return rootView;
    }


}
