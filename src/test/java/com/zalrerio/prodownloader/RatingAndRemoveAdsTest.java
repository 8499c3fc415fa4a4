/*
 * Tests the rating prompt that MainActivity opens after repeated resumes, and the RemoveAds
 * screen. The prompt count is kept in the app's default preferences under countLog; rating or
 * declining sets it to -1, after which no prompt opens. RemoveAds builds a share link from the
 * device's ANDROID_ID and counts the children under pro_downloader/Downloads_App/<id> in the
 * database. At five it opens ShowSuccess, and isremoveads must then be true.
 */
package com.zalrerio.prodownloader;

import static com.zalrerio.prodownloader.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.zalrerio.prodownloader.activities.RemoveAds;
import com.zalrerio.prodownloader.activities.ShowSuccess;
import com.zalrerio.prodownloader.rating.RatingApp;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.Database;
import unnamed.DbReference;

/** The rating prompt, and the remove-ads screen with its reward. */
@RunWith(RobolectricTestRunner.class)
public class RatingAndRemoveAdsTest {
    private Context context;
    private SharedPreferences preferences;

    @Before
    public void prepare() {
        context = RuntimeEnvironment.getApplication();
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** Resumes the home screen that many times more; the rating prompts it opened. */
    private int ratingPromptsAfter(ActivityController<MainActivity> controller, int resumes) {
        // Each pause and resume is followed by a second of looper time so that delayed work runs.
        // Afterwards every launched intent is drained, and only those aimed at RatingApp are
        // counted.
        for (int i = 0; i < resumes; i++) {
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        int prompts = 0;
        for (Intent intent; (intent = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
            prompts += RatingApp.class.getName().equals(intent.getComponent().getClassName()) ? 1 : 0;
        }
        return prompts;
    }

    @Test
    public void fifthResumeOpensRatingAndRatingStopsItForGood() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() counts as one resume, so four more make the fifth, which must open exactly one
        // prompt and leave countLog at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ratingPromptsAfter(controller, 4));
        // The default of -2 makes a missing key fail the check.
        assertEquals(0, preferences.getInt("countLog", -2));
        RatingApp rating = Robolectric.buildActivity(RatingApp.class).setup().get();
        rating.findViewById(R.id.btrate).performClick();
        // The rate button opens the store page through a market: URI for the app's package.
        assertEquals("market://details?id=com.zalrerio.prodownloader", shadowOf(rating).getNextStartedActivity().getDataString());
        // Ten more resumes open no prompt once countLog is -1.
        assertEquals(0, ratingPromptsAfter(controller, 10));
        assertEquals(-1, preferences.getInt("countLog", 0));
    }

    @Test
    public void decliningAlsoStopsThePrompt() {
        // A count of 3 before declining shows that the decline overwrites any count with -1.
        preferences.edit().putInt("countLog", 3).apply();
        RatingApp rating = Robolectric.buildActivity(RatingApp.class).setup().get();
        rating.findViewById(R.id.btnotnow).performClick();
        assertTrue(rating.isFinishing());
        assertEquals(-1, preferences.getInt("countLog", 0));
    }

    @Test
    public void removeAdsShowsTheLinkAndCountAndRewardsAtFive() throws Exception {
        // Sets the id that the screen reads. The link must end in a four-character suffix of word
        // characters or hyphens.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
        RemoveAds screen = Robolectric.buildActivity(RemoveAds.class).setup().get();
        waitFor(() -> true);
        String link = ((TextView) screen.findViewById(R.id.txtlink)).getText().toString();
        assertTrue(link, link.matches("https://prodownloader\\.page\\.link/[\\w-]{4}"));
        // The spinner is gone once the link exists, and with no users yet the count shows the ads5
        // text.
        assertEquals(View.GONE, screen.findViewById(R.id.progress_circular).getVisibility());
        TextView count = screen.findViewById(R.id.tvcountusers);
        assertEquals(screen.getString(R.string.ads5), count.getText().toString());

        // Each setValue must update the count text without any looper idle, as the check right
        // after the loop shows; with three users the label is the ads4 text followed by 3.
        DbReference users = Database.getInstance().getReference().child("pro_downloader").child("Downloads_App").child("device1");
        for (int i = 0; i < 3; i++) {
            users.child("user" + i).setValue(true);
        }
        assertEquals(screen.getString(R.string.ads4) + "3", count.getText().toString());

        screen.findViewById(R.id.btshare).performClick();
        waitFor(() -> true);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(((TextView) screen.findViewById(R.id.txtlink)).getText().toString(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Intent.ACTION_SEND, share.getAction());

        // Users 3 and 4 make five, which must launch ShowSuccess and finish RemoveAds. By the time
        // ShowSuccess is set up, isremoveads must be true, and its OK button closes it.
        users.child("user3").setValue(true);
        users.child("user4").setValue(true);
        Intent success = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowSuccess.class.getName(), success.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        ShowSuccess shown = Robolectric.buildActivity(ShowSuccess.class, success).setup().get();
        assertTrue(preferences.getBoolean("isremoveads", false));
        shown.findViewById(R.id.btok).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void withoutAnAndroidIdNoLinkIsMadeAndTheSpinnerStays() throws Exception {
        // A null ANDROID_ID must leave the link empty and the spinner visible.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        RemoveAds screen = Robolectric.buildActivity(RemoveAds.class).setup().get();
        waitFor(() -> true);
        assertEquals("", ((TextView) screen.findViewById(R.id.txtlink)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progress_circular).getVisibility());
    }
}
