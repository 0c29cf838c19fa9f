package comm.mangamo.mangamon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.FirebaseStandIn;
import standin.SiteStandIn;

/**
 * The start: the host's part of running the app under Robolectric. It starts the Firebase and site
 * stand-ins from stubs/ on free loopback ports, launches StartActivity, starts each activity that
 * the app asks for and prints what the screen it reached shows. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    static final String SETTINGS = "/" + Const.key_child + "/app";
    static SiteStandIn site;
    static FirebaseStandIn firebase;
    static Map<String, Object> settings;
    static final Map<Field, Object> constants = new HashMap<>();

    /**
     * Starts both stand-ins once a JVM and points the app at them; each call puts the remote
     * settings (with the given key, value pairs changed), Const and the database helper back as a
     * fresh start has them.
     */
    @SuppressWarnings("unchecked")
    public static void startServers(String... changes) throws Exception {
        if (site == null) {
            site = new SiteStandIn(new String(Files.readAllBytes(Paths.get("stubs/data/catalogue.json")), "UTF-8"));
            site.start();
            firebase = new FirebaseStandIn(new String(Files.readAllBytes(Paths.get("stubs/data/firebase.json")), "UTF-8"));
            firebase.set(SETTINGS + "/" + Const.key_domain, site.domain());
            firebase.start();
            settings = (Map<String, Object>) firebase.get(SETTINGS);
            for (Field field : Const.class.getFields()) {
                constants.put(field, field.get(null));
            }
        }
        for (Map.Entry<Field, Object> constant : constants.entrySet()) {
            if (!Modifier.isFinal(constant.getKey().getModifiers())) {
                constant.getKey().set(null, constant.getValue());
            }
        }
        Const.FIREBASE_ROOT_URL = firebase.rootUrl();
        // As in a new process, no database helper is open yet.
        Field database = DatabaseHelper.class.getDeclaredField("mDB");
        database.setAccessible(true);
        database.set(null, null);
        Map<String, Object> wanted = new HashMap<>(settings);
        for (int i = 0; i < changes.length; i += 2) {
            wanted.put(changes[i], changes[i + 1]);
        }
        firebase.set(SETTINGS, wanted);
        // Waits until the app's Firebase client has the new settings in its cache.
        Object[] seen = new Object[1];
        Firebase ref = new Firebase(Const.FIREBASE_ROOT_URL).child(Const.key_child).child("app");
        ValueEventListener listener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                seen[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(FirebaseError error) {
            }
        });
        idleUntil(() -> wanted.equals(seen[0]));
        ref.removeEventListener(listener);
    }

    /** Runs the app from its launcher, with these remote settings changed, to MainActivity. */
    public static MainActivity launch(String... changes) throws Exception {
        startServers(changes);
        Robolectric.buildActivity(StartActivity.class).setup();
        return next();
    }

    /** Idles the main looper while background work runs, until done holds (false after 15 s). */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return true;
    }

    /** The intent of the next activity that the app starts, once it does. */
    public static Intent started() throws InterruptedException {
        Intent[] intent = new Intent[1];
        if (!idleUntil(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)) {
            throw new AssertionError("no activity was started");
        }
        return intent[0];
    }

    /** Waits for the next activity that the app starts and starts it, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() throws Exception {
        Intent intent = started();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts that the activity's screen shows, one a line. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("[" + activity.getClass().getSimpleName() + "]\n");
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first fragment of that class that the activity holds, once it is there. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws Exception {
        List<T> found = new ArrayList<>();
        idleUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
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
            if (list.getAdapter().getItem(i) instanceof Article) {
                titles.add(((Article) list.getAdapter().getItem(i)).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void start() throws Exception {
        MainActivity main = launch();
        idleUntil(() -> main.findViewById(R.id.tv_title) != null);
        System.out.println(screen(main));
    }
}
