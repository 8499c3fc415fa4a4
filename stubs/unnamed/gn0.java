// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

/** Ad listener. */
public abstract class gn0 {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(rn0 error) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
