// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

/** A loaded native ad; c is the listener that gets each one. */
public class uu0 extends UnifiedAd {
    public uu0(String headline) {
        super(headline);
    }

    /** Nothing is held here to release. */
    public void destroy() {
    }

    public interface c {
        void onNativeAdLoaded(uu0 nativeAd);
    }
}
