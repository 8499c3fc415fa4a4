package app.downloads;

import android.view.View;

/** Hides the keyboard when the link field loses focus. */
public class FocusChangeListener implements View.OnFocusChangeListener {
    public final HomeFragment fragment;

    public FocusChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The keyboard is hidden only when focus is lost; gaining focus leaves it alone.
        if (!hasFocus) {
            fragment.hideKeyboard(view);
        }
    }
}
