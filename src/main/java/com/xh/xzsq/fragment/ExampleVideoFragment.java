/*
 * Shows example videos in a grid inside a refresh layout. Tapping an item opens it in
 * VideoPlayActivity, while tapping a button inside an item posts it on RxBus under the "video"
 * tag. One videos list is shared: the adapter receives it in setupList and addVideos appends to
 * it. The fragment stays registered with RxBus from onCreateView until onDestroy.
 */
package com.xh.xzsq.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hwangjr.rxbus.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.baseutils.widget.GridViewForScrollView;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.home.VideoPlayActivity;
import com.xh.xzsq.adapter.TuiwenExampleAdapter;
import com.xh.xzsq.network.bean.ExampleVideo;
import com.xh.xzsq.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import debuglog.Logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ExampleVideoFragment extends BaseFragment {
    private GridViewForScrollView gridView;
    private final List<ExampleVideo> videos = new ArrayList<>();
    private TuiwenExampleAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_example_video, null);
        bindViews(view);
        RxBus.get().register(this);
        setupList();
        return view;
    }

    private void bindViews(View view) {
        gridView = view.findViewById(R.id.m_example_rv);
        refreshLayout = view.findViewById(R.id.refresh_layout);
    }

    private void setupList() {
        adapter = new TuiwenExampleAdapter(getActivity());
        adapter.setVideos(videos);
        gridView.setAdapter(adapter);

        // 设置点击事件
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // The clicked item is logged as JSON before it is passed on.
            Logger.log(GsonUtils.beanToJson(adapter.getItem(position)));
            VideoPlayActivity.start(requireActivity(), adapter.getItem(position));
        });

        // 点击条目内按钮时通过 RxBus 发送 "video" 事件
        adapter.setOnTkClickListener(position -> RxBus.get()
                .post("video", adapter.getItem(position)));
    }

    /**
     * Appends to the list shared with the adapter; a null argument makes addAll throw.
     */
    public void addVideos(List<ExampleVideo> newVideos) {
        videos.addAll(newVideos);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the RxBus registration made in onCreateView.
        RxBus.get().unregister(this);
    }
}
