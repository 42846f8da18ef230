/*
 * Shows a full-width dialog anchored to the bottom of the screen that offers two upload choices
 * and a close button. Tapping a choice reports code 1 (local) or 2 (wx) to the registered
 * ItemsClickListener and then dismisses the dialog.
 */
package com.xh.xzsq.ppt;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xh.xzsq.R;

import callback.ItemsClickListener;

import androidx.annotation.NonNull;

public class UploadTypeDialog extends Dialog {

    Context context;
    LinearLayout localUploadLayout;
	LinearLayout wxUploadLayout;
    ImageView closeIv;
	ItemsClickListener itemsClickListener;

    public  UploadTypeDialog(@NonNull Context context) {
        super(context,R.style.DialogStyle);
        this.context = context;
    }

	/**
	 * Reports 2 before dismissing. setOnItemsClickListener must be called before a row is tapped,
	 * because this calls the listener without a null check.
	 */
	private void onWxUploadClick(View view)
	{
		itemsClickListener.onItemsClick(2);
		dismiss();
	}

    /**
     * Reports 1 to the listener, then dismisses.
     */
    private void onLocalUploadClick(View view) {
        itemsClickListener.onItemsClick(1);
		dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload);

        Window window=getWindow();
        if(window!=null)
        {
            // The window is sized after setContentView so the bottom-sheet layout spans the full
            // width and wraps its height.
            window.setLayout(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomAnimStyle);
            window.setGravity(Gravity.BOTTOM);
        }

        // The views exist only after setContentView, so these lookups must stay below it.
        localUploadLayout = findViewById(R.id.m_local_upload_ll);
		wxUploadLayout = findViewById(R.id.m_wx_upload_ll);
        closeIv = findViewById(R.id.m_close_iv);

        localUploadLayout.setOnClickListener(this::onLocalUploadClick);
        wxUploadLayout.setOnClickListener(this::onWxUploadClick);
        closeIv.setOnClickListener(this::onCloseClick);


    }

    public void setOnItemsClickListener(ItemsClickListener itemsClickListener) {
        this.itemsClickListener = itemsClickListener;
    }
}
