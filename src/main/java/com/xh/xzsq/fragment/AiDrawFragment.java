/*
 * Collects a text prompt, a style and an image ratio, checks login and membership or trial status,
 * then sends a drawing request and opens the result screen on success. onCreateView binds the
 * views, registers with RxBus and fills three horizontal lists (example prompts, styles, ratios);
 * onDestroy unregisters. The selected style id and ratio are read from their adapters only when
 * the user submits. A successful draw and a "refresh" bus event of type "userinfo" both re-run
 * updateAisleVisibility, which shows the free-count labels for VIP users and fetches the count.
 * Network callbacks check isVisible before touching views.
 */
package com.xh.xzsq.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.xh.baseutils.utils.PhoneUtils;
import com.xh.xzsq.fragment.BaseFragment;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.creater.AIDrawResultActivity;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.adapter.recyclerview.ExampleAdapter;
import com.xh.xzsq.adapter.recyclerview.RatioAdapter;
import com.xh.xzsq.adapter.recyclerview.StyleAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.media.manager.AccountManager;
import com.xh.media.manager.TrialManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.network.ActionRecorder;
import com.xh.xzsq.network.ApiClient;
import com.xh.xzsq.network.bean.AIDrawBean;
import com.xh.xzsq.network.bean.FreeNumBean;
import com.xh.xzsq.network.bean.TextBean;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.UmengUtil;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import callback.ApiCallback;
import callback.ItemsClickListener;

public class AiDrawFragment extends BaseFragment {

    /**
     * Upper bound on prompt length, enforced by the text watcher in setupViews and shown as the
     * counter's denominator, e.g. "12/255".
     */
    private final int maxLength = 255;
    /**
     * 剩余免费次数
     */
    private int freeCount = 0;


    private NestedScrollView nestedScrollView;
    private EditText inputEt;
    private LinearLayout describeLl;
    private TextView numberTv;
    private TextView aisleTv;
    private TextView aisleTv2;
    private View submitGv;
    private View clearTv;


    private RecyclerView exampleRv;
    private ExampleAdapter exampleAdapter;
    /**
     * -1 means no example is recorded; startGenerate leaves the example part out of the analytics
     * text when it is -1, and the clear dialog resets it to -1.
     */
    private int exampleIndex = -1;

    private RecyclerView styleRv;
    private StyleAdapter styleAdapter;


    private RecyclerView pictureScaleRv;
    private RatioAdapter ratioAdapter;

    /**
     * 加载产品剩余免费次数
     */
    private void loadFreeNum() {
        // Skips the request while the fragment is hidden, since the only use of the result is the
        // aisleTv2 label.
        if (!isVisible()) {
            return;
        }
        // Both outcomes hand the label update to post instead of touching the view inside the
        // callback.
        new ApiClient().获取剩余免费次数(new ApiCallback() {


            @SuppressLint("StringFormatMatches")
            @Override
            public void onSuccess(final String result) {

                // Re-checked because the fragment may have been hidden while the request was in
                // flight; the failure path has no such check.
                if (!isVisible()) {
                    return;
                }
                post(() -> showFreeNum(result));
            }

            @Override
            public void onFailed(String result) {
                post(() -> showFreeNumError());
            }
        });
    }

    /**
     * A null data block shows "0" and leaves freeCount as it was; otherwise the results string is
     * parsed into freeCount and also shown unchanged, e.g. "3" gives freeCount 3 and a label
     * formatted with "3".
     */
    private void showFreeNum(String result) {
        FreeNumBean freeNumBean = GsonUtils.jsonToBean(result, FreeNumBean.class);
        if (freeNumBean.getData() == null) {
            aisleTv2.setText(getString(R.string._60s_0, "0"));
        } else {
            freeCount = Integer.parseInt(freeNumBean.getData().getResults());
            aisleTv2.setText(getString(R.string._60s_0, freeNumBean.getData().getResults()));
        }
    }

    private void showFreeNumError() {
        aisleTv2.setText(getString(R.string._60s_0, "0"));
    }

    /**
     * Selection is kept inside RatioAdapter; startGenerate reads it back through getSelected when
     * building the request.
     */
    private void onRatioClick(RecyclerView parent, View itemView, int position) {
        ratioAdapter.select(position);
    }

