/*
 * Robolectric tests of ad placement on a 360 by 640 dp screen. Each test sets the enabled_ads flag
 * through Database and may store download records, starts MainActivity, and then checks the banner
 * in adContainerView, the home placeholder's native ad, and which FragDownloads.Items entries are
 * of type uu0. PlayFullScreen's static fullScreenAd and the isremoveads preference drive the
 * full-screen and reward cases.
 */
package com.zalrerio.prodownloader;

import static com.zalrerio.prodownloader.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zalrerio.prodownloader.activities.PlayFullScreen;
import com.zalrerio.prodownloader.fragments.FragDownloads;
import com.zalrerio.prodownloader.models.TwitterFiles;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Database;
import unnamed.ItemsPreference;
import unnamed.uu0;

/** The ads, through the ad stand-in, where the settings and the reward allow them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AdsTest {
    private Context context;

    @Before
    public void prepare() {
        context = RuntimeEnvironment.getApplication();
        // fullScreenAd is static, so an ad made in an earlier test would otherwise carry over.
        PlayFullScreen.fullScreenAd = null;
    }

    private void enableAds(boolean enabled) {
        Database.getInstance().getReference().child("pro_downloader").child("settings").child("enabled_ads").setValue(enabled);
    }

    private void store(int count) {
        for (int i = 0; i < count; i++) {
            // Ids from 1000 upward differ, so count records are stored instead of one being
            // overwritten: store(10) writes keys 1000 to 1009.
            new ItemsPreference(context, "items").putItem(new TwitterFiles(String.valueOf(1000 + i), "image", "t", i + ".jpg",
                    "/", "", "", "https://twitter.com/a/status/1", ""));
        }
    }

    private MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        return activity;
    }

    private static List<Integer> adPositions() {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < FragDownloads.Items.size(); i++) {
            // Entries of type uu0 are told apart from stored records by their type, not by their
            // position.
            if (FragDownloads.Items.get(i) instanceof uu0) {
                positions.add(i);
            }
        }
        return positions;
    }

    private static AdView banner(MainActivity activity) {
        FrameLayout container = activity.findViewById(R.id.adContainerView);
        // Returns null when nothing was added, which the no-ads tests assert.
        return container.getChildCount() == 0 ? null : (AdView) container.getChildAt(0);
    }

    @Test
    public void homeShowsANativeAdInItsPlaceholder() throws Exception {
        FrameLayout placeholder = start().findViewById(R.id.fl_adplaceholder);
        NativeAdView ad = (NativeAdView) placeholder.getChildAt(0);
        assertEquals("Ad", ((TextView) ad.getHeadlineView()).getText().toString());
    }

    @Test
    public void enabledAdsBringASizedBannerAndThreeSpreadNativeAds() throws Exception {
        enableAds(true);
        store(10);
        MainActivity activity = start();
        AdView banner = banner(activity);
        // The 360 dp width of the configured screen gives a 360 by 56 banner.
        assertEquals(Arrays.asList(360, 56), Arrays.asList(banner.adSize.width, banner.adSize.height));
        assertTrue(banner.getChildAt(0).isShown());
        // Ten records plus entries at 0, 5 and 10 make 13 in all: one, four records, one, four
        // records, one, two records.
        assertEquals(Arrays.asList(0, 5, 10), adPositions());
        assertTrue(((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.recycler_view))
                .findViewHolderForAdapterPosition(0).itemView instanceof NativeAdView);
    }

    @Test
    public void missingOrFalseSettingBringsNoAds() throws Exception {
        store(10);
        MainActivity activity = start();
        // Written after start, so the test covers a false value arriving while the screen is up as
        // well as a setting that is absent.
        enableAds(false);
        assertNull(banner(activity));
        assertEquals(0, adPositions().size());
    }

    @Test
    public void aSettingsChangeAddsNoSecondAdsAndStopsReachingAGoneView() throws Exception {
        enableAds(true);
        store(10);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A second true write after setup must leave one banner and the same three list positions.
        enableAds(true);
        waitFor(() -> true);
        assertEquals(1, ((FrameLayout) controller.get().findViewById(R.id.adContainerView)).getChildCount());
        assertEquals(Arrays.asList(0, 5, 10), adPositions());
        controller.pause().stop().destroy();
        // Written after destroy; the test fails if this write reaches the destroyed activity's
        // views and throws.
        enableAds(true);
    }

    @Test
    public void bannerHidesAfterTenOpensInADay() throws Exception {
        enableAds(true);
        MainActivity activity = start();
        // Nine clicks keep the container visible; the tenth hides it.
        for (int i = 0; i < 9; i++) {
            banner(activity).performClick();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adContainerView).getVisibility());
        banner(activity).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.adContainerView).getVisibility());
    }

    @Test
    public void everyThirdResumeShowsThePreparedFullScreenAd() throws Exception {
        // Prepares fullScreenAd, since isremoveads is unset here.
        Robolectric.buildActivity(PlayFullScreen.class).setup();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup counts as the first resume, so this is the second and shows nothing; the next one
        // is the third.
        controller.pause().resume();
        assertNull(ShadowDialog.getLatestDialog());
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noAdIsRequestedOnceTheRewardIsGranted() throws Exception {
        // With isremoveads true, PlayFullScreen makes no fullScreenAd, and the asserts below
        // expect no native ad, banner or list entries.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("isremoveads", true).apply();
        enableAds(true);
        store(10);
        Robolectric.buildActivity(PlayFullScreen.class).setup();
        MainActivity activity = start();
        assertNull(PlayFullScreen.fullScreenAd);
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.fl_adplaceholder)).getChildCount());
        assertNull(banner(activity));
        assertEquals(0, adPositions().size());
    }

    @Test
    public void bannerSizeFollowsTheWidthBandsAndHeightCap() throws Exception {
        enableAds(true);
        String[] screens = {"w700dp-h800dp", "w640dp-h800dp", "w600dp-h800dp", "w450dp-h800dp", "w360dp-h300dp"};
        // Paired with screens by index: widths of 700, 640, 600 and 450 dp give 87, 81, 77 and 68,
        // and the 300 dp high screen is capped at 50, below the 56 a 360 dp width gets at 640 dp
        // high.
        int[] heights = {87, 81, 77, 68, 50};
        for (int i = 0; i < screens.length; i++) {
            RuntimeEnvironment.setQualifiers(screens[i]);
            assertEquals(screens[i], heights[i], banner(start()).adSize.height);
        }
    }

    @Test
    public void nativeAdsStayFiveApartAndThoseOffTheListAreDropped() throws Exception {
        enableAds(true);
        store(2);
        start();
        // With two records the next slot, 5, lies past the three-entry list, so only the entry at
        // 0 remains.
        assertEquals(Arrays.asList(0), adPositions());
        assertFalse(FragDownloads.Items.get(1) instanceof uu0);
    }
}
