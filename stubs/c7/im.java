// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package c7;

import android.content.Context;

/** The ad service's flags: I7 names the flag that sends loads to an executor. */
public class im {
    public static final String I7 = "gads:load_on_executor";

    public static void c(Context context) {
    }
}
