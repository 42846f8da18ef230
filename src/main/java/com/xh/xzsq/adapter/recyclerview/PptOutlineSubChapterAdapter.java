/*
 * Lists a chapter's children, showing each child's title and, below it, the title of that child's
 * first own child as body text. Tapping the title opens a dialog at the row's level; tapping the
 * body opens one at level + 1. Submitting strips leading #, - and whitespace. It then writes the
 * text to the row's bean or to its first child, creating that child at level 5 if needed. Finally
 * it rebinds the row and calls the listener shared with PptOutlineChapterAdapter.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.R;
import com.xh.xzsq.dialog.CommonDialog;
import com.xh.xzsq.network.bean.PptOutlineItemBean;
import com.xh.xzsq.utils.StringUtil;
import androidx.annotation.NonNull;
import basedialog.BaseDialog;

import java.util.ArrayList;

public class PptOutlineSubChapterAdapter extends BaseQuickAdapter<PptOutlineItemBean, PptOutlineSubChapterAdapter.SubChapterViewHolder> {
    private boolean edited = false;
    public static String languageTag = "zh_hans";
    /**
     * Static and shared by all instances: when this or editable is true, a row with no body text
     * shows an empty field with a hint; otherwise the body view is hidden.
     */
    public static boolean emptyAllowed = false;
    public static boolean editable = false;

    private PptOutlineChapterAdapter.OnEditListener editListener;

    public PptOutlineSubChapterAdapter(PptOutlineChapterAdapter.OnEditListener onEditListener) {
        super(R.layout.item_ppt_outline_sub_chapter);
        addChildClickViewIds(R.id.iv_edit_3);
        this.editListener = onEditListener;
    }

    @Override
    protected void convert(@NonNull SubChapterViewHolder holder, PptOutlineItemBean item) {
        // Captured by both click listeners below, so each dialog works on the item at this
        // bind-time index.
        int position = getItemPosition(item);
        holder.titleText.setText(item.getTitle());
        holder.pointIcon.setImageResource(R.mipmap.icon_point_outline_3);
        holder.contentText.setVisibility(View.VISIBLE);
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            // Only the first grandchild's title is shown; any further ones are not displayed.
            holder.contentText.setText(item.getChildren().get(0).getTitle());
        } else {
            if (emptyAllowed || editable) {
                holder.contentText.setText("");
                holder.contentText.setHint("点击输入内容");
            } else {
                holder.contentText.setVisibility(View.GONE);
            }
        }
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(position, item.getLevel());
            }
        });
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a level-4 row the title tap passes 4 and edits the row itself; the body tap
                // passes 5 and edits its first child.
                showEditDialog(position, item.getLevel() + 1);
            }
        });

    }

    private void showEditDialog(int position, int level) {
        CommonDialog.AppDialogBuilder builder = new CommonDialog.AppDialogBuilder<>(getContext());
        // Only level 4 selects dialog_retitle and the title path; any other value uses
        // dialog_retitle2 and edits the first child.
        builder.setContentView(level == 4 ? R.layout.dialog_retitle : R.layout.dialog_retitle2)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(BaseDialog.ANIM_CENTER)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.cancel_tv, (dialog, widget) -> dismissOnCancel(dialog, widget))
                .setOnClickListener(R.id.m_clear_iv, (dialog, widget) -> clearInput(builder, dialog, widget))
                .setOnClickListener(R.id.submit_tv, (dialog, view) -> submitTitle(builder, level, position, dialog, view));

        // 回显
        EditText inputCet = (EditText) builder.findViewById(R.id.input_cet);
        if (level == 4) {
            inputCet.setText(getItem(position).getTitle());
        } else {
            // A null or empty child list leaves the field blank; otherwise the first child's title
            // is prefilled.
            if (getItem(position).getChildren() == null || getItem(position).getChildren().size() == 0) {
                inputCet.setText("");
            } else {
                inputCet.setText(getItem(position).getChildren().get(0).getTitle());
            }
        }

        builder.show();
    }

    /**
     * Empties the input field; if the field is already empty it returns without touching it.
     */
    private static void clearInput(CommonDialog.AppDialogBuilder builder, CommonDialog dialog, View delCet) {
        EditText inputCet = (EditText) builder.findViewById(R.id.input_cet);
        if (StringUtil.isEmpty(inputCet.getText().toString())) {
            return;
        }
        inputCet.setText("");
    }

    private void submitTitle(CommonDialog.AppDialogBuilder builder, int level, int position, CommonDialog dialog, View view) {
        EditText inputCet = (EditText) builder.findViewById(R.id.input_cet);
        String title = inputCet.getText().toString().trim();
        // 去掉开头的 #、- 与空白
        title = title.replaceAll("^[#\\-\\s]+", "");

        if (StringUtil.isEmpty(title)) {
            ToastUtils.show(getContext(), "请输入内容");
            return;
        }

        if (level == 4) {
            getItem(position).setTitle(title);
        } else {
            // With no children, a new list is created holding one level-5 bean that carries the
            // text; otherwise only the first child's title is overwritten.
            if (getItem(position).getChildren() == null
                    || getItem(position).getChildren().size() == 0) {
                getItem(position).setChildren(new ArrayList<>());
                getItem(position).getChildren().add(0, new PptOutlineItemBean());
                getItem(position).getChildren().get(0).setLevel(5);
                getItem(position).getChildren().get(0).setTitle(title);
            } else {
                getItem(position).getChildren().get(0).setTitle(title);
            }
        }
        edited = true;

        // Rebinds the row so both the title and the body text show the new value.
        setData(position, getItem(position));

        if (editListener != null) {
            editListener.onDataChanged(true);
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static void dismissOnCancel(CommonDialog dialog, View delCet) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Caches the title text, icon and body text of one row, looked up once per inflated view.
     */
    static class SubChapterViewHolder extends BaseViewHolder {
        public final TextView titleText;
        public final ImageView pointIcon;
        public final TextView contentText;

        public SubChapterViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            pointIcon = (ImageView) itemView.findViewById(R.id.iv_point);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    public void setOnEditListener(PptOutlineChapterAdapter.OnEditListener onEditListener) {
        this.editListener = onEditListener;
    }

    public PptOutlineChapterAdapter.OnEditListener getOnEditListener() {
        return editListener;
    }
}
