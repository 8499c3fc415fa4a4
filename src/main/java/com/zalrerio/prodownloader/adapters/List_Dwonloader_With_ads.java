/*
 * RecyclerView adapter over a mixed list of downloaded media records and native ads. Each
 * position's layout depends on whether its item is a UnifiedAd. Media rows show file details, load
 * a thumbnail with Glide from the download folder and wire copy, share, open-in-app, delete and
 * open actions. Ad rows are filled by populateNativeAdView. The folder comes from preferences, and
 * each file action joins the file name to it. Removals update the shared list, the ItemsPreference
 * store "items" and the adapter notifications together. Every row action except copy first checks
 * storage read permission and, when it is missing, only requests it.
 */
package com.zalrerio.prodownloader.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalrerio.prodownloader.R;
import com.zalrerio.prodownloader.activities.ImageZoom;
import com.zalrerio.prodownloader.activities.PlayFullScreen;
import com.zalrerio.prodownloader.models.TwitterFiles;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AdImage;
import unnamed.DragElasticity;
import unnamed.DragTheme;
import unnamed.ItemsPreference;
import unnamed.UnifiedAd;

public class List_Dwonloader_With_ads extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so all adapter instances share one list and each constructor call replaces it; the
     * click handlers below remove items from this same list.
     */
    public static List<Object> Items;
    /**
     * Picks the row layout and its fields: vertical rows show the title and a fixed source text,
     * horizontal rows show name, size and duration.
     */
    private boolean isVertical;
    /**
     * Folder that holds the downloads; a file is located as path + "/" + name.
     */
    private String path;
    /**
     * Persistent record store; a record is removed by item id when its file is deleted or found
     * missing.
     */
    private ItemsPreference preference;
    private Activity context;
    private SharedPreferences.Editor editor;
    private SharedPreferences pref;

    public List_Dwonloader_With_ads(Activity context, List<Object> Items, boolean isVertical) {
        this.Items = Items;
        this.context = context;
        this.isVertical = isVertical;
        pref =  context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        // Read once in the constructor, so a changed folder setting affects only adapters built
        // later. The default is the public Pictures directory plus a fixed subfolder name.
        path = pref.getString("path_downloads", Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + "/" + "twitter downloads");
        preference = new ItemsPreference(context,"items");

    }

    /**
     * getItemViewType returns 1 for UnifiedAd items and 0 for everything else.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;

    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;

    /**
     * Sets headline, body and call-to-action text unconditionally. For icon, price, store, star
     * rating and advertiser, it shows the view with the value, or sets the view INVISIBLE when the
     * value is null, so the layout keeps its space. Each getter on adView must return a view of
     * the type it is cast to, because the results are used without null checks. setNativeAd comes
     * last, after every asset view holds its value.
     */
    public static void populateNativeAdView(UnifiedAd nativeAd,
                                      NativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        UnifiedAd.Icon icon = nativeAd.getIcon();

        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    ((AdImage) icon).drawable);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        adView.setNativeAd(nativeAd);

    }
    /**
     * Ads are found by type, not by position, so they can sit at any index; any other object is
     * later cast to TwitterFiles.
     */
    @Override
    public int getItemViewType(int position) {
        Object recyclerViewItem = Items.get(position);
        if (recyclerViewItem instanceof UnifiedAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                 view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified_list, parent, false);
                 holder = new UnifiedNativeAdViewHolder(view);
                 break;
            case MENU_ITEM_VIEW_TYPE:
            default:
                if (isVertical)
                    holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_downloads_vertical, parent, false));
                else
                    holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_downloads_horizontal, parent, false));
        }

        return holder;
    }
    private void shareFile(@NonNull File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                final Uri uri;
                if (file.exists()) {
                    // A provider must be declared with this authority (package name +
                    // ".provider"); otherwise getUriForFile throws, and the catch below prints the
                    // error.
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent share = new Intent(Intent.ACTION_SEND);
            File fileWithinMyDir = new File(file.getPath());
            if (fileWithinMyDir.exists()) {
                share.setType("*/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getPath()));
                share.putExtra(Intent.EXTRA_SUBJECT, "Share File");
                share.putExtra(Intent.EXTRA_TEXT, "Share File");
                context.startActivity(Intent.createChooser(share, context.getString(R.string.a6)));
            }
        }
    }

    /**
     * Ad positions are filled from their ad object. Every other position is cast to TwitterFiles,
     * gets its views set, and has handlers attached to its buttons, thumbnail and row. The
     * handlers use the position passed to this bind call.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holders, int position) {
        int viewType = getItemViewType(position);
        if (viewType != UNIFIED_NATIVE_AD_VIEW_TYPE) {
             ViewHolder holder = (ViewHolder)holders;
                        final TwitterFiles twitterFiles = (TwitterFiles) Items.get(position);

                        // Only type "image" hides the play button; any other type shows it.
                        // INVISIBLE keeps the button's space in the row.
                        if (twitterFiles.getType().equals("image"))
                            holder.btplay.setVisibility(View.INVISIBLE);
                        else
                            holder.btplay.setVisibility(View.VISIBLE);

                        if (isVertical)
                        {
                            // Vertical rows show a fixed source text instead of data from the
                            // record.
                            holder.tvsource.setText("no user");
                            holder.tvfilename.setText(twitterFiles.getTitle());
                        }
                        else{
                            holder.tvfilename.setText(twitterFiles.getName());
                            holder.tvsize.setText(twitterFiles.getSize());
                            holder.tvduration.setText(twitterFiles.getDuration());
                        }
                        // The date is read from the record's getPath() as given; if nothing exists
                        // there, the field is empty.
                        holder.tvdate.setText(getDateFileCreated(twitterFiles.getPath()));
                        Glide.get(context).getRequestManagerRetriever().get(context).load("file://" + path + "/" + twitterFiles.getName()).into(holder.imageView);





                        // Copies the record's source URL as plain text with no label, then shows a
                        // toast; no permission check is made.
                        holder.btcopy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String url = twitterFiles.getUrlTwitter();
                                ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText(null, url);
                                // The clip is built before this check; without a clipboard
                                // service, the tap does nothing further.
                                if (clipboard == null) { return; }
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(context,context.getString(R.string.Copied_URL), Toast.LENGTH_LONG).show();
                            }
                        });
                        holder.btshare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                // Without read permission, this tap only requests both storage
                                // permissions with code 214, and only on API 23 and up; no share
                                // happens on this tap.
                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                        context.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                                                , Manifest.permission.WRITE_EXTERNAL_STORAGE}, 214);
                                }
                                else {
                                    // Existence is checked here and again inside shareFile.
                                    File file = new File(path + "/" + twitterFiles.getName());
                                    if (file.exists()) {
                                        shareFile(file);
                                    } else {
                                        Toast.makeText(context, context.getString(R.string.file_not_exiest), Toast.LENGTH_LONG).show();
                                    }
                                }

                            }
                        });

                        // Opens the record's source URL with ACTION_VIEW. If an installed
                        // activity's package starts with the checked prefix, the intent is pinned
                        // to that package; otherwise any handler may open it. When several
                        // packages match, the last one in the list wins. Any exception, such as
                        // finding no handler, is caught with no action.
                        holder.btsharebytwitter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {

                                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                            context.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                                                    , Manifest.permission.WRITE_EXTERNAL_STORAGE}, 214);
                                    } else {
                                        String tweetUrl = twitterFiles.getUrlTwitter();
                                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));
                                        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, 0);
                                        for (ResolveInfo info : matches) {
                                            // Package names are lower-cased before the prefix
                                            // test.
                                            if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
                                                intent.setPackage(info.activityInfo.packageName);
                                            }
                                        }
                                        context.startActivity(intent);
                                    }

                                } catch (Exception e) {
                                }
                            }
                        });


                        // Asks for confirmation, then removes the file, its record and its row
                        // according to the outcomes noted in the yes handler.
                        holder.btdelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                        context.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                                                , Manifest.permission.WRITE_EXTERNAL_STORAGE}, 214);
                                }
                                else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle("");
                                    builder.setMessage(R.string.a1);
                                    builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // When the file is already gone, only the stored
                                            // record is removed and no toast appears. When
                                            // delete() fails, file, record and row all stay.
                                            File file = new File(path + "/" + twitterFiles.getName());
                                            if (file.exists()) {
                                                if (file.delete()) {
                                                    preference.removeItem(twitterFiles.getId());
                                                    Toast.makeText(context, context.getString(R.string.a2), Toast.LENGTH_LONG).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.a3), Toast.LENGTH_LONG).show();
                                                    return;
                                                }
                                            } else {
                                                preference.removeItem(twitterFiles.getId());
                                            }


                                            // Runs only when the file was deleted or was already
                                            // missing. notifyItemRangeChanged rebinds the rows
                                            // from this position onward, so shifted rows get
                                            // handlers with their new positions.
                                            Items.remove(position);
                                            notifyItemRemoved(position);
                                            notifyItemRangeChanged(position, Items.size());


                                        }
                                    });

                                    builder.setNegativeButton("no", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                }
                            }
                        });

                        // Images go to ImageZoom with the record's URL and drag-dismiss extras.
                        // Other types go to PlayFullScreen only if the file exists in the
                        // configured folder; a missing file drops the row and its record with a
                        // toast and launches nothing.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                        context.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                                                , Manifest.permission.WRITE_EXTERNAL_STORAGE}, 214);
                                }
                                else {
                                    Intent intent;
                                    if (twitterFiles.getType().equals("image")) {
                                        intent = new Intent(context, ImageZoom.class);
                                        intent.putExtra("url", twitterFiles.getUrl());
                                        // primaryColor is replaced by the toolbar background color
                                        // only when the transparent color resource resolves to -1;
                                        // otherwise the transparent value is passed on.
                                        int baseColor = context.getResources().getColor(R.color.transparent);
                                        DragElasticity dragElasticity = DragElasticity.XXLARGE;
                                        DragTheme baseTheme = DragTheme.BLACK ;
                                        int primaryColor = baseColor;
                                        if (primaryColor == -1) {
                                            primaryColor = context.getResources().getColor(R.color.dragdismiss_toolbarBackground);
                                        }
                                        // The title extra is null and the toolbar is hidden; the
                                        // theme and elasticity are passed as their enum names.
                                        String toolbarTitle = null;
                                        intent.putExtra("extra_toolbar_title", toolbarTitle);
                                        intent.putExtra("extra_base_theme", baseTheme .name());
                                        intent.putExtra("extra_drag_elasticity", dragElasticity.name());
                                        intent.putExtra("extra_primary_color", primaryColor);
                                        intent.putExtra("extra_show_toolbar", false);
                                        intent.putExtra("extra_scroll_toolbar", false);
                                        intent.putExtra("extra_fullscreen_tablets", false);
                                        intent.putExtra("extra_draw_under_status_bar", true);
                                    }
                                    else {
                                        // Existence is checked in the configured folder, but the
                                        // player receives getPath() + "/" + name from the record.
                                        File file = new File(path + "/" + twitterFiles.getName());

                                        if (file.exists()) {
                                            intent = new Intent(context, PlayFullScreen.class);
                                            intent.putExtra("urlvideo", twitterFiles.getPath() + "/" + twitterFiles.getName());
                                            intent.putExtra("local", true);
                                        } else {
                                            // Removes the row and notifies first, then removes the
                                            // record and shows the toast. The return skips
                                            // startActivity, because intent is unassigned on this
                                            // path.
                                            Items.remove(position);
                                            notifyItemRemoved(position);
                                            notifyItemRangeChanged(position, Items.size());
                                            preference.removeItem(twitterFiles.getId());
                                            Toast.makeText(context, context.getString(R.string.a5), Toast.LENGTH_LONG).show();
                                            return;

                                        }
                                    }
                                    context.startActivity(intent);

                                }
                            }
                        });


                        // Taps on the thumbnail and the play button both reuse the row's click
                        // handler, so they get the same permission check and routing.
                        holder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.itemView.callOnClick();
                            }
                        });
                        holder.btplay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.itemView.callOnClick();
                            }
                        });

        }
        else {
            // Cast to UnifiedNativeAdViewHolder, which matches what onCreateViewHolder builds for
            // the ad type.
            UnifiedAd nativeAd = (UnifiedAd) Items.get(position);
            populateNativeAdView(nativeAd, ((UnifiedNativeAdViewHolder) holders).getAdView());
        }

    }

    /**
     * Formats the file's last-modified time as dd/MM/yyyy hh:mm a in the US locale; for example, a
     * time of 14:05 shows as "02:05  PM", with two spaces before the marker. A missing file gives
     * an empty string.
     */
    private String getDateFileCreated(String filePath) {
        String s="";
        File file = new File(filePath);
        if (file.exists()) {
            Date lastModDate = new Date(file.lastModified());
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm  a", Locale.US);
            s = formatter.format(lastModDate);
        }
        return s;

    }



    @Override
    public int getItemCount() {
        // Counts ads and media records alike, because both live in Items.
        return Items.size();
    }


    /**
     * One holder serves both row layouts. findViewById returns null for any id the inflated layout
     * lacks, and onBindViewHolder touches tvsource only in vertical mode and tvsize and tvduration
     * only in horizontal mode.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView btplay,imageView;
        private TextView tvfilename,tvdate,tvsize,tvduration,tvsource;
        private LinearLayout btcopy,btshare,btsharebytwitter,btdelete;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            tvduration = itemView.findViewById(R.id.tvduration);
            tvfilename = itemView.findViewById(R.id.tvfilename);
            tvsize = itemView.findViewById(R.id.tvsize);
            tvdate = itemView.findViewById(R.id.tvdate);
            btcopy = itemView.findViewById(R.id.btcopy);
            btshare = itemView.findViewById(R.id.btshare);
            btsharebytwitter = itemView.findViewById(R.id.btsharebytwitter);
            btdelete = itemView.findViewById(R.id.btdelete);
            tvsource = itemView.findViewById(R.id.tvsource);
            btplay = itemView.findViewById(R.id.btplay);
        }
    }


}
