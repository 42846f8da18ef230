/*
 * Base for list adapters that keep their rows in one List and tell the RecyclerView about each
 * change. Inserts, removals and replacements each send the matching notify call, so only the
 * affected rows are redrawn. The list starts null and is made by whichever add or set call comes
 * first. Paging fields and a tag are only stored and returned for callers.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName GenericAdapter
 * @Description 泛型Adapter
 */
public abstract class GenericAdapter<T> extends BaseClickRecyclerAdapter<BaseClickRecyclerAdapter<?>.BaseItemHolder> {

    /**
     * Free value a caller can attach to this adapter and read back with getTag.
     */
    private Object tag;
    // 数据集合
    private List<T> data;


    //分页数
    private int pageSize =1;

    //是否是最后一页
    private  boolean isLastPage;

    public GenericAdapter(@NonNull Context context) {
        super(context);
    }

    public void setTag(@NonNull Object tag) {
        this.tag = tag;
    }

    /**
     * Null or empty input is ignored. When the current list is empty, the given list is adopted
     * through setData; otherwise the new rows are appended and reported as a range that starts at
     * the old size, so with 3 rows and 2 new ones the range starts at 3 and has 2 items.
     */
    public void addData(List<T> data) {
        if (data == null||data.size() == 0) {
            return;
        }
        if (this.data == null || this.data.size() == 0) {
            setData(data);
        } else {
            this.data.addAll(data);
            notifyItemRangeInserted(this.data.size() - data.size(), data.size());
        }
    }

    /**
     * 是否包含某个位置的条目
     */
    public boolean containsAt(@IntRange(from = 0) int position) {
        // getItem returns null when no list exists, and contains turns that null into false.
        return position < getDataCount() && contains(getItem(position));
    }

    /**
     * 设置是否为最后一页
     */
    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    /**
     * 获取 data
     */
    @Nullable
    public List<T> getData(){
        return data;
    }

    /**
     * 获取是否为最后一页
     */
    public boolean isLastPage() {
        return isLastPage;
    }

    /**
     * 插入一条数据
     */
    public void insert(@IntRange(from = 0) int position, @NonNull T item) {
        // Creating the list here lets an insert be the first thing called on the adapter.
        if (data == null) {
            data = new ArrayList<>();
        }

        // A position at or past the end is clamped to the end: with 2 rows, inserting at 5 adds at
        // 2, and that clamped index is the one reported.
        if (position < data.size()) {
            data.add(position, item);
        } else {
            position = data.size();
            data.add(item);
        }
        notifyItemInserted(position);
    }

    /**
     * 清空所有数据
     */
    public void clearData() {
        // Only notifies when there was something to clear, which avoids a full redraw on an empty
        // list.
        if (data != null && data.size() != 0) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 是否包含另一个条目
     */
    public boolean contains(T item) {
        return data != null && item != null && data.contains(item);
    }

    /**
     * 设置分页数
     */
    public void setPageSize(@IntRange(from = 0) int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 删除指定的条目
     */
    public void removeAt(@IntRange(from = 0) int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 获取分页数
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * Appends by inserting at the current size, so the row is reported as inserted at the last
     * index.
     */
    public void addItem(@NonNull T item) {
        if (data == null) {
            data = new ArrayList<>();
        }

        insert(data.size(), item);
    }

    /**
     * Uses equals to find the first matching row; nothing happens when none matches.
     */
    public void remove(@NonNull T item) {
        int index = data.indexOf(item);
        if (index != -1) {
            removeAt(index);
        }
    }

    /**
     * 获取 Adapter条目总数
     */
    public int getDataCount() {
        return data == null ? 0 : data.size();
    }

    public void set(@IntRange(from = 0) int position, @NonNull T item) {
        if (data == null) {
            data = new ArrayList<>();
        }

        data.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * Returns null only when no list exists; an index out of range still throws from List.get.
     */
    public T getItem(@IntRange(from = 0) int position) {
        return data == null ? null : data.get(position);
    }

    @Nullable
    public Object getTag() {
        return tag;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes go to that same list.
     */
    public void setData(@Nullable List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    /**
     * 不绑定数据的通用Holder
     */
    public final class PlaceholderHolder extends BaseClickRecyclerAdapter<BaseClickRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        public PlaceholderHolder(@LayoutRes int id) {
            super(id);
        }

        public PlaceholderHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position) {

        }
    }

}
