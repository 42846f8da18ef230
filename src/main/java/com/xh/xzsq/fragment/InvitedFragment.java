/*
 * Shows the invited-users list for the current account, switching between a RecyclerView of
 * Bills.HistoryBean rows and an empty-state layout with a hint text. Data can arrive two ways:
 * directly through showBills, or as a Message to messageHandler carrying a Bills object. Both
 * paths hide one view whenever they show the other. onCreateView must run first, since every path
 * touches rootView, recyclerView and emptyLayout, and it already shows the empty state when no
 * user is logged in.
 */
package com.xh.xzsq.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.xzsq.R;
import com.xh.xzsq.adapter.InvitedAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.network.BillApi;
import com.xh.xzsq.network.bean.Bills;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

public class InvitedFragment extends Fragment{
    InvitedAdapter adapter;
    View rootView;
    RecyclerView recyclerView;
    ConstraintLayout emptyLayout;
    BillApi apiService;
    private static final int MSG_SHOW_DATA = 1;
    private static final int MSG_SHOW_EMPTY = 2;
    private static final int MSG_ERROR = 3;
    /**
     * Backing list that showBills clears and refills; it is also the list handed to the adapter
     * when showBills first creates it.
     */
    private List<Bills.HistoryBean> bills = new ArrayList<>();


    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_DATA:
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    Bills body = (Bills) msg.obj;
                    List<Bills.HistoryBean> billsList = body.getHistory();
                    // A null or empty history list falls back to the empty state instead of
                    // showing an empty RecyclerView.
                    if (billsList == null || billsList.isEmpty()) {
                        showEmptyView();
                        return;
                    }

                    adapter.setItems(billsList);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();  // 通知适配器数据已更新
                    break;
                case MSG_ERROR:

                    break;
                case MSG_SHOW_EMPTY:
                    showEmptyView();
                    break;
            }
        }
    };

    // 未登录时显示空视图
    private void checkInvitedState(){
        // Only the logged-out case changes anything; when logged in, visibility stays as the
        // layout declares until data arrives.
        if(!UserManager.getInstance().isLogin()){
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.hint)).setText("您还没有邀请~");
        }
    }

    // 显示空状态视图的通用方法
    private void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.hint)).setText("您还没有邀请~");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invited,null);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        checkInvitedState();
        return rootView;
    }

    public void showBills(List<Bills.HistoryBean> billsList) {
        if (billsList == null || billsList.isEmpty()) {
            // 当数据为空时显示空视图
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.hint)).setText("您还没有邀请~");
            return;
        }
        
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        
        // 更新数据
        bills.clear();
        bills.addAll(billsList);
        
        // The adapter and layout manager are created only on the first non-empty call; later calls
        // refill bills and notify without calling setItems again. requireActivity throws if the
        // fragment is detached.
        if (adapter == null) {
            adapter = new InvitedAdapter(requireActivity());
            adapter.setItems(bills);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }
        
        adapter.notifyDataSetChanged();
    }
}
