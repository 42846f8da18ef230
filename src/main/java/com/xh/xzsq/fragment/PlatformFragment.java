/*
 * Platform page fragment that receives its platform index through arguments and holds a
 * RecyclerView and a PlatformAdapter. newInstance stores the index in a Bundle. onCreateView binds
 * the list view, registers with RxBus, then reads the index and creates the adapter.
 */
package com.xh.xzsq.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.PlatformAdapter;

import java.util.ArrayList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 平台页面
 */
public class PlatformFragment extends Fragment{
    private RecyclerView recyclerView;
    PlatformAdapter adapter;

    int platformIndex;

    /**
     * Passing the index through setArguments rather than a constructor keeps it available when the
     * system re-creates the fragment.
     */
    public static PlatformFragment newInstance(int index){
        PlatformFragment sq = new PlatformFragment();
        Bundle bundle  = new Bundle();
        bundle.putInt("index",index);
        sq.setArguments(bundle);
        return sq;
    }

    private void initAdapter() {
        // Without arguments, platformIndex keeps its default of 0.
        if(getArguments()!=null)
            platformIndex = getArguments().getInt("index");
        adapter = new PlatformAdapter(getActivity());
        new ArrayList<>();
        if (recyclerView.getLayoutManager() == null)
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.m_platform_rv);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_platform,null);
        bindViews(view);
        RxBus.get().register(this);
        initAdapter();
        return view;
    }

    @Override
    public void onDestroyView() {
        RxBus.get().unregister(this);
        super.onDestroyView();
    }
}