    /**
     * Each row pairs a primary style with a second style in the same item, clicked through ll and
     * ll2; the id of the selected one is what startGenerate sends as "styles". The last row has no
     * second style (null).
     */
    private List<TextBean> createExamples() {
        List<TextBean> styles = new ArrayList<>();
        styles.add(new TextBean(401, "不限定", R.mipmap.ic_ai_draw_example, true, new TextBean(202, "怪兽风格", R.mipmap.ic_ai_draw_example_gsfg)));
        styles.add(new TextBean(201, "日系动漫", R.mipmap.ic_ai_draw_example_rxdm, new TextBean(301, "游戏卡通手绘", R.mipmap.ic_ai_draw_example_yxktsh)));
        styles.add(new TextBean(101, "水墨", R.mipmap.ic_ai_draw_example_sm, new TextBean(102, "概念艺术", R.mipmap.ic_ai_draw_example_gnys)));
        styles.add(new TextBean(103, "油画", R.mipmap.ic_ai_draw_example_yh, new TextBean(104, "水彩画", R.mipmap.ic_ai_draw_example_sch)));
        styles.add(new TextBean(106, "厚涂", R.mipmap.ic_ai_draw_example_ht, new TextBean(107, "插图", R.mipmap.ic_ai_draw_example_ct)));
        styles.add(new TextBean(108, "剪纸风格", R.mipmap.ic_ai_draw_example_jzfg, new TextBean(109, "印象派", R.mipmap.ic_ai_draw_example_yxp)));
        styles.add(new TextBean(110, "2.5D人物", R.mipmap.ic_ai_draw_example_rw, new TextBean(111, "肖像画", R.mipmap.ic_ai_draw_example_xxh)));
        styles.add(new TextBean(112, "黑白素描", R.mipmap.ic_ai_draw_example_hbsm, new TextBean(113, "赛博朋克", R.mipmap.ic_ai_draw_example_sbpk)));
        styles.add(new TextBean(114, "科幻风格", R.mipmap.ic_ai_draw_example_khfg, null));
        return styles;
    }

    /**
     * Must run before setupViews, which uses every field assigned here.
     */
    private void bindViews(View view) {
        nestedScrollView = view.findViewById(R.id.nested_scrollview);
        inputEt = view.findViewById(R.id.input_et);
        exampleRv = view.findViewById(R.id.example_rv);
        styleRv = view.findViewById(R.id.style_rv);
        pictureScaleRv = view.findViewById(R.id.picture_scale_rv);
        describeLl = view.findViewById(R.id.describe_ll);
        numberTv = view.findViewById(R.id.number_tv);
        aisleTv = view.findViewById(R.id.aisle_tv);
        aisleTv2 = view.findViewById(R.id.aisle_tv2);
        submitGv = view.findViewById(R.id.submit_gv);
        clearTv = view.findViewById(R.id.clear_tv);

        // Both buttons go through onViewClick, which branches on the view id.
        submitGv.setOnClickListener(this::onSubmitClick);
        clearTv.setOnClickListener(this::onClearClick);


    }

    /**
     * The second argument picks which style in the row is selected: 2 for the secondary (ll2) and
     * 1 for the primary (ll).
     */
    private void onStyleSecondaryClick(RecyclerView parent, View itemView, int position) {
        styleAdapter.select(position, 2);
    }

    private void onStyleClick(RecyclerView parent, View itemView, int position) {
        styleAdapter.select(position, 1);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupViews() {
        // Example prompts come from a string array resource; onExampleClick copies the tapped one
        // into the input.
        String[] titles = getResources().getStringArray(R.array.ai_draw_example);

        exampleAdapter = new ExampleAdapter(requireContext());
        exampleAdapter.setData(Arrays.asList(titles));
        exampleAdapter.setOnItemClickListener(this::onExampleClick);
        exampleRv.setAdapter(exampleAdapter);
        exampleRv.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));


