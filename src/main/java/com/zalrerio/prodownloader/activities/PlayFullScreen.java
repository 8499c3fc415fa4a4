package com.zalrerio.prodownloader.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ot0;

/** Plays the video file at "urlvideo" full screen. */
public class PlayFullScreen extends AppCompatActivity {
    /** The full-screen ad that FragDownloads shows, prepared here unless the ads are removed. */
    public static ot0 fullScreenAd;
    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("urlvideo"));
        videoView.start();
        // This reads the same package-named preferences as CachePrefs. With isremoveads true,
        // fullScreenAd is left as it was.
        if (!getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean("isremoveads", false)) {
            fullScreenAd = new ot0();
        }
    }
}
