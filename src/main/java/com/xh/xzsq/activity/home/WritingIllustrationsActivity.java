/*
 * Runs a screen where the user types an article request, or taps one of the scrolling examples,
 * and then starts generation of an illustrated article. Every click listener passes its view to
 * handleClick, which branches on the view id. The generate branch trims the text, requires it to
 * be non-empty, requires a login, and calls Utils.writeRequestHelp. On success, goToResult hands
 * the saved content to ResultShowActivity. Picked images come back through onActivityResult and go
 * on to CropActivity. An RxBus subscription, registered in initView and removed in onDestroy,
 * restores draft text when a "refresh" event arrives.
 */
package com.xh.xzsq.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dmcbig.mediapicker.entity.Media;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.sunfusheng.marqueeview.MarqueeView;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.creater.CropActivity;
import com.xh.xzsq.activity.creater.ResultShowActivity;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.xzsq.network.bean.ParamsInfos;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.UmengUtil;
import com.xh.xzsq.utils.Utils;
import com.xh.xzsq.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.List;

import callback.ItemsClickListener;
import callback.WriteRequestCallback;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

/**
 * Binds its views and listeners in initView; getLayoutId supplies the layout that those
 * findViewById calls search.
 */
public class WritingIllustrationsActivity extends BaseActivity {
    private LinearLayout m_root_ll;
    private TextView m_title_tv;
    private View m_back_iv;
    private TextView m_right_tv;
    private View m_create_tv;
    private View m_delete_ll;

    private TextView m_size_tv;//字数统计

    private TextView m_tips_tv;//提示文本

    private TextView m_prompt_tv;
    private View photo_fetch_ll;
    private MarqueeView marquee_view;


