// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

import android.util.Log;

/** Preconditions and the ad service's log. */
public class jv0 {
    public static <T> T m(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void g2(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void c2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void l2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
