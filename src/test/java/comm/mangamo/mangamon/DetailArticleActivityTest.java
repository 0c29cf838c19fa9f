/*
 * Drives the manga detail screen reached from Hot Updated: its header fields, the summary and
 * chapter toggles, opening chapters, resume and first-chapter buttons, and adding and removing a
 * favorite. openDragonRoad is the shared path: each test starts from a fresh launch, taps the
 * second row, takes the detail activity from next() and waits for three chapter rows. The favorite
 * test checks both the list stored under a per-user path in firebase and the local DatabaseHelper
 * count, so both stores must change together.
 */
package comm.mangamo.mangamon;

import static comm.mangamo.mangamon.AppTestHelper.fragment;
import static comm.mangamo.mangamon.AppTestHelper.launch;
import static comm.mangamo.mangamon.AppTestHelper.titles;
import static comm.mangamo.mangamon.StartApp.firebase;
import static comm.mangamo.mangamon.StartApp.idleUntil;
import static comm.mangamo.mangamon.StartApp.next;
import static comm.mangamo.mangamon.StartApp.site;
import static comm.mangamo.mangamon.StartApp.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.google.gson.Gson;

import comm.mangamo.mangamon.database.DatabaseHelper;
import comm.mangamo.mangamon.model.Favorite;
import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.view.activity.DetailArticleActivity;
import comm.mangamo.mangamon.view.activity.ViewPictureActivity;
import comm.mangamo.mangamon.view.fragment.LatestFragment;

