/*
 * Lets the user enter an original text and a text to compare, then shows a similarity percentage
 * and a copy of the compare text with its matching characters colored. All click listeners go
 * through handleClick, which gates the comparison on both texts being non-empty, the user being
 * logged in, and the user being VIP or having trial uses left. It then runs two asynchronous
 * sensitivity checks in sequence. Their callbacks post codes to the handler, which updates the UI;
 * checkStage, shared by the callbacks and the handler, tells which text a failure belongs to.
 * text1 and text2 are captured on compare and read later by showHighlight.
 */
package com.xh.xzsq.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.db.UserManager;
import com.xh.media.manager.TrialManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.utils.SensitivityCheckUtils;
import com.xh.xzsq.utils.SimilarityUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.TxtInputFilter;
import com.xh.xzsq.utils.UmengUtil;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.ItemsClickListener;

import callback.SensitivityCallback;

import androidx.annotation.NonNull;

/**
 * 文本比较
 */

public class CompareActivity extends BaseActivity {
    private LinearLayout rootLayout;
    private TextView titleTv, size1Tv, size2Tv, similarityTv, resultTv;
    private View backView, retryView, compareView, delete1View, delete2View;
    private EditText input1Et, input2Et;
    private LinearLayout compareLayout;
    /**
     * Snapshots of the two inputs taken when compare is pressed; the check callbacks and
     * showHighlight read these fields rather than the EditTexts.
     */
    String text1, text2;
    //1 原文本。2比较文本
    int checkStage = 1;
    /**
     * Built while the activity is constructed on the main thread, so messages sent from the check
     * callbacks are handled there. Codes: 1000 means both texts passed, 3000 means a sensitive
     * word was found, 4000 means the check itself failed; checkStage selects which text the
     * message names.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Drops messages that arrive once the activity is finishing, so no dialog or view
            // update is attempted on a closing screen.
            if (isFinishing()) return false;
            switch (msg.what) {
                case 1000:
                    // The result area is made visible before it is filled, and both the percentage
                    // and the highlight read the text1/text2 snapshots.
                    compareLayout.setVisibility(View.VISIBLE);
                    SimilarityUtils similarityUtils = new SimilarityUtils();
                    similarityTv.setText("相似度：" + similarityUtils.getSimilarity(text1, text2) + "%");
                    showHighlight();
                    break;
                case 3000:
                    if (checkStage == 1) {
                        Utils.showTip(CompareActivity.this, "原文本检测到敏感词，请重新输入!", "取消", "知道了", null);
                    } else {
                        Utils.showTip(CompareActivity.this, "比较文本检测到敏感词，请重新输入!", "取消", "知道了", null);
                    }
                    dismissLoading();
                    break;
                case 4000:
                    if (checkStage == 1) {
                        ToastUtils.showToast(CompareActivity.this, "原文本检测失败,请重试或者联系客服");
                    } else {
                        ToastUtils.showToast(CompareActivity.this, "比较文本检测失败,请重试或者联系客服");
                    }
                    break;
            }

            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing for a plain Handler, so handling ends here.
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compare;
    }

    @Override
    protected void initView() {
        bindViews();
        Utils.setStatusBar(this, rootLayout);

        titleTv.setText("文本比较");

        // Each field gets its own filter array and its own watcher and touch listener; the second
        // block mirrors this one for input2Et.
        InputFilter[] filters1 = {new TxtInputFilter()};
        input1Et.setFilters(filters1);
        input1Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field length instead of using the change counts, so the count
                // stays right after pastes, deletions and the setText("") calls from the delete
                // and retry buttons.
                size1Tv.setText("字数 " + input1Et.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        input1Et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the field has text to scroll, the parent is told not to intercept the
                // gesture, so a vertical drag scrolls the field and not the enclosing layout.
                // Interception is allowed again on ACTION_UP. Returning false keeps the EditText's
                // own touch handling.
                if (v.getId() == R.id.m_input1_et) {
                    if (Utils.canVerticalScroll(input1Et)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        InputFilter[] filters2 = {new TxtInputFilter()};
        input2Et.setFilters(filters2);
        input2Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                size2Tv.setText("字数 " + input2Et.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        input2Et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.m_input2_et) {
                    if (Utils.canVerticalScroll(input2Et)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages still queued at destroy; any result posted after this point is caught by
        // the isFinishing check in the handler.
        handler.removeCallbacksAndMessages(null);
    }

    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);
        titleTv = (TextView) findViewById(R.id.m_title_tv);
        size1Tv = (TextView) findViewById(R.id.m_size1_tv);
        input1Et = (EditText) findViewById(R.id.m_input1_et);
        size2Tv = (TextView) findViewById(R.id.m_size2_tv);
        input2Et = (EditText) findViewById(R.id.m_input2_et);
        similarityTv = (TextView) findViewById(R.id.m_similarity_tv);
        resultTv = (TextView) findViewById(R.id.m_txt_tv);
        compareLayout = (LinearLayout) findViewById(R.id.m_compare_ll);
        backView = findViewById(R.id.m_back_iv);
        retryView = findViewById(R.id.m_retry_tv);
        compareView = findViewById(R.id.m_compare_tv);
        delete1View = findViewById(R.id.m_delete1_ll);
        delete2View = findViewById(R.id.m_delete2_ll);

        // Every button is routed through handleClick, which dispatches on the view id.
        backView.setOnClickListener(view -> onBackClick(view));
        retryView.setOnClickListener(view -> onRetryClick(view));
        compareView.setOnClickListener(view -> onCompareClick(view));
        delete1View.setOnClickListener(view -> onDelete1Click(view));
        delete2View.setOnClickListener(view -> onDelete2Click(view));
    }

    private void onDelete1Click(View view) {
        handleClick(view);
    }

    private void onDelete2Click(View view) {
        handleClick(view);
    }

    private void onCompareClick(View view) {
        handleClick(view);
    }

    private void onRetryClick(View view) {
        handleClick(view);
    }

    private void onBackClick(View view) {
        handleClick(view);
    }

    /**
     * Setting empty text also fires the watchers, so both counters drop to 0. Hiding compareLayout
     * removes the previous result.
     */
    private void clearInputs() {
        input1Et.setText("");
        input2Et.setText("");
        compareLayout.setVisibility(View.GONE);
    }

