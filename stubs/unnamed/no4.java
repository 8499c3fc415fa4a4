// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

import java.util.List;

/** A native ad request. */
public class no4 {
    public final List<String> testDevices;

    public no4(mo4 builder) {
        testDevices = builder.b;
    }
}
