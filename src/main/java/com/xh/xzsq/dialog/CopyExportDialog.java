/*
 * Shows a bottom-anchored sheet with copy, export and close entries. All three clicks go through
 * one dispatcher that checks the view id. Copy reports index 0 and export reports index 1 to the
 * ItemsClickListener before dismissing, and close only dismisses. The listener must be set before
 * the user taps copy or export.
 */
package com.xh.xzsq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.xh.xzsq.R;

import androidx.annotation.NonNull;
import callback.ItemsClickListener;

public class CopyExportDialog extends Dialog {
    private View copyView,exportView;
    private View closeView;
    Context context;
    ItemsClickListener itemsClickListener;
    int actionType;
    public CopyExportDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    private void initViews(){
        closeView = findViewById(R.id.m_close_iv);
        copyView = findViewById(R.id.m_copy_ll);
        exportView = findViewById(R.id.m_export_ll);
        closeView.setOnClickListener(this::onCloseClick);
        copyView.setOnClickListener(this::onCopyClick);
        exportView.setOnClickListener(this::onExportClick);
    }

    private void onCloseClick(View view) {
        dispatchClick(view);
    }
    private void onCopyClick(View view) {
        dispatchClick(view);
    }

    private void onExportClick(View view) {
        dispatchClick(view);
    }
    /**
     * Copy, export and close handlers all land here, and the id decides which index is reported.
     * An id that matches none of the three does nothing.
     */
    private void dispatchClick(View view) {
        int id = view.getId();
        if(id == R.id.m_copy_ll){
            itemsClickListener.onItemsClick(0);
            dismiss();
        }else if(id == R.id.m_export_ll){
            itemsClickListener.onItemsClick(1);
            dismiss();
        }else if(id == R.id.m_close_iv){
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_copy_export);
        // initViews must run after setContentView because findViewById only finds views in the
        // inflated layout.
        initViews();
        /*此处宽度应该设为MATCH_PARENT，
         * 因为这样设置Gravity才可以生效，可适当设置边距。
         * 更改宽度后，设置Gravity。*/
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The gravity takes effect because the width was set to MATCH_PARENT first.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }
    public void setItemsClickListener(ItemsClickListener itemsClickListener){
        this.itemsClickListener = itemsClickListener;
    }
}
