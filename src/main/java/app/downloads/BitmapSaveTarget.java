/*
 * Receives a loaded bitmap through a Glide target callback, writes it as a JPEG into an
 * app-specific external files folder, and records the file URI and pixel size on the view model's
 * current thumbnail info. The same bitmap is also handed to the fragment's thumbnail sheet, so the
 * dialog can show it without rereading the file. saveToFile picks the storage volume from a
 * cache-path preference and chooses a random name that no existing file uses. It returns that path
 * even when nothing was written.
 */
package app.downloads;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import app.settings.CachePrefs;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalrerio.prodownloader.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.Random;

public class BitmapSaveTarget extends CustomTarget {
    public final HomeFragment fragment;

    public BitmapSaveTarget(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        app.models.ThumbnailInfo info = fragment.viewModel.currentInfo();
        // Stops here if the view model has no current info, before any file is written.
        Objects.requireNonNull(info);
        info.uri = Uri.fromFile(new File(saveToFile(fragment.getContext(), bitmap)));
        info.width = bitmap.getWidth();
        info.height = bitmap.getHeight();
        fragment.thumbnailSheet.thumbnail = bitmap;
    }

    @Override
    public void onLoadCleared(Drawable errorDrawable) {
    }



    public static String saveToFile(Context context, Bitmap bitmap) {
        Random rnd = new Random();
        CachePrefs prefs = CachePrefs.getInstance(context);
        SharedPreferences preferences = prefs.preferences;
        String cacheKey = prefs.context.getString(R.string.key_cache_path);
        String cachePath = preferences.getString(cacheKey, null);
        // Use the second external files dir when "external" is chosen and one exists
        int storageIndex = 0;
        if (cachePath != null && cachePath.equals("external")) {
            File[] dirs = ContextCompat.getExternalFilesDirs(prefs.context, null);
            boolean hasSecondary;
            try {
                // A device with one volume can return a one-element array, so index 1 throws; that
                // case, like a null second entry, keeps index 0.
                hasSecondary = dirs[1] != null;
            } catch (ArrayIndexOutOfBoundsException e) {
                hasSecondary = false;
            }
            if (hasSecondary) {
                storageIndex = 1;
            }
        }
        // getExternalFilesDirs with the ".essential" type gives one directory per volume, and
        // storageIndex picks the entry.
        String folder = prefs.context.getExternalFilesDirs(".essential")[storageIndex] + "/";
        // The name is a random long, so it may be negative, for example "-4821.jpg".
        String baseName = String.valueOf(rnd.nextLong());
        String extension = "jpg";
        String filename;
        File f;

        if (folder == null) {
            filename = baseName + "." + extension;
        } else {
            // The regex turns each run of characters such as | \ ? * < > " : or a newline into a
            // single underscore.
            filename = folder + baseName.replaceAll("[\\|\\\\\\?\\*<>\":\n]+", "_") + "." + extension;
            f = new File(filename);
            int i = 1;
            // Collision loop: if 123.jpg exists it tries 123(1).jpg, then 123(2).jpg, and so on
            // until it finds a name no file uses.
            while (f.exists()) {
                filename = f.getParent() + "/" + baseName + "(" + i++ + ")." + extension;

                f = new File(filename);
            }

        }

        byte[] data = null;

        if (bitmap != null) {
            ByteArrayOutputStream outStr = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG quality, and the whole image is compressed in memory
            // before any file is opened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStr);

            data = outStr.toByteArray();
        }

        FileOutputStream out = null;

        try {
            // Writes only when compression produced bytes; with a null bitmap no file is created,
            // but the path is still returned.
            if (data instanceof byte[]) {
                f = new File(filename);
                out = new FileOutputStream(f);
                try {
                    out.write(data);
                } finally {
                    // The finally closes the stream even when write throws; that IOException then
                    // reaches the outer catch and is only printed.
                    out.close();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return filename;
    }


}
