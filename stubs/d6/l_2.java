// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package d6;

import c7.kn;

/** Reads the ad service's flags through c. */
public class l_2 {
    public static final l_2 d = new l_2();
    public final kn c = kn.c;
}
