package com.zalrerio.prodownloader.models;

/** A downloaded file, stored under its id in the "items" preferences. */
public class TwitterFiles {
    /**
     * All fields are fixed at construction. size is text such as "3.0 MB", and duration is m:ss or
     * empty.
     */
    private final String id, type, title, name, path, size, duration, urlTwitter, url;

    /**
     * @param type "image" or "video"
     * @param name the file's name in the download folder, path
     * @param urlTwitter the tweet's link
     * @param url the media's address
     */
    public TwitterFiles(String id, String type, String title, String name, String path, String size,
                        String duration, String urlTwitter, String url) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.name = name;
        this.path = path;
        this.size = size;
        this.duration = duration;
        this.urlTwitter = urlTwitter;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public String getDuration() {
        return duration;
    }

    public String getUrlTwitter() {
        return urlTwitter;
    }

    public String getUrl() {
        return url;
    }
}
