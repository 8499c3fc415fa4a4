package app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapUtils {

    /** The image in data at the given size; null when there is no data or it is no image. */
    public static Bitmap decode(byte[] data, int width, int height) {
        if (data == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // The result is scaled with filtering to exactly width by height, whatever the image's
        // ratio. createScaledBitmap throws when either size is zero or less.
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** A finished download: the file it saved. */
    public static class DownloadState {
        public final File file;

        public DownloadState(File file) {
            this.file = file;
        }
    }
}
