/*
 * Shows the personal-information collection list as three single-column lists (user info, usage,
 * device) and opens Personal2Activity with an integer "type" extra when a row is tapped. initView
 * calls bindViews first, so the click listeners exist before each list is filled from its string
 * array through its own StringArrayAdapter. Each list's click handler turns its row position into
 * a place in one shared 0–3 sequence, and openPersonal2 sends that value on.
 */
package com.xh.xzsq.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.StringArrayAdapter;
import com.xh.xzsq.utils.Utils;

public class PersonalActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private TextView titleView;

    private View backView;

    /**
     * Single row in the first list; tapping it always yields type 0.
     */
    String[] userInfoItems = {"用户基本信息"};
    private ListView personalListView;
    StringArrayAdapter userInfoAdapter;

    /**
     * Two usage rows whose positions 0 and 1 become types 1 and 2. A third row here would produce
     * type 3, which the device list already uses.
     */
    String[] usageItems = {"使用记录", "设备内容读取"};
    private ListView useListView;
    StringArrayAdapter useAdapter;

    /**
     * Device rows start at type 3, so position 0 gives 3.
     */
    String[] deviceItems = {"设备属性信息"};
    private ListView deviceListView;
    StringArrayAdapter deviceInfoAdapter;

    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);
        titleView = (TextView) findViewById(R.id.m_title_tv);
        personalListView = (ListView) findViewById(R.id.m_personal_lv);
        useListView = (ListView) findViewById(R.id.m_use_lv);
        deviceListView = (ListView) findViewById(R.id.m_device_lv);

        backView = (View) findViewById(R.id.m_back_iv);
        backView.setOnClickListener((View v) -> {
            handleBack(v);
        });

        personalListView.setOnItemClickListener((parent, view, position, id) -> {
            onPersonalItemClick(parent, view, position, id);
        });
        useListView.setOnItemClickListener((parent, view, position, id) -> {
            onUseItemClick(parent, view, position, id);
        });
        deviceListView.setOnItemClickListener((parent, view, position, id) -> {
            onDeviceItemClick(parent, view, position, id);
        });
    }

    private void handleBack(View v) {
        if (v.getId() == R.id.m_back_iv) {
            finish();
        }
    }

    private void onPersonalItemClick(AdapterView<?> parent, View view, int position, long id) {
        showPersonalDetail(position);
    }

    private void onUseItemClick(AdapterView<?> parent, View view, int position, long id) {
        showUsageDetail(position);
    }

    private void onDeviceItemClick(AdapterView<?> parent, View view, int position, long id) {
        showDeviceDetail(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initView() {
        bindViews();
        Utils.setStatusBar(this, rootLayout);
        titleView.setText("个人信息收集清单");

        //userInfo
        userInfoAdapter = new StringArrayAdapter(this);
        userInfoAdapter.setData(userInfoItems);
        // All three adapters get the same layout type 1, so the lists share one row style; what
        // the value means is decided inside StringArrayAdapter.
        userInfoAdapter.setLayoutType(1);
        personalListView.setAdapter(userInfoAdapter);
        //use
        useAdapter = new StringArrayAdapter(this);
        useAdapter.setData(usageItems);
        useAdapter.setLayoutType(1);
        useListView.setAdapter(useAdapter);
        //deviceInfo
        deviceInfoAdapter = new StringArrayAdapter(this);
        deviceInfoAdapter.setData(deviceItems);
        deviceInfoAdapter.setLayoutType(1);
        deviceListView.setAdapter(deviceInfoAdapter);
    }

    public void showPersonalDetail(int position) {
        // The position is ignored because the personal list has a single row, so it always opens
        // type 0.
        openPersonal2(0);
    }

    public void showUsageDetail(int position) {
        // Offset 1 places usage rows after the personal row: position 0 becomes type 1, and
        // position 1 becomes type 2.
        openPersonal2(position + 1);
    }

    public void showDeviceDetail(int position) {
        // Offset 3 follows the two usage types, so device position 0 becomes type 3.
        openPersonal2(position + 3);
    }

    private void openPersonal2(int type) {
        Intent intent = new Intent(this, Personal2Activity.class);
        // The integer under the key "type" is the only data passed, so this key string must match
        // the one the receiving activity reads.
        intent.putExtra("type", type);
        startActivity(intent);
    }

}
