/*
 * Drives the search tab of MainActivity through four searches and checks the titles that the
 * result list shows. A box of only blanks starts no search. Text is sent either by the search
 * button or by the keyboard's search action, and the titles are expected in a fixed order. The
 * last search points the app's root domain at an address it cannot reach and expects an empty list
 * once loading ends.
 */
package comm.mangamo.mangamon;

import static comm.mangamo.mangamon.AppTestHelper.fragment;
import static comm.mangamo.mangamon.AppTestHelper.launch;
import static comm.mangamo.mangamon.AppTestHelper.titles;
import static comm.mangamo.mangamon.StartApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.view.activity.MainActivity;
import comm.mangamo.mangamon.view.fragment.SearchFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Test
    public void listsTheSiteMatchesAndSearchesNothingForAnEmptyBox() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.tab_games).performClick();
        View search = fragment(main, SearchFragment.class).getView();
        EditText box = search.findViewById(R.id.edt_search);
        ListView results = search.findViewById(R.id.rcv_search);

        box.setText("   ");
        search.findViewById(R.id.btnSearch).performClick();
        // This is checked straight after the click with no idling, so a blank query must not show
        // the progress bar at all.
        assertEquals(View.GONE, search.findViewById(R.id.progbar).getVisibility());

        box.setText("moon");
        search.findViewById(R.id.btnSearch).performClick();
        // idleUntil gives false after 15 seconds, so a search that never answers fails here
        // instead of hanging.
        assertTrue(idleUntil(() -> !titles(results).isEmpty()));
        assertEquals(Arrays.asList("Moon Cafe"), titles(results));
        assertEquals(View.VISIBLE, search.findViewById(R.id.img_clear).getVisibility());

        search.findViewById(R.id.img_clear).performClick();
        assertEquals("", box.getText().toString());
        box.setText("er");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(idleUntil(() -> titles(results).size() == 4));
        assertEquals(Arrays.asList("Iron Lantern", "Paper Kingdom", "Sky Tower Delivery", "Rainy Letters"), titles(results));

        // A search that cannot reach the site lists nothing, not the last query's results.
        Const.KEY_ROOT_URL_DOMAIN = "http://localhost:1";
        box.setText("moon");
        search.findViewById(R.id.btnSearch).performClick();
        // The bar hiding marks the end of the failed search, and only then is the list checked for
        // being empty.
        assertTrue(idleUntil(() -> search.findViewById(R.id.progbar).getVisibility() == View.GONE));
        assertEquals(Arrays.asList(), titles(results));
    }
}
