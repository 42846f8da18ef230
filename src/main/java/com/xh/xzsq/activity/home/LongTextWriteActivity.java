/*
 * Screen with two fragments in a ViewPager2 that the user cannot swipe: LongTextFragment first and
 * LongTextCataFragment second. The right-hand text opens HistoryRecordsActivity and is visible
 * only on the first page. The activity passes itself to RxBus in initView and again in onDestroy,
 * so the two calls stay paired. showPage moves the pager one page past the index it is given.
 */
package com.xh.xzsq.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.FragmentListPagerAdapter;
import com.xh.xzsq.fragment.LongTextFragment;
import com.xh.xzsq.fragment.LongTextCataFragment;

import java.util.ArrayList;
import java.util.List;

public class LongTextWriteActivity extends BaseActivity {

    private TextView titleView;
    private TextView rightText;
    private ViewPager2 viewPager;
    private View backButton;
    private LinearLayout rootLayout;

    /**
     * 设置右侧文本可见性
     *
     * @param position 页码
     */
    private void updateRightVisibility(int position) {
        // Only pages 0 and 1 exist; any other position leaves the visibility unchanged.
        switch (position) {
            case 0:
                rightText.setVisibility(View.VISIBLE);
                break;
            case 1:
                rightText.setVisibility(View.GONE);
                break;
        }
    }

    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);
        titleView = (TextView) findViewById(R.id.m_title_tv);
        rightText = (TextView) findViewById(R.id.m_right_tv);
        viewPager = (ViewPager2) findViewById(R.id.viewpager);
        backButton = (View) findViewById(R.id.m_back_iv);
        backButton.setOnClickListener(v -> {onBackClick(v);});
        rightText.setOnClickListener(v -> {onRightClick(v);});
    }

    private void onRightClick(View v) {
        handleClick(v);
    }

    private void onBackClick(View v) {
        handleClick(v);
    }

    private void handleClick(View v) {
        // The back view and the right text share this handler and are told apart by view id.
        int id=v.getId();
        if(id==R.id.m_right_tv){
            Intent intent=new Intent(this,HistoryRecordsActivity.class);
            startActivity(intent);
        }else if(id==R.id.m_back_iv){
            finish();
        }
    }



    private void initPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(LongTextFragment.newInstance());
        fragments.add(LongTextCataFragment.newInstance());

        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateRightVisibility(position);
            }
        });
        // A limit of 2 keeps both pages alive. With user input off, pages change only through
        // setCurrentItem, which fires onPageSelected.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setUserInputEnabled(false);
    }


    @Override
    protected void setupBackButton() {
        // left empty on purpose
    }

    @Override
    protected void initView() {
        initViews();
        RxBus.get().register(this);
        ImmersionBar.with(this)
                .titleBar(rootLayout)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();
        titleView.setText("长文本写作");
        rightText.setText("历史记录");
        initPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_long_text_write;
    }

    public void showPage(int nextPage) {
        // Nothing happens once the activity is finishing. For example, showPage(0) selects page 1,
        // and the page callback then hides the right text.
        if (!isFinishing()) {
            viewPager.setCurrentItem(nextPage + 1);
        }
    }


}
