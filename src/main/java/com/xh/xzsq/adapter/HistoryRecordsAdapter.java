/*
 * Renders stored RecordEntity rows through BaseQuickAdapter, showing each record's text and its
 * time stamp formatted to the minute. The constructor supplies the row layout and passes the
 * delete view's id to addChildClickViewIds.
 */
package com.xh.xzsq.adapter;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.xzsq.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.db.entity.RecordEntity;

public class HistoryRecordsAdapter extends BaseQuickAdapter<RecordEntity, HistoryRecordsAdapter.HistoryViewHolder>
        implements com.chad.library.adapter.base.module.LoadMoreModule {

    /**
     * The pattern puts three spaces between the date and the time; formatting uses the device's
     * default locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm");
    /**
     * One Date is reused for every row through setTime, so it always holds the time of the last
     * record bound.
     */
    private Date date = new Date();

    public HistoryRecordsAdapter() {
        super(R.layout.item_history_records);
        addChildClickViewIds(R.id.item_history_delete);
    }

    static class HistoryViewHolder extends BaseViewHolder {
        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    protected void convert(@NonNull HistoryViewHolder holder, RecordEntity textResult) {
        TextView textView = holder.getView(R.id.item_history_content);
        TextView timeView = holder.getView(R.id.item_history_time);
        textView.setText(textResult.recordText);
        // timeStamp is read as milliseconds since the epoch, which is what Date.setTime expects.
        date.setTime(textResult.timeStamp);
        timeView.setText(dateFormat.format(date));
    }
}
