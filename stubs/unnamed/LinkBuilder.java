// Stand-in for Firebase app and Dynamic Links (not served here): a small working short-link maker.
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.TreeSet;

/**
 * Builds a short link: parameters' domainUriPrefix, then a code computed from extras' "link" and
 * the other extras, so the same input always gives the same short link.
 */
public class LinkBuilder {
    public final Bundle parameters = new Bundle();
    public final Bundle extras = new Bundle();

    /** suffix 2 asks for a short code of 4 characters, any other for an unguessable one of 17. */
    @SuppressWarnings("deprecation")
    public PendingTask<ShortLink> buildShortLink(int suffix) {
        String prefix = parameters.getString("domainUriPrefix");
        Uri link = extras.getParcelable("link");
        if (prefix == null || link == null) {
            return new PendingTask<>(null, new IllegalArgumentException("A link and a domainUriPrefix are needed"));
        }
        StringBuilder longLink = new StringBuilder();
        for (String key : new TreeSet<>(extras.keySet())) {
            longLink.append(key).append('=').append(extras.get(key)).append('&');
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(longLink.toString().getBytes(StandardCharsets.UTF_8));
            String code = Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new PendingTask<>(new ShortLink(Uri.parse(prefix + "/" + code.substring(0, suffix == 2 ? 4 : 17))), null);
        } catch (Exception e) {
            return new PendingTask<>(null, e);
        }
    }
}
