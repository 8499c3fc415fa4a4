/*
 * Runs the home screen: it checks the inflated layout's required views, wires the paste button,
 * the floating button and the link field, and observes a VideoViewModel scoped to the activity, so
 * a link survives view rebuilds. A link comes from the fragment arguments or the view model and
 * goes to loadUrl. loadUrl picks a downloader by host, starts it, and watches downloadData once so
 * the field is cleared and the quality sheet dismissed when a result arrives. On resume it
 * requests a native ad unless ads were removed, and after a short delay counts visits toward a
 * rating prompt.
 */
package app.downloads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.callbacks.FragmentObserver;
import app.callbacks.NativeAdCallback;
import app.common.HomeCallbacks;
import app.viewmodels.VideoViewModel;

import c7.d20;
import c7.fx;
import c7.im;
import c7.kn;
import c7.tu;
import c7.u10;

import com.zalrerio.prodownloader.MainActivity;
import com.zalrerio.prodownloader.R;
import com.zalrerio.prodownloader.rating.RatingApp;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import d6.a2_2;
import d6.b0_2;
import d6.b2_2;
import d6.k3_2;
import d6.l_2;
import d6.o2_2;
import d6.p2_2;

/**
 * Fragment holding the link field, the paste button and the floating button. Its VideoViewModel
 * comes from a provider built on requireActivity(), so the same instance is shared with QualityDialog, which
 * builds its provider the same way.
 */
