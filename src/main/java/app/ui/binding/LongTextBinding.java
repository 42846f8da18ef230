/*
 * Binds the views of the fragment_long_text layout to typed, non-null fields so callers can reach
 * them without repeated lookups. Both inflate overloads lead into bind. bind looks up sixteen
 * child views by id in a fixed order. It then either builds a binding holding all of them or
 * throws, naming the first id it could not find. The constructor is private and only bind calls
 * it, so every public field of a returned binding refers to a view under the same root, and that
 * root is reachable only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sunfusheng.marqueeview.MarqueeView;
import com.xh.baseutils.widget.GridViewForScrollView;
import com.xh.xzsq.R;
import com.xh.xzsq.widget.ChineseNumberEditText;
import com.xh.xzsq.widget.StreamEditText;

public final class LongTextBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout so getRoot can return the layout root with its
   * concrete type; bind casts the given view to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView icPromptSample;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final TextView createTv;

  @NonNull
  public final LinearLayout deleteLl;

  @NonNull
  public final ChineseNumberEditText inputEt;

  @NonNull
  public final GridViewForScrollView lengthGv;

  @NonNull
  public final StreamEditText resultTv;

  @NonNull
  public final TextView sizeTv;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final MarqueeView marqueeView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView promptRightArrow;

  @NonNull
  public final View promptSeg;

  @NonNull
  public final LinearLayout resultMarkdownLl;

  @NonNull
  public final TextView toastTv;

  /**
   * Only bind calls this, after every lookup has returned a view, so none of the arguments is ever
   * null here.
   */
  private LongTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView icPromptSample,
      @NonNull LinearLayout contentLl, @NonNull TextView createTv, @NonNull LinearLayout deleteLl,
      @NonNull ChineseNumberEditText inputEt, @NonNull GridViewForScrollView lengthGv,
      @NonNull StreamEditText resultTv, @NonNull TextView sizeTv, @NonNull TextView tipsTv,
      @NonNull MarqueeView marqueeView, @NonNull NestedScrollView nestedScrollView,
      @NonNull ImageView promptRightArrow, @NonNull View promptSeg,
      @NonNull LinearLayout resultMarkdownLl, @NonNull TextView toastTv) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.icPromptSample = icPromptSample;
    this.contentLl = contentLl;
    this.createTv = createTv;
    this.deleteLl = deleteLl;
    this.inputEt = inputEt;
    this.lengthGv = lengthGv;
    this.resultTv = resultTv;
    this.sizeTv = sizeTv;
    this.tipsTv = tipsTv;
    this.marqueeView = marqueeView;
    this.nestedScrollView = nestedScrollView;
    this.promptRightArrow = promptRightArrow;
    this.promptSeg = promptSeg;
    this.resultMarkdownLl = resultMarkdownLl;
    this.toastTv = toastTv;
  }

  /**
   * Returns the view that was passed to bind, which is the inflated root when the binding came
   * from inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static LongTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout parameters
    // for that parent but return the layout's own root. The root is added by hand only when asked,
    // so bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_long_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required id is looked up among rootView's descendants, and the first one that yields no
   * view makes the method throw, so a partly filled binding is never returned.
   */
  @NonNull
  public static LongTextBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every failed check breaks out of this labeled block, skipping the return and reaching the
    // throw below with id still set to the view that was not found.
    missingId: {
      // Lookups run in this order and stop at the first miss. If both m_create_tv and toast_tv
      // were absent, the first four lookups would succeed, id would hold R.id.m_create_tv at the
      // break, and only that name would be reported.
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.ic_prompt_sample;
      ImageView icPromptSample = ViewBindings.findChildViewById(rootView, id);
      if (icPromptSample == null) {
        break missingId;
      }

      id = R.id.m_content_ll;
      LinearLayout contentLl = ViewBindings.findChildViewById(rootView, id);
      if (contentLl == null) {
        break missingId;
      }

      id = R.id.m_create_tv;
      TextView createTv = ViewBindings.findChildViewById(rootView, id);
      if (createTv == null) {
        break missingId;
      }

      id = R.id.m_delete_ll;
      LinearLayout deleteLl = ViewBindings.findChildViewById(rootView, id);
      if (deleteLl == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      ChineseNumberEditText inputEt = ViewBindings.findChildViewById(rootView, id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.m_length_gv;
      GridViewForScrollView lengthGv = ViewBindings.findChildViewById(rootView, id);
      if (lengthGv == null) {
        break missingId;
      }

      id = R.id.m_result_tv;
      StreamEditText resultTv = ViewBindings.findChildViewById(rootView, id);
      if (resultTv == null) {
        break missingId;
      }

      id = R.id.m_size_tv;
      TextView sizeTv = ViewBindings.findChildViewById(rootView, id);
      if (sizeTv == null) {
        break missingId;
      }

      id = R.id.m_tips_tv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.marquee_view;
      MarqueeView marqueeView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeView == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.prompt_right_arrow;
      ImageView promptRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (promptRightArrow == null) {
        break missingId;
      }

      id = R.id.prompt_seg;
      View promptSeg = ViewBindings.findChildViewById(rootView, id);
      if (promptSeg == null) {
        break missingId;
      }

      id = R.id.result_markdown_ll;
      LinearLayout resultMarkdownLl = ViewBindings.findChildViewById(rootView, id);
      if (resultMarkdownLl == null) {
        break missingId;
      }

      id = R.id.toast_tv;
      TextView toastTv = ViewBindings.findChildViewById(rootView, id);
      if (toastTv == null) {
        break missingId;
      }

      // The cast assumes the passed view is a ConstraintLayout; any other root type fails here
      // with a ClassCastException, after all lookups have succeeded.
      return new LongTextBinding((ConstraintLayout) rootView, animationView, icPromptSample,
          contentLl, createTv, deleteLl, inputEt, lengthGv, resultTv, sizeTv, tipsTv, marqueeView,
          nestedScrollView, promptRightArrow, promptSeg, resultMarkdownLl, toastTv);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // the failure is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
