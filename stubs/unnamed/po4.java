// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

/** A banner's core; a_15, its manager, exists once the banner has loaded. */
public class po4 {
    public sm4 a_15;
}
