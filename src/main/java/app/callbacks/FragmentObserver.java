package app.callbacks;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.downloads.BitmapSaveTarget;
import app.downloads.HomeFragment;
import app.downloads.QualityDialog;
import app.models.ThumbnailInfo;

import com.bumptech.glide.Glide;

/**
 * Made with HomeFragment, it opens the quality sheet for each new tweet's info and loads the
 * thumbnail into a BitmapSaveTarget. Made with QualityDialog, it downloads the chosen format.
 */
public class FragmentObserver implements Observer<ThumbnailInfo>, QualityDialog.OnQualityListener {
    private static final String SHEET_TAG = "quality";
    public HomeFragment fragment;
    public QualityDialog sheet;

    public FragmentObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public FragmentObserver(QualityDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onChanged(ThumbnailInfo info) {
        // Only an observer made with a HomeFragment may observe infoData; one made with a
        // QualityDialog has no fragment here.
        FragmentManager manager = fragment.getChildFragmentManager();
        // A recreated view gets the last info again: it keeps the sheet the manager restored,
        // and opens none for a link already downloaded.
        QualityDialog shown = (QualityDialog) manager.findFragmentByTag(SHEET_TAG);
        if (shown != null) {
            fragment.qualitySheet = shown;
            fragment.thumbnailSheet = shown;
            return;
        }
        // Null info, or info whose sourceUrl is already set, opens no sheet and leaves paste as it
        // is.
        if (info == null || info.sourceUrl != null) {
            return;
        }
        // Paste was disabled by the click that started this load.
        fragment.pastButton.setEnabled(true);
        fragment.qualitySheet = new QualityDialog();
        fragment.thumbnailSheet = fragment.qualitySheet;
        Glide.with(fragment).asBitmap().load(info.uri).into(new BitmapSaveTarget(fragment));
        fragment.qualitySheet.show(manager, SHEET_TAG);
    }

    @Override
    public void onQualitySelected(int position) {
        // position indexes the format lists of the view model's videoInfo. Only an observer made
        // with a QualityDialog can take this call.
        sheet.viewModel.downloader.download(position);
    }
}
