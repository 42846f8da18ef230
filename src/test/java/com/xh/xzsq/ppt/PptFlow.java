/*
 * Steps the PPT tests share, each the way a user takes it: the home tab's AI PPT tile, waiting
 * for a streamed outline, picking a template on a template page, and reading the preview page the preview screen loaded.
 */
package com.xh.xzsq.ppt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.adapter.PagerAdapter;

import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

final class PptFlow {
    private PptFlow() {
    }

    /** Home → the AI PPT tile of the image grid. */
    static AIPPTActivity openAippt() {
        HomeActivity home = AppRunner.launchHome();
        GridView grid = home.findViewById(R.id.m_img_gv);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        return AppRunner.next(home, AIPPTActivity.class);
    }

    /** AppRunner.waitUntil with the looper's clock running too, so delayed posts come due. */
    static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        return AppRunner.waitUntil(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        }, timeoutMs);
    }

    /** The outline screen {@code from} opened, once its outline has streamed in and loaded. */
    static PPTOutlineStreamActivity streamed(Activity from) {
        PPTOutlineStreamActivity stream = AppRunner.next(from, PPTOutlineStreamActivity.class);
        assertTrue(waitFor(() -> stream.generateState == PPTOutlineStreamActivity.State.FINISH
                && stream.getBinding().recyclerView.getChildCount() > 1, 30000));
        return stream;
    }

    /** Taps a template cell on a page of a template pager. */
    static PptTemplateListFragment pick(ViewPager pager, int page, int cell) {
        assertTrue(waitFor(() -> pager.getAdapter() != null, 30000));
        PptTemplateListFragment list = (PptTemplateListFragment) ((PagerAdapter) pager.getAdapter()).getItem(page);
        assertTrue(waitFor(() -> list.getBinding().recyclerView.getChildCount() > cell, 30000));
        list.getBinding().recyclerView.getChildAt(cell).performClick();
        AppRunner.idle();
        return list;
    }

    static String loadedUrl(Activity preview) {
        return shadowOf((WebView) preview.findViewById(R.id.m_web_view)).getLastLoadedUrl();
    }

    /** The preview screen {@code from} opened, once the made PPT's page is loaded. */
    static PPTPreviewActivity previewShown(Activity from) {
        PPTPreviewActivity preview = AppRunner.next(from, PPTPreviewActivity.class);
        assertTrue(waitFor(() -> loadedUrl(preview) != null, 30000));
        return preview;
    }

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
