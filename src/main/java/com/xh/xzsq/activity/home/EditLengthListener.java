/*
 * Mirrors typing in a card's custom text box. On every length change it updates that card's
 * counter and writes the box's current text into the activity's conditionsMap under the card's
 * setting type, reaching all of these through the TableItemClickListener that created it.
 */
package com.xh.xzsq.activity.home;

import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.widget.ChineseNumberEditText;

import debuglog.Logger;

class EditLengthListener implements ChineseNumberEditText.OnEditListener {
    final TableItemClickListener tableListener;

    EditLengthListener(TableItemClickListener listener) {
        this.tableListener = listener;
    }

    @Override
    public void onLengthChanged(int step) {
        // Shows the reported length against the 20-character cap. For example, 7 shows "7/20".
        tableListener.sizeTv.setText(step + "/20");
        // Stores the full current text, not the length, so the map always holds what the box
        // currently shows.
        tableListener.activity.conditionsMap.put(tableListener.setInfo.type, tableListener.inputEt.getText().toString());
        Logger.log(GsonUtils.beanToJson(tableListener.activity.conditionsMap));
    }
}
