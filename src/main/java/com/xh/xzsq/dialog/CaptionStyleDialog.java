/*
 * Shows a bottom dialog where the user turns captions on or off, sets the caption size with a seek
 * bar, and picks a text and stroke colour style and a font, with a stroke text view previewing
 * each choice as it is made. The dialog is built through newInstance, which stores the host
 * fragment and creates the loading dialog from that fragment's activity; one the system restores
 * takes its parent fragment as the host. onCreateView binds the views, and onViewCreated then
 * restores saved values from CommonSetting and attaches the click listeners. Fonts arrive asynchronously from FontManager, and choosing one downloads its file
 * into the temp path unless a copy is already there. Only saveAndClose writes the choices back to
 * CommonSetting and FontManager and posts a "refresh" bus event.
 */
package com.xh.xzsq.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chenyang.wzzyy.ui.view.StrokeTextView;
import com.hwangjr.rxbus.RxBus;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.recyclerview.FontListAdapter;
import com.xh.xzsq.adapter.recyclerview.TextStyleAdapter;
import com.xh.media.manager.DataManager;
import com.xh.media.manager.FontManager;
import com.xh.xzsq.network.bean.BaseNetListBean;
import com.xh.xzsq.network.bean.FontBean;
import com.xh.xzsq.network.bean.TextColorStyle;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.DownloadUtil;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.io.File;
import java.net.URL;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import callback.DataCallback;
import debuglog.Logger;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mingyang.common.utils.DialogHost;

/**
 * Bottom dialog for configuring caption font, size and style.
 */
public class CaptionStyleDialog extends DialogFragment {

    RecyclerView textStyleList;
    SeekBar sizeSeekBar;
    ImageView switchIcon;
    LoadingDialog3 loadingDialog;
    RecyclerView fontList;
    /**
     * Base URL that is put in front of each font's relative URL before downloading; it is set only
     * when the font list loads with code 200, so it is null before that.
     */
    private String fontUrlPrefix;
    LinearLayout captionLayout;
    private ImageView backIcon;
    private Fragment fragment;
    TextView sizeText;
    private FontListAdapter fontAdapter;
    View fontContainer;
    private TextView sureText;
    StrokeTextView previewText;
    private ImageView closeIcon;
    /**
     * Current caption size; initState overwrites the default of 30 from settings, and every
     * seek-bar change updates it.
     */
    private int srtSize = 30;
    /**
     * Created with the field, so the null check in saveAndClose always passes.
     */
    private TextStyleAdapter colorAdapter = new TextStyleAdapter();
    /**
     * Pending on/off state for captions; it is changed locally and saved only by saveAndClose.
     */
    private boolean srtEnabled = true;
    /**
     * Temp-path location of the most recently requested font file; after a download succeeds it is
     * set again to the file's absolute path.
     */
    private String fontPath = "";

    /**
     * The fragment must already be attached to an activity, because the loading dialog is created
     * from that activity right away; the empty host callbacks mean that showing or dismissing the
     * loader triggers nothing else.
     */
    public static CaptionStyleDialog newInstance(Fragment fragment) {
        CaptionStyleDialog dialog = new CaptionStyleDialog();
        dialog.fragment=fragment;
        dialog.loadingDialog=new LoadingDialog3(dialog.fragment.getActivity(), "", new DialogHost() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_captions, container, false);
        bindViews(view);
        // Restored by the system (e.g. after rotation) without newInstance: the host is the
        // fragment whose child manager holds this dialog, and the loading dialog is built again.
        if (fragment == null) {
            fragment = getParentFragment();
            loadingDialog = newInstance(fragment).loadingDialog;
        }
        return view;
    }

