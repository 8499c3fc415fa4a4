// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package d6;

import c7.fx;

/** What a native ad loader is built from: the listener that gets the loaded ads, if any. */
public class p2_2 {
    public fx listener;
}
