/*
 * Shows a presentation outline as rows, each with a title, a level label, a numbered badge and a
 * nested RecyclerView listing the row's children through its own PptOutlineChapterAdapter. Tapping
 * a title opens a retitle dialog that writes the trimmed text back onto that row's item. Clicking
 * a child opens a dialog to add a sibling, add a sub-heading, delete or close, and each of these
 * acts on the clicked chapter adapter. Successful changes set the shared edited flag, which nested
 * adapters also update through editListener, so callers can read isEdited and reset it with
 * setEdited.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import java.util.ArrayList;

import debuglog.Logger;
import basedialog.BaseDialog;

public class PptOutlineAdapter extends BaseQuickAdapter<PptOutlineItemBean, PptOutlineAdapter.OutlineHolder> {

    /**
     * One flag shared by this adapter and every nested chapter adapter. This class's own edits
     * only ever set it to true; it goes back to false only through setEdited or an
     * onDataChanged(false) from a nested adapter.
     */
    private boolean edited = false;

    /**
     * Handed to every nested chapter adapter both in its constructor and through
     * setOnEditListener, so edits made inside a chapter list are reflected in edited.
     */
    PptOutlineChapterAdapter.OnEditListener editListener = new PptOutlineChapterAdapter.OnEditListener() {
        @Override
        public void onDataChanged(boolean isEdit) {
            edited = isEdit;
        }
    };

    public PptOutlineAdapter() {
        super(R.layout.item_ppt_outline);
        addChildClickViewIds(R.id.iv_edit);
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void convert(@NonNull OutlineHolder holder, PptOutlineItemBean item) {
        // The position comes from the base adapter's lookup, and row 0 is treated as the cover.
        // The visibility set here is overridden by the children check below, so a cover row whose
        // children are non-null still shows its list.
        int position = getItemPosition(item);
        if (position == 0) {
            holder.childList.setVisibility(View.GONE);
        }else {
            holder.childList.setVisibility(View.VISIBLE);
        }

        // The title is cleared when empty, so a recycled row does not keep the previous row's
        // title.
        if (!StringUtil.isEmpty(item.getTitle())) {
            holder.titleView.setText(item.getTitle());
        }else {
            holder.titleView.setText("");
        }
        Logger.e("getTvTitle" + item.getTitle());

        // A fresh chapter adapter and LinearLayoutManager are created on every bind, so nothing
        // from a recycled row's nested list carries over. The click lambda captures this adapter
        // instance, so the edit dialog works on the list that was actually clicked.
        if (item.getChildren() != null) {
            PptOutlineChapterAdapter pptOutlineChapterAdapter = new PptOutlineChapterAdapter(editListener);
            pptOutlineChapterAdapter.setNewInstance(item.getChildren());
            holder.childList.setAdapter(pptOutlineChapterAdapter);
            holder.childList.setLayoutManager(new LinearLayoutManager(getContext()));
            pptOutlineChapterAdapter.setOnEditListener(editListener);
            holder.childList.setVisibility(View.VISIBLE);
            pptOutlineChapterAdapter.setOnItemClickListener((adapter, view, position1) -> onChildItemClick(pptOutlineChapterAdapter, adapter, view, position1));
        }else {
            holder.childList.setVisibility(View.GONE);
        }

        // The cover gets the bg_level_1 badge with no text. Other rows show a two-digit, 1-based
        // number; for example, the item at position 2 shows "03".
        if (position == 0) {
            holder.headView.setBackgroundResource(R.mipmap.bg_level_1);
            holder.headView.setText("");
        }else {
            holder.headView.setBackgroundResource(R.mipmap.bg_level_other);
            holder.headView.setText(String.format("%02d", getItemPosition(item) + 1));
        }

        // Level 1 is labelled "封面" with the edit icon hidden; every other level is labelled "章节"
        // and shows the icon.
        if (item.getLevel() == 1) {
            holder.levelView.setText("封面");
            holder.editIcon.setVisibility(View.GONE);
        }else {
            holder.levelView.setText("章节");
            holder.editIcon.setVisibility(View.VISIBLE);
        }
        // The listener captures the position computed at bind time, and showRetitleDialog uses it
        // to index getData() directly.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRetitleDialog(position);
            }
        });
    }

    private void onChildItemClick(PptOutlineChapterAdapter pptOutlineChapterAdapter, BaseQuickAdapter adapter, View view, int position1) {
        showEditDialog(position1,pptOutlineChapterAdapter);
    }

    /**
     * 弹出编辑方式
     */
    private void showEditDialog(int position,PptOutlineChapterAdapter pptOutlineChapterAdapter) {
        // The dialog cannot be dismissed by the back key or an outside touch, so it closes only
        // through its buttons. Each action receives the clicked child's position together with
        // that child's chapter adapter.
        CommonDialog.AppDialogBuilder builder = new CommonDialog.AppDialogBuilder<>(getContext());
        builder.setLayout(R.layout.dialog_outline_edit)
                .setWidth(80).setStyle(BaseDialog.STYLE_CENTER)
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .setOnClickListener(R.id.tv_add, (dialog, v) -> addSiblingItem(position,pptOutlineChapterAdapter,dialog,v))
                .setOnClickListener(R.id.tv_add_item, (dialog, v) -> addChildItem(position,pptOutlineChapterAdapter,dialog,v))
                .setOnClickListener(R.id.tv_delete, (dialog, v) -> deleteItem(position,pptOutlineChapterAdapter,dialog,v))
                .setOnClickListener(R.id.iv_close, (dialog, v) -> dismissOnClose(dialog, v))
                .show();
    }

    private void addSiblingItem(int position, PptOutlineChapterAdapter pptOutlineChapterAdapter, CommonDialog dialog, View v) {
        Logger.e("position1===  " + position);
        // Builds a level-3 item with no children, stamped with the current time in milliseconds,
        // and inserts it right after the clicked child; for example, clicking index 1 inserts at
        // index 2 and shifts later items down by one.
        PptOutlineItemBean addItem = new PptOutlineItemBean();
        addItem.setChildren(null);
        addItem.setLevel(3);
        addItem.setTime(String.valueOf(TimeUtils.getCurrentTimeMillis()));
        pptOutlineChapterAdapter.addData(position+1,addItem);
        // The range notification covers the shifted rows from the insertion point to the end,
        // while the full notifyDataSetChanged that follows rebinds every row anyway.
        pptOutlineChapterAdapter.notifyItemRangeChanged(position + 1, pptOutlineChapterAdapter.getData().size() - (position + 1));
        pptOutlineChapterAdapter.notifyDataSetChanged();
        edited = true;
        if (dialog != null) dialog.dismiss();
    }

    /**
     * 子章节添加
     */
    private void addChildItem(int position, PptOutlineChapterAdapter pptOutlineChapterAdapter, CommonDialog dialog, View v) {
        Logger.e("position2===  " + position);
        // The clicked child becomes the parent, and a null children list is replaced with an empty
        // one before the size check.
        PptOutlineItemBean childParent = pptOutlineChapterAdapter.getItem(position);
        if (childParent.getChildren() == null) {
            childParent.setChildren(new ArrayList<>());
        }
        // Caps sub-headings at four: a fifth attempt shows a toast, leaves the dialog open and
        // changes nothing.
        if (childParent.getChildren().size() >= 4) {
            ToastUtils.show(getContext(), "最多添加 4 个页面小标题");
            return;
        }
        PptOutlineItemBean addItem = new PptOutlineItemBean();
        addItem.setChildren(null);
        addItem.setLevel(4);
        addItem.setTime(String.valueOf(TimeUtils.getCurrentTimeMillis()));
        // The new level-4 item goes to the front of the children list, so the newest sub-heading
        // is listed first. The parent is then passed back to the chapter adapter at the same
        // position, and the whole chapter list is redrawn.
        childParent.getChildren().add(0, addItem);
        pptOutlineChapterAdapter.setData(position, childParent);
        edited = true;
        pptOutlineChapterAdapter.notifyDataSetChanged();
        if (dialog != null) dialog.dismiss();
    }

    /**
     * 编辑描述
     * @param position
     */
    private void showRetitleDialog(int position) {
        // The builder is final so the submit lambda can read the input field from the same
        // builder. The field is filled with the row's current title before the dialog is shown.
        final CommonDialog.AppDialogBuilder builder = new CommonDialog.AppDialogBuilder<>(getContext());
        builder.setLayout(R.layout.dialog_retitle).setWidth(17).setStyle(BaseDialog.STYLE_INPUT)
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.cancel_tv, (dialog, v) -> dismissOnCancel(dialog, v))
                .setOnClickListener(R.id.submit_tv, (dialog, v) -> submitTitle(builder, position, dialog, v));
        ClearEditText editText = (ClearEditText) builder.findViewById(R.id.input_cet);
        editText.setText(getData().get(position).getTitle());
        builder.show();
    }

    /**
     * 删除
     */
    private void deleteItem(int position, PptOutlineChapterAdapter pptOutlineChapterAdapter, CommonDialog dialog, View v) {
        Logger.e("position3===  " + position);
        // A child whose children list is null is removed right away, with no further checks.
        if (pptOutlineChapterAdapter.getItem(position).getChildren() == null) {
            pptOutlineChapterAdapter.removeAt(position);
            edited = true;
            if (dialog != null) dialog.dismiss();
        }else {
            // Counts sub-headings that have non-empty titles; any such title blocks deletion with
            // a toast. Children whose titles are all empty do not block it, so a chapter with two
            // untitled sub-headings can still be removed.
            int size = 0;
            for (PptOutlineItemBean item : pptOutlineChapterAdapter.getItem(position).getChildren()) {
                if (StringUtil.isNotEmpty(item.getTitle())) {
                    size++;
                }
            }
            if (size > 0) {
                ToastUtils.show(getContext(), "当前内容存在下属节点，无法删除");
                return;
            }

            pptOutlineChapterAdapter.removeAt(position);
            edited = true;
            if (dialog != null) dialog.dismiss();
        }
    }

    /**
     * A null-checked dismiss for the retitle dialog's cancel button; dismissOnClose does the same
     * for the edit dialog's close button.
     */
    private static void dismissOnCancel(CommonDialog dialog, View v) {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    private static void dismissOnClose(CommonDialog dialog, View v) {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Reads the input from the builder that showed the dialog. A blank or whitespace-only title is
     * rejected with a toast and the dialog stays open.
     */
    private void submitTitle(CommonDialog.AppDialogBuilder builder, int position, CommonDialog dialog, View v) {
        ClearEditText editText = (ClearEditText) builder.findViewById(R.id.input_cet);
        String title = editText.getText().toString().trim();
        if (StringUtil.isEmpty(title)) {
            ToastUtils.show(getContext(), "请输入内容");
            return;
        }
        // The trimmed title is written onto the item in place; for example, input "  Intro " is
        // stored as "Intro". The item is then passed back at the same position.
        getItem(position).setTitle(title);
        setData(position, getItem(position));
        edited = true;
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    /**
     * Finds each row's views with findViewById once, when the holder is created for an inflated
     * item.
     */
    static class OutlineHolder extends BaseViewHolder {

        public final TextView titleView;

        public final RecyclerView childList;

        public final TextView levelView;

        public final TextView headView;

        public final EditText tipView;

        public final ImageView editIcon;



        public OutlineHolder(@NonNull View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            levelView = view.findViewById(R.id.tv_level);
            headView = view.findViewById(R.id.tv_head);
            tipView = view.findViewById(R.id.tv_tip);
            editIcon = view.findViewById(R.id.iv_edit);
            childList = view.findViewById(R.id.recycler_view);

        }

    }
}
