package comm.mangamo.mangamon;

import static comm.mangamo.mangamon.AppTestHelper.fragment;
import static comm.mangamo.mangamon.AppTestHelper.launch;
import static comm.mangamo.mangamon.StartApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.view.activity.MainActivity;
import comm.mangamo.mangamon.view.fragment.HomeFragment;
import comm.mangamo.mangamon.view.fragment.LibraryFragment;
import comm.mangamo.mangamon.view.fragment.SearchFragment;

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
        main.findViewById(R.id.tab_games).performClick();
        fragment(main, SearchFragment.class);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SearchFragment);
        main.findViewById(R.id.tab_library).performClick();
        fragment(main, LibraryFragment.class);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LibraryFragment);

        main.findViewById(R.id.tab_setting).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Reading Options", shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(2);
        assertEquals("2", main.getSharedPreferences(Const.KEY_SHAREDPRE, 0).getString(Const.KEY_READING_OPTION, ""));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LibraryFragment);
    }

    @Test
    public void aRemotePackageShowsItsDialogAndOkOpensItsStorePage() throws Exception {
        MainActivity main = launch("package", "com.other.reader", "message", "Try our new app");
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Try our new app", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent opened = StartApp.started();
        assertEquals("market://details?id=com.other.reader", opened.getDataString());
    }
}
