/*
 * Lists audio files for a ListView, showing each file's name, its artist or creation time, its
 * formatted duration and two state icons per row, and passes taps on to a PlayListener. Two pieces
 * of state drive the drawing: currentPosition marks the row whose cover shows the pause image, and
 * each Mp3Info's selected flag decides the choice icon. Both click handlers change that state,
 * call the listener and then call notifyDataSetChanged so every visible row redraws.
 * setOnPlayListener must be called before any row is tapped, because the handlers use the listener
 * without a null check.
 */
package com.xh.xzsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.baseutils.utils.TimeFormatter;
import com.xh.baseutils.widget.CircleImageView;
import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.Mp3Info;
import com.xh.xzsq.utils.StringUtil;

import java.util.List;

import listener.PlayListener;

public class AudioAdapter extends BaseAdapter {
    Context context;
    List<Mp3Info> items;
    PlayListener playListener;
    /**
     * Holds the row last drawn as current or selected; it is updated inside getView, so it
     * reflects only rows that have been laid out.
     */
    int lastSelect = -1;
    /**
     * Index of the row treated as playing, or -1 when none; a second tap on that row's cover
     * resets it to -1.
     */
    int currentPosition = -1;

    public AudioAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AudioViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_audio, null);
            viewHolder = new AudioViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AudioViewHolder) convertView.getTag();
        }
        // The listeners are set again on every call because a recycled row may still hold one
        // bound to an earlier position.
        viewHolder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the item that is currently playing pauses it
                if (currentPosition == position) {
//                    把目前的播放信息传出去
                    playListener.play(items.get(position).getUrl(), true);
                    currentPosition = -1;
                } else {
                    // Example: with nothing playing, tapping the cover of row 2 sets this to 2 and
                    // calls play(url, false); tapping that cover again takes the first branch.
                    currentPosition = position;
                    playListener.play(items.get(position).getUrl(), false);
                }
                notifyDataSetChanged();
            }
        });
        viewHolder.titleView.setText(items.get(position).getFileName());
        // When the artist is empty, the creation time is shown in the same text view.
        if (StringUtil.isEmpty(items.get(position).getArtist())) {
            viewHolder.artistView.setText(items.get(position).getCreateTime());
        } else {
            viewHolder.artistView.setText(items.get(position).getArtist());
        }
        viewHolder.durationView.setText(TimeFormatter.format(items.get(position).getDuration()));
        // Only the current row gets the pause cover; every other row gets the play cover, and so
        // do all rows when nothing is current.
        if (currentPosition != -1) {
            if (position == currentPosition) {
                viewHolder.choiceImage.setImageResource(R.mipmap.icon_choose);
                lastSelect = currentPosition;
                viewHolder.headImage.setImageResource(R.mipmap.cover_pause);
            } else {
                viewHolder.choiceImage.setImageResource(R.mipmap.icon_unchoose);
                viewHolder.headImage.setImageResource(R.mipmap.cover_play);
            }
        } else {
            viewHolder.headImage.setImageResource(R.mipmap.cover_play);
        }
        // This check runs after the one above and overwrites choiceImage, so the final choice icon
        // comes from the selected flag, not from currentPosition.
        if (items.get(position).isSelected()) {
            viewHolder.choiceImage.setImageResource(R.mipmap.icon_choose);
            setLastSelect(position);
        } else {
            viewHolder.choiceImage.setImageResource(R.mipmap.icon_unchoose);
        }
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = position;
                playListener.play(items.get(currentPosition).getUrl(), false);
                // Clearing every flag first keeps at most one row selected; since this row was
                // just cleared, the toggle on the next line always sets it to true.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setSelected(false);
                }
                items.get(position).setSelected(!items.get(position).isSelected());
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class AudioViewHolder {
        CircleImageView headImage;
        TextView durationView;
        TextView artistView;
        TextView titleView;
        ImageView choiceImage;
        LinearLayout choiceLayout;
        LinearLayout rootLayout;

        AudioViewHolder(View convertView) {
            headImage = (CircleImageView) convertView.findViewById(R.id.m_head_iv);
            titleView = (TextView) convertView.findViewById(R.id.m_title_tv);
            artistView = (TextView) convertView.findViewById(R.id.m_artist_tv);
            durationView = (TextView) convertView.findViewById(R.id.m_duration_tv);
            choiceImage = (ImageView) convertView.findViewById(R.id.m_choice_iv);
            choiceLayout = (LinearLayout) convertView.findViewById(R.id.m_choice_ll);
            rootLayout = (LinearLayout) convertView.findViewById(R.id.m_root_ll);
        }
    }

    /**
     * Keeps the caller's list by reference and clears its selected flags in place; a null list
     * throws here. It does not call notifyDataSetChanged, and currentPosition keeps its old value.
     */
    public void setItems(List<Mp3Info> items) {
        this.items = items;
        for (int i = 0; i < this.items.size(); i++) {
            items.get(i).setSelected(false);
        }
    }

    public void setOnPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    public void setLastSelect(int lastSelect) {
        this.lastSelect = lastSelect;
    }

    public int getLastSelect() {
        return lastSelect;
    }
}
