/*
 * Creation hub screen with one SortListFragment tab per category, a search field, a feedback icon
 * and a grid of creation tools. onCreateView binds the views, makes an RxBus call with this
 * fragment and runs initPager, which builds the tabs and loads sort data from the local file
 * "sort.data". A "refresh" bus event of type "to_create" switches the tab, and a grid tap routes
 * by promptId to a specialised activity or the generic CreaterActivity.
 */
package com.xh.xzsq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.creater.AIDrawActivtity;
import com.xh.xzsq.activity.creater.AIDrawImageToTextActivity;
import com.xh.xzsq.activity.creater.AggregateSearchActivity;
import com.xh.xzsq.activity.creater.CreaterActivity;
import com.xh.xzsq.activity.creater.RemoveWatermarkActivity;
import com.xh.xzsq.activity.mine.FeedBackActivity;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.adapter.SortAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.network.bean.SortInfo;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

public class CreaterFragment extends Fragment {

    private ViewPager viewPager;
    private EditText searchEdit;
    private SlidingTabLayout tabLayout;
    PagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Paired by index with tabSortIds, so both arrays must keep the same length and order; for
     * example tab 1 "收藏" gets sort id 99.
     */
    String[] tabTitles = {
            "全部", "收藏", "精选", "教育",
            "文学", "职场助手", "媒体写作", "电商", "短视频"
    };
    int[] tabSortIds = {
            0, 99, 1, 4,
            8, 9, 2, 5, 3
    };
    private GridView searchGrid;
    private LinearLayout searchLayout;
    private View suggestIcon;
    private LinearLayout rootLayout;

    private void initPager() {
        Utils.setStatusBar(getActivity(), rootLayout);
        // Loops over tabTitles while indexing tabSortIds, so a shorter tabSortIds throws
        // ArrayIndexOutOfBoundsException.
        fragments.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            fragments.add(SortListFragment.newInstance(tabSortIds[i]));
        }
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the tab count, 9 here, so every category page stays loaded once it has
        // been created.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);

        // Titles are passed explicitly because PagerAdapter is given only fragments.
        tabLayout.setViewPager(viewPager, tabTitles);


        searchHistoryAdapter = new SortAdapter(getActivity());
        searchGrid.setAdapter(searchHistoryAdapter);
        String json = FileUtil.readJson(getActivity(), "sort.data");
        // Gson returns null for empty JSON, and sortInfo.sorts is then dereferenced, so
        // "sort.data" must be readable and non-empty.
        SortInfo sortInfo = new Gson().fromJson(json, SortInfo.class);
        sorts = sortInfo.sorts;

        searchEdit.setOnClickListener((v) -> {
            openSearch(v);
        });
    }

    private void openSearch(View v) {
        Intent intent = new Intent(requireActivity(), AggregateSearchActivity.class);
        startActivity(intent);
    }

    private void onSuggestClick(View v) {
        openFeedback(v);
    }

    private void openFeedback(View v) {
        int id = v.getId();
        // Only the suggestion icon is handled; clicks from any other view id are ignored.
        if (id == R.id.m_suggest_iv) {
            //建议
            if (!UserManager.getInstance().isLogin()) {
                ToastUtils.show(getActivity(), "请先登录");
                return;
            }

            Intent intent = new Intent();
            intent.setClass(getActivity(), FeedBackActivity.class);
            intent.putExtra("title", "创作建议");
            startActivity(intent);
        }
    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.m_root_ll);
        tabLayout = view.findViewById(R.id.m_slide_tab);
        viewPager = view.findViewById(R.id.viewpager);
        searchLayout = view.findViewById(R.id.m_search_ll);
        searchGrid = view.findViewById(R.id.m_search_gv);
        searchEdit = view.findViewById(R.id.m_search_et);
        suggestIcon = view.findViewById(R.id.m_suggest_iv);
        suggestIcon.setOnClickListener(v -> {
            onSuggestClick(v);
        });
        searchGrid.setOnItemClickListener((parent, view1, position, id) -> {
            onSearchItemClick(parent, view1, position, id);
        });
    }

    private void onSearchItemClick(AdapterView<?> parent, View view1, int position, long id) {
        openCreater(position);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from the container are not applied.
        View view = inflater.inflate(R.layout.fragment_creater, null);

        // Views must be bound before initPager, which uses rootLayout, viewPager, tabLayout and
        // searchGrid.
        bindViews(view);

        RxBus.get().register(this);
        initPager();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the RxBus call made in onCreateView with the same fragment.
        RxBus.get().unregister(this);
    }


    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("refresh")
            }
    )
    public void onRefresh(BusEvent busEvent) {
        // busEvent.type is dereferenced, so the event must carry a non-null type; any other type
        // is ignored.
        if (busEvent.type.equals("to_create")) {
            int index = busEvent.index;
            // The index is used as a tab position, for example 2 selects "精选"; ViewPager clamps
            // values outside the tab range.
            viewPager.setCurrentItem(index);
        }
    }


    SortAdapter searchHistoryAdapter;
    List<SortInfo> sortList = new ArrayList<>();

    /**
     * The position indexes sortList and must be within its size, or get throws
     * IndexOutOfBoundsException.
     */
    public void openCreater(int position) {
        Intent intent = new Intent();
        // promptId "-1", "-2" and "-3" open the drawing, image-to-text and watermark screens with
        // no extras; any other value, for example "12", opens CreaterActivity with title, promptId
        // and creaters.
        if ("-1".equals(sortList.get(position).promptId)) {
            intent.setClass(getActivity(), AIDrawActivtity.class);
        } else if ("-2".equals(sortList.get(position).promptId)) {
            intent.setClass(getActivity(), AIDrawImageToTextActivity.class);
        } else if ("-3".equals(sortList.get(position).promptId)) {
            intent.setClass(getActivity(), RemoveWatermarkActivity.class);
        } else {
            intent.setClass(getActivity(), CreaterActivity.class);
            intent.putExtra("title", sortList.get(position).title);
            intent.putExtra("promptId", sortList.get(position).promptId);
            // The cast requires the creaters list to be Serializable, or putExtra throws
            // ClassCastException.
            intent.putExtra("creaters", (Serializable) sortList.get(position).creaters);
        }
        startActivity(intent);
    }

    List<SortInfo> sorts = new ArrayList<>();

}
