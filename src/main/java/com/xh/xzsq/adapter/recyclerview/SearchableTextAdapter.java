/*
 * Filters a fixed list of text entries by title and shows the matches in a list. setData keeps a
 * second copy of every entry it is given in items, so search can clear the displayed list and
 * refill it from that copy, then redraw. Each row shows the title, the text and an icon found by
 * resource name.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.TextBean;
import com.xh.xzsq.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SearchableTextAdapter extends GenericAdapter<TextBean> {

    /**
     * Row layout used by every holder; either passed in or set to the default layout by the
     * no-layout constructor.
     */
    private int layoutId = -1;

    /**
     * Full set of entries that filter searches; it is a separate list, so clearing the
     * displayed data does not empty it.
     */
    List<TextBean> items = new ArrayList<>();

    public SearchableTextAdapter(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    public SearchableTextAdapter(@NonNull Context context) {
        super(context);
        this.layoutId = R.layout.item_peivate_assistant;
    }

    /**
     * Backslashes are removed and the rest is quoted, so characters such as '.' or '*' match
     * literally; "(?i)" makes the match ignore case, so "ab" finds "xAbc". The displayed list is
     * cleared first and then refilled in the order of items.
     */
    public void filter(String title) {
        String str = title;
        if (!StringUtil.isEmpty(str))
            str = str.replaceAll("\\\\", "");
        getData().clear();
        // 输入按普通文本匹配
        Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(String.valueOf(str)));// 不分大小写比较
        for (int i = 0; i < items.size(); i++) {
            if (pattern.matcher(items.get(i).title).find()) {
                getData().add(items.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseClickRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DynamicImageHolder();
    }

    /**
     * The displayed list is the same object passed in, while items only copies its entries; this
     * is why filter can clear getData() and still have every entry to filter from.
     */
    @Override
    public void setData(@Nullable List<TextBean> data) {
        super.setData(data);
        items.clear();
        if (data != null)
            items.addAll(data);
    }

    private final class DynamicImageHolder extends BaseClickRecyclerAdapter<BaseClickRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final TextView titleView;
        private final TextView textView;
        private final ImageView headView;

        private DynamicImageHolder() {
            super(layoutId);
            this.titleView = findViewById(R.id.title_tv);
            this.textView = findViewById(R.id.text_tv);
            this.headView = findViewById(R.id.head_iv);
        }

        @Override
        public void bindData(int position) {
            TextBean item = SearchableTextAdapter.this.getItem(position);
            titleView.setText(item.title);
            textView.setText(item.text);
            // 按名称查找 mipmap 资源
            int imageId = SearchableTextAdapter.this.getContext().getResources().getIdentifier(String.valueOf(item.imgId), "mipmap", SearchableTextAdapter.this.getContext().getPackageName());
            headView.setImageResource(imageId);
        }
    }


}
