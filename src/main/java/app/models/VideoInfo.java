package app.models;

import java.util.ArrayList;

/**
 * A tweet's media: its title, thumbnails, and one entry per format in each of the format lists
 * (its name, its size in MB and its address).
 */
public class VideoInfo {
    public String tweetId;
    public String title;
    /** "image" or "video". */
    public String type;
    /** m:ss for a video, empty for images. */
    public String duration = "";
    public final ArrayList<String> thumbnails = new ArrayList<>();
    /**
     * The three format lists grow together and must stay the same length, so one index names one
     * format.
     */
    public final ArrayList<String> formatNames = new ArrayList<>();
    public final ArrayList<String> formatSizes = new ArrayList<>();
    public final ArrayList<String> formatUrls = new ArrayList<>();
}
