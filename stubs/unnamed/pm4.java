// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

import android.os.RemoteException;

/**
 * Native ad loader and its builder: j6 hands the number of plain native ads asked for to the
 * listener, and B tells whether more are still to come.
 */
public class pm4 {
    public uf1 listener;
    public wk4 adListener;
    public l41 options;
    private boolean loading;

    public void S4(uf1 listener) throws RemoteException {
        this.listener = listener;
    }

    public void G6(wk4 adListener) throws RemoteException {
        this.adListener = adListener;
    }

    public void Y0(l41 options) throws RemoteException {
        this.options = options;
    }

    public pm4 I3() throws RemoteException {
        return this;
    }

    public boolean B() throws RemoteException {
        return loading;
    }

    /**
     * Ignores the request; this stub calls the listener immediately, without loading anything.
     */
    public void j6(no4 request, int count) throws RemoteException {
        for (int i = 1; i <= count; i++) {
            loading = i < count;
            listener.callback.onNativeAdLoaded(new uu0("Ad " + i));
        }
    }
}
