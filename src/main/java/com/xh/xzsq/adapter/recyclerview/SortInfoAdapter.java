/*
 * Shows category entries (SortInfo), each with an icon, a title and a favourite heart. setData
 * keeps a master copy in allSorts, and filter rebuilds the visible list from that copy using a
 * case-insensitive pattern. Favourites are stored as a JSON list in SPUtils under COLLECT_DATA.
 * Each bind reads that list to choose the heart icon, and each tap rewrites it and posts an RxBus
 * "refresh" event.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.xh.xzsq.R;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.network.bean.SortInfo;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SortInfoAdapter extends GenericAdapter<SortInfo> {

    /**
     * Kept so a click can cast it to Activity when it opens the login screen. A logged-out tap
     * therefore needs an Activity here.
     */
    Context context2;
    /**
     * Layout inflated by every SortViewHolder; the one-argument constructor uses adapter_sort.
     */
    private int layoutResId = -1;

    public SortInfoAdapter(@NonNull Context context) {
        super(context);
        context2 = context;
        layoutResId = R.layout.adapter_sort;
    }

    public SortInfoAdapter(@NonNull Context context, int layoutResId) {
        super(context);
        context2 = context;
        this.layoutResId = layoutResId;
    }

    /**
     * Master list that filter searches. setData appends to it rather than replacing it, so entries
     * from earlier calls stay.
     */
    List<SortInfo> allSorts = new ArrayList<>();

    @NonNull
    @Override
    public BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder and layout.
        return new SortViewHolder();
    }

    @Override
    public void setData(@Nullable List<SortInfo> data) {
        super.setData(data);
        if (data != null) {
            allSorts.addAll(data);
        }

    }

    /**
     * Backslashes are removed before the key becomes a regex, so "a\b" searches for "ab". The
     * "(?i)" prefix makes the match case-insensitive, and an empty key matches every title, which
     * restores the full list.
     */
    public void filter(String key) {
        if (!StringUtil.isEmpty(key)) {
            // 去掉反斜杠
            key = key.replaceAll("\\\\", "");
        }
        // The visible list is cleared and refilled from allSorts in its original order, so it is
        // always a subset of the master list.
        getData().clear();
        Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(key));
        for (int i = 0; i < allSorts.size(); i++) {
            Matcher matcher = pattern.matcher(allSorts.get(i).title);
            if (matcher.find()) {
                getData().add(allSorts.get(i));
            }
        }
        notifyDataSetChanged();
    }

    private final class SortViewHolder extends BaseItemHolder {

        private final TextView tvName;
        private final ImageView ivPic;
        private final ImageView ivCollect;

        private SortViewHolder() {
            super(layoutResId);
            tvName = findViewById(R.id.m_name_tv);
            ivPic = findViewById(R.id.m_pic_iv);
            ivCollect = findViewById(R.id.m_collect_iv);
        }

        @Override
        public void bindData(final int position) {
            final SortInfo sortInfo = getItem(position);
            // The icon resource is looked up by title; titles missing from the map get
            // create_default.
            Integer id = (Integer) Utils.getSortMap().get(sortInfo.title);
            if (id == null) {
                ivPic.setImageResource(R.mipmap.create_default);
            } else {
                ivPic.setImageResource(id);
            }

            tvName.setText(sortInfo.title);

            // Favourites are read again on every bind. contains depends on SortInfo.equals to
            // recognise the same entry after the JSON round-trip.
            final String json = (String) SPUtils.get("COLLECT_DATA", "[]");
            List<SortInfo> collects = GsonUtils.jsonToList(json, SortInfo.class);
            if (collects.contains(sortInfo)) {
                ivCollect.setImageResource(R.mipmap.icon_love);
            } else {
                ivCollect.setImageResource(R.mipmap.icon_unlove);
            }


            ivCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out user is sent to login and the favourite is not toggled.
                    if (!UserManager.getInstance().isLoggedIn()) {
                        Utils.goLogin((Activity) context2);
                        return;
                    }
                    // The stored list is read again here rather than reusing the bind-time list,
                    // so toggles made since this row was bound are kept.
                    List<SortInfo> collects = GsonUtils.jsonToList((String) SPUtils.get("COLLECT_DATA", "[]"), SortInfo.class);
                    if (collects.contains(sortInfo)) {
                        collects.remove(sortInfo);
                    } else {
                        collects.add(sortInfo);
                    }

                    // Rows rebind on a later layout pass, after the save below has run, so they
                    // read the updated list.
                    notifyDataSetChanged();
                    SPUtils.put("COLLECT_DATA", GsonUtils.beanToJson(collects));
                    // Posts on the "refresh" tag so other screens can reload their favourites.
                    RxBus.get().post("refresh", new BusEvent("COLLECT_DATA"));

                }
            });
        }
    }
}