    /**
     * Dispatches all button clicks by id. Compare applies its gates in a fixed order, stopping at
     * the first that fails: text1 empty, text2 empty, not logged in, then no VIP and no trials.
     */
    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_retry_tv:
                clearInputs();
                break;
            case R.id.m_compare_tv:
                // Both fields are read together here and stored for the asynchronous steps that
                // follow.
                text1 = input1Et.getText().toString();
                text2 = input2Et.getText().toString();

                if (StringUtil.isEmpty(text1)) {
                    ToastUtils.showToast(CompareActivity.this, "请输入原文本");
                    return;
                } else if (StringUtil.isEmpty(text2)) {
                    ToastUtils.showToast(CompareActivity.this, "请输入要比较文本");
                    return;
                } else if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(CompareActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            // Only the second button of the tip, labelled login, opens the login
                            // screen; cancel does nothing.
                            if (position == 1) {
                                Utils.goLogin(CompareActivity.this);
                            }
                        }
                    });
                    return;
                } else if (!VipManager.getInstance().isVip() && TrialManager.getInstance().getRemainingCount() <= 0) {
                    //检测用户是不是 VIP 用户或者还有试用次数
                    showTrialProcedure(R.string.trial_procedure);
                    startActivity(new Intent(CompareActivity.this, ChargeActivity.class));
                    return;
                } else {
                    // Reset on every compare because a previous run may have left it at 2, which
                    // would make a failure on text1 be reported as one on text2.
                    checkStage = 1;
                    // text2 is only sent for checking after text1 returns code 0. Code 1 maps to
                    // message 3000 and code 2 to 4000; any other code sends nothing, so no result
                    // or message appears.
                    SensitivityCheckUtils.sensitivityCheck(this, text1, new SensitivityCallback() {
                        @Override
                        public void checkText(int code, List<String> keywords, String sensitivityContent) {
                            if (code == 0) {
                                checkStage = 2;
                                SensitivityCheckUtils.sensitivityCheck(CompareActivity.this, text2, new SensitivityCallback() {
                                    @Override
                                    public void checkText(int code, List<String> keywords, String sensitivityContent) {
                                        if (code == 0) {
                                            // The analytics event is recorded only when both texts
                                            // pass, just before the result is shown.
                                            UmengUtil.useEvent("文本比较,文本比较");
                                            handler.sendEmptyMessage(1000);
                                        } else if (code == 1){
                                            handler.sendEmptyMessage(3000);
                                        } else if (code == 2) {
                                            handler.sendEmptyMessage(4000);
                                        }

                                    }
                                });
                            } else if (code == 1){
                                handler.sendEmptyMessage(3000);
                            } else if (code == 2) {
                                handler.sendEmptyMessage(4000);
                            }

                        }
                    });
                }
                break;
            case R.id.m_delete1_ll:
                // Clears one field and re-reads the other field, leaving the snapshots untouched.
                // Only when both end up empty is clearInputs called, which also hides the result;
                // otherwise the earlier result stays on screen.
                input1Et.setText("");
                String rest2 = input2Et.getText().toString();
                if (StringUtil.isEmpty(rest2)) {
                    clearInputs();
                }
                break;
            case R.id.m_delete2_ll:
                // Mirror of the delete1 case, for the compare field.
                input2Et.setText("");
                String rest1 = input1Et.getText().toString();
                if (StringUtil.isEmpty(rest1)) {
                    clearInputs();
                }
                break;
        }
    }

    private void buildBestMatch() {
        //建立最佳匹配对应图
        HashMap<String, Integer> nextMap = new HashMap();
        HashMap<Integer, Integer> spanMap = new HashMap();
        List<String> changList = new ArrayList();
        List<String> startList = new ArrayList();
        List<Integer> spanList = new ArrayList();

        for (int i = 0; i < text1.length(); i++) {
            changList.add(text1.charAt(i) + "");
        }
        for (int i = 0; i < text2.length(); i++) {
            startList.add(text2.charAt(i) + "");
            spanMap.put(i, -1);
        }
        for (int i = 0; i < startList.size(); i++) {
            for (int j = 0; j < changList.size(); j++) {
                //找到对应位置j 进入下一轮
                if (startList.get(i).equals(changList.get(j))) {
                    if (nextMap.get(startList.get(i)) == null) {
                        nextMap.put(startList.get(i), j);
                        spanMap.put(i, j);
                        break;
                    } else if (nextMap.get(startList.get(i)) < j) {
                        nextMap.put(startList.get(i), j);
                        spanMap.put(i, j);
                        break;
                    }

                }
            }
        }
        for (Map.Entry<Integer, Integer> entry : spanMap.entrySet()) {
            spanList.add(entry.getValue());
        }
        //冒泡排序，从小到大
        for (int i = 0; i < spanList.size(); i++) {
            for (int j = 1; j < spanList.size() - i; j++) {
                if (Double.valueOf(spanList.get(j - 1)).compareTo(Double.valueOf(spanList.get(j))) > 0) {
                    int temp = spanList.get(j - 1);
                    spanList.set(j - 1, spanList.get(j));
                    spanList.set(j, temp);
                }
            }
        }
        for (int i = spanList.size() - 1; i > -1; i--) {
            if (spanList.get(i) == -1) {
                spanList.remove(i);
            }
        }
        int start = 0;
        for (int i = 0; i < spanList.size(); i++) {
            if (spanList.get(i) < 5) {
                start = i;
            }
        }
        //丢弃前 start 个位置
        HashMap<Integer, Integer> resultMap = new HashMap();
        for (int i = 0; i < start; i++) {
            if (spanList.get(i) > -1) {
                resultMap.put(spanList.get(i), -1);
            }
            spanList.set(i, -1);
        }
        for (int i = spanList.size() - 1; i > -1; i--) {
            if (spanList.get(i) == -1) {
                spanList.remove(i);
            }
        }

        HashMap<Integer, Integer> removeMap = new HashMap();
        List<Integer> second = new ArrayList();
        for (int i = 0; i < spanList.size(); i++) {
            removeMap.put(spanList.get(i), i);
            second.add(spanList.get(i));
        }
        for (int i = 0; i < second.size(); i++) {
            for (int j = 1; j < second.size() - i; j++) {
                if (Double.valueOf(second.get(j - 1)).compareTo(Double.valueOf(second.get(j))) > 0) {
                    int z = second.get(j - 1);
                    second.set(j - 1, second.get(j));
                    second.set(j, z);
                }
            }
        }
        for (int i = 0; i < spanList.size(); i++) {
            if (spanList.get(i) > second.get(i - 1)) {
                removeMap.get(spanList.get(i) + 1);
            }
        }
    }

    /**
     * Marks each character of text2 that can be paired with a character of text1. The k-th time a
     * character matches, it must pair with a later position in text1 than its previous match.
     * Example: text1 "abab", text2 "aaab" gives a→0, a→2, third a finds no later a and stays -1,
     * b→1, so positions 0, 1 and 3 are colored.
     */
    private void showHighlight() {
        //建立最佳匹配对应图
        HashMap<String, Integer> nextMap = new HashMap();
        HashMap<Integer, Integer> spanMap = new HashMap();
        List<String> changList = new ArrayList();
        List<String> startList = new ArrayList();
        List<Integer> spanList = new ArrayList();

        for (int i = 0; i < text1.length(); i++) {
            changList.add(text1.charAt(i) + "");
        }
        // Every position of text2 starts as -1, meaning unmatched, so positions with no pair still
        // get an entry.
        for (int i = 0; i < text2.length(); i++) {
            startList.add(text2.charAt(i) + "");
            spanMap.put(i, -1);
        }
        // Scans text1 from the start for each character of text2 and stops at the first acceptable
        // position. The cost is up to text1.length() × text2.length() comparisons.
        for (int i = 0; i < startList.size(); i++) {
            for (int j = 0; j < changList.size(); j++) {
                //找到对应位置j 进入下一轮
                if (startList.get(i).equals(changList.get(j))) {
                    // The first time a character matches, it takes its earliest position in text1,
                    // and nextMap records that position per character.
                    if (nextMap.get(startList.get(i)) == null) {
                        nextMap.put(startList.get(i), j);
                        spanMap.put(i, j);
                        break;
                    } else if (nextMap.get(startList.get(i)) < j) {
                        nextMap.put(startList.get(i), j);
                        spanMap.put(i, j);
                        break;
                    }

                }
            }
        }
        // Each value goes into spanList, and index i of spanList is then read as position i of
        // text2 in the loop below.
        for (Map.Entry<Integer, Integer> entry : spanMap.entrySet()) {
            spanList.add(entry.getValue());
        }
        //匹配到的字符用 #333333 显示
        SpannableStringBuilder style = new SpannableStringBuilder(text2.toString());
        for (int i = 0; i < text2.length(); i++) {
            // -1 marks an unmatched position, which keeps the TextView's default color; only
            // matched characters get the #333333 span.
            if (spanList.get(i) != -1) {
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // LinkMovementMethod also lets the result TextView scroll its text when it is longer than
        // the view.
        resultTv.setMovementMethod(LinkMovementMethod.getInstance());
        resultTv.setText(style);
    }

    private static int editDistanceRecursive(String text1, String text2) {
        int temp;
        if (text2.length() != 0 && text1.length() == 0) {
            return editDistanceRecursive(text1, text2.substring(1)) + 1;
        } else if (text2.length() == 0 && text1.length() != 0) {
            return editDistanceRecursive(text1.substring(1), text2) + 1;
        } else if (text2.length() != 0 && text1.length() != 0) {
            if (text1.charAt(0) == text2.charAt(0)) {
                return editDistanceRecursive(text1.substring(1), text2.substring(1));
            } else {
                temp = editDistanceRecursive(text1.substring(1), text2) + 1;
                int temp2 = editDistanceRecursive(text1, text2.substring(1)) + 1;
                int temp3 = editDistanceRecursive(text1.substring(1), text2.substring(1)) + 1;
                if (Math.min(temp, temp2) > Math.min(temp2, temp3)) {
                    return Math.min(temp2, temp3);
                } else {
                    return Math.min(temp, temp2);
                }
            }
        } else {
            return 0;
        }
    }

    //计算两个字符串的编辑距离
    private static int levenshteinDistance(String text1, String text2) {
        char[] text1Arr = text1.toCharArray();
        char[] text2Arr = text2.toCharArray();
        int[][] area = new int[text1.length() + 1][text2.length() + 1];
        //第一行和第一列为与空串的距离
        for (int i = 0; i <= text1.length(); i++) {
            area[i][0] = i;
        }
        for (int i = 0; i <= text2.length(); i++) {
            area[0][i] = i;
        }

        for (int i = 1; i <= text1.length(); ++i) {
            for (int j = 1; j <= text2.length(); ++j) {
                //字符相等时，area保持其上一个状态，值不变
                if (text1Arr[i - 1] == text2Arr[j - 1]) {
                    area[i][j] = area[i - 1][j - 1];
                } else {
                    //取插入、删除、替换三者中的最小值
                    int temp = area[i][j - 1] + 1;
                    int temp2 = area[i - 1][j] + 1;
                    int temp3 = area[i - 1][j - 1] + 1;
                    if (Math.min(temp, temp2) > Math.min(temp2, temp3)) {
                        area[i][j] = Math.min(temp2, temp3);
                    } else {
                        area[i][j] = Math.min(temp, temp2);
                    }
                }
            }
        }
        return area[text1.length()][text2.length()];

    }
}
