/*
 * Watermark removal and export (home → 短视频去水印 → RemoveWatermarkActivity → title → ExportActivity):
 * a copied share link is parsed, its MP4 downloaded, "保存到手机" on the MP4 tab saves it under the
 * typed title in the export folders, and "保存到相册" adds it to the gallery.
 */
package com.xh.xzsq.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.os.Process;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.activity.creater.ExportActivity;
import com.xh.xzsq.activity.creater.RemoveWatermarkActivity;
import com.xh.xzsq.utils.CommonConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * One test only, run without the settles rule the other classes use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RemoveWatermarkTest {

    @Test
    public void copiedLinkBecomesASavedMp4() throws Exception {
        HomeActivity home = AppRunner.launchHome();
        // The application context supplies the app-op mode, clipboard and content resolver the
        // test uses below.
        Context app = RuntimeEnvironment.getApplication();
        // the user allows "all files access" in the system settings
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Put on the clipboard before the screen opens, so the paste button has a share link to
        // read.
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("link",
                "7.21 复制打开抖音，看看【海边日落】傍晚的海边真美 https://v.douyin.com/sunset01/"));
        // Position 7 of the writing grid opens RemoveWatermarkActivity.
        AppRunner.tapHomeTile(home, R.id.m_write_gv, 7);
        RemoveWatermarkActivity screen = AppRunner.next(home, RemoveWatermarkActivity.class);
        assertEquals("粘贴复制短视频链接", ((TextView) screen.findViewById(R.id.tv_copy_url)).getText().toString());
        screen.findViewById(R.id.tv_copy_url).performClick(); // pastes the copied link
        // The first tap, while signed out, must start LoginActivity for signIn; the second tap,
        // after login, starts the parse and download.
        screen.findViewById(R.id.play_layout).performClick();
        AppRunner.signIn(screen, "13800101003");
        screen.findViewById(R.id.play_layout).performClick();

        // The title dialog is recognised by its titleId field; it gets up to 60 s for the parse
        // and download, after which exactly one mark_*.mp4 must be in getTmpPath.
        assertTrue(AppRunner.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.titleId) != null, 60000));
        File[] downloaded = new File(CommonConfig.getTmpPath()).listFiles((d, n) -> n.startsWith("mark_") && n.endsWith(".mp4"));
        assertEquals(1, downloaded.length);
        Dialog title = ShadowDialog.getLatestDialog();
        ((EditText) title.findViewById(R.id.titleId)).setText("海边 日落");
        // The typed title "海边 日落" is saved as 去水印_海边日落.mp4: the space is dropped and the 去水印_
        // prefix is added, as the checks below show.
        title.findViewById(R.id.okBtn).performClick();

        ExportActivity export = AppRunner.next(screen, ExportActivity.class);
        // On this path the MP3 export option is hidden.
        assertEquals(android.view.View.GONE, export.findViewById(R.id.m_export_mp3_tv).getVisibility());
        Thread.sleep(900); // a tap within 800 ms of the app's last request counts as a double tap
        export.findViewById(R.id.m_export_phone_ll).performClick();
        AppRunner.idle();
        // The confirmation dialog must show the saved file's display path as visible text.
        Dialog saved = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.visibleTexts(saved.getWindow().getDecorView()).contains("存储卡/0_培音/aixzsq/去水印_海边日落.mp4"));
        byte[] video = Files.readAllBytes(downloaded[0].toPath());
        // Both export folders receive a byte-for-byte copy of the downloaded file.
        assertArrayEquals(video, Files.readAllBytes(new File(CommonConfig.getExportToolsPath(), "去水印_海边日落.mp4").toPath()));
        assertArrayEquals(video, Files.readAllBytes(new File(CommonConfig.getExportMp3Path(), "去水印_海边日落.mp4").toPath()));
        // Bytes 4 to 7 of an MP4 hold the ftyp box type, so the download is a real MP4 container.
        assertEquals("ftyp", new String(video, 4, 4, "US-ASCII"));

        Thread.sleep(900); // again outside the double-tap window
        export.findViewById(R.id.m_export_album_ll).performClick();
        // The album save reports by toast when it is done, so the toast is polled.
        assertTrue(AppRunner.waitUntil(() -> "MP4文件已添加到相册".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // Looks the video up in MediaStore by display name, then reads it through the content URI
        // built from the row's _ID; the bytes must match the download.
        try (Cursor row = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DISPLAY_NAME + " = ?", new String[]{"去水印_海边日落.mp4"}, null)) {
            assertTrue(row.moveToFirst());
            try (InputStream in = app.getContentResolver().openInputStream(
                    ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row.getLong(0)))) {
                assertArrayEquals(video, in.readAllBytes());
            }
        }
    }
}
