/*
 * Binds the fragment_ppt_outline layout of the Markdown outline page: the two mode tabs, the
 * option group, the input with its counter and the bottom bar of actions.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;
import com.xh.xzsq.widget.CustomHorizontalTwoRadioView;

/**
 * Binds one fragment_ppt_outline tree: ten views found by id anywhere under the LinearLayout root.
 * bind either returns with all ten non-null or throws naming the first missing one.
 */
public final class PptOutlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView outlineTab;

  @NonNull
  public final TextView detailTab;

  /**
   * Bound as a single custom view; its inner title and options are not exposed by this binding.
   */
  @NonNull
  public final CustomHorizontalTwoRadioView optionGroup;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView uploadBtn;

  @NonNull
  public final TextView clearBtn;

  @NonNull
  public final TextView sampleBtn;

  @NonNull
  public final TextView generateBtn;

  private PptOutlineBinding(@NonNull LinearLayout rootView, @NonNull TextView outlineTab,
      @NonNull TextView detailTab, @NonNull CustomHorizontalTwoRadioView optionGroup,
      @NonNull EditText inputEt, @NonNull TextView countTv, @NonNull LinearLayout bottomBar,
      @NonNull TextView uploadBtn, @NonNull TextView clearBtn, @NonNull TextView sampleBtn,
      @NonNull TextView generateBtn) {
    this.rootView = rootView;
    this.outlineTab = outlineTab;
    this.detailTab = detailTab;
    this.optionGroup = optionGroup;
    this.inputEt = inputEt;
    this.countTv = countTv;
    this.bottomBar = bottomBar;
    this.uploadBtn = uploadBtn;
    this.clearBtn = clearBtn;
    this.sampleBtn = sampleBtn;
    this.generateBtn = generateBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PptOutlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PptOutlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent only supplies layout params, and the addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ppt_outline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PptOutlineBinding bind(@NonNull View rootView) {
    // id is reset before each lookup, so at the throw it names the view that broke out.
    int id;
    missingId: {
      id = R.id.m_outline_tab;
      TextView outlineTab = ViewBindings.findChildViewById(rootView, id);
      if (outlineTab == null) {
        break missingId;
      }

      id = R.id.m_detail_tab;
      TextView detailTab = ViewBindings.findChildViewById(rootView, id);
      if (detailTab == null) {
        break missingId;
      }

      id = R.id.m_option_group;
      // The lookup result is cast here, so an m_option_group view of another type throws
      // ClassCastException rather than the missing-view error.
      CustomHorizontalTwoRadioView optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      EditText inputEt = ViewBindings.findChildViewById(rootView, id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.m_count_tv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.m_bottom_bar;
      // The bottom bar and the four action texts are looked up independently from the root, so the
      // actions are not required to be children of bottomBar.
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // The Btn fields are TextViews with ids ending in _tv: uploadBtn is m_upload_tv, clearBtn
      // m_clear_tv, sampleBtn m_sample_tv, generateBtn m_generate_tv.
      id = R.id.m_upload_tv;
      TextView uploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadBtn == null) {
        break missingId;
      }

      id = R.id.m_clear_tv;
      TextView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.m_sample_tv;
      TextView sampleBtn = ViewBindings.findChildViewById(rootView, id);
      if (sampleBtn == null) {
        break missingId;
      }

      id = R.id.m_generate_tv;
      TextView generateBtn = ViewBindings.findChildViewById(rootView, id);
      if (generateBtn == null) {
        break missingId;
      }

      // The root cast comes after all ten lookups, so a root that is not a LinearLayout gives
      // ClassCastException only once every view was found.
      return new PptOutlineBinding((LinearLayout) rootView, outlineTab, detailTab, optionGroup,
          inputEt, countTv, bottomBar, uploadBtn, clearBtn, sampleBtn, generateBtn);
    }
    // Reached only through a break; the message carries the missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
