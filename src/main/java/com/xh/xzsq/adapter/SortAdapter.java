/*
 * Lists SortInfo entries with an icon, a title and a favourite toggle. Favourites are kept as a
 * JSON list under the SPUtils key "COLLECT_DATA". Tapping the heart needs a login, then rewrites
 * that stored list and posts an RxBus "refresh" event. setSorts takes an unfiltered copy into
 * allSorts, and filter rebuilds the visible sorts list from that copy.
 */
package com.xh.xzsq.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import java.util.regex.Pattern;

public class SortAdapter extends BaseAdapter {

    Context context;

    /**
     * This is the caller's own list: filter clears and refills it in place, so the caller sees the
     * filtered contents.
     */
    List<SortInfo> sorts;

    /**
     * Snapshot taken in setSorts, kept unfiltered so each filter starts from the full set.
     */
    List<SortInfo> allSorts = new ArrayList<>();

    public SortAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return sorts == null ? 0 : sorts.size();
    }

    public Object getItem(int arg0) {
        return sorts.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SortViewHolder view;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_sort, null);
            view = new SortViewHolder(convertView);
            convertView.setTag(view);
        } else {
            view = (SortViewHolder) convertView.getTag();
        }
        SortInfo sort = sorts.get(position);
        // The icon is looked up by title in Utils.getSortMap; a title with no entry gets the
        // default image.
        Integer res = (Integer) Utils.getSortMap().get(sort.title);
        if (res == null) {
            view.picView.setImageResource(R.mipmap.create_default);
        } else {
            view.picView.setImageResource(res);
        }
        view.nameView.setText(sort.title);
        // Stored favourites are read on every bind, and contains relies on SortInfo's equals to
        // decide the heart icon.
        String collect_json = (String) SPUtils.get("COLLECT_DATA", "[]");
        List<SortInfo> collections = GsonUtils.jsonToList(collect_json, SortInfo.class);
        if (collections.contains(sort)) {
            view.collectView.setImageResource(R.mipmap.icon_love);
        } else {
            view.collectView.setImageResource(R.mipmap.icon_unlove);
        }
        view.collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to login, and the favourites stay unchanged.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin((Activity) context);
                    return;
                }
                // The stored list is read again at click time, so toggles made on other rows since
                // this row was bound are kept.
                List<SortInfo> collects = GsonUtils.jsonToList((String) SPUtils.get("COLLECT_DATA", "[]"), SortInfo.class);
                if (collects.contains(sort)) {
                    collects.remove(sort);
                } else {
                    collects.add(sort);
                }
                // Redraws the rows so the heart icons match the toggled state.
                notifyDataSetChanged();
                SPUtils.put("COLLECT_DATA", GsonUtils.beanToJson(collects));
                // Notifies other "refresh" subscribers that the stored favourites changed.
                RxBus.get().post("refresh", new BusEvent("COLLECT_DATA"));
            }
        });
        return convertView;
    }

    static class SortViewHolder {
        ImageView picView;
        TextView nameView;
        ImageView collectView;

        SortViewHolder(View convertView) {
            picView = (ImageView) convertView.findViewById(R.id.m_pic_iv);
            nameView = (TextView) convertView.findViewById(R.id.m_name_tv);
            collectView = (ImageView) convertView.findViewById(R.id.m_collect_iv);
        }
    }


    /**
     * setSorts must run before filter, since filter calls clear on sorts.
     */
    public void setSorts(List<SortInfo> sorts) {
        this.sorts = sorts;
        allSorts.clear();
        allSorts.addAll(sorts);
    }

    public void filter(String filterStr) {
        //执行过滤操作
        if (!StringUtil.isEmpty(filterStr)) {
            // Backslashes are removed from a non-empty filter before matching.
            filterStr = filterStr.replaceAll("\\\\", "");
        }
        sorts.clear();
        String source;
        // case-insensitive literal match of the filter text
        Pattern p = Pattern.compile("(?i)" + Pattern.quote(String.valueOf(filterStr)));
        for (int i = 0; i < allSorts.size(); i++) {
            source = allSorts.get(i).title;
            if (p.matcher(source).find()) {
                sorts.add(allSorts.get(i));
            }
        }
        this.notifyDataSetChanged();
    }
}
