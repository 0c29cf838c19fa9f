/*
 * Exercises Home's lists: the Hot Updated, Genres, Ranking, Ongoing and Completed tabs, and a
 * category list. The helpers open a tab, feed a LoadMoreListView the scroll events that make it
 * ask for its next page, and wait on its private loading flag. scrollToEndOffline points the
 * domain in Const at an address nothing answers, to check that a failed load leaves the rows as
 * they were. Recents written by item taps are read back through DatabaseHelper.
 */
package comm.mangamo.mangamon;

import static comm.mangamo.mangamon.AppTestHelper.fragment;
import static comm.mangamo.mangamon.AppTestHelper.launch;
import static comm.mangamo.mangamon.AppTestHelper.titles;
import static comm.mangamo.mangamon.StartApp.idleUntil;
import static comm.mangamo.mangamon.StartApp.site;
import static comm.mangamo.mangamon.StartApp.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import comm.mangamo.mangamon.database.DatabaseHelper;
import comm.mangamo.mangamon.model.Recent;
import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.util.LoadMoreListView;
import comm.mangamo.mangamon.view.activity.ListArticleActivity;
import comm.mangamo.mangamon.view.activity.MainActivity;
import comm.mangamo.mangamon.view.fragment.CompleteFragment;
import comm.mangamo.mangamon.view.fragment.GenresFragment;
import comm.mangamo.mangamon.view.fragment.LatestFragment;
import comm.mangamo.mangamon.view.fragment.OngoingFragment;
import comm.mangamo.mangamon.view.fragment.TopFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    /** Opens Home's tab at that position and returns its list once it has loaded. */
    static ListView tab(MainActivity main, int position, Class<? extends Fragment> type) throws Exception {
        ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(position).performClick();
        // Every list tab uses the id recyler_article, so the fragment type picks which one is
        // found.
        ListView list = fragment(main, type).getView().findViewById(R.id.recyler_article);
        idleUntil(() -> !titles(list).isEmpty());
        return list;
    }

    /** Scrolls the list to its end as a touch would, and waits until the load it asks for ends. */
    static void scrollToEnd(LoadMoreListView list) throws Exception {
        // Mimics a touch scroll that ends on the last row: touch state, then a scroll whose first
        // visible item is count minus 1 with one visible out of count, then idle. With 4 rows that
        // is onScroll(list, 3, 1, 4).
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        list.onScroll(list, list.getAdapter().getCount() - 1, 1, list.getAdapter().getCount());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A layout pass may hide the footer's spinner before the load ends: wait for the list's flag.
        Field loading = LoadMoreListView.class.getDeclaredField("mIsLoadingMore");
        // The flag is private, so reflection opens it; renaming the field in LoadMoreListView
        // makes this helper throw NoSuchFieldException.
        loading.setAccessible(true);
        assertTrue("the load-more never ended", idleUntil(() -> {
            try {
                return !loading.getBoolean(list);
            } catch (IllegalAccessException e) {
                // Rethrown unchecked because the lambda cannot throw a checked exception.
                throw new AssertionError(e);
            }
        }));
    }

    /** Scrolls to the end while the site is out of reach: the list keeps what it had and can load again. */
    static void scrollToEndOffline(LoadMoreListView list) throws Exception {
        List<String> before = titles(list);
        // The domain is a static that every test shares, so the finally restores it even when the
        // scroll fails.
        String domain = Const.KEY_ROOT_URL_DOMAIN;
        Const.KEY_ROOT_URL_DOMAIN = "http://localhost:1";
        try {
            scrollToEnd(list);
        } finally {
            Const.KEY_ROOT_URL_DOMAIN = domain;
        }
        // A failed load must neither add nor drop rows.
        assertEquals(before, titles(list));
    }

    @Test
    public void hotUpdatedLoadsPagesOneToEightAndATapIsRecordedInRecents() throws Exception {
        MainActivity main = launch();
        LatestFragment latest = fragment(main, LatestFragment.class);
        LoadMoreListView list = latest.getView().findViewById(R.id.recyler_article);
        idleUntil(() -> !titles(list).isEmpty());
        assertEquals(Arrays.asList("Sky Tower Delivery", "Dragon Road", "Tiny Chef Rumble", "Neon Blossom"), titles(list));
        // The offline scroll runs first; the nine scrolls after it rely on the list still being
        // able to load.
        scrollToEndOffline(list);
        // Nine end-scrolls while page stops at 8 show that scrolling past the last page asks for
        // nothing more. Eight titles, all distinct, show the later pages added no repeats of the
        // first four.
        for (int i = 0; i < 9; i++) {
            scrollToEnd(list);
        }
        assertEquals(8, latest.page);
        assertEquals(8, new HashSet<>(titles(list)).size());
        assertEquals(8, titles(list).size());

        // The detail intent gets url_article as the full URL and article_title as the row's title.
        list.performItemClick(null, 0, 0);
        Intent detail = started();
        assertEquals(site.domain() + "/manga/sky-tower-delivery", detail.getStringExtra("url_article"));
        assertEquals("Sky Tower Delivery", detail.getStringExtra("article_title"));
        // Taps go Sky Tower Delivery, Dragon Road, Sky Tower Delivery, yet recents hold two rows
        // with Sky Tower first. Each manga is kept once and the newest open comes first.
        list.performItemClick(null, 1, 0);
        list.performItemClick(null, 0, 0);
        List<String> recents = new ArrayList<>();
        for (Recent recent : DatabaseHelper.getIntance(main).getRecents()) {
            recents.add(recent.getTitle() + " " + recent.getUrl());
        }
        assertEquals(Arrays.asList("Sky Tower Delivery " + site.domain() + "/manga/sky-tower-delivery",
                "Dragon Road " + site.domain() + "/manga/dragon-road"), recents);
    }

    @Test
    public void rankingLoadsTheHotListWhenItsTabShows() throws Exception {
        MainActivity main = launch();
        // Position 2 is Ranking; the cast requires that tab's list to be a LoadMoreListView.
        LoadMoreListView list = (LoadMoreListView) tab(main, 2, TopFragment.class);
        assertEquals(Arrays.asList("Sky Tower Delivery", "Dragon Road", "Neon Blossom", "Clumsy Wizard Academy"), titles(list));
        scrollToEndOffline(list);
    }

    /**
     * Opens Home's tab at that position, scrolls its list to the end twice, the second time with
     * the site out of reach, and returns its titles.
     */
    static List<String> scrolledTwice(int position, Class<? extends Fragment> type) throws Exception {
        LoadMoreListView list = (LoadMoreListView) tab(launch(), position, type);
        scrollToEnd(list);
        scrollToEndOffline(list);
        return titles(list);
    }

    @Test
    public void ongoingPagesThroughTheOngoingMangasEachOnce() throws Exception {
        // The first end-scroll brings in the titles past the first page, the offline one adds
        // none, and no title repeats.
        assertEquals(Arrays.asList("Dragon Road", "Paper Kingdom", "Clumsy Wizard Academy",
                "Sky Tower Delivery", "Neon Blossom", "Tiny Chef Rumble"), scrolledTwice(3, OngoingFragment.class));
    }

    @Test
    public void completedPagesThroughTheCompletedMangasEachOnce() throws Exception {
        assertEquals(Arrays.asList("Moon Cafe", "Iron Lantern", "Rainy Letters",
                "Pickle Detectives", "Silent Forge", "Velvet Night"), scrolledTwice(4, CompleteFragment.class));
    }

    @Test
    public void genresLeaveAdultOnesOutAndATapOpensTheCategory() throws Exception {
        MainActivity main = launch();
        ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(1).performClick();
        RecyclerView genres = fragment(main, GenresFragment.class).getView().findViewById(R.id.recyler_category);
        // The wait is for the five rows whose names are checked below.
        idleUntil(() -> genres.getChildCount() == 5);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < genres.getChildCount(); i++) {
            // Names are trimmed for the comparison, yet the intent below carries the title with
            // its leading space.
            names.add(((TextView) genres.getChildAt(i).findViewById(R.id.tv_category)).getText().toString().trim());
        }
        assertEquals(Arrays.asList("Action", "Comedy", "Romance", "Fantasy", "Webtoons"), names);
        genres.getChildAt(0).performClick();
        Intent category = started();
        assertEquals(ListArticleActivity.class.getName(), category.getComponent().getClassName());
        // The category URL puts the lowercase genre in category= and starts at page=1.
        assertEquals(site.domain() + "/manga_list?category=action&page=1", category.getStringExtra(Const.URL_CATEGORY));
        assertEquals(" Action", category.getStringExtra(Const.CATEGORY_TITLE));
    }

    @Test
    public void aCategoryListPagesByTheNumberAfterPageAndBackClosesIt() throws Exception {
        MainActivity main = launch();
        ListArticleActivity action = Robolectric.buildActivity(ListArticleActivity.class, new Intent(main, ListArticleActivity.class)
                .putExtra(Const.URL_CATEGORY, site.domain() + "/manga_list?category=action&page=1")
                .putExtra(Const.CATEGORY_TITLE, " Action")).setup().get();
        assertEquals(" Action", ((TextView) action.findViewById(R.id.tv_title_toolbar)).getText().toString());
        LoadMoreListView list = action.findViewById(R.id.recyler_article);
        idleUntil(() -> !titles(list).isEmpty());
        // Page 1 gives four rows. One end-scroll sets page to 2, and that page's single new row
        // follows at index 4.
        assertEquals(4, titles(list).size());
        scrollToEnd(list);
        assertEquals(2, action.page);
        assertEquals(Arrays.asList("Silent Forge"), titles(list).subList(4, titles(list).size()));
        // rl_action_left is the toolbar's back control and finishes the activity.
        action.findViewById(R.id.rl_action_left).performClick();
        assertTrue(action.isFinishing());
    }
}
