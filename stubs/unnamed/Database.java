// Stand-in for Firebase Realtime Database (not served here): a small working in-memory tree.
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's database: a tree of maps with plain values at its leaves. Listeners get the value at
 * their path at once, and again on each write at, above or below that path. A new start of the
 * app (AppInstance) gets a new, empty database.
 */
public class Database {
    private static Database instance;
    private final Object app;
    private final Map<String, Object> root = new HashMap<>();
    private final Map<DbValueListener, String> listeners = new LinkedHashMap<>();

    private Database(Object app) {
        this.app = app;
    }

    public static synchronized Database getInstance() {
        Object app = AppInstance.getInstance().appContext;
        if (instance == null || instance.app != app) {
            instance = new Database(app);
        }
        return instance;
    }

    public DbReference getReference() {
        return new DbReference(this, "");
    }

    void listen(String path, DbValueListener listener) {
        listeners.put(listener, path);
        listener.onDataChange(new DbSnapshot(read(path)));
    }

    void unlisten(DbValueListener listener) {
        listeners.remove(listener);
    }

    Object read(String path) {
        Object node = root;
        for (String name : names(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(name) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        String[] names = names(path);
        if (names.length == 0) {
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
        } else {
            Map<String, Object> node = root;
            for (int i = 0; i < names.length - 1; i++) {
                Object child = node.get(names[i]);
                if (!(child instanceof Map)) {
                    child = new HashMap<String, Object>();
                    node.put(names[i], child);
                }
                node = (Map<String, Object>) child;
            }
            if (value == null) {
                node.remove(names[names.length - 1]);
            } else {
                node.put(names[names.length - 1], value);
            }
        }
        for (Map.Entry<DbValueListener, String> entry : new LinkedHashMap<>(listeners).entrySet()) {
            String watched = entry.getValue();
            if (watched.isEmpty() || path.isEmpty() || (watched + "/").startsWith(path + "/") || (path + "/").startsWith(watched + "/")) {
                entry.getKey().onDataChange(new DbSnapshot(read(entry.getValue())));
            }
        }
    }

    private static String[] names(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }
}
