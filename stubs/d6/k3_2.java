// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package d6;

import android.content.Context;

/** Turns an ad request into what the loader sends. */
public class k3_2 {
    public static final k3_2 a = new k3_2();

    public b2_2 a(Context context, b2_2 request) {
        return request;
    }
}
