/*
 * Launches the main activity only to have a context, then builds ChapterActivity from an intent
 * that carries a chapter URL and a title. It checks that the toolbar shows the title and that the
 * chapter's image list fills in and draws its first image.
 */
package comm.mangamo.mangamon;

import static comm.mangamo.mangamon.AppTestHelper.launch;
import static comm.mangamo.mangamon.StartApp.idleUntil;
import static comm.mangamo.mangamon.StartApp.site;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import comm.mangamo.mangamon.view.activity.ChapterActivity;
import comm.mangamo.mangamon.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapterActivityTest {

    @Test
    public void listsTheChapterImagesVertically() throws Exception {
        MainActivity main = launch();
        // The extras use literal keys rather than Const fields. setup() runs the activity through
        // its create, start and resume steps before get() returns it.
        ChapterActivity chapter = Robolectric.buildActivity(ChapterActivity.class, new Intent(main, ChapterActivity.class)
                .putExtra("url_chapter", site.domain() + "/chapter/iron-lantern/chapter_2")
                .putExtra("chapter_title", "Iron Lantern Chapter 2")).setup().get();
        assertEquals("Iron Lantern Chapter 2", ((TextView) chapter.findViewById(R.id.tv_title_toolbar)).getText().toString());
        RecyclerView images = chapter.findViewById(R.id.recyler_chapter);
        // The adapter null check comes first, since the adapter may be attached only after the
        // load. Five is the image count this chapter is expected to yield.
        assertTrue(idleUntil(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 5));
        // Child 0 is cast straight to ImageView, so the test relies on each row of this list being
        // an image view.
        assertTrue(idleUntil(() -> ((ImageView) images.getChildAt(0)).getDrawable() != null));
    }
}
