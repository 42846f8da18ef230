/*
 * Wraps the views of the fragment_cata layout so callers reach them through typed final fields
 * instead of repeated lookups. Callers either use an inflate method, which creates the tree and
 * passes its root to bind, or call bind on an existing tree. bind looks up fourteen child views by
 * id in a fixed order and either builds the binding or throws, so no field is ever left unset.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.xh.xzsq.R;
import com.xh.xzsq.widget.StreamEditText;

/**
 * Instances come only from the private constructor, which only bind calls, so a binding always
 * holds every required view of one tree.
 */
public final class CataFragmentBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the outermost element of the layout must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aiSynthesisStatement;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final LinearLayout btnLayout2;

  @NonNull
  public final LinearLayout cataLayout;

  @NonNull
  public final TextView copyTv;

  @NonNull
  public final TextView createTv;

  @NonNull
  public final LinearLayout resLayout;

  @NonNull
  public final TextView resultTitle;

  @NonNull
  public final StreamEditText resultTv;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Argument order must match the call in bind. Parameters such as mCopy follow the layout ids,
   * while the fields drop the prefix, so copyTv holds the view found under m_copy.
   */
  private CataFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aiSynthesisStatement, @NonNull LottieAnimationView animationView,
      @NonNull LinearLayout mBtnLayout, @NonNull LinearLayout mBtnLayout2,
      @NonNull LinearLayout mCataLayout, @NonNull TextView mCopy, @NonNull TextView mCreateTv,
      @NonNull LinearLayout mResLayout, @NonNull TextView mResultTitle,
      @NonNull StreamEditText mResultTv, @NonNull TextView mSave, @NonNull TextView mTipsTv,
      @NonNull NestedScrollView nestedScrollview, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.aiSynthesisStatement = aiSynthesisStatement;
    this.animationView = animationView;
    this.btnLayout = mBtnLayout;
    this.btnLayout2 = mBtnLayout2;
    this.cataLayout = mCataLayout;
    this.copyTv = mCopy;
    this.createTv = mCreateTv;
    this.resLayout = mResLayout;
    this.resultTitle = mResultTitle;
    this.resultTv = mResultTv;
    this.saveTv = mSave;
    this.tipsTv = mTipsTv;
    this.nestedScrollView = nestedScrollview;
    this.recyclerView = recyclerView;
  }

  /**
   * Returns the concrete LinearLayout type, so callers need no cast to use its layout methods.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container.
   */
  @NonNull
  public static CataFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CataFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params.
    // Attaching happens below through addView, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static CataFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name
    int id;
    // Each lookup breaks out of this labeled block at the first missing view, which skips the
    // return. Reaching the code after the block therefore always means id names a view that was
    // not found.
    missingId: {
      id = R.id.ai_synthesis_statement;
      TextView aiSynthesisStatement = ViewBindings.findChildViewById(rootView, id);
      if (aiSynthesisStatement == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.m_btn_layout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.m_btn_layout2;
      LinearLayout btnLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout2 == null) {
        break missingId;
      }

      id = R.id.m_cata_layout;
      LinearLayout cataLayout = ViewBindings.findChildViewById(rootView, id);
      if (cataLayout == null) {
        break missingId;
      }

      id = R.id.m_copy;
      TextView copyTv = ViewBindings.findChildViewById(rootView, id);
      if (copyTv == null) {
        break missingId;
      }

      id = R.id.m_create_tv;
      TextView createTv = ViewBindings.findChildViewById(rootView, id);
      if (createTv == null) {
        break missingId;
      }

      id = R.id.m_res_layout;
      LinearLayout resLayout = ViewBindings.findChildViewById(rootView, id);
      if (resLayout == null) {
        break missingId;
      }

      id = R.id.m_result_title;
      TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      id = R.id.m_result_tv;
      StreamEditText resultTv = ViewBindings.findChildViewById(rootView, id);
      if (resultTv == null) {
        break missingId;
      }

      id = R.id.m_save;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.m_tips_tv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      NestedScrollView nestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This line is reached only when all fourteen lookups succeeded. The cast throws
      // ClassCastException if bind is given a root that is not a LinearLayout.
      return new CataFragmentBinding((LinearLayout) rootView, aiSynthesisStatement, animationView,
          btnLayout, btnLayout2, cataLayout, copyTv, createTv, resLayout, resultTitle, resultTv,
          saveTv, tipsTv, nestedScrollview, recyclerView);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing save
    // view is reported with an entry of id/m_save rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
