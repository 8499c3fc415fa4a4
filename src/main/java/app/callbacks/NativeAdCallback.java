/*
 * When onNativeAdLoaded fires, inflates an ad_unified_list row into the view's fl_adplaceholder
 * frame, fills it through List_Dwonloader_With_ads.populateNativeAdView, and puts it in place of
 * whatever the frame held.
 */
package app.callbacks;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.downloads.HomeFragment;

import com.zalrerio.prodownloader.R;
import com.zalrerio.prodownloader.adapters.List_Dwonloader_With_ads;
import com.zalrerio.prodownloader.adapters.UnifiedNativeAdViewHolder;

import unnamed.uu0;

/** Puts a loaded native ad into the view's ad placeholder, while the fragment is still added. */
public class NativeAdCallback implements uu0.c {
    public final HomeFragment fragment;
    public final View view;

    public NativeAdCallback(HomeFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onNativeAdLoaded(uu0 nativeAd) {
        // The callback can come after the fragment was removed, and the check then drops the
        // result so nothing is inflated for a fragment that is gone.
        if (!fragment.isAdded()) {
            return;
        }
        FrameLayout placeholder = view.findViewById(R.id.fl_adplaceholder);
        // Inflating with attachToRoot false takes layout params from the placeholder but leaves
        // attaching to the addView below.
        UnifiedNativeAdViewHolder holder = new UnifiedNativeAdViewHolder(LayoutInflater.from(view.getContext())
                .inflate(R.layout.ad_unified_list, placeholder, false));
        List_Dwonloader_With_ads.populateNativeAdView(nativeAd, holder.getAdView());
        // Clearing first keeps a single ad in the frame when a second load arrives.
        placeholder.removeAllViews();
        placeholder.addView(holder.getAdView());
    }
}
