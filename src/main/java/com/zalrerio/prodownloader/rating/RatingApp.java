/*
 * Shows a rating prompt with two buttons. Either button records in the package preferences that
 * the prompt is answered and closes the screen, and the rate button also opens the app's store
 * listing.
 */
package com.zalrerio.prodownloader.rating;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrerio.prodownloader.R;

/**
 * Asks for a rating. Rating opens the app's store page; rating or declining sets "countLog" to -1,
 * so HomeFragment never opens this screen again.
 */
public class RatingApp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        findViewById(R.id.btrate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAsking();
                // The store link is built from the package name; finish having been called first
                // does not stop this launch.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }
        });
        findViewById(R.id.btnotnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAsking();
            }
        });
    }

    private void stopAsking() {
        // -1 marks the prompt as answered, and apply writes it in the background.
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt("countLog", -1).apply();
        finish();
    }
}
