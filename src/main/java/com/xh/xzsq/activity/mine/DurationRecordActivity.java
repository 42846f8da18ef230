/*
 * Shows the signed-in user's remaining, monthly and fuel-bag duration balances above a two-tab
 * pager of duration records. initView binds views and wires clicks first, then builds the pager,
 * then either requests the balances from the server or writes zero labels for a guest. The network
 * callback stores the raw response strings in fields and turns each of three second counts into a
 * label for its own text view. All clicks go through one id-based dispatcher, and VIP status from
 * VipManager decides which header actions are visible.
 */
package com.xh.xzsq.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.home.FuelBagActivity;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.fragment.DurationRecordFragment;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.bean.Data;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;
import callback.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class DurationRecordActivity extends BaseActivity {
    @Override
    @SuppressLint("SetTextI18n")
    protected void initView() {

        // Binding must come first, since setupTitleBar, the visibility change and the pager setup
        // all read the fields it fills.
        bindViews(getWindow().getDecorView());
        setupTitleBar(rootLayout);
        title3.setText("我的时长");


        // This only hides rightTv for non-VIP users; nothing here makes it visible, so VIP users
        // keep the visibility the layout gives it.
        if (!VipManager.getInstance().isVip()) {
            rightTv.setVisibility(View.GONE);
        }
        setupViewPager();

        // Guests get fixed zero labels without any request, so loadDuration only runs for a
        // logged-in user.
        if (UserManager.getInstance().isLogin()) {
            loadDuration();
        } else {
            timeView.setText("时长：0秒");
            leftTimeView.setText("时长：0秒");
            rightTimeView.setText("时长：0秒");
        }
    }

    /**
     * Builds two DurationRecordFragment pages, type 1 and type 2, matched by position to the two
     * entries in titles.
     */
    private void setupViewPager() {


        fragments.add(DurationRecordFragment.newInstance(1));
        fragments.add(DurationRecordFragment.newInstance(2));


        adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // The off-screen limit equals the page count, so both pages stay alive and are not rebuilt
        // when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        tabLayout.setViewPager(viewPager, titles);
    }

    PagerAdapter adapter;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    String[] titles = {"获取记录", "消耗记录"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_duration_record;
    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.m_root_ll);
        title3 = view.findViewById(R.id.m_title_tv);
        rightTv = view.findViewById(R.id.m_right_tv);
        tabLayout = view.findViewById(R.id.m_slide_tab);
        viewPager = view.findViewById(R.id.viewpager);
        timeView = view.findViewById(R.id.tv_time);
        imgText = view.findViewById(R.id.tv_img);
        leftTimeView = view.findViewById(R.id.tv_left_time);
        leftImgView = view.findViewById(R.id.tv_left_img);
        rightTimeView = view.findViewById(R.id.tv_right_time);
        rightImgView = view.findViewById(R.id.tv_right_img);
        backIv=view.findViewById(R.id.m_back_iv);
        buyTv=view.findViewById(R.id.m_buy_tv);

        // The buy button is shown only for VIP users.
        if (VipManager.getInstance().isVip()){
            buyTv.setVisibility(View.VISIBLE);
        }else {
            buyTv.setVisibility(View.GONE);
        }

        // Each listener forwards to onClick, which picks the action from the view id.
        buyTv.setOnClickListener(this::onBuyClick);
        backIv.setOnClickListener(this::onBackClick);
        rightTv.setOnClickListener(this::onRightClick);
    }

    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_right_tv) {

            // Opens the fuel-bag center through Utils, while the buy branch below starts
            // FuelBagActivity directly.
            Utils.goFuelBagCenter(this);


        }else if (id==R.id.m_buy_tv){
            Intent intent = new Intent(this, FuelBagActivity.class);
            startActivity(intent);
        }

    }

    private void onBuyClick(View v){
        onClick(v);
    }
    private void onRightClick(View v) {
        onClick(v);
    }

    private void onBackClick(View v) {
        onClick(v);
    }

    private LinearLayout rootLayout;
    private TextView title3;
    private TextView rightTv;
    private TextView timeView;
    private TextView imgText;

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView buyTv;
    private ImageView backIv;

    private TextView leftTimeView;
    private TextView leftImgView;
    private TextView rightTimeView;
    private TextView rightImgView;
    /**
     * 剩余ai图片次数
     */
    String remainAiImgNum;
    /**
     * 获取时长剩余时间
     */
    String remainVideoDuration;
    /**
     * 今天剩余ai图片次数
     */
    String remainTodayAiImgNum;
    /**
     * 本月时长
     */
    String monthVideoDuration;
    /**
     * 油包内AI图片次数
     */
    String oilAiImgNum;
    /**
     * 油包内剩余时长
     */
    String remainOilDuration;


    /**
     * Sends request "1172" with an empty JSON object as its body and fills the three duration
     * labels from the reply; onFailed does nothing, so after a failure the labels keep their
     * layout text.
     */
    private void loadDuration() {

        HashMap<String, String> dataMap = new HashMap<>();
        ApiClient2.request(this, "1172", new Gson().toJson(dataMap), new ApiCallback() {
            @Override
            public void onSuccess(String content) {
                // Only the three duration values are displayed; the AI image counts are stored in
                // fields but not shown on this screen.
                Data data = GsonUtils.jsonToBean(content, Data.class);

                remainAiImgNum = data.data.remain_aiimg_num;
                remainVideoDuration = data.data.remain_video_duration;
                remainTodayAiImgNum = data.data.remain_today_aiimg_num;
                monthVideoDuration = data.data.month_video_duration;
                oilAiImgNum = data.data.remain_oil_aiimg_num;
                remainOilDuration = data.data.remain_oil_duration;


                // An empty value becomes "0" so parseInt gets a number; any other non-numeric text
                // would make parseInt throw NumberFormatException.
                if (StringUtil.isEmpty(remainVideoDuration)) {
                    remainVideoDuration = "0";
                }

                // 不足一分钟按秒显示，否则按分钟显示
                int time = Integer.parseInt(remainVideoDuration);
                String timeStr = "";
                // Example: 45 gives "时长：45秒", while 150 gives 150 / 60 = 2, so "时长：2分钟", dropping
                // the remaining 30 seconds.
                if (time < 60) {
                    timeStr = "时长：" + time + "秒";
                } else {
                    timeStr = "时长：" + time / 60 + "分钟";
                }
                timeView.setText(timeStr);


                if (StringUtil.isEmpty(monthVideoDuration)) {
                    monthVideoDuration = "0";
                }

                // Same seconds-or-minutes rule, applied to the monthly total for the left label.
                int monthTime = Integer.parseInt(monthVideoDuration);
                String monthTimeStr = "";
                if (monthTime < 60) {
                    monthTimeStr = "时长：" + monthTime + "秒";
                } else {
                    monthTimeStr = "时长：" + monthTime / 60 + "分钟";
                }

                leftTimeView.setText(monthTimeStr);

                if (StringUtil.isEmpty(remainOilDuration)) {
                    remainOilDuration = "0";
                }

                // Same rule again, applied to the fuel-bag balance for the right label.
                int oilTime = Integer.parseInt(remainOilDuration);
                String oilTimeStr = "";
                if (oilTime < 60) {
                    oilTimeStr = "时长：" + oilTime + "秒";
                } else {
                    oilTimeStr = "时长：" + oilTime / 60 + "分钟";
                }

                rightTimeView.setText(oilTimeStr);

            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

}
