/*
 * Checks that a plainly started MainActivity, once its main looper has run pending work, has
 * created its home fragment and shows the link field, the paste button, the layout button and the
 * downloads list.
 */
package com.zalrerio.prodownloader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithHomeAndDownloads() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.homeFragment);
        // isShown needs the view and every ancestor to be visible.
        assertTrue(activity.findViewById(R.id.txtLink).isShown());
        assertTrue(activity.findViewById(R.id.btPast).isShown());
        assertTrue(activity.findViewById(R.id.btvertical).isShown());
        assertTrue(activity.findViewById(R.id.recycler_view).isShown());
    }
}
