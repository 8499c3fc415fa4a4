// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package x5;

import android.os.RemoteException;

import c7.d20;
import d6.b2_2;

/** Sends a load from the ad service's executor. */
public class n_2 implements Runnable {
    public final b_2 loader;
    public final b2_2 request;

    public n_2(b_2 loader, b2_2 request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            loader.c.o2(loader.a.a(loader.b, request));
        } catch (RemoteException e) {
            d20.e("Failed to load ad.", e);
        }
    }
}
