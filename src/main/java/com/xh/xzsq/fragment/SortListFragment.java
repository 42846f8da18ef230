/*
 * Shows a grid of SortInfo entries picked by an integer type from the fragment arguments, and
 * opens a screen for the tapped entry. onCreateView inflates the layout, wires the click handler,
 * registers with RxBus and loads the list. The list comes from the "sort.data" JSON read through
 * FileUtil, either whole or filtered by type, or from the "COLLECT_DATA" JSON array held in
 * SPUtils. A "COLLECT_DATA" BusEvent reloads the collected list. A tap picks the target activity
 * from the entry's promptId.
 */
package com.xh.xzsq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.creater.AIDrawActivtity;
import com.xh.xzsq.activity.creater.AIDrawImageToTextActivity;
import com.xh.xzsq.activity.creater.CreaterActivity;
import com.xh.xzsq.activity.creater.RemoveWatermarkActivity;
import com.xh.xzsq.adapter.SortAdapter;
import com.xh.xzsq.network.bean.SortInfo;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

/**
 * Grid of sort entries; sortList is both the adapter's data and the lookup table for click
 * positions.
 */
public class SortListFragment extends Fragment {

    private GridView gridView;
    List<SortInfo> sortList = new ArrayList<>();
    SortAdapter adapter;
    /**
     * 0 selects every entry of sort.data, 99 selects the saved collection, and any other value
     * keeps entries whose SortInfo.type equals it; stays 0 when there are no arguments.
     */
    int sortType;

    private void initView(View view) {
        gridView = view.findViewById(R.id.m_sort_gv);
        // The grid position is used directly as an index into sortList, so sortList must stay in
        // the adapter's order.
        gridView.setOnItemClickListener(this::onGridItemClick);
    }

    public static SortListFragment newInstance(int type) {
        SortListFragment fragment = new SortListFragment();
        Bundle args = new Bundle();
        // Stored under "index", which loadData reads back into sortType; arguments are kept when
        // the framework recreates the fragment.
        args.putInt("index", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadData() {// 加载数据
        if (getArguments() != null) {
            sortType = getArguments().getInt("index");
        }
        String json = FileUtil.readJson(getActivity(), "sort.data");
        // The JSON's top-level object is itself a SortInfo whose sorts field holds the entries.
        SortInfo sorts = new Gson().fromJson(json, SortInfo.class);
        sortList.clear();
        if (sortType == 0) {
            // Replaces sortList with the parsed list itself instead of filling it, so the clear()
            // above only emptied the previous list.
            sortList = sorts.sorts;
        } else if (sortType == 99) {
            // The "[]" default yields an empty grid when nothing has been collected yet.
            List<SortInfo> collect = GsonUtils.jsonToList((String) SPUtils.get("COLLECT_DATA", "[]"), SortInfo.class);
            sortList.addAll(collect);
        } else {
            for (int i = 0; i < sorts.sorts.size(); i++) {
                // For example, with sortType 2 and entries of types 1, 2, 2, the last two are kept
                // in file order.
                if (sortType == sorts.sorts.get(i).type) {
                    sortList.add(sorts.sorts.get(i));
                }
            }
        }
        // A new adapter is built on every load and attached to the grid.
        adapter = new SortAdapter(getActivity());
        adapter.setSorts(sortList);
        gridView.setAdapter(adapter);
    }

    private void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {
        openSortItem(position);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sort, null);
        initView(view);
        // Registered before loading and unregistered in onDestroy.
        RxBus.get().register(this);
        loadData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * The annotation names the main thread and the "refresh" tag, the tag AnchorListFragment posts
     * its BusEvent under.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    })
    public void onRefresh(BusEvent event) {
        // Only "COLLECT_DATA" events are handled; other types on the same tag, such as "anchor",
        // do nothing here.
        if (event.type.equals("COLLECT_DATA")) {
            // Only the collection tab rereads SPUtils; other tabs just redraw.
            if (sortType == 99) {
                sortList.clear();
                List<SortInfo> collect = GsonUtils.jsonToList((String) SPUtils.get("COLLECT_DATA", "[]"), SortInfo.class);
                sortList.addAll(collect);
            }
            // adapter stays null until loadData has run.
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    public void openSortItem(int position) {
        Intent intent = new Intent();
        // promptIds "-1", "-2" and "-3" open dedicated activities with no extras; any other value
        // opens CreaterActivity with the entry's data.
        if ("-1".equals(sortList.get(position).promptId)) {
            intent.setClass(getActivity(), AIDrawActivtity.class);
        } else if("-2".equals(sortList.get(position).promptId)) {
            intent.setClass(getActivity(), AIDrawImageToTextActivity.class);
        }  else if("-3".equals(sortList.get(position).promptId)) {
            intent.setClass(getActivity(), RemoveWatermarkActivity.class);
        } else {
            intent.setClass(getActivity(), CreaterActivity.class);
            intent.putExtra("title", sortList.get(position).title);
            intent.putExtra("promptId", sortList.get(position).promptId);
            // The cast needs the creaters list's runtime class to implement Serializable,
            // otherwise a ClassCastException is thrown here.
            intent.putExtra("creaters", (Serializable) sortList.get(position).creaters);
        }
        startActivity(intent);
    }
}
