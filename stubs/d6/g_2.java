// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package d6;

import android.content.Context;

import c7.tu;
import l3.a_2;

/** Makes the native ad loader builder for an ad unit. */
public class g_2 {
    public final String adUnitId;

    public g_2(a_2 client, Context context, String adUnitId, tu adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public Object d(Context context, boolean remote) {
        return new b0_2();
    }
}
