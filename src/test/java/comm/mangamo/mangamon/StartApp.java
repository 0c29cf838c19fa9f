package comm.mangamo.mangamon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.view.activity.MainActivity;
import comm.mangamo.mangamon.view.activity.StartActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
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
    static SiteStandIn site;
    static FirebaseStandIn firebase;

    /** Starts both stand-ins once a JVM and points the app at them. */
    public static void startServers() throws Exception {
        // The servers start only on the first call in a JVM. Later calls reuse them along with any
        // data earlier tests wrote.
        if (site == null) {
            site = new SiteStandIn(new String(Files.readAllBytes(Paths.get("stubs/data/catalogue.json")), "UTF-8"));
            site.start();
            firebase = new FirebaseStandIn(new String(Files.readAllBytes(Paths.get("stubs/data/firebase.json")), "UTF-8"));
            // This is written before the server starts, so no connection sees a tree without the
            // site's domain.
            firebase.set("/" + Const.key_child + "/app/" + Const.key_domain, site.domain());
            firebase.start();
        }
        // This is reassigned on every call, not only the first, so each caller points Const at the
        // running server.
        Const.FIREBASE_ROOT_URL = firebase.rootUrl();
    }

    /** Idles the main looper while background work runs, until done holds (false after 15 s). */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // After 15000 ms this returns false instead of throwing, so callers must assert on the
        // result.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // This runs main-looper tasks due within 20 ms of virtual time. The real sleep then
            // lets background threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return true;
    }

    /** The intent of the next activity that the app starts, once it does. */
    public static Intent started() throws InterruptedException {
        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals.
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields a later start.
        if (!idleUntil(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)) {
            throw new AssertionError("no activity was started");
        }
        return intent[0];
    }

    /** Waits for the next activity that the app starts and starts it, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() throws Exception {
        Intent intent = started();
        // The intent must name an explicit component, since its class name picks the activity to
        // build.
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
        // A hidden or gone view is skipped together with all of its children.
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

    @Test
    public void start() throws Exception {
        startServers();
        Robolectric.buildActivity(StartActivity.class).setup();
        MainActivity main = next();
        // Wait for tv_title to exist so the printout shows the loaded screen.
        idleUntil(() -> main.findViewById(R.id.tv_title) != null);
        System.out.println(screen(main));
    }
}
