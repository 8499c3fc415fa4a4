// Stand-in for Firebase app and Dynamic Links (not served here): a small working short-link maker.
package unnamed;

import androidx.annotation.NonNull;

public interface CompletionListener<T> {
    void onComplete(@NonNull PendingTask<T> task);
}
