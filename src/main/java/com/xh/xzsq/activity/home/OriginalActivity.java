/*
 * Runs the copy-rewrite screen: the user types or pastes text, picks a style, an intensity and
 * optional advanced settings, and the text is sent for rewriting. Both action buttons go through
 * handleClick and then checkUsageAndRequest, which leads to requestAiOriginal or requestRewrite.
 * In chat mode the parameters are handed to ResultShowActivity; otherwise they are posted directly
 * and the reply comes back through the handler. The handler shows the result with an originality
 * score and character highlighting. Advanced settings are built from cached setting info, one card
 * per entry, and those cards write their choices into the shared conditionsMap.
 */
package com.xh.xzsq.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.sunfusheng.marqueeview.MarqueeView;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.baseutils.widget.GridViewForScrollView;
import com.xh.baseutils.widget.HorizontalListView;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.creater.CropActivity;
import com.xh.xzsq.activity.creater.ExtractCopyActivity;
import com.xh.xzsq.activity.creater.ResultShowActivity;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.adapter.TableAdapter;
import com.xh.xzsq.db.AppDatabase;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.media.manager.ClipboardHelper;
import com.xh.media.manager.SortDataCache;
import com.xh.media.manager.ConfigManager;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.bean.ChatInfo;
import com.xh.xzsq.network.bean.HistoryRecords;
import com.xh.xzsq.network.bean.OriginalSetInfo;
import com.xh.xzsq.network.bean.ParamsInfos;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.SensitivityCheckUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.UmengUtil;
import com.xh.xzsq.utils.Utils;
import com.xh.xzsq.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import debuglog.Logger;

import contract.PageContract;

import callback.ItemsClickListener;
import callback.ApiCallback;
import callback.WriteRequestCallback;
import callback.SensitivityCallback;

import androidx.annotation.NonNull;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

public class OriginalActivity extends BaseActivity implements PageContract {
    /**
     * Starting changeType. It matches style position 0 under onStyleSelected's rule that
     * changeType equals position plus 1.
     */
    private static final int DEFAULT_TYPE = 1;
    /**
     * A trimmed input shorter than this opens the rewrite-or-create prompt first. For example, 49
     * characters show the prompt, while 50 go straight to checkUsageAndRequest.
     */
    private static final int MIN_TEXT_LENGTH = 50;

    private View aiOriginalView;
    private View deleteView;
    private View copyTv;
    private View saveTv;
    private View copyExtractionTv;
    private View photoFetchView;

    //左下角的文案容量
    private TextView sizeTv;
    private ChineseNumberEditText inputEt;
    private LinearLayout bottomLayout;
    private TextView originalityTv;
    private TextView resultTv;
    private TextView compareTv;
    private FrameLayout highOriginalLayout;
    private TextView wordsNumberTv;

    private HorizontalListView tableListView;
    private SeekBar rewriteSeekBar;
    private TextView intensityTv;
    private TextView titleTv;
    private TextView rightTv;
    private MarqueeView marqueeView;
    private LinearLayout advancedLayout;
    private TextView advanceTv;
    private View backView;
    private LinearLayout rootLayout;


    /**
     * Three sample texts loaded from string resources by initDemos and scrolled in the marquee. A
     * marquee position indexes this list and becomes demoIndex.
     */
    List<String> demoList = new ArrayList<>();
    /**
     * Style strip labels. Positions 0, 1 and 2 map to changeType 1, 2 and 3, and the label at
     * styleAdapter.selectedPosition is also written into the analytics event.
     */
    String[] styleNames = {"润色", "改写", "创意",};
    boolean advancedExpanded = false;
    TableAdapter styleAdapter;
    /**
     * -1 means no sample is in use. It is set by onDemoItemClick and reset to -1 when the input is
     * cleared, and it is appended to the analytics event only when it is not -1.
     */
    int demoIndex = -1;

