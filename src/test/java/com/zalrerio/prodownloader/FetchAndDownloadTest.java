/*
 * Exercises fetching and downloading in MainActivity against a local MediaServer that serves one
 * tweet, id 5, with a thumbnail and two video files. The @Before method writes the tweet into a
 * temporary folder, starts the server and stores its address under
 * TwitterDownloader.SERVICE_SETTING so the app fetches from it; @After stops the server. start()
 * opens the activity either plainly or with a shared link, and sheet() waits until the home
 * fragment's quality sheet has a view. Tests then read the sheet's rows, tap a format, or check
 * the saved thumbnail and the error toasts.
 */
package com.zalrerio.prodownloader;

import static com.zalrerio.prodownloader.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.downloaders.TwitterDownloader;
import app.downloads.QualityDialog;
import app.models.ThumbnailInfo;

import com.zalrerio.prodownloader.fragments.FragDownloads;
import com.zalrerio.prodownloader.models.TwitterFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import mediaservice.MediaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.ItemsPreference;

/** A link to the quality sheet, a tap to a downloaded file, the kept thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class FetchAndDownloadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MediaServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void serve() throws Exception {
        // hd.mp4 has 1572864 bytes and sd.mp4 has 524288, which the sheet must show as 1.5 MB and
        // 0.5 MB (1572864 / 1048576 = 1.5). A duration_millis of 65000 is stored as 1:05.
        Support.tweet(folder.getRoot(), "5", "text=A video\nauthor=Bob\nduration_millis=65000\n",
                "thumb.jpg", "hd.mp4", 1572864, "sd.mp4", 524288);
        server = new MediaServer(folder.getRoot(), 0);
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString(TwitterDownloader.SERVICE_SETTING, server.address()).apply();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * A non-null link replaces the plain MAIN intent with an ACTION_SEND text/plain intent
     * carrying the link as EXTRA_TEXT, as when another app shares a link.
     */
    private MainActivity start(String sharedLink) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (sharedLink != null) {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, sharedLink);
        }
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Polls until qualitySheet is set and has its view, since the sheet appears only after the
     * fetch; fails after ten seconds.
     */
    private static QualityDialog sheet(MainActivity activity) throws InterruptedException {
        waitFor(() -> activity.homeFragment.qualitySheet != null && activity.homeFragment.qualitySheet.getView() != null);
        return activity.homeFragment.qualitySheet;
    }

    /**
     * Reads a field of the format row at the given position in the sheet's formats list; in these
     * tests position 0 is hd.mp4 and position 1 is sd.mp4.
     */
    private static TextView row(QualityDialog sheet, int position, int id) {
        RecyclerView formats = sheet.requireView().findViewById(R.id.formats);
        return formats.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void sharedLinkOpensTheSheetWithTitleFormatsAndSizes() throws Exception {
        // The ?s=20 query must not stop the link from being read as tweet 5.
        QualityDialog sheet = sheet(start("https://twitter.com/bob/status/5?s=20"));
        assertEquals("A video", ((TextView) sheet.requireView().findViewById(R.id.edit_name)).getText().toString());
        assertEquals("hd.mp4", row(sheet, 0, R.id.qualityLabel).getText().toString());
        assertEquals("1.5 MB", row(sheet, 0, R.id.size).getText().toString());
        assertEquals("0.5 MB", row(sheet, 1, R.id.size).getText().toString());
    }

    @Test
    public void tapOnAFormatSavesStoresAndListsTheFile() throws Exception {
        MainActivity activity = start("https://twitter.com/bob/status/5");
        QualityDialog sheet = sheet(activity);
        ((View) row(sheet, 1, R.id.size).getParent()).performClick();
        // The file name is the tweet id, an underscore and the format's file name, under the
        // public Pictures folder.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "twitter downloads/5_sd.mp4");
        // Waits for the sheet to be dismissed, then expects all 524288 bytes, an emptied link
        // field, one stored item with the video's metadata and one list row.
        waitFor(() -> !sheet.isAdded());
        assertEquals(524288, file.length());
        assertEquals("", ((EditText) activity.findViewById(R.id.txtLink)).getText().toString());
        ItemsPreference items = new ItemsPreference(activity, "items");
        // Takes the first key of the stored preferences; with a single download there is just one.
        TwitterFiles stored = items.getItem(items.preferences.getAll().keySet().iterator().next());
        assertEquals(Arrays.asList("video", "5_sd.mp4", "0.5 MB", "1:05", "https://twitter.com/bob/status/5"),
                Arrays.asList(stored.getType(), stored.getName(), stored.getSize(), stored.getDuration(), stored.getUrlTwitter()));
        assertEquals("5_sd.mp4", ((TwitterFiles) FragDownloads.Items.get(0)).getName());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void thumbnailIsSavedAndARecreatedSheetReadsItBack() throws Exception {
        MainActivity activity = start("https://twitter.com/bob/status/5");
        sheet(activity);
        // The thumbnail must be saved as a file in the first .essential external files dir at the
        // 40x30 size Support.tweet writes. A sheet rebuilt after recreate() must then hold a
        // bitmap of the same size.
        ThumbnailInfo info = activity.homeFragment.viewModel.currentInfo();
        // Polls until the info's uri switches to the file scheme, that is, until the thumbnail is
        // stored locally.
        waitFor(() -> "file".equals(info.uri.getScheme()));
        File saved = new File(info.uri.getPath());
        assertTrue(saved.length() > 0);
        assertEquals(activity.getExternalFilesDirs(".essential")[0], saved.getParentFile());
        assertEquals(Arrays.asList(40, 30), Arrays.asList(info.width, info.height));

        controller.recreate();
        QualityDialog restored = sheet(controller.get());
        Bitmap thumbnail = restored.thumbnail;
        assertNotNull(thumbnail);
        assertEquals(Arrays.asList(40, 30), Arrays.asList(thumbnail.getWidth(), thumbnail.getHeight()));
    }

    @Test
    public void wrongLinkOrUnknownTweetIsToldAndThePasteButtonEnabled() throws Exception {
        // A non-Twitter host is rejected at once with a toast and leaves the paste button enabled.
        // Pasting a link to tweet 6, which the server lacks, disables the button until the fetch
        // fails, then enables it again and shows the service's error.
        MainActivity activity = start(null);
        ((EditText) activity.findViewById(R.id.txtLink)).setText("https://example.com/bob/status/5");
        activity.findViewById(R.id.fab).performClick();
        assertEquals("URL Seems to be wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.btPast).isEnabled());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "https://twitter.com/bob/status/6"));
        activity.findViewById(R.id.btPast).performClick();
        // Checked right after the click, before any looper idle, so the button must be disabled
        // synchronously.
        assertEquals(false, activity.findViewById(R.id.btPast).isEnabled());
        waitFor(() -> activity.findViewById(R.id.btPast).isEnabled());
        assertEquals("Could not fetch the tweet: This tweet was not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sizesAreShownWithAsciiDigitsAndPoint() {
        // Feeds one size in Arabic-Indic digits with an Arabic decimal comma and one with a Latin
        // comma; both must be shown with ASCII digits, a point and MB.
        QualityDialog.FormatAdapter adapter = new QualityDialog.FormatAdapter(new ArrayList<>(Arrays.asList("a", "b")),
                new ArrayList<>(Arrays.asList("١٢،٥", "1,5")), null);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int position = 0; position < 2; position++) {
            // Creates a fresh holder for each position, with view type 0.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, position);
            assertEquals(position == 0 ? "12.5 MB" : "1.5 MB", ((QualityDialog.FormatViewHolder) holder).sizeLabel.getText().toString());
        }
    }
}
