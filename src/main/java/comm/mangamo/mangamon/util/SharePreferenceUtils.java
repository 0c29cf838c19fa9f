package comm.mangamo.mangamon.util;

import android.content.Context;

/**
 * Callers check the result with isEmpty(), which relies on the "" default for a missing key.
 */
public class SharePreferenceUtils {

    /**
     * Reads a string from the app's preferences (Const.KEY_SHAREDPRE); "" when it is not set.
     */
    public static String getStringData(Context context, String key) {
        return context.getSharedPreferences(Const.KEY_SHAREDPRE, Context.MODE_PRIVATE).getString(key, "");
    }
}
