/*
 * Binds the activity_splash layout, whose root must be a LinearLayout, to typed fields for a name
 * text, a picture image and a RelativeLayout named splash. The inflate overloads only create the
 * view tree, while bind does the checking. bind fails fast with a NullPointerException naming the
 * first required child it could not find, so a half-filled binding never exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.xzsq.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SplashActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView picIv;

  @NonNull
  public final RelativeLayout splash;

  @NonNull
  public static SplashActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
     return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup parent, boolean attachParent) {
    // Passing false makes inflate return the layout root itself rather than the parent, which bind
    // needs; attaching then follows by hand.
    View view = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  private SplashActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTv,
      @NonNull ImageView picIv, @NonNull RelativeLayout splash) {
    this.root = rootView;
    this.nameTv = nameTv;
    this.picIv = picIv;
    this.splash = splash;
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View view) {
    int id;
    id = R.id.m_name_tv;
    TextView nameTv = (TextView) ViewBindings.findChildViewById(view, id);
    if (nameTv != null) {
      id = R.id.m_pic_iv;
      ImageView picIv = (ImageView) ViewBindings.findChildViewById(view, id);
      if (picIv != null) {
        id = R.id.splash;
        RelativeLayout splash = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (splash != null) {
        // The root view is cast, so a layout whose root is not a LinearLayout fails here with a
        // ClassCastException rather than the missing-view error.
        return new SplashActivityBinding((LinearLayout) view, nameTv, picIv, splash);
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
