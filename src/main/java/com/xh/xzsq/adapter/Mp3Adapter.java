/*
 * List adapter for MP3 files. Each row shows the file's name and size, and a choice icon that is
 * filled only on the row at selectedPosition, so at most one row appears chosen.
 */
package com.xh.xzsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.Mp3Info;

import java.util.List;

public class Mp3Adapter extends BaseAdapter {

    Context context;
    List<Mp3Info> mp3List;
    /**
     * -1 means no row is chosen; the caller sets this field and calls notifyDataSetChanged.
     */
    public int selectedPosition = -1;

    public Mp3Adapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return mp3List == null ? 0 : mp3List.size();
    }

    public Object getItem(int arg0) {
        return mp3List.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Mp3ViewHolder view;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_txt_word, null);
            view = new Mp3ViewHolder(convertView);
            convertView.setTag(view);
        } else {
            view = (Mp3ViewHolder) convertView.getTag();
        }
        // Both branches set the icon, so a recycled row drops an earlier selection mark.
        if (selectedPosition == position) {
            view.choiceView.setImageResource(R.mipmap.icon_choice_blue);
        } else {
            view.choiceView.setImageResource(R.mipmap.icon_unchoose);
        }
        view.nameView.setText(mp3List.get(position).getFileName());
        view.sizeView.setText(mp3List.get(position).getFileSize());
        return convertView;
    }

    static class Mp3ViewHolder {
        ImageView choiceView;
        TextView nameView;
        TextView sizeView;

        Mp3ViewHolder(View convertView) {
            choiceView = (ImageView) convertView.findViewById(R.id.m_choice_iv);
            nameView = (TextView) convertView.findViewById(R.id.m_name_tv);
            sizeView = (TextView) convertView.findViewById(R.id.m_size_tv);
        }
    }

    /**
     * Only stores the reference; getCount returns 0 while it is null, and the caller must call
     * notifyDataSetChanged.
     */
    public void setMp3List(List<Mp3Info> mp3List) {
        this.mp3List = mp3List;
    }
}
