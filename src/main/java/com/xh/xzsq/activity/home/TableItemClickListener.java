/*
 * Handles taps on one advanced-settings card's option grid. It moves the highlight, records the
 * tapped option text on the activity, and writes the card's value into the activity's
 * conditionsMap. Choosing the custom option instead shows a text box limited to 20 characters,
 * whose typing is mirrored into the map by EditLengthListener.
 */
package com.xh.xzsq.activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xh.xzsq.adapter.TableAdapter;
import com.xh.xzsq.network.bean.OriginalSetInfo;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.widget.ChineseNumberEditText;

import debuglog.Logger;

class TableItemClickListener implements AdapterView.OnItemClickListener {
    final OriginalActivity activity;
    final TableAdapter tableAdapter;
    final OriginalSetInfo setInfo;
    final ConstraintLayout customLayout;
    final ChineseNumberEditText inputEt;
    final TextView sizeTv;

    TableItemClickListener(OriginalActivity at, TableAdapter ad, OriginalSetInfo origInfo,
                           ConstraintLayout clo, ChineseNumberEditText editText, TextView textView) {
        this.activity = at;
        this.tableAdapter = ad;
        this.setInfo = origInfo;
        this.customLayout = clo;
        this.inputEt = editText;
        this.sizeTv = textView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Redraws the grid only when a different option is tapped.
        if (tableAdapter.selectedPosition != position) {
            tableAdapter.selectedPosition = position;
            tableAdapter.notifyDataSetChanged();
        }
        // Overwrites the same activity field for every card, so it ends up holding the last option
        // tapped in any card.
        activity.selectedSetting = setInfo.infos[position];
        // The custom option reveals the text box and attaches an EditLengthListener so that typed
        // text feeds the map.
        if ("自定义".equals(activity.selectedSetting)) {
            customLayout.setVisibility(View.VISIBLE);
            inputEt.setMaxLength(20);
            inputEt.setOnEditListener(new EditLengthListener(this));
            // An empty box stores "", which makes checkUsageAndRequest refuse to send until
            // something is typed.
            if (StringUtil.isEmpty(inputEt.getText().toString())) {
                activity.conditionsMap.put(setInfo.type, "");
                Logger.log(GsonUtils.beanToJson(activity.conditionsMap));
            } else {
                activity.conditionsMap.put(setInfo.type, inputEt.getText().toString());
            }
        } else {
            // A fixed option hides the box and stores the option text itself as the card's value.
            customLayout.setVisibility(View.GONE);
            activity.conditionsMap.put(setInfo.type, setInfo.infos[position]);
        }

    }
}
