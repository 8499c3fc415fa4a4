// Stand-in for Firebase app and Dynamic Links (not served here): a small working short-link maker.
package unnamed;

import android.content.Context;

/** The app's Firebase instance: the application's start hands it its context. */
public class AppInstance {
    private static AppInstance instance;
    public Context appContext;

    public static synchronized void initializeApp(Context context) {
        instance = new AppInstance();
        instance.appContext = context.getApplicationContext();
    }

    public static synchronized AppInstance getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AppInstance is not initialized in this process");
        }
        return instance;
    }

    public void checkNotDeleted() {
        if (appContext == null) {
            throw new IllegalStateException("AppInstance was deleted");
        }
    }
}
