/*
 * Binds the activity_aivideo layout, whose root is a ConstraintLayout rather than a LinearLayout,
 * so getRoot and the cast in bind both use that type. The layout holds a title LinearLayout, two
 * ImageViews, two TextViews and a ViewPager. bind resolves them in order and either builds the
 * binding through the private constructor or throws for the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.xh.xzsq.R;

public final class AiVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout aiVideoTitle;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView fuelBagIv;

  @NonNull
  public final TextView videoTv;

  @NonNull
  public final TextView workTv;

  @NonNull
  public final ViewPager viewpager;

  /**
   * The parameter order matches the order in which bind finds the views. Swapping two arguments of
   * the same type, such as videoTv and workTv or backIv and fuelBagIv, would compile and silently
   * bind the wrong views.
   */
  private AiVideoBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout aiVideoTitle,
      @NonNull ImageView backIv, @NonNull ImageView fuelBagIv, @NonNull TextView videoTv,
      @NonNull TextView workTv, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.aiVideoTitle = aiVideoTitle;
    this.backIv = backIv;
    this.fuelBagIv = fuelBagIv;
    this.videoTv = videoTv;
    this.workTv = workTv;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout parameters declared on the layout root are not resolved against any
   * container, and the caller must attach getRoot() itself.
   */
  @NonNull
  public static AiVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_aivideo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiVideoBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found
    int id;
    // The labelled block keeps the success path flat. Each failed lookup breaks out with id still
    // holding the id it tried, and only a full run of all six lookups reaches the return.
    missingId: {
      id = R.id.ai_video_title;
      LinearLayout aiVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiVideoTitle == null) {
        break missingId;
      }

      id = R.id.m_back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.m_fuel_bag_iv;
      ImageView fuelBagIv = ViewBindings.findChildViewById(rootView, id);
      if (fuelBagIv == null) {
        break missingId;
      }

      id = R.id.m_video_tv;
      TextView videoTv = ViewBindings.findChildViewById(rootView, id);
      if (videoTv == null) {
        break missingId;
      }

      id = R.id.m_work_tv;
      TextView workTv = ViewBindings.findChildViewById(rootView, id);
      if (workTv == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new AiVideoBinding((ConstraintLayout) rootView, aiVideoTitle, backIv, fuelBagIv,
          videoTv, workTv, viewpager);
    }
    // getResourceName turns the int id into its readable "package:id/name" form before the
    // NullPointerException carries it. For example, the name ends in id/viewpager when only the
    // ViewPager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
