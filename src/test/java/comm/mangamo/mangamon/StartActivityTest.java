package comm.mangamo.mangamon;

import static comm.mangamo.mangamon.AppTestHelper.fresh;
import static comm.mangamo.mangamon.StartApp.next;
import static comm.mangamo.mangamon.StartApp.site;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.view.activity.MainActivity;
import comm.mangamo.mangamon.view.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void copiesTheRemoteSettingsAndOpensMainWithThePackage() throws Exception {
        fresh("numberclick", "4", "showbaner", "0");
        Robolectric.buildActivity(StartActivity.class, new Intent().putExtra("package", "com.example.reader")).setup();
        MainActivity main = next();
        assertEquals("com.example.reader", main.getIntent().getStringExtra("sPackage"));
        assertEquals(site.domain(), Const.KEY_ROOT_URL_DOMAIN);
        assertEquals("4", Const.NUMBER_CLICK);
        assertEquals("0", Const.KEY_SHOWBANER);
        assertEquals("story_item", Const.KEY_ITEM_SEARCH);
        assertEquals("0", Const.VALUE_SCREEN);
    }

    @Test
    public void anUpdateShowsItsDialogAndOkOpensTheLink() throws Exception {
        fresh("updateapp", "https://store.example/reader", "message", "Please update");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        StartApp.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please update", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent opened = StartApp.started();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://store.example/reader", opened.getDataString());
        assertTrue(start.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
