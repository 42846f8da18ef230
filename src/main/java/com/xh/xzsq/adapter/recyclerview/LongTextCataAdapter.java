/*
 * Shows an editable, numbered list of catalogue entries, each with a title and a content field,
 * and writes edits straight back into the bound bean. BaseQuickAdapter calls convert during
 * binding to fill the fields, and afterwards the row number is set from the adapter position.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.LongTextCataBean;

public class LongTextCataAdapter extends BaseQuickAdapter<LongTextCataBean, LongTextCataAdapter.LongTextCataHolder> {

    public LongTextCataAdapter() {
        super(R.layout.item_long_text_cata);
    }

    @Override
    public void onBindViewHolder(@NonNull LongTextCataHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Numbering is one-based: position 0 shows 1. It runs after super, so the number reflects
        // the position being bound.
        holder.numView.setText(String.valueOf(position + 1));
    }

    @Override
    protected void convert(@NonNull LongTextCataHolder holder, LongTextCataBean bean) {
        if (holder.titleWatcher != null) holder.titleEdit.removeTextChangedListener(holder.titleWatcher);
        if (holder.ruleWatcher != null) holder.ruleEdit.removeTextChangedListener(holder.ruleWatcher);
        holder.titleEdit.setText(bean.title);
        holder.ruleEdit.setText(bean.content);
        // Each edit replaces the bean's content with the whole field text, so the data list holds
        // what was typed with no separate save step.
        holder.ruleEdit.addTextChangedListener(holder.ruleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                bean.setContent(s.toString());
            }
        });
        // The same write-back for the title field, into the bean's title.
        holder.titleEdit.addTextChangedListener(holder.titleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                bean.setTitle(s.toString());
            }
        });
    }

    /**
     * Looks up the three views once per holder, so binding does not search the layout again.
     */
    static class LongTextCataHolder extends BaseViewHolder {

        public final TextView numView;
        public final EditText titleEdit;
        public final EditText ruleEdit;
        TextWatcher titleWatcher;
        TextWatcher ruleWatcher;

        public LongTextCataHolder(@NonNull View itemView) {
            super(itemView);
            numView = itemView.findViewById(R.id.m_cata_num);
            titleEdit = itemView.findViewById(R.id.m_cata_title);
            ruleEdit = itemView.findViewById(R.id.m_cata_rule);
        }
    }
}
