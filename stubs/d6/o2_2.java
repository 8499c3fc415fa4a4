// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package d6;

import android.os.RemoteException;

import unnamed.uu0;

/** Native ad loader: each request hands one plain native ad to the builder's listener. */
public class o2_2 {
    public final p2_2 builder;

    public o2_2(p2_2 builder) {
        this.builder = builder;
    }

    public void o2(b2_2 request) throws RemoteException {
        if (builder.listener != null) {
            builder.listener.a(new uu0("Ad"));
        }
    }
}
