/*
 * Shows one category tab's list of private assistants and opens a chat for the tapped one.
 * newInstance stores the tab index in the arguments. onCreateView first looks up the RecyclerView
 * in initViews, then initData reads that index, loads the full assistant list from Utils, drops
 * some entries for one account, keeps the entries of the tab's type and binds an adapter. A click
 * on an entry starts ChatActivity with the entry's title and text.
 */
package com.xh.xzsq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.xzsq.AppConstants;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.creater.ChatActivity;
import com.xh.xzsq.adapter.recyclerview.BaseClickRecyclerAdapter;
import com.xh.xzsq.adapter.recyclerview.TextAdapter2;
import com.xh.xzsq.network.bean.TextBean;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PrivateAssistantSortFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private TextAdapter2 adapter;
    List<TextBean> allAssistants;
    List<TextBean> filteredAssistants = new ArrayList<>();

    int type;
    /**
     * The index is saved under the "index" key and read back in initData; index 0 shows every
     * assistant, and any other index shows only entries whose type equals it.
     */
    public static PrivateAssistantSortFragment newInstance(int index) {
        PrivateAssistantSortFragment q = new PrivateAssistantSortFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        q.setArguments(bundle);
        return q;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    /**
     * Must run after initViews, because it sets the layout manager and adapter on recyclerView.
     */
    private void initData() {
        // 初始化 RecyclerView 数据和适配器
        if (getArguments() != null)
            type = getArguments().getInt("index");
        allAssistants = Utils.getPrivateAssistant();
        // When the cached account equals this fixed string, entries whose titles contain the fixed
        // keyword are removed in place from the loaded list before any filtering.
        if ("huawei".equals(AppConstants.CachedAccount)){
            for (int i = 0; i < allAssistants.size(); i++) {
                if (allAssistants.get(i).title.contains("法律")){
                    allAssistants.remove(i);
                    // Stepping i back after a removal makes the loop recheck the element that
                    // shifted into slot i; with matches at 2 and 3, removing 2 moves the old 3
                    // into slot 2, and without i-- it would be skipped.
                    i--;
                }
            }
        }
        // Type 0 reuses the whole list as is. Otherwise the matching entries are copied one by
        // one, so tab 2 lists only entries with type 2, and a tab with no matches stays empty.
        if (type == 0){
            filteredAssistants = allAssistants;
        }else {
            filteredAssistants = new ArrayList<>();
            for (int i = 0; i < allAssistants.size(); i++) {
                if (type == allAssistants.get(i).type)
                    filteredAssistants.add(allAssistants.get(i));
            }
        }
        adapter = new TextAdapter2(requireContext(),R.layout.item_peivate_assistant);

        adapter.setData(filteredAssistants);
        adapter.setOnItemClickListener(new BaseClickRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // The position indexes the adapter's data, which is filteredAssistants.
                TextBean textBean = adapter.getItem(position);
                Intent intent = new Intent(requireActivity(), ChatActivity.class);
                intent.putExtra("TITLE",textBean.title);
                intent.putExtra("TEXT",textBean.text);
                startActivity(intent);
            }
        });
        adapter.setOnItemLongClickListener(new BaseClickRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView parent, View view, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_private_assistant_sort,null);
        initViews(view);
        initData();
        return view;
    }

}
