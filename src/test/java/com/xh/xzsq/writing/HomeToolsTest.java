/*
 * The writing tools of the home tab, each run from the program's start as a user would: a tile or
 * card, typed input, the button, and the result the stand-in backend computes from that input
 * (streamed into the result screen or shown in the tool's own screen).
 */
package com.xh.xzsq.writing;

import static com.xh.xzsq.writing.WritingFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.xh.media.manager.ConfigManager;
import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.activity.creater.ChangeTextActivity2;
import com.xh.xzsq.activity.creater.CreaterActivity;
import com.xh.xzsq.activity.creater.ResultShowActivity;
import com.xh.xzsq.activity.home.*;
import com.xh.xzsq.db.AppDatabase;
import com.xh.xzsq.fragment.HomeFragment;
import com.xh.xzsq.fragment.LongTextCataFragment;
import com.xh.xzsq.fragment.LongTextFragment;
import com.xh.xzsq.fragment.YearEndSortFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.db.entity.RecordEntity;

/**
 * Runs under Robolectric on a fixed 360×640 dp xhdpi screen, like the other UI tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeToolsTest {

    /**
     * JUnit applies this rule from AppRunner around each test method below.
     */
    @Rule
    public final TestRule settles = AppRunner.settles();

    /**
     * Starts signed out, so the first create press only asks for login.
     */
    @Test
    public void aiCreateAsksForLoginThenWritesTheArticle() {
        HomeActivity home = AppRunner.launchHome();
        // The home page's create card opens the AI create screen.
        page(home, HomeFragment.class).getView().findViewById(R.id.m_create_ll).performClick();
        AICreateActivity create = AppRunner.next(home, AICreateActivity.class);
        type(create, R.id.m_input_et, "春天的校园");
        // Signed out, the press shows the login tip; confirmTip() opens login and
        // AppRunner.signIn() signs in as this phone number.
        create.findViewById(R.id.m_create_tv).performClick();
        assertEquals("您尚未登录，请先登录!", tip());
        confirmTip();
        AppRunner.signIn(create, "13577000001");

        // The typed topic is still in the field after sign-in, so pressing create again writes the
        // article.
        ResultShowActivity result = result(create, R.id.m_create_tv);
        String article = text(result.getWindow().getDecorView(), R.id.m_result_et);
        assertTrue(article, article.contains("春天的校园"));
        // The count label is the article's length in characters: a 500-character article shows
        // "字数: 500".
        assertEquals("字数: " + article.length(), text(result.getWindow().getDecorView(), R.id.m_size_tv));
    }

    @Test
    public void aiContinueContinuesTheText() {
        // Tile 8 opens the continue-writing screen.
        AIContinueActivity screen = tile(signedIn("13577000002"), 8, AIContinueActivity.class);
        type(screen, R.id.m_input_et, "清晨的阳光洒在湖面上，微风吹过，泛起一圈圈涟漪。");
        String text = text(result(screen, R.id.m_create_tv).getWindow().getDecorView(), R.id.m_result_et);
        // The continuation keeps the input and adds to it, so the whole text is over 100
        // characters.
        assertTrue(text, text.contains("湖面上") && text.length() > 100);
    }

    @Test
    public void aiContinueCapsAWordCountTooLongForANumber() {
        // Needs no sign-in: the word-count field checks its value as it is typed.
        AIContinueActivity screen = tile(AppRunner.launchHome(), 8, AIContinueActivity.class);
        // 99999999999 is larger than the int range, and the field then shows 2000 in its place.
        type(screen, R.id.m_size_et, "99999999999");
        assertEquals("2000", text(screen.getWindow().getDecorView(), R.id.m_size_et));
    }

    @Test
    public void originalRewritesTheTextInTheScreen() {
        HomeActivity home = signedIn("13577000003");
        // The home page's continue card opens OriginalActivity.
        page(home, HomeFragment.class).getView().findViewById(R.id.m_continue_ll).performClick();
        OriginalActivity screen = AppRunner.next(home, OriginalActivity.class);
        String input = "人工智能正在深刻改变我们的生活方式。从智能手机上的语音助手到自动驾驶汽车，人工智能技术已经渗透到各个领域，为人们带来了极大的便利。";
        // the settings cards in the advanced panel reuse the input's id
        for (EditText field : fields(screen.findViewById(R.id.m_root_ll), R.id.m_input_et)) {
            // Only the input that sits directly in the root layout is the text to rewrite;
            // matching fields deeper in the panel are skipped.
            if (field.getParent() != screen.findViewById(R.id.m_root_ll)) {
                continue;
            }
            field.setText(input);
        }
        // The rewrite and the originality score show in this same screen, not in a result screen.
        screen.findViewById(R.id.m_ai_original_tv).performClick();
        assertTrue(waitFor(() -> text(screen.getWindow().getDecorView(), R.id.m_result_tv).length() > 0, 30000));
        String rewrite = text(screen.getWindow().getDecorView(), R.id.m_result_tv);
        assertTrue(rewrite, !rewrite.equals(input) && rewrite.contains("人工智能"));
        assertTrue(text(screen.getWindow().getDecorView(), R.id.m_originality_tv).endsWith("%"));
    }

    @Test
    public void summary2SummarisesTheText() {
        // Tile 9 opens the summary screen; its summary button opens the result screen.
        Summary2Activity screen = tile(signedIn("13577000004"), 9, Summary2Activity.class);
        String input = "人工智能正在深刻改变我们的生活方式。从智能手机上的语音助手到自动驾驶汽车，人工智能技术已经渗透到各个领域。它为人们带来了极大的便利。同时也带来了就业和隐私方面的新挑战。";
        type(screen, R.id.m_input_et, input);
        String summary = text(result(screen, R.id.m_summary_tv).getWindow().getDecorView(), R.id.m_result_et);
        // The summary must be shorter than the input and start with the input's first ten
        // characters.
        assertTrue(summary, summary.length() > 0 && summary.length() < input.length() && input.startsWith(summary.substring(0, 10)));
    }

    @Test
    public void subtitleSuggestsTitles() {
        // Tile 12 gives a numbered list of titles that keeps the topic word.
        SubtitleActivity screen = tile(signedIn("13577000005"), 12, SubtitleActivity.class);
        type(screen, R.id.m_input_et, "夏天去海边旅行的攻略");
        String titles = text(result(screen, R.id.m_create_tv).getWindow().getDecorView(), R.id.m_result_et);
        assertTrue(titles, titles.startsWith("1. ") && titles.contains("攻略"));
    }

    @Test
    public void writingIllustrationsIllustratesTheArticle() {
        // Tile 1 opens the illustrated-writing screen.
        WritingIllustrationsActivity screen = tile(signedIn("13577000006"), 1, WritingIllustrationsActivity.class);
        type(screen, R.id.m_input_et, "写一篇关于春游的文章");
        ResultShowActivity result = result(screen, R.id.m_create_tv);
        EditText field = result.findViewById(R.id.m_result_et);
        String article = field.getText().toString();
        assertTrue(article, article.contains("春游") && article.contains("![配图1]("));
        // split() with limit -1 keeps trailing pieces, so n picture markers give n+1 pieces. For
        // example, two markers give 3 pieces and pictures = 2.
        int pictures = article.split("!\\[配图", -1).length - 1;
        // Each marker is expected to become an ImageSpan once its image loads; each loaded picture
        // then has a real width.
        assertTrue(waitFor(() -> field.getText().getSpans(0, field.length(), ImageSpan.class).length == pictures, 30000));
        for (ImageSpan picture : field.getText().getSpans(0, field.length(), ImageSpan.class)) {
            assertTrue(picture.getDrawable().getIntrinsicWidth() > 0);
        }
        // The copy button first shows a tip; confirming it puts the whole article on the
        // clipboard.
        result.findViewById(R.id.m_copy_export_tv).performClick();
        confirmTip();
        assertEquals(article, result.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        result.findViewById(R.id.m_save_tv).performClick();
        // The empty observer keeps the LiveData query running until the newest record holds this
        // article.
        LiveData<List<RecordEntity>> saved = AppDatabase.getHistoryDao().getLatestRecords(1);
        saved.observeForever(records -> { });
        assertTrue(waitFor(() -> saved.getValue() != null && !saved.getValue().isEmpty() && article.equals(saved.getValue().get(0).recordText), 30000));
    }

    @Test
    public void longTextWritesTheCatalogueThenTheText() {
        // Tile 0 opens the long-text screen. Its first page takes the topic, and pressing create
        // moves the pager to page 1, the catalogue.
        LongTextWriteActivity screen = tile(signedIn("13577000007"), 0, LongTextWriteActivity.class);
        View first = page(screen, LongTextFragment.class).getView();
        ((EditText) first.findViewById(R.id.m_input_et)).setText("人工智能对未来教育的影响");
        first.findViewById(R.id.m_create_tv).performClick();
        ViewPager2 pager = screen.findViewById(R.id.viewpager);
        assertTrue(waitFor(() -> pager.getCurrentItem() == 1, 30000));

        View cata = page(screen, LongTextCataFragment.class).getView();
        RecyclerView chapters = cata.findViewById(R.id.recycler_view);
        // At least three chapters are expected, and the first chapter's title must appear in the
        // final text.
        assertTrue(chapters.getAdapter().getItemCount() >= 3);
        String chapter = ((EditText) chapters.getChildAt(0).findViewById(R.id.m_cata_title)).getText().toString();
        cata.findViewById(R.id.m_create_tv).performClick();
        // The second button row becomes visible once the full text has been written.
        assertTrue(waitFor(() -> cata.findViewById(R.id.m_btn_layout2).getVisibility() == View.VISIBLE, 30000));
        String text = text(cata, R.id.m_result_tv);
        assertTrue(text, text.contains(chapter) && text.contains("人工智能对未来教育的影响"));
    }

    @Test
    public void compareShowsTheSimilarity() {
        // Tile 19 opens the compare screen; the two sentences differ in two words.
        CompareActivity screen = tile(signedIn("13577000008"), 19, CompareActivity.class);
        type(screen, R.id.m_input1_et, "今天天气很好，我们去公园散步。");
        type(screen, R.id.m_input2_et, "今天天气不错，我们去公园跑步。");
        screen.findViewById(R.id.m_compare_tv).performClick();
        assertTrue(waitFor(() -> text(screen.getWindow().getDecorView(), R.id.m_similarity_tv).length() > 0, 30000));
        assertEquals("相似度：80%", text(screen.getWindow().getDecorView(), R.id.m_similarity_tv));
    }

    @Test
    public void checkWordsMarksTheFlaggedWords() {
        // Needs no sign-in, but the check first shows the tools' terms dialog.
        CheckWordsActivity screen = tile(AppRunner.launchHome(), 3, CheckWordsActivity.class);
        type(screen, R.id.m_input_et, "这里有人在搞赌博和诈骗活动。");
        screen.findViewById(R.id.m_check_tv).performClick();
        confirmTip(); // the tools' terms
        assertTrue(waitFor(() -> "检测到敏感词汇!".equals(toast()), 30000));
        Spanned marked = (Spanned) ((EditText) screen.findViewById(R.id.m_input_et)).getText();
        // Each flagged word is marked with an UnderlineSpan: 赌博 and 诈骗 give two spans, and the
        // first is expected to cover 赌博.
        List<Object> spans = List.of(marked.getSpans(0, marked.length(), android.text.style.UnderlineSpan.class));
        assertEquals(2, spans.size());
        assertEquals("赌博", marked.subSequence(marked.getSpanStart(spans.get(0)), marked.getSpanEnd(spans.get(0))).toString());
    }

    @Test
    public void changeText2ConvertsToTraditional() {
        // Tile 20 opens the conversion screen, and its traditional button fills the output field.
        ChangeTextActivity2 screen = tile(signedIn("13577000009"), 20, ChangeTextActivity2.class);
        type(screen, R.id.m_input_et, "简体中文转换为繁体中文");
        screen.findViewById(R.id.m_complicated_tv).performClick();
        assertTrue(waitFor(() -> text(screen.getWindow().getDecorView(), R.id.m_change_tv).length() > 0, 30000));
        assertEquals("簡體中文轉換為繁體中文", text(screen.getWindow().getDecorView(), R.id.m_change_tv));
    }

    /** The banner shows the year-end topic once the settings that switch it on have arrived. */
    @Test
    public void yearEndTopicOpensItsForms() {
        // The first start signs in and waits for the settings that switch on the year-end topic.
        HomeActivity first = signedIn("13577000010");
        assertTrue(waitFor(() -> ConfigManager.getInstance().isYearEndShown(), 30000));
        // The banner is read on this second start, after the flag has arrived.
        HomeActivity home = AppRunner.launchHome(); // the next start of the app
        page(home, HomeFragment.class).getView().findViewById(R.id.m_banner_iv).performClick();
        YearEndTopicActivity topic = AppRunner.next(home, YearEndTopicActivity.class);
        assertTrue(AppRunner.visibleTexts(topic.getWindow().getDecorView()).containsAll(List.of("职场助手", "文学", "教育", "年终总结")));

        // openCreater(0) opens the topic's first form, which has at least two inputs: a role and
        // the work done.
        page(topic, YearEndSortFragment.class).openCreater(0);
        CreaterActivity form = AppRunner.next(topic, CreaterActivity.class);
        List<EditText> inputs = fields(form.findViewById(R.id.layout), R.id.m_input_et);
        inputs.get(0).setText("产品经理");
        inputs.get(1).setText("完成了两个版本的上线和用户调研");
        String summary = text(result(form, R.id.m_create_tv).getWindow().getDecorView(), R.id.m_result_et);
        assertTrue(summary, summary.contains("产品经理"));
    }

    @Test
    public void pptOutlineTileOutlinesTheTopic() {
        // Tile 6 opens the generic form titled PPT大纲. The outline comes back in Markdown: the
        // topic as a level-1 heading, then level-2 sections.
        CreaterActivity form = tile(signedIn("13577000011"), 6, CreaterActivity.class);
        assertEquals("PPT大纲", text(form.getWindow().getDecorView(), R.id.m_title_tv));
        fields(form.findViewById(R.id.layout), R.id.m_input_et).get(0).setText("新能源汽车市场");
        String outline = text(result(form, R.id.m_create_tv).getWindow().getDecorView(), R.id.m_result_et);
        assertTrue(outline, outline.startsWith("# 新能源汽车市场\n## "));
    }
}
