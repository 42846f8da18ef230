/*
 * Binds a list of RecordEntity rows into RecyclerView items inflated from item_fav_records,
 * showing each row's recordText in content_tv, while BaseQuickAdapter handles inflation and holder
 * creation.
 */
package com.xh.xzsq.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.xzsq.R;

import androidx.annotation.NonNull;
import app.db.entity.RecordEntity;

public class FavRecordsAdapter extends BaseQuickAdapter<RecordEntity, FavRecordsAdapter.FavRecordViewHolder> implements LoadMoreModule {

    public FavRecordsAdapter() {
        super(R.layout.item_fav_records);
    }

    @Override
    protected void convert(@NonNull FavRecordViewHolder holder, RecordEntity recordResult) {
        TextView contentTv = holder.getView(R.id.content_tv);
        contentTv.setText(recordResult.recordText);
    }

    static class FavRecordViewHolder extends BaseViewHolder {

        public FavRecordViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
