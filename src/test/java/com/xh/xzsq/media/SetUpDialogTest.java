/*
 * The PPT generation settings (home → AIPPT → 设置 → SetUpDialog): the chosen model and language are
 * stored and handed to AIPPTActivity on confirm.
 */
package com.xh.xzsq.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.network.bean.ThemeSetInfo;
import com.xh.xzsq.ppt.AIPPTActivity;
import com.xh.xzsq.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * Runs without native graphics; the lists are laid out by hand instead of drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SetUpDialogTest {

    /**
     * Both tests fetch the model list from the server; the rule drains that request before the
     * next test.
     */
    @Rule
    public final TestRule settles = AppRunner.settles();

    @Test
    public void chosenModelAndLanguageReachThePptScreen() throws Exception {
        HomeActivity home = AppRunner.launchHome();
        // Position 1 of the picture grid opens AIPPTActivity.
        AppRunner.tapHomeTile(home, R.id.m_img_gv, 1);
        AIPPTActivity ppt = AppRunner.next(home, AIPPTActivity.class);
        ppt.findViewById(R.id.m_setting_rl).performClick();
        // generateDialog is the activity's settings dialog, shown by the settings tap above; the
        // test keeps this reference.
        Dialog settings = ppt.generateDialog;
        RecyclerView models = settings.findViewById(R.id.m_model_rv);
        RecyclerView languages = settings.findViewById(R.id.m_language_rv);
        // The model rows arrive from the server, so the test waits for all 5; the 2 language rows
        // are there already.
        assertTrue(AppRunner.waitUntil(() -> models.getAdapter().getItemCount() == 5, 30000));
        assertEquals(2, languages.getAdapter().getItemCount());
        // Picks row 1 of each list: a scroll and then a manual layout pass at 4000 by 400 px make
        // the RecyclerView bind a holder for that row, which findViewHolderForAdapterPosition
        // needs; without the pass it finds none.
        for (RecyclerView list : new RecyclerView[]{models, languages}) {
            list.scrollToPosition(1);
            MediaSteps.layOut(list, 4000, 400);
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
        }
        settings.findViewById(R.id.m_sure_tv).performClick();
        AppRunner.idle();

        // Confirm closes the dialog; model row 1 is stored as ModelCode 10002, and language row 1
        // reaches the activity's private languageInfo, read here by reflection, as 英文.
        assertFalse(settings.isShowing());
        assertEquals("10002", SPUtils.get("ModelCode", ""));
        Field language = AIPPTActivity.class.getDeclaredField("languageInfo");
        language.setAccessible(true);
        assertEquals("英文", ((ThemeSetInfo) language.get(ppt)).getText());
    }

    @Test
    public void cancelKeepsTheLastConfirmedSettings() {
        HomeActivity home = AppRunner.launchHome();
        AppRunner.tapHomeTile(home, R.id.m_img_gv, 1);
        AIPPTActivity ppt = AppRunner.next(home, AIPPTActivity.class);
        ppt.findViewById(R.id.m_setting_rl).performClick();
        Dialog settings = ppt.generateDialog;
        // the model list has not arrived yet: confirm waits for it, cancel closes
        settings.findViewById(R.id.m_sure_tv).performClick();
        // A confirm before the model list arrives leaves the dialog up; cancel then closes it.
        assertTrue(settings.isShowing());
        settings.findViewById(R.id.m_cancel_iv).performClick();
        assertFalse(settings.isShowing());

        // The test goes on using settings, so it takes the same dialog object to be shown again.
        ppt.findViewById(R.id.m_setting_rl).performClick();
        RecyclerView models = settings.findViewById(R.id.m_model_rv);
        RecyclerView audiences = settings.findViewById(R.id.m_audience_rv);
        assertTrue(AppRunner.waitUntil(() -> models.getAdapter().getItemCount() == 5, 30000));
        // The last audience row is the custom one; choosing it with no text entered makes the
        // confirm below fail.
        int custom = audiences.getAdapter().getItemCount() - 1;
        for (RecyclerView list : new RecyclerView[]{models, audiences}) {
            int row = list == models ? 1 : custom;
            list.scrollToPosition(row);
            MediaSteps.layOut(list, 4000, 400);
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        settings.findViewById(R.id.m_sure_tv).performClick(); // refused: the custom audience is empty
        assertTrue(settings.isShowing());
        settings.findViewById(R.id.m_cancel_iv).performClick();
        AppRunner.idle();

        // After two cancels ModelCode is still 10001, not row 1's 10002, and the custom audience's
        // text box is hidden again.
        assertEquals("10001", SPUtils.get("ModelCode", ""));
        assertEquals(View.GONE, settings.findViewById(R.id.m_audience_et).getVisibility());
    }
}
