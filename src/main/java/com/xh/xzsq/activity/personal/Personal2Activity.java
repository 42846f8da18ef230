/*
 * Shows one part of the personal-information collection list, chosen by the integer "type" extra
 * PersonalActivity sends: 0 user basic info (phone and third-party sign-ins), 1 usage records
 * (system log, login IP), 2 device content read (clipboard, installed apps), 3 device properties
 * (OS version, model, AndroidID, SN, operator, resolution, OAID). Each row is one kind of
 * information under its PersonalInfoCache label with how often it was collected; the rows kept in
 * PersonalInfoCache also list each record's time and content, newest first. Sign-ins are counted
 * in SPUtils under their keys, so those rows show the count alone.
 */
package com.xh.xzsq.activity.personal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.PersonalInfo;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Personal2Activity extends BaseActivity {

    String[] titles = {"用户基本信息", "使用记录", "设备内容读取", "设备属性信息"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal2;
    }

    @Override
    protected void initView() {
        LinearLayout rootLayout = findViewById(R.id.m_root_ll);
        TextView titleView = findViewById(R.id.m_title_tv);
        ListView infoListView = findViewById(R.id.m_info_lv);
        Utils.setStatusBar(this, rootLayout);
        setupBackButton();

        int type = getIntent().getIntExtra("type", 0);
        if (type < 0 || type >= titles.length) {
            type = 0;
        }
        titleView.setText(titles[type]);

        List<String[]> rows = new ArrayList<>();
        switch (type) {
            case 0:
                rows.add(countRow(PersonalInfoCache.phoneLoginLabel, PersonalInfoCache.phoneUserInfoKey));
                rows.add(countRow(PersonalInfoCache.thirdLoginLabel, PersonalInfoCache.thirdUserInfoKey));
                break;
            case 1:
                rows.add(recordRow(PersonalInfoCache.systemLogTitle, PersonalInfoCache.systemLogKey));
                rows.add(recordRow(PersonalInfoCache.loginIpLabel, PersonalInfoCache.ipInfoKey));
                break;
            case 2:
                rows.add(recordRow(PersonalInfoCache.clipboardLabel, PersonalInfoCache.clipboardKey));
                rows.add(recordRow(PersonalInfoCache.appInstallInfoLabel, PersonalInfoCache.packageInfoKey));
                break;
            default:
                rows.add(recordRow(PersonalInfoCache.osVersionLabel, PersonalInfoCache.systemVersionKey));
                rows.add(recordRow(PersonalInfoCache.modelLabel, PersonalInfoCache.modelKey));
                rows.add(recordRow(PersonalInfoCache.androidIdLabel, PersonalInfoCache.androidIdKey));
                rows.add(recordRow(PersonalInfoCache.snLabel, PersonalInfoCache.snKey));
                rows.add(recordRow(PersonalInfoCache.operatorLabel, PersonalInfoCache.wifiStatusKey));
                rows.add(recordRow(PersonalInfoCache.resolutionLabel, PersonalInfoCache.screenDisplayKey));
                rows.add(recordRow(PersonalInfoCache.oaidLabel, PersonalInfoCache.oaidKey));
                break;
        }

        infoListView.setAdapter(new ArrayAdapter<String[]>(this,
                android.R.layout.simple_list_item_2, android.R.id.text1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setText(rows.get(position)[0]);
                ((TextView) view.findViewById(android.R.id.text2)).setText(rows.get(position)[1]);
                return view;
            }
        });
    }

    private String[] countRow(String label, String key) {
        int count = (int) SPUtils.get(key, 0);
        return new String[]{label, "收集次数：" + count + "次"};
    }

    private String[] recordRow(String label, String key) {
        List<PersonalInfo> infos = PersonalInfoCache.getInstance().getPersonalInfos(key);
        StringBuilder text = new StringBuilder("收集次数：" + infos.size() + "次");
        for (int i = infos.size() - 1; i >= 0; i--) {
            PersonalInfo info = infos.get(i);
            text.append('\n').append(info.time).append("  ").append(info.content);
        }
        return new String[]{label, text.toString()};
    }
}
