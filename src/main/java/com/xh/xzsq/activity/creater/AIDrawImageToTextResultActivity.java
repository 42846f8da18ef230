/*
 * Shows an image-to-text result. The "TITLE" extra gives the image source, loaded as a bitmap into
 * a RoundImageView, and the "TEXT" extra gives the text shown in call_word_tv. The submit button
 * copies that text through ClipboardHelper, and the back button finishes the activity.
 */
package com.xh.xzsq.activity.creater;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.baseutils.glide.ImageLoader;
import com.xh.baseutils.widget.RoundImageView;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.media.manager.ClipboardHelper;

public class AIDrawImageToTextResultActivity extends BaseActivity {

    private RoundImageView imageView;
    private LinearLayout m_root_ll;
    private TextView m_title_tv;
    private TextView call_word_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_image_to_text_result;
    }

    private void initViews(){
        imageView = findViewById(R.id.imageView);
        m_root_ll = findViewById(R.id.m_root_ll);
        m_title_tv = findViewById(R.id.m_title_tv);
        call_word_tv = findViewById(R.id.call_word_tv);
    }

    @Override
    protected void initView() {
        initViews();
        setupTitleBar(m_root_ll);

        m_title_tv.setText("图生文");

        // Despite its key, this extra carries the image source, not a title; a missing extra
        // yields null.
        String localImage = getIntent().getStringExtra("TITLE");
        String text = getIntent().getStringExtra("TEXT");
        call_word_tv.setText(text);
        ImageLoader.with(this).asBitmap()
                .load(localImage)
                .into(imageView);

        findViewById(R.id.m_back_iv).setOnClickListener(v -> onBackClick(v));
        findViewById(R.id.submit_gv).setOnClickListener(v -> onSubmitClick(v));
    }

    private void onSubmitClick(View v) {
        // Reads the view at click time, so it copies whatever call_word_tv currently shows rather
        // than the original extra.
        ClipboardHelper.getInstance().copyWithPermission(this, call_word_tv.getText().toString());
    }

    private void onBackClick(View v){
        finish();
    }
}
