/*
 * Binds the activity_consume layout, a LinearLayoutCompat root with two required children: the
 * RecyclerView m_consume_rv and the LinearLayout m_empty_ll. inflate builds the tree, optionally
 * adds it to a parent, and hands the root to bind. bind checks both children in that order and
 * builds the binding, or throws NullPointerException naming whichever ID failed first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class ConsumeBinding implements ViewBinding {
  /**
   * Typed LinearLayoutCompat because bind casts the incoming root to that class; getRoot returns
   * it with this type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView consumeRv;

  @NonNull
  public final LinearLayout emptyLl;

  private ConsumeBinding(@NonNull LinearLayoutCompat rootView, @NonNull RecyclerView mConsumeRv,
      @NonNull LinearLayout mEmptyLl) {
    this.rootView = rootView;
    this.consumeRv = mConsumeRv;
    this.emptyLl = mEmptyLl;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_consume, parent, false);
    // parent is dereferenced here without a check, so passing attachToParent as true requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsumeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.m_consume_rv;
      RecyclerView mConsumeRv = ViewBindings.findChildViewById(rootView, id);
      if (mConsumeRv == null) {
        break missingId;
      }

      id = R.id.m_empty_ll;
      LinearLayout mEmptyLl = ViewBindings.findChildViewById(rootView, id);
      if (mEmptyLl == null) {
        break missingId;
      }

      return new ConsumeBinding((LinearLayoutCompat) rootView, mConsumeRv, mEmptyLl);
    }
    // If both children are absent, only m_consume_rv is named, because the block exits at the
    // first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
