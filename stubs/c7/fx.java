// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package c7;

import unnamed.uu0;

/** Hands each loaded native ad to the app's listener. */
public class fx {
    public final uu0.c listener;

    public fx(uu0.c listener) {
        this.listener = listener;
    }

    public void a(uu0 ad) {
        listener.onNativeAdLoaded(ad);
    }
}
