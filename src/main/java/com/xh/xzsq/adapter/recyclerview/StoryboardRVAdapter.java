/*
 * The editable storyboard list (item_storyboard_list layout). Each row shows "分镜N", the shot's
 * narration in an editable field whose edits go straight back into the bean, and its picture: an
 * add button when it has none, else the picture with a delete button. The iv mark shows which row
 * is selected for the move and delete actions; del_iv, image_iv and iv are child clicks.
 * moveUp/moveDown swap a shot with its neighbour.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.baseutils.glide.ImageLoader;
import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.StoryboardBean;

import java.util.Collections;

public class StoryboardRVAdapter extends BaseQuickAdapter<StoryboardBean, BaseViewHolder> {

    private int selectedPosition = -1;

    public StoryboardRVAdapter() {
        super(R.layout.item_storyboard_list);
        addChildClickViewIds(R.id.del_iv, R.id.image_iv, R.id.iv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, StoryboardBean item) {
        int position = getItemPosition(item);
        holder.setText(R.id.tv_index, "分镜" + (position + 1));

        EditText contentView = holder.getView(R.id.tv_content);
        Object oldWatcher = contentView.getTag();
        if (oldWatcher instanceof TextWatcher) {
            contentView.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        contentView.setText(item.getScreenWords());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setScreenWords(s.toString());
            }
        };
        contentView.addTextChangedListener(watcher);
        contentView.setTag(watcher);

        ImageView imageView = holder.getView(R.id.image_iv);
        if (TextUtils.isEmpty(item.getPicUrl())) {
            imageView.setImageResource(R.mipmap.icon_add);
            holder.setGone(R.id.del_iv, true);
        } else {
            ImageLoader.with(getContext()).load(item.getPicUrl()).centerCrop().into(imageView);
            holder.setGone(R.id.del_iv, false);
        }
        holder.setImageResource(R.id.iv, position == selectedPosition ? R.mipmap.icon_select_cus : R.mipmap.icon_unselect_cus);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** -1 clears the selection; the old and the new row are redrawn. */
    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old >= 0 && old < getItemCount()) {
            notifyItemChanged(old);
        }
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    public void moveUp(int position) {
        if (position > 0 && position < getData().size()) {
            swap(position, position - 1);
        }
    }

    public void moveDown(int position) {
        if (position >= 0 && position < getData().size() - 1) {
            swap(position, position + 1);
        }
    }

    private void swap(int from, int to) {
        Collections.swap(getData(), from, to);
        notifyItemMoved(from, to);
        notifyItemRangeChanged(Math.min(from, to), 2);
    }
}