        styleAdapter = new StyleAdapter(requireContext());
        styleAdapter.setData(createExamples());
        styleAdapter.setOnItemChildClickListener(R.id.ll, this::onStyleClick);
        styleAdapter.setOnItemChildClickListener(R.id.ll2, this::onStyleSecondaryClick);
        styleRv.setAdapter(styleAdapter);
        styleRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        ratioAdapter = new RatioAdapter(getContext());
        ratioAdapter.setData(createRatios());
        ratioAdapter.setOnItemClickListener(this::onRatioClick);
        pictureScaleRv.setAdapter(ratioAdapter);
        pictureScaleRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        inputEt.setOnTouchListener(this::onScrollTouch);

        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Reads the whole text rather than the changed range. Over 255 characters it keeps
                // the first 255 and writes them back, which fires this watcher again with a valid
                // length, then shows a dialog. Pasting 300 characters leaves 255 and the counter
                // "255/255".
                String str = inputEt.getText().toString();
                if (str.length() > maxLength) {
                    str = str.substring(0, maxLength);
                    inputEt.setText(str);
                    DialogHelper.showMessageDialog(requireActivity(), null, "您输入的字数超过最大支持字数" + maxLength + "字，已经为您截短！");
                }
                numberTv.setText(str.length() + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Installs the touch handler that lets the input scroll inside the NestedScrollView.
        inputEt.setOnTouchListener(this::onInputTouch);

        // Sets the free-count labels for the current VIP state and, for VIPs, starts loading the
        // count.
        updateAisleVisibility();
    }

    private void onExampleClick(RecyclerView parent, View itemView, int position) {
        if (exampleAdapter.getData() != null) {
            // Replaces the whole input with the example and moves the cursor to its end, e.g. a
            // 20-character example puts the cursor at 20.
            inputEt.setText(exampleAdapter.getData().get(position));
            exampleIndex = position;
            int position2 = inputEt.getText().toString().length();
            inputEt.setSelection(position2);
        }
    }

