/*
 * Starts StartActivity after AppTestHelper.fresh is given key and value pairs for the remote app
 * settings, and checks how the start ends. With plain values the settings land in Const and
 * MainActivity opens with the caller's package extra. An update link shows a dialog whose button
 * opens that link and no further screen, and a value set to null gives a toast and no next screen.
 * The last test writes settings to a new database path after both screens are destroyed and checks
 * that neither reacts.
 */
package comm.mangamo.mangamon;

import static comm.mangamo.mangamon.AppTestHelper.awaitClient;
import static comm.mangamo.mangamon.AppTestHelper.fresh;
import static comm.mangamo.mangamon.StartApp.firebase;
import static comm.mangamo.mangamon.StartApp.next;
import static comm.mangamo.mangamon.StartApp.site;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;

import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.view.activity.MainActivity;
import comm.mangamo.mangamon.view.activity.StartActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void copiesTheRemoteSettingsAndOpensMainWithThePackage() throws Exception {
        fresh("numberclick", "4", "showbaner", "0");
        Robolectric.buildActivity(StartActivity.class, new Intent().putExtra("package", "com.example.reader")).setup();
        // next() waits for the intent that StartActivity sends and builds that activity, so main
        // is the screen the app itself asked for.
        MainActivity main = next();
        assertEquals("com.example.reader", main.getIntent().getStringExtra("sPackage"));
        // The domain is expected to equal the site server's own, which StartApp.startServers
        // writes into the database under the app node.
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
        // idleUntil keeps the main looper running for up to 15 seconds; its result is not
        // asserted, so a missing dialog fails on the next line instead.
        StartApp.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please update", shadowOf(dialog).getMessage().toString());
        // The negative button is the one expected to open the link; after it the start must be
        // finishing and must have started no other activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent opened = StartApp.started();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://store.example/reader", opened.getDataString());
        assertTrue(start.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void settingsWithAValueMissingSaySoAndStayOnTheStart() throws Exception {
        fresh("showbaner", null);
        Robolectric.buildActivity(StartActivity.class).setup();
        assertTrue(StartApp.idleUntil(() -> "Could not read the app settings".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void settingsAddedLaterReachNoClosedScreen() throws Exception {
        fresh();
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class,
                new Intent().putExtra("package", "com.example.closed")).setup();
        // MainActivity is built from the exact intent that StartActivity asked for, so both
        // screens this test closes exist before the later write.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, StartApp.started()).setup();
        // Both are destroyed before anything is written, so whatever happens afterwards can only
        // come from listeners that outlive their screens.
        start.pause().stop().destroy();
        main.pause().stop().destroy();
        // This is a new path under key_child holding a copy of the helper's settings with a
        // different package, so nothing started here can carry com.example.closed by copying it.
        String later = "/" + Const.key_child + "/later";
        Map<String, Object> settings = new HashMap<>(AppTestHelper.settings);
        settings.put("package", "com.example.other");
        try {
            firebase.set(later, settings);
            awaitClient(later, settings);
            // Screens of earlier tests still listen: only what the closed ones would do counts.
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                assertNotEquals("com.example.closed", intent.getStringExtra("sPackage"));
            }
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // A dialog's context wraps the activity that showed it, so its base context tells
                // which screen opened it.
                assertNotSame(main.get(), ((ContextWrapper) dialog.getContext()).getBaseContext());
            }
        } finally {
            // Setting null removes the node in FirebaseStandIn, because store drops null children,
            // so later tests never see this path.
            firebase.set(later, null);
            awaitClient(later, null);
        }
    }
}
