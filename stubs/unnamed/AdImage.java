// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

import android.graphics.drawable.Drawable;

/** A native ad's image. */
public class AdImage extends UnifiedAd.Icon {
    public final Drawable drawable;

    public AdImage(Drawable drawable) {
        this.drawable = drawable;
    }
}
