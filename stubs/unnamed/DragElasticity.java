// Stand-in for the drag-dismiss image screen library (not served here), with plain views.
package unnamed;

/** How far, as a share of the image's height, the image must be dragged to close the screen. */
public enum DragElasticity {
    XXLARGE(0.3f);

    public final float dismissShare;

    DragElasticity(float dismissShare) {
        this.dismissShare = dismissShare;
    }
}
