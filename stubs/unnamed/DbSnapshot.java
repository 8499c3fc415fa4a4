// Stand-in for Firebase Realtime Database (not served here): a small working in-memory tree.
package unnamed;

import java.util.Map;

/** The value at a path when it was read. */
public class DbSnapshot {
    private final Object value;

    DbSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null && !(value instanceof Map && ((Map<?, ?>) value).isEmpty());
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public DbSnapshot child(String name) {
        return new DbSnapshot(value instanceof Map ? ((Map<?, ?>) value).get(name) : null);
    }

    /** The value as that type, or null when it is missing or of another type. */
    public <T> T getValue(Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
