// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package c7;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The ad service's background executor. */
public class u10 {
    public static final Executor b = Executors.newSingleThreadExecutor();
}
