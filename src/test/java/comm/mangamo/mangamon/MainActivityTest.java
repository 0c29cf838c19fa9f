/*
 * Checks MainActivity's shell: the bottom tabs swapping the fragment in R.id.container, the
 * settings dialog storing the reading option, and the launch-time dialog shown only when a package
 * setting is given. The last test checks that a Library page and a Home pager page, left and then
 * shown again, still hold their content. It tracks the Home ViewPager's scroll state through a
 * listener that writes into a one-element array, because a lambda can only read an effectively
 * final variable.
 */
package comm.mangamo.mangamon;

import static comm.mangamo.mangamon.AppTestHelper.fragment;
import static comm.mangamo.mangamon.AppTestHelper.launch;
import static comm.mangamo.mangamon.AppTestHelper.titles;
import static comm.mangamo.mangamon.LibraryFragmentTest.rows;
import static comm.mangamo.mangamon.StartApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.view.activity.MainActivity;
import comm.mangamo.mangamon.view.fragment.HomeFragment;
import comm.mangamo.mangamon.view.fragment.LatestFragment;
import comm.mangamo.mangamon.view.fragment.LibraryFragment;
import comm.mangamo.mangamon.view.fragment.SearchFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsSwapTheContainerAndSettingsStoresTheReadingOption() throws Exception {
        MainActivity main = launch();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        // tab_games brings up SearchFragment.
        main.findViewById(R.id.tab_games).performClick();
        fragment(main, SearchFragment.class);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SearchFragment);
        main.findViewById(R.id.tab_library).performClick();
        fragment(main, LibraryFragment.class);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LibraryFragment);

        main.findViewById(R.id.tab_setting).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Reading Options", shadowOf(dialog).getTitle().toString());
        // Item 2 stores the string 2, its index, under KEY_READING_OPTION, and the dialog leaves
        // the Library fragment in the container.
        shadowOf(dialog).clickOnItem(2);
        assertEquals("2", main.getSharedPreferences(Const.KEY_SHAREDPRE, 0).getString(Const.KEY_READING_OPTION, ""));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LibraryFragment);
    }

    @Test
    public void aRemotePackageShowsItsDialogAndOkOpensItsStorePage() throws Exception {
        // The pairs set package and message; the message becomes the dialog text.
        MainActivity main = launch("package", "com.other.reader", "message", "Try our new app");
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Try our new app", shadowOf(dialog).getMessage().toString());
        // The negative button opens the package's store page, a market details URI built from the
        // package name.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent opened = StartApp.started();
        assertEquals("market://details?id=com.other.reader", opened.getDataString());
    }

    @Test
    public void settingsWithoutAPackageShowNoDialog() throws Exception {
        // A null package gives no dialog. The check waits until Hot Updated has loaded, so a
        // dialog raised at launch would have had time to appear.
        MainActivity main = launch("package", null);
        ListView latest = fragment(main, LatestFragment.class).getView().findViewById(R.id.recyler_article);
        assertTrue(idleUntil(() -> !titles(latest).isEmpty()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aTabOrHomePageShownAgainComesBackAsItWas() throws Exception {
        MainActivity main = launch();
        ListView latest = fragment(main, LatestFragment.class).getView().findViewById(R.id.recyler_article);
        idleUntil(() -> !titles(latest).isEmpty());
        // Opening the first Hot Updated row records a recent, which the Library's second tab must
        // still show after the tab switches.
        latest.performItemClick(null, 0, 0);
        main.findViewById(R.id.tab_library).performClick();
        fragment(main, LibraryFragment.class);
        main.findViewById(R.id.tab_home).performClick();
        fragment(main, HomeFragment.class);
        main.findViewById(R.id.tab_library).performClick();
        View library = fragment(main, LibraryFragment.class).getView();
        // The sign-in button may not be in the view right after the switch, so the test waits for
        // it.
        assertTrue(idleUntil(() -> library.findViewById(R.id.btnLogin) != null));
        assertEquals(View.VISIBLE, library.findViewById(R.id.btnLogin).getVisibility());
        ((TabLayout) library.findViewById(R.id.viewpagertab)).getTabAt(1).select();
        assertTrue(idleUntil(() -> rows(library.findViewById(R.id.recyler_recent)).equals(Arrays.asList("Sky Tower Delivery"))));

        main.findViewById(R.id.tab_home).performClick();
        View home = fragment(main, HomeFragment.class).getView();
        ViewPager pager = home.findViewById(R.id.viewpager);
        int[] state = new int[1];
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int newState) {
                state[0] = newState;
            }
        });
        // The pager keeps one page beside the shown one: Ranking's settling destroys Hot Updated.
        for (int position : new int[] {2, 0}) {
            ((SmartTabLayout) home.findViewById(R.id.viewpagertab)).getTabAt(position).performClick();
            // computeScroll is called by hand to advance the pager's scroller. A page counts as
            // reached when the state is idle and scrollX equals position times the page width,
            // e.g. twice the width for Ranking.
            assertTrue(idleUntil(() -> {
                pager.computeScroll();
                return state[0] == ViewPager.SCROLL_STATE_IDLE && pager.getScrollX() == position * pager.getWidth();
            }));
        }
        View again = fragment(main, LatestFragment.class).getView();
        // Hot Updated was rebuilt, so the test waits for its spinner to hide before comparing the
        // titles with the four from launch.
        idleUntil(() -> again.findViewById(R.id.prgLoading).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("Sky Tower Delivery", "Dragon Road", "Tiny Chef Rumble", "Neon Blossom"),
                titles(again.findViewById(R.id.recyler_article)));
    }
}
