/*
 * Shows the saved download items as a list, newest first, and mixes ads into it. onCreateView
 * reads the items into the static Items list and builds the adapter over it. Then, unless a
 * remove-ads flag is stored, it loads a banner and native ads when a remote settings value allows
 * them. Native ads are put into Items at fixed gaps once the loader finishes. Shared preferences
 * hold the layout mode, a full-screen ad counter and a per-day count of banner opens, and a static
 * bundle keeps the scroll position across view rebuilds.
 */
package com.zalrerio.prodownloader.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrerio.prodownloader.MainActivity;
import com.zalrerio.prodownloader.R;
import com.zalrerio.prodownloader.activities.PlayFullScreen;
import com.zalrerio.prodownloader.adapters.List_Dwonloader_With_ads;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import unnamed.Database;
import unnamed.DbError;
import unnamed.DbReference;
import unnamed.DbSnapshot;
import unnamed.DbValueListener;
import unnamed.dl4;
import unnamed.f11;
import unnamed.gn0;
import unnamed.ItemsPreference;
import unnamed.in0;
import unnamed.jn0;
import unnamed.jv0;
import unnamed.kn0;
import unnamed.l41;
import unnamed.mo4;
import unnamed.no4;
import unnamed.ot0;
import unnamed.pl4;
import unnamed.pm4;
import unnamed.po4;
import unnamed.qc1;
import unnamed.qo4;
import unnamed.rn0;
import unnamed.sm4;
import unnamed.uf1;
import unnamed.ul4;
import unnamed.uu0;
import unnamed.vu0;
import unnamed.wk4;
import unnamed.BannerState;
import unnamed.zl4;

public class FragDownloads extends Fragment {

    private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    /**
     * Number of native ads asked for in the one load request, and so the most that can arrive from
     * it.
     */
    private static final int NUMBER_OF_ADS = 3;

    private FrameLayout adContainerView;

    // Anchored adaptive banner size for the current orientation.
    private kn0 getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp, cut to a whole number: a 1080 px wide screen at density 2.625 gives 411.4,
        // stored as 411.
        int adWidth = (int) (widthPixels / density);

        // Screen height in dp, or -1 if it cannot be determined.
        Context context = getActivity();
        int screenHeight = -1;
        if (context != null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            Resources resources = appContext.getResources();
            if (resources != null) {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                if (displayMetrics != null) {
                    Configuration configuration = resources.getConfiguration();
                    if (configuration != null) {
                        // Height in dp, rounded; if the context or any object on the way to it is
                        // null, the -1 stays and the fixed size below is used.
                        screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
                    }
                }
            }
        }