import java.util.Objects;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailArticleActivityTest {

    /** Opens Dragon Road (Hot Updated's second item) and waits for its chapters. */
    static DetailArticleActivity openDragonRoad() throws Exception {
        ListView latest = fragment(launch(), LatestFragment.class).getView().findViewById(R.id.recyler_article);
        idleUntil(() -> !titles(latest).isEmpty());
        // The click passes no row view, so the list's item listener must act on the position
        // alone; position 1 is the second row.
        latest.performItemClick(null, 1, 0);
        DetailArticleActivity detail = next();
        RecyclerView chapters = detail.findViewById(R.id.rcv_chapter);
        // The wait is on child views rather than the adapter count, because the tests click
        // chapter rows by child index.
        idleUntil(() -> chapters.getChildCount() == 3);
        return detail;
    }

    static String text(DetailArticleActivity detail, int id) {
        // Throws ClassCastException if the id does not name a TextView.
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMangaAndAChapterOpensTheReader() throws Exception {
        DetailArticleActivity detail = openDragonRoad();
        assertEquals("Dragon Road", text(detail, R.id.tv_title));
        // Each header line is a label, a colon and the value, e.g. the view count 184220 reads
        // View : 184220.
        assertEquals("Author : Kaito Mirena", text(detail, R.id.tv_author));
        assertEquals("Status : Ongoing", text(detail, R.id.tv_status));
        assertEquals("Last updated : 2024-05-14", text(detail, R.id.tv_last_update));
        assertEquals("View : 184220", text(detail, R.id.tv_view));
        assertEquals("Genres : Action, Fantasy", text(detail, R.id.tv_genres));
        assertEquals("Rating : 4.6 / 5", text(detail, R.id.tv_rating));
        assertTrue(idleUntil(() -> ((ImageView) detail.findViewById(R.id.img_thumbnail)).getDrawable() != null));
        RecyclerView chapters = detail.findViewById(R.id.rcv_chapter);
        // Chapters are listed newest first: child 0 is Chapter 3, so child 1 is chapter 2, the URL
        // the reader gets below.
        assertEquals("Chapter 3", ((TextView) chapters.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2024-05-14", ((TextView) chapters.getChildAt(0).findViewById(R.id.tv_hour)).getText().toString());

        // The summary and the chapter list take turns: showing the summary hides the chapters, and
        // the chapter toggle shows them again.
        detail.findViewById(R.id.toggle_summary).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_summary).getVisibility());
        assertEquals(View.GONE, chapters.getVisibility());
        assertTrue(text(detail, R.id.tv_summary).startsWith("A courier rides the last dragon"));
        detail.findViewById(R.id.toggle_chapter).performClick();
        assertEquals(View.VISIBLE, chapters.getVisibility());

        // The reader's intent carries the chapter URL on site.domain(), the manga name and the
        // same genres line as the header, label included.
        chapters.getChildAt(1).performClick();
        Intent reader = started();
        assertEquals(ViewPictureActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(site.domain() + "/chapter/dragon-road/chapter_2", reader.getStringExtra(Const.KEY_SEND_URL));
        assertEquals("Dragon Road", reader.getStringExtra(Const.KEY_SEND_NAME));
        assertEquals("Genres : Action, Fantasy", reader.getStringExtra(Const.KEY_SEND_GENRES));
    }

    @Test
    public void resumeOpensTheLastChapterReadAndFirstTheFirstChapter() throws Exception {
        DetailArticleActivity detail = openDragonRoad();
        // Before any chapter has been opened, resume starts nothing and only shows a toast.
        detail.findViewById(R.id.toggle_resume).performClick();
        assertEquals("You have not read this manga yet", ShadowToast.getTextOfLatestToast());

        // toggle_firt opens chapter_1, the last row of the newest-first list.
        detail.findViewById(R.id.toggle_firt).performClick();
        Intent first = started();
        assertEquals(site.domain() + "/chapter/dragon-road/chapter_1", first.getStringExtra(Const.KEY_SEND_URL));
        ((RecyclerView) detail.findViewById(R.id.rcv_chapter)).getChildAt(1).performClick();
        next();
        detail.findViewById(R.id.toggle_resume).performClick();
        // After chapter 2 was opened from the list, resume starts chapter_2 rather than chapter_1,
        // so the last chapter opened is the one it returns to.
        assertEquals(site.domain() + "/chapter/dragon-road/chapter_2", started().getStringExtra(Const.KEY_SEND_URL));
    }

    @Test
    public void theFavoriteButtonAddsAndRemovesItForTheSignedInUser() throws Exception {
        DetailArticleActivity detail = openDragonRoad();
        MaterialFavoriteButton favorite = detail.findViewById(R.id.img_favorite);
        // With no stored email the button saves nothing and only shows a toast.
        favorite.performClick();
        assertEquals("Sign in under Library to keep favorites", ShadowToast.getTextOfLatestToast());

        // Sign-in is simulated by writing the email key straight into the shared preferences;
        // commit() writes synchronously, so the value is there for the next click.
        detail.getSharedPreferences(Const.KEY_SHAREDPRE, 0).edit().putString(Const.KEY_EMAIL_USER, "reader@examplecom").commit();
        // The path is the version child, then user, then the email exactly as stored in the
        // preferences.
        String path = "/" + Const.key_child_version + "/user/reader@examplecom";
        favorite.performClick();
        assertTrue(idleUntil(() -> firebase.get(path) != null));
        // The stored value is a JSON array whose items are themselves JSON strings of Favorite,
        // hence the second parse with Gson.
        JSONArray favorites = new JSONArray(firebase.get(path).toString());
        assertEquals(1, favorites.length());
        Favorite added = new Gson().fromJson(favorites.get(0).toString(), Favorite.class);
        assertEquals("Dragon Road", added.title);
        // The favorite keeps the URL as a path without the domain, and the local table counts by
        // that same path.
        assertEquals("/manga/dragon-road", added.url);
        assertTrue(favorite.isFavorite());
        assertEquals(1, DatabaseHelper.getIntance(detail).countFavoriteUrl("/manga/dragon-road"));

        // Removal goes through the enclosing linear_favorite view rather than the button.
        // Afterwards the remote value is the empty array string and the local count drops to 0.
        detail.findViewById(R.id.linear_favorite).performClick();
        assertTrue(idleUntil(() -> Objects.equals("[]", firebase.get(path))));
        assertTrue(!favorite.isFavorite());
        assertEquals(0, DatabaseHelper.getIntance(detail).countFavoriteUrl("/manga/dragon-road"));
    }
}
