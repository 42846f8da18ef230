/*
 * Binds bill history entries into RecyclerView rows that show the time, source id, name, cash
 * amount and a fixed label. The list comes from setItems and is read only when a row is bound, so
 * the caller must notify the adapter after replacing it.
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

public class ConsumeAdapter extends RecyclerView.Adapter<ConsumeAdapter.ConsumeViewHolder> {
    Context context;
    List<Bills.HistoryBean> items;

    public ConsumeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked for an index before
        // setItems is called.
        return items == null ? 0 : items.size();
    }

    public void setItems(List<Bills.HistoryBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ConsumeViewHolder holder, final int position) {
        Bills.HistoryBean aHistory = items.get(position);
        holder.timeView.setText(aHistory.getTime());
        holder.idView.setText(aHistory.getSourceid());
        // An empty name is replaced with a fixed placeholder so the column is never blank.
        holder.nameView.setText(StringUtil.isEmpty(aHistory.getName()) ? "未知" : aHistory.getName());
        holder.cashView.setText(aHistory.getCash());
        // The same label is written for every entry, whatever its data.
        holder.consumeView.setText("返佣");
    }

    @Override
    public ConsumeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so its layout params apply, but without attaching, because
        // RecyclerView attaches the view itself.
        return new ConsumeViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_consume, parent, false));
    }

    /**
     * Looks up the five text views once per inflated row, so each bind only sets text.
     */
    class ConsumeViewHolder extends RecyclerView.ViewHolder {

        private final TextView idView;
        private final TextView nameView;
        private final TextView consumeView;
        private final TextView cashView;
        private final TextView timeView;

        public ConsumeViewHolder(View itemView) {
            super(itemView);
            idView = (TextView) itemView.findViewById(R.id.m_id_tv);
            nameView = (TextView) itemView.findViewById(R.id.m_name_tv);
            consumeView = (TextView) itemView.findViewById(R.id.m_consume_tv);
            cashView = (TextView) itemView.findViewById(R.id.m_cash_tv);
            timeView = (TextView) itemView.findViewById(R.id.m_time_tv);
        }
    }
}