    private void onViewClick(View v) {
        if (v.getId() == R.id.submit_gv) {
            // Login is checked before membership. A non-VIP user with no trial uses left is sent
            // to ChargeActivity; a VIP, or a non-VIP with at least one trial use left, goes on to
            // startGenerate.
            if (UserManager.getInstance().isLogin()) {
                if (!VipManager.getInstance(getActivity()).isVip() && TrialManager.getInstance().getRemainCount() <= 0) {
                    showError("你还不是会员，请开通会员再使用");
                    Intent intent = new Intent(requireActivity(), ChargeActivity.class);
                    startActivity(intent);
                } else {
                    startGenerate();
                }

            } else {
                Utils.goLogin(getActivity());
            }
        } else if (v.getId() == R.id.clear_tv) {//清空
            Utils.showTip(requireActivity(), "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                @Override
                public void onItemsClick(int pos) {
                    // pos 1 is the "清空" button. Clearing also resets exampleIndex, and setText("")
                    // fires the watcher so the counter shows "0/255".
                    if (pos == 1) {
                        exampleIndex = -1;
                        inputEt.setText("");

                    }
                }
            });
        }

    }

    private void startGenerate() {
        // Validation order is empty text, PhoneUtils.isValidContent, then login; each failure
        // returns before the loading indicator is shown.
        String content = inputEt.getText().toString();
        if (StringUtil.isEmpty(content)) {
            showError("请输入具体描述");
            return;
        }

        if (!PhoneUtils.isValidContent(content)) {
            showError("请输入具体描述");
            return;
        }

        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(requireActivity());
            return;
        }

        // Analytics text carries the example index only when one is recorded, followed by the
        // prompt.
        UmengUtil.useEvent("AI绘画,文生图-生成作品 " + (exampleIndex == -1 ? "" : ",示例 " + exampleIndex) + ", 输入文案 " + content);

        showLoading("生成中");

        HashMap<String, String> map = new HashMap<>();
        // Request parameters are the prompt, the selected style's numeric id, and the ratio text
        // with x turned into a colon, e.g. "768x1024" becomes "768:1024".
        map.put("prompt", content);
        map.put("styles", styleAdapter.getSelected().id + "");
        map.put("resolution", ratioAdapter.getSelected().text.replace("x", ":"));
        new ApiClient().createAiDraw(map, new ApiCallback() {


            @Override
            public void onFailed(String result) {
                // The failure text from the callback is shown to the user as-is.
                hideLoading();
                showError(result);

            }

            @Override
            public void onSuccess(String result) {
                // Hides the loading indicator, then skips the remaining UI work when the fragment is
                // no longer visible.
                hideLoading();
                if (!isVisible()) {
                    return;
                }
                // The raw response is searched for "illegalTexts" before parsing; a match is
                // treated as a rejected prompt.
                if (result.contains("illegalTexts")) {
                    showError("您输入的内容包含敏感词，请重新输入");
                    return;
                }

                Activity activity = getActivity();

                if (activity != null && !activity.isFinishing()) {
                    AIDrawBean aiDrawBean = GsonUtils.jsonToBean(result, AIDrawBean.class);
                    // Code 200 records action 4, opens AIDrawResultActivity with the results as
                    // "TITLE" and the prompt as "TEXT", then refreshes the free-count labels. Code
                    // 406 goes to AccountManager.handleExpired with the stored login info, and any
                    // other code shows the server message.
                    if (aiDrawBean.getCode() == 200) {

                        new ActionRecorder(activity).record(4);
                        Intent intent = new Intent(activity, AIDrawResultActivity.class);
                        intent.putExtra("TITLE", aiDrawBean.getData().getResults());
                        intent.putExtra("TEXT", content);
                        startActivity(intent);
                        //更新免费次数
                        post(() -> updateAisleVisibility());
                    } else if (aiDrawBean.getCode() == 406) {
                        AccountManager.getInstance().handleExpired(activity, UserManager.getInstance().loginInfo);
                    } else {
                        showError(aiDrawBean.getMessage());
                    }
                }
            }
        });

    }

    /**
     * VIPs see both labels and the count is fetched after a 1000 ms delay; for non-VIPs both
     * labels are hidden and nothing is requested.
     */
    private void updateAisleVisibility() {
        if (VipManager.getInstance(getActivity()).isVip()) {
            aisleTv.setVisibility(View.VISIBLE);
            aisleTv2.setVisibility(View.VISIBLE);
            postDelayed(() -> loadFreeNum(), 1000);
        } else {
            aisleTv.setVisibility(View.GONE);
            aisleTv2.setVisibility(View.GONE);
        }
    }

    private List<TextBean> createRatios() {
        List<TextBean> textBeans = new ArrayList<>();
        // The square 768x768 option is selected by default, so getSelected has a value even if the
        // user never taps a ratio. Every ratio has id 0 because only its text is sent.
        TextBean fb = new TextBean(0, "方图", "768x768", R.drawable.selector_ai_draw_img_ratio_1);
        fb.selected = true;
        textBeans.add(fb);
        textBeans.add(new TextBean(0, "竖图", "768x1024", R.drawable.selector_ai_draw_img_ratio_2));
        textBeans.add(new TextBean(0, "横图", "1024x768", R.drawable.selector_ai_draw_img_ratio_3));
        return textBeans;
    }

    //滑动冲突,解决可滚动控件在nestedScrollView内部滑动冲突
    private boolean onScrollTouch(View v, MotionEvent event) {
        // While the input can scroll vertically, the parent is asked not to intercept touches so
        // drags scroll the text; ACTION_UP lets the parent intercept again. Returning false leaves
        // the event to the view's own handling.
        if (v.getId() == R.id.m_input_et && Utils.canVerticalScroll(inputEt)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }

        }
        return false;
    }

    private boolean onInputTouch(View v, MotionEvent event) {
        // Same handling as onScrollTouch, applied to input_et.
        if (v.getId() == R.id.input_et && Utils.canVerticalScroll(inputEt)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }

        }
        return false;
    }

    
    private void onClearClick(View view) {
        // Thin wrapper so the click listener can be given as a method reference.
        onViewClick(view);
    }

    private void onSubmitClick(View view) {
        onViewClick(view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ai_draw, null);

        bindViews(view);

        // Paired with the unregister in onDestroy; onRefresh receives events between the two.
        RxBus.get().register(this);

        setupViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(
            tags = {
                    @Tag("refresh")
            }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(BusEvent event) {
        // Only the "userinfo" type on the "refresh" tag updates the labels; other types are
        // ignored.
        if (event.type.equals("userinfo")) {
            updateAisleVisibility();
        }
    }
}
