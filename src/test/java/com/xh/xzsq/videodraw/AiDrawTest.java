/*
 * The AI drawing jobs from the home screen: a prompt with a style and a picture ratio is drawn by
 * the stand-in server (after the sign-in the screen asks for) and the result saved to the gallery;
 * and "AI识图" from the create tab: a picked picture is uploaded and described.
 */
package com.xh.xzsq.videodraw;

import static com.xh.xzsq.videodraw.VideoDrawSteps.pause;
import static com.xh.xzsq.videodraw.VideoDrawSteps.signIn;
import static com.xh.xzsq.AppRunner.tapHomeTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dmcbig.mediapicker.entity.Media;
import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.activity.creater.AIDrawActivtity;
import com.xh.xzsq.activity.creater.AIDrawImageToTextActivity;
import com.xh.xzsq.activity.creater.AIDrawImageToTextResultActivity;
import com.xh.xzsq.activity.creater.AIDrawResultActivity;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.network.bean.SortInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Covers two picture jobs through the screens' own controls. The first draws a typed prompt with a
 * chosen style and the portrait ratio, reads only the bounds of the returned picture to check
 * 768×1024, then saves it. The second finds the "AI识图" tile on the create tab and checks that a
 * picture is required. It then fails an upload by moving the file away, succeeds once the file is
 * back, and finally leaves mid-upload. NATIVE graphics mode lets Bitmap compress and decode
 * produce real PNG data and sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AiDrawTest {

    @Rule
    public final TestRule settles = AppRunner.settles();

    /**
     * Scrolls first so the row has a view holder; findViewHolderForAdapterPosition returns null
     * for a row not laid out, and the click would then throw. Idles after the click so its effects
     * are posted.
     */
    private static void tapRow(RecyclerView list, int position, int childId) {
        list.scrollToPosition(position);
        AppRunner.idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(childId).performClick();
        AppRunner.idle();
    }

    @Test
    public void promptIsDrawnInStyleAndRatioAndSaved() throws Exception {
        HomeActivity home = AppRunner.launchHome();
        // Tile 4 of the writing grid opens the drawing screen.
        tapHomeTile(home, R.id.m_write_gv, 4);
        AIDrawActivtity draw = AppRunner.next(home, AIDrawActivtity.class);
        String prompt = "一只橘猫坐在窗台上看雨";
        ((EditText) draw.findViewById(R.id.input_et)).setText(prompt);
        // The counter is characters over 255; the prompt has 11 characters.
        assertEquals("11/255", ((TextView) draw.findViewById(R.id.number_tv)).getText().toString());
        tapRow(draw.findViewById(R.id.style_rv), 2, R.id.ll2);               // 概念艺术
        RecyclerView ratios = draw.findViewById(R.id.picture_scale_rv);
        ratios.scrollToPosition(1);
        AppRunner.idle();
        // The ratio row is clicked on its item view itself, while the style row above is clicked
        // on its ll2 child.
        ratios.findViewHolderForAdapterPosition(1).itemView.performClick();   // 竖图 768x1024
        // The first submit, signed out, leads to the sign-in; drawing starts only on the second
        // submit.
        draw.findViewById(R.id.submit_gv).performClick();
        AppRunner.idle();
        signIn(draw, "13800139201");
        pause();
        draw.findViewById(R.id.submit_gv).performClick();
        // The result screen starts only after the server has drawn, hence up to 60 s; peek leaves
        // the intent in place for AppRunner.next.
        assertTrue(AppRunner.waitUntil(() -> shadowOf(draw).peekNextStartedActivity() != null, 60000));
        AIDrawResultActivity result = AppRunner.next(draw, AIDrawResultActivity.class);
        assertTrue(AppRunner.visibleTexts(result.getWindow().getDecorView()).contains(prompt));
        // The picture's URL arrives in the TITLE extra.
        String url = result.getIntent().getStringExtra("TITLE");
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels, enough to
        // check the 768×1024 portrait size.
        size.inJustDecodeBounds = true;
        try (InputStream in = new URL(url).openStream()) {
            BitmapFactory.decodeStream(in, null, size);
        }
        assertEquals(768, size.outWidth);
        assertEquals(1024, size.outHeight);
        assertEquals("保存到相册", ((TextView) result.findViewById(R.id.submit_gv)).getText().toString());
        result.findViewById(R.id.submit_gv).performClick();
        // Saving finishes later; the wait ends when the gallery toast is the latest one.
        assertTrue(AppRunner.waitUntil(() -> "文件已添加到相册".equals(ShadowToast.getTextOfLatestToast()), 30000));
    }

    @Test
    public void pickedPictureIsUploadedAndDescribed() throws Exception {
        HomeActivity home = AppRunner.launchHome();
        ViewPager pager = home.findViewById(R.id.viewpager);
        Fragment create = ((PagerAdapter) pager.getAdapter()).getItem(1);
        ViewPager sorts = create.getView().findViewById(R.id.viewpager);
        GridView all = ((PagerAdapter) sorts.getAdapter()).getItem(0).getView().findViewById(R.id.m_sort_gv);
        int position = 0;
        // Finds the tile by title instead of a fixed index; with no such tile, getItem runs past
        // the end and throws.
        while (!"AI识图".equals(((SortInfo) all.getAdapter().getItem(position)).title)) {
            position++;
        }
        // With a null view, performItemClick still hands this position to the grid's item click
        // listener.
        all.performItemClick(null, position, position);
        AIDrawImageToTextActivity screen = AppRunner.next(home, AIDrawImageToTextActivity.class);
        screen.findViewById(R.id.submit_gv).performClick();
        AppRunner.idle();
        signIn(screen, "13800139202");
        pause();
        screen.findViewById(R.id.submit_gv).performClick();
        AppRunner.idle();
        // Signed in but with no picture picked, the submit is refused with a toast.
        assertEquals("请上传参考图！", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.up_image_iv).performClick();
        AppRunner.idle();
        // The picker start also lands in the plain started-activity queue; popping it there lets
        // the later peekNextStartedActivity see only the result screen.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        File photo = new File(screen.getCacheDir(), "wide.png");
        // An 80×40 bitmap saved as PNG; the description must name exactly these dimensions.
        Bitmap bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff2060e0);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(photo.getAbsolutePath(), "wide.png", 1, photo.length(), 0));
        // Answers the picker with a one-item select_result list holding the file's path, name and
        // length.
        shadowOf(screen).receiveResult(pick, 19901026, new Intent().putParcelableArrayListExtra("select_result", picked));
        AppRunner.idle();
        pause();
        File away = new File(photo.getPath() + ".away");
        assertTrue(photo.renameTo(away)); // the picture is gone when it is sent: the upload fails
        screen.findViewById(R.id.submit_gv).performClick();
        assertTrue(AppRunner.waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // After the failed upload the progress dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Moved back so the next submit's upload finds the file.
        assertTrue(away.renameTo(photo));
        pause();
        screen.findViewById(R.id.submit_gv).performClick();
        assertTrue(AppRunner.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 60000));
        AIDrawImageToTextResultActivity described = AppRunner.next(screen, AIDrawImageToTextResultActivity.class);
        String text = ((TextView) described.findViewById(R.id.call_word_tv)).getText().toString();
        assertTrue(text, text.contains("80×40"));
        // The result screen's TITLE extra holds the uploaded picture's address, ending in the file
        // name.
        assertTrue(described.getIntent().getStringExtra("TITLE").endsWith("wide.png"));
        assertEquals("复制", ((TextView) described.findViewById(R.id.submit_gv)).getText().toString());

        // the user leaves while the picture is still being sent; the late reply finds no screen
        pause();
        screen.findViewById(R.id.submit_gv).performClick();
        // The dialog shows while the upload is still running; AppRunner.leave closes the screen,
        // and the 3 s wait with a false condition gives the late reply time to arrive, so the test
        // fails only if that reply throws.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppRunner.leave(screen);
        AppRunner.waitUntil(() -> false, 3000);
    }
}
