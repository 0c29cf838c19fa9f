/*
 * Checks that DownloadImages writes a chapter's images into a Downloads folder under external
 * storage only while the write permission is granted. It asks for one chapter with the permission
 * denied and another with it granted, then expects only the three numbered PNG files of the
 * second.
 */
package comm.mangamo.mangamon;

import static comm.mangamo.mangamon.AppTestHelper.launch;
import static comm.mangamo.mangamon.StartApp.idleUntil;
import static comm.mangamo.mangamon.StartApp.site;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import comm.mangamo.mangamon.util.DownloadImages;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadImagesTest {

    @Test
    public void savesEveryImageOfTheChapterOnlyWithTheStoragePermission() throws Exception {
        launch();
        Application app = RuntimeEnvironment.getApplication();
        File downloads = new File(Environment.getExternalStorageDirectory(), "Downloads");
        // The denied call comes first. iron-lantern lists five images, so if it saved anything the
        // folder would hold more than three files.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new DownloadImages().Download(app, site.domain() + "/chapter/iron-lantern/chapter_1");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new DownloadImages().Download(app, site.domain() + "/chapter/moon-cafe/chapter_1");
        assertTrue(idleUntil(() -> downloads.list() != null && downloads.list().length == 3));
        String[] saved = downloads.list();
        // File.list() gives no order, so the names are sorted before the comparison.
        Arrays.sort(saved);
        assertArrayEquals(new String[] {"1.png", "2.png", "3.png"}, saved);
        assertTrue(new File(downloads, "1.png").length() > 0);
    }
}
