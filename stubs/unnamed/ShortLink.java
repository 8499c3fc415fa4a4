// Stand-in for Firebase app and Dynamic Links (not served here): a small working short-link maker.
package unnamed;

import android.net.Uri;

public class ShortLink {
    private final Uri shortLink;

    ShortLink(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }
}
