/*
 * Tests the search screen and the search result screen. It covers starting results with the
 * keyword, the history tags kept on the search screen, empty input, paging, searching again from
 * the result screen, and the empty view. search types into search_edt and taps search_button,
 * which both activities have. tags reads the first child TextView of each tag in the history flow
 * layout. Result screens are built from the captured intent, because Robolectric only records
 * started activities.
 */
package com.tf.mantian.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tf.mantian.AppTestBase;
import com.tf.mantian.R;
import com.tf.mantian.homepage.adapter.HomeShopAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SearchActivityTest extends AppTestBase {

    private static void search(android.app.Activity a, String word) {
        ((EditText) a.findViewById(R.id.search_edt)).setText(word);
        tap(a.findViewById(R.id.search_button));
    }

    private static List<String> tags(android.app.Activity a) {
        ViewGroup flow = a.findViewById(R.id.search_history_flowlayout);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Each tag is a ViewGroup whose first child holds the word.
            l.add(((TextView) ((ViewGroup) flow.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return l;
    }

    private static SearchResultActivity results(Intent intent) {
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    private static HomeShopAdapter adapter(SearchResultActivity r) {
        return (HomeShopAdapter) ((RecyclerView) r.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static List<String> names(SearchResultActivity r) {
        List<String> l = new ArrayList<>();
        adapter(r).getData().forEach(g -> l.add(g.getName()));
        return l;
    }

    @Test
    public void searchShowsResultsAndKeepsWordOnceAtTopOfHistory() {
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity a = c.get();
        // History stays hidden until something has been searched.
        assertEquals(View.GONE, a.findViewById(R.id.search_history_ly).getVisibility());
        search(a, "精华");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("精华", next.getStringExtra("keyword"));
        SearchResultActivity r = results(next);
        // Three goods match the first word, listed in this order.
        waitFor(() -> adapter(r).getData().size() == 3);
        assertEquals(List.of("玫瑰精华面霜", "补水精华液", "云端精华礼盒"), names(r));

        // Searching the first word again after another must move it back to the top without a
        // duplicate; the tags are read after pause and resume.
        search(a, "面霜");
        search(a, "精华");
        c.pause().resume();
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_history_ly).getVisibility());
        assertEquals(List.of("精华", "面霜"), tags(a));

        // Clears the recorded intents so that the next one read is the tag's.
        shadowOf(a).clearNextStartedActivities();
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.search_history_flowlayout)).getChildAt(1)).getChildAt(0).performClick();
        assertEquals("面霜", shadowOf(a).getNextStartedActivity().getStringExtra("keyword"));
        c.pause().resume();
        assertEquals(List.of("精华", "面霜"), tags(a));

        // An empty word shows a prompt toast and starts nothing.
        search(a, "");
        assertEquals("请输入您要搜索的内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void historyKeepsTheTenNewest() {
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        // Eleven words, the newest last.
        for (int i = 1; i <= 11; i++) search(c.get(), "词" + i);
        c.pause().resume();
        List<String> t = tags(c.get());
        assertEquals(10, t.size());
        assertEquals("词11", t.get(0));
        // The oldest word, 词1, has been dropped.
        assertEquals("词2", t.get(9));
    }

    @Test
    public void resultsPageSearchAgainAndShowEmptyView() {
        // A blank keyword lists at least eleven goods: ten on the first page and one more after
        // load more.
        Intent intent = new Intent().putExtra("keyword", " ");
        intent.setClassName("com.tf.mantian", SearchResultActivity.class.getName());
        SearchResultActivity r = results(intent);
        waitFor(() -> adapter(r).getData().size() == 10);
        ((SmartRefreshLayout) r.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitRunning(() -> adapter(r).getData().size() == 11);

        search(r, "面霜");
        // A second search from the result screen replaces the list with the new word's single
        // match.
        waitFor(() -> adapter(r).getData().size() == 1);
        assertEquals(List.of("玫瑰精华面霜"), names(r));
        search(r, "没有这种商品");
        waitFor(() -> adapter(r).getData().isEmpty());
        // An empty result shows the adapter's empty view.
        assertTrue(adapter(r).hasEmptyView());
    }

    @Test
    public void loadMoreAfterANewSearchAsksForTheNewWord() {
        Intent intent = new Intent().putExtra("keyword", "面霜");
        intent.setClassName("com.tf.mantian", SearchResultActivity.class.getName());
        SearchResultActivity r = results(intent);
        waitFor(() -> adapter(r).getData().size() == 1);
        // Switches from a one-match word to the blank keyword, which fills a whole first page.
        search(r, " ");
        waitFor(() -> adapter(r).getData().size() == 10);
        ((SmartRefreshLayout) r.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitRunning(() -> adapter(r).getData().size() == 11);
        // The eleventh item must come from the blank keyword's second page, so load more sends the
        // new word, not the one the screen opened with.
        assertEquals("艾草足浴包", names(r).get(10));
    }
}
