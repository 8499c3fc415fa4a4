// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

/** Video options as sent to the loader. */
public class f11 {
    public final Object options;

    public f11(Object options) {
        this.options = options;
    }
}