    /**
     * The window is changed here, once the dialog exists, so it fills the full width at the bottom
     * with a transparent background and the bottom animation; the null checks skip this when there
     * is no window.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.START | Gravity.END | Gravity.BOTTOM;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.BottomAnimStyle);
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initState();
        bindListeners();
    }

    /**
     * Must run after bindViews because it uses the bound views; it restores the switch and size,
     * then hands over to setupStyles for colours and fonts.
     */
    private void initState() {
        srtEnabled = CommonSetting.instance().getIsSrt();
        int srtSize = CommonSetting.instance().getSrtSize();


        // The caption layout and the font container are shown or hidden together, matching what
        // toggleSrt does.
        switchIcon.setImageResource(srtEnabled ? R.mipmap.switch_on : R.mipmap.switch_off);
        captionLayout.setVisibility(srtEnabled ? View.VISIBLE : View.GONE);
        fontContainer.setVisibility(srtEnabled ? View.VISIBLE : View.GONE);

        Log.e("##############","srtSize=="+srtSize);
        // The local value hides the field, so it is copied across here; that way saveAndClose
        // stores the restored size even if the seek bar is never moved.
        this.srtSize=srtSize;
        sizeText.setText(srtSize + "");
        // The progress is set before the listener is attached, so restoring it raises no change
        // callback; setupStyles sets the preview's text size instead.
        sizeSeekBar.setProgress(srtSize);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each step of the drag updates the field, the label and the preview at once,
                // using the raw progress as the text size.
                CaptionStyleDialog.this.srtSize = progress;
                sizeText.setText(CaptionStyleDialog.this.srtSize + "");
                previewText.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The size is saved when the thumb is released, so it is kept even if the dialog
                // is later closed without confirming.
                CommonSetting.instance().setSrtSize(CaptionStyleDialog.this.srtSize);
            }
        });

        setupStyles();

        try {
            String srtColor = CommonSetting.instance().getSrtColor2();
            StringUtil.isNotEmpty(srtColor);
        } catch (Exception exception) {
            Logger.e("initFont", exception.getMessage());
        }
    }

    /**
     * Picks the typeface source: an empty URL falls back to the default typeface, an existing temp
     * file is loaded directly, and otherwise the font is downloaded from fontUrlPrefix plus
     * fontUrl. The cache name is the font name plus the extension from the URL, e.g. name "Kai"
     * with URL "fonts/kai.OTF" becomes "Kai.otf".
     */
    private void loadFont(String fontUrl, String name) {
        String suffix = getFontExtension(fontUrl);
        String filename = name + suffix;

        fontPath = CommonConfig.getTmpPath() + filename;
        File fontFile = new File(fontPath);

        if (TextUtils.isEmpty(fontUrl)) {
            try {
                previewText.setTypeface(Typeface.DEFAULT);
            } catch (Exception exception) {
                Log.e("TAG", "downloadFont: " + exception.getMessage());
            }
            // Dismissing here keeps the loader closed on the early-return paths as well.
            this.loadingDialog.dismissLoading();
            return;
        }

        if (fontFile.exists()) {
            try {
                previewText.setTypeface(Typeface.createFromFile(fontFile));
            } catch (Exception exception) {
                Log.e("TAG", "downloadFont: " + exception.getMessage());
            }
            this.loadingDialog.dismissLoading();
            return;
        }

        try {
            this.loadingDialog.showLoading("正在生成预览字幕");
            this.loadingDialog.show();
            // The prefix and the relative URL are joined as plain strings; a malformed result
            // throws from the URL constructor and is caught below.
            DownloadUtil.get().download(new URL(fontUrlPrefix + fontUrl),
                    CommonConfig.getTmpPath(),
                    filename,
                    new DownloadUtil.OnDownloadListener() {
                        // Does nothing if the preview view or the file is missing; on success it
                        // records the real absolute path in fontPath before applying the typeface.
                        private void applyTypeface(File file) {
                            if (previewText == null || file == null) {
                                return;
                            }
                            try {
                                if (!file.exists()) {
                                    return;
                                }
                                fontPath = file.getAbsolutePath();
                                previewText.setTypeface(Typeface.createFromFile(file));
                            } catch (Exception exception) {
                                Log.e("TAG", "downloadFont: " + exception.getMessage());
                            }
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            loadingDialog.dismissLoading();
                        }

                        @Override
                        public void onDownloadSuccess(File file) {
                            loadingDialog.dismissLoading();
                            // The download callback may arrive off the main thread
                            fragment.getActivity().runOnUiThread(() -> applyTypeface(file));
                        }

                        @Override
                        public void onDownloading(int progress) {

                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
            this.loadingDialog.dismissLoading();
        }
    }

    /**
     * Matches the extension without regard to case; anything other than .otf, including a URL with
     * no extension, becomes .ttf.
     */
    private static String getFontExtension(String url) {
        String lower = url == null ? "" : url.toLowerCase();
        if (lower.endsWith(".otf")) {
            return ".otf";
        } else if (lower.endsWith(".ttf")) {
            return ".ttf";
        }
        return ".ttf";
    }

    /**
     * Only looks up the views; listeners are attached later in bindListeners, after the state has
     * been restored.
     */
    private void bindViews(View view) {
        backIcon = view.findViewById(R.id.m_back_iv);
        closeIcon = view.findViewById(R.id.m_close_iv);
        previewText = view.findViewById(R.id.tvTextStyle);
        textStyleList = view.findViewById(R.id.rvTextStyle);
        sizeSeekBar = view.findViewById(R.id.caption_size_sb);
        fontList = view.findViewById(R.id.rv_font);
        sizeText = view.findViewById(R.id.caption_size_tv);
        switchIcon = view.findViewById(R.id.m_switch_iv);
        captionLayout = view.findViewById(R.id.caption_ll);
        fontContainer = view.findViewById(R.id.flFontView);
        sureText = view.findViewById(R.id.m_sure_tv);

    }

    private void bindListeners() {
        switchIcon.setOnClickListener(this::toggleSrt);
        sureText.setOnClickListener(this::saveAndClose);
        backIcon.setOnClickListener(this::onBackClicked);
        closeIcon.setOnClickListener(this::onCloseClicked);
    }

    /**
     * The saved stroke position indexes the style list directly, so it must fall inside the list
     * that DataManager returns.
     */
    private void setupStyles() {
        List<TextColorStyle> styles = DataManager.getInstance().getTextColorStyles();
        int selectedPosition = CommonSetting.instance().getStrokePosition();
        TextColorStyle selectedStyle = styles.get(selectedPosition);
        previewText.setStrokeScale(selectedStyle.strokeWidth);
        // Color.parseColor accepts forms such as #RRGGBB and is given the style strings as they
        // are, whereas saveAndClose stores the same colours with the '#' removed.
        previewText.setStrokeColor(Color.parseColor(selectedStyle.strokeColor));
        previewText.setTextColor(Color.parseColor(selectedStyle.textColor));
        previewText.setTextSize(CommonSetting.instance().getSrtSize());


        colorAdapter.setSelectedPosition(selectedPosition);
        colorAdapter.setList(styles);
        textStyleList.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener(this::onStyleSelected);

        // The fonts load asynchronously; until onSuccess runs, fontAdapter and fontUrlPrefix stay
        // null, and saveAndClose then skips the font settings.
        FontManager.getInstance().loadFonts(fragment.getActivity(), new DataCallback<BaseNetListBean<FontBean>>() {

            @Override
            public void onSuccess(BaseNetListBean<FontBean> fontBeanBaseNetListBean) {

                if (fontList==null){
                    return;
                }

                // Only code 200 counts as success; any other response leaves the font grid empty.
                if (fontBeanBaseNetListBean != null && fontBeanBaseNetListBean.getCode() == 200 && fontBeanBaseNetListBean.getData() != null) {
                    fontAdapter = new FontListAdapter();
                    fontUrlPrefix=fontBeanBaseNetListBean.getData().getPrefixUrl();

                    if (fontBeanBaseNetListBean.getData() != null && fontBeanBaseNetListBean.getData().getRecord() != null && !fontBeanBaseNetListBean.getData().getRecord().isEmpty()) {

                       // The saved font position indexes the records directly, and that font is
                       // loaded at once so the preview opens in the saved font.
                       FontBean brushBean=fontBeanBaseNetListBean.getData().getRecord().get(CommonSetting.instance().getSrtPosition());
                        loadFont(brushBean.getFontUrl(), brushBean.getName());
                    }


                    fontAdapter.setUrlPrefix(fontBeanBaseNetListBean.getData().getPrefixUrl());
                    fontAdapter.setList(fontBeanBaseNetListBean.getData().getRecord());
                    fontAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                            Logger.d(GsonUtils.beanToJson(fontAdapter.getItem(position)));

                            // Loads the tapped font into the preview and highlights it; the choice
                            // is saved only when saveAndClose runs.
                            loadFont(fontAdapter.getItem(position).getFontUrl(), fontAdapter.getItem(position).getName());
                            fontAdapter.setSelectedPosition(position);
                        }
                    });
                    fontList.setAdapter(fontAdapter);
                    // The grid has four columns, and each item gets a 12dp offset, converted to
                    // pixels, on its left and top only.
                    fontList.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 4));
                    fontList.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            int px=Utils.dip2px( fragment.getActivity(),12f);
                            outRect.set(px,px,0,0);
                        }
                    });
                    // The saved font is highlighted after the data is set, so the highlight
                    // matches the font that was loaded for the preview.
                    fontAdapter.setSelectedPosition(CommonSetting.instance().getSrtPosition());
                }

            }
        });

    }

    /**
     * Changes only the highlight and the preview; notifyDataSetChanged redraws every item so the
     * old highlight is cleared.
     */
    private void onStyleSelected(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        colorAdapter.setSelectedPosition(position);
        colorAdapter.notifyDataSetChanged();
        TextColorStyle style = colorAdapter.getItem(position);
        previewText.setStrokeScale(style.strokeWidth);
        previewText.setStrokeColor(Color.parseColor(style.strokeColor));
        previewText.setTextColor(Color.parseColor(style.textColor));
    }

    /**
     * Changes only the pending state and what is visible; settings stay untouched until
     * saveAndClose.
     */
    private void toggleSrt(View view) {
        srtEnabled = !srtEnabled;
        switchIcon.setImageResource(srtEnabled ? R.mipmap.switch_on : R.mipmap.switch_off);
        captionLayout.setVisibility(srtEnabled ? View.VISIBLE : View.GONE);
        fontContainer.setVisibility(srtEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Font settings are written only if the font list has loaded; the colours, stroke index and
     * switch state come from the colour adapter's selection, and the size is written last. The
     * "refresh" event with a "caption" payload is posted before the dialog closes.
     */
    private void saveAndClose(View view) {
        if (fontAdapter != null) {
           CommonSetting.instance().setSrtPosition(fontAdapter.getSelectedPosition());
           FontManager.getInstance().setFontName(fontAdapter.getSelectedFontName());
           FontManager.getInstance().setFontCode(fontAdapter.getSelectedFontCode());
           FontManager.getInstance().setFontLabel(fontAdapter.getSelectedFontLabel());

        }
        if (colorAdapter != null) {
            TextColorStyle style = colorAdapter.getItem(colorAdapter.getSelectedPosition());

            // Colours are stored without the '#', e.g. "#FFFFFF" is saved as "FFFFFF".
            CommonSetting.instance().setSrtColor(style.textColor.replace("#", ""));
            CommonSetting.instance().setStrokeColor(style.strokeColor.replace("#", ""));
            CommonSetting.instance().setStrokePosition(colorAdapter.getSelectedPosition());
            CommonSetting.instance().setIsSrt(srtEnabled);
        }
        CommonSetting.instance().setSrtSize(srtSize);
        RxBus.get().post("refresh", new BusEvent("caption"));
        dismiss();
    }

    /**
     * Back and close both dismiss without saving the pending style, font or switch state; only the
     * size, already saved when the seek bar was released, is kept.
     */
    private void onBackClicked(View view) {
        dismiss();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }
}
