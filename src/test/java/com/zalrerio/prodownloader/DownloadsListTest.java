/*
 * Drives MainActivity under Robolectric against two downloads seeded before each test, and checks
 * the downloads list, each row's buttons, deletion, missing-file handling, the permission gate,
 * the image zoom screen and the video player. The @Before method stores the download folder path
 * in the app's default shared preferences, stores an image item with id 1000 and a video item with
 * id 2000 through ItemsPreference, and creates empty files for both. start() then builds the
 * activity. row() and text() reach into the list's view holders, and started() pops the next
 * intent the activity launched, so each call consumes one intent.
 */
package com.zalrerio.prodownloader;

import static com.zalrerio.prodownloader.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrerio.prodownloader.activities.ImageZoom;
import com.zalrerio.prodownloader.activities.PlayFullScreen;
import com.zalrerio.prodownloader.fragments.FragDownloads;
import com.zalrerio.prodownloader.models.TwitterFiles;

import java.io.File;

import mediaservice.MediaServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ItemsPreference;

/** The downloads list, its rows' actions, the image screen and the player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class DownloadsListTest {
    /**
     * The image row's tweet link: the copy button must put exactly this on the clipboard, and the
     * Twitter share button is resolved against it.
     */
    private static final String IMAGE_TWEET = "https://twitter.com/bob/status/7";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The folder whose path is stored as path_downloads, on Robolectric's external storage; tests
     * check files under it to see whether deletion happened.
     */
    private File downloads;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * The list test expects id 2000 at position 0 even though it is stored second. Empty files are
     * enough for the existence checks made by share, play and delete.
     */
    @Before
    public void storeAnImageAndThenAVideo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        downloads = new File(Environment.getExternalStorageDirectory(), "Download/twitter downloads");
        downloads.mkdirs();
        // apply() updates the in-memory preferences at once, so the activity built later in
        // start() already sees the path.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("path_downloads", downloads.getPath()).apply();
        ItemsPreference items = new ItemsPreference(context, "items");
        items.putItem(new TwitterFiles("1000", "image", "An image", "7_a.jpg", downloads.getPath(), "0.1 MB", "",
                IMAGE_TWEET, "http://127.0.0.1:9/media/7/a.jpg"));
        items.putItem(new TwitterFiles("2000", "video", "A video", "5_b.mp4", downloads.getPath(), "0.5 MB", "1:05",
                "https://twitter.com/bob/status/5", "http://127.0.0.1:9/media/5/b.mp4"));
        // Both files must exist, or the row actions take their missing-file path, which
        // missingFilesAreToldAndAMissingVideoDropped reaches by deleting one.
        new File(downloads, "7_a.jpg").createNewFile();
        new File(downloads, "5_b.mp4").createNewFile();
    }

    /**
     * Grants READ_EXTERNAL_STORAGE only when asked; without it, a row action is expected to
     * request the permission instead of acting.
     */
    private void start(boolean permitted) throws InterruptedException {
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // setup() runs create, start, resume and visible. The waitFor with an always-true
        // condition then idles the main looper once, so work posted during setup has run.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> true);
    }

    /**
     * Position is the adapter position, so 0 is the video and 1 the image; an id of 0 returns the
     * whole row view. findViewHolderForAdapterPosition returns null for a position with no
     * laid-out holder, which fails here with a NullPointerException.
     */
    private View row(int position, int id) {
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) row(position, id)).getText().toString();
    }

    /**
     * Each call removes the intent it returns from the shadow's queue, so the next call sees the
     * following launch, or null.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsNewestFirstAndKeepsTheLayoutChosen() throws Exception {
        start(true);
        assertEquals("2000", ((TwitterFiles) FragDownloads.Items.get(0)).getId());
        assertEquals("A video", text(0, R.id.tvfilename));
        // The vertical layout shows the stored file name and duration in place of the title; after
        // recreate() the new activity must still use that layout, and the horizontal button brings
        // the titles back, with the image at position 1.
        controller.get().findViewById(R.id.btvertical).performClick();
        waitFor(() -> true);
        assertEquals("5_b.mp4", text(0, R.id.tvfilename));
        assertEquals("1:05", text(0, R.id.tvduration));
        controller.recreate();
        waitFor(() -> true);
        assertEquals("5_b.mp4", text(0, R.id.tvfilename));
        controller.get().findViewById(R.id.bthorizontal).performClick();
        waitFor(() -> true);
        assertEquals("An image", text(1, R.id.tvfilename));
    }

    /**
     * Checks five actions in order, each read back right after its click, because started()
     * consumes intents one at a time.
     */
    @Test
    public void eachRowActionGivesItsResult() throws Exception {
        start(true);
        row(1, R.id.btcopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(IMAGE_TWEET, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(0, R.id.btshare).performClick();
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share must grant read access on a content URI from the app's provider; the space in
        // the folder name appears encoded as %20.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("content://com.zalrerio.prodownloader.provider/external/Download/twitter%20downloads/5_b.mp4",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // Registers a resolver answer naming the Twitter app package for a VIEW intent on the
        // tweet link; the share-by-Twitter button must then target that package.
        ResolveInfo twitterApp = new ResolveInfo();
        twitterApp.activityInfo = new ActivityInfo();
        twitterApp.activityInfo.packageName = "com.twitter.android";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(IMAGE_TWEET)), twitterApp);
        row(1, R.id.btsharebytwitter).performClick();
        assertEquals("com.twitter.android", started().getPackage());

        row(1, R.id.imageView).performClick();
        Intent zoom = started();
        assertEquals(ImageZoom.class.getName(), zoom.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/media/7/a.jpg", zoom.getStringExtra("url"));
        // The default of true in the read means a missing extra_show_toolbar extra fails this
        // check.
        assertFalse(zoom.getBooleanExtra("extra_show_toolbar", true));

        row(0, R.id.btplay).performClick();
        Intent play = started();
        assertEquals(PlayFullScreen.class.getName(), play.getComponent().getClassName());
        // The player receives a plain file path, not a content URI.
        assertEquals(downloads.getPath() + "/5_b.mp4", play.getStringExtra("urlvideo"));
    }

    @Test
    public void deleteAsksAndRemovesOnlyOnYes() throws Exception {
        start(true);
        row(0, R.id.btdelete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button comes first and must leave the file, so deletion follows only the
        // positive button. That button must remove the file, the stored item and the list entry,
        // leaving one item, and show a toast.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertTrue(new File(downloads, "5_b.mp4").exists());
        row(0, R.id.btdelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertFalse(new File(downloads, "5_b.mp4").exists());
        assertNull(new ItemsPreference(activity, "items").getItem("2000"));
        assertEquals(1, FragDownloads.Items.size());
        assertEquals(activity.getString(R.string.a2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingFilesAreToldAndAMissingVideoDropped() throws Exception {
        start(true);
        // With the video file deleted after start, share only shows a toast. A tap on the row
        // launches nothing, shows another toast and drops the item from storage and list, so the
        // image moves to position 0.
        new File(downloads, "5_b.mp4").delete();
        row(0, R.id.btshare).performClick();
        assertEquals(activity.getString(R.string.file_not_exiest), ShadowToast.getTextOfLatestToast());
        // An id of 0 makes row() return the whole row, so this is a tap on the row itself.
        row(0, 0).performClick();
        assertNull(started());
        assertEquals(activity.getString(R.string.a5), ShadowToast.getTextOfLatestToast());
        assertNull(new ItemsPreference(activity, "items").getItem("2000"));
        assertEquals("1000", ((TwitterFiles) FragDownloads.Items.get(0)).getId());
    }

    @Test
    public void withoutStoragePermissionAnActionOnlyAsksForIt() throws Exception {
        // Without the permission, the delete tap must only request it, with request code 214, and
        // open no dialog.
        start(false);
        row(0, R.id.btdelete).performClick();
        assertEquals(214, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void imageScreenShowsTheImageAndClosesWhenDraggedAway() throws Exception {
        // Serves a real 40x30 image for tweet 7 from the temporary folder, and replaces the zoom
        // intent's url extra with the server's address, because the seeded item's address is not
        // served.
        Support.tweet(folder.getRoot(), "7", "text=An image\n", "a.jpg");
        MediaServer server = new MediaServer(folder.getRoot(), 0);
        start(true);
        row(1, 0).performClick();
        Intent intent = started();
        intent.putExtra("url", server.address() + "/media/7/a.jpg");
        ImageZoom zoom = Robolectric.buildActivity(ImageZoom.class, intent).setup().get();
        // Polls until the image view has a drawable, failing after ten seconds.
        waitFor(() -> zoom.image.getDrawable() != null);
        // The server stops once the image is loaded; the drag below needs no network.
        server.stop();
        long now = SystemClock.uptimeMillis();
        // Down at y 100, a move to y 2000 and up at y 2000 make a vertical drag of 1900 pixels,
        // which must make the screen finish.
        zoom.image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        zoom.image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 2000, 0));
        zoom.image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 2000, 0));
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void playerPlaysTheVideoFile() throws Exception {
        start(true);
        // Tapping row 0, the video, launches the player; its VideoView must hold the file path and
        // be playing right after setup.
        row(0, 0).performClick();
        PlayFullScreen player = Robolectric.buildActivity(PlayFullScreen.class, started()).setup().get();
        assertEquals(downloads.getPath() + "/5_b.mp4", shadowOf(player.videoView).getVideoPath());
        assertTrue(player.videoView.isPlaying());
    }
}
