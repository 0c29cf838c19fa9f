/*
 * Reads Dragon Road's chapters in each reading mode and checks the page counter, the page shown
 * and the buttons. read() stores the mode in the app's preferences, opens a chapter row from the
 * details screen and waits for loading to end. Modes 0 and 2 page with a ViewPager, left to right
 * and right to left, while mode 1 lists the pages in a RecyclerView. Next opens the following
 * chapter and finishes the reader, and a chapter that is not out yet closes with a toast.
 */
package comm.mangamo.mangamon;

import static comm.mangamo.mangamon.StartApp.idleUntil;
import static comm.mangamo.mangamon.StartApp.next;
import static comm.mangamo.mangamon.StartApp.site;
import static comm.mangamo.mangamon.StartApp.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import comm.mangamo.mangamon.readhorizoltal.PageFragment;
import comm.mangamo.mangamon.readhorizoltal.PagesAdapter;
import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.view.activity.DetailArticleActivity;
import comm.mangamo.mangamon.view.activity.ViewPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewPictureActivityTest {

    /** Opens Dragon Road's chapter at that row of its details (0 is chapter 3) in that reading mode. */
    static ViewPictureActivity read(String option, int row) throws Exception {
        DetailArticleActivity detail = DetailArticleActivityTest.openDragonRoad();
        // commit writes at once, so the mode is stored before the click below starts the reader
        // that uses it.
        detail.getSharedPreferences(Const.KEY_SHAREDPRE, 0).edit().putString(Const.KEY_READING_OPTION, option).commit();
        ((RecyclerView) detail.findViewById(R.id.rcv_chapter)).getChildAt(row).performClick();
        ViewPictureActivity reader = next();
        // The progress layout going away marks the pages as loaded; the wait's result is not
        // checked here, so each test's first assertion fails instead.
        idleUntil(() -> reader.findViewById(R.id.layoutProgressBar).getVisibility() == View.GONE);
        return reader;
    }

    static String counter(ViewPictureActivity reader) {
        return ((TextView) reader.findViewById(R.id.tvNumberPage)).getText().toString();
    }

    static String shownPage(ViewPager pager) {
        // The page's image URL is read from the arguments of the fragment that the adapter gives
        // for the current item, not from what is drawn.
        return ((PagesAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getArguments().getString(PageFragment.URL_ARGUMENT_KEY);
    }

    static void tap(View view) throws Exception {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 10 ms apart, so the pager sees a tap rather than a
        // drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    @Test
    public void leftToRightPagesTheChapterATapTogglesTheTitleAndNextOpensTheNextChapter() throws Exception {
        ViewPictureActivity reader = read("0", 1);
        ViewPager pager = reader.findViewById(R.id.viewpagerPicture);
        // In left-to-right mode the webtoon list stays hidden and the pager holds the chapter's 4
        // pages.
        assertEquals(View.GONE, reader.findViewById(R.id.reader).getVisibility());
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Page 1/4", counter(reader));
        assertEquals(site.domain() + "/img/page/dragon-road/2/1.png", shownPage(pager));
        assertEquals("Dragon Road Chapter 2", ((TextView) reader.findViewById(R.id.tvTitle)).getText().toString());
        pager.setCurrentItem(1);
        assertEquals("Page 2/4", counter(reader));

        View title = reader.findViewById(R.id.layoutTitle);
        // The title bar hides on its own after opening; waiting for that first means the tap's
        // effect is to show it again.
        assertTrue(idleUntil(() -> title.getVisibility() == View.GONE));
        tap(pager);
        assertTrue(idleUntil(() -> title.getVisibility() == View.VISIBLE));

        reader.findViewById(R.id.btnNextComic).performClick();
        // Row 1 is chapter 2, so Next must send the URL of chapter 3 to the activity it starts.
        assertEquals(site.domain() + "/chapter/dragon-road/chapter_3", started().getStringExtra(Const.KEY_SEND_URL));
        assertTrue(reader.isFinishing());
    }

    @Test
    public void webtoonListsThePagesAndCountsThePageArrivedAt() throws Exception {
        ViewPictureActivity reader = read("1", 1);
        RecyclerView list = reader.findViewById(R.id.reader);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Page 1/4", counter(reader));
        // Scrolling by one item's height brings the second page up, and the counter must follow
        // the scroll.
        list.smoothScrollBy(0, list.getChildAt(0).getHeight());
        assertTrue(idleUntil(() -> counter(reader).equals("Page 2/4")));
    }

    @Test
    public void rightToLeftStartsOnTheFirstPageAtTheRightAndBackCloses() throws Exception {
        ViewPictureActivity reader = read("2", 1);
        ViewPager pager = reader.findViewById(R.id.viewpagerPicture);
        // Right to left reverses the order: with 4 pages, item 3 shows page 1 and item 2 shows
        // page 2, so item i shows page 4 minus i.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(site.domain() + "/img/page/dragon-road/2/1.png", shownPage(pager));
        assertEquals("Page 1/4", counter(reader));
        pager.setCurrentItem(2);
        assertEquals("Page 2/4", counter(reader));
        assertEquals(site.domain() + "/img/page/dragon-road/2/2.png", shownPage(pager));
        reader.findViewById(R.id.btnBack).performClick();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void aChapterNotOutYetClosesWithAMessage() throws Exception {
        // Row 0 is chapter 3, whose Next opens a reader that must finish by itself with a toast.
        ViewPictureActivity last = read("0", 0);
        last.findViewById(R.id.btnNextComic).performClick();
        ViewPictureActivity upcoming = next();
        assertTrue(idleUntil(upcoming::isFinishing));
        assertEquals("Sorry, This chapter is not available yet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReaderWithoutAChapterStopsLoading() throws Exception {
        AppTestHelper.fresh();
        // The reader is built with no intent extras, so it has no chapter URL, and the progress
        // must still go away.
        ViewPictureActivity reader = Robolectric.buildActivity(ViewPictureActivity.class).setup().get();
        assertTrue(idleUntil(() -> reader.findViewById(R.id.layoutProgressBar).getVisibility() == View.GONE));
    }
}
