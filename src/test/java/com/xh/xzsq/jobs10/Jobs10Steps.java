/*
 * Steps the jobs-10 tests share: opening a home-screen tile and laying out a list so its rows exist
 * the way a screen shows them.
 */
package com.xh.xzsq.jobs10;

import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.xh.xzsq.R;
import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.activity.mine.LoginActivity;
import com.xh.xzsq.activity.mine.MobileLoginActivity;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.fragment.HomeFragment;


final class Jobs10Steps {
    private Jobs10Steps() {
    }

    /** Taps tile {@code position} of the home tab's writing grid (m_write_gv) or picture grid (m_img_gv). */
    static void tapHomeTile(HomeActivity home, int gridId, int position) {
        HomeFragment page = (HomeFragment) ((PagerAdapter) ((ViewPager) home.findViewById(R.id.viewpager))
                .getAdapter()).getItem(0);
        ((GridView) page.getView().findViewById(gridId)).performItemClick(null, position, position);
    }

    /** Measures and lays out a view at the given size, as the window would. */
    static <V extends View> V layOut(V view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, height);
        return view;
    }
}
