// Stand-in for androidx.viewbinding's ViewBindings (not served here).
package z6;

import android.view.View;
import android.view.ViewGroup;

public class a_2 {
    /** findChildViewById: the view with this id under one of rootView's children, or null. */
    public static View a(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
