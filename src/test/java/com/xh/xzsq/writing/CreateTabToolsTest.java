/*
 * The writing jobs of the create and assistant tabs, from the program's start: a form from
 * sort.data, the search, the saved-result history, and the assistants' chat with its favourites.
 */
package com.xh.xzsq.writing;

import static com.xh.xzsq.writing.WritingFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.util.concurrent.Futures;
import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.activity.creater.AggregateSearchActivity;
import com.xh.xzsq.activity.creater.ChatActivity;
import com.xh.xzsq.activity.creater.CreaterActivity;
import com.xh.xzsq.activity.creater.FavoriteRecordsActivity;
import com.xh.xzsq.activity.creater.ResultShowActivity;
import com.xh.xzsq.activity.home.HistoryRecordsActivity;
import com.xh.xzsq.activity.home.SubtitleActivity;
import com.xh.xzsq.db.AppDatabase;
import com.xh.xzsq.fragment.ChatFragment;
import com.xh.xzsq.fragment.CreaterFragment;
import com.xh.xzsq.fragment.PrivateAssistantFragment;
import com.xh.xzsq.fragment.PrivateAssistantSortFragment;
import com.xh.xzsq.fragment.SortListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.db.entity.RecordEntity;

/**
 * Runs under Robolectric on the same fixed 360×640 dp xhdpi screen as the other UI tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreateTabToolsTest {

    /**
     * JUnit applies this rule from AppRunner around each test method below.
     */
    @Rule
    public final TestRule settles = AppRunner.settles();

    /**
     * Runs the create tab's first form end to end: pick the tool, fill its one field, read the
     * written article.
     */
    @Test
    public void createTabFormWritesFromItsAnswers() {
        HomeActivity home = signedIn("13577000021");
        tab(home, R.id.m_create_ll);
        // The first child fragment of the create page is its list of tools, and grid item 0 opens
        // the form titled 全文写作.
        SortListFragment all = (SortListFragment) page(home, CreaterFragment.class).getChildFragmentManager().getFragments().get(0);
        ((AdapterView<?>) all.getView().findViewById(R.id.m_sort_gv)).performItemClick(null, 0, 0);
        CreaterActivity form = AppRunner.next(home, CreaterActivity.class);
        assertEquals("全文写作", text(form.getWindow().getDecorView(), R.id.m_title_tv));
        // Only the first input is filled. result() presses the create button and returns the
        // result screen; the article is expected to open with the topic in title marks.
        fields(form.findViewById(R.id.layout), R.id.m_input_et).get(0).setText("人工智能如何改变我们的生活");
        String article = text(result(form, R.id.m_create_tv).getWindow().getDecorView(), R.id.m_result_et);
        assertTrue(article, article.startsWith("《人工智能如何改变我们的生活》"));
    }

    /**
     * Searching "写作" finds exactly two tools; the second row opens the second tool's form.
     */
    @Test
    public void searchOpensTheToolItFinds() {
        AggregateSearchActivity search = search("写作");
        RecyclerView found = search.findViewById(R.id.ai_creation_rv);
        assertEquals(2, found.getAdapter().getItemCount()); // 全文写作, 新媒体写作
        // getChildAt(1) is the second laid-out row. The list shows from its top, so this is
        // adapter position 1, 新媒体写作.
        found.getChildAt(1).performClick();
        CreaterActivity form = AppRunner.next(search, CreaterActivity.class);
        assertEquals("新媒体写作", text(form.getWindow().getDecorView(), R.id.m_title_tv));
    }

    /**
     * An unbalanced "(" is matched as a literal character, so "写作(" matches no tool: the results
     * list is hidden and the empty-result toast shows.
     */
    @Test
    public void searchTakesABracketAsText() {
        AggregateSearchActivity search = search("写作(");
        assertEquals(View.GONE, search.findViewById(R.id.ai_creation_rv).getVisibility());
        assertEquals("结果为空", toast());
    }

    /**
     * Saves a result, opens the history from the result screen, and reopens the saved entry.
     */
    @Test
    public void historyReopensASavedResult() {
        // Tile 12 opens the title-suggestion screen.
        SubtitleActivity screen = tile(signedIn("13577000022"), 12, SubtitleActivity.class);
        type(screen, R.id.m_input_et, "秋天的校园");
        ResultShowActivity result = result(screen, R.id.m_create_tv);
        String titles = text(result.getWindow().getDecorView(), R.id.m_result_et);
        result.findViewById(R.id.m_save_tv).performClick();
        assertTrue(waitFor(() -> "保存成功!".equals(toast()), 30000));
        // Room's LiveData only runs its query while observed, so the empty observer keeps it
        // active. Waiting for a row means the save has landed before the history list is opened.
        LiveData<List<RecordEntity>> stored = AppDatabase.getHistoryDao().getLatestRecords(1);
        stored.observeForever(rows -> { }); // the save lands before a user could open the list
        assertTrue(waitFor(() -> stored.getValue() != null && !stored.getValue().isEmpty(), 30000));

        // The result screen's right-hand title button opens the history list.
        result.findViewById(R.id.m_right_tv).performClick();
        HistoryRecordsActivity history = AppRunner.next(result, HistoryRecordsActivity.class);
        RecyclerView records = history.findViewById(R.id.advanced_original_records_list);
        // The wait checks for both a laid-out row and a bound content view before reading the row.
        assertTrue(waitFor(() -> records.getChildCount() > 0 && records.getChildAt(0).findViewById(R.id.item_history_content) != null, 30000));
        assertEquals(titles, text(records.getChildAt(0), R.id.item_history_content));
        records.getChildAt(0).performClick();
        // The tap may start the result screen after a delay. peekNextStartedActivity() waits
        // without taking the intent, which next() then consumes.
        assertTrue(waitFor(() -> shadowOf(history).peekNextStartedActivity() != null, 30000));
        ResultShowActivity saved = AppRunner.next(history, ResultShowActivity.class);
        assertEquals(titles, text(saved.getWindow().getDecorView(), R.id.m_result_et));
        // A result reopened from history shows no save button.
        assertEquals(View.GONE, saved.findViewById(R.id.m_save_tv).getVisibility());
    }

    /**
     * Finds an assistant through the assistants page's search and checks that its chat answers the
     * question.
     */
    @Test
    public void assistantSearchOpensAChatThatAnswers() {
        HomeActivity home = signedIn("13577000023");
        // The material tab holds the private-assistant page.
        tab(home, R.id.m_material_ll);
        View assistants = page(home, PrivateAssistantFragment.class).getView();
        ((EditText) assistants.findViewById(R.id.search_et)).setText("作文");
        // idle() lets the typed query filter the search list before its first row is tapped.
        AppRunner.idle();
        ((RecyclerView) assistants.findViewById(R.id.search_sort_rv)).getChildAt(0).performClick();
        ChatActivity chat = AppRunner.next(home, ChatActivity.class);
        assertEquals("作文导师", text(chat.getWindow().getDecorView(), R.id.m_title_tv));
        // The reply is expected to echo the question's topic.
        TextView reply = ask(chat, "如何提高写作水平？");
        assertTrue(reply.getText().toString(), reply.getText().toString().contains("写作水平"));
    }

    /**
     * Collects a chat reply, then finds it in the favourites list that the chat's tools open.
     */
    @Test
    public void favoritesKeepACollectedReply() {
        HomeActivity home = signedIn("13577000024");
        tab(home, R.id.m_material_ll);
        // The first child fragment of the assistants page is its list of assistants; row 0 opens a
        // chat.
        PrivateAssistantSortFragment list = (PrivateAssistantSortFragment) page(home, PrivateAssistantFragment.class)
                .getChildFragmentManager().getFragments().get(0);
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        rows.getChildAt(0).performClick();
        ChatActivity chat = AppRunner.next(home, ChatActivity.class);
        TextView reply = ask(chat, "写一首关于春天的诗");
        RecyclerView chatRows = chat.getSupportFragmentManager().findFragmentByTag("ChatFragment").getView().findViewById(R.id.recycler_view);
        // A long press on the reply's row opens a popup menu, and its collect item saves the
        // reply.
        chatRows.findContainingItemView(reply).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.collect_tv).performClick();
        assertTrue(waitFor(() -> "收藏成功".equals(toast()), 30000));
        String collected = reply.getText().toString(); // the save lands before a user could open the list
        // getUnchecked() blocks on the DAO's future; polling until the text exists means the
        // favourites list is opened only after the row is stored.
        assertTrue(waitFor(() -> Futures.getUnchecked(AppDatabase.getFavoriteDao().existsByRecord(collected)), 30000));

        View page = chat.getSupportFragmentManager().findFragmentByTag("ChatFragment").getView();
        // Tool row 1 in the revealed panel opens the favourites list.
        page.findViewById(R.id.m_send_iv).performClick(); // with no text it opens the tools below
        ((RecyclerView) page.findViewById(R.id.send_bottom_recycler)).getChildAt(1).performClick();
        FavoriteRecordsActivity favorites = AppRunner.next(chat, FavoriteRecordsActivity.class);
        RecyclerView records = favorites.findViewById(R.id.records_list);
        assertTrue(waitFor(() -> records.getChildCount() > 0, 30000));
        // The newest favourite is the collected reply's text.
        assertEquals(reply.getText().toString(), text(records.getChildAt(0), R.id.content_tv));
    }

    /** The create tab's search screen, from the program's start, once it has searched for the query. */
    private static AggregateSearchActivity search(String query) {
        // Starts signed out from a fresh home screen.
        HomeActivity home = AppRunner.launchHome();
        tab(home, R.id.m_create_ll);
        // Tapping the create page's search field opens the search screen instead of typing in
        // place.
        page(home, CreaterFragment.class).getView().findViewById(R.id.m_search_et).performClick();
        AggregateSearchActivity search = AppRunner.next(home, AggregateSearchActivity.class);
        // idle() after typing lets the search run before the caller reads the results.
        type(search, R.id.search_et, query);
        AppRunner.idle();
        return search;
    }

    /** Sends the question and returns the reply row's text once it is typed out. */
    private static TextView ask(ChatActivity chat, String question) {
        // The chat page is looked up by its tag, "ChatFragment".
        ChatFragment chatPage = (ChatFragment) chat.getSupportFragmentManager().findFragmentByTag("ChatFragment");
        View page = chatPage.getView();
        View stop = page.findViewById(R.id.tv_stop_answer);
        // The result of this wait is ignored, so the send still goes ahead if the greeting is
        // still typing after 5 s.
        waitFor(() -> stop.getVisibility() == View.GONE, 5000); // the greeting is typed out first
        // The condition is never true, so this just lets 2.1 s pass, which is past the 2 s
        // double-tap window.
        waitFor(() -> false, 2100); // a send within 2 s of the app's last request counts as a double tap
        ((EditText) page.findViewById(R.id.m_input_et)).setText(question);
        page.findViewById(R.id.m_send_iv).performClick();
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        // The reply is done once there are at least three rows, the stop button is hidden and the
        // last row is a text message row.
        assertTrue(waitFor(() -> rows.getChildCount() >= 3 && stop.getVisibility() == View.GONE
                && rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.content_tv) != null, 15000));
        // Returns the last row's text view, which is the reply.
        return rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.content_tv);
    }
}
