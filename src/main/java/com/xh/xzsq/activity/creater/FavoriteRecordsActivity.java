/*
 * Shows favorite records from the favorites DAO in a vertical list that pages as it scrolls.
 * initView wires the adapter, the spacing and the long-press menu, then loads a first batch. The
 * load-more listener fetches further batches, using the current item count as the offset. Deletes
 * run as futures whose listeners fire on a private single-thread executor. The small
 * callback/runnable classes then move the list change onto the UI thread through the
 * package-visible adapter.
 */
package com.xh.xzsq.activity.creater;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.FavRecordsAdapter;
import com.xh.xzsq.db.AppDatabase;
import com.xh.media.manager.ClipboardHelper;
import com.xh.xzsq.popup.CopyClearPopups;
import com.xh.xzsq.popup.PopupDialog;
import com.xh.xzsq.utils.Utils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.annotation.NonNull;
import app.db.entity.RecordEntity;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class FavoriteRecordsActivity extends BaseActivity {

    /**
     * Package-visible so the delete completion runnables in this package can change its data.
     */
    FavRecordsAdapter adapter;

    /**
     * Receives the delete futures' listeners; with a single thread, completions are handled one at
     * a time before each posts to the UI thread.
     */
    private final ExecutorService dbCallbackExecutor = Executors.newSingleThreadExecutor();

    public FavoriteRecordsActivity() {
    }

    private LinearLayout rootLayout;
    private TextView titleView;
    private RecyclerView recordList;
    private View backView;

    private void handleBackClick(View view) {
        if (view.getId() == R.id.m_back_iv) {
            finish();

        }
    }

    @Override
    protected void initView() {

        bindViews();
        setupTitleBar(rootLayout);

        titleView.setText("收藏记录");

        adapter = new FavRecordsAdapter();
        // The adapter's load-more module drives paging and calls its listener when the list
        // reaches the end.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(loadMoreListener);
        // The adapter shows this whenever its list is empty, including after clear-all.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.item_empty_fav,null));
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                showItemMenu(view, position);
                return false;
            }
        });
        recordList.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recordList.setLayoutManager(layoutManager);
        recordList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // The first row gets space above and below, and the other rows only below, so
                // every item has the same gap before it.
                int top = Utils.dip2px(FavoriteRecordsActivity.this,10);
                int bottom = Utils.dip2px(FavoriteRecordsActivity.this, 10);
                if (parent.getChildAdapterPosition(view) == 0) { //添加这段代码就可实现第一个itemview空出
                    outRect.set(0, top, 0, bottom);
                } else
                    outRect.set(0, 0, 0, bottom);

            }
        });


        // The first batch replaces the adapter list outright; the load-more listener appends later
        // batches.
        loadRecords(new Observer<List<RecordEntity>>() {
            @Override
            public void onChanged(List<RecordEntity> records) {
                adapter.setList(records);
            }
        });

    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_favorite_records;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the worker thread once the screen is gone.
        dbCallbackExecutor.shutdown();
    }

    private void bindViews() {
        rootLayout = findViewById(R.id.m_root_ll);
        titleView = findViewById(R.id.m_title_tv);
        recordList = findViewById(R.id.records_list);
        backView = findViewById(R.id.m_back_iv);
        backView.setOnClickListener(this::onBackViewClick);
    }

    private void onBackViewClick(View view) {
        handleBackClick(view);
    }

    private void loadRecords(Observer<List<RecordEntity>> callback) {

        // Opening batch, fetched with no offset; the paged query below passes the same 4 alongside
        // its offset.
        observeOnce(AppDatabase.getFavoriteDao().getRecords(4L), callback);
    }

    private void loadRecordsPage(long offset, Observer<List<RecordEntity>> callback) {

        observeOnce(AppDatabase.getFavoriteDao().getRecordsPage(offset, 4L), callback);
    }

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The offset is the number of records already shown, so with 8 items on screen the
            // query resumes after the eighth record.
            loadRecordsPage(adapter.getData().size(), this::applyRecords);
        }

        private void applyRecords(List<RecordEntity> newEntities) {
            // An empty batch ends paging so onLoadMore stops firing; otherwise the rows are
            // appended and the module is told this page is done so it can trigger the next.
            if (newEntities.isEmpty()) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.addData(newEntities);
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    };

    private void showItemMenu(View anchor, int pos) {

            // Each action captures the long-pressed position; the popup drops down from that row's
            // head_iv view, shifted 80 on the y axis.
            new CopyClearPopups.CopyClearPopup(this, R.layout.popup_copy_clear2).setAnimStyle(R.style.IOSAnimStyle)
                    .addClickListener(R.id.del_tv, (dialog, v) -> confirmDeleteRecord(pos, dialog, v))
                    .addClickListener(R.id.copy_tv, (dialog, v) -> copyRecord(pos, dialog, v))
                    .addClickListener(R.id.del_all_tv, (dialog, v) -> confirmClearAll(dialog, v))
                    .setYOffset(80)
                    .showAsDropDown(anchor.findViewById(R.id.head_iv));


    }

    private void copyRecord(int index, PopupDialog dialog, View v) {

        RecordEntity entity = adapter.getItem(index);
        ClipboardHelper.getInstance().copyWithPermission(FavoriteRecordsActivity.this, entity.recordText);
        dialog.dismiss();
    }

    private void confirmDeleteRecord(int index, PopupDialog dialog, View v) {

        RecordEntity entity = adapter.getItem(index);
        // The row is removed only after the delete future completes: the listener runs on
        // dbCallbackExecutor, and RemoveRecordCallback then posts the removal at this position to
        // the UI thread.
        AppDatabase.getFavoriteDao().deleteById(entity.recordId).addListener(new RemoveRecordCallback(this, index),
                dbCallbackExecutor);
        dialog.dismiss();
        showToast("删除成功");

    }

    private void confirmClearAll(PopupDialog dialog, View v) {

        // Same pattern as a single delete, with ClearRecordsCallback emptying the whole list.
        AppDatabase.getFavoriteDao().deleteAll().addListener(new ClearRecordsCallback(this), dbCallbackExecutor);
        dialog.dismiss();
        showToast("清空成功");

    }
}
