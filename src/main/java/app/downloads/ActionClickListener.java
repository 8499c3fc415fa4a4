package app.downloads;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/** Loads a link: which 0 (the paste button) the clipboard's, 1 (the floating button) the typed one. */
public class ActionClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int which;

    public ActionClickListener(HomeFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        String link;
        if (which == HomeFragment.PASTE_BUTTON) {
            ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            // An empty clipboard does nothing and leaves paste enabled.
            if (clip == null || clip.getItemCount() == 0) {
                return;
            }
            // coerceToText also turns a URI or intent item into text, so any first item gives a
            // string.
            link = clip.getItemAt(0).coerceToText(view.getContext()).toString();
        } else {
            link = fragment.linkInput.getText().toString();
        }
        // Enabled again when the tweet's sheet opens or the load fails.
        fragment.pastButton.setEnabled(false);
        fragment.loadUrl(link);
    }
}
