// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

/** A failed ad load. */
public class rn0 {
    public final String message;

    public rn0(String message) {
        this.message = message;
    }
}
