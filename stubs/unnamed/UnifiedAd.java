// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

/** A plain native ad: a headline, a body and a call to action, nothing else. */
public class UnifiedAd {
    private final String headline;

    public UnifiedAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return "Sponsored";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Icon getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public abstract static class Icon {
    }
}
