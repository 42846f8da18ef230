/*
 * Lists saved records in a slide-to-delete list, reading them from AppDatabase's history DAO in
 * pages of four. initView shows the result of getLatestRecords(4). The adapter's load callback
 * then queries further pages, starting at the number of items already held. Tapping a row reads
 * the record again by id and opens ResultShowActivity with its text. A child click goes to
 * RecordDeleteListener, which deletes the record and then updates the list through ItemClickTask
 * and ItemClickRunnable.
 */
package com.xh.xzsq.activity.home;

import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.entity.RecordEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.creater.ResultShowActivity;
import com.xh.xzsq.adapter.HistoryRecordsAdapter;
import com.xh.xzsq.db.AppDatabase;
import com.xh.xzsq.utils.Utils;
import com.xh.xzsq.widget.SlideRecyclerView;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import androidx.annotation.NonNull;

public class HistoryRecordsActivity extends BaseActivity {

    /**
     * Package-private so that ItemClickRunnable can close the open slide menu after a delete.
     */
    SlideRecyclerView recordList;
    private View backButton;
    private TextView titleView;
    private LinearLayout rootLayout;
    private HistoryRecordsAdapter adapter;

    /**
     * Holds this activity, so the delete path can reach recordList again on the UI thread. Field
     * initialisers run at construction, so this field, itemClickListener and loadCallback are all
     * set before initView hands them to the adapter.
     */
    private OnItemChildClickListener itemClickCallback = new RecordDeleteListener(this);

    @Override
    protected void initView() {
        // The views must be looked up first, because everything below uses rootLayout, titleView
        // or recordList.
        initViews();
        Utils.setStatusBar(this, rootLayout);
        rootLayout.setBackgroundResource(R.color.white);
        titleView.setText("历史记录");

        adapter = new HistoryRecordsAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(itemClickCallback);

        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(loadCallback);
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.item_empty_advanced_original, null));
        recordList.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        manager.setReverseLayout(false);
        recordList.setLayoutManager(manager);

        recordList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Both offsets are 10dp converted by Utils.dip2px. Only the first row gets a top
                // gap, and every row gets a bottom gap, so the list starts with one gap and rows
                // are separated by one.
                int bottomOrTop = Utils.dip2px(HistoryRecordsActivity.this, 10);
                int left = Utils.dip2px(HistoryRecordsActivity.this, 10);
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.set(0, bottomOrTop, 0, left);
                } else {
                    outRect.set(0, 0, 0, left);
                }
            }
        });

        // The first page, up to four records, is handed straight to the adapter; later pages come
        // through loadCallback.
        loadLatestRecords(new Observer<List<RecordEntity>>() {
            @Override
            public void onChanged(List<RecordEntity> list) {
                adapter.setList(list);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_records;
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // The row's entity supplies only the id; the record is read again, and nothing opens
            // when the lookup yields null.
            RecordEntity record = (RecordEntity) adapter.getItem(position);
            observeOnce(AppDatabase.getHistoryDao()
                    .getRecordById(record.recordId), new Observer<RecordEntity>() {
                        @Override
                        public void onChanged(RecordEntity entity) {
                            if (null != entity) {
                                Intent intent = new Intent();
                                intent.setClass(HistoryRecordsActivity.this, ResultShowActivity.class);
                                // The extras are a history flag set to true, the record text under
                                // "result", and the source label.
                                intent.putExtra("isHistory", true);
                                intent.putExtra("result", entity.recordText);
                                intent.putExtra("from", "历史记录");
                                startActivity(intent);
                            }
                        }
                    });
        }
    };

    private OnLoadMoreListener loadCallback = new OnLoadMoreListener() {

        private void handleRecords(List<RecordEntity> recordResults) {
            // An empty page passes true to loadMoreEnd on the adapter's getLoadMoreModule() object and stops.
            // Otherwise the rows go to the adapter, followed by loadMoreComplete.
            if (recordResults.isEmpty()) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
                return;
            }
            adapter.addData(recordResults);
            adapter.getLoadMoreModule().loadMoreComplete();
        }

        @Override
        public void onLoadMore() {
            // The offset is the number of items the adapter already holds: with 8 rows shown, the
            // next query asks for 4 records starting at offset 8.
            long offset = adapter.getData().size();
            queryRecords(offset, new Observer<List<RecordEntity>>() {
                @Override
                public void onChanged(List<RecordEntity> recordResults) {
                    handleRecords(recordResults);
                }
            });
        }
    };

    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);
        titleView = (TextView) findViewById(R.id.m_title_tv);
        recordList = findViewById(R.id.advanced_original_records_list);
        backButton = (View) findViewById(R.id.m_back_iv);
        backButton.setOnClickListener(v -> {onBackClicked(v);});
    }

    /**
     * 点击返回按钮
     *
     * @param v 按钮
     */
    private void onBackClicked(View v) {
        handleBackClick(v);
    }

    private void handleBackClick(View v) {
        // Only the back view's id finishes the activity; any other view is ignored.
        int id = v.getId();
        if (id == R.id.m_back_iv) {
            finish();
        }
    }

    private void queryRecords(long offset, Observer<List<RecordEntity>> observer) {
        // The page size of 4 matches loadLatestRecords, so the first page and later pages have the
        // same length.
        observeOnce(AppDatabase.getHistoryDao()
                .getRecordsPage(offset, 4), observer);
    }

    private void loadLatestRecords(Observer<List<RecordEntity>> observer) {
        observeOnce(AppDatabase.getHistoryDao()
                .getLatestRecords(4), observer);
    }
}
