/*
 * Stores downloaded-file records in a named SharedPreferences file, each keyed by its id with its
 * other eight fields as a JSON array, and reads them back by position.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrerio.prodownloader.models.TwitterFiles;

import org.json.JSONArray;
import org.json.JSONException;

/** The stored downloads: each TwitterFiles as a JSON array under its id. */
public class ItemsPreference {
    public final SharedPreferences preferences;

    public ItemsPreference(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The item stored under key, or null when there is none or it can't be read. */
    public TwitterFiles getItem(String key) {
        try {
            JSONArray fields = new JSONArray(preferences.getString(key, null));
            // Indices 0 to 7 follow putItem's order, from type through url; reordering either side
            // misreads every stored record.
            return new TwitterFiles(key, fields.getString(0), fields.getString(1), fields.getString(2),
                    fields.getString(3), fields.getString(4), fields.getString(5), fields.getString(6),
                    fields.getString(7));
        } catch (JSONException | NullPointerException | ClassCastException e) {
            // A missing key, malformed text or a short array all end here as null.
            return null;
        }
    }

    public void putItem(TwitterFiles item) {
        JSONArray fields = new JSONArray();
        for (String field : new String[]{item.getType(), item.getTitle(), item.getName(), item.getPath(),
                item.getSize(), item.getDuration(), item.getUrlTwitter(), item.getUrl()}) {
            fields.put(field);
        }
        // Putting an id that already exists replaces that record, and apply saves it
        // asynchronously.
        preferences.edit().putString(item.getId(), fields.toString()).apply();
    }

    public void removeItem(String id) {
        preferences.edit().remove(id).apply();
    }
}
