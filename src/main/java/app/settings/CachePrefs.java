/*
 * Keeps a single lazily built holder over the package-named private SharedPreferences, shared by
 * every caller of getInstance.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings, read through the application context. */
public class CachePrefs {
    private static CachePrefs instance;
    public final Context context;
    public final SharedPreferences preferences;

    private CachePrefs(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static synchronized CachePrefs getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Rebuilt when the application context differs, e.g. under a new Application in a test, so
        // the preferences follow the current context.
        if (instance == null || instance.context != application) {
            instance = new CachePrefs(application);
        }
        return instance;
    }
}
