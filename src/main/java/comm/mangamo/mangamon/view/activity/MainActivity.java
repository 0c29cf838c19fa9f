/*
 * Hosts the main screen, where bottom-bar tabs swap home, search and library fragments into one
 * container. A fourth tab opens a dialog that saves a reading option in shared preferences. On
 * creation it may open a store page for a package named in the "sPackage" extra. It also listens
 * for children under Const.key_child in Firebase, each of which can prompt the user to open
 * another store page. The listener is kept in fields so onDestroy can remove it, and the bottom
 * bar is hidden when Const.VALUE_SCREEN is "1".
 */
package comm.mangamo.mangamon.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.util.FragmentController;
import comm.mangamo.mangamon.view.base.BaseActivity;
import comm.mangamo.mangamon.view.fragment.HomeFragment;
import comm.mangamo.mangamon.view.fragment.LibraryFragment;
import comm.mangamo.mangamon.view.fragment.SearchFragment;

public class MainActivity extends BaseActivity {
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    @BindView(R.id.container)
    FrameLayout contentContainer;

    private LibraryFragment libraryFragment;
    private HomeFragment homeFragment;
    private SearchFragment searchFragment;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private Firebase serverUrl;
    private ChildEventListener serverListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void createView() {
        sharedPreferences = MainActivity.this.getSharedPreferences(Const.KEY_SHAREDPRE,Context.MODE_PRIVATE);
        // The editor is kept for showSettingDialog, which writes through it.
        editor = sharedPreferences.edit();

        initViews();
        initData();
        if (getIntent().getExtras() != null) {
            try {
                // StartActivity sets this extra, and it is empty when there was no package. If the
                // key is absent, st is null and the exception that follows is swallowed by the
                // catch, as is any failure to open the store.
                String st = getIntent().getExtras().getString("sPackage");
                if (!st.isEmpty()) {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + st));
                    startActivity(viewIntent);
                }
            } catch (Exception ex) {
            }

        }
        // Registers a listener each time the activity is created, removed in onDestroy; each child
        // under Const.key_child can show its own dialog.
        checkServer();
        if(Const.VALUE_SCREEN.equals("1")){
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * The reference and the listener are kept in fields because removeEventListener in onDestroy
     * needs both.
     */
    private void checkServer() {
        Firebase rootUrl = new Firebase(Const.FIREBASE_ROOT_URL).child(Const.key_child);
        serverUrl = rootUrl;
        serverListener = rootUrl.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(final DataSnapshot dataSnapshot, String s) {
                // A package value of "0", or none, means no prompt; a package without a "message"
                // throws here.
                if (dataSnapshot.hasChild("package") && !dataSnapshot.child("package").getValue().toString().equals("0")) {
                    // The argument order puts "Ok" on the negative button, which carries the
                    // listener that opens the store. "No" goes on the positive button, which only
                    // closes the dialog.
                    showOkCancelDialog(MainActivity.this, dataSnapshot.child("message").getValue().toString(), "Ok", "No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + dataSnapshot.child("package").getValue().toString())));
                        }
                    });

                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        serverUrl.removeEventListener(serverListener);
    }

    /**
     * builder.show() creates and shows one dialog, while the returned one comes from a later
     * create() call and is a separate instance. Dismissing the returned dialog does not close the
     * visible one.
     */
    public static Dialog showOkCancelDialog(Context context, String
            message, String negative, String positive, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setNegativeButton(negative, listener);
        builder.setPositiveButton(positive, null);
        builder.show();
        return builder.create();
    }

    private void initViews() {
        // Each fragment is created the first time its tab is selected and reused afterwards, so it
        // lives for the life of this activity. The tab_games id shows SearchFragment.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                switch (tabId) {
                    case R.id.tab_home:
                        if (homeFragment == null) {
                            homeFragment = new HomeFragment();
                        }
                        FragmentController.replaceFragment(MainActivity.this, homeFragment, R.id.container);
                        break;
                    case R.id.tab_games:
                        if (searchFragment == null) {
                            searchFragment = new SearchFragment();
                        }
                        FragmentController.replaceFragment(MainActivity.this, searchFragment, R.id.container);
                        break;
                    case R.id.tab_library:
                        if (libraryFragment == null) {
                            libraryFragment = new LibraryFragment();
                        }
                        FragmentController.replaceFragment(MainActivity.this, libraryFragment, R.id.container);
                        break;
                    case R.id.tab_setting:
                        // This tab shows a dialog instead of replacing the fragment, so the
                        // container keeps the last fragment shown.
                        showSettingDialog();
                        break;
                }
            }
        });

    }

    void showSettingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Reading Options");
        // The chosen index is stored as text: "0" for Left To Right, "1" for Webtoon, "2" for
        // Right To Left.
        String[] option = {"Left To Right", "Webtoon", "Right To Left"};
        builder.setItems(option, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // commit writes the preference synchronously, on the main thread.
                editor.putString(Const.KEY_READING_OPTION,""+which).commit();
            }
        });
        AlertDialog dialogAlert = builder.create();
        dialogAlert.show();
    }

    private void initData() {

    }
}
