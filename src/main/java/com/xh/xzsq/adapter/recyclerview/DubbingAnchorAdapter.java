/*
 * Shows a list of dubbing anchors, each row with an avatar, name, description, a play/stop button,
 * a favourite toggle and a tappable background. A play tap hands the anchor's URL to the
 * PlayListener and moves playPosition, then redraws every row so only one shows the stop icon.
 * Favourites live as a JSON list in AppEventLogger storage under ANCHOR_COLLECT_DATA, read on
 * every bind and rewritten on toggle. Row taps flip the Anchor's own selected flag and post a
 * "refresh" RxBus event. setAnchors and setPlayListener must be called before rows are bound or
 * clicked.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.utils.AppEventLogger;
import com.xh.baseutils.glide.ImageLoader;
import com.xh.baseutils.widget.CircleImageView;
import com.xh.xzsq.R;
import com.xh.xzsq.manager.bean.Anchor;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.TransientAnchorHelper;

import java.util.HashMap;
import java.util.List;

public class DubbingAnchorAdapter extends RecyclerView.Adapter<DubbingAnchorAdapter.AnchorViewHolder> implements MediaPlayer.OnPreparedListener {
    Context context;
    List<Anchor> anchors;
    private View collectView;
    DubbingPlayback.PlayListener playListener;
    int tempPosition = -1;
    HashMap<String, Boolean> pauseStates = new HashMap<>();
    private int headPosition = -1;
    /**
     * Index of the row showing the stop icon; -1 means no row is playing.
     */
    private int playPosition = -1;
    /**
     * Drives the view's selected state, separate from the background colour, which follows
     * Anchor.isSelected().
     */
    private int selectedPosition = -1;

    public DubbingAnchorAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter may be attached before setAnchors is called.
        return anchors != null ? anchors.size() : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Starts playback as soon as preparation completes, so whoever registers this adapter
        // needs no further start call.
        mediaPlayer.start();
    }

    public void setPauseState(boolean isPause, String position) {
        pauseStates.put(position, isPause);
    }

    @Override
    public AnchorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams")
        View inflate = View.inflate(context, R.layout.item_dubbing_list, null);
        return new AnchorViewHolder(inflate);
    }
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(AnchorViewHolder holder, int position) {
        Anchor anchor = anchors.get(position);
        ImageLoader.with(context).asBitmap().load(anchor.getDetail().getAnchor().getIcon()).into(holder.headImage);
        holder.nameText.setText(anchor.getDetail().getAnchor().getName());
        holder.descText.setText(anchor.getDetail().getAnchor().getCharacter());
        // Rebinding fully resets both icons, so a recycled view never keeps the icon of a row it
        // showed before.
        if (playPosition == position) {
            holder.playButton.setImageResource(R.mipmap.icon_sound_play_stop);

        } else {
            holder.playButton.setImageResource(R.mipmap.icon_sound_play);
        }
        if (selectedPosition == position) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the playing item stops it, any other item starts playing
                if (playPosition == position) {
                    playPosition = -1;
                    playListener.onPlayClicked(anchor.getDetail().getAnchor().getUrl(), false);

                } else {
                    playPosition = position;
                    playListener.onPlayClicked(anchor.getDetail().getAnchor().getUrl(), true);
                }
                // A full refresh is needed because the previously playing row must switch back
                // too; for example, going from row 2 to row 5 redraws row 2 with the play icon.
                notifyDataSetChanged();
            }
        });

        holder.collectButton.setOnClickListener(view -> {
            toggleCollect(anchor, position, view);
        });
        // An empty store falls back to "[]", so no row is marked; matching uses Anchor's equals,
        // since the parsed objects are new instances.
        List<Anchor> collectList = GsonUtils.jsonToList((String) AppEventLogger.getString("ANCHOR_COLLECT_DATA", "[]"), Anchor.class);
        if (collectList.contains(anchor)) {
            holder.collectButton.setImageResource(R.mipmap.icon_favor);
        } else {
            holder.collectButton.setImageResource(R.mipmap.icon_un_favor);

        }

        // The background follows the flag stored on the Anchor itself, so it survives scrolling
        // and index changes.
        if (anchor.isSelected()) {
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.color_f4f5ff));

        } else {
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));

        }

        holder.itemLayout.setOnClickListener(view -> {
            toggleAnchorSelection(anchor, view);
        });

    }


    /**
     * The helper is updated only when an anchor becomes selected; deselecting leaves it unchanged.
     * The adapter is not notified here, so the new colour appears only after a rebind.
     */
    private static void toggleAnchorSelection(Anchor anchor, View view) {
        anchor.setSelected(!anchor.isSelected());
        if (anchor.isSelected()) {
            TransientAnchorHelper.getInstance().setTransientAnchor(anchor);
        }
        // Posted on every tap, whether the anchor was selected or deselected.
        RxBus.get().post("refresh", new BusEvent("ANCHOR_SELECT"));
    }

    // Adds or removes the anchor from the stored favourites list
    private void toggleCollect(Anchor anchor, int position, View view) {

        List<Anchor> collectList = GsonUtils.jsonToList((String) AppEventLogger.getString("ANCHOR_COLLECT_DATA", "[]"), Anchor.class);
        // With an empty store the anchor is added: the saved list grows to one entry, and the
        // rebind shows icon_favor.
        if (collectList.contains(anchor)) {
            collectList.remove(anchor);
        } else {

            collectList.add(anchor);
        }

        // The rebound row reads the stored list, so its icon reflects the change once putString
        // below has saved it.
        notifyItemChanged(position);
        AppEventLogger.putString("ANCHOR_COLLECT_DATA", GsonUtils.beanToJson(collectList));
        RxBus.get().post("refresh", new BusEvent("ANCHOR_COLLECT_DATA"));
    }


    /**
     * Redraws every row, because both the old and the new selected rows must change.
     */
    public void setSelectedPosition(int selectedIndex) {
        this.selectedPosition = selectedIndex;

        notifyDataSetChanged();
    }

    class AnchorViewHolder extends RecyclerView.ViewHolder {
        CircleImageView headImage;
        TextView nameText;
        TextView descText;
        ImageView playButton;

        ImageView playStopButton;
        RelativeLayout headLayout;
        ImageView collectButton;
        RelativeLayout itemLayout;

        public AnchorViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.m_head_iv);
            nameText = itemView.findViewById(R.id.tv_name);
            descText = itemView.findViewById(R.id.tv_desc);
            playButton = itemView.findViewById(R.id.m_play_iv);
            playStopButton = itemView.findViewById(R.id.m_play_stop_iv);
            headLayout = itemView.findViewById(R.id.m_head_rl);
            collectButton = itemView.findViewById(R.id.collect_iv);
            itemLayout = itemView.findViewById(R.id.m_item_rl);
        }
    }

    /**
     * Does not notify; the caller must refresh the adapter after swapping the list.
     */
    public void setAnchors(List<Anchor> anchors) {
        this.anchors = anchors;
    }

    /**
     * Changes only the index; the icons update on the next bind.
     */
    public void setPlayPosition(int mPlayPosition) {
        playPosition = mPlayPosition;
    }
    public void setPlayListener(DubbingPlayback.PlayListener onPlayListener) {
        playListener = onPlayListener;
    }
}
