/*
 * Starts the app with the screendemo setting at 1 and checks what that mode changes: two Const
 * values, a hidden bottom bar, the order of Home's tabs and the titles bundled into Hot Updated.
 * It then opens the reader on one chapter and expects the page counter to report six pages.
 */
package comm.mangamo.mangamon;

import static comm.mangamo.mangamon.AppTestHelper.fragment;
import static comm.mangamo.mangamon.AppTestHelper.launch;
import static comm.mangamo.mangamon.AppTestHelper.titles;
import static comm.mangamo.mangamon.StartApp.idleUntil;
import static comm.mangamo.mangamon.StartApp.site;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.view.activity.MainActivity;
import comm.mangamo.mangamon.view.activity.ViewPictureActivity;
import comm.mangamo.mangamon.view.fragment.LatestFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DemoModeTest {

    @Test
    public void listsTheBundledPageHidesTheBarAndTheReaderShowsAtMostSixPages() throws Exception {
        // launch takes key and value pairs; this pair sets screendemo to 1, and the next two
        // asserts see that mode in Const's static fields.
        MainActivity main = launch("screendemo", "1");
        assertEquals("1", Const.VALUE_SCREEN);
        assertEquals("/latest-releases/", Const.KEY_ROOT_URL_LATEST);
        assertEquals(View.GONE, main.findViewById(R.id.bottomBar).getVisibility());
        SmartTabLayout tabs = main.findViewById(R.id.viewpagertab);
        // In this mode tab 0 is Genres and tab 1 is Hot Updated, whereas a normal launch in
        // HomeListsTest reaches Genres at position 1.
        assertEquals("Genres", ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals("Hot Updated", ((TextView) tabs.getTabAt(1)).getText().toString());
        ListView latest = fragment(main, LatestFragment.class).getView().findViewById(R.id.recyler_article);
        assertTrue(idleUntil(() -> !titles(latest).isEmpty()));
        // These four titles differ from the four a normal launch shows in Hot Updated.
        assertEquals(Arrays.asList("Lantern Festival", "Garden Diary", "Cloud Postman", "Harbor Cats"), titles(latest));

        ViewPictureActivity reader = Robolectric.buildActivity(ViewPictureActivity.class, new Intent(main, ViewPictureActivity.class)
                .putExtra(Const.KEY_SEND_URL, site.domain() + "/chapter/silent-forge/chapter_4")).setup().get();
        TextView counter = reader.findViewById(R.id.tvNumberPage);
        // The counter is compared as text, so it must show the first page out of a total of 6 for
        // this chapter in demo mode.
        assertTrue(idleUntil(() -> counter.getText().toString().equals("Page 1/6")));
    }
}
