/*
 * Fetches a tweet's media description from a configurable syndication service and turns it into a
 * VideoInfo of downloadable formats, then later saves one chosen format to disk. start and
 * download each do their network work on a new thread and hand results back on the main thread:
 * start fills viewModel.videoInfo and posts a ThumbnailInfo, while download writes the file,
 * records it under "items", prepends it to FragDownloads.Items and posts a DownloadState. context,
 * viewModel, url and activity must be set before start, and download reads the videoInfo that
 * start stored.
 */
package app.downloaders;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import app.common.BitmapUtils;
import app.models.ThumbnailInfo;
import app.models.VideoInfo;
import app.settings.CachePrefs;
import app.viewmodels.VideoViewModel;

import com.zalrerio.prodownloader.MainActivity;
import com.zalrerio.prodownloader.fragments.FragDownloads;
import com.zalrerio.prodownloader.models.TwitterFiles;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ItemsPreference;

/**
 * Asks the media service for the tweet at url, and downloads the format chosen from it. The
 * service's address is the "media_service" setting, Twitter's own when it is not set.
 */
public class TwitterDownloader {
    public static final String SERVICE_SETTING = "media_service";
    /**
     * Used when the setting is absent; fetch appends the tweet-result path to whichever base is
     * chosen.
     */
    public static final String DEFAULT_SERVICE = "https://cdn.syndication.twimg.com";
    public Context context;
    public VideoViewModel viewModel;
    public String url;
    public MainActivity activity;
    /**
     * Worker threads post here so that UI, adapter and LiveData setValue calls run on the main
     * thread.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public TwitterDownloader(Context context) {
        this.context = context;
    }

    /** Fills the view model's videoInfo and posts the thumbnail's info, or tells the user why not. */
    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    VideoInfo info = fetch();
                    // Stored before the post, so an observer reacting to infoData already finds
                    // the formats.
                    viewModel.videoInfo = info;
                    ThumbnailInfo thumbnail = new ThumbnailInfo();
                    // fetch returns only after a format was added, and each media item adds its
                    // thumbnail before any format, so index 0 exists.
                    thumbnail.uri = Uri.parse(info.thumbnails.get(0));
                    viewModel.infoData.postValue(thumbnail);
                } catch (Exception e) {
                    // Catching Exception means JSON parsing errors and missing fields also end in
                    // a message for the user.
                    fail("Could not fetch the tweet: " + e.getMessage());
                }
            }
        }).start();
    }

    private VideoInfo fetch() throws Exception {
        // Accepts both /status/ and /statuses/ links and takes the digits after them as the id,
        // e.g. .../status/42?s=1 gives 42.
        Matcher tweetId = Pattern.compile("/status(?:es)?/(\\d+)").matcher(url);
        if (!tweetId.find()) {
            throw new IOException("This link names no tweet");
        }
        HttpURLConnection connection = open(CachePrefs.getInstance(context).preferences.getString(SERVICE_SETTING, DEFAULT_SERVICE)
                + "/tweet-result?id=" + tweetId.group(1) + "&token=0");
        if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
            throw new IOException("This tweet was not found");
        } else if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("The request failed (" + connection.getResponseCode() + ")");
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        copy(connection.getInputStream(), body);
        JSONObject tweet = new JSONObject(body.toString("UTF-8"));
        VideoInfo info = new VideoInfo();
        info.tweetId = tweetId.group(1);
        info.title = tweet.optString("text");
        JSONArray media = tweet.optJSONArray("mediaDetails");
        // A missing mediaDetails array leaves the lists empty, and the check after the loop turns
        // that into an error.
        for (int i = 0; media != null && i < media.length(); i++) {
            JSONObject item = media.getJSONObject(i);
            info.thumbnails.add(item.getString("media_url_https"));
            // A photo gives one format, its image address; info.type ends up as the type of the
            // last item read.
            if (item.getString("type").equals("photo")) {
                info.type = "image";
                addFormat(info, item.getString("media_url_https"));
                continue;
            }
            info.type = "video";
            JSONObject video = item.getJSONObject("video_info");
            // Whole seconds, e.g. 75500 ms gives 75 s and the text 1:15; a missing duration gives
            // 0:00.
            long seconds = video.optLong("duration_millis") / 1000;
            info.duration = String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
            JSONArray variants = video.getJSONArray("variants");
            for (int j = 0; j < variants.length(); j++) {
                if (variants.getJSONObject(j).optString("content_type").equals("video/mp4")) {
                    addFormat(info, variants.getJSONObject(j).getString("url"));
                }
            }
        }
        if (info.formatUrls.isEmpty()) {
            throw new IOException("This tweet has no images or videos");
        }
        return info;
    }

    /** Adds the format at that address, its size in MB from the file's length. */
    private void addFormat(VideoInfo info, String address) throws IOException {
        HttpURLConnection connection = open(address);
        // HEAD asks for headers only, so sizing a format does not download its body.
        connection.setRequestMethod("HEAD");
        // Bytes divided by 1048576 and shown with one decimal: 3145728 bytes gives 3.0.
        info.formatSizes.add(String.format(Locale.US, "%.1f", connection.getContentLengthLong() / 1048576.0));
        connection.disconnect();
        // The three lists grow together, so one position picks the same format in each.
        info.formatNames.add(Uri.parse(address).getLastPathSegment());
        info.formatUrls.add(address);
    }

    /**
     * Saves that format in the download folder, stores it under "items", puts it at the top of
     * the downloads list and posts the finished download.
     */
    public void download(final int position) {
        // Captured before the thread starts, so a later start that replaces viewModel.videoInfo
        // does not change this download.
        final VideoInfo info = viewModel.videoInfo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses the path_downloads setting, else a twitter downloads folder under the
                    // public Pictures directory.
                    File folder = new File(CachePrefs.getInstance(context).preferences.getString("path_downloads", Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES) + "/" + "twitter downloads"));
                    // Prefixed with the tweet id: id 42 and an address ending in clip.mp4 give
                    // 42_clip.mp4.
                    String name = info.tweetId + "_" + info.formatNames.get(position);
                    final File file = new File(folder, name);
                    folder.mkdirs();
                    // try-with-resources closes the file, and copy closes the network stream
                    // itself.
                    try (OutputStream out = new FileOutputStream(file)) {
                        copy(open(info.formatUrls.get(position)).getInputStream(), out);
                    }
                    // The id is the current time in milliseconds and becomes the record's
                    // preference key.
                    final TwitterFiles item = new TwitterFiles(String.valueOf(System.currentTimeMillis()), info.type,
                            info.title, name, folder.getPath(), info.formatSizes.get(position) + " MB", info.duration,
                            url, info.formatUrls.get(position));
                    new ItemsPreference(context, "items").putItem(item);
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            // Newest first; in this class the list and adapter are changed only
                            // inside this main-thread post.
                            FragDownloads.Items.add(0, item);
                            if (FragDownloads.adapter != null) {
                                FragDownloads.adapter.notifyDataSetChanged();
                            }
                            // setValue rather than postValue is allowed here because this runnable
                            // runs on the main looper.
                            viewModel.downloadData.setValue(new BitmapUtils.DownloadState(file));
                        }
                    });
                } catch (IOException e) {
                    fail("The download failed: " + e.getMessage());
                }
            }
        }).start();
    }

    private void fail(final String message) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                activity.showMessage(message, null);
                // Re-enables the paste button, which was turned off when the load began, so the
                // user can try again.
                if (activity.homeFragment != null) {
                    activity.homeFragment.pastButton.setEnabled(true);
                }
            }
        });
    }

    private static HttpURLConnection open(String address) throws IOException {
        return (HttpURLConnection) new URL(address).openConnection();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // The input is closed when copying ends or fails, and out is left for the caller to close.
        try (InputStream input = in) {
            byte[] buffer = new byte[8192];
            for (int read; (read = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
    }
}
