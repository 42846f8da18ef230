/*
 * Shows a bottom-sheet dialog where the user picks a TTS anchor and sets the speech speed and
 * volume. onCreateView inflates the layout and wires the buttons. onViewCreated then calls
 * loadData, which seeds both seek bars from AnchorManager and asks it for the anchor categories.
 * The categories arrive in a callback that builds the tabbed pager: a favourites page, then one
 * AnchorListFragment per category. Confirming copies the anchor held by TransientAnchorHelper into
 * AnchorManager and posts a refresh event. Speed and volume are saved as soon as a bar is
 * released, whether or not the user confirms.
 */
package com.xh.xzsq.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.utils.AppEventLogger;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.R;
import com.xh.xzsq.fragment.AnchorListFragment;
import com.xh.xzsq.manager.bean.AnchorTypes;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.anchor.tts.AnchorManager;
import com.xh.xzsq.utils.TransientAnchorHelper;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SoundDialog extends DialogFragment {
    private ImageView backImage;
    private TextView sureText;
    private ImageView closeImage;
    private SeekBar speedSeekBar;
    private TextView speedText;
    private SeekBar volumeSeekBar;
    private TextView volumeText;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Parallel to fragments: the label at index i belongs to the page at index i, and the adapter
     * reads both lists by the same position.
     */
    private List<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    AnchorTypes anchorTypes;
    private Fragment fragment;

    /**
     * The given fragment is stored in a plain field, not in the arguments Bundle.
     */
    public static SoundDialog newInstance(Fragment fragment) {
        SoundDialog dialog = new SoundDialog();
        dialog.fragment=fragment;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment adds the returned view to its dialog
        // itself.
        View view = inflater.inflate(R.layout.dialog_select_dubbing, container, false);
        bindViews(view);
        return view;
    }

    /**
     * The dialog window exists by onStart, so its size, position and animation are applied here
     * rather than in onCreateView.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Full width, wrapped height and bottom gravity make the dialog sit along the bottom
            // edge of the screen.
            params.gravity = Gravity.BOTTOM | Gravity.START | Gravity.END;
            // A colour of 0 is fully transparent, which removes the default dialog frame so only
            // the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setWindowAnimations(R.style.BottomAnimStyle);
            // The attributes object is edited in place, and this call is what makes the window use
            // the changed values.
            window.setAttributes(params);
        }
    }

    private void bindViews(View view) {
        backImage = view.findViewById(R.id.m_back_iv);
        closeImage = view.findViewById(R.id.m_close_iv);
        speedSeekBar = view.findViewById(R.id.sb_speed);
        speedText = view.findViewById(R.id.tv_speed);
        volumeSeekBar = view.findViewById(R.id.sb_sound_size);
        volumeText = view.findViewById(R.id.tv_sound_size);
        tabLayout = view.findViewById(R.id.m_slide_tab);
        viewPager = view.findViewById(R.id.dubbing_viewpager);
        sureText = view.findViewById(R.id.m_sure_tv);
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selection counts only once TransientAnchorHelper holds an anchor. With none, a
                // toast asks the user to choose a voice and nothing is changed.
                if(TransientAnchorHelper.getInstance().getTransientAnchor()!=null){
                    AnchorManager.getInstance().setCurrentAnchor(TransientAnchorHelper.getInstance().getTransientAnchor());
                    // Committing an anchor also clears AnchorManager's disabled flag, so choosing
                    // a voice turns anchors back on.
                    AnchorManager.getInstance().setDisabled(false);
                    // Listeners on the "refresh" tag get a BusEvent carrying "anchor" and can
                    // reload whatever depends on the current anchor.
                    RxBus.get().post("refresh",new BusEvent("anchor"));
                }else {
                    ToastUtils.show(getActivity() ,"请选择配音人");
                }
                // Runs on both branches, so the dialog closes even when nothing was chosen.
                dismiss();
            }
        });

        backImage.setOnClickListener(this::onBackClick);
        closeImage.setOnClickListener(this::closeDialog);

        // A missing pager is only logged here, and binding carries on.
        if (viewPager == null) {
            Log.e("SoundDialog", "bindView: dubbing_viewpager not found in dialog_select_dubbing.xml");
        }
    }

    /**
     * Called from the categories callback, after anchorTypes is set. Page 0 is favourites, built
     * with type "0", and category k lands at index k+1.
     */
    private void setupViewPager() {
        fragments.clear();
        titles.clear();
        titles.add("收藏");
        fragments.add(AnchorListFragment.newInstance("0"));

        for(int i=0;i<anchorTypes.getItems().size();i++){
            titles.add(anchorTypes.getItems().get(i).getName());
            fragments.add(AnchorListFragment.newInstance(anchorTypes.getItems().get(i).getType()));
        }

        // With this behaviour only the visible page is resumed, and the other pages stay at most
        // started.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }


        };
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so every list stays alive and switching tabs never
        // rebuilds one.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The labels are passed explicitly so the tab strip shows the same titles the adapter
        // holds.
        tabLayout.setViewPager(viewPager, titles.toArray(new String[0]));
        // 默认选中第一个分类（索引1）
        tabLayout.setCurrentTab(1);
        // Both the tab strip and the pager are moved so they agree. With categories A and B the
        // pages are [favourites, A, B], and the dialog opens on A.
        viewPager.setCurrentItem(1);
    }

    private void closeDialog(View view) {
        dismiss();
    }

    /**
     * Runs from onViewCreated, after bindViews, so the seek bars and labels are already bound.
     */
    private void loadData() {
        // 获取配音人分类后初始化页面
        AnchorManager.getInstance().getAnchorTypes(new AnchorManager.TypeListener<AnchorTypes>() {
            @Override
            public void onTypesLoaded(AnchorTypes result) {
                // Stored before setupViewPager runs, because that method reads the category list
                // from this field.
                anchorTypes = result;
                setupViewPager();
            }
        });
        // The label is set from the bar's progress after it is assigned, so it shows the value the
        // bar actually holds.
        speedSeekBar.setProgress(AnchorManager.getInstance().getSpeed());
        speedText.setText(speedSeekBar.getProgress()+"");
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Updates on every change, including the programmatic one when the bar is seeded.
                speedText.setText(i+"");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Logging and saving happen only when the finger lifts, so a drag causes one
                // setSpeed call rather than one per step.
                AppEventLogger.logEvent("anchor_speed",seekBar.getProgress());
                AnchorManager.getInstance().setSpeed(seekBar.getProgress());
            }
        });

        // Volume follows the same pattern as speed: seed from AnchorManager, update the label
        // live, save on release.
        volumeSeekBar.setProgress(AnchorManager.getInstance().getAnchorVolume());
        volumeText.setText(volumeSeekBar.getProgress()+"");
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                volumeText.setText(i+"");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AppEventLogger.logEvent("anchor_volume",seekBar.getProgress());
                AnchorManager.getInstance().setAnchorVolume(seekBar.getProgress());
            }
        });
    }

    private void onBackClick(View view) {
        dismiss();
    }

    /**
     * onCreateView has already run and bound the views, which loadData relies on.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }
}
