/*
 * Shows the top-level chapters of an outline and nests a PptOutlineSubChapterAdapter inside each
 * row for that chapter's children. Tapping a chapter title opens a centred dialog to rename it. A
 * tap reported by a nested row opens a bottom dialog that adds a sibling after that child or
 * deletes it. Every successful change sets the edited flag and calls onDataChanged(true). The same
 * OnEditListener is handed to every child adapter, so edits at either level reach one listener.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingyang.common.utils.TimeUtils;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.baseutils.widget.ClearEditText;
import com.xh.xzsq.R;
import com.xh.xzsq.dialog.CommonDialog;
import com.xh.xzsq.network.bean.PptOutlineItemBean;
import com.xh.xzsq.utils.StringUtil;
import androidx.annotation.NonNull;
import basedialog.BaseDialog;
import debuglog.Logger;

public class PptOutlineChapterAdapter extends BaseQuickAdapter<PptOutlineItemBean, PptOutlineChapterAdapter.ChapterViewHolder> {
    /**
     * Becomes true after any rename, add or delete; nothing in this class sets it back to false.
     */
    private boolean edited = false;

    public PptOutlineChapterAdapter(OnEditListener onEditListener) {
        super(R.layout.item_ppt_outline_chapter);
        addChildClickViewIds(R.id.iv_edit_2);
        this.editListener = onEditListener;
    }

    /**
     * May be null; every notification below checks for null before calling it.
     */
    OnEditListener editListener;

    public interface OnEditListener {
        void onDataChanged(boolean changed);
    }

    @Override
    protected void convert(@NonNull ChapterViewHolder holder, PptOutlineItemBean item) {
        // The index is taken once at bind time and captured by the click listener below, so the
        // rename dialog edits whatever item sits at that index.
        int position = getItemPosition(item);
        holder.contentText.setText(item.getTitle());
        // Level 3 chapters get icon_point_outline_2 and every other level gets
        // icon_point_outline_3.
        if (item.getLevel() == 3) {
            holder.pointIcon.setImageResource(R.mipmap.icon_point_outline_2);
        } else {
            holder.pointIcon.setImageResource(R.mipmap.icon_point_outline_3);
        }

        // A null or empty child list hides the nested list, so a recycled row never shows the
        // children of the chapter it showed before.
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            holder.subRecyclerView.setVisibility(View.VISIBLE);
            // A new child adapter is built on every bind and receives this adapter's current
            // listener, so child edits report through the same callback.
            PptOutlineSubChapterAdapter outlineSubChapterAdapter = new PptOutlineSubChapterAdapter(editListener);
            outlineSubChapterAdapter.setNewInstance(item.getChildren());
            holder.subRecyclerView.setAdapter(outlineSubChapterAdapter);
            holder.subRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The lambda captures this chapter's sub-adapter, so the edit dialog acts on this
            // chapter's children; position1 is the index of the tapped child.
            outlineSubChapterAdapter.setOnItemClickListener((adapter, view1, position1) -> onChildItemClick(outlineSubChapterAdapter, adapter, view1, position1));
        } else {
            holder.subRecyclerView.setVisibility(View.GONE);
        }

        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRetitleDialog(position);
            }
        });
    }

    /**
     * Only the child index and the concrete sub-adapter are used; baseAdapter and view are
     * ignored.
     */
    private void onChildItemClick(PptOutlineSubChapterAdapter adapter, BaseQuickAdapter<?, ?> baseAdapter, View view, int pos) {
        showEditDialog(pos, adapter);
    }

    /**
     * 显示标题编辑对话框。
     *
     * @param position 要编辑的标题位置。
     */
    private void showRetitleDialog(int position) {
        CommonDialog.AppDialogBuilder builder = new CommonDialog.AppDialogBuilder<>(getContext());
        builder.setContentView(R.layout.dialog_retitle)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(BaseDialog.ANIM_CENTER)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.cancel_tv, (dialog, widget) -> dismissOnCancel(dialog, widget))
                .setOnClickListener(R.id.submit_tv, (dialog, view) -> submitTitle(dialog, position, builder, view));
        //回显
        ClearEditText inputCet = (ClearEditText) builder.findViewById(R.id.input_cet);
        // The field is prefilled with the current title; position must lie within getData(), or
        // get throws IndexOutOfBoundsException.
        inputCet.setText(getData().get(position).getTitle());
        builder.show();
    }

    /**
     * 关闭对话框时的回调方法。
     *
     * @param dialog 要关闭的对话框实例。
     * @param delCet 被点击的视图。
     */
    private static void dismissOnCancel(CommonDialog dialog, View delCet) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 提交标题编辑对话框的内容。
     *
     * @param dialog   要进行编辑的对话框实例。
     * @param position 要修改的标题在列表中的位置。
     * @param builder  包含标题编辑框的应用对话框构建器。
     * @param view     用于执行提交操作的视图。
     */
    private void submitTitle(CommonDialog dialog, int position, CommonDialog.AppDialogBuilder builder, View view) {
        // Reads the input through the builder that created this dialog, so it gets the text the
        // user typed here.
        ClearEditText inputCet = (ClearEditText) builder.findViewById(R.id.input_cet);
        String title = inputCet.getText().toString().trim();
        // The title is trimmed first, so whitespace-only input also shows the toast; the dialog
        // stays open and nothing is changed.
        if (StringUtil.isEmpty(title)) {
            ToastUtils.show(getContext(), "请输入内容");
            return;
        }
        getItem(position).setTitle(title);
        edited = true;

        // The bean was changed in place, so passing the same object back through setData makes the
        // adapter rebind this row with the new title.
        setData(position, getItem(position));

        if (editListener != null) {
            editListener.onDataChanged(true);
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 显示编辑对话框。
     *
     * @param position    要编辑的项目位置。
     * @param subAdapter  子适配器，包含项目数据。
     */
    private void showEditDialog(int position, PptOutlineSubChapterAdapter subAdapter) {
        // The dialog cannot be closed by back or an outside touch; only iv_close, add or delete
        // dismiss it.
        CommonDialog.AppDialogBuilder builder = new CommonDialog.AppDialogBuilder<>(getContext());
        builder.setContentView(R.layout.dialog_outline_edit)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);
        TextView tvAddItem = (TextView) builder.findViewById(R.id.tv_add_item);
        // 隐藏增加条目
        tvAddItem.setVisibility(View.GONE);
        // Here position is the index of the tapped child inside subAdapter, not a chapter index.
        builder.setOnClickListener(R.id.tv_add, (dialog, view) -> addSubItem(position, subAdapter, dialog, view));
        builder.setOnClickListener(R.id.tv_delete, (dialog, view) -> deleteItem(position, subAdapter, dialog, view));
        builder.setOnClickListener(R.id.iv_close, (dialog, view) -> dismissOnClose(dialog, view));
        builder.show();
    }

    private static void dismissOnClose(CommonDialog dialog, View delCet) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Marks the data as edited and notifies the listener after handing the index to the
     * sub-adapter, then closes the dialog.
     */
    private void deleteItem(int position, PptOutlineSubChapterAdapter subAdapter, CommonDialog dialog, View view) {
        Logger.log("position3===  " + position);
        subAdapter.removeAt(position);
        edited = true;

        if (editListener != null) {
            editListener.onDataChanged(true);
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void addSubItem(int position, PptOutlineSubChapterAdapter subAdapter, CommonDialog dialog, View view) {
        Logger.log("position1===  " + position);
        // A chapter holds at most 4 children; at 4 the toast is shown, the dialog stays open and
        // nothing is inserted.
        if (subAdapter.getData().size() >= 4) {
            ToastUtils.show(getContext(), "最多添加 4 个正文小标题");
            return;
        }
        // The new item goes right after the tapped child. Example: with 3 children, tapping index
        // 0 gives i = 1 < 3, so it is inserted at 1 and rows 1..3 are rebound. Tapping index 2
        // gives i = 3, so it is appended and row 3 is rebound.
        int i = position + 1;
        if (i < subAdapter.getData().size()) {
            PptOutlineItemBean item = new PptOutlineItemBean();
            // The new child starts with level 4 and no title, plus a time string from
            // currentTimeMillis.
            item.setLevel(4);
            item.setTime(String.valueOf(TimeUtils.currentTimeMillis()));
            subAdapter.addData(i, item);
            // Rows after the insert point are rebound so their click listeners capture their new
            // indices.
            subAdapter.notifyItemRangeChanged(i, subAdapter.getData().size() - i);
        } else {
            PptOutlineItemBean item = new PptOutlineItemBean();
            item.setLevel(4);
            item.setTime(String.valueOf(TimeUtils.currentTimeMillis()));
            subAdapter.addData(item);
            subAdapter.notifyItemRangeChanged(i, subAdapter.getData().size() - i);
        }

        for (int j = 0; j < subAdapter.getData().size(); j++) {
            Logger.log("tv_add" + subAdapter.getData().get(j));
        }

        edited = true;

        if (editListener != null) {
            editListener.onDataChanged(true);
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Looks up the title, icon and nested list once per inflated row, for reuse across binds.
     */
    static class ChapterViewHolder extends BaseViewHolder {
        public final TextView contentText;
        public final ImageView pointIcon;
        public final RecyclerView subRecyclerView;

        public ChapterViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            pointIcon = (ImageView) itemView.findViewById(R.id.iv_point);
            subRecyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }

    public OnEditListener getOnEditListener() {
        return editListener;
    }

    /**
     * Changes only this adapter's listener; child adapters built earlier keep the old one until
     * their row is bound again.
     */
    public void setOnEditListener(OnEditListener editListener) {
        this.editListener = editListener;
    }
}
