// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

import android.content.Context;

/** Native ad loader for context a. */
public class in0 {
    public final Context a;
    public final pm4 a_4;

    public in0(Context context, pm4 loader) {
        a = context;
        a_4 = loader;
    }
}
