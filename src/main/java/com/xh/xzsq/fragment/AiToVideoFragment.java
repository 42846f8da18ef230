/*
 * Builds the screen where the user types narration text, picks a painting style and video settings
 * in a bottom dialog, and browses example videos before sending the text off to be split into
 * storyboard shots. onCreateView binds the views, registers on RxBus, fills the cached setting
 * labels and starts loading the example categories into a tabbed pager. The create button checks
 * for text and login, asks request "1172" for remaining quota, then sends request "1034" and opens
 * StoryboardActivity with the returned shots and selectedStyle. Setting dialogs and example pages
 * report back through the RxBus "refresh" and "video" tags, which update the cached labels, the
 * settings rows and the input.
 */
package com.xh.xzsq.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.creater.ExtractCopyActivity;
import com.xh.xzsq.activity.home.AIVideoActivity;
import com.xh.xzsq.activity.home.FuelBagActivity;
import com.xh.xzsq.activity.home.StoryboardActivity;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.adapter.BaseNavigatorAdapter;
import com.xh.xzsq.adapter.IndicatorAdapter;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.adapter.recyclerview.CartoonTweetStyleAdapter;
import com.xh.xzsq.adapter.recyclerview.SetVideoAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.CaptionStyleDialog;
import com.xh.xzsq.dialog.CommonDialog;
import com.xh.xzsq.dialog.MusicSelectDialog;
import com.xh.xzsq.dialog.SoundDialog;
import com.xh.xzsq.dialog.VideoSettingDialog;
import com.xh.media.manager.DataManager;
import com.xh.media.manager.TaskManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.manager.bean.Anchor;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.ApiRequest;
import com.xh.xzsq.network.bean.BaseNetListBean2;
import com.xh.xzsq.network.bean.Data;
import com.xh.xzsq.network.bean.DrawStylesInfo;
import com.xh.xzsq.network.bean.ExampleVideo;
import com.xh.xzsq.network.bean.ExampleVideoCategory;
import com.xh.xzsq.network.bean.PaintingStyleBean;
import com.xh.xzsq.network.bean.StoryboardBean;
import com.xh.xzsq.network.bean.TextBean;
import com.xh.xzsq.network.bean.VideoSettingBean;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.anchor.tts.AnchorManager;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.UmengUtil;
import com.xh.xzsq.utils.Utils;
import com.xh.xzsq.widget.ChineseNumberEditText;
import com.xh.xzsq.widget.CustomViewPager;
import com.xh.xzsq.widget.MyCommonNavigator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import callback.ApiCallback;
import callback.DataCallback;
import callback.ItemsClickListener;

import basedialog.BaseDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

public class AiToVideoFragment extends BaseFragment {

    /**
     * Passed as the event name on every UmengUtil report made from startCreate.
     */
    private final String eventName = "文生视频-分镜";
    /**
     * Filled only by loadExampleVideos with one ExampleVideoFragment per example category, in the
     * same order as the tab titles, and then handed to pagerAdapter.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    private MagicIndicator magicIndicator;
    private CustomViewPager exampleViewPager;
    private ImageView deleteIv;
    private RelativeLayout linkRl;
    private RelativeLayout settingRl;
    private ScrollView scrollView;
    private LinearLayout rootLl;    // 根布局
    private ChineseNumberEditText inputEt;
    private TextView sizeTv;
    private TextView oneKeyCreateTv;
    private DrawStylesInfo.DataInfo styleInfo;
    /**
     * Defaults to "0" in setupListeners and is overwritten by onVideo with the example's style id.
     * scrollToSelectedStyle passes it to selectById to find the list position.
     */
    private String styleId = null;      // 记录选中的画风ID
    /**
     * These four labels are kept on the fragment so they exist before the settings dialog is first
     * built. The refresh methods compute them, and initSettingList copies them into the rows each
     * time the dialog opens.
     */
    private String anchorName = null;   // 记录选中的主播名称
    private String ratioText = null;    // 记录视频比例文本
    private String musicName = null;    // 记录背景音乐名称
    private String subtitleSize = null; // 记录字幕设置文本
    ArrayList<Media> selectedMedia;
    MusicSelectDialog musicDialog;
    VideoSettingDialog videoDialog;
    /**
     * Rebuilt on every showSettingDialog call. The "show" and "hide" bus events dismiss it and
     * show it again, so it must have been opened at least once before those events arrive.
     */
    CommonDialog.AppDialogBuilder<CommonDialog.AppDialogBuilder<?>> settingDialog;
    private CartoonTweetStyleAdapter styleAdapter;
    /**
     * Filled from the same list given to styleAdapter, so an index here matches an adapter
     * position and the position saved as CommonSetting imgStyle.
     */
    private ArrayList<PaintingStyleBean> styles = new ArrayList<>();
    /**
     * Handed to StoryboardActivity. It stays null until a style list loads with a saved position
     * above 0, the user taps a style, or onVideo finds a matching id.
     */
    private PaintingStyleBean selectedStyle;
    private LinearLayoutManager layoutManager;
    private SetVideoAdapter settingAdapter;
    /**
     * Fixed row order: 0 voice, 1 ratio, 2 music, 3 subtitles. The click switch and the refresh
     * methods address rows by these indices.
     */
    private List<VideoSettingBean> settingItems = new ArrayList<>();    // 选项数据源

