// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package d6;

import java.util.ArrayList;

/** Ad request builder: d holds the test device ids. */
public class a2_2 {
    public final ArrayList<String> d = new ArrayList<>();
}
