package com.zalrerio.prodownloader;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.downloads.HomeFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalrerio.prodownloader.fragments.FragDownloads;

/**
 * The app's one screen: HomeFragment above FragDownloads. A link shared to the app goes into
 * HomeFragment's arguments, which loads it.
 */
public class MainActivity extends AppCompatActivity {
    /** HomeFragment's floating button, set when that fragment makes its view. */
    public static FloatingActionButton floatingButton;
    /** Set by HomeFragment while its view exists. */
    public HomeFragment homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fragments are added only on first creation. After recreation the manager restores both,
        // and adding them again would duplicate them.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            Intent intent = getIntent();
            // Only a plain-text share carries a link. Any other launch gives HomeFragment empty
            // arguments.
            if (Intent.ACTION_SEND.equals(intent.getAction()) && "text/plain".equals(intent.getType())) {
                // This key must stay the exact string HomeFragment reads the link under.
                arguments.putString("com.zalrerio.prodownloader.ui.ViewModels.VideoFragmentViewModel.URL_KEY", intent.getStringExtra(Intent.EXTRA_TEXT));
            }
            HomeFragment home = new HomeFragment();
            home.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_container, home)
                    .add(R.id.downloads_container, new FragDownloads())
                    .commit();
        }
    }

    /** Shows the message for the given Toast length, long when it is null. */
    public void showMessage(String message, Integer length) {
        Toast.makeText(this, message, length == null ? Toast.LENGTH_LONG : length).show();
    }
}
