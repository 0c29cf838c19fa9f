package comm.mangamo.mangamon;

import android.app.Application;

import com.firebase.client.Firebase;

/**
 * The application: gives the Firebase client its Android context before any screen uses it.
 */
public class AppManager extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any Firebase reference is built, hence in onCreate.
        Firebase.setAndroidContext(this);
    }
}
