/*
 * Builds a fill-in form from a list of CreaterInfo entries passed in the launching Intent, then
 * sends the collected answers to ResultShowActivity. There are two answer models. If the first
 * entry has a key, answers go into keyAnswers by key and only starred keys are required. Otherwise
 * answers go into promptAnswers by promptIndex and every slot is required. initView must run
 * before any row is built, because it sizes promptAnswers, seeds keyAnswers and seeds the expand
 * flag that the rows read. The create button checks the answers and the login state, then calls
 * Utils.writeRequestHelp, and only its success callback opens the result page.
 */
package com.xh.xzsq.activity.creater;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.baseutils.widget.GridViewForScrollView;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.adapter.TableAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.network.bean.CreaterInfo;
import com.xh.xzsq.network.bean.ParamsInfos;
import com.xh.xzsq.utils.ImageUtil;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;
import com.xh.xzsq.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import callback.ItemsClickListener;
import callback.WriteRequestCallback;

import androidx.annotation.NonNull;

import debuglog.Logger;

public class CreaterActivity extends BaseActivity {


    private LinearLayout rootLayout;
    private TextView titleView;
    private LinearLayout container;
    private View backButton;
    private View createButton;


    /**
     * Positional answers, one slot per top-level entry. initView fills it with nulls so that
     * set(promptIndex, …) works before any text is typed.
     */
    List<String> promptAnswers = new ArrayList<>();
    /**
     * Keyed answers. initView seeds every key with "", including the keys of children inside type
     * 3 groups, so the map holds every field even if it is never touched.
     */
    HashMap<String, String> keyAnswers = new HashMap<>();
    /**
     * Holds a single expand flag under promptId. Every optional group reads and writes this same
     * entry.
     */
    HashMap<String, Boolean> expandedStates = new HashMap<>();

