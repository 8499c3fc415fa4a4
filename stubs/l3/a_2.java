// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package l3;

/** The ad client. */
public class a_2 {
}
