/*
 * Shows two tabs, each backed by its own InvitedFragment, and fills them from one bill request.
 * initView builds the two fragments, the pager adapter and the tabs, then starts the first load.
 * loadBills parses the reply's "history" array, splits the rows by their lvl value into two lists
 * and hands each list to its fragment. The refresh button runs the same load, throttled over a
 * 3000 ms window, and shows a success toast only for that user-started refresh.
 */
package com.xh.xzsq.activity.task;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.fragment.InvitedFragment;
import com.xh.xzsq.network.BillApi;
import com.xh.xzsq.network.bean.Bills;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.annotation.NonNull;

public class InvitedActivity extends BaseActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private final String[] tabTitles = {"下级用户", "下下级用户"};

    private FragmentPagerAdapter pagerAdapter;
    LinearLayout rootLayout;

    /**
     * Both lists are cleared and refilled on every successful load, and the same list objects are
     * passed to the fragments each time.
     */
    private List<Bills.HistoryBean> level1Bills = new ArrayList<>();
    private List<Bills.HistoryBean> level2Bills = new ArrayList<>();

    /**
     * Must hold exactly two fragments, because the adapter's getCount returns a fixed 2 and
     * getItem indexes this list directly.
     */
    private List<InvitedFragment> fragments = new ArrayList<>();

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.m_slide_tab);
        viewPager = findViewById(R.id.vp);
        rootLayout = findViewById(R.id.m_root_ll);
        Utils.setStatusBar(this, rootLayout);

        findViewById(R.id.m_back_iv).setOnClickListener(this::onBackClick);
        findViewById(R.id.m_refresh_tv).setOnClickListener(this::onRefreshClick);

        // Clearing first keeps the list at two entries if initView runs again.
        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        for (int i = 0; i < 2; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(
                    "android:switcher:" + viewPager.getId() + ":" + i);
            fragments.add(restored instanceof InvitedFragment
                    ? (InvitedFragment) restored : new InvitedFragment());
        }
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, tabTitles);

        // Type 0 is the silent initial load; unlike a refresh, it shows no success toast.
        loadBills(0);
    }

    private void onRefreshClick(View view) {
        // A press inside the 3000 ms window that Utils.isFastDoubleClick checks does not reload;
        // it only shows a warning toast.
        if (!Utils.isFastDoubleClick(3000)) {
            loadBills(1);
        } else {
            ToastUtils.show(this, "请不要快速点击");
        }
    }

    /**
     * type selects the feedback: 1 shows a toast after a successful load, any other value stays
     * silent.
     */
    private void loadBills(int type) {
        new BillApi(this).fetchBills(new BillApi.BillCallback() {
            @Override
            public void onFailed(String info) {
                ToastUtils.show(InvitedActivity.this, info);
            }

            @Override
            public void onSuccess(String info) {
                List<Bills.HistoryBean> bills = null;
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    // getString throws JSONException when "history" is absent; the catch leaves
                    // bills null, so nothing below changes.
                    String history = jsonObject.getString("history");
                    if (!StringUtil.isEmpty(history)) {
                        Type listType = new TypeToken<List<Bills.HistoryBean>>() {
                        }.getType();
                        bills = new Gson().fromJson(history, listType);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A null or empty result keeps the previous lists and fragment contents and skips
                // the refresh toast.
                if (bills != null && !bills.isEmpty()) {
                    int size = bills.size();
                    level1Bills.clear();
                    level2Bills.clear();
                    for (int i = 0; i < size; i++) {
                        Bills.HistoryBean bean = bills.get(i);
                        // Rows whose lvl matches neither string are dropped. For example, lvl
                        // values [first, second, other] give one row to each list and ignore the
                        // third.
                        if ("一级代理".equals(bean.getLvl())) {
                            level1Bills.add(bean);
                        } else if ("二级代理".equals(bean.getLvl())) {
                            level2Bills.add(bean);
                        }
                    }
                    // Index 0 is the first tab and index 1 is the second, matching the order of
                    // tabTitles.
                    fragments.get(0).showBills(level1Bills);
                    fragments.get(1).showBills(level2Bills);
                    if (type == 1) {
                        ToastUtils.show(InvitedActivity.this, "刷新成功");
                    }
                }
            }
        });
    }

    private void onBackClick(View view) {
        this.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invited;
    }

}