    List<CreaterInfo> createrInfos;
    String reservedText;
    String promptId;
    /**
     * Keys checked for non-empty text before creating: every type 1 entry, and type 2 entries only
     * when isShowStar is set. Children of type 3 groups are never added.
     */
    List<String> starredKeys = new ArrayList<>();
    String activityTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creater;
    }

    /**
     * Only shows dialogs and hides the loading state. It skips all work once the activity is
     * finishing, and onDestroy drops any queued messages.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (isFinishing()) return false;
            // For this code the violation tip appears only when the message text is empty; the
            // loading state is dismissed either way.
            if (msg.what == 1000) {
                String msg1 = (String) msg.obj;
                dismissLoading();
                if (StringUtil.isEmpty(msg1))
                    Utils.showTip(CreaterActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
            } else if (msg.what == 3000) {
                String msg1 = (String) msg.obj;
                // Long text is shortened to its first and last six characters. For example, a
                // 20-character string shows characters 0–5, then "...", then characters 14–19.
                // Text of 15 characters or fewer is quoted whole.
                if (msg1.length() > 15) {
                    Utils.showTip(CreaterActivity.this, "'" + msg1.substring(0, 6) +
                            "..." + msg1.substring(msg1.length() - 6, msg1.length()) +
                            "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(CreaterActivity.this, "'" + msg1 + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            } else if (msg.what == 2500) {
                String msg1 = (String) msg.obj;
                Utils.showTip(CreaterActivity.this, msg1, "取消", "知道了", null);
                dismissLoading();
            }


            return false;
        }
    });

    @Override
    protected void initView() {
        bindViews();
        // Sets up the immersion status bar around rootLayout. This needs bindViews to have run
        // first so rootLayout is not null.
        ImmersionBar.with(this).titleBar(rootLayout).statusBarDarkFont(true).navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(16).init();
        activityTitle = getIntent().getStringExtra("title");
        promptId = getIntent().getStringExtra("promptId");
        // The list must be non-empty, since index 0 is read at once to choose between the keyed
        // and positional answer models.
        createrInfos = (List<CreaterInfo>) getIntent().getSerializableExtra("creaters");
        titleView.setText(activityTitle);
        promptAnswers.addAll(Arrays.asList(new String[createrInfos.size()]));

        // Keyed mode. Type 1 and type 2 entries each own one key. Any other type is treated as a
        // group, and only its children's keys are seeded.
        if (createrInfos.get(0).key != null) {
            for (CreaterInfo createrInfo : createrInfos) {
                if (createrInfo.type == 1) starredKeys.add(createrInfo.key);
                if (createrInfo.type == 2) {
                    if (createrInfo.isShowStar) starredKeys.add(createrInfo.key);
                }
                if (createrInfo.type == 1 || createrInfo.type == 2) keyAnswers.put(createrInfo.key, "");
                else {
                    for (CreaterInfo subCreater : createrInfo.createrInfos) {
                        keyAnswers.put(subCreater.key, "");
                    }
                }
            }
        }
        // Must be seeded before any optional group is clicked. The click handler unboxes this
        // Boolean, so a missing entry would throw.
        expandedStates.put(promptId, false);
        // Rows are added to the container in list order. Type 1 becomes an option grid, type 2 a
        // text input, and type 3 a collapsible group. Other types are skipped.
        for (int i = 0; i < createrInfos.size(); i++) {
            if (createrInfos.get(i).type == 1) {
                addTableItem(i, createrInfos.get(i));
            } else if (createrInfos.get(i).type == 2) {
                addSingleLineInput(i, createrInfos.get(i));
            } else if (createrInfos.get(i).type == 3) {
                addOptionalGroup(createrInfos.get(i));
            }
        }
    }


    private void onBackClicked2(View v) {
        handleClick(v);
    }

    private void onCreateClicked(View v) {
        handleClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Create flow: check the required answers, then require login, then show loading, then call
     * the write helper. Each failed step returns early, so no request is sent.
     */
    private void handleClick(View v) {
        if (v.getId() == R.id.m_back_iv) {
            finish();
        } else if (v.getId() == R.id.m_create_tv) {
            if (createrInfos.get(0).key != null) {
                for (int i = 0; i < starredKeys.size(); i++) {
                    if (StringUtil.isEmpty(keyAnswers.get(starredKeys.get(i)))) {
                        ToastUtils.showToast(CreaterActivity.this, "请输入你想输入的内容！");
                        return;
                    }
                }
            } else {
                // In positional mode every slot must hold text, not just the starred ones. A slot
                // that was never typed into is still null.
                for (int i = 0; i < promptAnswers.size(); i++) {
                    if (StringUtil.isEmpty(promptAnswers.get(i))) {
                        ToastUtils.showToast(CreaterActivity.this, "请输入你想输入的内容！");
                        return;
                    }
                }
            }

            if (!UserManager.getInstance().isLogin()) {
                Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int which) {
                        // Index 1 is the second button ("登录"), which opens login. Cancel does
                        // nothing.
                        if (which == 1) {
                            Utils.goLogin(CreaterActivity.this);
                        }
                    }
                });
                return;
            }
            showLoading("创作中...");
            Utils.writeRequestHelp(1, new WriteRequestCallback() {
                @Override
                public void onSuccess(int statue) {
                    openResultPage();
                }

                @Override
                public void onError(int isAuto) {
                    dismissLoading();
                    // Code 3 shows the daily-limit message. Code 5 shows the trial message and
                    // opens ChargeActivity. Any other code only hides the loading state.
                    if (isAuto == 3) {
                        ToastUtils.onError(CreaterActivity.this, R.string.today_trial_procedure);
                    } else if (isAuto == 5) {
                        ToastUtils.onError(CreaterActivity.this, R.string.trial_procedure);
                        startActivity(new Intent(CreaterActivity.this, ChargeActivity.class));
                    }
                }
            });
        }
    }

    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);
        titleView = (TextView) findViewById(R.id.m_title_tv);
        container = (LinearLayout) findViewById(R.id.layout);
        backButton = findViewById(R.id.m_back_iv);
        createButton = findViewById(R.id.m_create_tv);
        backButton.setOnClickListener(this::onBackClicked2);
        createButton.setOnClickListener(this::onCreateClicked);
    }

    /**
     * While the text field can still scroll vertically, the parent is asked not to steal the
     * gesture, so dragging scrolls the text and not the page. The lock is released on ACTION_UP.
     * Returning false lets the EditText still handle the touch itself.
     */
    private static boolean handleEditTouch(ChineseNumberEditText et, View v, MotionEvent event) {
        // 拦截父布局的滑动事件
        if (Utils.canVerticalScroll(et)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false; // 不消费事件，让EditText自己处理点击
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addSingleLineInput(int i, CreaterInfo creater) {
        View inputView = LayoutInflater.from(this).inflate(R.layout.layout_input, null);
        View space = inputView.findViewById(R.id.space);
        TextView titleView = inputView.findViewById(R.id.m_name_tv);
        ImageView starIv = inputView.findViewById(R.id.m_star_iv);
        ChineseNumberEditText inputEt = inputView.findViewById(R.id.m_input_et);
        TextView sizeTv = inputView.findViewById(R.id.m_size_tv);

        // Only the first top-level entry gets the top spacer.
        if (i == 0) space.setVisibility(View.VISIBLE);
        else space.setVisibility(View.GONE);

        titleView.setText(creater.title);
        if (creater.isShowStar) starIv.setVisibility(View.VISIBLE);
        else starIv.setVisibility(View.GONE);

        inputEt.setHint(creater.hintStr);
        // The character cap is applied as a length filter only for non-numeric fields. Numeric
        // fields are limited by value in the text watcher instead.
        if (creater.isLimitNumber) {
            sizeTv.setVisibility(View.VISIBLE);
            sizeTv.setText("" + 0 + "/" + creater.limit);
            if (!creater.isNumber && creater.limit > 0) {
                inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(creater.limit)});
            }
        } else sizeTv.setVisibility(View.GONE);

        if (creater.isNumber) inputEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // A height of 0 or 100 keeps the layout's default minimum height. Any other value is
        // treated as dp.
        if (creater.inputHeight != 0 && creater.inputHeight != 100) {
            inputEt.setMinHeight(ImageUtil.dp2px(this, creater.inputHeight));
        }
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clamps numeric input to the limit. For example, with a limit of 50, typing 75
                // replaces the text with "50" and moves the cursor to the end. That setText fires
                // this method again, but 50 is not greater than 50, so it stops there. Empty or
                // unparseable text throws, and the exception is printed and ignored.
                if (creater.isNumber && creater.limit > 0) {
                    try {
                        int sinew = Integer.parseInt(s.toString());
                        if (sinew > creater.limit) {
                            inputEt.setText("" + creater.limit);
                            inputEt.setSelection(inputEt.getText().length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (creater.isLimitNumber) {
                    sizeTv.setText(s.length() + "/" + creater.limit);
                }
                // Stores the trimmed text on every change, so validation and the result page
                // always see the current value.
                if (creater.key != null) {
                    keyAnswers.put(creater.key, inputEt.getText().toString().trim());
                } else {
                    promptAnswers.set(creater.promptIndex, inputEt.getText().toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        inputEt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 拦截父布局的滑动事件
                if (Utils.canVerticalScroll(inputEt)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false; // 不消费事件，让EditText自己处理点击
            }
        });
        // The tag is the promptIndex as a string, so the view can be matched back to its answer
        // slot.
        inputView.setTag(creater.promptIndex + "");

        container.addView(inputView);
    }

    private void addTableItem(int pos, CreaterInfo creater) {
        View tableView = LayoutInflater.from(this).inflate(R.layout.layout_table, null);
        View space = tableView.findViewById(R.id.space);
        TextView titleView = tableView.findViewById(R.id.m_name_tv);
        ImageView starIv = tableView.findViewById(R.id.m_star_iv);
        GridViewForScrollView tableGv = tableView.findViewById(R.id.m_table_gv);
        ConstraintLayout customLayout = tableView.findViewById(R.id.custom_cl);
        ChineseNumberEditText inputEt = tableView.findViewById(R.id.m_input_et);
        TextView sizeTv = tableView.findViewById(R.id.m_size_tv);
        if (pos == 0) space.setVisibility(View.VISIBLE);
        else space.setVisibility(View.GONE);

        titleView.setText(creater.title);
        if (creater.isShowStar) starIv.setVisibility(View.VISIBLE);
        else starIv.setVisibility(View.GONE);
        // The entry's infos array must have at least one element, since element 0 is read without
        // a check below.
        Logger.log("conditions==" + promptAnswers.size() + "   infos==" + creater.infos.length);
        // Stores the first option as the default answer, so a required option row passes
        // validation even if the user never taps it.
        if (creater.key != null) {
            keyAnswers.put(creater.key, creater.infos[0]);
        } else {
            promptAnswers.set(creater.promptIndex, creater.infos[0]);
        }

        TableAdapter adapter = new TableAdapter(this);

        adapter.setItems(creater.infos);
        tableGv.setAdapter(adapter);
        tableGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (adapter.selectedPosition != i) {
                    adapter.selectedPosition = i;
                    adapter.notifyDataSetChanged();
                }
                // Picking "自定义" shows a free-text field capped at 20 characters, whose length
                // listener writes the typed text as the answer. If that field is still empty, the
                // answer is cleared, so validation fails until something is typed.
                if ("自定义".equals(creater.infos[i])) {
                    customLayout.setVisibility(View.VISIBLE);
                    inputEt.setMaxLength(20);
                    inputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
                        @Override
                        public void onLengthChanged(int length) {
                            sizeTv.setText("" + length + "/20");
                            if (creater.key != null) {
                                keyAnswers.put(creater.key, inputEt.getText().toString().trim());
                            } else {
                                promptAnswers.set(creater.promptIndex, inputEt.getText().toString().trim());
                            }
                        }
                    });
                    if (creater.key != null) {
                        keyAnswers.put(creater.key, inputEt.getText().toString().trim());
                    } else {
                        promptAnswers.set(creater.promptIndex, inputEt.getText().toString().trim());
                    }
                } else {
                    // Any preset option hides the custom field and stores the option's own text as
                    // the answer.
                    customLayout.setVisibility(View.GONE);
                    if (creater.key != null) {
                        keyAnswers.put(creater.key, creater.infos[i]);
                    } else {
                        promptAnswers.set(creater.promptIndex, creater.infos[i]);
                    }
                }
            }
        });
        container.addView(tableView);
    }

    private void addOptionalGroup(CreaterInfo createrInfo) {
        View optionalInfoView = LayoutInflater.from(this).inflate(R.layout.layout_optional_info, null);
        LinearLayout titleLl = optionalInfoView.findViewById(R.id.m_title_ll);
        ImageView arrowIv = optionalInfoView.findViewById(R.id.m_optional_arrow_iv);
        LinearLayout optionalLl = optionalInfoView.findViewById(R.id.m_optional_ll);
        LinearLayout optionalLayout = optionalInfoView.findViewById(R.id.m_optional_layout);
        // Only type 2 children are rendered inside the group. Their answers go to the same maps as
        // top-level fields.
        for (int i = 0; i < createrInfo.createrInfos.size(); i++) {
            if (createrInfo.createrInfos.get(i).type == 2) {
                optionalLayout.addView(createTextInputView(i, createrInfo.createrInfos.get(i)));
            }
        }
        titleLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the shared flag and swaps the arrow icon. A down arrow means expanded, a
                // right arrow means collapsed.
                if (!expandedStates.get(promptId)) {
                    expandedStates.put(promptId, true);
                    arrowIv.setImageResource(R.mipmap.icon_arrow_down_gray);
                    optionalLl.setVisibility(View.VISIBLE);
                } else {
                    expandedStates.put(promptId, false);
                    arrowIv.setImageResource(R.mipmap.icon_arrow_right_gray);
                    optionalLl.setVisibility(View.GONE);
                }

            }
        });
        container.addView(optionalInfoView);

    }

    private View createTextInputView(int idx, CreaterInfo creater) {
        View inputView = LayoutInflater.from(this).inflate(R.layout.layout_input_2, null);
        TextView titleView = inputView.findViewById(R.id.m_name_tv);
        ImageView starIv = inputView.findViewById(R.id.m_star_iv);
        ChineseNumberEditText inputEt = inputView.findViewById(R.id.m_input_et);
        TextView sizeTv = inputView.findViewById(R.id.m_size_tv);
        LinearLayout deletell = inputView.findViewById(R.id.m_delete_ll);

        titleView.setText(creater.title);
        if (creater.isShowStar) starIv.setVisibility(View.VISIBLE);
        else starIv.setVisibility(View.GONE);

        inputEt.setHint(creater.hintStr);
        inputEt.setHintTextColor(Color.parseColor("#999999"));
        if (creater.isLimitNumber) {
            sizeTv.setVisibility(View.VISIBLE);
            sizeTv.setText("" + 0 + "/" + creater.limit);
            // Unlike the single-line input, the length filter here applies to numeric fields too,
            // whenever limit is positive.
            if (creater.limit > 0)
                inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(creater.limit)});
        } else sizeTv.setVisibility(View.GONE);
        // Number fields hide the delete button. The height check below runs later, so a height
        // over 140 shows it again.
        if (creater.isNumber) {
            inputEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            deletell.setVisibility(View.GONE);
        }
        if (creater.inputHeight != 0 && creater.inputHeight != 100) {
            inputEt.setMinHeight(ImageUtil.dp2px(this, creater.inputHeight));
            if (creater.inputHeight > 140) {
                deletell.setVisibility(View.VISIBLE);
                deletell.setOnClickListener(view -> confirmClearText(creater, inputEt, view));
            }
        }
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (creater.isNumber && creater.limit > 0) {
                    try {
                        int sinew = Integer.parseInt(s.toString());
                        if (sinew > creater.limit) {
                            inputEt.setText("" + creater.limit);
                            inputEt.setSelection(inputEt.getText().length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (creater.isLimitNumber) {
                    sizeTv.setText(s.length() + "/" + creater.limit);
                }
                if (creater.key != null) {
                    keyAnswers.put(creater.key, inputEt.getText().toString().trim());
                } else {
                    promptAnswers.set(creater.promptIndex, inputEt.getText().toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The length listener also writes the answer, next to the text watcher. Both store the
        // same trimmed text.
        inputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLengthChanged(int length) {
                if (creater.isLimitNumber) {
                    sizeTv.setText("" + length + "/" + creater.limit);
                }
                if (creater.key != null) {
                    keyAnswers.put(creater.key, inputEt.getText().toString().trim());
                } else {
                    promptAnswers.set(creater.promptIndex, inputEt.getText().toString().trim());
                }
            }
        });
        inputEt.setOnTouchListener((v, event) -> handleEditTouch(inputEt, v, event));
        inputView.setTag(creater.promptIndex + "");
        return inputView;
    }

    /**
     * The text is cleared only when the second button ("清空") is chosen. Clearing fires the field's
     * listeners, which store "" as the answer.
     */
    private void confirmClearText(CreaterInfo creater, ChineseNumberEditText et, View view) {
        Utils.showTip(this, "是否要清空\"" + creater.title + "\"文本？", "取消", "清空", new ItemsClickListener() {
            @Override
            public void onItemsClick(int which) {
                if (which == 1) {
                    et.setText("");
                }
            }
        });
    }

    /**
     * Builds the request from the current answers. conditions starts as an empty list, so it is
     * never null even in keyed mode.
     */
    private void openResultPage() {
        ParamsInfos params = new ParamsInfos();
        params.content = "";
        params.promptId = promptId;
        params.conditions = new ArrayList<>();
        if (createrInfos.get(0).key != null) {
            // Keyed mode passes the live keyAnswers map itself, so conditions stays empty.
            params.conditionsMap = keyAnswers;
        } else {
            // 每个条件加上引号，写入新列表以免重复创作时再次加引号
            List<String> conditions = new ArrayList<>();
            // Each answer is wrapped in double quotes, in slot order. For example, 春天 becomes "春天"
            // with the quote marks included.
            for (int i = 0; i < promptAnswers.size(); i++) {
                String condition = promptAnswers.get(i);
                conditions.add("\"" + condition + "\"");
            }
            params.conditions = conditions;
        }
        Intent intent = new Intent(this, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", params);
        // The title is passed as "from" only when it is non-empty. Otherwise the extra is left
        // out.
        if (!StringUtil.isEmpty(activityTitle)) {
            intent.putExtra("from", activityTitle);
        }
        startActivity(intent);
        dismissLoading();
    }


}
