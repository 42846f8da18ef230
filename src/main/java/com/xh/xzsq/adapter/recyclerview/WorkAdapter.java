/*
 * The user's PPT works (item_work_list layout): name, a status line and, for failed works, the
 * reason. remarkStage "0" follows status (0 generating, 1 done, 2 failed); stage "1" is still
 * generating, "2" is done and "3" failed. The "more" icon is a child click, which the screen
 * turns into the work menu.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.WorkItemBean;

public class WorkAdapter extends BaseQuickAdapter<WorkItemBean, BaseViewHolder> {

    public WorkAdapter() {
        super(R.layout.item_work_list);
        addChildClickViewIds(R.id.iv_more);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WorkItemBean item) {
        holder.setText(R.id.tv_name, item.getPptName());
        holder.setImageResource(R.id.iv, R.mipmap.ic_def_ppt);
        String stage = item.getRemarkStage();
        boolean failed = "3".equals(stage) || ("0".equals(stage) && item.getStatus() == 2);
        boolean done = "2".equals(stage) || ("0".equals(stage) && item.getStatus() == 1);
        holder.setText(R.id.tv_status, failed ? "生成失败" : done ? "已完成" : "正在生成中");
        TextView errorView = holder.getView(R.id.err_tv);
        errorView.setVisibility(failed ? View.VISIBLE : View.GONE);
        errorView.setText(failed && item.getReason() != null ? item.getReason() : "");
    }
}
