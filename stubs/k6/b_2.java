// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package k6;

/** Ad configuration. */
public class b_2 {
}
