/*
 * Opens the picker later, from the free-quota tip dialog: any item click launches the single-image
 * picker and stores the count captured when the dialog was built.
 */
package com.xh.xzsq.dialog;

import android.app.Activity;

import callback.ItemsClickListener;

class PickerItemClickListener implements ItemsClickListener{
    final Activity activity;
    final int freeNum;
    PickerItemClickListener(final Activity activity,final int freeNum) {
        this.activity=activity;
        this.freeNum=freeNum;
    }

    @Override
    public void onItemsClick(int p) {
        DialogHelper.openImagePicker(activity,freeNum);
    }
}
