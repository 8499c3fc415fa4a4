// Stand-in for Firebase Realtime Database (not served here): a small working in-memory tree.
package unnamed;

/** A read that failed. */
public class DbError {
    public final String message;

    public DbError(String message) {
        this.message = message;
    }
}
