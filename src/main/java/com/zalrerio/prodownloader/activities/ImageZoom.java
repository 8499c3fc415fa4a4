/*
 * Empty subclass of DragDismissImageActivity; the adapter below starts it with an image url and
 * display extras.
 */
package com.zalrerio.prodownloader.activities;

import unnamed.DragDismissImageActivity;

public class ImageZoom extends DragDismissImageActivity {
}