    /**
     * Reports its count through OnEditListener, which drives the m_size_tv counter.
     */
    private ChineseNumberEditText m_input_et;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_writing_illustrations;
    }


    //选中的图片
    ArrayList<Media> selectedMedia;
    /**
     * Path of the first picked media item, forwarded to CropActivity.
     */
    String imagePath;

    /**
     * Holds -1 while no example is chosen. selectExample sets it, clearing the text resets it, and
     * goToResult puts it in the analytics event name.
     */
    private int selectedIndex = -1;

    /**
     * Example prompts; a marquee click position is used directly as an index into this list.
     */
    List<String> infos = new ArrayList<>();
    /**
     * Saved when generate is tapped, because goToResult runs later from the request callback and
     * reads it from here.
     */
    String content;

    /**
     * Single dispatcher for every clickable view, chosen by view id; an id not listed falls
     * through and does nothing.
     */
    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.m_prompt_tv) {
            showTipsPopup();
        } else if (id == R.id.m_delete_ll) {//删除按钮
            Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                @Override
                public void onItemsClick(int position) {
                    // Position 1 is the second button, "清空"; clearing also forgets the chosen
                    // example so analytics no longer credits it.
                    if (position == 1) {
                        selectedIndex = -1;
                        m_input_et.setText("");
                    }
                }
            });

        } else if (id == R.id.photo_fetch_ll) {
            DialogHelper.showSelectImageDialog(this);
        } else if (id == R.id.m_right_tv) {
            startActivity(new Intent(this, HistoryRecordsActivity.class));
        } else if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_create_tv) {//生成按钮
            // Trimmed first, so input made only of whitespace counts as empty and gets the prompt
            // toast.
            content = m_input_et.getText().toString().trim();
            if (StringUtil.isEmpty(content)) {
                ToastUtils.showToast(this, "请输入您的文章需求!");
            } else {
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(WritingIllustrationsActivity.this);
                            }
                        }
                    });
                    // Returning here means no request is sent for a user who isn't logged in,
                    // whichever button they pick.
                    return;
                }
                Utils.writeRequestHelp(1, new WriteRequestCallback() {
                    @Override
                    public void onSuccess(int retCode) {
                        goToResult();
                    }

                    @Override
                    public void onError(int retCode) {
                        // Only codes 3 and 5 get feedback; any other error code leaves the screen
                        // silent.
                        if (retCode == 3) {
                            ToastUtils.showToast(WritingIllustrationsActivity.this, R.string.today_trial_procedure);
                        } else if (retCode == 5) {
                            ToastUtils.showToast(WritingIllustrationsActivity.this, R.string.trial_procedure);
                            Intent intent = new Intent();
                            intent.setClass(WritingIllustrationsActivity.this, ChargeActivity.class);
                            // Opens ChargeActivity with extra "index" set to 1 after the trial
                            // message.
                            intent.putExtra("index", 1);
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    private void onBackClick(View view) {
        handleClick(view);
    }

    /**
     * Fills the input with the chosen example and puts the cursor at the end; e.g. position 2
     * gives "写一篇春游100字日记", 11 characters, so the selection is 11.
     */
    private void selectExample(int position, TextView textView) {
        selectedIndex = position;
        String str = infos.get(position);
        m_input_et.setText(str);
        m_input_et.setSelection(str.length());
    }

    private void onCreateClick(View view) {
        handleClick(view);
    }

    private void onPromptClick(View view) {
        handleClick(view);
    }

    private void initEditListener() {
        m_input_et.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLengthChanged(int num) {
                // The count comes from ChineseNumberEditText; e.g. 120 shows "120/500".
                m_size_tv.setText(num + "/500");
            }
        });
    }

    /**
     * 恢复草稿信息
     */
    private void restoreDraft() {
        // Returns early when the input view isn't bound, since this method runs from a bus event.
        if (m_input_et == null) {
            return;
        }
        // Reads the draft text saved under "crop_txt"; when the stored value is empty, the current
        // text is kept.
        String infoTxt = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(infoTxt)) {
            m_input_et.setText(infoTxt);
        }
        int length = m_input_et.getText().toString().length();
        if (length < 0) {
            length = 0;
        }
        // Places the cursor after the last character, whether or not a draft was restored.
        m_input_et.setSelection(length);
    }


    private void showTipsPopup() {

        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View inflate = mLayoutInflater.inflate(R.layout.dialog_write_ill_tips, null);
        // Sized to its content and anchored under m_prompt_tv, shifted 20 pixels to the left.
        PopupWindow mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        // A background together with outside-touchable lets a tap outside the popup close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOutsideTouchable(true);
        //指定 PopupWindow 的显示位置
        mPopupWindow.showAsDropDown(m_prompt_tv, -20, 0);
    }

    /**
     * 填充示例
     */
    private void initExamples() {
        infos.add("传承与创新：桂花手表的故事");
        infos.add("帮我写一篇关于民俗文化与节日庆典主题的公众号文章");
        infos.add("写一篇春游100字日记");
        // Cycles the examples with bottom-in and top-out animations from the marquee library.
        marquee_view.startWithList(infos, com.sunfusheng.marqueeview.R.anim.anim_bottom_in, com.sunfusheng.marqueeview.R.anim.anim_top_out);
        marquee_view.setOnItemClickListener((position, textView) -> selectExample(position, textView));
    }

    /**
     * 跳转到结果页面
     */
    private void goToResult() {
        // Sends no conditions, only the request text captured when generate was tapped.
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.conditions = new ArrayList();
        paramsInfos.content = content;
        // The event name carries the example index when one was used; e.g. index 1 gives
        // "图文创作,示例1", and -1 gives just "图文创作".
        UmengUtil.useEvent("图文创作" + (selectedIndex == -1 ? "" : (",示例" + selectedIndex)));

        //最终添加文字进入
        Intent intent = new Intent(this, ResultShowActivity.class);
        // The fixed key "1079" and the params object are the extras ResultShowActivity receives.
        intent.putExtra("key", "1079");
        intent.putExtra("key_index", paramsInfos);
        intent.putExtra("from", "文章配图");
        startActivity(intent);
        // Hides the loading indicator once the result screen has been launched.
        dismissLoading();
    }

    @Override
    protected void initView() {
        m_root_ll = (LinearLayout) findViewById(R.id.m_root_ll);
        m_title_tv = (TextView) findViewById(R.id.m_title_tv);
        m_size_tv = (TextView) findViewById(R.id.m_size_tv);
        //输入区域
        m_input_et = (ChineseNumberEditText) findViewById(R.id.m_input_et);

        m_tips_tv = (TextView) findViewById(R.id.m_tips_tv);//提示词语

        m_prompt_tv = (TextView) findViewById(R.id.m_prompt_tv);//可用指令

        marquee_view = findViewById(R.id.marquee_view);

        m_back_iv = findViewById(R.id.m_back_iv);
        m_back_iv.setOnClickListener(view -> onBackClick(view));

        m_right_tv = (TextView) findViewById(R.id.m_right_tv);
        m_right_tv.setOnClickListener(view -> onRightClick(view));


        m_create_tv = findViewById(R.id.m_create_tv);
        m_create_tv.setOnClickListener(view -> onCreateClick(view));

        m_delete_ll = findViewById(R.id.m_delete_ll);
        m_delete_ll.setOnClickListener(view -> onDeleteClick(view));

        photo_fetch_ll = findViewById(R.id.photo_fetch_ll);
        photo_fetch_ll.setOnClickListener(view -> onPhotoFetchClick(view));

        m_prompt_tv.setOnClickListener(view -> onPromptClick(view));


        // Registers for the "refresh" subscription in onRefresh; onDestroy must unregister it,
        // because the bus would otherwise keep this activity.
        RxBus.get().register(this);//草稿切换消息
        ImmersionBar.with(this).titleBar(m_root_ll)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();

        m_title_tv.setText("文章配图");

        m_right_tv.setText("历史记录");

        // The tips text is hidden only for a logged-in VIP user; everyone else sees it.
        if (UserManager.getInstance().isLogin() && VipManager.getInstance(this).isVip()) {
            m_tips_tv.setVisibility(View.GONE);
        } else {
            m_tips_tv.setVisibility(View.VISIBLE);
        }
        // Attaches the counter listener before the examples start, so text set by a later example
        // tap updates the count.
        initEditListener();
        initExamples();
    }

    private void onDeleteClick(View view) {
        handleClick(view);
    }

    private void onRightClick(View view) {
        handleClick(view);
    }

    private void onPhotoFetchClick(View view) {
        handleClick(view);
    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 66 is handled here; other results just go to the superclass.
        if (requestCode == 66) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                // Only the first selected item is cropped; any further selections are ignored.
                if (selectedMedia.size() > 0) {
                    imagePath = selectedMedia.get(0).path;
                    Intent intent = new Intent();
                    intent.setClass(this, CropActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    startActivity(intent);
                }
            } else {
                showError("视频文件出错，请重新选择文件！");
            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        RxBus.get().unregister(this);
    }


    /**
     * 草稿切换时候，更新所有信息
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(BusEvent busEvent) {
        String type = busEvent.type;
        // Only the "camera_sysc" type reloads the draft; other refresh types are ignored on this
        // screen.
        if (type.equals("camera_sysc")) {
            restoreDraft();
        }
    }


}
