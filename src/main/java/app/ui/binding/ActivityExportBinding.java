/*
 * Wraps the activity_export layout: a RelativeLayout root and fourteen required descendants,
 * mostly LinearLayouts plus three TextViews. inflate builds the tree and always routes through
 * bind, which looks up each child by id in a fixed order. bind calls the private constructor only
 * after every lookup succeeds, so no public field can be null on a live instance. The binding
 * keeps no state beyond these view references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class ActivityExportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout exitBtn;

  @NonNull
  public final LinearLayout exportOther;

  @NonNull
  public final LinearLayout exportPhone;

  @NonNull
  public final LinearLayout exportQq;

  @NonNull
  public final LinearLayout exportUStorage;

  @NonNull
  public final LinearLayout exportWx;

  @NonNull
  public final LinearLayout mExportAlbumLl;

  @NonNull
  public final LinearLayout mExportLl;

  @NonNull
  public final TextView mExportMp3Tv;

  @NonNull
  public final TextView mExportMp4Tv;

  @NonNull
  public final LinearLayout mExportPhoneLl;

  @NonNull
  public final LinearLayout mExportVideoLl;

  @NonNull
  public final TextView payhelpTextview;

  @NonNull
  public final LinearLayout tabTitleLl;

  /**
   * Takes the views in the same order bind finds them. Because it is private, bind is the only way
   * to get an instance, which is what keeps the all-non-null rule.
   */
  private ActivityExportBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout exitBtn,
      @NonNull LinearLayout exportOther, @NonNull LinearLayout exportPhone,
      @NonNull LinearLayout exportQq, @NonNull LinearLayout exportUStorage,
      @NonNull LinearLayout exportWx, @NonNull LinearLayout mExportAlbumLl,
      @NonNull LinearLayout mExportLl, @NonNull TextView mExportMp3Tv,
      @NonNull TextView mExportMp4Tv, @NonNull LinearLayout mExportPhoneLl,
      @NonNull LinearLayout mExportVideoLl, @NonNull TextView payhelpTextview,
      @NonNull LinearLayout tabTitleLl) {
    this.rootView = rootView;
    this.exitBtn = exitBtn;
    this.exportOther = exportOther;
    this.exportPhone = exportPhone;
    this.exportQq = exportQq;
    this.exportUStorage = exportUStorage;
    this.exportWx = exportWx;
    this.mExportAlbumLl = mExportAlbumLl;
    this.mExportLl = mExportLl;
    this.mExportMp3Tv = mExportMp3Tv;
    this.mExportMp4Tv = mExportMp4Tv;
    this.mExportPhoneLl = mExportPhoneLl;
    this.mExportVideoLl = mExportVideoLl;
    this.payhelpTextview = payhelpTextview;
    this.tabTitleLl = tabTitleLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so the view joins parent only through addView below,
    // and only when attachToParent is true; that case requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup writes its id first and then breaks on null, so id always names the view that
    // stopped the search. If export_qq and payhelp_textview are both absent, only export_qq is
    // reported, and payhelp_textview surfaces only after export_qq is restored.
    missingId: {
      id = R.id.exitBtn;
      LinearLayout exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.export_other;
      LinearLayout exportOther = ViewBindings.findChildViewById(rootView, id);
      if (exportOther == null) {
        break missingId;
      }

      id = R.id.export_phone;
      LinearLayout exportPhone = ViewBindings.findChildViewById(rootView, id);
      if (exportPhone == null) {
        break missingId;
      }

      id = R.id.export_qq;
      LinearLayout exportQq = ViewBindings.findChildViewById(rootView, id);
      if (exportQq == null) {
        break missingId;
      }

      id = R.id.export_u_storage;
      LinearLayout exportUStorage = ViewBindings.findChildViewById(rootView, id);
      if (exportUStorage == null) {
        break missingId;
      }

      id = R.id.export_wx;
      LinearLayout exportWx = ViewBindings.findChildViewById(rootView, id);
      if (exportWx == null) {
        break missingId;
      }

      id = R.id.m_export_album_ll;
      LinearLayout mExportAlbumLl = ViewBindings.findChildViewById(rootView, id);
      if (mExportAlbumLl == null) {
        break missingId;
      }

      id = R.id.m_export_ll;
      LinearLayout mExportLl = ViewBindings.findChildViewById(rootView, id);
      if (mExportLl == null) {
        break missingId;
      }

      id = R.id.m_export_mp3_tv;
      TextView mExportMp3Tv = ViewBindings.findChildViewById(rootView, id);
      if (mExportMp3Tv == null) {
        break missingId;
      }

      id = R.id.m_export_mp4_tv;
      TextView mExportMp4Tv = ViewBindings.findChildViewById(rootView, id);
      if (mExportMp4Tv == null) {
        break missingId;
      }

      id = R.id.m_export_phone_ll;
      LinearLayout mExportPhoneLl = ViewBindings.findChildViewById(rootView, id);
      if (mExportPhoneLl == null) {
        break missingId;
      }

      id = R.id.m_export_video_ll;
      LinearLayout mExportVideoLl = ViewBindings.findChildViewById(rootView, id);
      if (mExportVideoLl == null) {
        break missingId;
      }

      id = R.id.payhelp_textview;
      TextView payhelpTextview = ViewBindings.findChildViewById(rootView, id);
      if (payhelpTextview == null) {
        break missingId;
      }

      id = R.id.tab_title_ll;
      LinearLayout tabTitleLl = ViewBindings.findChildViewById(rootView, id);
      if (tabTitleLl == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast needs the layout root to be a
      // RelativeLayout, or a ClassCastException is thrown instead of the missing-view error.
      return new ActivityExportBinding((RelativeLayout) rootView, exitBtn, exportOther, exportPhone,
          exportQq, exportUStorage, exportWx, mExportAlbumLl, mExportLl, mExportMp3Tv,
          mExportMp4Tv, mExportPhoneLl, mExportVideoLl, payhelpTextview, tabTitleLl);
    }
    // getResourceName turns the numeric id into its resource name for the message, so the thrown
    // NullPointerException names the first required view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
