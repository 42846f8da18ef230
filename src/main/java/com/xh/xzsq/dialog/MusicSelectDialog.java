/*
 * Shows a bottom-anchored dialog where the user turns background music on or off, sets the speech
 * speed and the music volume with two seek bars, and confirms a music choice. Views are bound in
 * onCreateView, then onViewCreated fills the controls from CommonSetting and AnchorManager and
 * shows an OnlineMusicFragment in the content area. Changes are written to CommonSetting, or to
 * AnchorManager for speed, and announced as BusEvents on the RxBus "refresh" tag. The confirm
 * button reads the item currently held by BgMusicItemHelp and always closes the dialog.
 */
package com.xh.xzsq.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.hwangjr.rxbus.RxBus;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.R;
import com.xh.xzsq.fragment.OnlineMusicFragment;
import com.xh.xzsq.manager.bean.AnchorTypes;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.anchor.tts.AnchorManager;
import com.xh.xzsq.utils.BgMusicItemHelp;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MusicSelectDialog extends DialogFragment {
    AnchorTypes anchorTypes;
    private SlidingTabLayout tabLayout;
    private Fragment fragment;
    private java.util.List<String> titles = new ArrayList<>();
    private java.util.ArrayList<Fragment> fragments = new ArrayList<>();
    private ViewPager dubbingViewPager;
    private ImageView backImage;
    private ImageView closeImage;
    private TextView sureText;
    private SwitchButton musicSwitch;
    private SeekBar speedSeekBar;
    private TextView speedText;
    private SeekBar soundSizeSeekBar;
    private TextView soundSizeText;
    /**
     * Starts true, but initSliders replaces it with the stored setting before the switch shows it.
     */
    private boolean backgroundMusicOn = true;

    /**
     * Must run after bindViews, since it dereferences every view it touches; onViewCreated keeps
     * that order. Each bar gets its stored value before its listener is attached, so each label is
     * filled by hand once. The checked listener on musicSwitch, by contrast, is already attached
     * when setChecked runs here.
     */
    private void initSliders() {
        backgroundMusicOn = CommonSetting.instance().getIsBackgroundMusic();
        musicSwitch.setChecked(backgroundMusicOn);
        speedSeekBar.setProgress(AnchorManager.getInstance().getSpeed());
        speedText.setText(speedSeekBar.getProgress() + "");
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label follows every change, but the speed is saved only when a drag ends.
                speedText.setText(i + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only on release, so a drag from 30 to 60 writes one value, 60, not each
                // step in between.
                AnchorManager.getInstance().setSpeed(seekBar.getProgress());
            }
        });
        soundSizeSeekBar.setProgress(CommonSetting.instance().getBackgroundMusicVolume());
        soundSizeText.setText(soundSizeSeekBar.getProgress() + "");
        soundSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                soundSizeText.setText(i + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // As with speed, the volume is persisted once per drag, on release.
                CommonSetting.instance().setBackgroundMusicVolume(seekBar.getProgress());
            }
        });
    }

    private void bindViews(View view) {
        backImage = view.findViewById(R.id.m_back_iv);
        closeImage = view.findViewById(R.id.m_close_iv);
        speedSeekBar = view.findViewById(R.id.sb_speed);
        speedText = view.findViewById(R.id.tv_speed);
        soundSizeSeekBar = view.findViewById(R.id.sb_sound_size);
        soundSizeText = view.findViewById(R.id.tv_sound_size);
        tabLayout = view.findViewById(R.id.m_slide_tab);
        dubbingViewPager = view.findViewById(R.id.dubbing_viewpager);
        sureText = view.findViewById(R.id.m_sure_tv);
        musicSwitch = view.findViewById(R.id.m_switch_iv);
        // Turning off also clears the stored music name, which the confirm button's fallback check
        // reads, and posts an extra "music_switch" event before "music". Turning on keeps whatever
        // name was stored before.
        musicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    CommonSetting.instance().setBackgroundMusicName("");
                    CommonSetting.instance().setIsBackgroundMusic(false);
                    RxBus.get().post("refresh", new BusEvent("music_switch"));
                    RxBus.get().post("refresh", new BusEvent("music"));
                } else {
                    CommonSetting.instance().setIsBackgroundMusic(true);
                    RxBus.get().post("refresh", new BusEvent("music"));
                }
            }
        });
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BgMusicItemHelp.getBgMusicItem() != null) {
                    CommonSetting.instance().setBackgroundMusicName(BgMusicItemHelp.getBgMusicItem().name);
                    // Packs name and url into one string, e.g. name A and url u give "A;;u"; the
                    // second path holds the url alone.
                    CommonSetting.instance().setBackgroundMusicPath(BgMusicItemHelp.getBgMusicItem().name + ";;" + BgMusicItemHelp.getBgMusicItem().url);
                    CommonSetting.instance().setBackgroundMusicPath2(BgMusicItemHelp.getBgMusicItem().url);
                    // Writes back the flag's current value unchanged, so confirming a pick never
                    // turns music on by itself.
                    CommonSetting.instance().setIsBackgroundMusic(CommonSetting.instance().getIsBackgroundMusic());
                    RxBus.get().post("refresh", new BusEvent("music"));
                } else {
                    // With nothing picked, a toast asks for a choice only while music is on and
                    // the stored name is not "免费音乐". In every case the dialog closes afterwards.
                    if (CommonSetting.instance().getIsBackgroundMusic()) {
                        if(CommonSetting.instance().getBackgroundMusicName().equals("免费音乐")){

                        }else{
                            ToastUtils.show(getActivity(),"请选择背景音乐");
                        }
                    }
                }
                dismiss();
            }
        });
        backImage.setOnClickListener(this::onBackClick);
        closeImage.setOnClickListener(this::onCloseClick);
        if (dubbingViewPager == null) {
            // A missing pager is only logged, not treated as fatal.
            Log.e("SoundDialog", "bindView: dubbing_viewpager not found in dialog_select_dubbing.xml");
        }
    }

    private void onBackClick(View view) {
        dismiss();
    }


    /**
     * Stores fg directly on the new dialog; no arguments Bundle is set.
     */
    public static MusicSelectDialog newInstance(Fragment fg) {
        MusicSelectDialog listDialog = new MusicSelectDialog();
        listDialog.fragment = fg;
        return listDialog;
    }

    OnlineMusicFragment onlineMusicFragment;
    /**
     * Passed to OnlineMusicFragment.newInstance; nothing here changes it from 0.
     */
    private int musicType = 0;

    private void showOnlineMusicFragment() {
        FragmentManager manager = getChildFragmentManager();
        // Looks in the child fragment manager for the "OnlineMusicFragment" tag first, so an
        // instance already held there is reused rather than rebuilt. The same tag is used when the
        // fragment is placed into content_fl.
        onlineMusicFragment = (OnlineMusicFragment) manager.findFragmentByTag("OnlineMusicFragment");
        if (onlineMusicFragment == null) {
            onlineMusicFragment = OnlineMusicFragment.newInstance(musicType);
        }
        FragmentTransaction transaction = manager.beginTransaction();

        if (!onlineMusicFragment.isAdded()) {
            transaction.add(R.id.content_fl, onlineMusicFragment, "OnlineMusicFragment");
        }
        transaction.commit();
    }

    private void onCloseClick(View view) {
        dismiss();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_music, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing happens here because the dialog window exists by onStart. The window spans the
        // full width, sizes its height to content, sits at the bottom and gets a transparent
        // background, so only the inflated layout is drawn.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;//默认全屏
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;//默认自适应高度
            layoutParams.gravity = Gravity.START | Gravity.END | Gravity.BOTTOM;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.BottomAnimStyle);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSliders();
        showOnlineMusicFragment();
    }
}
