/*
 * Runs MainActivity once under Robolectric and prints its visible views as an indented tree; it is
 * a start command, not a check. The link and media system properties choose a shared-link intent
 * and a MediaServer over a folder. The server's address goes into the app's preferences before the
 * activity is built. With a link, it waits for the quality sheet or a toast, then prints the
 * activity, the sheet if it has a view, and the latest toast.
 */
package com.zalrerio.prodownloader;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.downloaders.TwitterDownloader;
import app.downloads.QualityDialog;

import java.io.File;

import mediaservice.MediaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command, not one of the tests: MainActivity started under Robolectric as
 * Android starts it, by its launcher intent or, with -Dlink=LINK, with that link shared to it.
 * -Dmedia=FOLDER serves that folder through the media service's replacement. Prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        String link = System.getProperty("link");
        String media = System.getProperty("media");
        // The server starts before the activity is built, so its address is stored in time.
        MediaServer server = media == null ? null : new MediaServer(new File(media), 0);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (link != null) {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        }
        if (server != null) {
            Context context = RuntimeEnvironment.getApplication();
            context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                    .putString(TwitterDownloader.SERVICE_SETTING, server.address()).apply();
        }
        MainActivity shown = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        if (link != null) {
            try {
                Support.waitFor(() -> sheet(shown) != null || ShadowToast.shownToastCount() > 0);
            } catch (AssertionError timedOut) {
                System.out.println("(no answer from the media service)");
            }
        }
        System.out.println("MainActivity:");
        print(shown.getWindow().getDecorView(), "  ");
        if (sheet(shown) != null) {
            System.out.println("Quality sheet:");
            print(sheet(shown).requireView(), "  ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
        }
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Returns the sheet only once it has a view, so callers can print it through requireView().
     */
    private static QualityDialog sheet(MainActivity activity) {
        QualityDialog sheet = activity.homeFragment.qualitySheet;
        return sheet != null && sheet.getView() != null ? sheet : null;
    }

    /**
     * Skips a view that is not VISIBLE, together with its whole subtree. A view is printed only if
     * it has an app resource id or text. Unprinted views pass their indent unchanged to their
     * children, so only labelled levels indent the tree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // App resource ids carry 0x7f in their top byte, so framework ids and generated ids get no
        // name; getResourceEntryName would throw for an id with no resource.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        // The loop condition ends at once for views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), id.isEmpty() && text.isEmpty() ? indent : indent + "  ");
        }
    }
}
