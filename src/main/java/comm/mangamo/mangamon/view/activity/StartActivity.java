/*
 * Runs the full-screen launch screen, which waits for Firebase children under Const.key_child. It
 * copies each child's values into static fields of Const that later screens read, such as the
 * listing item class, root URLs and ad settings. An update value other than Const.key_check then
 * brings up a non-cancelable dialog pointing at a store link. Otherwise the demo value may
 * redirect all category URLs to the demo URL, and MainActivity is started with the package extra
 * before this screen finishes. The listener is added in onCreate and removed in onDestroy.
 */
package comm.mangamo.mangamon.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.util.Const;

public class StartActivity extends AppCompatActivity {

    private Firebase rootUrl;
    /**
     * Package taken from the "package" extra and forwarded to MainActivity as "sPackage". It stays
     * empty when the extra is absent or empty.
     */
    public String spackage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);
        if (getIntent().getExtras() != null) {
            try {
                String st = getIntent().getExtras().getString("package");
                if (!st.isEmpty()) {
                    spackage = st;
                }
            } catch (Exception ex) {
            }
        }
        rootUrl = new Firebase(Const.FIREBASE_ROOT_URL).child(Const.key_child);
        rootUrl.addChildEventListener(childEventListenerAllUser);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rootUrl.removeEventListener(childEventListenerAllUser);
    }

    private ChildEventListener childEventListenerAllUser = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            // Any missing child makes getValue() null and the toString throw; the catch says so,
            // and the app stays on this screen.
            try {
                // These statics are assigned before any branch because MainActivity and
                // ListArticleActivity read them once started. A later child overwrites them.
                Const.IDINTERSTI = dataSnapshot.child(Const.key_interstitial).getValue().toString();
                Const.BANNER = dataSnapshot.child(Const.key_banner).getValue().toString();
                Const.NUMBER_CLICK = dataSnapshot.child(Const.key_number_click).getValue().toString();
                Const.KEY_ROOT_URL_DEMO = dataSnapshot.child(Const.key_url_demo).getValue().toString();
                Const.KEY_ROOT_URL_VIDEO = dataSnapshot.child(Const.key_video_demo).getValue().toString();
                Const.PACKAGERATE = dataSnapshot.child(Const.key_packagerate).getValue().toString();
                Const.KEY_ROOT_URL_DOMAIN = dataSnapshot.child(Const.key_domain).getValue().toString();
                Const.KEY_ITEM = dataSnapshot.child("item").getValue().toString();
                Const.KEY_ITEM_SEARCH = dataSnapshot.child("itemsearch").getValue().toString();
                Const.KEY_MEDIATION = dataSnapshot.child("mediation").getValue().toString();
                Const.KEY_SHOWBANER = dataSnapshot.child("showbaner").getValue().toString();

                // A value equal to Const.key_check means no update is required. Any other value is
                // passed on as the store link: if key_update holds a store URL, tapping Ok opens
                // that URL.
                if (!dataSnapshot.child(Const.key_update).getValue().toString().equals(Const.key_check)) {

                    showOkCancelDialog(StartActivity.this, dataSnapshot.child("message").getValue().toString(), spackage, dataSnapshot.child(Const.key_update).getValue().toString());

                } else {
                    // A demo value other than Const.key_check points all six category roots at the
                    // demo URL and becomes VALUE_SCREEN. The list screen and MainActivity switch
                    // to bundled-page mode when that value is "1".
                    if (!dataSnapshot.child(Const.key_demo).getValue().toString().equals(Const.key_check)) {
                        Const.KEY_ROOT_URL_CATE = Const.KEY_ROOT_URL_DEMO;
                        Const.KEY_ROOT_URL_COMPLETED = Const.KEY_ROOT_URL_DEMO;
                        Const.KEY_ROOT_URL_ONGOING = Const.KEY_ROOT_URL_DEMO;
                        Const.KEY_ROOT_URL_LATEST = Const.KEY_ROOT_URL_DEMO;
                        Const.KEY_ROOT_URL_RECENT = Const.KEY_ROOT_URL_DEMO;
                        Const.KEY_ROOT_URL_POPULAR = Const.KEY_ROOT_URL_DEMO;
                        Const.VALUE_SCREEN = dataSnapshot.child(Const.key_demo).getValue().toString();
                    }
                    // The extra key must match the "sPackage" name that MainActivity reads.
                    Intent intent = new Intent(StartActivity.this, MainActivity.class).putExtra("sPackage", spackage);
                    startActivity(intent);
                    // Finishing keeps this screen out of the back stack; onDestroy then stops the
                    // listener.
                    finish();
                }
            } catch (Exception ignored) {
                Toast.makeText(StartActivity.this, "Could not read the app settings", Toast.LENGTH_LONG).show();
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
    };

    /**
     * "Ok" sits on the negative button; it opens linkStore and then finishes the activity.
     * "Cancel" only closes the dialog and leaves the user on this screen. setCancelable(false)
     * blocks dismissal by back press or outside tap. Because show() runs before create(), the
     * returned dialog is not the one displayed.
     */
    public Dialog showOkCancelDialog(final Activity context, String message, final String packageName, final String linkStore) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkStore));
                context.startActivity(viewIntent);
                context.finish();
            }
        });
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.setCancelable(false);
        builder.show();
        return builder.create();
    }
}
