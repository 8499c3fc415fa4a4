// Stand-in for Firebase Realtime Database (not served here): a small working in-memory tree.
package unnamed;

import androidx.annotation.NonNull;

public interface DbValueListener {
    void onDataChange(DbSnapshot snapshot);

    void onCancelled(@NonNull DbError error);
}
