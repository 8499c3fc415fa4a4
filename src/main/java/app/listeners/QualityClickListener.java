package app.listeners;

import android.view.View;

import app.downloads.QualityDialog;

/** A tap on a format row downloads that format; the row's tag is its position. */
public class QualityClickListener implements View.OnClickListener {
    public final QualityDialog.FormatAdapter adapter;
    public final QualityDialog.FormatViewHolder holder;

    public QualityClickListener(QualityDialog.FormatAdapter adapter, QualityDialog.FormatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The row's tag must hold an Integer position; unboxing a missing tag throws.
        adapter.listener.onQualitySelected((Integer) holder.itemView.getTag());
    }
}
