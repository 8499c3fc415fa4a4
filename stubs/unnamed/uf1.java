// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

/** Wraps the app's native ad listener. */
public class uf1 {
    public final uu0.c callback;

    public uf1(uu0.c callback) {
        this.callback = callback;
    }
}