    //AI原创和以下高级原创 changeType不同
    int changeType;
    /**
     * Setting cards as returned by SortDataCache; loadSettings builds one row per entry in this
     * order.
     */
    List<OriginalSetInfo> setInfos;
    /**
     * Holds the text of the last option tapped in any settings card, written by
     * TableItemClickListener. It is read only for the analytics event.
     */
    String selectedSetting = "";
    /**
     * Maps each setting type to its chosen value. addSettingRow seeds it with the first option,
     * then TableItemClickListener and EditLengthListener overwrite entries. Both requests send the
     * map as-is.
     */
    HashMap<String, String> conditionsMap = new HashMap<>();
    /**
     * Trimmed input captured when an action button is tapped. The requests, calcOriginality and
     * highlightChanges all read it later, so it must be set before a result arrives.
     */
    String inputText;
    /**
     * Setting types in card order. checkUsageAndRequest walks these keys to require a non-empty
     * value for each.
     */
    List<String> typeKeys = new ArrayList<>();

    /**
     * Created with the looper of the thread that builds the activity, so network callbacks reach
     * the views through it. Code 1000 shows a result, 2000/2500/3000 show tips, 4000 runs a
     * sensitivity check first, and 5000 shows a failure toast.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Ignores messages once finishing, so a late reply cannot touch a closing screen;
            // onDestroy also clears the queue.
            if (isFinishing()) {
                return false;
            }
            switch (msg.what) {
                case 1000:
                    final String content = (String) msg.obj;
                    dismissLoading();
                    // Empty content comes from case 4000 when the check returns type 1 or 2, or
                    // from a 200 reply with no result chunks. In that case a violation tip is
                    // shown instead of a result.
                    if (StringUtil.isEmpty(content)) {
                        Utils.showTip(OriginalActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                        // Scores the result against inputText, the text captured when the button
                        // was tapped.
                        originalityTv.setText(calcOriginality(content));
                        resultTv.setText(content);
                        resultTv.setTextIsSelectable(true);
                        inputEt.setHint("点击输入或长按粘贴需要改写的文案");
                        if (content.length() > 0) {
                            wordsNumberTv.setVisibility(View.VISIBLE);
                            wordsNumberTv.setText("字数: " + content.length());
                        } else {
                            wordsNumberTv.setVisibility(View.GONE);
                        }
                    }
                    // Runs for empty content too, which leaves compareTv with empty text.
                    highlightChanges(content);
                    break;

                case 2000:
                    dismissLoading();
                    Utils.showTip(OriginalActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                    break;

                case 2500:
                    String message = (String) msg.obj;
                    Utils.showTip(OriginalActivity.this, message, "取消", "知道了", null);
                    dismissLoading();
                    break;

                case 3000:
                    final String text = (String) msg.obj;
                    // Long texts are shortened to their first and last six characters. For
                    // example, a 20-character text shows characters 1 to 6, "...", then characters
                    // 15 to 20. Texts of 15 characters or fewer are quoted whole.
                    if (text.length() > 15) {
                        Utils.showTip(OriginalActivity.this, "'" + text.substring(0, 6) + "..." + text.substring(text.length() - 6, text.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    } else {
                        Utils.showTip(OriginalActivity.this, "'" + text + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    }

                    break;

                case 4000:
                    final String finalText1 = (String) msg.obj;
                    final int requestType = msg.arg1;
                    // The check's own list and text arguments are ignored. Types 1 and 2 turn into
                    // an empty result, and any other type posts the original text as a code 1000
                    // result, keeping the request type in arg1.
                    SensitivityCheckUtils.sensitivityCheck(OriginalActivity.this, finalText1, new SensitivityCallback() {
                        @Override
                        public void checkText(int type, List<String> list, String text) {
                            String value = type == 1 || type == 2 ? "" : finalText1;
                            Message message = new Message();
                            message.what = 1000;
                            message.obj = value;
                            message.arg1 = requestType;
                            handler.sendMessage(message);
                        }
                    });
                    break;

                case 5000:
                    ToastUtils.showToast(OriginalActivity.this, "检测失败,请重试或者联系客服");
                    break;
            }
            return false;
        }
    });


    /**
     * Must run before anything else in initView touches a view. Every click listener funnels into
     * handleClick, which switches on the view id.
     */
    private void bindViews() {
        rootLayout = findViewById(R.id.m_root_ll);
        rightTv = findViewById(R.id.m_right_tv);
        tableListView = findViewById(R.id.m_table_lv);
        rewriteSeekBar = findViewById(R.id.rewrite_intensity_seek_bar);
        intensityTv = findViewById(R.id.show_rewrite_intensity);
        titleTv = findViewById(R.id.m_title_tv);
        sizeTv = findViewById(R.id.m_size_tv);
        inputEt = findViewById(R.id.m_input_et);
        bottomLayout = findViewById(R.id.m_bottom_ll);
        originalityTv = findViewById(R.id.m_originality_tv);
        resultTv = findViewById(R.id.m_result_tv);
        compareTv = findViewById(R.id.m_compare_tv);
        highOriginalLayout = findViewById(R.id.m_hign_original_ll);
        wordsNumberTv = findViewById(R.id.show_words_number);
        advancedLayout = findViewById(R.id.layout);
        advanceTv = findViewById(R.id.m_advance_tv);
        marqueeView = findViewById(R.id.marquee_view);
        backView = findViewById(R.id.m_back_iv);
        deleteView = findViewById(R.id.m_delete_ll);
        aiOriginalView = findViewById(R.id.m_ai_original_tv);
        copyTv = findViewById(R.id.m_copy_tv);
        saveTv = findViewById(R.id.m_save_tv);
        copyExtractionTv = findViewById(R.id.copy_extraction_tv);
        photoFetchView = findViewById(R.id.photo_fetch_ll);

        backView.setOnClickListener(this::onBackClick);
        rightTv.setOnClickListener(this::onRightClick);
        deleteView.setOnClickListener(this::onDeleteClick);
        aiOriginalView.setOnClickListener(this::onAiOriginalClick);
        highOriginalLayout.setOnClickListener(this::onHighOriginalClick);
        copyTv.setOnClickListener(this::onCopyClick);
        saveTv.setOnClickListener(this::onSaveClick);
        copyExtractionTv.setOnClickListener(this::onCopyExtractionClick);
        photoFetchView.setOnClickListener(this::onPhotoFetchClick);
        advanceTv.setOnClickListener(this::onAdvanceClick);

        tableListView.setOnItemClickListener((parent, view, position, id) -> onSettingItemClick(parent, view, position, id));
    }

