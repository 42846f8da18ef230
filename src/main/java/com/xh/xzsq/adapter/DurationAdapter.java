/*
 * Shows a list of duration records, each row giving a time, a source description and a signed
 * duration. A signFlag of "1" prefixes "+"; any other value, including null from the one-argument
 * constructor, prefixes "-". Data arrives through setDataList, which does not redraw, so the
 * caller must call notifyDataSetChanged.
 */
package com.xh.xzsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.Data;
import com.xh.xzsq.utils.StringUtil;

import java.util.List;

public class DurationAdapter extends BaseAdapter {

	private String signFlag;
	Context context;
	List<Data> dataList;

	public DurationAdapter(Context context) {
		this.context = context;
	}

	public DurationAdapter(Context context, String signFlag) {
		this.context = context;
		this.signFlag = signFlag;

	}

	@Override
	public int getCount() {
		// No list yet means an empty view rather than a NullPointerException.
		if (dataList == null) {
			return 0;
		}
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DurationViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_dur_record, null);
			holder = new DurationViewHolder();
			holder.timeText = (TextView) convertView
					.findViewById(R.id.m_time_tv);
			holder.durationText = (TextView) convertView
					.findViewById(R.id.m_dur_tv);
			holder.descText = (TextView) convertView
					.findViewById(R.id.m_desc_tv);
			convertView.setTag(holder);
		} else {
			holder = (DurationViewHolder) convertView.getTag();
		}
		holder.timeText.setText(dataList.get(position).time);
		holder.descText.setText(dataList.get(position).from_desc);
		String min = dataList.get(position).video_duration;
		// An empty duration counts as 0; a non-numeric value makes parseInt throw.
		if (StringUtil.isEmpty(min)) {
			min = "0";

		}
		int minInt = Integer.parseInt(min);
		// durations under a minute are shown in seconds, otherwise in minutes
		if (minInt < 60) {
			if ("1".equals(signFlag)) {
				holder.durationText.setText("+" + minInt + "秒");
			} else {
				holder.durationText.setText("-" + minInt + "秒");
			}
		} else {
			// Integer division drops the remainder: 150 seconds becomes 150 / 60 = 2, shown as
			// "2分钟" with its sign, while 59 stays "59秒".
			if ("1".equals(signFlag)) {
				holder.durationText.setText("+" + minInt / 60 + "分钟");
			} else {
				holder.durationText.setText("-" + minInt / 60 + "分钟");
			}
		}
		return convertView;
	}

	/**
	 * Only swaps the reference, with no redraw.
	 */
	public void setDataList(List<Data> data) {
		this.dataList = data;
	}

	static class DurationViewHolder {
		TextView timeText;
		TextView durationText;
		TextView descText;
	}

}
