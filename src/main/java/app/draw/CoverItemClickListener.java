/*
 * Loads the cover adapter's image at the tapped position into the activity's cover image view with
 * Glide, which loads asynchronously, so the click returns at once.
 */
package app.draw;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import app.ui.adapter.BaseListAdapter;

import com.bumptech.glide.Glide;

import com.dorsanor.dave.activity.CoverDrawActivity;

public class CoverItemClickListener implements BaseListAdapter.OnItemClickListener {
    public final CoverDrawActivity activity;

    public CoverItemClickListener(CoverDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView.Adapter<?> adapter, int position) {
        try {
            // A non-Uri adapter item throws ClassCastException, which is caught and printed,
            // leaving the view unchanged.
            Glide.with(this.activity.context).load((Uri) this.activity.coverAdapter.getItem(position)).into(this.activity.coverImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
