// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

import android.os.RemoteException;

/** A loaded banner's manager. */
public class sm4 {
    public boolean paused;

    public void g() throws RemoteException {
        paused = true;
    }
}