public class HomeFragment extends Fragment implements  HomeCallbacks {
    public VideoViewModel viewModel;
    public QualityDialog qualitySheet = null;
    /**
     * BitmapSaveTarget writes the saved thumbnail bitmap here; it is separate from qualitySheet,
     * which is the sheet refreshSheet dismisses.
     */
    public QualityDialog thumbnailSheet = null;
    public Button pastButton;
    public EditText linkInput;
    public String url;
    public MainActivity activity;
    /**
     * True when the view was rebuilt from saved state; set again on each onCreateView.
     */
    public boolean restored;
    public View rootView;
    /**
     * Action code given to ActionClickListener for the paste button; the floating button uses 1.
     */
    public static final int PASTE_BUTTON = 0;
    public k6.b_2 adConfig;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frag_home, container, false);
        // missingId is advanced before each lookup, so if a lookup yields null, the exception at
        // the end names exactly the view that was absent.
        int missingId = R.id.btPast;
        Button button = (Button) z6.a_2.a(view, R.id.btPast);
        if (button != null) {
            missingId = R.id.fab;
            FloatingActionButton floatingActionButton = (FloatingActionButton) z6.a_2.a(view, R.id.fab);
            if (floatingActionButton != null) {
                missingId = R.id.fl_adplaceholder;
                FrameLayout frameLayout = (FrameLayout) z6.a_2.a(view, R.id.fl_adplaceholder);
                if (frameLayout != null) {
                    missingId = R.id.tvhome;
                    TextView textView = (TextView) z6.a_2.a(view, R.id.tvhome);
                    if (textView != null) {
                        missingId = R.id.txtLink;
                        EditText editText = (EditText) z6.a_2.a(view, R.id.txtLink);
                        if (editText != null) {
                            rootView = view;


                            activity = (MainActivity) requireActivity();
                            // Registers this fragment on the activity. onDestroyView clears it again, so
                            // activity.homeFragment is only non-null while a view exists.
                            activity.homeFragment = this;
                            MainActivity.floatingButton = floatingActionButton;
                            // Saved state means the view is being recreated, for example after
                            // rotation.
                            restored = savedInstanceState != null;
                            viewModel = new ViewModelProvider(requireActivity()).get(VideoViewModel.class);
                            // The view lifecycle owner only exists while the view is created
                            LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
                            if (lifecycleOwner == null) {
                                throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
                            }
                            // Observers tied to the view owner are removed automatically when the
                            // view is destroyed, so re-created views do not stack observers.
                            viewModel.infoData.observe(lifecycleOwner, new FragmentObserver(this));
                            pastButton = rootView.findViewById(R.id.btPast);
                            linkInput = rootView.findViewById(R.id.txtLink);
                            Bundle bundle = getArguments();
                            // Arguments take priority, and the view model's last URL is the
                            // fallback when the arguments hold none.
                            url = (bundle != null ? bundle.getString("com.zalrerio.prodownloader.ui.ViewModels.VideoFragmentViewModel.URL_KEY") : null);
                            if (url == null) {
                                url = viewModel.url;
                            }
                            linkInput.setText(url);
                            pastButton.setOnClickListener(new ActionClickListener(this, PASTE_BUTTON));
                            linkInput.setOnFocusChangeListener(new FocusChangeListener(this));
                            // Paired with bind(null) in onDestroyView, so the view model is bound
                            // only while this view exists.
                            viewModel.bind(activity);
                            // Only a fresh creation with a link different from the view model's
                            // triggers a load; a restored state or an already held link is only
                            // shown, so a download is not restarted on rotation.
                            if (url != null && savedInstanceState == null) {
                                if (!url.equals(viewModel.url)) {
                                    linkInput.setText(url);
                                    loadUrl(url);
                                }
                            }

                            floatingActionButton.setOnClickListener(new ActionClickListener(this, 1));
                            return rootView;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives a name such as
        // package:id/txtLink for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewModel != null) {
            viewModel.bind(null);
        }
        // Cleared so the activity no longer points at a fragment whose views are gone.
        activity.homeFragment = null;
        qualitySheet = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any open quality sheet when the screen is left; refreshSheet tolerates a null
        // sheet.
        refreshSheet();

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Each resume requests a new ad, and the rating check runs 500 ms later through a
            // Handler on this thread's looper.
            loadAd(rootView);

            (new Handler()).postDelayed(this::showRatingPrompt, 500);
        } catch (Exception e) {
            // Failures while starting the ad are ignored
        }


    }

    /**
     * Builds a native ad loader whose callback fills the given view, then requests an ad.
     *
     * @param view the view handed to the ad callback
     */
    public final void loadAd(View view) {

        FragmentActivity context = getActivity();
        x5.b_2 adLoader = null;
        com.google.android.gms.common.internal.d_2.f(context, "context cannot be null");
        // No ad is requested once the remove-ads reward is granted.
        if (context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("isremoveads", false)) {
            return;
        }
        l3.a_2 client = d6.k_2.f.b;
        tu adapterCreator = new tu();
        client.getClass();
        b0_2 loaderBuilder = (b0_2) new d6.g_2(client, context, "YOUR_AD_UNIT_ID", adapterCreator).d(context, false);
        try {
            // The native ad callback gets this fragment and the given view; a RemoteException here
            // is only logged, and loading goes on without the listener.
            loaderBuilder.l1(new fx(new NativeAdCallback(this, view)));
        } catch (RemoteException e) {
            d20.h("Failed to add google native ad listener", e);
        }

        try {
            // If building the loader fails, a loader is still made from a fallback builder, so the
            // request steps below always have an object to use.
            adLoader = new x5.b_2(context, loaderBuilder.a(), k3_2.a);
        } catch (RemoteException e) {
            d20.e("Failed to build AdLoader.", e);
            p2_2 fallbackBuilder = new p2_2();
            adLoader = new x5.b_2(context, new o2_2(fallbackBuilder), k3_2.a);
        }

        a2_2 builder = new a2_2();
        builder.d.add("YOUR_TEST_DEVICE_ID");
        b2_2 adRequest = new b2_2(builder);

        im.c(adLoader.b);
        // When both boolean checks pass, the load is handed to an executor and the method returns
        // early; otherwise it is issued in place, and remote failures are only logged.
        if (((Boolean) kn.c.i()).booleanValue()) {
            if (((Boolean) l_2.d.c.a(im.I7)).booleanValue()) {
                u10.b.execute(new x5.n_2(adLoader, adRequest));
                return;
            }
        }
        try {
            adLoader.c.o2(adLoader.a.a(adLoader.b, adRequest));
        } catch (RemoteException e) {
            d20.e("Failed to load ad.", e);
        }


    }


    /**
     * Counts calls in the countLog preference: values 0 to 3 are incremented, and 4 opens
     * RatingApp and resets to 0, so the prompt appears on every fifth call; a stored -1 turns
     * counting off for good.
     */
    public final void showRatingPrompt() {
        Context context = getActivity();
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        int val = sharedPreferences.getInt("countLog", 0);
        if (val != -1) {
            if (val == 4) {
                Intent intent = new Intent(context, RatingApp.class);
                context.startActivity(intent);
                sharedPreferences.edit().putInt("countLog", 0).apply();
            } else {
                sharedPreferences.edit().putInt("countLog", val + 1).apply();
            }
        }
    }

    public void loadUrl(String url) {
        // Null URLs are ignored; otherwise the link is written into the field and the arguments,
        // so a later onCreateView sees it.
        if (url == null) return;
        if (linkInput != null) linkInput.setText(url);
        Bundle bundle = getArguments();
        if (bundle != null) bundle.putString("com.zalrerio.prodownloader.ui.ViewModels.VideoFragmentViewModel.URL_KEY", url);
        this.url = url;
        // Any sheet left open from an earlier link is dismissed first.
        refreshSheet();
        if (viewModel != null) {
            FragmentActivity context = getActivity();
            MainActivity mainActivity = (MainActivity) getActivity();

            // Only URLs containing twitter.com get a downloader; any other link clears the
            // downloader, shows an error message and re-enables the paste button below.
            if (url.contains("twitter.com")) {
                viewModel.downloader = new app.downloaders.TwitterDownloader(context);
            } else {
                viewModel.downloader = null;
                mainActivity.showMessage("URL Seems to be wrong", null);

            }
            if (viewModel.downloader != null) {
                // The downloader gets the application context, the view model, the URL and the
                // activity before start(); videoInfo is reset so data from an earlier link is not
                // shown.
                viewModel.downloader.context = viewModel.context.getApplicationContext();
                viewModel.downloader.viewModel = viewModel;
                viewModel.downloader.url = url;
                viewModel.url = url;
                viewModel.videoInfo = null;
                viewModel.downloader.activity = mainActivity;
                viewModel.downloader.start();
            }

            if (viewModel.downloader == null) {
                try {
                    pastButton.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
                if (lifecycleOwner == null) {
                    throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
                }
                // LiveData hands its latest value to new observers, so after the first non-null
                // value this observer resets the data to null and removes itself; otherwise the
                // observer added by the next loadUrl would fire at once on the old result.
                viewModel.downloadData.observe(lifecycleOwner, new Observer<Object>() {
                    @Override
                    public void onChanged(Object value) {
                        if (value != null) {
                            // Stamps the source link on the current thumbnail info, then dismisses
                            // the sheet and clears the input.
                            viewModel.currentInfo().sourceUrl = url;
                            refreshSheet();
                            linkInput.setText("");
                            viewModel.downloadData.setValue(null);
                            viewModel.downloadData.removeObserver(this);
                        }
                    }
                });
            }
        }
    }

    /**
     * With a null view, the activity's focused view supplies the window token; if nothing has
     * focus, the resulting exception is caught and printed.
     */
    public final void hideKeyboard(View view) {
        if (view == null) {
            view = activity.getCurrentFocus();
        }

        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the quality sheet; a null sheet or a dismiss in an illegal state is caught and
     * printed, not thrown.
     */
    public void refreshSheet() {
        try {
            qualitySheet.dismiss();
        } catch (IllegalStateException | NullPointerException e) {
            e.printStackTrace();
        }
    }

}
