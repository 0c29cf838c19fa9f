package comm.mangamo.mangamon;

import static comm.mangamo.mangamon.StartApp.firebase;
import static comm.mangamo.mangamon.StartApp.idleUntil;
import static comm.mangamo.mangamon.StartApp.next;
import static comm.mangamo.mangamon.StartApp.startServers;

import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import comm.mangamo.mangamon.database.DatabaseHelper;
import comm.mangamo.mangamon.model.Article;
import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.view.activity.MainActivity;
import comm.mangamo.mangamon.view.activity.StartActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.robolectric.Robolectric;

/**
 * What the tests add to the start: each test begins as a fresh start of the app, and reads what
 * its screens hold.
 */
public class AppTestHelper {
    /**
     * The path of the remote settings node under Const.key_child.
     */
    static final String SETTINGS = "/" + Const.key_child + "/app";
    static Map<String, Object> settings;
    static final Map<Field, Object> constants = new HashMap<>();

    /**
     * Starts the stand-ins and puts the remote settings (with the given key, value pairs changed,
     * a null value leaving that key out), Const and the database helper back as a fresh start of
     * the app has them.
     */
    @SuppressWarnings("unchecked")
    public static void fresh(String... changes) throws Exception {
        // Const's values are recorded once, at first use, so later tests can undo changes earlier
        // tests made.
        if (constants.isEmpty()) {
            for (Field field : Const.class.getFields()) {
                constants.put(field, field.get(null));
            }
        }
        for (Map.Entry<Field, Object> constant : constants.entrySet()) {
            // Final fields cannot be set by reflection here and cannot change anyway, so they are
            // skipped.
            if (!Modifier.isFinal(constant.getKey().getModifiers())) {
                constant.getKey().set(null, constant.getValue());
            }
        }
        startServers();
        // Read from the server once and then reused as the baseline for every test.
        if (settings == null) {
            settings = (Map<String, Object>) firebase.get(SETTINGS);
        }
        // As in a new process, no database helper is open yet.
        Field database = DatabaseHelper.class.getDeclaredField("mDB");
        database.setAccessible(true);
        database.set(null, null);
        // A copy, so changes never reach the stored baseline.
        Map<String, Object> wanted = new HashMap<>(settings);
        // changes holds key, value pairs; an odd count throws at the missing value. Example:
        // fresh("a", "1") sets a to "1".
        for (int i = 0; i < changes.length; i += 2) {
            wanted.put(changes[i], changes[i + 1]);
        }
        // A null value marks a key to drop, e.g. fresh("k", null) leaves k out.
        wanted.values().removeIf(Objects::isNull);
        firebase.set(SETTINGS, wanted);
        // Also waits for the app's client, so the next step cannot read the old settings.
        awaitClient(SETTINGS, wanted);
    }

    /** Waits until the app's Firebase client has that value (null: nothing) at that path in its cache. */
    public static void awaitClient(String path, Object wanted) throws Exception {
        // A new Object equals no real value, so the wait cannot pass before the first snapshot
        // arrives.
        Object[] seen = {new Object()};
        Firebase ref = new Firebase(Const.FIREBASE_ROOT_URL).child(path);
        ValueEventListener listener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                seen[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(FirebaseError error) {
            }
        });
        idleUntil(() -> Objects.equals(wanted, seen[0]));
        // Removed afterwards so the listener stops updating seen.
        ref.removeEventListener(listener);
    }

    /** Runs the app from its launcher, with these remote settings changed, to MainActivity. */
    public static MainActivity launch(String... changes) throws Exception {
        fresh(changes);
        // setup runs the activity through create, start and resume.
        Robolectric.buildActivity(StartActivity.class).setup();
        return next();
    }

    /** The first fragment of that class that the activity holds, once it is there. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws Exception {
        List<T> found = new ArrayList<>();
        // The check repeats until a match turns up; earlier checks that found nothing add nothing.
        idleUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Only fragments that already have a view count, so callers get fragments with
                // bound views.
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found.add(type.cast(fragment));
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** The titles of the articles that a list holds. */
    public static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items that are not Article are skipped.
            if (list.getAdapter().getItem(i) instanceof Article) {
                titles.add(((Article) list.getAdapter().getItem(i)).getTitle());
            }
        }
        return titles;
    }
}
