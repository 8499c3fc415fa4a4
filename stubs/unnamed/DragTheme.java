// Stand-in for the drag-dismiss image screen library (not served here), with plain views.
package unnamed;

import android.graphics.Color;

/** The screen's background behind the image. */
public enum DragTheme {
    BLACK(Color.BLACK);

    public final int background;

    DragTheme(int background) {
        this.background = background;
    }
}
