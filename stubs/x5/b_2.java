// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package x5;

import android.content.Context;

import d6.k3_2;
import d6.o2_2;

/** Ad loader: a turns requests into what the loader c sends for context b. */
public class b_2 {
    public final k3_2 a;
    public final Context b;
    public final o2_2 c;

    public b_2(Context context, o2_2 loader, k3_2 requests) {
        a = requests;
        b = context;
        c = loader;
    }
}
