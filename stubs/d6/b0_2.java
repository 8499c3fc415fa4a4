// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package d6;

import android.os.RemoteException;

import c7.fx;

/** Native ad loader builder. */
public class b0_2 extends p2_2 {
    public void l1(fx listener) throws RemoteException {
        this.listener = listener;
    }

    public o2_2 a() throws RemoteException {
        return new o2_2(this);
    }
}