        kn0 adSize;
        if (screenHeight == -1) {
            adSize = kn0.i;
        } else {
            // At most 15% of the screen height (capped at 90dp), at least 50dp.
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
            int adHeight;
            // Width bands choose the height; a 411 dp width reaches the last branch, and 411 / 320
            // * 50 = 64.2 rounds to 64.
            if (adWidth > 655) {
                adHeight = Math.round(adWidth / 728.0F * 90.0F);
            } else if (adWidth > 632) {
                adHeight = 81;
            } else if (adWidth > 526) {
                adHeight = Math.round(adWidth / 468.0F * 60.0F);
            } else if (adWidth > 432) {
                adHeight = 68;
            } else {
                adHeight = Math.round(adWidth / 320.0F * 50.0F);
            }
            // Height is held between 50 and maxHeight, so the 411 dp example gives a 411 x 64
            // size.
            adSize = new kn0(adWidth, Math.max(Math.min(adHeight, maxHeight), 50));
        }
        // The flag is set on both the fixed fallback and the computed size.
        adSize.a_4 = true;
        return adSize;
    }

    /**
     * Static and shared with the adapter; it holds both download items and native ad objects, so
     * entries are not all of one type.
     */
    public static List<Object> Items=new ArrayList<>();

    private AdView adView;

    private ImageView btvertical, bthorizontal;
    private RecyclerView recyclerView;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private ItemsPreference preference;
    /**
     * Reassigned on every layout toggle; each new instance wraps the same Items list.
     */
    public static List_Dwonloader_With_ads adapter;
    private boolean isVertical = true;

    /**
     * Rebuilds Items from the stored preferences and refreshes the adapter, so the adapter must
     * exist before this runs. The native ad list is emptied too, so ads from an earlier load are
     * not put in again.
     */
    private void getItems() {
        Items.clear();
        mNativeAds.clear();
        // Sorted by id, the download time, so that the reversal below puts the newest first.
        Map<String, ?> map = new TreeMap<>(preference.preferences.getAll());
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // Keys for which getItem returns null are skipped, so not every stored entry becomes a
            // row.
            if (preference.getItem(entry.getKey()) != null) {
                // Inserting at the front reverses the sorted order: keys a, b, c end up as c, b,
                // a.
                Items.add(0, preference.getItem(entry.getKey()));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The size is set on the AdView before the request is made.
     */
    private void loadBanner() {
        kn0 adSize = getAdSize();
        adView.setAdSize(adSize);

        // Create an ad request.
        jn0 adRequest = new jn0(new jn0.a());

        // Start loading the ad in the background.
        adView.a(adRequest);
    }

    private void loadbannerAds(View root) {
        FragmentActivity activity=getActivity();

        // Initialize the Mobile Ads SDK.
        qo4.f().c(activity, null, null);

        // The container is looked up in the given root, so root must be the view this fragment
        // inflated.
        adContainerView = root.findViewById(R.id.adContainerView);

        // Create a new ad view.
        adView = new AdView(getActivity());
        adView.setAdUnitId(AD_UNIT_ID);
        adContainerView.addView(adView);

        loadBanner();
        adView.setAdListener(new gn0() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdFailedToLoad(rn0 adError) {
                // Code to be executed when an ad request fails.

            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            // The count is keyed by today's date string, so it starts again from zero each day.
            // apply() updates the in-memory preferences at once, so getClicked already sees the
            // new value. On the tenth open the count reaches 10 and the banner is hidden.
            @Override
            public void onAdOpened() {
                // Count today's ad opens; hide the banner after 10.
                editor.putInt(getDateNow(),getClicked()+1).apply();

                if (getClicked()>=10){
                    adContainerView.setVisibility(View.GONE);
                    BannerState.shown=false;
                }
            }
        });
    }

    /**
     * Static, so the saved scroll position outlives this view and this fragment instance.
     */
    private static Bundle mBundleRecyclerViewState;
    private final String KEY_RECYCLER_STATE = "recycler_state";
    private Parcelable mListState = null;

    /**
     * Assigned before the load request, because the ad-loaded callback reads it to learn whether
     * loading has finished.
     */
    private in0 adLoader;

    /**
     * Builds a native ad loader with a loaded listener, a failure listener and default options. It
     * then requests NUMBER_OF_ADS ads and restores the saved scroll position. Any exception thrown
     * inside is only logged with its message.
     */
    public void loadNativeAds() {

        try {
            FragmentActivity context = getActivity();

            jv0.m(context, "context cannot be null");
            pl4 adClient = zl4.a.a_5;
            qc1 mediationAdapter = new qc1();
            adClient.getClass();
            pm4 adLoaderBuilder = (pm4) new ul4(adClient, context, "YOUR_NATIVE_AD_UNIT_ID", mediationAdapter).b(context, false);


            try {
                adLoaderBuilder.S4(new uf1(new uu0.c() {
                    @Override
                    public void onNativeAdLoaded(uu0 nativeAd) {
                        // Ads build up in arrival order; they are put into Items only when loading
                        // is done.
                        mNativeAds.add(nativeAd);


                        // Insert the ads only once the loader has finished loading all of them.
                        boolean isLoading = false;
                        Objects.requireNonNull(adLoader);
                        try {
                            // If this call throws, isLoading stays false and the ads collected so
                            // far are inserted at once.
                            isLoading = adLoader.a_4.B();
                        } catch (RemoteException e) {
                            jv0.g2("Failed to check if ad is loading.", e);
                        }

                        if (!isLoading) {
                            insertAdsInMenuItems();
                        }


                        // The adapter is refreshed after every ad, whether or not it was inserted.
                        adapter.notifyDataSetChanged();
                    }
                }));
            } catch (RemoteException e) {
                jv0.g2("Failed to add google native ad listener", e);
            }


            try {
                adLoaderBuilder.G6(new wk4(new gn0() {
                    @Override
                    public void onAdFailedToLoad(rn0 p0) {
                        super.onAdFailedToLoad(p0);


                        // Without ads the list is unchanged, so the saved scroll position is put
                        // back.
                        if (mBundleRecyclerViewState != null) {

                            mListState = mBundleRecyclerViewState.getParcelable(KEY_RECYCLER_STATE);
                            recyclerView.getLayoutManager().onRestoreInstanceState(mListState);
                        }

                    }
                }));
            } catch (RemoteException e) {
                jv0.g2("Failed to set AdListener.", e);
            }


            vu0 adOptions = new vu0.a().a();
            try {
                adLoaderBuilder.Y0(new l41(4, adOptions.a, -1, adOptions.b, adOptions.b_3, adOptions.a_5 != null ? new f11(adOptions.a_5) : null, adOptions.c, adOptions.a_4));
            } catch (RemoteException e) {
                jv0.g2("Failed to specify native ad options", e);
            }
            // If building fails, loader stays null. requireNonNull below then throws, the outer
            // catch logs it, and the scroll restore at the end is skipped.
            in0 loader = null;
            try {
                loader = new in0(context, adLoaderBuilder.I3());
            } catch (RemoteException e) {
                jv0.c2("Failed to build AdLoader.", e);
            }
            adLoader = loader;
            mo4 requestBuilder = new mo4();
            requestBuilder.b.add("YOUR_TEST_DEVICE_ID");
            no4 adRequest = new no4(requestBuilder);
            Objects.requireNonNull(adLoader);
            try {
                adLoader.a_4.j6(dl4.a(adLoader.a, adRequest), NUMBER_OF_ADS);
            } catch (RemoteException e) {
                jv0.c2("Failed to load ads.", e);
            }


            // Restores the position straight away, before any ad has arrived.
            if (mBundleRecyclerViewState != null) {

                mListState = mBundleRecyclerViewState.getParcelable(KEY_RECYCLER_STATE);
                recyclerView.getLayoutManager().onRestoreInstanceState(mListState);
            }


        } catch (Exception e) {
            Log.d("FragDownloads", String.valueOf(e.getMessage()));

        }
    }

    private List<uu0> mNativeAds = new ArrayList<>();

    /**
     * Puts the ads at steps of offset, a gap that counts the ads already inserted. With 40 items
     * and 3 ads, offset is 40 / 3 + 1 = 14, so ads land at 0, 14 and 28 with 13 items between
     * them. With 6 items it would be 3, raised to 5. The third index, 10, is then past the end of
     * the 8-entry list, add throws, and the empty catch drops the remaining ads.
     */
    private void insertAdsInMenuItems() {

        try {
            // Returning on an empty ad list also avoids dividing by zero below.
            if (mNativeAds.size() <= 0) {
                return;
            }

            int offset = (Items.size() / mNativeAds.size()) + 1;
            if (offset < 5){
                offset=5;
            }
            int index = 0;
            for (uu0 ad : mNativeAds) {
                Items.add(index, ad);
                index = index + offset;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Saves the scroll position into the static bundle before pausing the banner, so a later load
     * or resume can restore it.
     */
    @Override
    public void onPause() {
        mBundleRecyclerViewState = new Bundle();
        mListState = recyclerView.getLayoutManager().onSaveInstanceState();
        mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE, mListState);

        if (adView != null) {
            // Pause the banner.
            po4 adViewCore = adView.a;
            // The pause call is made only when the banner's internal object is present; a remote
            // failure is logged and pausing goes on.
            try {
                sm4 adManager = adViewCore.a_15;
                if (adManager != null) {
                    adManager.g();
                }
            } catch (RemoteException e) {
                jv0.l2("#007 Could not call remote method.", e);
            }
        }
        super.onPause();
    }

    /**
     * Rebuilds pref and editor from the package-named preferences, then advances the full-screen
     * ad counter and refreshes the list.
     */
    @Override
    public void onResume() {
        super.onResume();

        MainActivity.floatingButton.show();

        pref = getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();


        // Show the full screen ad on every third resume.
        String adCounter=pref.getString("ad_full_screen","0");
        // The counter is stored as a string and goes 0, 1, 2. Any other stored value also takes
        // the last branch, shows the ad and resets to 0.
        if (adCounter.equals("0")){
            editor.putString("ad_full_screen","1").apply();
        }else if (adCounter.equals("1")){
            editor.putString("ad_full_screen","2").apply();
        }else {
            ot0 fullScreenAd = PlayFullScreen.fullScreenAd;
            // The counter is reset even when no full-screen ad is available, so that turn is lost.
            if (fullScreenAd!=null){
                fullScreenAd.c(getActivity());
            }
            editor.putString("ad_full_screen","0").apply();
        }
        adapter.notifyDataSetChanged();

        // Stores the scroll position as it is after resume, replacing the one saved in onPause.
        mBundleRecyclerViewState = new Bundle();
        mListState = recyclerView.getLayoutManager().onSaveInstanceState();
        mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE, mListState);


    }

    public FragDownloads() {
        // Required empty public constructor
    }

    /**
     * Today's ad-open count, 0 if none is stored yet for this date.
     */
    private int getClicked(){
        return pref.getInt(getDateNow(),0);
    }
    private String getDateNow(){
        // Day_month_year in the device's default time zone; the US locale keeps the digits the
        // same on every device, so the key does not vary with the language setting.
        return new SimpleDateFormat("dd_MM_yyyy", Locale.US).format(new Date());
    }

    /**
     * Order matters: prefs and the item store are set up before the adapter, the adapter before
     * getItems, which notifies it, and showAd comes last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_frag_downloads, container, false);
        btvertical = root.findViewById(R.id.btvertical);
        bthorizontal = root.findViewById(R.id.bthorizontal);

        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemViewCacheSize(20);

        pref = getActivity().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);


        editor = pref.edit();
        preference = new ItemsPreference(getContext(), "items");

        // Layout mode kept from earlier runs; it defaults to vertical.
        isVertical = pref.getBoolean("is_vertical", true);
        adapter = new List_Dwonloader_With_ads(getActivity(), Items, isVertical);
        recyclerView.setAdapter(adapter);

        // Despite its name this filter is black; the button last pressed is tinted black and the
        // other gray.
        final ColorFilter blue = new PorterDuffColorFilter(Color.BLACK,
                PorterDuff.Mode.SRC_ATOP);
        final ColorFilter gray = new PorterDuffColorFilter(Color.GRAY,
                PorterDuff.Mode.SRC_ATOP);
        // The button tints follow the stored mode, matching what the click handlers below set.
        if (!isVertical) {
            btvertical.setColorFilter(blue);
            bthorizontal.setColorFilter(gray);
        } else {
            btvertical.setColorFilter(gray);
            bthorizontal.setColorFilter(blue);
        }
        getItems();
        showAd( root);

        btvertical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button sets isVertical to false, and the other one sets it back to true.
                isVertical = false;
                editor.putBoolean("is_vertical", false).apply();
                btvertical.setColorFilter(blue);
                bthorizontal.setColorFilter(gray);
                // A new adapter is made because the mode is passed in only when the adapter is
                // built.
                adapter = new List_Dwonloader_With_ads(getActivity(), Items, isVertical);
                recyclerView.setAdapter(adapter);
            }
        });

        bthorizontal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isVertical = true;
                editor.putBoolean("is_vertical", true).apply();
                // Calling onResume directly also moves the full-screen ad counter on and may show
                // that ad, which the other button does not do.
                onResume();
                btvertical.setColorFilter(gray);
                bthorizontal.setColorFilter(blue);
                adapter = new List_Dwonloader_With_ads(getActivity(), Items, isVertical);
                recyclerView.setAdapter(adapter);
            }
        });

        return root;
    }

    /**
     * Registers a listener on the remote settings node and stores it, so onDestroyView can remove
     * it.
     */
    private void showAd(View root){
        // No ad is requested once the remove-ads reward is granted.
        if (pref.getBoolean("isremoveads", false)) {
            return;
        }
        // Ads are loaded when enabled in the remote settings, or when the settings cannot be read.
        myref= Database.getInstance().getReference().child("pro_downloader").child("settings");
        settingsListener = myref.addValueListener(new DbValueListener() {
            @Override
            public void onDataChange(DbSnapshot snapshot) {
                // A missing node or a missing enabled_ads value loads nothing; a false value also
                // loads nothing.
                if (snapshot.exists()){
                    Boolean enabled_ads=snapshot.child("enabled_ads").getValue(Boolean.class);
                    if (enabled_ads==null){
                        return;
                    }

                    // onDataChange fires again when the settings change. The ads of this view are
                    // loaded only once, so no second AdView or batch of native ads is added.
                    if (enabled_ads && adView == null){
                        loadbannerAds(root);
                        loadNativeAds();
                    }



                }
            }

            @Override
            public void onCancelled(DbError error) {
                // Here the ads are loaded with no adView check, so each cancel call adds another
                // banner.
                loadbannerAds(root);
                loadNativeAds();

            }
        });
    }

    /**
     * Kept as fields so the listener can be removed from the same reference.
     */
    private DbReference myref;
    private DbValueListener settingsListener;

    @Override
    public void onDestroyView() {
        // A new view registers its own listener and loads its own ads.
        if (myref != null) {
            myref.removeValueListener(settingsListener);
        }
        // Clearing adView lets the next view pass the adView == null check in showAd and load its
        // own banner.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        // The destroyed ads stay in mNativeAds and Items until getItems clears both lists on the
        // next view.
        for (uu0 ad : mNativeAds) {
            ad.destroy();
        }
        super.onDestroyView();
    }

}
