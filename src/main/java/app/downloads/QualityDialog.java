/*
 * Shows a bottom sheet listing the download formats of the video held by the activity-scoped
 * VideoViewModel, with its title and thumbnail. After a state restore the in-memory bitmap is
 * gone, so the thumbnail is reread from the file whose URI and size BitmapSaveTarget stored. Then
 * the first thumbnail URL, if present, is loaded over it with Glide. Each row shows a format name
 * and a size in MB, and a row click goes to QualityClickListener with the adapter and holder; the
 * adapter's listener is a FragmentObserver built on this dialog.
 */
package app.downloads;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.FragmentObserver;
import app.common.BitmapUtils;
import app.listeners.QualityClickListener;
import app.models.ThumbnailInfo;
import app.models.VideoInfo;
import app.viewmodels.VideoViewModel;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalrerio.prodownloader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public class QualityDialog extends BottomSheetDialogFragment {
    /**
     * Set from outside before showing; after recreation it is rebuilt from the saved file below.
     */
    public Bitmap thumbnail;
    public VideoViewModel viewModel;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        viewModel = new ViewModelProvider(requireActivity()).get(VideoViewModel.class);
        VideoInfo info = viewModel.videoInfo;
        // A non-null bundle means the dialog was recreated, so the bitmap field no longer holds
        // the image.
        if (savedInstanceState != null) {
            ThumbnailInfo t = viewModel.currentInfo();
            byte[] data = null;
            File file = new File(t.uri.getPath());
            try (InputStream ios = new FileInputStream(file)) {
                // The buffer is sized from the file length and filled by one read call; an
                // IOException leaves data null for decode.
                data = new byte[(int) file.length()];
                ios.read(data);
            } catch (IOException e) {
                e.printStackTrace();
                data = null;
            }
            // Decoding uses the width and height stored next to the URI.
            thumbnail = BitmapUtils.decode(data, t.width, t.height);
        }
        ImageView thumbnail_img = view.findViewById(R.id.thumbnail_img);

        thumbnail_img.setImageBitmap(thumbnail);
        TextView edit_name = view.findViewById(R.id.edit_name);
        // Load the first thumbnail URL when one is present
        try {
            if (info.thumbnails.get(0) != null &&
                    !info.thumbnails.get(0).trim().isEmpty())
                Glide.with(requireContext()).
                        asBitmap().
                        load(Uri.parse(info.thumbnails.get(0)))
                        .into(thumbnail_img);

        } catch (Exception e) {
        }
        edit_name.setText(info.title);
        RecyclerView formats = view.findViewById(R.id.formats);
        formats.setLayoutManager(new LinearLayoutManager(getContext()));
        // Names and sizes are parallel lists indexed by row position, and the row count comes from
        // names.
        formats.setAdapter(new FormatAdapter(info.formatNames, info.formatSizes, new FragmentObserver(this)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quality_list_dialog, container, false);
    }

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetDialogTheme;

    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {


        View contentView = View.inflate(getContext(), R.layout.fragment_quality_list_dialog, null);

        dialog.setContentView(contentView);
    }

    /**
     * Receives the position of the chosen row.
     */
    public interface OnQualityListener {
        void onQualitySelected(int position);

    }

    public static class FormatViewHolder extends RecyclerView.ViewHolder {

        public final TextView qualityLabel;
        public final TextView sizeLabel;


        public FormatViewHolder(LayoutInflater inflater, ViewGroup parent) {

            super(inflater.inflate(R.layout.fragment_quality_list_dialog_item, parent, false));

            qualityLabel = itemView.findViewById(R.id.qualityLabel);
            sizeLabel = itemView.findViewById(R.id.size);


        }
    }

    public static class FormatAdapter extends RecyclerView.Adapter {

        /**
         * Fixed at construction from names.size(), so later changes to the lists do not change the
         * row count.
         */
        public final int count;

        public final ArrayList<String> names;
        public final ArrayList<String> sizes;
        public final OnQualityListener listener;


        public FormatAdapter(final ArrayList<String> names, final ArrayList<String> sizes,
                      final OnQualityListener listener) {
            super();

            this.count = names.size();
            this.names = names;
            this.sizes = sizes;
            this.listener = listener;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new QualityDialog.FormatViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            QualityDialog.FormatViewHolder holder = (QualityDialog.FormatViewHolder) viewHolder;
            // The item view carries its adapter position as its tag.
            holder.itemView.setTag(position);
            holder.qualityLabel.setText(this.names.get(position));
            try {
                // Formats with the English locale, then maps Arabic-Indic digits to ASCII and both
                // the Arabic and the Latin comma to a dot; for example "١٢،٥" becomes "12.5 MB"
                // and "12,5" becomes "12.5 MB".
                String size = String.format(Locale.ENGLISH, "%s MB", sizes.get(position))
                        .replace("٠", "0")
                        .replace(",", ".")
                        .replace("،", ".")
                        .replace("١", "1")
                        .replace("٢", "2")
                        .replace("٣", "3")
                        .replace("٤", "4")
                        .replace("٥", "5")
                        .replace("٦", "6")
                        .replace("٧", "7")
                        .replace("٨", "8")
                        .replace("٩", "9");
                holder.sizeLabel.setText(size);
            } catch (Exception e) {
                // The fallback uses the default locale and skips the digit mapping.
                String size = String.format("%s MB", sizes.get(position));
                holder.sizeLabel.setText(size);
            }


            // A new click listener is attached on each bind, so it always gets this adapter and
            // the current holder.
            holder.itemView.setOnClickListener(new QualityClickListener(this, holder));
        }

        @Override
        public int getItemCount() {
            return this.count;
        }


    }
}