    /**
     * Must run after bindViews, because it uses inputEt and exampleViewPager. At this point
     * settingItems is still empty, so the refresh calls only fill the cached label fields.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        //刚进来时如果画风id 为空的话，默认为0
        if (StringUtil.isEmpty(styleId)) {
            styleId = "0";
        }
        refreshAnchor();
        refreshRatio();
        refreshMusic();
        refreshSubtitleSize();
        inputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLengthChanged(int count) {
                // The count comes from ChineseNumberEditText and is shown against a display cap of
                // 5000.
                sizeTv.setText(count + "/5000");
            }
        });

        //滑动冲突
        inputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the input can still scroll vertically, the parent ScrollView is kept from
                // stealing the drag, so the text scrolls instead of the page. ACTION_UP hands
                // touch interception back to the parent. Returning false keeps the EditText's own
                // cursor and selection handling.
                switch (v.getId()) {
                    case R.id.m_input_et:
                        if (Utils.canVerticalScroll(inputEt)) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                        break;
                }
                return false;
            }
        });

        exampleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Asks for a new layout pass on every page change, so the pager is measured again
                // for the page now shown.
                exampleViewPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The load is asynchronous. The adapter and layoutManager are created only in onSuccess, so
     * styleAdapter stays null until the first list arrives, and onStyleConfirm checks for that.
     */
    private void initStyleList(RecyclerView recyclerView) {
        DataManager dataManager = DataManager.getInstance();
        dataManager.loadPaintingStyles(new DataCallback<List<PaintingStyleBean>>() {
            private void onItemSelected(BaseQuickAdapter adapter, View view, int position) {
                // 选中判定
                styleAdapter.setSelectedPosition(position);
                selectedStyle = styles.get(position);
            }

            @Override
            public void onSuccess(List<PaintingStyleBean> styleList) {
                styles.clear();
                styles.addAll(styleList);
                // The saved position is only applied when it is above 0. Example: imgStyle 3 makes
                // selectedStyle styles.get(3), while 0 leaves selectedStyle as it was.
                if (!styles.isEmpty() && CommonSetting.instance().getImgStyle() > 0) {
                    selectedStyle = styles.get(CommonSetting.instance().getImgStyle());
                }
                styleAdapter = new CartoonTweetStyleAdapter();
                styleAdapter.setList(styleList);
                recyclerView.setAdapter(styleAdapter);
                // The saved position is highlighted even when it is 0.
                styleAdapter.setSelectedPosition(CommonSetting.instance().getImgStyle());
                styleAdapter.setOnItemClickListener((adapter, view, position) -> onItemSelected(adapter, view, position));
                layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(layoutManager);
                // Must run after layoutManager is assigned, because the posted scroll uses it.
                scrollToSelectedStyle(recyclerView);
            }

            @Override public void onFailed(String error) { showToast(error); }
        });
    }

