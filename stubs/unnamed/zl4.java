// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

/** Holds the ad client a_5. */
public class zl4 {
    public static final zl4 a = new zl4();
    public final pl4 a_5 = new pl4();
}
