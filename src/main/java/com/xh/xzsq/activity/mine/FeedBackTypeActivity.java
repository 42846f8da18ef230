/*
 * Lets a member pick what the feedback is about before the form opens. Each row is one kind; a tap
 * opens FeedBackActivity with that kind as its "title" extra, and this screen closes.
 */
package com.xh.xzsq.activity.mine;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.StringArrayAdapter;
import com.xh.xzsq.utils.Utils;

public class FeedBackTypeActivity extends BaseActivity {

    String[] feedbackTypes = {"会员与订阅问题", "功能使用问题", "生成内容问题", "投诉举报", "其他问题"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_type;
    }

    @Override
    protected void initView() {
        LinearLayout rootLayout = findViewById(R.id.m_root_ll);
        TextView titleView = findViewById(R.id.m_title_tv);
        ListView typeListView = findViewById(R.id.m_type_lv);
        Utils.setStatusBar(this, rootLayout);
        titleView.setText("选择反馈类型");
        setupBackButton();

        StringArrayAdapter typeAdapter = new StringArrayAdapter(this);
        typeAdapter.setData(feedbackTypes);
        typeAdapter.setLayoutType(1);
        typeListView.setAdapter(typeAdapter);
        typeListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, FeedBackActivity.class);
            intent.putExtra("title", feedbackTypes[position]);
            startActivity(intent);
            finish();
        });
    }
}
