/*
 * Shows online background music as one tab per category, loading the category list off the main
 * thread before building the pager. onCreateView binds the views and calls initMusicData, which
 * reads the "type" argument, shows the loading layout and runs fetchMusicItems on
 * BackgroundExecutor. MusicLoader reports to a MusicCallback, which stores the list in musicItems
 * and posts message 0 or 1 to uiHandler. The handler then builds the pager and tabs on its own
 * thread, or shows the failure tip. onDestroyView clears the handler's pending messages, and
 * results that arrive while no view exists are ignored.
 */
package com.xh.xzsq.fragment;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.xh.xzsq.R;
import com.xh.media.manager.BackgroundExecutor;
import com.xh.media.manager.DownloadManager;
import com.xh.xzsq.network.bean.BgMusicItems;
import com.xh.xzsq.network.rxhttp.MusicLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OnlineMusicFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private MyPagerAdapter pagerAdapter;
    /**
     * Read from the "type" argument in initMusicData, default 0, and passed unchanged to every
     * MusicSelectFragment page.
     */
    int musicType;
    SlidingTabLayout tabLayout;
    /**
     * Assigned by MusicCallback before it posts message 0; MyPagerAdapter reads it on every call,
     * so it must be non-null before the adapter is built.
     */
    List<BgMusicItems> musicItems;
    MediaPlayer mediaPlayer;
    private int currentPosition = 0;
    LinearLayout loadingLayout;
    private TextView failTipView;
    // 0: music items loaded, 1: loading failed
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getView() == null) return;
            switch (msg.what) {
                case 0:
                    loadingLayout.setVisibility(View.GONE);
                    failTipView.setVisibility(View.GONE);
                    // The adapter is created only after a successful load, so getCount and getItem
                    // see a filled musicItems; it uses the child fragment manager and resumes
                    // only the visible page.
                    pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setViewPager(viewPager);
                    viewPager.setCurrentItem(0);
                    // The limit equals the page count, so with 5 categories all 5 pages stay alive
                    // and switching tabs never recreates them.
                    viewPager.setOffscreenPageLimit(musicItems.size());
                    break;
                case 1:
                    loadingLayout.setVisibility(View.GONE);
                    failTipView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    /**
     * Static, so one map is shared by every instance; a title that is cached twice replaces the
     * earlier view.
     */
    public static Map<String, TextView> viewCache;

    public static void cacheView(String title, TextView view) {
        // The map is created on first use because onDestroyView sets it back to null.
        if (viewCache == null) viewCache = new HashMap<>();
        viewCache.put(title, view);
    }

    /**
     * Returns null when the map was never created, was cleared by onDestroyView, or has no entry
     * for the title.
     */
    public static TextView findCachedView(String title) {
        if (viewCache != null)
            return viewCache.get(title);
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    MusicLoader dataSource;

    /**
     * Runs on a BackgroundExecutor thread; the loader is created once and reused on later calls.
     */
    private void fetchMusicItems() {
        if (dataSource == null) {
            dataSource = new MusicLoader();
        }
        dataSource.load(false, new MusicCallback(this), getContext());
    }

    public static OnlineMusicFragment newInstance(int type) {
        OnlineMusicFragment fragment = new OnlineMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from the container are not applied.
        View view = inflater.inflate(R.layout.fragment_online_music, null);
        failTipView = view.findViewById(R.id.fail_tip);
        viewPager = view.findViewById(R.id.vp);
        viewPager.addOnPageChangeListener(this);
        tabLayout = view.findViewById(R.id.tl_1);
        loadingLayout = view.findViewById(R.id.loading_layout);
        // Must follow the findViewById calls, because initMusicData shows loadingLayout at once.
        initMusicData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player whether or not it is playing, unlike onPageSelected.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        // Because the map is static, clearing it here also empties it for any other live instance.
        if (viewCache != null) {
            viewCache.clear();
            viewCache = null;
        }

        // Dropping pending messages, and ignoring results while no view exists, means the handler
        // never touches views that were destroyed.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        // Passes null to the DownloadManager singleton's listener setter when the view goes away.
        DownloadManager.getInstance().setDownloadListener(null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // The player is stopped and released only while it is playing; a paused player survives a
        // page change.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public MyPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }


        @Override
        public int getCount() {
            return musicItems.size();
        }

        @Override
        public Fragment getItem(int position) {
            return MusicSelectFragment.newInstance(musicItems.get(position), musicType);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return musicItems.get(position).typename;
        }
    }

    void initMusicData() {
        if (getArguments() != null) {
            musicType = getArguments().getInt("type", 0);
        }
        loadingLayout.setVisibility(View.VISIBLE);

        BackgroundExecutor.getInstance().execute(this::fetchMusicItems);
    }

}
