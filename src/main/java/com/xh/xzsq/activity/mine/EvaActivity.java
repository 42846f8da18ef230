/*
 * Collects a star rating and optional text and sends them as one satisfaction feedback entry. Two
 * listeners keep inputText and ratingValue current as the user edits, and the submit click checks
 * for a rating, then for a login, before showing a loading dialog and posting through
 * FeedbackRequest.
 */
package com.xh.xzsq.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.network.FeedbackRequest;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;
import callback.ApiCallback;

public class EvaActivity extends BaseActivity {
    @Override
    protected void initView() {
        bindViews();
        Utils.setStatusBar(this, rootLayout);

        title4.setText("满意度测评");


        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reads the whole field on every change, so inputText always holds the current
                // text, and the counter shows its length, for example "12/200".
                inputText = inputEt.getText().toString();
                limitTv.setText(inputText.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {

                // Concatenation turns a float such as 4.0 into "4.0"; this listener is the only
                // place ratingValue is assigned.
                ratingValue = "" + rating;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eva;
    }

    private void bindViews() {
        rootLayout = findViewById(R.id.m_root_ll);
        title4 = findViewById(R.id.m_title_tv);
        ratingBar = findViewById(R.id.m_eva_star);
        inputEt = findViewById(R.id.m_input_et);
        limitTv = findViewById(R.id.m_limit_tv);
        backView = findViewById(R.id.m_back_iv);
        submitTv = findViewById(R.id.m_eva_tv);

        backView.setOnClickListener(this::onBackClick);
        submitTv.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View v) {
        onClick(v);
    }

    private void submitEvaluation() {
        // The content joins rating and text with "|", for example "4.0|good"; if nothing was ever
        // typed, inputText is still null and nothing is written after the bar.
        new FeedbackRequest(this).submit("满意度测评", "满意度", ratingValue + "|" + (inputText == null ? "" : inputText), "", "", new ApiCallback() {
            @Override
            public void onSuccess(String content) {
                // The loading dialog shown before the request is dismissed on both outcomes; only
                // success closes the screen, so a failed submit can be retried.
                dismissLoading();
                ToastUtils.show(EvaActivity.this, "满意度测评已提交!");
                finish();
            }

            @Override
            public void onFailed(String msg) {
                ToastUtils.show(EvaActivity.this, "满意度提交失败!");
                dismissLoading();

            }
        });
    }

    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_eva_tv) {

            // The rating check comes before the login check, so an unrated form never sends a
            // guest to the login screen.
            if (StringUtil.isEmpty(ratingValue)) {
                ToastUtils.show(this, "请给满意度打分!");
                return;
            }


            // A guest is sent to PreLoginActivity and nothing is submitted.
            if (!UserManager.getInstance().isLogin()) {
                PreLoginActivity.start(this);
                return;
            }


            showLoading("提交中...");
            submitEvaluation();

        }
    }

    private void onBackClick(View v) {
        onClick(v);
    }

    private LinearLayout rootLayout;
    private TextView title4;
    private SimpleRatingBar ratingBar;
    private EditText inputEt;
    private TextView limitTv;
    private View backView;
    private View submitTv;
    String inputText;
    String ratingValue;

}
