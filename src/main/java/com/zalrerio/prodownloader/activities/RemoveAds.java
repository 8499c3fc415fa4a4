/*
 * Builds a share link for this device, keyed by its ANDROID_ID, and counts the entries stored
 * under that ID in the database. On create it binds the views, shows the spinner and, when the ID
 * is available, prebuilds the link without sharing and listens to the "Downloads_App" node under
 * the ID. Once that node holds five or more children, it opens ShowSuccess and finishes. The share
 * button asks for a link again, and the share sheet opens only when that link arrives. Link
 * building is asynchronous, and the views change only inside its completion callback.
 */
package com.zalrerio.prodownloader.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalrerio.prodownloader.R;

import unnamed.AppConstants;
import unnamed.AppInstance;
import unnamed.BaseActivity;
import unnamed.CompletionListener;
import unnamed.Database;
import unnamed.DbError;
import unnamed.DbReference;
import unnamed.DbSnapshot;
import unnamed.DbValueListener;
import unnamed.DynamicLinks;
import unnamed.LinkBuilder;
import unnamed.PendingTask;
import unnamed.ShortLink;

public class RemoveAds extends BaseActivity {

    /**
     * Points at the "pro_downloader" child of the database root; set in onCreate before any
     * listener is attached.
     */
    public DbReference dbReference;
    public Database database;
    public TextView userCountText;
    /**
     * Stays null until onCreate reads it. If the system returns null, no link is prebuilt and no
     * listener is attached, but the share button still passes this value to createShareLink.
     */
    public String androidId = null;
    public EditText linkEditText;
    public Button shareButton;
    public ProgressBar progressBar;
    public TextView waitText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);

        database = Database.getInstance();
        DbReference root = database.getReference();
        String configValue = AppConstants.defaultValue;
        dbReference = root.child("pro_downloader");
        linkEditText = findViewById(R.id.txtlink);
        shareButton = findViewById(R.id.btshare);
        progressBar = findViewById(R.id.progress_circular);
        waitText = findViewById(R.id.tvwait);
        userCountText = findViewById(R.id.tvcountusers);

        // The same ID forms the end of the deep link and the database node name, so a device's
        // link and its counted entries share one key.
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Spinner shows and count hides until the link callback or the database listener makes the
        // count visible.
        progressBar.setVisibility(View.VISIBLE);
        userCountText.setVisibility(View.GONE);

        waitText.setText(R.string.ads1);
        if (androidId != null) {
            // Passes the image string and isShare false, so the callback only fills the text field
            // and opens no share sheet.
            createShareLink(androidId, getString(R.string.app_name), getString(R.string.ads3), getString(R.string.urlimage), false);
            // Fetch user's share count, show via TextView.
            dbReference.child("Downloads_App").child(androidId).addValueListener(new DbValueListener() {
                @Override
                public void onDataChange(DbSnapshot dataSnapshot) {
                     if (dataSnapshot.exists()) {
                         // Shows the ads4 text followed by the number of direct children; for
                         // example, three entries give the ads4 text plus "3".
                         userCountText.setText(getString(R.string.ads4) + String.valueOf((long)dataSnapshot.getChildrenCount()));
                     }
                     else
                         userCountText.setText(R.string.ads5);

                     // Five or more children, for example a count of 5, opens ShowSuccess with
                     // CLEAR_TOP and NEW_TASK and finishes this screen; a count of 4 only updates
                     // the text.
                     if ((long)dataSnapshot.getChildrenCount()  >= 5){
                         startActivity(new Intent(RemoveAds.this, ShowSuccess.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                         finish();
                     }
                     userCountText.setVisibility(View.VISIBLE);
                     }

                @Override
                public void onCancelled(@NonNull DbError databaseError) {
                }
            });
        }
        // Each tap starts a new link request; the field and the share sheet follow that request's
        // callback, not the link already shown.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the prebuild, this passes an empty image string and isShare true, so a
                // successful callback also opens the share sheet.
                createShareLink(androidId, getString(R.string.app_name), getString(R.string.ads3), "" , true);
            }
        });

    }

/**
 * Fills a LinkBuilder's parameters and extras with the fixed domain prefix, this app's package
 * name, title, description, image URI and a deep link ending in data, then asks for a short link
 * and returns at once. The completion listener writes the link into the text field, hides the
 * spinner, shows the count and the ready text, and starts a plain-text ACTION_SEND when isShare is
 * true. Any exception during setup is caught with no action, so the views keep their current
 * state.
 */
public final void createShareLink(String data, String title, String description, String urlimage, boolean isShare){
        try {
            LinkBuilder builder = DynamicLinks.getInstance().createLink();
            // The tested string is a constant, so this branch gives the same result on every call;
            // the prefix ends with the second pattern's suffix, so domain is set.
            if ("https://prodownloader.page.link".matches("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$") || "https://prodownloader.page.link".matches("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$")) {
                // Stores the host alone, which is the prefix with its scheme removed.
                builder.parameters.putString("domain", "https://prodownloader.page.link".replace("https://", ""));
            }
            builder.parameters.putString("domainUriPrefix", "https://prodownloader.page.link");
            AppInstance.getInstance();
            Bundle mobileParams = new Bundle();
            AppInstance app = AppInstance.getInstance();
            app.checkNotDeleted();
            // The package name comes from the running app's context held by AppInstance.
            mobileParams.putString("apn", app.appContext.getPackageName());
            mobileParams.putInt("amv", 20);
            // Both bundles are merged into the same extras, so their keys share one namespace; the
            // keys used here do not overlap.
            builder.extras.putAll(mobileParams);
            Bundle iosParams = new Bundle();
            iosParams.putString("st", title);
            iosParams.putString("sd", description);
            // Uri.parse does not validate its input, so the empty string passed by the share
            // button is accepted.
            iosParams.putParcelable("si", Uri.parse(urlimage));
            builder.extras.putAll(iosParams);
            // The fixed prefix plus data; each device ID gives its own deep link.
            Uri dynamicLink = Uri.parse("https://prodownloader.page.link/" + data);
            builder.extras.putParcelable("link", dynamicLink);
            // The listener can run after this method has returned; it writes to the views found in
            // onCreate.
            builder.buildShortLink(2).addOnCompleteListener(new CompletionListener<ShortLink>() {
                @Override
                public void onComplete(@NonNull PendingTask<ShortLink> task) {
                    // A failed task, a null result or a null short link leaves the screen as it
                    // was, with the spinner still showing.
                    if (task.isSuccessful() && task.getResult() != null) {
                        Uri shortLink = task.getResult().getShortLink();
                        if (shortLink != null) {
                            linkEditText.setText(shortLink.toString());
                            progressBar.setVisibility(View.GONE);
                            userCountText.setVisibility(View.VISIBLE);
                            waitText.setText(R.string.ads6);
                            // Only the button's call passes true; the prebuild in onCreate just
                            // fills the field.
                            if (isShare) {
                                Context context = RemoveAds.this;
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                                intent.putExtra(Intent.EXTRA_TEXT, shortLink.toString());
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            });

        } catch (Exception ex) {}
    }

}
