// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package d6;

import l3.a_2;

/** Holds the ad client. */
public class k_2 {
    public static final k_2 f = new k_2();
    public final a_2 b = new a_2();
}
