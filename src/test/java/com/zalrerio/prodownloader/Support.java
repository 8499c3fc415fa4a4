package com.zalrerio.prodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** What the tests and the start command share: waiting on the main looper, and tweets to serve. */
public final class Support {
    private Support() {
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The ten-second deadline uses wall-clock time, because the looper's clock does not
        // advance here.
        long end = System.currentTimeMillis() + 10_000;
        // Idles once before the first check, so waitFor(() -> true) just runs the posted work.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The sleep gives background threads, such as downloads and the media server, time to
            // post their results.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Writes tweet id into the media service's folder: its properties, then each file named
     * (a .jpg is a real image of 40x30, any other file has the length that follows its name).
     */
    public static void tweet(File folder, String id, String properties, Object... files) throws IOException {
        File dir = new File(folder, id);
        dir.mkdirs();
        Files.write(new File(dir, "tweet.properties").toPath(), properties.getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < files.length; i++) {
            File file = new File(dir, (String) files[i]);
            if (file.getName().endsWith(".jpg")) {
                // Each .jpg is a black 40x30 image.
                ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
            } else {
                try (OutputStream out = new FileOutputStream(file)) {
                    // Every file that is not a .jpg must be followed by an Integer length, which
                    // ++i consumes. A missing length throws ArrayIndexOutOfBoundsException, and a
                    // value of another type throws ClassCastException.
                    out.write(new byte[(Integer) files[++i]]);
                }
            }
        }
    }
}
