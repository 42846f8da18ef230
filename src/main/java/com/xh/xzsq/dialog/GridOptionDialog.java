/*
 * Shows a string array as a single-choice grid. setOptions must be called before the dialog is
 * shown, because onCreate builds the selection map from the array's length, and setSelectIndex
 * picks the item marked at the start. Each tap toggles that entry in selectedMap, hands the map
 * back to the StyleAdapter and reports the tapped option through chooseListener, which must be set
 * by then.
 */
package com.xh.xzsq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.xh.xzsq.R;
import com.xh.xzsq.adapter.StyleAdapter;

import java.util.HashMap;

import androidx.annotation.NonNull;

public class GridOptionDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    Context context;

    GridView optionGrid;
    String[] options;
    StyleAdapter adapter;
    HashMap<Integer, Boolean> selectedMap = new HashMap<>();

    public GridOptionDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle2);
        this.context = context;
    }


    @Override
    public void onClick(View view) {
    }

    int selectedIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_style);
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            //初始化时给个出入动画
            window.setWindowAnimations(R.style.ScaleAnimStyle);

            window.setGravity(Gravity.CENTER);
        }

        optionGrid = findViewById(R.id.mine_function_rv);

        // With three options and selectedIndex 1 the map becomes {0:false, 1:true, 2:false}; an
        // index out of range leaves every entry false.
        for (int i = 0; i < options.length; i++) {
            if(i == selectedIndex){
                selectedMap.put(i, true);
            }else{
                selectedMap.put(i, false);
            }
        }

        adapter = new StyleAdapter(context);
        adapter.setSelectedMap(selectedMap);
        adapter.setStyles(options);

        optionGrid.setAdapter(adapter);
        optionGrid.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The map is cleared on every tap, so afterwards it holds only the tapped position.
        // Tapping the selected item leaves {pos:false}, which deselects everything; tapping
        // another item leaves {pos:true}.
        if (selectedMap.get(position) != null && selectedMap.get(position)) {
            selectedMap.clear();
            selectedMap.put(position, false);
        } else {
            selectedMap.clear();
            selectedMap.put(position, true);
        }
        adapter.setSelectedMap(selectedMap);
        //更新ui
        chooseListener.onOptionChosen(options[position]);
        adapter.notifyDataSetChanged();
    }

    public interface OnChooseOptionListener {
        void onOptionChosen(String option);
    }

    OnChooseOptionListener chooseListener;

    public void setOnChooseOptionListener(OnChooseOptionListener listener) {
        this.chooseListener = listener;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectedIndex = selectIndex;
    }
    public void setOptions(String[] strings){
        this.options = strings;
    }
}
