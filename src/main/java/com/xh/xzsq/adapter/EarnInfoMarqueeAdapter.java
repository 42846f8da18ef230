/*
 * Feeds EarnInfo entries to an XMarqueeView, which scrolls item views built from marqueeview_item.
 * Each bound item shows the entry's avatar, name, notice and time.
 */
package com.xh.xzsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;
import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.EarnInfo;

import java.util.List;

public class EarnInfoMarqueeAdapter extends XMarqueeViewAdapter<EarnInfo> {
    private Context context;

    public EarnInfoMarqueeAdapter(List<EarnInfo> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public View onCreateView(XMarqueeView mq) {
        //此处R.layout.marqueeview_item为自己的Item布局文件
        return LayoutInflater.from(mq.getContext()).inflate(R.layout.marqueeview_item, null);
    }

    @Override
    public void onBindView(View convertview, View nextview, int position) {
        // All four views are looked up and filled in nextview; convertview is not touched here.
        ImageView headIv = nextview.findViewById(R.id.m_head_iv);
        TextView name = nextview.findViewById(R.id.m_name_tv);
        TextView timeTv = nextview.findViewById(R.id.m_time_tv);
        TextView notice = nextview.findViewById(R.id.m_notice_tv);

        // head is used as a drawable resource ID, so each entry carries a local avatar image
        // rather than a URL.
        headIv.setImageResource(mDatas.get(position).head);
        name.setText(mDatas.get(position).name);
        notice.setText(mDatas.get(position).notice);
        timeTv.setText(mDatas.get(position).time);
    }
}
