// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package c7;

import android.util.Log;

/** The ad service's log. */
public class d20 {
    public static void h(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
