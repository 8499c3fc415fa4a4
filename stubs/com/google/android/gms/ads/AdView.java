// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.gn0;
import unnamed.jn0;
import unnamed.kn0;
import unnamed.po4;
import unnamed.sm4;

/** A banner: once loaded it shows a plain banner of its size; a tap on it opens the ad. */
public class AdView extends FrameLayout {
    public final po4 a = new po4();
    public kn0 adSize;
    public String adUnitId;
    public gn0 listener;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdOpened();
            }
        });
    }

    public void setAdSize(kn0 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(gn0 listener) {
        this.listener = listener;
    }

    /** Drops the banner and stops telling the listener. */
    public void destroy() {
        removeAllViews();
        listener = null;
    }

    public void a(jn0 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            float density = getResources().getDisplayMetrics().density;
            TextView banner = new TextView(getContext());
            banner.setText("Ad");
            banner.setGravity(Gravity.CENTER);
            banner.setBackgroundColor(Color.LTGRAY);
            addView(banner, new LayoutParams(Math.round(adSize.width * density), Math.round(adSize.height * density)));
            a.a_15 = new sm4();
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }
}
