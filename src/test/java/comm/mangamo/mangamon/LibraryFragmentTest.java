/*
 * Covers the Library tab's two lists: favorites tied to a signed-in email and kept under a
 * per-user path in firebase, and recents read from DatabaseHelper. The helpers read row titles
 * from a RecyclerView, fire a SwipeRefreshLayout's refresh listener through its private field,
 * find the sign-in dialog's EditText by walking the view tree, and build the favorites JSON in the
 * shape the app stores. Favorites are seeded before launch so that the first valid sign-in has a
 * list to load.
 */
package comm.mangamo.mangamon;

import static comm.mangamo.mangamon.AppTestHelper.fragment;
import static comm.mangamo.mangamon.AppTestHelper.launch;
import static comm.mangamo.mangamon.AppTestHelper.titles;
import static comm.mangamo.mangamon.StartApp.firebase;
import static comm.mangamo.mangamon.StartApp.idleUntil;
import static comm.mangamo.mangamon.StartApp.site;
import static comm.mangamo.mangamon.StartApp.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import comm.mangamo.mangamon.database.DatabaseHelper;
import comm.mangamo.mangamon.model.Favorite;
import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.view.activity.MainActivity;
import comm.mangamo.mangamon.view.fragment.FavoriteFragment;
import comm.mangamo.mangamon.view.fragment.LatestFragment;
import comm.mangamo.mangamon.view.fragment.LibraryFragment;
import comm.mangamo.mangamon.view.fragment.RecentFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentTest {

    /**
     * Reads only the children laid out now, not the adapter's items; each row must hold a tv_title
     * TextView.
     */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return rows;
    }

    /** Pulls the list down as a swipe would, which hands the layout's listener a refresh. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // Calling onRefresh on the private listener skips the gesture and the spinner animation;
        // renaming mListener breaks this helper with NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Depth-first search that checks the root before its children and returns the first match, or
     * null if there is none, in which case signIn fails on setText.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void signIn(View favorites, String email) {
        favorites.findViewById(R.id.btnLogin).performClick();
        // The dialog's text field is found by type, not by id.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(email);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String favorites(String... titles) {
        JSONArray favorites = new JSONArray();
        for (String title : titles) {
            Favorite favorite = new Favorite();
            favorite.title = title;
            // The URL is the title lowercased with spaces turned into dashes under /manga/, e.g.
            // Moon Cafe gives /manga/moon-cafe, the path form the detail screen saves.
            favorite.url = "/manga/" + title.toLowerCase().replace(' ', '-');
            // Each item is a JSON string of a Favorite, not a nested object, the shape
            // DetailArticleActivityTest parses back.
            favorites.put(new Gson().toJson(favorite));
        }
        return favorites.toString();
    }

    @Test
    public void favoritesSignInListRefreshAndSignOut() throws Exception {
        // The last segment is the email as the app stores it after sign-in, lowercased with its
        // dots dropped, as the preference check below shows.
        String path = "/" + Const.key_child_version + "/user/fanreader@examplecom";
        firebase.set(path, favorites("Moon Cafe"));
        MainActivity main = launch();
        main.findViewById(R.id.tab_library).performClick();
        View library = fragment(main, FavoriteFragment.class).getView();
        RecyclerView list = library.findViewById(R.id.recyler_favorite);

        // An address with a space and no dotted domain is refused with a toast, and the sign-in
        // button stays visible.
        signIn(library, "fan reader@example");
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, library.findViewById(R.id.btnLogin).getVisibility());

        // Mixed case and dots are accepted and are normalized before the email is stored.
        signIn(library, "Fan.Reader@example.com");
        assertEquals("fanreader@examplecom", main.getSharedPreferences(Const.KEY_SHAREDPRE, 0).getString(Const.KEY_EMAIL_USER, ""));
        assertTrue(idleUntil(() -> rows(list).equals(Arrays.asList("Moon Cafe"))));
        assertEquals(View.VISIBLE, library.findViewById(R.id.btnLogout).getVisibility());
        list.getChildAt(0).performClick();
        assertEquals(site.domain() + "/manga/moon-cafe", started().getStringExtra("url_article"));

        // The new remote list reaches the screen only after the pull.
        firebase.set(path, favorites("Moon Cafe", "Iron Lantern"));
        pull(library.findViewById(R.id.swipeContainer));
        assertTrue(idleUntil(() -> rows(list).equals(Arrays.asList("Moon Cafe", "Iron Lantern"))));

        // Sign-out stores an empty string for the email, shows the sign-in button again and
        // empties the list.
        library.findViewById(R.id.btnLogout).performClick();
        assertEquals("", main.getSharedPreferences(Const.KEY_SHAREDPRE, 0).getString(Const.KEY_EMAIL_USER, ""));
        assertEquals(View.VISIBLE, library.findViewById(R.id.btnLogin).getVisibility());
        assertTrue(idleUntil(() -> list.getChildCount() == 0));
    }

    @Test
    public void recentsListEveryMangaOpenedNewestFirstAndRefreshOnPull() throws Exception {
        MainActivity main = launch();
        ListView latest = fragment(main, LatestFragment.class).getView().findViewById(R.id.recyler_article);
        idleUntil(() -> !titles(latest).isEmpty());
        // Sky Tower Delivery is opened and then Dragon Road, so newest first puts Dragon Road on
        // top.
        latest.performItemClick(null, 0, 0);
        latest.performItemClick(null, 1, 0);
        main.findViewById(R.id.tab_library).performClick();
        ((ViewPager) fragment(main, LibraryFragment.class).getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        View recents = fragment(main, RecentFragment.class).getView();
        RecyclerView list = recents.findViewById(R.id.recyler_recent);
        assertTrue(idleUntil(() -> rows(list).equals(Arrays.asList("Dragon Road", "Sky Tower Delivery"))));

        // A row written straight to the database appears only after the pull, ahead of the two
        // opened earlier.
        DatabaseHelper.getIntance(main).insertRecent("Moon Cafe", site.domain() + "/manga/moon-cafe");
        pull(recents.findViewById(R.id.swipeContainer));
        assertTrue(idleUntil(() -> rows(list).equals(Arrays.asList("Moon Cafe", "Dragon Road", "Sky Tower Delivery"))));
    }
}
