package app.models;

import android.net.Uri;

/**
 * The thumbnail of the loaded tweet: its address, then the file BitmapSaveTarget saved it to and
 * that bitmap's size. sourceUrl is the link once one of its formats is downloaded.
 */
public class ThumbnailInfo {
    public Uri uri;
    public int width;
    public int height;
    /**
     * sourceUrl is null until a download. While it is set, FragmentObserver opens no sheet.
     */
    public String sourceUrl;
}
