// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

import java.util.ArrayList;

/** Ad request builder: b holds the test device ids. */
public class mo4 {
    public final ArrayList<String> b = new ArrayList<>();
}
