// Stand-in for Firebase Realtime Database (not served here): a small working in-memory tree.
package unnamed;

/** A path in the database. */
public class DbReference {
    private final Database database;
    private final String path;

    DbReference(Database database, String path) {
        this.database = database;
        this.path = path;
    }

    public DbReference child(String name) {
        return new DbReference(database, path.isEmpty() ? name : path + "/" + name);
    }

    /** Writes the value (a Map for a node with children; null removes it), as any device may. */
    public void setValue(Object value) {
        database.write(path, value);
    }

    public DbValueListener addValueListener(DbValueListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeValueListener(DbValueListener listener) {
        database.unlisten(listener);
    }
}
