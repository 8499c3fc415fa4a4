package app.common;

/** An entry of MyApp.downloadItems. */
public class DownloadItem {
}
