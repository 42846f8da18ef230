/*
 * Lists invited users from Bills.HistoryBean entries in a RecyclerView, one row each with the user
 * id, name and time. setItems swaps the list without notifying, so the caller must refresh it, and
 * a null list shows nothing.
 */
package com.xh.xzsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.Bills;
import com.xh.xzsq.utils.StringUtil;

import java.util.List;

public class InvitedAdapter extends RecyclerView.Adapter<InvitedAdapter.InvitedViewHolder> {
    Context context;
    List<Bills.HistoryBean> items;

    public InvitedAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<Bills.HistoryBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(InvitedViewHolder holder, final int position) {
        Bills.HistoryBean historyBean = items.get(position);
        // An empty name shows 未知 instead; both branches set the text, so a recycled row never
        // keeps an earlier name.
        if (!StringUtil.isEmpty(historyBean.getName()))
            holder.nameTv.setText(historyBean.getName());
        else  holder.nameTv.setText("未知");
        holder.timeTv.setText(historyBean.getTime());
        holder.idTv.setText(historyBean.getUserid());
    }

    @Override
    public InvitedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InvitedViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_invited, parent, false));
    }

    class InvitedViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once when the holder is created, so binding only assigns text.
         */
        private final TextView idTv;
        private final TextView nameTv;
        private final TextView timeTv;

        public InvitedViewHolder(View view) {
            super(view);
            idTv = view.findViewById(R.id.id_tv);
            nameTv = view.findViewById(R.id.name_tv);
            timeTv = view.findViewById(R.id.time_tv);
        }
    }
}
