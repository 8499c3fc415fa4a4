// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

import android.content.Context;

/** Turns an ad request into what the loader sends. */
public class dl4 {
    public static no4 a(Context context, no4 request) {
        return request;
    }
}
