// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

/** Native ad options as sent to the loader. */
public class l41 {
    public final int version;
    public final int adChoicesPlacement;

    public l41(int version, boolean returnUrls, int imageOrientation, int mediaAspectRatio,
               boolean multipleImages, f11 videoOptions, int adChoicesPlacement, boolean customMute) {
        this.version = version;
        this.adChoicesPlacement = adChoicesPlacement;
    }
}
