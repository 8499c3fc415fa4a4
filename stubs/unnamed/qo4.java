// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

import android.content.Context;

/** The ad service's start: c initialises it once. */
public class qo4 {
    private static final qo4 instance = new qo4();
    public boolean initialized;

    public static qo4 f() {
        return instance;
    }

    /**
     * Context and appId are ignored here.
     */
    public void c(Context context, String appId, Runnable onInitialized) {
        initialized = true;
        if (onInitialized != null) {
            onInitialized.run();
        }
    }
}
