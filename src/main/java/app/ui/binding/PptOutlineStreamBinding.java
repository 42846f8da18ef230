/*
 * Holds direct references to the views of the activity_ppt_outline_stream layout, so callers never
 * repeat id lookups. Instances come only from inflate or bind: inflate builds the view tree and
 * passes its root to bind, which looks up each required id in a fixed order. bind either returns
 * an instance with every field filled or throws on the first view it cannot find. The included
 * title view is wrapped in its own IncludeTitleBinding rather than kept as a plain View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.baseutils.widget.GradientView;
import com.xh.xzsq.R;
import com.xh.xzsq.widget.StreamEditText;

public final class PptOutlineStreamBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot; bind casts the root it is given to
   * ConstraintLayout, so any other root type fails there.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Child binding built from the include_title view, giving typed access to the views inside that
   * included layout.
   */
  @NonNull
  public final IncludeTitleBinding includeTitle;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final GradientView regenerateView;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final LinearLayout resultMarkdownLayout;

  @NonNull
  public final StreamEditText resultText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView toastText;

  /**
   * Private so every instance passes through bind, which has already checked that none of these
   * views is null.
   */
  private PptOutlineStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeTitleBinding includeTitle, @NonNull LinearLayout loadingLayout,
      @NonNull TextView loadingText, @NonNull NestedScrollView scrollView,
      @NonNull TextView nextText, @NonNull RecyclerView recyclerView,
      @NonNull GradientView regenerateView, @NonNull LinearLayout resultLayout,
      @NonNull LinearLayout resultMarkdownLayout, @NonNull StreamEditText resultText,
      @NonNull TextView tipsText, @NonNull TextView toastText) {
    this.root = rootView;
    this.includeTitle = includeTitle;
    this.loadingLayout = loadingLayout;
    this.loadingText = loadingText;
    this.scrollView = scrollView;
    this.nextText = nextText;
    this.recyclerView = recyclerView;
    this.regenerateView = regenerateView;
    this.resultLayout = resultLayout;
    this.resultMarkdownLayout = resultMarkdownLayout;
    this.resultText = resultText;
    this.tipsText = tipsText;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container until the caller
   * adds it somewhere.
   */
  @NonNull
  public static PptOutlineStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PptOutlineStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build the root's layout
    // params from the parent without adding it yet.
    View root = inflater.inflate(R.layout.activity_ppt_outline_stream, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root that was inflated elsewhere from the same layout; all lookups search inside
   * rootView.
   */
  @NonNull
  public static PptOutlineStreamBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Every failed lookup breaks out of this block and skips the return, so control reaches the
    // throw below with id still naming the view that was not found.
    missingId: {
      id = R.id.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      // Binds the include's own child views at once, so a missing view inside the title also fails
      // here.
      IncludeTitleBinding binding_includeTitle = IncludeTitleBinding.bind(includeTitle);

      id = R.id.m_loading_ll;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.m_loading_tv;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.m_nested_scrollview;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.m_next_tv;
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.m_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.m_regenerate_gv;
      GradientView regenerateView = ViewBindings.findChildViewById(rootView, id);
      if (regenerateView == null) {
        break missingId;
      }

      id = R.id.m_result_ll;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.m_result_markdown_ll;
      LinearLayout resultMarkdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultMarkdownLayout == null) {
        break missingId;
      }

      id = R.id.m_result_tv;
      StreamEditText resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.m_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.m_toast_tv;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      return new PptOutlineStreamBinding((ConstraintLayout) rootView, binding_includeTitle,
          loadingLayout, loadingText, scrollView, nextText, recyclerView, regenerateView,
          resultLayout, resultMarkdownLayout, resultText, tipsText, toastText);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