    /**
     * Order matters: bindViews fills the view fields, RxBus registration lets the dialogs reach
     * this fragment, setupListeners fills the labels, and loadExampleVideos then fills the pager
     * asynchronously. Because the layout is inflated with a null parent, the root's layout_
     * attributes are not resolved against container.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_to_video, null);
        bindViews(view);
        // Paired with the unregister call in onDestroy.
        RxBus.get().register(this);
        setupListeners();
        loadExampleVideos();
        return view;
    }

    private void bindViews(View view) {
        // Starts loading the anchor voices from assets before setupListeners asks AnchorManager
        // for the current anchor.
        AnchorManager.getInstance().loadSoundsFromAssets(null);
        rootLl = view.findViewById(R.id.m_root_ll);
        scrollView = view.findViewById(R.id.m_scrollView);
        magicIndicator = view.findViewById(R.id.example_indicator);
        exampleViewPager = view.findViewById(R.id.example_viewpager);
        inputEt = view.findViewById(R.id.m_input_et);
        sizeTv = view.findViewById(R.id.m_size_tv);
        oneKeyCreateTv = view.findViewById(R.id.m_one_key_create_tv);
        deleteIv = view.findViewById(R.id.m_delete_iv);
        linkRl = view.findViewById(R.id.m_link_rl);
        settingRl = view.findViewById(R.id.m_setting_rl);

        // All four buttons route into onViewClick, which branches on the view id.
        deleteIv.setOnClickListener(this::onDeleteClick);
        oneKeyCreateTv.setOnClickListener(this::onOneKeyClick);
        linkRl.setOnClickListener(this::onLinkClick);
        settingRl.setOnClickListener(this::onSettingClick);
    }

    /**
     * The view argument is unused. A null dialog is ignored.
     */
    private static void dismissDialog(CommonDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onDeleteClick(View view) {
        onViewClick(view);
    }

    private void onLinkClick(View view) {
        onViewClick(view);
    }

    private void onSettingClick(View view) {
        onViewClick(view);
    }

    private void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.m_delete_iv) {
            Utils.showTip(getActivity(), "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                @Override
                public void onItemsClick(int position) {
                    // Position 1 is the second button, "清空", so only that button clears the text.
                    if (position == 1) {
                        inputEt.setText("");
                    }
                }
            });

        } else if (id == R.id.m_link_rl) {
            Intent intent = new Intent();
            UmengUtil.enterEvent("首页", "提取文案");
            intent.setClass(getActivity(), ExtractCopyActivity.class);
            startActivity(intent);

        } else if (id == R.id.m_setting_rl) {
            showSettingDialog();

        } else if (id == R.id.m_one_key_create_tv) {
            // The text is trimmed, so input made only of whitespace is rejected as empty.
            String inputStr = inputEt.getText().toString().trim();
            if (StringUtil.isEmpty(inputStr)) {
                showToast("请输入要生成的视频文案内容");
                return;
            }
            //先校验登录
            if (!UserManager.getInstance().isLogin()) {
                Utils.showTip(getActivity(), "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        // Position 1 is the "登录" button, which opens the login flow. The create
                        // request is not retried after login.
                        if (position == 1) {
                            Utils.goLogin(getActivity());
                        }
                    }
                });
                return;
            }

            // Reached only with non-empty text and a logged-in user.
            checkQuotaAndCreate(inputStr);
        }
    }

    /**
     * Sends an empty parameter object to request "1172" and reads remain_today_video_duration as
     * an int. Example: "120" is above 0 and starts creation, while "0" sends VIP users to buy a
     * fuel bag and everyone else to the membership purchase screen.
     */
    private void checkQuotaAndCreate(String text) {
        HashMap<String, String> params = new HashMap<>();
        // Gson serialises the empty map as "{}".
        String paramJson = new Gson().toJson(params);
        ApiClient2.request(getActivity(), "1172", paramJson, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Data data = GsonUtils.jsonToBean(result, Data.class);
                if (Integer.parseInt(data.data.remain_today_video_duration) > 0) {
                    startCreate(text);
                } else {
                    if (VipManager.getInstance().isVip()) {
                        showToast("请购买加油包后再使用");
                        startActivity(new Intent(getActivity(), FuelBagActivity.class));
                    } else {
                        showToast("请开通会员后再使用");
                        startActivity(new Intent(getActivity(), ChargeActivity.class));
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                showToast(error);
            }
        });
    }

    /**
     * selectById maps styleId to a position. The post defers the scroll until the list has laid
     * out children that can be measured. Offset example: width 1080 and first child height 200
     * give (540 - 200) / 2 = 170 px from the start edge. With no child yet, the height is 0 and
     * the offset is a quarter of the width.
     */
    private void scrollToSelectedStyle(RecyclerView recyclerView) {
        if (styleAdapter != null) {
            final int position = styleAdapter.selectById(styleId);  // 滚动到选中画风的项
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // 设置选中项为列表焦点
                    View child = recyclerView.getChildCount() > 0 ? recyclerView.getChildAt(0) : null;
                    int childHeight = child != null ? child.getHeight() : 0;
                    int recyclMeasuredWidth = recyclerView.getMeasuredWidth();
                    int offset = (recyclMeasuredWidth / 2 - childHeight) / 2;
                    layoutManager.scrollToPositionWithOffset(position, offset);
                }
            });
        }
    }

    /**
     * Each category adds a fragment and a title in the same loop, so tab i always labels page i.
     */
    private void loadExampleVideos() {
        List<String> titles = new ArrayList<>();

        DataManager dataManager = DataManager.getInstance();
        dataManager.loadExampleVideos(new DataCallback<List<ExampleVideoCategory>>() {
            @Override
            public void onSuccess(List<ExampleVideoCategory> categories) {
                fragments.clear();
                for (ExampleVideoCategory category : categories) {
                    String categoryName = category.getCategoryName();
                    List<ExampleVideo> list = category.getList();

                    ExampleVideoFragment fragment = new ExampleVideoFragment();
                    fragment.addVideos(list);
                    fragments.add(fragment);

                    titles.add(categoryName);
                }


                // The result can arrive after the fragment is detached, and
                // getChildFragmentManager requires an attached fragment, so the pager is only
                // built when isAdded is true.
                if (isAdded()) {
                    pagerAdapter = new PagerAdapter(getChildFragmentManager());
                    pagerAdapter.setFragments(fragments);
                    exampleViewPager.setAdapter(pagerAdapter);
                    // Sets the offscreen limit to the page count, so every category page stays
                    // alive once created.
                    exampleViewPager.setOffscreenPageLimit(fragments.size());
                    exampleViewPager.setCurrentItem(0);

                    Context context = getContext();
                    if (context != null) {
                        MyCommonNavigator commonNavigator = new MyCommonNavigator(context);
                        commonNavigator.setSkimOver(true);
                        BaseNavigatorAdapter navigatorAdapter = new IndicatorAdapter();
                        navigatorAdapter.setViewPager(exampleViewPager);
                        navigatorAdapter.setTitles(titles);
                        commonNavigator.setAdapter(navigatorAdapter);
                        magicIndicator.setNavigator(commonNavigator);

                        // Links the pager's scroll and selection events to the indicator so the
                        // tab highlight follows swipes.
                        ViewPagerHelper.bind(magicIndicator, exampleViewPager);
                    }
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    /**
     * Refuses to start while TaskManager reports a running task. Every callback path calls
     * hideLoading first, so the loading view never outlives the request.
     */
    private void startCreate(String text) {
        if (TaskManager.getInstance().isRunning()) {
            com.hjq.toast.Toaster.show("已有正在执行的任务");
            return;
        }
        showLoading("分镜中...");

        HashMap<String, String> params = new HashMap<>();
        // Request "1034" takes type "1" and the trimmed input text.
        params.put("type", "1");
        params.put("text", text);
        ApiRequest.requestBeanChecked(getContext(), "1034", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                hideLoading();
                Gson g= GsonUtils.buildGson();
                // The anonymous TypeToken subclass keeps the generic argument StoryboardBean,
                // which erasure would otherwise drop, so Gson can build the typed list.
                Type type = new TypeToken<BaseNetListBean2<StoryboardBean>>(){}.getType();
                BaseNetListBean2<StoryboardBean> bean=g.fromJson(result, type);
                // selectedStyle may still be null here if no style was ever loaded or chosen.
                StoryboardActivity.start(getContext(),bean.getData(), selectedStyle,text,"高级创作");
                UmengUtil.useEventMapUserUse(UserManager.userId, "成功", eventName);
            }

            @Override
            public void onFailed(String code, List<String> lists) {
                hideLoading();
                // The try covers a null or empty word list, so a bare failure code cannot crash
                // the callback.
                try {
                    showToast("敏感词：" + lists.get(0));
                    UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + lists.get(0), eventName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String msg) {
                hideLoading();
                // An empty message falls back to a generic sensitive-word notice. The raw msg is
                // still reported to UmengUtil.
                if (StringUtil.isEmpty(msg)) {
                    showToast("文本包含敏感词，请修改后进行下一步");
                } else {
                    showToast(msg);
                }
                UmengUtil.useEventMapUserUse("-1", UserManager.userId, msg, eventName);
            }
        });
    }

    /**
     * Rebuilds the four rows on every dialog open from the cached labels. The voice row keeps ""
     * unless anchorName is set, while the other three take their labels as they are.
     */
    private void initSettingList(RecyclerView recyclerView) {
        settingItems.clear();
        settingItems.add(new VideoSettingBean(R.mipmap.icon_sound_setting, "配音选择", ""));
        settingItems.add(new VideoSettingBean(R.mipmap.icon_size_setting, "视频比例", ""));
        settingItems.add(new VideoSettingBean(R.mipmap.icon_music_setting, "背景音乐", ""));
        settingItems.add(new VideoSettingBean(R.mipmap.icon_text_setting, "字幕设置", ""));

        if (!StringUtil.isEmpty(anchorName)) {
            settingItems.get(0).setValue(anchorName);
        }
        settingItems.get(1).setValue(ratioText);
        settingItems.get(2).setValue(musicName);
        settingItems.get(3).setValue(subtitleSize);

        settingAdapter = new SetVideoAdapter();
        settingAdapter.setList(settingItems);
        settingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                switch (position) {
                    case 0:
                        SoundDialog.newInstance(AiToVideoFragment.this).show(getChildFragmentManager(), "SoundDialog");
                        break;
                    case 1:
                        // Requires the host activity to be AIVideoActivity, since the cast throws
                        // ClassCastException otherwise.
                        videoDialog =VideoSettingDialog.getInstance((AIVideoActivity) getActivity());
                        videoDialog.show(getChildFragmentManager(), "VideoDialog");
                        break;

                    case 2:
                        musicDialog =  MusicSelectDialog.newInstance(AiToVideoFragment.this);
                        musicDialog.show(getChildFragmentManager(), "MusiceBackgroundDialog");
                        break;
                    case 3:
                        CaptionStyleDialog.newInstance(AiToVideoFragment.this).show(getChildFragmentManager(), "CaptionDialog");
                        break;
                }
            }
        });
        recyclerView.setAdapter(settingAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Views are looked up through the builder before show. initSettingList fills its rows at once,
     * while initStyleList fills the style row only when its asynchronous load returns.
     */
    private void showSettingDialog() {
        settingDialog = new CommonDialog.AppDialogBuilder<>(getActivity())
                .setContentView(R.layout.dialog_setting)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.close_iv, (dialog, view) -> dismissDialog(dialog, view))
                .setOnClickListener(R.id.m_sure_tv, (dialog, view) -> onStyleConfirm(dialog, view));

        RecyclerView styleRv = (RecyclerView) settingDialog.findViewById(R.id.style_rv);    // 风格列表
        initStyleList(styleRv);

        RecyclerView settingRv = (RecyclerView) settingDialog.findViewById(R.id.setting_rv);    // 设置列表
        initSettingList(settingRv);

        settingDialog.show();
    }

    /**
     * Saves the adapter's selected position as imgStyle, which initStyleList reads back the next
     * time the dialog opens. Nothing is saved when the style list never loaded.
     */
    private void onStyleConfirm(CommonDialog dialog, View view) {
        if (dialog != null) {
            if (styleAdapter != null) {
                // 保存风格选项
                CommonSetting.instance().setImgStyle(styleAdapter.getSelectedPosition());
            }

            dismissDialog(dialog, view);
        }
    }

    /**
     * Reads the current anchor's name, looks that name up again through findAnchorByName, and
     * takes the name from the result. When there is no current anchor, the previous anchorName is
     * kept.
     */
    @SuppressLint("SetTextI18n")
    private void refreshAnchor() {
        Anchor anchor = AnchorManager.getInstance().getCurrentAnchor();
        if (anchor != null && anchor.getDetail()!=null&&anchor.getDetail().getAnchor()!=null) {
            String anchorName1 = anchor.getDetail().getAnchor().getName();
            Anchor anchor1 = AnchorManager.getInstance().findAnchorByName(anchorName1);
            anchorName = anchor1.getDetail().getAnchor().getName();
        }
        // Rows exist only after the dialog has been opened. Before that, only the cached field
        // changes.
        if (settingItems.size() > 0) {
            // 如果之前有记录名字
            if (!StringUtil.isEmpty(anchorName)) {
                settingItems.get(0).setValue(anchorName);
            }
            if (settingAdapter != null) {
                settingAdapter.notifyItemChanged(0);
            }
        }
    }

    /**
     * Indexes the aspect ratio list with the saved ratio position and shows that entry's title.
     * The "srt" bus event lands here.
     */
    private void refreshRatio() {
        // 从 DataManager 取数据
        TextBean textBean = (TextBean) DataManager.getInstance().getVideoAspectRatios().get(CommonSetting.instance().getVideoRadioPosition());
        ratioText = textBean.title;
        if (settingItems.size() > 1) {
            // 如果之前有记录比例
            if (!StringUtil.isEmpty(ratioText)) {
                settingItems.get(1).setValue(ratioText);
            }
            if (settingAdapter != null) {
                settingAdapter.notifyItemChanged(1);
            }
        }
    }

    private void refreshMusic() {
        musicName = CommonSetting.instance().getBackgroundMusicName();
        // Shows "无" when no name is saved or background music is switched off. Example: a saved
        // name with getIsBackgroundMusic false still shows "无".
        if (StringUtil.isEmpty(musicName) || !CommonSetting.instance().getIsBackgroundMusic()) {
            musicName = "无";
        }
        if (settingItems.size() > 2) {
            settingItems.get(2).setValue(musicName);
            if (settingAdapter != null) {
                settingAdapter.notifyItemChanged(2);
            }
        }
    }

    private void refreshSubtitleSize() {
        // 从 CommonSetting 中取字幕大小
        subtitleSize = CommonSetting.instance().getSrtSize() + "px";
        boolean isOpenSrt = CommonSetting.instance().getIsSrt();
        if (!isOpenSrt) {
            subtitleSize = "关";
        }
        // The check size() > 3 guarantees that row 3 exists before it is written.
        if (settingItems.size() > 3) {
            settingItems.get(3).setValue(subtitleSize);
            if (settingAdapter != null) {
                settingAdapter.notifyItemChanged(3);
            }
        }
    }

    private void onOneKeyClick(View view) {
        onViewClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Dispatches on event.type. "show" dismisses the settings dialog and "hide" shows it again,
     * while other types update one label each. Unknown types are ignored.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("refresh"),
            }
    )
    public void onRefresh(BusEvent event) {
        switch (event.type) {
            case "anchor":
                refreshAnchor();
                break;
            case "srt":
                refreshRatio();
                break;
            case "show":
                settingDialog.dismiss();
                break;
            case "hide":
                settingDialog.show();
                break;
            case "music":
                refreshMusic();
                break;
            case "caption":
                refreshSubtitleSize();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setVideoDialog(VideoSettingDialog videoDialog) {
        this.videoDialog = videoDialog;
    }

    public VideoSettingDialog getVideoDialog() {
        return videoDialog;
    }

    /**
     * Filled by an example page: copies its text and style id into the form. The loop compares ids
     * as strings against the loaded styles, and the last match wins. If styles has not loaded yet,
     * only styleId changes, and scrollToSelectedStyle uses it later.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("video")}
    )
    public void onVideo(ExampleVideo exampleVideo) {
        if (exampleVideo != null) {
            // Scrolls the content to a y equal to the ScrollView's own top offset in its parent.
            scrollView.scrollTo(0, scrollView.getTop());
            inputEt.setText(exampleVideo.getExample_text());
            styleId = exampleVideo.getStyle_id();

            for (int i = 0; i < styles.size(); i++) {
                if (("" + styles.get(i).getId()).equals(styleId)) {
                    selectedStyle = styles.get(i);
                }
            }
        }
    }

}
