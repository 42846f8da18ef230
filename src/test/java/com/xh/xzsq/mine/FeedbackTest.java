/*
 * Feedback jobs: the mine tab's report form (FeedBackActivity) with a picture picked from the
 * device and uploaded before the entry is sent, its sign-in and content checks, the kind picker
 * members get (FeedBackTypeActivity), and the satisfaction rating (EvaActivity) from About.
 */
package com.xh.xzsq.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dmcbig.mediapicker.PickerActivity;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.AboutActivity;
import com.xh.xzsq.activity.mine.EvaActivity;
import com.xh.xzsq.activity.mine.FeedBackActivity;
import com.xh.xzsq.activity.mine.FeedBackTypeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The feedback form is reached as menu row 6 of the mine tab, and About as row 4. Sending is
 * judged by the form or rating screen finishing and by the toast it leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedbackTest {

    @Rule
    public final TestRule settles = AppRunner.settles();

    @Test
    public void reportWithAPictureIsSent() throws Exception {
        MineFlow f = MineFlow.open().signIn("13855550001");
        // Writes an 8x8 PNG into Pictures so the media picker has a picture to list.
        File photo = new File(Environment.getExternalStorageDirectory(), "Pictures/shot.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeedBackActivity form = f.menu(6, FeedBackActivity.class);
        form.findViewById(R.id.m_pic_iv).performClick();
        PickerActivity picker = AppRunner.next(form, PickerActivity.class);
        assertTrue(AppRunner.waitUntil(() -> listOf(picker).getCount() > 0, 30000));
        // Picks row 0, which is the picture written above when it is the only one in storage.
        listOf(picker).performItemClick(null, 0, 0);
        MineFlow.clickText(picker.getWindow().getDecorView(), "完成");
        // receiveResult hands the picker's result code and intent to the form as its activity
        // result, the way the system would when the picker returns.
        shadowOf(form).receiveResult(new Intent(form, PickerActivity.class), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(1, ((GridView) form.findViewById(R.id.m_pic_gv)).getCount());
        // second_tag selects a feedback kind before the text and mobile number are filled in.
        form.findViewById(R.id.second_tag).performClick();
        ((EditText) form.findViewById(R.id.m_feedback_et)).setText("生成的文章里有违规内容");
        ((EditText) form.findViewById(R.id.m_mobile_et)).setText("13855550001");
        form.findViewById(R.id.m_commit_tv).performClick();
        // The form finishes only after the picture upload and the entry send have both gone
        // through, so waiting on isFinishing covers both.
        assertTrue(AppRunner.waitUntil(form::isFinishing, 30000));
        AppRunner.idle();
        assertEquals("反馈已提交，感谢您的反馈!", MineFlow.toast());
    }

    /**
     * The picker's list has no id to look up. It is taken as child 1 of the first child of the
     * content view, and a change to the picker's layout would break this cast.
     */
    private static ListView listOf(PickerActivity picker) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        return (ListView) root.getChildAt(1);
    }

    @Test
    public void reportNeedsSignInAndText() {
        MineFlow f = MineFlow.open();
        ListView menu = f.mine.findViewById(R.id.m_type_lv);
        // Without a sign-in, row 6 only shows a toast; no form is started.
        menu.performItemClick(null, 6, 6);
        assertEquals("请先登录", MineFlow.toast());
        f.signIn("13855550002");
        FeedBackActivity form = f.menu(6, FeedBackActivity.class);
        // An empty feedback text blocks the send and keeps the form open.
        form.findViewById(R.id.m_commit_tv).performClick();
        AppRunner.idle();
        assertEquals("请输入反馈内容", MineFlow.toast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void kindPickerOpensTheFormUnderThatKind() {
        MineFlow f = MineFlow.open().signIn("13855550003");
        // The kind picker is built directly, not reached from the mine menu.
        FeedBackTypeActivity kinds = Robolectric.buildActivity(FeedBackTypeActivity.class).setup().get();
        ListView list = kinds.findViewById(R.id.m_type_lv);
        // Row 1 passes its label to the form as the "title" extra. No mobile number is typed
        // before sending here.
        list.performItemClick(null, 1, 1);
        FeedBackActivity form = AppRunner.next(kinds, FeedBackActivity.class);
        assertEquals("功能使用问题", form.getIntent().getStringExtra("title"));
        ((EditText) form.findViewById(R.id.m_feedback_et)).setText("导出按钮没有反应");
        form.findViewById(R.id.m_commit_tv).performClick();
        assertTrue(AppRunner.waitUntil(form::isFinishing, 30000));
    }

    @Test
    public void ratingIsSent() {
        MineFlow f = MineFlow.open().signIn("13855550004");
        EvaActivity eva = MineFlow.tap(f.menu(4, AboutActivity.class), R.id.m_eva_ll, EvaActivity.class);
        // Sending with no rating only shows a toast; the text and the stars are filled in
        // afterwards.
        eva.findViewById(R.id.m_eva_tv).performClick();
        assertEquals("请给满意度打分!", MineFlow.toast());
        ((SimpleRatingBar) eva.findViewById(R.id.m_eva_star)).setRating(4f);
        ((EditText) eva.findViewById(R.id.m_input_et)).setText("写周报很方便");
        eva.findViewById(R.id.m_eva_tv).performClick();
        assertTrue(AppRunner.waitUntil(eva::isFinishing, 30000));
        assertEquals("满意度测评已提交!", MineFlow.toast());
    }
}
