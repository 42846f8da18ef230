/*
 * Inflates or wraps the activity_duration_record layout and holds typed references to its
 * seventeen required children. These are an ImageView, two LinearLayouts, a SlidingTabLayout,
 * twelve TextViews and a ViewPager, all under a ConstraintLayout root. Either inflate overload
 * produces the root and passes it to bind. bind resolves each child by id in a fixed order,
 * stopping at the first one not found and throwing with that id's resource name. When all
 * seventeen are found, bind passes them positionally to the private constructor, so any existing
 * instance has every field set and non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.SlidingTabLayout;
import com.xh.xzsq.R;

public final class ActivityDurationRecordBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout; the cast fails with ClassCastException if
     * the layout's top view is any other type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from R.id.imageView2, not from an id matching this field's name, so a search of the
     * layout for imageView will not find its source.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout linearLayout;


    @NonNull

    public final LinearLayout llTime;


    @NonNull

    public final TextView buyTv;


    /**
     * Comes from the com.flyco.tablayout library rather than the Android framework, so changing
     * its element in the layout to another tab widget breaks the lookup's declared type.
     */
    @NonNull

    public final SlidingTabLayout slideTab;


    /**
     * The twelve TextView fields that follow share one type, so the compiler cannot catch a mix-up
     * between them in the constructor call; only the argument order keeps each field tied to its
     * own id.
     */
    @NonNull

    public final TextView todayImgTv;


    @NonNull

    public final TextView todayTimeTv;


    @NonNull

    public final TextView totalImgTv;


    @NonNull

    public final TextView totalTimeTv;


    @NonNull

    public final TextView tvImg;


    @NonNull

    public final TextView tvLeftImg;


    @NonNull

    public final TextView tvLeftTime;


    @NonNull

    public final TextView tvRightImg;


    @NonNull

    public final TextView tvRightTime;


    @NonNull

    public final TextView tvSyzl;


    @NonNull

    public final TextView tvTime;


    /**
     * Filled from R.id.viewpager and stored through the constructor parameter viewpager, so the id
     * and parameter are lowercase while this field is not.
     */
    @NonNull

    public final ViewPager viewPager;

    @NonNull
    public static ActivityDurationRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached, without the layout params declared on its top element; the
        // caller supplies a parent later, for example through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDurationRecordBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's top view instead of
        // parent. When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_duration_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDurationRecordBinding bind(@NonNull View rootView) {

        // Leaving the block early keeps in id the first view that could not be found.
        int id;
        missingId:
        {
            // The id name imageView2 differs from the field name imageView; the error message on a
            // miss shows imageView2.
            id = R.id.imageView2;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.ll_time;
            LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
            if (llTime == null) {
                break missingId;
            }

            id = R.id.m_buy_tv;
            TextView buyTv = ViewBindings.findChildViewById(rootView, id);
            if (buyTv == null) {
                break missingId;
            }

            // Each lookup overwrites id before searching, so after any break, id names exactly the
            // view that returned null.
            id = R.id.m_slide_tab;
            SlidingTabLayout slideTab = ViewBindings.findChildViewById(rootView, id);
            if (slideTab == null) {
                break missingId;
            }

            id = R.id.m_today_img_tv;
            TextView todayImgTv = ViewBindings.findChildViewById(rootView, id);
            if (todayImgTv == null) {
                break missingId;
            }

            id = R.id.m_today_time_tv;
            TextView todayTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (todayTimeTv == null) {
                break missingId;
            }

            id = R.id.m_total_img_tv;
            TextView totalImgTv = ViewBindings.findChildViewById(rootView, id);
            if (totalImgTv == null) {
                break missingId;
            }

            id = R.id.m_total_time_tv;
            TextView totalTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (totalTimeTv == null) {
                break missingId;
            }

            id = R.id.tv_img;
            TextView tvImg = ViewBindings.findChildViewById(rootView, id);
            if (tvImg == null) {
                break missingId;
            }

            id = R.id.tv_left_img;
            TextView tvLeftImg = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftImg == null) {
                break missingId;
            }

            id = R.id.tv_left_time;
            TextView tvLeftTime = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftTime == null) {
                break missingId;
            }

            id = R.id.tv_right_img;
            TextView tvRightImg = ViewBindings.findChildViewById(rootView, id);
            if (tvRightImg == null) {
                break missingId;
            }

            id = R.id.tv_right_time;
            TextView tvRightTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRightTime == null) {
                break missingId;
            }

            id = R.id.tv_syzl;
            TextView tvSyzl = ViewBindings.findChildViewById(rootView, id);
            if (tvSyzl == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Last of the seventeen lookups; all of them run only when every earlier view was
            // found, and a miss anywhere skips the rest.
            id = R.id.viewpager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The order here must match the constructor's parameter list exactly. Swapping two
            // adjacent TextViews, such as todayImgTv and todayTimeTv, compiles but binds each
            // field to the other view.
            return new ActivityDurationRecordBinding((ConstraintLayout) rootView, imageView, linearLayout,
                    llTime, buyTv, slideTab, todayImgTv, todayTimeTv, totalImgTv,
                    totalTimeTv, tvImg, tvLeftImg, tvLeftTime, tvRightImg, tvRightTime,
                    tvSyzl, tvTime, viewPager);
        }
        // For example, if the first sixteen lookups succeed and the ViewPager is absent, id holds
        // R.id.viewpager, and the message ends with a package-qualified name in id/viewpager form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private ActivityDurationRecordBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull ImageView imageView,
                                          @NonNull LinearLayout linearLayout,
                                          @NonNull LinearLayout llTime,
                                          @NonNull TextView buyTv,
                                          @NonNull SlidingTabLayout slideTab,
                                          @NonNull TextView todayImgTv,
                                          @NonNull TextView todayTimeTv,
                                          @NonNull TextView totalImgTv,
                                          @NonNull TextView totalTimeTv,
                                          @NonNull TextView tvImg,
                                          @NonNull TextView tvLeftImg,
                                          @NonNull TextView tvLeftTime,
                                          @NonNull TextView tvRightImg,
                                          @NonNull TextView tvRightTime,
                                          @NonNull TextView tvSyzl,
                                          @NonNull TextView tvTime,
                                          @NonNull ViewPager viewpager
    ) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.llTime = llTime;
        this.buyTv = buyTv;
        this.slideTab = slideTab;
        this.todayImgTv = todayImgTv;
        this.todayTimeTv = todayTimeTv;
        this.totalImgTv = totalImgTv;
        this.totalTimeTv = totalTimeTv;
        this.tvImg = tvImg;
        this.tvLeftImg = tvLeftImg;
        this.tvLeftTime = tvLeftTime;
        this.tvRightImg = tvRightImg;
        this.tvRightTime = tvRightTime;
        this.tvSyzl = tvSyzl;
        this.tvTime = tvTime;
        // The only spot where a parameter name differs from its field: lowercase viewpager is
        // stored into viewPager.
        this.viewPager = viewpager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout given to bind, narrowing ViewBinding's View return type so
        // callers need no cast.
        return rootView;
    }


}
