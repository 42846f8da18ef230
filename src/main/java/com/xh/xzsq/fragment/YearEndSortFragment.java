/*
 * Shows the entries of one type, read from the bundled "sort_year_end.data" JSON and filtered by
 * the type stored in the "index" argument. Tapping a row opens CreaterActivity with that entry's
 * details. The "more" view opens HomeActivity on a section chosen by the type. Both actions log a
 * Umeng event first. Row positions map straight to sortList indexes because the adapter holds that
 * same list.
 */
package com.xh.xzsq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.activity.creater.CreaterActivity;
import com.xh.xzsq.adapter.SortAdapter2;
import com.xh.xzsq.network.bean.SortInfo;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.UmengUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class YearEndSortFragment extends BaseFragment {
    private ListView gridView;
    private View moreView;
    private SortAdapter2 adapter;

    /**
     * Only the entries whose type matches sortType, in file order, so a row position is also a
     * list index.
     */
    List<SortInfo> sortList = new ArrayList<>();

    int sortType;

    private void bindViews(View parentView) {
        gridView = parentView.findViewById(R.id.m_sort_gv);
        moreView = parentView.findViewById(R.id.m_more_tv);
        moreView.setOnClickListener(this::onMoreClick);
        gridView.setOnItemClickListener(this::onSortItemClick);
    }

    private void loadSorts() {
        if (getArguments() != null) {
            sortType = getArguments().getInt("index");
        }
        // The whole file is read and parsed every time the view is created. Its sorts list carries
        // the entries of every type.
        String json = FileUtil.readJson(getActivity(), "sort_year_end.data");
        SortInfo bean = new Gson().fromJson(json, SortInfo.class);

        // Keep only the entries of this page's type
        sortList.clear();
        for (int i = 0; i < bean.sorts.size(); i++) {
            // For example, with sortType 1 only entries whose type is 1 are kept.
            if (sortType == bean.sorts.get(i).type) {
                sortList.add(bean.sorts.get(i));
            }
        }

        adapter = new SortAdapter2(getActivity());
        // The adapter gets the filtered list itself, so openCreater can look rows up in sortList.
        adapter.setDataList(sortList);
        gridView.setAdapter(adapter);
    }

    private void onSortItemClick(AdapterView<?> parent, View view, int position, long id) {
        openCreater(position);
    }

    private void jumpToHome(View targetView) {
        Intent intent = new Intent();
        // Only the "more" view leads anywhere; other views do nothing.
        if (targetView.getId() == R.id.m_more_tv) {
            intent.setClass(getActivity(), HomeActivity.class);
            intent.putExtra("index", 1);
            // Type 0 maps to showView 5, type 1 to 4, and type 2 to 3. Any other type starts
            // HomeActivity with only index 1 and logs no event.
            if (sortType == 0) {
                intent.putExtra("showView", 5);
                UmengUtil.exportEvent("年终专题", "跳转至,创作-职场助手");
            } else if (sortType == 1) {
                intent.putExtra("showView", 4);
                UmengUtil.exportEvent("年终专题", "跳转至,创作-文学");
            } else if (sortType == 2) {
                intent.putExtra("showView", 3);
                UmengUtil.exportEvent("年终专题", "跳转至,创作-教育");
            }
            startActivity(intent);
        }

    }

    private void onMoreClick(View view) {
        jumpToHome(view);
    }

    public static YearEndSortFragment newInstance(int index) {
        YearEndSortFragment fragment = new YearEndSortFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // loadSorts must follow bindViews, because it sets the adapter on gridView.
        View rootView = inflater.inflate(R.layout.fragment_year_end_sort, null);
        bindViews(rootView);
        RxBus.get().register(this);
        loadSorts();
        return rootView;
    }

    /**
     * position is the clicked row, which is the same index in sortList.
     */
    public void openCreater(int position) {
        Intent intent = new Intent();
        SortInfo sortItem = sortList.get(position);
        intent.setClass(getActivity(), CreaterActivity.class);
        intent.putExtra("title", sortItem.title);
        intent.putExtra("promptId", sortItem.promptId);
        // The cast lets the list go into the intent as a Serializable extra. The examples extra is
        // added only when present, so the receiver may not find it.
        intent.putExtra("creaters", (Serializable) sortItem.creaters);
        if (sortItem.example != null) {
            intent.putExtra("examples", (Serializable) sortItem.example);
        }
        // The entry title is the event label, logged under the same event name as the "more"
        // jumps.
        UmengUtil.exportEvent("年终专题", sortItem.title);
        startActivity(intent);
    }

}