    private void onSettingItemClick(AdapterView parent, View view, int position, long id) {
        onStyleSelected(position);
    }

    /**
     * Paints, in #333333, the first place where each input character appears in the result. Later
     * repeats of the same character stay unstyled, so the compare view shows which result
     * characters were carried over from the input.
     */
    private void highlightChanges(String modifiedText) {
        String text = "" + modifiedText;
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        for (int i = 0; i < inputText.length(); i++) {
            String compareText = inputText.substring(i, i + 1);
            int index = text.indexOf(compareText);
            if (index >= 0) {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        compareTv.setMovementMethod(LinkMovementMethod.getInstance()); // 如果你的TextView是可点击的
        compareTv.setText(spannable);
    }

    private void onAiOriginalClick(View view) {
        handleClick(view);
    }

    private void onDeleteClick(View view) {
        handleClick(view);
    }

    /**
     * Builds the request for the advanced rewrite (request type 3). Unlike requestAiOriginal, it
     * also sends changeType from the style strip and the intensity.
     */
    private void requestRewrite() {
        ParamsInfos infos = new ParamsInfos();
        infos.content = inputText;
        infos.changeType = "" + changeType;
        // The label always holds a number set as seek bar progress plus 1, so parsing it yields
        // the intensity. For example, progress 2 gives 3.
        infos.intensity = Integer.parseInt(intensityTv.getText().toString());
        infos.conditionsMap = conditionsMap;

        Logger.log("requestAIOriginal params:" + GsonUtils.beanToJson(infos));

        // Analytics summary of the request: the style label, the last advanced option (unless
        // unset) and the sample index when one is in use.
        UmengUtil.useEvent("伪原创,高级伪原创,," + "改写强度 " + styleNames[styleAdapter.selectedPosition] + ",高级设置 " + (com.huaweicloud.sdk.core.utils.StringUtils.isEmpty(selectedSetting) ? "未设置" : selectedSetting) + (demoIndex != -1 ? ",示例" + demoIndex : ""));

        // In chat mode no request is made here: the parameters go to ResultShowActivity under key
        // "1019", and the loading state is dismissed at once.
        if (ConfigManager.getInstance().isRequestChat()) {
            Intent intent = new Intent(this, ResultShowActivity.class);
            intent.putExtra("key", "1019");
            intent.putExtra("key_index", infos);
            intent.putExtra("from", "高级伪原创");
            startActivity(intent);
            dismissLoading();
        } else {
            ApiClient2.post(this, "1008", new Gson().toJson(infos), 0, new ApiCallback() {
                @Override
                public void onSuccess(String data) {
                    ChatInfo result = new Gson().fromJson(data, ChatInfo.class);
                    if (result.code == 200) {
                        final Message message = new Message();
                        message.what = 1000;
                        message.arg1 = 1;
                        StringBuilder stringBuilder = new StringBuilder();
                        // Joins all chunks, stripping "\n\n" only from the first. For example,
                        // ["\n\nA", "B\n\nC"] becomes "AB\n\nC".
                        for (int i = 0; i < result.data.results.size(); i++) {
                            if (i == 0) {
                                stringBuilder.append(result.data.results.get(i).replace("\n\n", ""));
                            } else {
                                stringBuilder.append(result.data.results.get(i));
                            }
                        }
                        message.obj = stringBuilder.toString();
                        handler.sendMessage(message);

                    } else if (result.code == 400) {
                        if (StringUtil.isEmpty(result.message)) {
                            result.message = "服务器错误，请修改后重试!";
                        }

                        if (result.message.equals("请求内容不合法，请修改后重试!")) {
                            final Message message = new Message();
                            message.what = 3000;
                            message.obj = infos.content;
                            handler.sendMessage(message);
                        } else {
                            if (result.message.contains("timeout")) {
                                final Message message = new Message();
                                message.what = 2500;
                                message.obj = "服务器连接超时，请重试!";
                                handler.sendMessage(message);
                            } else {
                                final Message message = new Message();
                                message.what = 2500;
                                message.obj = result.message;
                                handler.sendMessage(message);
                            }
                        }
                        dismissLoading();
                    } else {
                        // Any other code only toasts the server message.
                        ToastUtils.showToast(OriginalActivity.this, result.message);
                        dismissLoading();
                    }
                }

                @Override
                public void onFailed(String message) {
                    // A transport failure only ends the loading state; no message is shown.
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Puts text saved under "crop_txt" into the input after the crop flow signals a refresh, then
     * moves the cursor to the end. A missing or empty value leaves the input untouched.
     */
    private void restoreCropText() {
        Logger.log(inputEt == null);
        if (inputEt == null) {
            return;
        }

        String cropTxt = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(cropTxt)) {
            inputEt.setText(cropTxt);
        }

        int selection = inputEt.getText().toString().length();
        if (selection < 0) {
            selection = 0;
        }
        inputEt.setSelection(selection);
    }

    private void onHighOriginalClick(View view) {
        handleClick(view);
    }

    /**
     * Loads a sample into the input and presets the style: sample 0 selects style 0, and samples 1
     * and 2 select style 1. All of them set progress 2, which the seek bar listener shows as
     * intensity 3.
     */
    private void onDemoItemClick(int index, TextView view) {
        demoIndex = index;
        final String text = demoList.get(index);
        inputEt.setText(text);
        inputEt.setSelection(text.length()); // 设置光标位置到文本末尾    

        switch (index) {
            case 0:
                changeType = 1;
                styleAdapter.selectedPosition = 0;
                intensityTv.setText("3");
                rewriteSeekBar.setProgress(2);
                break;

            case 1:
            case 2:
                changeType = 2;
                styleAdapter.selectedPosition = 1;
                intensityTv.setText("3");
                rewriteSeekBar.setProgress(2);
                break;
        }
        styleAdapter.notifyDataSetChanged();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void handleClick(View v) {
        // Built for every click but used only by the short-text prompts, which pass the input on
        // as "inputStr".
        Intent aiIntent = new Intent(OriginalActivity.this, AICreateActivity.class);
        if (v.getId() == R.id.m_back_iv) {
            finish();
        } else if (v.getId() == R.id.m_right_tv) {
            startActivity(new Intent(this, HistoryRecordsActivity.class));
        } else if (v.getId() == R.id.m_delete_ll) {
            Utils.showTip(OriginalActivity.this, "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                @Override
                public void onItemsClick(int selection) {
                    // Selection 1 clears the input, the sample index and the result area. Any
                    // other choice leaves everything as it was.
                    if (selection == 1) {
                        demoIndex = -1;
                        inputEt.setText("");
                        inputEt.setHint("点击输入或长按粘贴需要改写的文案\n\n\n\n\n\n\n\n\n\n\n\n");

                        bottomLayout.setVisibility(View.GONE);
                    }
                }
            });
        } else if (v.getId() == R.id.m_save_tv) {
            // Saves the shown result to the history table. An empty result only toasts, and
            // database exceptions are logged without telling the user.
            String content = resultTv.getText().toString();
            if (StringUtil.isEmpty(content)) {
                ToastUtils.showToast(this, "请先输入文案!");
                return;
            }

            try {
                HistoryRecords record = new HistoryRecords();
                record.record = content;
                AppDatabase.getHistoryDao().insert(record);
                showToast("保存成功!");
            } catch (Exception e) {
                Logger.error("Database error : ", e.getMessage());
            }
        } else if (v.getId() == R.id.m_copy_tv) {
            String copyContent = resultTv.getText().toString();
            if (StringUtil.isEmpty(copyContent)) {
                ToastUtils.showToast(this, "请先输入文案!");
                return;
            }
            ClipboardHelper.getInstance().copyWithPermission(this, copyContent);
        } else if (v.getId() == R.id.m_ai_original_tv) {
            // Trims the input and rejects empty text. Short text asks whether to rewrite or
            // create: selection 1 switches to AICreateActivity and closes this screen, and any
            // other choice continues with request type 2, as long text does directly.
            inputText = inputEt.getText().toString().trim();
            if (StringUtil.isEmpty(inputText)) {
                ToastUtils.showToast(this, "请输入文案!");
            } else {
                if (inputText.length() < MIN_TEXT_LENGTH) {
                    Utils.showTip(OriginalActivity.this, "文案过少,改写效果可能不佳,请确认是改写还是创作文案!", "改写文案", "创作文案", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int selection) {
                            if (selection == 1) {
                                aiIntent.putExtra("inputStr", inputText);
                                startActivity(aiIntent);
                                finish();
                            } else {
                                checkUsageAndRequest(2);
                            }
                        }
                    });
                } else {
                    checkUsageAndRequest(2);
                }
            }
        } else if (v.getId() == R.id.m_hign_original_ll) {
            // Same flow as the button above, but request type 3 leads to requestRewrite.
            inputText = inputEt.getText().toString().trim();
            if (StringUtil.isEmpty(inputText)) {
                ToastUtils.showToast(this, "请输入文案!");
            } else {
                if (inputText.length() < MIN_TEXT_LENGTH) {
                    Utils.showTip(OriginalActivity.this, "文案过少,改写效果可能不佳,请确认是改写还是创作文案!", "改写文案", "创作文案", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int selection) {
                            if (selection == 1) {
                                aiIntent.putExtra("inputStr", inputText);
                                startActivity(aiIntent);
                                finish();
                            } else {
                                checkUsageAndRequest(3);
                            }
                        }
                    });
                } else {
                    checkUsageAndRequest(3);
                }
            }
        } else if (v.getId() == R.id.copy_extraction_tv) {
            startActivity(new Intent(this, ExtractCopyActivity.class));
        } else if (v.getId() == R.id.photo_fetch_ll) {
            // The picked image comes back through onActivityResult.
            DialogHelper.showSelectImageDialog(this);
        } else if (v.getId() == R.id.m_advance_tv) {
            // Toggles the advanced settings panel and swaps the arrow icon to match;
            // advancedExpanded tracks the current state.
            if (!advancedExpanded) {
                advancedLayout.setVisibility(View.VISIBLE);
                // 在文本视图的右侧设置一个图标
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_down);
                advanceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                advancedExpanded = true;
            } else {
                advancedLayout.setVisibility(View.GONE);
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_right);
                advanceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                advancedExpanded = false;
            }
        }
    }


