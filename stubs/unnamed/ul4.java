// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

import android.content.Context;

/** Makes the native ad loader builder for an ad unit. */
public class ul4 {
    public final String adUnitId;

    public ul4(pl4 client, Context context, String adUnitId, qc1 adapter) {
        this.adUnitId = adUnitId;
    }

    public Object b(Context context, boolean remote) {
        return new pm4();
    }
}
