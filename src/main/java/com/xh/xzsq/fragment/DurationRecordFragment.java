/*
 * Loads and shows, page by page, the server records of one consume type in a pull-to-refresh list.
 * newInstance stores the type as the "index" argument, and onCreateView binds the views before
 * calling initViews. initViews reads that type, hooks the refresh and load-more callbacks,
 * attaches the adapter and requests the first page. The shared fields page and dataList are
 * changed by those callbacks and by each successful response, which appends its rows and hands the
 * whole list back to the adapter.
 */
package com.xh.xzsq.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.xzsq.R;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.bean.Data;
import com.xh.xzsq.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.ApiCallback;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class DurationRecordFragment extends Fragment {
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private LinearLayout emptyView;

    /**
     * Holds every row loaded since the last refresh; the adapter is given this same list after
     * each page.
     */
    List<Data> dataList = new ArrayList<>();

    com.xh.xzsq.adapter.DurationAdapter adapter;

    /**
     * Page number sent with each request: load-more increments it and refresh sets it back to 1.
     */
    int page = 1;

    /**
     * Taken from the "index" argument; it is sent as consume_type and also given to the adapter.
     */
    int recordType;

    private void bindViews(View parentView){
        refreshLayout = parentView.findViewById(R.id.refresh_layout);
        listView = parentView.findViewById(R.id.m_record_lv);
        emptyView = parentView.findViewById(R.id.m_empty_ll);
    }

    private void loadData() {
        Map<String , String> map = new HashMap<>();
        // All values go as strings in one JSON object, e.g.
        // {"page":"2","pageSize":"10","consume_type":"1"} for page 2 of type 1.
        map.put("page", page + "");
        map.put("pageSize", "10");
        map.put("consume_type", String.valueOf(recordType));
        ApiClient2.request(requireContext(), "1174", new Gson().toJson(map)
                , new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                Data bean = GsonUtils.jsonToBean(body, Data.class);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A page shorter than the page size is the last one
                if (bean.data.list.size()<10){
                    refreshLayout.setEnableLoadMore(false);
                }
                // An empty page adds nothing, so the list and adapter are left as they were.
                if (bean.data.list.size()==0){
                    return;
                }
                Log.d("handleMessage", "onSuccess: "+bean.data.list.size());
                // Rows are appended, not replaced, so pages pile up until a refresh clears the
                // list.
                dataList.addAll(bean.data.list);
                adapter.setDataList(dataList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String msg) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (page > 1) {
                    page--;
                }
            }
        });

    }

    private void initViews() {
        if (getArguments() != null) {
            recordType = getArguments().getInt("index");
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Start over from the first page
                page=1;
                dataList.clear();
                adapter.setDataList(dataList);
                adapter.notifyDataSetChanged();
                // Load-more is switched back on for the new pass from page 1.
                refreshLayout.setEnableLoadMore(true);
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData();
            }
        });
        adapter = new com.xh.xzsq.adapter.DurationAdapter(requireContext(),String.valueOf(recordType));
        listView.setAdapter(adapter);
        // The empty view shows whenever the adapter has no rows, such as before the first page
        // arrives or when the type has no records.
        listView.setEmptyView(emptyView);
        loadData();
    }

    public static DurationRecordFragment newInstance(int index) {
        DurationRecordFragment fragment = new DurationRecordFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindViews must run before initViews, which uses refreshLayout and listView right away.
        View rootView = inflater.inflate(R.layout.fragment_duration_record, null);
        bindViews(rootView);
        RxBus.get().register(this);
        initViews();
        return rootView;
    }
}
