// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package d6;

import java.util.List;

/** An ad request. */
public class b2_2 {
    public final List<String> testDevices;

    public b2_2(a2_2 builder) {
        testDevices = builder.d;
    }
}
