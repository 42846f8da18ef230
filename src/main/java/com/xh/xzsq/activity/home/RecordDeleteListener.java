/*
 * Handles a child click in the history list by deleting that row's record by id. When the returned
 * future completes, an ItemClickTask runs on a shared single-thread executor. The position
 * is captured at click time and used later for the list update.
 */
package com.xh.xzsq.activity.home;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.xzsq.db.AppDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import androidx.annotation.NonNull;

import app.db.entity.RecordEntity;

class RecordDeleteListener implements OnItemChildClickListener {
    private static final ExecutorService DELETE_EXECUTOR = Executors.newSingleThreadExecutor();

    final HistoryRecordsActivity activity;

    RecordDeleteListener(final HistoryRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        RecordEntity record = (RecordEntity) adapter.getItem(position);
        AppDatabase.getHistoryDao().deleteRecordById(record.recordId)
                .addListener(new ItemClickTask(this, adapter, position), DELETE_EXECUTOR);
    }
}
