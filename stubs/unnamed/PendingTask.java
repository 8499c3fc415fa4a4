// Stand-in for Firebase app and Dynamic Links (not served here): a small working short-link maker.
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** A finished task; its listeners run on the main thread. */
public class PendingTask<T> {
    private final T result;
    public final Exception exception;

    PendingTask(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public PendingTask<T> addOnCompleteListener(CompletionListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
