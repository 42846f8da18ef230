/*
 * The program's start: launcher activity → consent → HomeActivity with its four tabs. Also the
 * README's start command (mvn -B test -Dtest=StartTest): it prints what the home screen shows and
 * where its PNG went.
 */
package com.xh.xzsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.fragment.CreaterFragment;
import com.xh.xzsq.fragment.HomeFragment;
import com.xh.xzsq.fragment.MineFragment;
import com.xh.xzsq.fragment.PrivateAssistantFragment;
import com.xh.xzsq.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/**
 * Runs with native graphics, so the screenshot draws real pixels, on a fixed 360 by 640 dp xhdpi
 * screen, so the visibility checks in visibleTexts see one known layout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /**
     * The three tests share one main looper and the app's statics, so the requests each one
     * started are drained before the next launch.
     */
    @Rule
    public final TestRule settles = AppRunner.settles();

    @Test
    public void startShowsHomeAndSwitchesTabs() throws Exception {
        HomeActivity home = AppRunner.launchHome();
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The launch lands on page 0, whose fragment must be HomeFragment.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((PagerAdapter) pager.getAdapter()).getItem(0) instanceof HomeFragment);
        // Only views that are shown and have a visible rectangle are collected, so the check on 首页
        // below needs that label really on screen, not just in the layout.
        List<String> texts = AppRunner.visibleTexts(home.getWindow().getDecorView());
        File png = AppRunner.screenshot(home, "home");
        System.out.println("home screen shows: " + texts);
        System.out.println("home screen PNG: " + png.getAbsolutePath());
        assertTrue(texts.contains("首页"));

        // tabs and pages are parallel arrays: tapping tabs[i] must select page (i + 1) % 4 holding
        // pages[i]. For example, i = 3 taps m_home_ll and expects page 0 with HomeFragment, so the
        // loop ends where it began.
        int[] tabs = {R.id.m_create_ll, R.id.m_material_ll, R.id.m_mine_ll, R.id.m_home_ll};
        Class<?>[] pages = {CreaterFragment.class, PrivateAssistantFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            bottomBar(home).findViewById(tabs[i]).performClick();
            // Runs what the click posted to the main looper before the page index is read.
            AppRunner.idle();
            int index = (i + 1) % 4;
            assertEquals(index, pager.getCurrentItem());
            assertTrue(pages[i].isInstance(((PagerAdapter) pager.getAdapter()).getItem(index)));
        }
        // a swipe lands in onPageSelected, which moves the bottom bar's highlight with it
        pager.setCurrentItem(3);
        AppRunner.idle();
        // The page was moved by the pager, not by a tab, so these colours show that selecting a
        // page alone recolours the bar: the mine label turns txt_blue and the home label txt_gray.
        TextView mine = home.findViewById(R.id.m_mine_tv);
        TextView first = home.findViewById(R.id.m_home_tv);
        assertEquals(home.getResources().getColor(R.color.txt_blue), mine.getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.txt_gray), first.getCurrentTextColor());
    }

    /** The bottom bar: the pages hold views with the same ids, so look below the pager's sibling. */
    private static View bottomBar(HomeActivity home) {
        // Takes the pager's parent as the screen's root and the bar as that root's last child.
        ViewGroup root = (ViewGroup) home.findViewById(R.id.viewpager).getParent();
        return root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void teenModeRefusesASwipeToTheMaterialTab() {
        HomeActivity home = AppRunner.launchHome();
        // Written after launch, so the refusal below shows the stored value is read at the moment
        // of the swipe.
        SPUtils.put("protectionMinors", "1234");
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Page 2 is the material tab (PrivateAssistantFragment in the loop above); the swipe must
        // fall back to page 0 with a dialog showing.
        pager.setCurrentItem(2);
        AppRunner.idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void teenModeRefusesTheMaterialTab() {
        HomeActivity home = AppRunner.launchHome();
        SPUtils.put("protectionMinors", "1234");
        // The same gate, reached through the bottom bar's material tab instead of a swipe.
        bottomBar(home).findViewById(R.id.m_material_ll).performClick();
        AppRunner.idle();
        assertEquals(0, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
