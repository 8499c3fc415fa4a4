package app.viewmodels;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.common.BitmapUtils;
import app.downloaders.TwitterDownloader;
import app.models.ThumbnailInfo;
import app.models.VideoInfo;

/** The link being loaded, its media and downloader, shared by HomeFragment and QualityDialog. */
public class VideoViewModel extends ViewModel {
    public String url;
    public VideoInfo videoInfo;
    public TwitterDownloader downloader;
    public Context context;
    /**
     * infoData keeps its last value, so a recreated view receives that value again.
     */
    public final MutableLiveData<ThumbnailInfo> infoData = new MutableLiveData<>();
    public final MutableLiveData<BitmapUtils.DownloadState> downloadData = new MutableLiveData<>();

    public ThumbnailInfo currentInfo() {
        // This is null until the first thumbnail is posted.
        return infoData.getValue();
    }

    /** Binds the activity whose context the downloader uses, or clears it with null. */
    public void bind(Context activity) {
        context = activity;
    }
}
