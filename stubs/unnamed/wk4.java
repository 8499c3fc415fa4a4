// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

/** Wraps the app's ad listener for the native loader. */
public class wk4 {
    public final gn0 listener;

    public wk4(gn0 listener) {
        this.listener = listener;
    }
}