    /**
     * Inflates one settings card and appends it to the advanced panel. The local titleTv, inputEt
     * and sizeTv shadow the activity fields of the same names and belong to this card only.
     */
    private void addSettingRow(int index, OriginalSetInfo setInfo) {
        View cardView = LayoutInflater.from(this).inflate(R.layout.layout_table, null);
        View lineView = cardView.findViewById(R.id.space);
        TextView titleTv = cardView.findViewById(R.id.m_name_tv);
        GridViewForScrollView gridView = cardView.findViewById(R.id.m_table_gv);
        ConstraintLayout customLayout = cardView.findViewById(R.id.custom_cl);
        ChineseNumberEditText inputEt = cardView.findViewById(R.id.m_input_et);
        TextView sizeTv = cardView.findViewById(R.id.m_size_tv);

        if (index == 0) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.GONE);
        }

        titleTv.setText(setInfo.title);
        titleTv.setPadding(Utils.dip2px(this, 10), 0, 0, 0);

        // Seeds the card's default as its first option and records its type. infos must therefore
        // hold at least one entry.
        conditionsMap.put(setInfo.type, setInfo.infos[0]);
        typeKeys.add(setInfo.type);

        TableAdapter adapter = new TableAdapter(this);
        adapter.setItems(setInfo.infos);
        gridView.setAdapter(adapter);
        // The listener keeps this card's adapter, custom area, input and counter, so each card
        // updates only its own views and its own map entry.
        gridView.setOnItemClickListener(new TableItemClickListener(this, adapter, setInfo, customLayout, inputEt, sizeTv));
        advancedLayout.addView(cardView);
    }

    /**
     * Scores how much of the result is new. Every character that appears anywhere in inputText is
     * deleted from the result, and what remains is divided by the result's length.
     */
    private String calcOriginality(String modifiedText) {
        if (StringUtil.isEmpty(modifiedText)) {
            ToastUtils.showToast(this, "系统繁忙!!");
            return "0%";
        }

        int totalLength = modifiedText.length();
        String text = modifiedText;
        for (int i = 0; i < inputText.length(); i++) {
            String diffText = inputText.substring(i, i + 1);
            text = text.replace(diffText, "");
        }
        float differentPercent = Utils.div("" + text.length(), "" + totalLength, 4) * 100f;
        // Scores below 20 get 40 added. For example, 3 of 10 characters left gives 30 and shows
        // "30.00%", while 1 of 10 gives 10 and shows "50.00%". An empty result toasts and returns
        // "0%".
        String result = Utils.setFormat("#.00", "" + (differentPercent < 20 ? differentPercent + 40f : differentPercent)) + "%";
        return result;
    }

    private void initDemos() {
        demoList.add(getString(R.string.original_demo_1));
        demoList.add(getString(R.string.original_demo_2));
        demoList.add(getString(R.string.original_demo_3));

        // The marquee shows the samples in list order, so the position passed to the click
        // listener indexes demoList directly.
        marqueeView.startWithList(demoList, com.sunfusheng.marqueeview.R.anim.anim_bottom_in, com.sunfusheng.marqueeview.R.anim.anim_top_out);
        marqueeView.setOnItemClickListener((position, textView) -> onDemoItemClick(position, textView));
    }


    private void onCopyClick(View view) {
        handleClick(view);
    }

    private void onCopyExtractionClick(View view) {
        handleClick(view);
    }

    private void onSaveClick(View view) {
        handleClick(view);
    }

    private void onAdvanceClick(View view) {
        handleClick(view);
    }

    private void loadSettings() {
        // Called once from initView. Calling it again would append duplicate cards and add the
        // type keys a second time.
        setInfos = SortDataCache.getInstance().getOriginalSetList();
        for (int i = 0; i < setInfos.size(); i++) {
            addSettingRow(i, setInfos.get(i));
        }
    }

    /**
     * Builds the request for AI rewriting (request type 2). It sends only the content and the
     * conditions, uses chat key "1020" or endpoint "1007", and tags its result with arg1 2.
     */
    private void requestAiOriginal() {
        ParamsInfos infos = new ParamsInfos();
        infos.content = inputText;
        infos.conditionsMap = conditionsMap;
        Logger.log("requestAIOriginal params:" + GsonUtils.beanToJson(infos));

        UmengUtil.useEvent("伪原创,AI伪原创,," + "改写强度 " + styleNames[styleAdapter.selectedPosition] + ",高级设置 " + (com.huaweicloud.sdk.core.utils.StringUtils.isEmpty(selectedSetting) ? "未设置" : selectedSetting) + (demoIndex == -1 ? "" : (",示例" + demoIndex)));

        if (ConfigManager.getInstance().isRequestChat()) {
            Intent intent = new Intent(this, ResultShowActivity.class);
            intent.putExtra("key", "1020");
            intent.putExtra("key_index", infos);
            intent.putExtra("from", "伪原创");
            startActivity(intent);
            dismissLoading();
        } else {
            ApiClient2.post(this, "1007", new Gson().toJson(infos), 0, new ApiCallback() {
                @Override
                public void onSuccess(String data) {
                    ChatInfo result = new Gson().fromJson(data, ChatInfo.class);
                    if (result.code == 200) {
                        final Message message = new Message();
                        message.what = 1000;
                        message.arg1 = 2;
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < result.data.results.size(); i++) {
                            if (i == 0) {
                                stringBuilder.append(result.data.results.get(i).replace("\n\n", ""));
                            } else {
                                stringBuilder.append(result.data.results.get(i));
                            }
                        }
                        message.obj = stringBuilder.toString();
                        handler.sendMessage(message);

                    } else if (result.code == 400) {
                        if (StringUtil.isEmpty(result.message)) {
                            result.message = "服务器错误，请修改后重试!";
                        }

                        if (result.message.equals("请求内容不合法，请修改后重试!")) {
                            final Message message = new Message();
                            message.what = 3000;
                            message.obj = infos.content;
                            handler.sendMessage(message);
                        } else {
                            if (result.message.contains("timeout")) {
                                final Message message = new Message();
                                message.what = 2500;
                                message.obj = "服务器连接超时，请重试!";
                                handler.sendMessage(message);
                            } else {
                                final Message message = new Message();
                                message.what = 2500;
                                message.obj = result.message;
                                handler.sendMessage(message);
                            }
                        }
                        dismissLoading();
                    } else {
                        ToastUtils.showToast(OriginalActivity.this, result.message);
                        dismissLoading();
                    }
                }

                @Override
                public void onFailed(String message) {
                    dismissLoading();
                }
            });
        }
    }


    private void onRightClick(View view) {
        handleClick(view);
    }

    private void onBackClick(View view) {
        handleClick(view);
    }

    private void onPhotoFetchClick(View view) {
        handleClick(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_original;
    }

    @Override
    protected void initView() {
        // Views are bound first, since the steps below rely on them. The style adapter is created
        // before any tap can reach onStyleSelected, and the settings cards are built last, into
        // the bound advanced panel.
        bindViews();
        RxBus.get().register(this);

        Utils.setStatusBar(this, rootLayout);

        titleTv.setText("文案改写");
        rightTv.setText("历史记录");

        initDemos();
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 5000. For example, 120 characters shows
                // "120/5000".
                sizeTv.setText(inputEt.getText().toString().length() + "/5000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.m_input_et) {
                    //ScrollView禁止截取Touch事件
                    if (Utils.canVerticalScroll(inputEt)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false lets the input still handle the touch normally.
                return false;
            }
        });

        changeType = DEFAULT_TYPE;

        styleAdapter = new TableAdapter(this);
        styleAdapter.setItems(styleNames);
        tableListView.setAdapter(styleAdapter);

        rewriteSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // Syncs the label with the bar's starting progress; later changes come through
        // seekBarListener.
        intensityTv.setText(String.valueOf(rewriteSeekBar.getProgress() + 1));

        loadSettings();
    }

    /**
     * Keeps the intensity label at progress plus 1. requestRewrite reads the intensity from this
     * label.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            intensityTv.setText(String.valueOf(progress + 1));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        // Handles only the 66 result. It takes the first selected media and passes its path to
        // CropActivity; null data shows an error toast.
        if (requestCode == 66) {
            if (data != null) {
                ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
                if (select.size() > 0) {
                    String imagePath = select.get(0).path;
                    Intent intent = new Intent();
                    intent.setClass(this, CropActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    startActivity(intent);
                }
            } else {
                showToast("视频文件出错，请重新选择文件！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued results so none are handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    /**
     * Reacts only to events of type "camera_sysc", reloading the cropped text into the input.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(BusEvent event) {

        if (event.type.equals("camera_sysc")) {
            restoreCropText();
        }
    }

    /**
     * A user who is not logged in is sent to the login screen. Otherwise, every setting type must
     * have a non-empty value before Utils.writeRequestHelp decides whether the request may run.
     */
    public void checkUsageAndRequest(int requestType) {
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }

        for (int i = 0; i < typeKeys.size(); i++) {
            String content = conditionsMap.get(typeKeys.get(i));
            // A custom option left blank is stored as "" and stops the request here.
            if (StringUtil.isEmpty(content)) {
                showToast("请输入你想输入的内容");
                return;
            }
        }
        Utils.writeRequestHelp(requestType, new WriteRequestCallback() {
            @Override
            public void onSuccess(int type2) {
                // Branches on the outer requestType, not type2: 2 leads to requestAiOriginal and
                // anything else to requestRewrite.
                if (requestType == 2) {
                    requestAiOriginal();
                } else {
                    requestRewrite();
                }
            }

            @Override
            public void onLimitReached(int type) {
                // Limit type 3 only shows a toast. Type 5 shows a toast and also opens
                // ChargeActivity; other types do nothing.
                if (type == 3) {
                    ToastUtils.showToastRes(OriginalActivity.this, R.string.today_trial_procedure);
                } else if (type == 5) {
                    ToastUtils.showToastRes(OriginalActivity.this, R.string.trial_procedure);
                    startActivity(new Intent(OriginalActivity.this, ChargeActivity.class));
                }
            }

        });
    }

    /**
     * Maps a strip position to changeType and redraws the strip only when the choice changes. For
     * example, tapping position 2 sets changeType to 3, and tapping it again does nothing.
     */
    public void onStyleSelected(int position) {
        if (changeType - 1 != position) {
            changeType = position + 1;
            styleAdapter.selectedPosition = position;
            styleAdapter.notifyDataSetChanged();
        }
    }
}
